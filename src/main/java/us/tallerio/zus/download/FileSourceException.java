/*
 * Storage and URL errors as IOExceptions, built only through Exc.create, each carrying a fixed
 * message from its enum constant.
 */
package us.tallerio.zus.download;

import java.io.IOException;

public class FileSourceException extends IOException {

    private Exc mExc;

    private FileSourceException(Exc exc) {
        this.mExc = exc;
    }

    /**
     * Returns just the enum's message, without the class name that Throwable.toString would
     * prefix.
     */
    @Override
    public String toString() {
        return mExc.errorMsg;
    }

    public enum Exc {
        SDCARD_NOT_AVAILABLE("SDCard is not available"),
        SDCARD_SIZE_NOT_ENOUGH("SDCard free size is not enough"),
        NO_SUCH_FILE("No such file or directory"),
        URL_NOT_AVAILABLE("download url not available");

        private String errorMsg;

        Exc(String msg) {
            this.errorMsg = msg;
        }

        public FileSourceException create() {
            return new FileSourceException(this);
        }
    }
}
