package us.tallerio.base;

/**
 * Lifecycle events emitted by BaseDialogFragment, in the order they occur.
 */
public enum DialogFragmentEvent {
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY
}
