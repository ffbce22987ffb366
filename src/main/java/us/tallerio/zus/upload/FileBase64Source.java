/*
 * Reads a whole file into memory and emits it as one Base64 string through an RxJava Single,
 * repeating the read on each subscription.
 */
package us.tallerio.zus.upload;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

import okio.BufferedSource;
import okio.Okio;

import timber.log.Timber;

public class FileBase64Source implements SingleOnSubscribe<String> {

    private final File file;

    public FileBase64Source(File file) {
        this.file = file;
    }

    @Override
    public void subscribe(SingleEmitter<String> emitter) throws Exception {
        BufferedSource source = Okio.buffer(Okio.source(file));
        String base64;
        try {
            base64 = source.readByteString().base64();
        } finally {
            source.close();
        }

        Timber.d("File upload base64 length -> " + base64.length());
        // A read failure throws out of subscribe, which Single.create turns into an error; a
        // disposed subscriber gets nothing.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(base64);
        }
    }
}
