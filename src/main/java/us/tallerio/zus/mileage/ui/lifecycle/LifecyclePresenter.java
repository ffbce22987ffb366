/*
 * Activity counterpart of FragmentPresenter: it stores an ActivityView and passes that view's
 * lifecycle transformers through to subclasses, failing early in bindUntilEvent when no view is
 * set.
 */
package us.tallerio.zus.mileage.ui.lifecycle;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Base presenter bound to an activity view's lifecycle.
 */
public class LifecyclePresenter<T extends ActivityView> {
    protected T view;

    public LifecyclePresenter(T view) {
        this.view = view;
    }

    public <E> LifecycleTransformer<E> bindToLifecycle() {
        return view.bindToLifecycle();
    }

    public <E> LifecycleTransformer<E> bindToDestroy() {
        return view.bindToDestroy();
    }

    public <E> LifecycleTransformer<E> bindUntilEvent(@NonNull ActivityEvent event) {
        // Only this method checks for null; in the other two a null view causes a
        // NullPointerException instead.
        if (view == null) {
            throw new IllegalStateException("mView can not be null");
        }

        return view.bindUntilEvent(event);
    }

}
