/*
 * Error handler for device removal: keeps the base ErrorConsumer handling, then logs the error
 * and, on the onError2 path, shows an operation-failed message.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import timber.log.Timber
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.elm327.R
import us.tallerio.zus.rx.ErrorConsumer

internal class RemoveErrorConsumer : ErrorConsumer() {
    override fun accept(throwable: Throwable) {
        super.accept(throwable)
        Timber.e("$throwable")
    }

    override fun onError2(throwable: Throwable) {
        super.onError2(throwable)
        Parrot.chirp(R.string.operation_failed)
    }
}
