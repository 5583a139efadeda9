package unnamed;

import java.io.File;

/**
 * Request whose payload is a File, passed straight to the superclass.
 */
public class FileRequest extends Request<File> {
    public FileRequest(File file) {
        super(file);
    }
}
