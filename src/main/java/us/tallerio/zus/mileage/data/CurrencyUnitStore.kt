/*
 * Loads the list of currency unit strings from the bundled currencyunit.json asset and caches it
 * in a static field. load() starts a Single that reads and parses the asset through the reader and
 * applies the Transformers.async() transform. On success the list goes to the saver; on failure
 * the error goes to the logger. currencyUnitList stays null until a load succeeds, so callers must
 * handle null.
 */
package us.tallerio.zus.mileage.data

import com.alibaba.fastjson.JSONArray
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import okio.Okio
import timber.log.Timber
import us.tallerio.base.rx.RxVoid
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.rx.transform.Transformers

/**
 * 加载所有的可用的货币单位。
 * Load available currency unit(s) from the bundled asset.
 *
 */
@Suppress("MemberVisibilityCanBePrivate")
class CurrencyUnitStore {

    companion object {

        @JvmStatic
        fun load() {
            Single.just(RxVoid.INSTANCE)
                    .map(CurrencyUnitReader)
                    .compose(Transformers.async())
                    .subscribe(CurrencyUnitSaver, LoadErrorLogger)
        }

        @JvmStatic
        var currencyUnitList: List<String>? = null

        private object CurrencyUnitReader : Function<RxVoid, List<String>> {

            override fun apply(it: RxVoid): List<String> {
                val buffer = Okio.buffer(Okio.source(ZusApplication.getInstance().assets.open("currencyunit.json")))

                // use closes the buffer and the underlying asset stream even when parsing throws.
                return buffer.use { JSONArray.parseArray(it.readUtf8(), String::class.java) }
            }

        }

        private object CurrencyUnitSaver : Consumer<List<String>> {

            override fun accept(it: List<String>) {
                currencyUnitList = it
            }

        }

        private object LoadErrorLogger : Consumer<Throwable> {

            override fun accept(it: Throwable) {
                // Only the message is logged, so a failure leaves currencyUnitList unchanged.
                Timber.e(it.message)
            }

        }
    }
}
