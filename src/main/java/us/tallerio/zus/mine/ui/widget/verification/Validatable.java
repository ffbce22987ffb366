/*
 * Declares one check that reports whether a widget's current input fails verification.
 */
package us.tallerio.zus.mine.ui.widget.verification;

public interface Validatable {

    boolean isVerifyInvalid();

}
