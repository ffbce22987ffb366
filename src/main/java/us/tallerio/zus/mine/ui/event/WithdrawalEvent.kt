/*
 * Event carrying only whether a withdrawal succeeded, for posting on the app bus.
 */
package us.tallerio.zus.mine.ui.event

import us.tallerio.zus.app.eventbus.PostableEvent

class WithdrawalEvent(val isWithdrawalSuccess: Boolean) : PostableEvent()
