package us.tallerio.zus.history.tpms.presentation.ui.model;

/**
 * How the tire history is built: Original reads the raw tire timeline, AccuTemp the
 * temperature-corrected history.
 */
public enum MethodType {
    Original,
    AccuTemp;

    public boolean isOriginal() {
        return this == Original;
    }
}
