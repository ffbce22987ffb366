/*
 * Confirmation dialog for logging out: the logout button notifies an optional listener and then
 * closes the dialog, while cancel only closes it.
 */
package us.tallerio.zus.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.elm327.R;

public class LogoutDialog extends ZusDialogFragment {
    /**
     * Only one listener is held; a later setOnLogOut call replaces it, and with null the logout
     * button just dismisses.
     */
    private OnLogOutListener listener;

    public void setOnLogOut(OnLogOutListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_logout, container, false);
    }

    /**
     * Bound to the button by LogoutDialog$$ViewInjector.
     */
    @OnClick(R.id.btn_logout)
    public void logOut() {
        if (listener != null) {
            listener.click();
        }

        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        dismiss();
    }

    public interface OnLogOutListener {
        void click();
    }
}
