/*
 * Base presenter that holds a lifecycle-aware fragment view and passes its RxLifecycle
 * transformers through, so subclasses can end their streams with the view; bindUntilEvent also
 * needs the view to be a FragmentView.
 */
package us.tallerio.zus.mileage.ui.lifecycle;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class FragmentPresenter<T extends LifecycleSource> {
    protected T view;

    public FragmentPresenter(T view) {
        this.view = view;
    }

    public <E> LifecycleTransformer<E> bindToLifecycle() {
        return view.bindToLifecycle();
    }

    public <E> LifecycleTransformer<E> bindToDestroy() {
        return view.bindToDestroy();
    }

    public <E> LifecycleTransformer<E> bindUntilEvent(@NonNull FragmentEvent event) {
        // A null view also fails instanceof, so it throws the same IllegalStateException.
        if (!(view instanceof FragmentView)) {
            throw new IllegalStateException("mView must be a IFragmentView");
        }
        return ((FragmentView)view).bindUntilEvent(event);
    }
}
