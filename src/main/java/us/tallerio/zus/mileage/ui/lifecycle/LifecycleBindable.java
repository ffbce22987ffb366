/*
 * Single contract for handing out a lifecycle-bound RxLifecycle transformer.
 */
package us.tallerio.zus.mileage.ui.lifecycle;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface LifecycleBindable {
    <T> LifecycleTransformer<T> bindToLifecycle();
}
