/*
 * No-op receiver for the result of evaluateJavascript.
 */
package us.tallerio.zus.share.ui

import android.webkit.ValueCallback

internal object EmptyValueCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // do nothing
    }
}
