package us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget;

import android.content.Context;
import android.os.Bundle;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.component.ThemedDialog;

/**
 * Explains the recommended tire pressure on the TPMS settings screen; the button closes it.
 */
public class SettingHelpDialog extends ThemedDialog {

    public SettingHelpDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tire_setting_help);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tire_setting_help_ok).setOnClickListener(v -> dismiss());
    }
}
