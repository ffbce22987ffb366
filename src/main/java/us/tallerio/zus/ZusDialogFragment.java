package us.tallerio.zus;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import us.tallerio.base.BaseDialogFragment;
import us.tallerio.zus.app.AppInjector;

/**
 * Base of the app's dialog fragments: fills the @Inject fields on create, and the ButterKnife
 * views of the created content before the dialog's own onViewCreated work. The dialogs register
 * on the bus themselves.
 */
public abstract class ZusDialogFragment extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInjector.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.inject(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
