/*
 * Shows a GPS tip using the activity_first_time_bind_guide layout and dismisses itself from ok
 * when the attention_confirm button is tapped, through the matching view injector.
 */
package us.tallerio.zus.carfinder.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import us.tallerio.zus.BaseDialogFragment;
import us.tallerio.zus.elm327.R;

public class GPSTipDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The false flag lets the dialog framework attach the inflated view.
        return inflater.inflate(R.layout.activity_first_time_bind_guide, container, false);
    }

    @OnClick(R.id.attention_confirm)
    public void ok() {
        dismiss();
    }

}
