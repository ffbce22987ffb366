/*
 * Logs only a throwable's message, at error level, with no stack trace.
 */
package us.tallerio.zus.dashboard.pro.ui.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable.message)
    }
}
