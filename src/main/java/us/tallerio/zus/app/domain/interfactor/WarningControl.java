/*
 * Contract with two calls, one to start a warning and one to stop it.
 */
package us.tallerio.zus.app.domain.interfactor;

public interface WarningControl {
    void startWarning();

    void stopWarning();
}
