package us.tallerio.zus.cam.camer.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * The view the backup camera's stream is drawn into. It tells whether the player has drawn its
 * first frame and whether the picture is dark all over (the lens is covered), and mirrors the
 * picture when asked.
 */
public class CameraDisplayController extends FrameLayout {
    /**
     * Pixels sampled across each side of the frame to judge its brightness.
     */
    private static final int SAMPLE_SIZE = 16;
    /**
     * Average brightness (0-255) at or below which the picture counts as blocked.
     */
    private static final int BLOCK_BRIGHTNESS = 20;

    private final TextureView textureView;
    private volatile boolean hasRenderedFirstFrame = false;

    public CameraDisplayController(Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Called with each new player: its first frame is awaited again.
     */
    public void setSimpleExoPlayer(SimpleExoPlayer player) {
        hasRenderedFirstFrame = false;
        player.setVideoTextureView(textureView);
        player.addVideoListener(new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {
                hasRenderedFirstFrame = true;
            }
        });
    }

    public boolean isHasRenderedFirstFrame() {
        return hasRenderedFirstFrame;
    }

    /**
     * True when the current frame is dark all over. No frame to look at counts as not blocked.
     */
    public boolean isVideoFrameBlock() {
        Bitmap frame = textureView.isAvailable() ? textureView.getBitmap(SAMPLE_SIZE, SAMPLE_SIZE) : null;
        if (frame == null) {
            return false;
        }
        long sum = 0;
        for (int x = 0; x < SAMPLE_SIZE; x++) {
            for (int y = 0; y < SAMPLE_SIZE; y++) {
                int pixel = frame.getPixel(x, y);
                sum += (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
            }
        }
        frame.recycle();
        return sum / (SAMPLE_SIZE * SAMPLE_SIZE) <= BLOCK_BRIGHTNESS;
    }

    public void setMirrorFlip(boolean mirrorFlip) {
        textureView.setScaleX(mirrorFlip ? -1f : 1f);
    }
}
