/*
 * Base for a tab that tracks its visibility in a BehaviorSubject and reads its fragment class from
 * the generic type argument.
 */
package us.tallerio.base.tab;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import us.tallerio.base.BaseFragment;

public abstract class TabPage<T extends BaseFragment> {

	private final BehaviorSubject<Boolean> visibility = BehaviorSubject.create();

	{
		// Seeded with false so that isVisible never unboxes null before the first changeTabVisible
		// call.
		visibility.onNext(false);
	}

	/**
	 * Get tag of tab
	 *
	 * @return tab tag
	 */
	public abstract String tag();

	public boolean isVisible() {
		return visibility.getValue();
	}

	public Observable<Boolean> isTabVisibilityChanged() {
		return visibility.distinctUntilChanged();
	}

	public void changeTabVisible(boolean visible) {
		visibility.onNext(visible);
	}

	public Class<T> contentFragmentClz() {
		Type type = getClass().getGenericSuperclass();
		try {
			// Works only when the concrete class directly extends TabPage<SomeFragment>; otherwise
			// the cast fails and a NullPointerException carrying the type text is thrown.
			return (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
		} catch (Exception e) {
			throw new NullPointerException("" + type.toString());
		}
	}
}
