package us.tallerio.zus;

import android.os.Bundle;

import us.tallerio.base.BaseDialogFragment;
import us.tallerio.zus.app.AppInjector;

/**
 * Base of the app's dialog fragments: fills the @Inject fields on create. The dialogs bind their
 * own views and register on the bus themselves.
 */
public abstract class ZusDialogFragment extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInjector.inject(this);
        super.onCreate(savedInstanceState);
    }
}
