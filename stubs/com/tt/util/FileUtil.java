// Stand-in for the mini-app SDK's file helper: copies a file, keeping or replacing an existing target.
package com.tt.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {
    public static void fileCopy(String from, String to, boolean keepExisting) throws IOException {
        File target = new File(to);
        if (keepExisting && target.exists()) {
            return;
        }
        Files.copy(new File(from).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
