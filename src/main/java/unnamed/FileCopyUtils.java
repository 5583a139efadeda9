/*
 * Copies one file's bytes to another path in 64 KB chunks, making the target's missing parent
 * folders first. An existing target is overwritten, and try-with-resources closes both streams
 * even when a read or write throws.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file, making the target's folder when it is missing.
 */
public class FileCopyUtils {

    private FileCopyUtils() {
    }

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            // If the folder can't be made, opening the target below fails with
            // FileNotFoundException.
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Writes only the bytes just read, since the last chunk is usually shorter than
                // the buffer.
                out.write(buffer, 0, read);
            }
        }
    }
}
