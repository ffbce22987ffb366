/*
 * Shows a two-step tip that the user cannot cancel. The first image and text come from the layout.
 * The first tap on the bottom text swaps in the second image, the second description and an
 * acknowledgement label. The second tap dismisses the dialog. The view fields are filled by the
 * generated injector, and the click handler relies on them being bound.
 */
package us.tallerio.zus.cam.ui.setting.guideline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.zus.BaseDialogFragment;
import us.tallerio.zus.elm327.R;

public class GuidelineTipDialog extends BaseDialogFragment {

    @InjectView(R.id.guideline_dialog_img)
    ImageView dialogImg;
    @InjectView(R.id.guideline_dialog_desc)
    TextView dialogDesc;
    @InjectView(R.id.guideline_dialog_bottom_text)
    TextView dialogBottomText;

    /**
     * True while the first tip is on screen; it flips to false once and never back, so the dialog
     * has exactly two steps.
     */
    private boolean firstTap = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guideline_tip, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate and not
        // in onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.GuidelineDialogBlackTheme);
        // Back presses and outside taps are ignored, so tapping the bottom text a second time is
        // the only way out.
        setCancelable(false);
    }

    @OnClick(R.id.guideline_dialog_bottom_text)
    void bottomTxtClick() {
        if (firstTap) {
            firstTap = false;
            showSecondTip();
        } else {
            dismiss();
        }
    }

    private void showSecondTip() {
        dialogImg.setImageResource(R.drawable.guideline_tip_img2);
        dialogDesc.setText(R.string.bcam_guideline_calibrate_tip_dialog_desc2);
        dialogBottomText.setText(R.string.ok_got_it);
    }

}
