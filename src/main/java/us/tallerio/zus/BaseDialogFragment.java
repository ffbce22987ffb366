package us.tallerio.zus;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the small tip dialogs that bind their views and clicks with ButterKnife: like
 * ZusDialogFragment, and the views of the created content are injected before its own
 * onViewCreated work.
 */
public abstract class BaseDialogFragment extends ZusDialogFragment {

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
