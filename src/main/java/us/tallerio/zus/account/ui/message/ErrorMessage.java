package us.tallerio.zus.account.ui.message;

import us.tallerio.zus.app.eventbus.ActionTrigger;

/**
 * Answers a sign-in that the server refused for a missing value: message holds what the user
 * entered for it (the email a Facebook login needs).
 */
public class ErrorMessage extends ActionTrigger {

    public final String message;

    public ErrorMessage(String message) {
        this.message = message;
    }
}
