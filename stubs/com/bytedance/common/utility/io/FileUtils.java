// Stand-in for the common utility's file helpers: copying and saving files, and an image file's type
// from its first bytes.
package com.bytedance.common.utility.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public enum ImageType {
        UNKNOWN, JPG, PNG, GIF, BMP, WEBP
    }

    public static boolean copyFile(String srcPath, String directory, String fileName) {
        try (InputStream in = new FileInputStream(srcPath)) {
            return saveInputStream(in, directory, fileName);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveInputStream(InputStream in, String directory, String fileName) {
        File dir = new File(directory);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static ImageType getImageType(File file) {
        byte[] head = new byte[12];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) < 4) {
                return ImageType.UNKNOWN;
            }
        } catch (IOException e) {
            return ImageType.UNKNOWN;
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ImageType.GIF;
        }
        if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ImageType.PNG;
        }
        if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
            return ImageType.JPG;
        }
        if (head[0] == 'B' && head[1] == 'M') {
            return ImageType.BMP;
        }
        if (head[0] == 'R' && head[1] == 'I' && head[8] == 'W' && head[9] == 'E') {
            return ImageType.WEBP;
        }
        return ImageType.UNKNOWN;
    }

    public static boolean isGif(File file) {
        return getImageType(file) == ImageType.GIF;
    }
}
