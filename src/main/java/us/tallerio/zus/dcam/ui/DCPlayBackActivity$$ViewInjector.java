/*
 * Binds the playback screen's views into DCPlayBackActivity's fields and attaches click listeners
 * that forward to its click methods. Each id is looked up in source through ButterKnife's Finder
 * and cast to the field's type, so inject needs those views to exist already. reset clears the
 * same fifteen fields again.
 */
package us.tallerio.zus.dcam.ui;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.vlc.VLCDisplayView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.transition.TransitionImageView;

/**
 * The bound T lets this injector fill any DCPlayBackActivity subclass. The fields it writes must
 * be visible to this class, because they are assigned directly rather than set by reflection.
 */
public class DCPlayBackActivity$$ViewInjector<T extends DCPlayBackActivity>
        implements ButterKnife.Injector<T> {

    /**
     * Each id is handled by a pair of calls: one finds the view in source and the other casts it
     * to the field's type. The quoted description only names the field in ButterKnife's error
     * message when the view is absent or has another type.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A single View variable is reused for every lookup. Each setOnClickListener call below
        // relies on it still holding the view found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.dc_container, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.dc_container, "field 'mLayout'");

        view = finder.findRequiredView(source, R.id.vlc_displayview, "field 'mDisplayView'");
        target.mDisplayView = finder.castView(view, R.id.vlc_displayview, "field 'mDisplayView'");

        view = finder.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
        target.mRlTop = finder.castView(view, R.id.rl_top, "field 'mRlTop'");

        view = finder.findRequiredView(source, R.id.tv_time_current, "field 'mTvTimeCurrent'");
        target.mTvTimeCurrent = finder.castView(view, R.id.tv_time_current, "field 'mTvTimeCurrent'");

        view = finder.findRequiredView(source, R.id.tv_time_remain, "field 'mTvTimeRemain'");
        target.mTvTimeRemain = finder.castView(view, R.id.tv_time_remain, "field 'mTvTimeRemain'");

        view = finder.findRequiredView(source, R.id.dc_seekbar, "field 'mSeekBar'");
        target.mSeekBar = finder.castView(view, R.id.dc_seekbar, "field 'mSeekBar'");

        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'");
        target.mRlBottom = finder.castView(view, R.id.rl_bottom, "field 'mRlBottom'");

        // For the five ids that also have a click method, the listener goes on the same view that
        // was just stored in the field. The field and its handler therefore always refer to one
        // widget.
        view = finder.findRequiredView(source, R.id.img_play, "field 'mImgPlay' and method 'clickPlay'");
        target.mImgPlay = finder.castView(view, R.id.img_play, "field 'mImgPlay'");
        // DebouncingOnClickListener ignores clicks that arrive before the current click has been
        // handled and the listener re-enabled. A quick double tap therefore reaches clickPlay only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target comes from the final parameter, so the handler calls the activity
                // instance that was injected, not whichever one is current.
                target.clickPlay();
            }
        });

        view = finder.findRequiredView(source, R.id.fl_video, "field 'mFlVideo'");
        target.mFlVideo = finder.castView(view, R.id.fl_video, "field 'mFlVideo'");

        view = finder.findRequiredView(source, R.id.dc_loading, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.dc_loading, "field 'mLoadingView'");

        view = finder.findRequiredView(source, R.id.tv_file_name, "field 'mTvFileName'");
        target.mTvFileName = finder.castView(view, R.id.tv_file_name, "field 'mTvFileName'");

        view = finder.findRequiredView(source, R.id.img_more, "field 'mImgMore' and method 'clickMore'");
        target.mImgMore = finder.castView(view, R.id.img_more, "field 'mImgMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickMore();
            }
        });

        view = finder.findRequiredView(source, R.id.img_download, "field 'mImgDownload' and method 'clickDownload'");
        target.mImgDownload = finder.castView(view, R.id.img_download, "field 'mImgDownload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickDownload();
            }
        });

        view = finder.findRequiredView(source, R.id.tv_video_size, "field 'mTvVideoSize' and method 'clickVideoSize'");
        target.mTvVideoSize = finder.castView(view, R.id.tv_video_size, "field 'mTvVideoSize'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickVideoSize();
            }
        });

        view = finder.findRequiredView(source, R.id.img_dc_full_screen, "field 'mImgDcFullScreen' and method 'clickFullScreen'");
        target.mImgDcFullScreen = finder.castView(view, R.id.img_dc_full_screen, "field 'mImgDcFullScreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickFullScreen();
            }
        });
    }
    
    /**
     * Nulls exactly the fields that inject set, so the activity no longer refers to its views. The
     * click listeners attached in inject are not removed and stay on those views.
     */
    @Override
    public void reset(T target) {
        target.mLayout = null;
        target.mDisplayView = null;
        target.mRlTop = null;
        target.mTvTimeCurrent = null;
        target.mTvTimeRemain = null;
        target.mSeekBar = null;
        target.mRlBottom = null;
        target.mImgPlay = null;
        target.mFlVideo = null;
        target.mLoadingView = null;
        target.mTvFileName = null;
        target.mImgMore = null;
        target.mImgDownload = null;
        target.mTvVideoSize = null;
        target.mImgDcFullScreen = null;
    }
}
