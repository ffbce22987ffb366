/*
 * A two-call contract for starting and stopping a subscription.
 */
package us.tallerio.zus.dashboard.pro.ui.dashboard

interface SubscriptionControl {
    fun startSubscribe()

    fun stopSubscribe()
}
