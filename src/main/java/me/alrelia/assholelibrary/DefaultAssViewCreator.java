/*
 * Supplies a plain progress spinner as the default view to place inside a container.
 */
package me.alrelia.assholelibrary;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

public class DefaultAssViewCreator implements AssViewCreator {
  @Override
  @NonNull public View create(Context context) {
    ProgressBar progressBar;
    // On API levels 21 through 23 inclusive the spinner uses the Holo progress bar style; every
    // other level gets the theme's default style.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
      progressBar = new ProgressBar(context, null, 0, android.R.style.Widget_Holo_ProgressBar);
    } else {
      progressBar = new ProgressBar(context);
    }
    return progressBar;
  }
}
