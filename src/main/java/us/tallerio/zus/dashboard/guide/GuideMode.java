package us.tallerio.zus.dashboard.guide;

/**
 * What DeviceGuideActivity shows: the paged buy guide of one device type, or the add-zus page.
 */
public enum GuideMode {
    BUY_DEVICE,
    ADD_ZUS
}
