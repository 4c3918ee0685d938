// Stand-in for the file-writer SDK: writes a WriteMateriel's text into its file, appending or
// replacing as its strategy says and starting the file again once it would pass the size limit.
package com.tt.filewriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileWriteHelper {
    private static final FileWriteHelper sInstance = new FileWriteHelper();

    public static FileWriteHelper getInstance() {
        return sInstance;
    }

    public synchronized void writeMateriel(WriteMateriel materiel) {
        if (materiel == null || materiel.filename == null || materiel.value == null) {
            return;
        }
        File file = new File(materiel.filename);
        byte[] bytes = materiel.value.getBytes(StandardCharsets.UTF_8);
        WriteMateriel.WriteStrategy strategy = materiel.writeStrategy;
        boolean append = strategy != null && strategy.writeMode == 1;
        if (append && strategy.maxSize > 0 && file.length() + bytes.length > strategy.maxSize) {
            append = false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
        } catch (IOException ignored) {
            // a trace that cannot be written is dropped
        }
    }
}
