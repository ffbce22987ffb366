/*
 * Lifecycle source that can also end streams at a chosen FragmentEvent;
 * FragmentPresenter.bindUntilEvent requires this type.
 */
package us.tallerio.zus.mileage.ui.lifecycle;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

public interface FragmentView extends LifecycleSource {
    <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event);

}
