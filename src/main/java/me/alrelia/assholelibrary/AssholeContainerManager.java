/*
 * Builds a container holding a creator's view for an activity, and finds that container again
 * later.
 */
package me.alrelia.assholelibrary;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

public interface AssholeContainerManager {
  @NonNull ViewGroup create(Activity activity, AssViewCreator assViewCreator);
  @Nullable ViewGroup find(Activity activity);
}
