package us.tallerio.zus.account.ui.message;

import us.tallerio.zus.app.eventbus.ActionTrigger;

/**
 * Posted when a sign-in starts from the account entry screen (the Facebook button); it carries no
 * data.
 */
public class DefaultMessage extends ActionTrigger {
}
