/*
 * Shows a fixed compass tip from the dialog_compass_tip layout and closes itself when OK is
 * tapped. The OK button reaches onOKClick through the matching view injector.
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

public class CompassTipDialog extends BaseDialogFragment {
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The false flag leaves attaching the view to the dialog framework rather than to the
        // container.
        return inflater.inflate(R.layout.dialog_compass_tip, container, false);
    }

    @OnClick(R.id.btn_ok)
    public void onOKClick() {
        dismiss();
    }

}
