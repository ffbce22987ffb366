// Stand-in for libvlc (org.videolan.libvlc), whose native code runs on Android devices only.
// A player that reads its media's source (an http(s) address or a local file) on a worker thread,
// to its end or until stopped, and reports the player events on the main thread: opening,
// buffering, playing, time and position while it reads, paused, stopped, end reached, or an error
// when the source can't be opened or read. It decodes and draws nothing: it knows no video size,
// and the length only of an MP4 file (from its movie header), whose time then follows the share of
// the file read; for other media (a live stream) the length is 0 and the time is the time spent
// playing.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaPlayer {

    public static class Event {
        public static final int MediaChanged = 1;
        public static final int Opening = 2;
        public static final int Buffering = 3;
        public static final int Playing = 4;
        public static final int Paused = 5;
        public static final int Stopped = 6;
        public static final int EndReached = 7;
        public static final int EncounteredError = 8;
        public static final int TimeChanged = 9;
        public static final int PositionChanged = 10;
        public static final int SeekableChanged = 11;
        public static final int PausableChanged = 12;
        public static final int Vout = 13;
        public static final int ESAdded = 14;
        public static final int ESDeleted = 15;
        public static final int ESSelected = 16;

        public final int type;
        private final long timeChanged;
        private final float positionChanged;
        private final float buffering;

        Event(int type, long timeChanged, float positionChanged, float buffering) {
            this.type = type;
            this.timeChanged = timeChanged;
            this.positionChanged = positionChanged;
            this.buffering = buffering;
        }

        public long getTimeChanged() {
            return timeChanged;
        }

        public float getPositionChanged() {
            return positionChanged;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final int READ_TIMEOUT_MS = 20_000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VideoOutput vout = new VideoOutput();
    private volatile EventListener listener;
    private Media media;
    private Playback playback;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public Media getMedia() {
        return media;
    }

    public synchronized void setMedia(Media media) {
        stop();
        this.media = media;
        post(new Event(Event.MediaChanged, 0, 0, 0));
    }

    /** Starts reading the media, or goes on after a pause. */
    public synchronized void play() {
        if (playback != null && playback.isAlive()) {
            playback.goOn();
            return;
        }
        if (media == null) {
            return;
        }
        playback = new Playback(media.getUri());
        playback.start();
    }

    public synchronized void pause() {
        if (playback != null) {
            playback.hold();
        }
    }

    public synchronized void stop() {
        if (playback != null) {
            playback.finish();
            playback = null;
        }
    }

    public synchronized boolean isPlaying() {
        return playback != null && playback.isPlaying();
    }

    public synchronized long getTime() {
        return playback == null ? 0 : playback.time();
    }

    public synchronized void setTime(long time) {
        if (playback != null) {
            playback.seek(time);
        }
    }

    public synchronized long getLength() {
        return playback == null ? 0 : playback.length;
    }

    public void release() {
        stop();
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            EventListener current = listener;
            if (current != null) {
                current.onEvent(event);
            }
        });
    }

    /** One run of the media, from opening to its end, an error or stop. */
    private final class Playback extends Thread {
        private final Uri uri;
        private volatile boolean finished;
        private volatile long length;
        private boolean paused;
        private boolean playing;
        private long playedMillis;
        private long resumedAt;
        private long bytesRead;
        private long mediaTime;
        private long seekTarget = -1;
        private InputStream input;

        Playback(Uri uri) {
            super("libvlc-stand-in");
            setDaemon(true);
            this.uri = uri;
        }

        @Override
        public void run() {
            post(new Event(Event.Opening, 0, 0, 0));
            long total;
            try {
                total = open();
            } catch (IOException e) {
                if (!finished) {
                    post(new Event(Event.EncounteredError, 0, 0, 0));
                }
                return;
            }
            if (finished) {
                closeInput();
                return;
            }
            post(new Event(Event.Buffering, 0, 0, 100f));
            startPlaying();
            byte[] buffer = new byte[16 * 1024];
            boolean first = true;
            try {
                while (!finished) {
                    waitWhilePaused();
                    skipTo(total);
                    int count = input.read(buffer);
                    if (count == -1) {
                        stopPlaying();
                        post(new Event(Event.EndReached, 0, 1f, 0));
                        break;
                    }
                    if (first) {
                        length = mp4DurationMillis(buffer, count);
                        first = false;
                    }
                    long read = progress(count, total);
                    post(new Event(Event.TimeChanged, time(), 0, 0));
                    if (total > 0) {
                        post(new Event(Event.PositionChanged, 0, (float) read / total, 0));
                    }
                }
            } catch (IOException | InterruptedException e) {
                if (!finished) {
                    stopPlaying();
                    post(new Event(Event.EncounteredError, 0, 0, 0));
                }
            } finally {
                closeInput();
            }
        }

        /** Moves on to a time asked for by setTime (forward only: the source is read once). */
        private void skipTo(long total) throws IOException {
            long target;
            synchronized (this) {
                target = seekTarget;
                seekTarget = -1;
            }
            if (target > time() && length > 0 && total > 0) {
                progress(input.skip((target - time()) * total / length), total);
            }
        }

        /** Opens the source; returns its length in bytes, or -1 when the source doesn't say. */
        private long open() throws IOException {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
                }
                input = connection.getInputStream();
                return connection.getContentLengthLong();
            }
            File file = new File(scheme == null ? uri.toString() : uri.getPath());
            input = new FileInputStream(file);
            return file.length();
        }

        private synchronized void startPlaying() {
            playing = true;
            resumedAt = System.currentTimeMillis();
            post(new Event(Event.Playing, 0, 0, 0));
        }

        private synchronized void stopPlaying() {
            if (playing) {
                playedMillis += System.currentTimeMillis() - resumedAt;
            }
            playing = false;
        }

        private synchronized void waitWhilePaused() throws InterruptedException {
            while (paused && !finished) {
                wait();
            }
        }

        synchronized boolean isPlaying() {
            return playing;
        }

        /** Counts bytes read; the time of an MP4 file follows the share read. Returns the count. */
        private synchronized long progress(long count, long total) {
            bytesRead += count;
            if (length > 0 && total > 0) {
                mediaTime = Math.min(length, length * bytesRead / total);
            }
            return bytesRead;
        }

        synchronized long time() {
            if (length > 0) {
                return mediaTime;
            }
            return playing ? playedMillis + System.currentTimeMillis() - resumedAt : playedMillis;
        }

        synchronized void seek(long time) {
            if (length > 0) {
                seekTarget = time;
                return;
            }
            playedMillis = time;
            resumedAt = System.currentTimeMillis();
        }

        synchronized void hold() {
            if (playing && !paused) {
                stopPlaying();
                paused = true;
                post(new Event(Event.Paused, 0, 0, 0));
            }
        }

        synchronized void goOn() {
            if (paused) {
                paused = false;
                startPlaying();
                notifyAll();
            }
        }

        void finish() {
            synchronized (this) {
                if (finished) {
                    return;
                }
                finished = true;
                stopPlaying();
                notifyAll();
            }
            closeInput();
            post(new Event(Event.Stopped, 0, 0, 0));
        }

        private void closeInput() {
            InputStream current = input;
            if (current != null) {
                try {
                    current.close();
                } catch (IOException ignored) {
                    // The source is dropped either way.
                }
            }
        }
    }

    /**
     * The duration in the movie header box (moov/mvhd) of an MP4 file that starts with these
     * bytes, in milliseconds; 0 when they are not such a file or the box is further in.
     */
    static long mp4DurationMillis(byte[] bytes, int count) {
        ByteBuffer data = ByteBuffer.wrap(bytes, 0, count);
        int position = 0;
        int end = count;
        while (position + 8 <= end) {
            long size = data.getInt(position) & 0xffffffffL;
            String type = new String(bytes, position + 4, 4, StandardCharsets.US_ASCII);
            if ("moov".equals(type)) {
                end = (int) Math.min(end, position + size);
                position += 8;
                continue;
            }
            if ("mvhd".equals(type) && position + 40 <= count) {
                boolean longTimes = bytes[position + 8] == 1;
                long scale = data.getInt(position + (longTimes ? 28 : 20)) & 0xffffffffL;
                long duration = longTimes ? data.getLong(position + 32) : data.getInt(position + 24) & 0xffffffffL;
                return scale == 0 ? 0 : duration * 1000 / scale;
            }
            if (size < 8) {
                return 0;
            }
            position += size;
        }
        return 0;
    }

    /** The surfaces the player would draw into; the callbacks hear when they are attached. */
    private static final class VideoOutput implements IVLCVout {
        private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        private SurfaceView videoView;
        private SurfaceView subtitlesView;
        private boolean attached;
        private int width;
        private int height;

        @Override
        public void setVideoView(SurfaceView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void setSubtitlesView(SurfaceView subtitlesView) {
            this.subtitlesView = subtitlesView;
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener listener) {
            attached = true;
            for (Callback callback : callbacks) {
                callback.onSurfacesCreated(this);
            }
        }

        @Override
        public void detachViews() {
            if (!attached) {
                return;
            }
            attached = false;
            for (Callback callback : callbacks) {
                callback.onSurfacesDestroyed(this);
            }
        }

        @Override
        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
