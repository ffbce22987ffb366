package us.tallerio.zus.cam.camer.player;

import android.os.SystemClock;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

/**
 * Tells whether the video shown lags behind the camera: the frames read from the stream carry
 * more stream time than has passed on the clock since the first one, so a backlog builds up.
 */
public class FrameDelayDetector {
    /**
     * Backlog (ms) above which the picture counts as delayed.
     */
    private static final long MAX_DELAY_MS = 500;

    private long firstFrameTimeUs = -1;
    private long firstFrameClockMs;
    private long lastFrameTimeUs;

    /**
     * A frame with the given stream time (µs) has been read from the stream (reported by the
     * extractor's track output; the stand-in player here extracts no frames).
     */
    public synchronized void onFrameRead(long timeUs) {
        if (firstFrameTimeUs < 0) {
            firstFrameTimeUs = timeUs;
            firstFrameClockMs = SystemClock.elapsedRealtime();
        }
        lastFrameTimeUs = timeUs;
    }

    public synchronized boolean isVideoFrameDelay() {
        if (firstFrameTimeUs < 0) {
            return false;
        }
        long streamMs = (lastFrameTimeUs - firstFrameTimeUs) / 1000;
        long clockMs = SystemClock.elapsedRealtime() - firstFrameClockMs;
        return streamMs - clockMs > MAX_DELAY_MS;
    }

    public synchronized void release() {
        firstFrameTimeUs = -1;
        lastFrameTimeUs = 0;
    }

    /**
     * The extractors of the camera's stream, each reporting the frames it reads to the detector.
     */
    public static class Factory implements ExtractorsFactory {
        private final FrameDelayDetector detector;

        public Factory(FrameDelayDetector detector) {
            this.detector = detector;
        }

        @Override
        public Extractor[] createExtractors() {
            return new Extractor[]{new FrameExtractor(detector)};
        }
    }

    private static class FrameExtractor implements Extractor {
        private final FrameDelayDetector detector;

        FrameExtractor(FrameDelayDetector detector) {
            this.detector = detector;
        }

        @Override
        public void release() {
            detector.release();
        }
    }
}
