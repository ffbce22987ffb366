/*
 * Supplies the view that a container manager places inside its container.
 */
package me.alrelia.assholelibrary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public interface AssViewCreator {
  @NonNull View create(Context context);
}
