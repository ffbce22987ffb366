// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves.
// Media read from a data source: preparing it opens the data source and reads it to its end on a
// worker thread; a failure to open or read is reported to the event listener on eventHandler.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    private static final int BUFFER_SIZE = 64 * 1024;

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private volatile boolean released;
    private Thread loader;
    private DataSource dataSource;
    private Extractor[] extractors;
    private volatile Runnable firstDataListener;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            ExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public synchronized void prepareSource() {
        released = false;
        extractors = extractorsFactory.createExtractors();
        dataSource = dataSourceFactory.createDataSource();
        final DataSource source = dataSource;
        loader = new Thread(() -> load(source), "ExtractorMediaSource");
        loader.start();
    }

    private void load(DataSource source) {
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            source.open(new DataSpec(uri));
            boolean first = true;
            while (!released && source.read(buffer, 0, buffer.length) != -1) {
                // Nothing is decoded; the bytes are only consumed. The first bytes stand for the
                // first frame.
                Runnable listener = firstDataListener;
                if (first && listener != null) {
                    listener.run();
                }
                first = false;
            }
        } catch (final IOException e) {
            if (!released && eventListener != null) {
                if (eventHandler != null) {
                    eventHandler.post(() -> eventListener.onLoadError(e));
                } else {
                    eventListener.onLoadError(e);
                }
            }
        } finally {
            try {
                source.close();
            } catch (IOException ignored) {
                // Closing a broken source has nothing left to report.
            }
        }
    }

    /**
     * Stand-in hook: the player is told when the first bytes of the stream have been read, which
     * it takes as its first frame.
     */
    public void setFirstDataListener(Runnable listener) {
        firstDataListener = listener;
    }

    @Override
    public synchronized void releaseSource() {
        released = true;
        if (dataSource != null) {
            try {
                dataSource.close();
            } catch (IOException ignored) {
                // The loader thread ends on the closed source either way.
            }
        }
        if (loader != null) {
            loader.interrupt();
            loader = null;
        }
        if (extractors != null) {
            for (Extractor extractor : extractors) {
                extractor.release();
            }
            extractors = null;
        }
    }

    public interface EventListener {
        void onLoadError(IOException error);
    }
}
