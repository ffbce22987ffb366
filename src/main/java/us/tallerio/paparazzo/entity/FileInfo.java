// A picked photo: the image file and its size in pixels.
package us.tallerio.paparazzo.entity;

import java.io.File;

public class FileInfo {
    private final File file;
    private final int width;
    private final int height;

    public FileInfo(File file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    public File getFile() {
        return file;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
