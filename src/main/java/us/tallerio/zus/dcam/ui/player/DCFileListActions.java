/*
 * Operations a dash-cam file list screen exposes to its view: connecting, refreshing, downloading
 * and cancelling, formatting the card, and teardown.
 */
package us.tallerio.zus.dcam.ui.player;

import us.tallerio.zus.dcam.ui.entity.VideoEntity;

public interface DCFileListActions {
    void startConnect();

    boolean isConnected();

    void download(VideoEntity videoEntity, int position);

    void downloadCancel();

    void formatCard();

    void setNeverShow();

    void refresh();

    void onDestroy();
}
