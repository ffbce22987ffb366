package us.tallerio.zus.dcam.ui.entity;

/**
 * Empty spacer row after each video.
 */
public class BlankEntity extends DCEntity {

    @Override
    public int getItemType() {
        return TYPE_BLANK;
    }
}
