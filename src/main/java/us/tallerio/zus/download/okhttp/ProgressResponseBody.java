/*
 * Wraps an OkHttp response body so that reading it reports progress to a DownloadListener. The
 * constructor reports the content length at once. Every read through source adds to a running byte
 * count, which is passed to update together with that length.
 */
package us.tallerio.zus.download.okhttp;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import us.tallerio.zus.download.DownloadListener;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final DownloadListener listener;

    private BufferedSource bufferedSource;
    private long totalLength;

    public ProgressResponseBody(ResponseBody responseBody, DownloadListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
        // OkHttp gives -1 here when the server sends no length.
        totalLength = contentLength();
        listener.onPreExecute(totalLength);
    }

    @Override public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override public long contentLength() {
        return responseBody.contentLength();
    }

    @Override public BufferedSource source() {
        // Built once and reused, so every read goes through one counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0;
            long count = -1;
            boolean complete;

            // With reads of 8192, 8192 and 1000 bytes and then end of stream, update sees 8192,
            // 16384 and 17384, then 17384 again with complete set.
            @Override public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                count = super.read(sink, byteCount);
                totalRead += (count != -1 ? count : 0);
                complete = count == -1;
                listener.update(totalRead, totalLength, complete);
                return count;
            }
        };
    }
}
