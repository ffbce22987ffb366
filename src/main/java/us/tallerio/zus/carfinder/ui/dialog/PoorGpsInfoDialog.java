/*
 * Shows a notice about poor GPS in the dialog_map_mode layout and closes it from click when its OK
 * button is tapped. onCreate sets the theme, onCreateView inflates the layout, and onViewCreated
 * runs the view injector that wires the button to click.
 */
package us.tallerio.zus.carfinder.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.elm327.R;

public class PoorGpsInfoDialog extends ZusDialogFragment {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the ZUSDialogTheme style takes effect.
        setStyle(STYLE_NORMAL, R.style.ZUSDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_map_mode, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the matching injector against the new view; until then, tapping button_map_mode_ok
        // does not reach click.
        ButterKnife.inject(this, view);
    }

    @OnClick(R.id.button_map_mode_ok)
    public void click() {
        dismiss();
    }

}
