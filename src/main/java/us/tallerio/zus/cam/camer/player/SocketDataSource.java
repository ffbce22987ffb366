/*
 * Feeds ExoPlayer the bytes of a plain TCP connection. The factory gives each load a new source
 * bound to one host and port. open() connects and wraps the socket in an Okio buffer, read() pulls
 * from that buffer, and close() shuts the buffer and then the socket. read() depends on open()
 * having run first, because source is only assigned there.
 */
package us.tallerio.zus.cam.camer.player;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.net.Socket;

import okio.BufferedSource;
import okio.Okio;

class SocketDataSource implements DataSource {
    private final String host;
    private final int port;
    private final ReadListener listener;

    private Socket socket;
    private BufferedSource source;

    SocketDataSource(String host, int port, ReadListener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // The DataSpec's position and length are ignored, so every open starts a fresh connection.
        socket = new Socket(host, port);
        source = Okio.buffer(Okio.source(socket));
        // Length of the stream is unknown.
        return -1L;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // The listener fires on every read call, before any bytes arrive, so it reports read
        // attempts rather than received data. A null listener is allowed.
        if (listener != null) {
            listener.onReadData();
        }
        return source.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return Uri.parse("tcp://" + host + ":" + port);
    }

    @Override
    public void close() throws IOException {
        // The null checks let close run after an open that failed or never ran.
        if (source != null) {
            source.close();
        }
        if (socket != null) {
            socket.close();
        }
    }

    interface ReadListener {
        void onReadData();
    }

    static final class SocketDataSourceFactory implements DataSource.Factory {
        private final String host;
        private final int port;
        private final ReadListener listener;

        SocketDataSourceFactory(String host, int port, ReadListener listener) {
            this.host = host;
            this.port = port;
            this.listener = listener;
        }

        @Override
        public DataSource createDataSource() {
            return new SocketDataSource(host, port, listener);
        }
    }
}
