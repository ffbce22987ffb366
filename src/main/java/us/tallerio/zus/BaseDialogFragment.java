package us.tallerio.zus;

/**
 * Base of the small tip dialogs that bind their views and clicks with ButterKnife: a
 * ZusDialogFragment, which injects them.
 */
public abstract class BaseDialogFragment extends ZusDialogFragment {
}
