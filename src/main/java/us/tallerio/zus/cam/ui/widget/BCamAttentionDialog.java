/*
 * Dialog that shows the camera attention layout and lets the user opt out of seeing it again. The
 * checkbox and OK button are bound after setContentView, each checkbox toggle is written straight
 * to CamStatusPrefs, and OK only dismisses.
 */
package us.tallerio.zus.cam.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.R;

import us.tallerio.zus.cam.camera.CamStatusPrefs;
import us.tallerio.zus.widgets.component.ThemedDialog;

public class BCamAttentionDialog extends ThemedDialog {

    @InjectView(R.id.checkbox)
    CheckBox mCheckbox;

    public BCamAttentionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(us.tallerio.zus.elm327.R.layout.dialog_bcam_attention);
        // Injection has to follow setContentView so the views exist; mCheckbox stays null until
        // this runs.
        ButterKnife.inject(this);
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved on every toggle, so unchecking before OK reverses it, and
                // closing the dialog any other way keeps the last state.
                CamStatusPrefs.getInstance().setNeverShowAttention(isChecked);
            }
        });
    }

    @OnClick(us.tallerio.zus.elm327.R.id.btn_ok)
    public void clickOK() {
        dismiss();
    }

}
