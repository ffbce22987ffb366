/*
 * Gives presenters an Android Context and an Rx lifecycle transformer taken from the view.
 */
package us.tallerio.base.mvp;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface PresenterContext {

	Context context();

	// Rx lifecycle
	<E> LifecycleTransformer<E> bindToLifecycle();
}
