/*
 * Video view that plays a URL or raw resource, looping or once, by setting the source, choosing
 * looping and preparing asynchronously. The shared prepared listener starts playback, then applies
 * center-crop scaling and requests a redraw. An IOException from setting the source or preparing
 * is logged with Timber and not rethrown, so a failed call simply plays nothing.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.RawRes;
import android.util.AttributeSet;

import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;

import timber.log.Timber;

public class ZusVideoView extends ScalableVideoView {
    public ZusVideoView(Context context) {
        super(context);
        init();
    }

    public ZusVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZusVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void vvPlayVideo(String url) {
        try {
            setDataSource(getContext(), Uri.parse(url));
            setLooping(true);
            // prepareAsync returns at once; playback starts later in preparedListener.
            prepareAsync(preparedListener);
        } catch (IOException ex) {
            Timber.e(ex, "vvPlayVideo url");
        }
    }

    public void vvPlayVideo(@RawRes int res) {
        try {
            setRawData(res);
            setLooping(true);
            prepareAsync(preparedListener);
        } catch (IOException ex) {
            Timber.e(ex, "vvPlayVideo raw");
        }
    }
    /**
     * Same as the raw-resource method but without looping; errors are logged under the same
     * message.
     */
    public void PlayVideoOnce(@RawRes int res) {
        try {
            setRawData(res);
            setLooping(false);
            prepareAsync(preparedListener);
        } catch (IOException ex) {
            Timber.e(ex, "vvPlayVideo raw");
        }
    }
    private void init() {

    }

    /**
     * One listener is shared by all three play methods; as a field initializer it is set before
     * any constructor body runs.
     */
    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            start();
            // Set on every preparation, so each new source is shown center-cropped.
            setScalableType(ScalableType.CENTER_CROP);
            postInvalidate();
        }
    };
}
