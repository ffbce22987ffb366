/*
 * Text watcher that logs each stage of an edit at info level together with the text at that
 * moment; none of the callbacks changes the text.
 */
package us.tallerio.zus.util;

import android.text.Editable;
import android.text.TextWatcher;

import timber.log.Timber;

public class LoggingTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Only the text is logged, not the positions or counts.
        Timber.i("beforeTextChanged " + charSequence);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Timber.i("onTextChanged " + charSequence);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Timber.i("afterTextChanged " + editable.toString());
    }

}
