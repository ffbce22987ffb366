package us.tallerio.zus.cam.ui.view;

/**
 * The live backup-camera screen: the BCamView states plus battery, mounting, night vision,
 * mirroring and a covered lens.
 */
public interface BCamDetailView extends BCamView {

    void showAttention();

    void showBleBecameDisconnected();

    void showBlocking();

    void hideBlocking();

    void showMirrorFlip(boolean mirrorFlip);

    void setPowerInfo(float power, boolean charging);

    void showNeedMount(boolean needMount);

    void showNightVision(boolean inNight);
}
