// Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here serves.
// A fragment whose view is a plain, empty area standing for the map; getMapAsync hands over its
// GoogleMap once the view exists. Taps, drags (panning) and long-press drags of draggable markers
// on the view reach the map's listeners.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapAreaView view = new MapAreaView(inflater.getContext());
        map = new GoogleMap(view);
        view.map = map;
        for (OnMapReadyCallback callback : pending) {
            deliver(callback);
        }
        pending.clear();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    /** The callback runs on the main thread after this call returns, once the view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            deliver(callback);
        } else {
            pending.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap ready = map;
        handler.post(() -> callback.onMapReady(ready));
    }

    private static final class MapAreaView extends FrameLayout {
        private final float touchRadius;
        private final GestureDetector detector;
        private GoogleMap map;
        private Marker dragged;

        MapAreaView(Context context) {
            super(context);
            touchRadius = 24 * context.getResources().getDisplayMetrics().density;
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    map.onTap(e.getX(), e.getY(), touchRadius);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (dragged == null && map.getUiSettings().isScrollGesturesEnabled()) {
                        map.panBy(dx, dy);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    Marker marker = map.markerAt(e.getX(), e.getY(), touchRadius);
                    if (marker != null && marker.isDraggable()) {
                        dragged = marker;
                        map.onMarkerDrag(marker, e.getX(), e.getY(), 0);
                    }
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (map == null) {
                return false;
            }
            if (dragged != null) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_MOVE) {
                    map.onMarkerDrag(dragged, event.getX(), event.getY(), 1);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    map.onMarkerDrag(dragged, event.getX(), event.getY(), 2);
                    dragged = null;
                }
            }
            return detector.onTouchEvent(event);
        }
    }
}
