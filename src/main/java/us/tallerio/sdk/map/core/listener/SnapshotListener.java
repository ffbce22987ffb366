package us.tallerio.sdk.map.core.listener;

import android.graphics.Bitmap;

/**
 * Receives the map snapshot Bitmap requested through MapApi.snapshot.
 */
public interface SnapshotListener {
  void onSnapshotReady(Bitmap bitmap);
}
