/*
 * Shows playback of one VideoEntity passed in the launching intent, with a normal mode and a
 * full-screen mode. start opens the screen for a result, with a shared-element transition where
 * supported. onCreate picks a player presenter, fills the labels and starts the rotation watchers.
 * The presenter then drives the UI through callbacks such as showVideoState, showProgress and
 * showSize. Clicks, device orientation and the auto-rotate setting switch the screen mode through
 * DCFullScreenController. Download and delete actions end the screen through finishWithResult,
 * which returns one of the RESULT_ codes to the caller.
 */
package us.tallerio.zus.dcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import timber.log.Timber;

import us.tallerio.vlc.VLCDisplayView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.cam.domain.DisplayUtil;
import us.tallerio.zus.cam.domain.FullScreenController;
import us.tallerio.zus.cam.domain.OrientationWatcher;
import us.tallerio.zus.cam.domain.RotationObserver;
import us.tallerio.zus.cam.domain.orientation.PlaybackCallback;
import us.tallerio.zus.cam.ui.widget.controls.AutoHideManager;
import us.tallerio.zus.dcam.ui.contract.VideoDetailView;
import us.tallerio.zus.dcam.ui.dialog.DetailedInfoDialog;
import us.tallerio.zus.dcam.ui.entity.DcVideoInfoEntity;
import us.tallerio.zus.dcam.ui.entity.VideoEntity;
import us.tallerio.zus.dcam.ui.entity.VideoState;
import us.tallerio.zus.dcam.ui.player.VideoPlayerActions;
import us.tallerio.zus.dcam.ui.player.VideoPlayerPresenter;
import us.tallerio.zus.dcam.ui.player.VideoPlayerPresenter2;
import us.tallerio.zus.dcam.ui.transition.TransitionListenerAdapter;
import us.tallerio.zus.dcam.ui.util.DCFullScreenController;
import us.tallerio.zus.dcam.ui.util.share.VideoShareUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.widgets.transition.TransitionImageView;

public class DCPlayBackActivity extends ZusActivity implements PlaybackCallback, VideoDetailView {

    private static final String ENTITY_EXTRA = "entity";
    /**
     * Both sides of the shared-element transition use this name: start pairs the caller's view
     * with it, and setupEnterTransition gives it to mImgPlay.
     */
    private static final String TRANSITION_NAME_KEY = "IMG_TRANSITION";

    /**
     * The caller passes this request code to startActivityForResult and should compare it in its
     * result handler.
     */
    public static final int REQUEST_CODE_PLAY_BACK = 10086;

    /**
     * Result codes set by finishWithResult: download tells the caller to fetch the video, and the
     * three delete codes report which copies were removed.
     */
    public static final int RESULT_DOWNLOAD = 210000;
    public static final int RESULT_DELETE_BOTH = 220001;
    public static final int RESULT_DELETE_SD = 220002;
    public static final int RESULT_DELETE_LOCAL = 220003;

    @InjectView(R.id.dc_container)
    ConstraintLayout mLayout;
    @InjectView(R.id.vlc_displayview)
    VLCDisplayView mDisplayView;

    @InjectView(R.id.rl_top)
    RelativeLayout mRlTop;
    @InjectView(R.id.tv_time_current)
    TextView mTvTimeCurrent;
    @InjectView(R.id.tv_time_remain)
    TextView mTvTimeRemain;
    @InjectView(R.id.dc_seekbar)
    SeekBar mSeekBar;

    @InjectView(R.id.rl_bottom)
    RelativeLayout mRlBottom;

    @InjectView(R.id.img_play)
    TransitionImageView mImgPlay;
    @InjectView(R.id.fl_video)
    FrameLayout mFlVideo;
    @InjectView(R.id.dc_loading)
    ContentLoadingProgressBar mLoadingView;

    @InjectView(R.id.tv_file_name)
    TextView mTvFileName;
    @InjectView(R.id.img_more)
    ImageView mImgMore;
    @InjectView(R.id.img_download)
    ImageView mImgDownload;
    @InjectView(R.id.tv_video_size)
    TextView mTvVideoSize;
    @InjectView(R.id.img_dc_full_screen)
    ImageView mImgDcFullScreen;

    private DCFullScreenController fullScreenController;
    private RotationObserver mediaObserver;
    private OrientationWatcher orientationMonitor;
    private VideoPlayerActions player;

    private SurfaceHolder surfaceHolder;

    /**
     * Total length in milliseconds from the last showProgress call. It stays 0 until the first
     * call, so showPlayComplete would then show 00:00.
     */
    private long duration;

    private VideoEntity entity;

    private AutoHideManager playbackControls = AutoHideManager.create();

    private boolean transitionEnded = false;
    /**
     * The name is misleading: true means the video is loading or ready but has not played yet. The
     * first PLAYING state sets it to false. clickPlay and seeking are ignored while it is true.
     */
    private boolean prepared = true;
    /**
     * Set on the first PLAYING state after a pause, completion, load or ready. It makes
     * showPlayingControls run only once per start rather than on every PLAYING report.
     */
    private boolean playingStarted = false;

    @SuppressLint("PrivateResource")
    public static void start(Activity activity, VideoEntity entity, View view) {
        final Intent intent = new Intent(activity, DCPlayBackActivity.class);
        intent.putExtra(ENTITY_EXTRA, entity);

        // On older systems there is no scene transition, and the screen opens with a plain
        // startActivityForResult.
        if (supportsTransitions()) {
            ActivityCompat.startActivityForResult(activity, intent, REQUEST_CODE_PLAY_BACK,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                            new Pair<>(view, TRANSITION_NAME_KEY)).toBundle());
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE_PLAY_BACK);
        }
    }

    private static boolean supportsTransitions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_dc_play_back;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if (supportsTransitions()) {
            // Android requires window features to be requested before content is added, so this
            // call has to come before super.onCreate.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        super.onCreate(savedInstanceState);

        // Without transition support there is nothing to wait for, so the screen counts as past
        // its transition from the start. This flag gates the control visibility changes in
        // performFullScreen and performNormalScreen.
        transitionEnded = !supportsTransitions();

        // Assumes the intent carries an entity; when started without start, entity is null and the
        // next line throws.
        entity = (VideoEntity) getIntent().getSerializableExtra(ENTITY_EXTRA);
        setActionTitle(entity.getFileName());

        initPlayer(entity);

        bindVideoInfo(entity);
        initControllers();

        setupEnterTransition();
    }

    private void setupEnterTransition() {
        if (supportsTransitions()) {
            // show the play icon while the shared element transition runs
            mImgPlay.setDrawableID(R.drawable.icon_video_play);
            // The enter transition is postponed while mImgPlay takes the transition name and the
            // end listener is added, then released at once. The caller's view thus animates into
            // the play button.
            supportPostponeEnterTransition();
            ViewCompat.setTransitionName(mImgPlay, TRANSITION_NAME_KEY);
            listenEnterTransitionEnd();
            supportStartPostponedEnterTransition();

        }
    }

    @TargetApi(21)
    private void listenEnterTransitionEnd() {
        final Transition sharedTransition = getWindow().getSharedElementEnterTransition();
        if (sharedTransition != null) {
            sharedTransition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    // Guards against a second end callback, so the loading indicator is shown at
                    // most once. The listener then removes itself from the shared transition.
                    if (transitionEnded) return;
                    transitionEnded = true;
                    // show loading mLoadingView
                    mLoadingView.show();
                    sharedTransition.removeListener(this);
                }
            });
        }
    }

    private void initPlayer(VideoEntity entity) {
        // Only a downloaded entity whose local file still exists uses VideoPlayerPresenter; every
        // other case uses VideoPlayerPresenter2. Both receive the same init arguments.
        if (entity.isDownloaded() && entity.isLocalVideoExist()) {
            player = new VideoPlayerPresenter(this);
            player.init(entity, getApplicationContext(), mDisplayView);
        } else {
            player = new VideoPlayerPresenter2(this);
            player.init(entity, getApplicationContext(), mDisplayView);
        }
    }

    private void bindVideoInfo(VideoEntity entity) {
        // Downloaded entities are labelled 1080p and show the downloaded icon. Others are labelled
        // as a preview, and clickVideoSize and clickDownload offer them for download.
        mTvVideoSize.setText(ResourceUtils.getString(entity.isDownloaded() ? R.string.dc_video_1080p : R.string.dc_video_preview));
        mImgDownload.setImageResource(entity.isDownloaded() ? R.drawable.icon_downloaded : R.drawable.icon_download);
        mTvFileName.setText(entity.getFileName());
        mTvTimeCurrent.setText(formatTime(0));
        // Before any progress arrives, the remaining-time label shows the full length taken from
        // the entity itself.
        mTvTimeRemain.setText(formatTime(entity.getDurationSecond()));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only once playback has started. Progress is in whole seconds, because
                // showProgress sets the bar's max and progress in seconds.
                if (!prepared) {
                    player.seekToPosition(seekBar.getProgress());
                }
            }
        });

        bindControlViews();
    }

    private void bindControlViews() {
        // Registers the top and bottom bars and the play button with the auto-hide manager under
        // different keys. The manager can then show and hide them together, for example through
        // toggleShown and toggleAlwaysShow.
        playbackControls.bind(this)
                .addView(mRlBottom, "down")
                .addView(mRlTop, "up")
                .addView(mImgPlay, "alpha");
    }

    private void initControllers() {
        fullScreenController = new DCFullScreenController(this, mDisplayView);
        // 旋转设置监听
        mediaObserver = new RotationObserver(getContentResolver(), this);
        // The observer receives this activity as its callback, and onOrientationSettingChange
        // reacts when the auto-rotate setting changes.
        mediaObserver.startObserver();

        // 添加手机旋转监听
        orientationMonitor = new OrientationWatcher(this);
        orientationMonitor.enable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface holder is fetched again on every resume and kept for clickPlay, which hands
        // it to the player along with the surface view.
        surfaceHolder = mDisplayView.getSurfaceView().getHolder();
        mDisplayView.setKeepScreenOn(true);
        player.onResume(surfaceHolder, mDisplayView.getSurfaceView());
        // Subscribed again on each resume because the previous subscription ends at ON_PAUSE.
        observeOrientation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDisplayView.setKeepScreenOn(false);
        player.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before it is destroyed. The auto-hide manager and both
        // orientation watchers are then shut down so they stop calling back into this activity.
        player.onRelease();
        player.onDestroy();
        playbackControls.destroy();
        mediaObserver.stopObserver();
        orientationMonitor.disable();
    }

    private void observeOrientation() {
        // Reset on each subscription. It lets the first orientation event through even when
        // auto-rotate is off, and every later event only while auto-rotate is on.
        final boolean[] orientationAllowed = {true};
        // Orientation values are deduplicated and delivered on the thread chosen by
        // Transformers.async. The subscription is disposed at ON_PAUSE.
        orientationMonitor.watchOrientationChanged()
                .filter(integer -> isOrientationAllowed(orientationAllowed, integer))
                .distinctUntilChanged()
                .compose(Transformers.async())
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        orientationAllowed[0] = false;
                        // The requested orientation is applied first. Landscape or reverse
                        // landscape then enters full screen, and any other value returns to normal
                        // mode.
                        getActivity().setRequestedOrientation(integer);
                        if (integer == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                || integer == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            enterFullScreen();
                        } else {
                            exitFullScreen();
                        }
                    }
                });
    }

    /**
     * Passes an event when the system auto-rotate setting is on, or while the one-shot flag is
     * still true. The integer argument itself is not checked.
     */
    private boolean isOrientationAllowed(boolean[] orientationAllowed, Integer integer) throws Exception {
        return DisplayUtil.autoRotateOn(getBaseContext()) || orientationAllowed[0];
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void showVideoState(VideoState state) {
        // READY and LOADING reset the flags so the next PLAYING counts as a fresh start. PAUSE,
        // IDLE and COMPLETE only reset playingStarted, so a resume skips applyScreenMode but shows
        // the controls again.
        switch (state) {
            case READY:
                showReadyState();
                prepared = true;
                playingStarted = false;
                break;
            case PLAYING:
                if (mLoadingView.isShown()) mLoadingView.hide();

                // Runs only on the first PLAYING after READY or LOADING. It makes the video and
                // play button visible and reapplies the current screen mode, now that the prepared
                // gate in the mode methods is open.
                if (prepared) {
                    prepared = false;
                    applyScreenMode();
                }

                if (!playingStarted) {
                    playingStarted = true;
                    showPlayingControls();
                }
                break;
            case PAUSE:
            case IDLE:
                mImgPlay.setDrawableID(R.drawable.icon_video_play);
                playingStarted = false;
                break;
            case COMPLETE:
                playingStarted = false;
                showPlayComplete();
                break;
            case LOADING:
                mLoadingView.show();
                prepared = true;
                playingStarted = false;
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void showPlayComplete() {
        // Forces the bar and labels to their end values. The final progress report may stop short
        // of the real end.
        mSeekBar.setProgress(mSeekBar.getMax());
        mTvTimeCurrent.setText(formatTime((int) (duration / 1000)));
        mTvTimeRemain.setText(formatTime(0 / 1000));
        mImgPlay.setDrawableID(R.drawable.icon_video_play);
    }

    private void showReadyState() {
        // Fades the video frame in over 500 ms, starting from half opacity, and resets the time
        // labels to the entity's full length.
        fadeViews(View.VISIBLE, 500, mFlVideo);
        mTvTimeCurrent.setText(formatTime(0));
        mTvTimeRemain.setText(formatTime(entity.getDurationSecond()));
    }

    @Override
    public void showProgress(long elapsed, long duration, long buffered) {
        this.duration = duration;
        // The seek bar works in whole seconds. For example, elapsed 65000 ms of 125000 ms gives
        // max 125 and progress 65.
        this.mSeekBar.setMax((int) (duration / 1000L));

        int elapsedTime = (int) (elapsed / 1000L);
        mSeekBar.setProgress(elapsedTime);

        mTvTimeCurrent.setText(formatTime(elapsedTime));
        // Continuing the example, the labels show 01:05 played and 125 − 65 = 60 seconds, or
        // 01:00, remaining.
        mTvTimeRemain.setText(formatTime((int) duration / 1000 - elapsedTime));
    }

    private void applyScreenMode() {
        mImgPlay.setVisibility(View.VISIBLE);
        mFlVideo.setVisibility(View.VISIBLE);

        // The controller's current mode decides the layout, so a mode chosen before playback
        // started is applied once the video plays.
        if (fullScreenController.isModeFullScreen()) {
            performFullScreen();
        } else {
            performNormalScreen();
        }
    }

    @SuppressLint("DefaultLocale")
    private String formatTime(int time) {
        // Takes seconds and shows minutes:seconds, without an hour field: 125 gives 02:05, and
        // 3725 gives 62:05.
        return String.format("%02d:%02d", time / 60, time % 60);
    }

    @Override
    public void showSize(int width, int height) {
        // Gives the video's pixel size to the controller, which uses it when laying out the
        // display in either mode.
        fullScreenController.setDisplayInfo(width, height);
    }

    @Override
    public void onOrientationSettingChange() {
        // When auto-rotate is turned off, the screen leaves full screen and is forced to portrait.
        // When it is turned on, the mode follows the current orientation.
        if (DisplayUtil.autoRotateOn(this)) {
            syncScreenWithOrientation();
        } else {
            exitFullScreen();
            DisplayUtil.setOrientationPortrait(this);
        }
    }

    private void syncScreenWithOrientation() {
        boolean landscape = isLandscape();
        // Nothing changes when the mode already matches the orientation. Any orientation that is
        // neither landscape nor portrait falls through to normal mode.
        if (landscape && fullScreenController.isModeFullScreen()) return;
        if (isPortrait() && fullScreenController.isModeNormal()) return;

        if (landscape) {
            performFullScreen();
        } else {
            performNormalScreen();
        }
    }

    /**
     * The public entry points check the mode first, while the perform methods always apply it.
     * Callers that must reapply a mode, such as applyScreenMode, use the perform methods directly.
     */
    public void enterFullScreen() {
        if (fullScreenController.isModeFullScreen()) return;
        performFullScreen();
    }

    private void performFullScreen() {
        Timber.d("performFullScreen");
        mTvFileName.setVisibility(View.VISIBLE);
        // Control visibility is left alone until the enter transition has ended or playback has
        // started. In full screen the controls can auto-hide; in normal mode they stay visible.
        if (transitionEnded || !prepared) {
            playbackControls.toggleAlwaysShow(false);
        }

        mImgDcFullScreen.setImageResource(R.drawable.icon_fullscreen_close);
        // The selected state marks full screen. clickFullScreen reads it to choose a direction,
        // and finishWithResult and onBackPressed click it to leave full screen.
        mImgDcFullScreen.setSelected(true);

        fullScreenController.enterFullScreen();
    }

    public void exitFullScreen() {
        if (fullScreenController.isModeNormal()) return;
        performNormalScreen();
    }

    private void performNormalScreen() {
        Timber.d("performNormalScreen");
        mTvFileName.setVisibility(View.GONE);
        if (transitionEnded || !prepared) {
            playbackControls.toggleAlwaysShow(true);
        }
        // full screen icon
        mImgDcFullScreen.setImageResource(R.drawable.icon_fullscreen_open);
        mImgDcFullScreen.setSelected(false);

        fullScreenController.exitFullScreen();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void showPlayingControls() {
        mImgPlay.setDrawableID(R.drawable.icon_video_pause);
        mRlTop.setVisibility(View.VISIBLE);
        mRlBottom.setVisibility(View.VISIBLE);
        // Shows the pause icon and both bars, and asks the auto-hide manager to show the
        // registered controls.
        playbackControls.toggleShown(true);
    }

    @Override
    public void showDetailedInfoDialog(String msgType, List<DcVideoInfoEntity> infoEntities) {
        // With no details to show, playback resumes at once. Otherwise it resumes when the dialog
        // is dismissed, however that happens.
        if (infoEntities.isEmpty()) {
            player.resumePlayIfStopped();
            return;
        }
        DetailedInfoDialog dlg = new DetailedInfoDialog(this, msgType, infoEntities);
        dlg.setOnDismissListener(dialog -> resumeAfterDetailDialog(dialog));
        dlg.show();
    }

    private void resumeAfterDetailDialog(DialogInterface dialog) {
        player.resumePlayIfStopped();
    }

    @Override
    public void showDeleteFileSuccess() {
        finishWithResult(RESULT_DELETE_SD);
    }

    @Override
    public void showDeleteBothFileSuccess() {
        finishWithResult(RESULT_DELETE_BOTH);
    }

    @Override
    public void showDeleteLocalFileSuccess() {
        finishWithResult(RESULT_DELETE_LOCAL);
    }

    private void showDownloadSheet() {
        final BottomSheetDialog dlg = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sheet_dc_select_video, null);
        // Choosing download here only opens a confirmation dialog. The screen finishes with
        // RESULT_DOWNLOAD only if the user confirms.
        view.findViewById(R.id.tv_dialog_download).setOnClickListener(v -> onDownloadOptionClicked(dlg, v));
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        dlg.show();
    }

    private void onDownloadOptionClicked(BottomSheetDialog dlg, View v) {
        dlg.dismiss();
        showDownloadConfirm();
    }

    private void showDownloadConfirm() {
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.confirmation)
                .setContentText(R.string.dcam_download_confirm)
                .setCancelBtn(R.string.Cancel, Dialog::dismiss)
                .setPositiveBtn(R.string.dcam_video_download, dialog -> onDownloadConfirmed(dialog))
                .show();
    }

    private void onDownloadConfirmed(Dialog dialog) {
        dialog.dismiss();
        finishWithResult(RESULT_DOWNLOAD);
    }

    private void showMoreSheet(VideoEntity entity) {
        final BottomSheetDialog dlg = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sheet_dc_more, null);
        ((TextView) view.findViewById(R.id.tv_dialog_file_name)).setText(entity.getFileName());
        // Each option dismisses the sheet first. The delete and detail options then continue
        // through the player or a further dialog.
        view.findViewById(R.id.tv_dialog_file_name).setOnClickListener(v -> onFileNameClicked(dlg, v));
        view.findViewById(R.id.tv_dialog_delete).setOnClickListener(v -> onDeleteClicked(dlg, entity, v));
        view.findViewById(R.id.tv_dialog_detail).setOnClickListener(v -> onDetailClicked(dlg, entity, v));
        view.findViewById(R.id.tv_dialog_share).setOnClickListener(v -> onShareClicked(entity, dlg, v));

        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        dlg.show();
    }

    private static void onFileNameClicked(BottomSheetDialog dlg, View v) {
        dlg.dismiss();
    }

    private void onDeleteClicked(BottomSheetDialog dlg, VideoEntity entity, View v) {
        dlg.dismiss();
        showDeleteSheet(entity);
    }

    private void onDetailClicked(BottomSheetDialog dlg, VideoEntity entity, View v) {
        dlg.dismiss();
        // Asks the player for the video's details. The answer comes back through
        // showDetailedInfoDialog.
        player.getVideoInfoList(entity);
    }

    private void onShareClicked(VideoEntity entity, BottomSheetDialog dlg, View v) {
        String shareableVideoPath = entity.getVideoSavePath();
        // An entity with no save path does nothing except close the sheet. With a path, an
        // existing local file is shared, and otherwise the user is offered a download.
        if (!TextUtils.isEmpty(shareableVideoPath)) {
            if (entity.isLocalVideoExist()) {
                VideoShareUtils.shareVideo(Uri.parse(shareableVideoPath));
            } else {
                showDownloadPrompt();
            }
        }
        dlg.dismiss();
    }

    private void showDeleteSheet(VideoEntity entity) {
        // When the player reports no connection, only the local copy can be deleted, so the sheet
        // is skipped for a single confirm dialog.
        if (!player.isConnected()) {
            showLocalDeleteConfirm(entity);
            return;
        }
        final BottomSheetDialog dlg = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sheet_dc_delete_confirm, null);

        // The delete-both option and its divider appear only for downloaded entities. Deleting
        // from the SD card and cancelling are always offered.
        if (entity.isDownloaded()) {
            view.findViewById(R.id.tv_dc_delete_both).setOnClickListener(v -> onDeleteBothClicked(dlg, entity, v));
        } else {
            view.findViewById(R.id.tv_dc_delete_both).setVisibility(View.GONE);
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_dc_delete_sd_file).setOnClickListener(v -> onDeleteSdClicked(dlg, entity, v));
        view.findViewById(R.id.tv_dc_delete_cancel).setOnClickListener(v -> onDeleteCancelClicked(dlg, v));

        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        dlg.show();
    }

    private void onDeleteBothClicked(BottomSheetDialog dlg, VideoEntity entity, View v) {
        dlg.dismiss();
        showDeleteConfirm(true, entity);
    }

    private void onDeleteSdClicked(BottomSheetDialog dlg, VideoEntity entity, View v) {
        dlg.dismiss();
        showDeleteConfirm(false, entity);
    }

    private static void onDeleteCancelClicked(BottomSheetDialog dlg, View v) {
        dlg.dismiss();
    }

    private void showDeleteConfirm(boolean both, VideoEntity entity) {

        ZusCommonDialog.build(this)
                .setContentTitle(R.string.confirmation)
                .setContentText(R.string.dcam_delete_confirm)
                .setCancelBtn(R.string.Cancel, Dialog::dismiss)
                .setPositiveBtn(R.string.ok, dialog -> deleteVideo(both, entity, dialog))
                .show();
    }

    private void deleteVideo(boolean both, VideoEntity entity, Dialog dialog) {
        dialog.dismiss();
        // The result comes back asynchronously through showDeleteBothFileSuccess or
        // showDeleteFileSuccess, which finish the screen with the matching code.
        if (both) player.deleteBoth(entity);
        else player.deleteFileOnlyDevice(entity);
    }

    private void showLocalDeleteConfirm(VideoEntity entity) {
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.confirmation)
                .setContentText(R.string.dcam_delete_confirm)
                .setCancelBtn(R.string.Cancel, Dialog::dismiss)
                .setPositiveBtn(R.string.ok, dialog -> deleteLocalVideo(entity, dialog))
                .show();
    }

    private void deleteLocalVideo(VideoEntity entity, Dialog dialog) {
        dialog.dismiss();
        player.deleteLocalFile(entity);
    }

    private void showDownloadPrompt() {
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.tl_tpms_alarm_title)
                .setContentText(ResourceUtils.getString(R.string.dcam_prompt_download_content))
                .setCancelBtn(R.string.Cancel, null)
                .setPositiveBtn(R.string.dcam_video_download, dialog -> onDownloadPromptConfirmed(dialog))
                .show();

    }

    private void onDownloadPromptConfirmed(Dialog dialog) {
        dialog.dismiss();
        finishWithResult(RESULT_DOWNLOAD);
    }

    private void finishWithResult(int result) {
        setResult(result);
        // Full screen is left first, because onBackPressed in full screen only toggles the mode
        // and would not close the screen.
        if (fullScreenController.isModeFullScreen())
            mImgDcFullScreen.performClick();
        onBackPressed();
    }

    @OnClick(R.id.img_play)
    public void clickPlay() {
        // Ignored until playback has started once, which leaves the initial start of playback to
        // the player.
        if (prepared) return;
        player.playOrPause(surfaceHolder, mDisplayView.getSurfaceView());
    }

    @OnClick(R.id.img_download)
    public void clickDownload() {
        // Only entities that are not yet downloaded trigger this action. It returns
        // RESULT_DOWNLOAD so the caller performs the download.
        if (!entity.isDownloaded()) {
            finishWithResult(RESULT_DOWNLOAD);
        }
    }

    @OnClick(R.id.tv_video_size)
    public void clickVideoSize() {
        if (!entity.isDownloaded()) {
            showDownloadSheet();
        }
    }

    @OnClick(R.id.img_more)
    public void clickMore() {
        showMoreSheet(entity);
    }

    @OnClick(R.id.img_dc_full_screen)
    public void clickFullScreen() {
        // A selected icon means full screen. Each branch records the choice as a click on the
        // orientation watcher and then forces the matching orientation.
        if (mImgDcFullScreen.isSelected()) {
            exitFullScreen();
            orientationMonitor.setModeByClick(FullScreenController.Mode.NORMAL);
            DisplayUtil.setOrientationPortrait(this);
        } else {
            enterFullScreen();
            orientationMonitor.setModeByClick(FullScreenController.Mode.FULLSCREEN);
            DisplayUtil.setOrientationLandscape(this);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only returns to normal mode. A second back closes the screen.
        if (fullScreenController.isModeFullScreen()) {
            mImgDcFullScreen.performClick();
        } else {
            if (supportsTransitions()) {
                // The player is released and the display hidden before the reverse transition. The
                // controls fade out over 300 ms, and the finish is delayed 400 ms so the fade can
                // complete first.
                player.onRelease();
                mDisplayView.setVisibility(View.INVISIBLE);
                mDisplayView.setAlpha(0f);
                // let user see some animation Effect
                mImgPlay.setDrawableID(R.drawable.icon_video_play);
                fadeViews(View.GONE, 300, mFlVideo, mRlTop, mRlBottom, mLoadingView);
                mDisplayView.postDelayed(this::supportFinishAfterTransition, 400);

            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Fades the views in or out and applies the given visibility when the animation ends.
     *
     * @param time     animation duration
     * @param views    view to animate
     * @param visible: View.GONE, View.VISIBLE; View.INVISIBLE
     */
    private void fadeViews(final int visible, int time, final View... views) {

        // Each view gets its own listener, which applies the final visibility only when its own
        // animation ends. Fading in starts from half opacity; any other visibility fades from full
        // opacity to zero.
        for (final View view : views) {
            Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(visible);
                }
            };

            if (visible == View.VISIBLE) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1.00f).setDuration(time);
                anim.addListener(listener);
                anim.start();
            } else {
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1.00f, 0.0f).setDuration(time);
                anim.addListener(listener);
                anim.start();
            }
        }
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
