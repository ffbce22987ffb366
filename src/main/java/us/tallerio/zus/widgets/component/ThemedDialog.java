/*
 * Dialog that always uses the ZUSDialogTheme style.
 */
package us.tallerio.zus.widgets.component;

import android.app.Dialog;
import android.content.Context;

import us.tallerio.zus.elm327.R;

public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context) {
        super(context, R.style.ZUSDialogTheme);
    }
}
