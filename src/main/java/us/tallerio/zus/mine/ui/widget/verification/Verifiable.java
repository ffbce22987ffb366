/*
 * A contract for a widget that takes a Value, returns a Result, checks whether its input is
 * invalid, shows a verification state and accepts an icon click listener.
 */
package us.tallerio.zus.mine.ui.widget.verification;

import android.view.View;

public interface Verifiable<Value, Result> {

    boolean checkInvaild();

    Result getValue();

    void setValue(Value s);

    void setVerificationState(Verification verification);

    void setIconClick(View.OnClickListener listener);

}
