/*
 * Adapts a plain callback to an Rx consumer, running it on each RxVoid emitted.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import io.reactivex.functions.Consumer
import us.tallerio.base.rx.RxVoid

internal class RemoveCallbackConsumer(private val callback: () -> Unit) : Consumer<RxVoid> {

    override fun accept(it: RxVoid) {
        callback()
    }
}
