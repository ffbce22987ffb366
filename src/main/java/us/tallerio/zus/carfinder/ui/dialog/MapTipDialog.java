/*
 * Shows a fixed map tip from the dialog_map_tip layout and dismisses itself from onOkClick when
 * the confirm view is tapped, through the matching view injector.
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

public class MapTipDialog extends BaseDialogFragment {
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The false flag leaves attaching the view to the dialog framework.
        return inflater.inflate(R.layout.dialog_map_tip, container, false);
    }

    @OnClick(R.id.help_view_textView_confirm)
    public void onOkClick() {
        dismiss();
    }

}
