/*
 * Shows a fixed layout with no data binding or behaviour of its own.
 */
package us.tallerio.zus.timeline.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.ZusFragment;

public class TimelineEmptyFragment extends ZusFragment {

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_timeline_empty, container, false);
  }
}
