/*
 * Wraps the creator's view in a HoleContainer that is given a fixed id, so that find can later
 * look the container up by that same id in the activity's view hierarchy.
 */
package me.alrelia.assholelibrary;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import us.tallerio.zus.elm327.R;

public class DefaultContainerManager implements AssholeContainerManager {
  @Override
  @NonNull
  public ViewGroup create(Activity activity, AssViewCreator assViewCreator) {
    HoleContainer wrapper = new HoleContainer(activity);
    // find searches by this id, so the returned container must keep it.
    wrapper.setId(R.id.asshole_container);

    View asshole = assViewCreator.create(activity);
    wrapper.addView(asshole);

    return wrapper;
  }

  @Override
  @Nullable public ViewGroup find(Activity activity) {
    // Returns null when no view with this id is attached; the cast assumes that any view found is
    // a ViewGroup.
    return (ViewGroup) activity.findViewById(R.id.asshole_container);
  }
}
