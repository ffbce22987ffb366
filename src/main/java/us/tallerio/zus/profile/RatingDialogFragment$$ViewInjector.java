/*
 * Looks up the six views of RatingDialogFragment by id, casts them into its fields, and sends
 * clicks on the main layout to onClick(); reset clears all six fields. Every lookup is required,
 * so a layout missing any of these ids makes inject fail rather than leaving a field null.
 */
package us.tallerio.zus.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class RatingDialogFragment$$ViewInjector<T extends us.tallerio.zus.profile.RatingDialogFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		target.ratingBar = finder.castView(finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'"), R.id.ratingBar, "field 'ratingBar'");
		target.ratingMainContentTextView = finder.castView(finder.findRequiredView(source, R.id.text_view_rating_main_content, "field 'ratingMainContentTextView'"), R.id.text_view_rating_main_content, "field 'ratingMainContentTextView'");
		// layout_rating_dialog_main is looked up once and serves both as the ratingDialogMain
		// field and as the click source.
		view = finder.findRequiredView(source, R.id.layout_rating_dialog_main, "field 'ratingDialogMain' and method 'onClick'");
		target.ratingDialogMain = finder.castView(view, R.id.layout_rating_dialog_main, "field 'ratingDialogMain'");
		// The debouncing listener ignores taps that arrive in quick succession, so a double tap
		// does not run onClick() and its dismiss() twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick();
			}
		});
		target.ratingDialogTextView = finder.castView(finder.findRequiredView(source, R.id.rating_dialog_textView, "field 'ratingDialogTextView'"), R.id.rating_dialog_textView, "field 'ratingDialogTextView'");
		target.ratingDialogImage = finder.castView(finder.findRequiredView(source, R.id.rating_dialog_image, "field 'ratingDialogImage'"), R.id.rating_dialog_image, "field 'ratingDialogImage'");
		target.ratingDialogDeveloperFace = finder.castView(finder.findRequiredView(source, R.id.rating_dialog_developer_face, "field 'ratingDialogDeveloperFace'"), R.id.rating_dialog_developer_face, "field 'ratingDialogDeveloperFace'");
	}

	/**
	 * Listeners attached in inject stay on the views; only the field references are cleared.
	 */
	@Override public void reset(T target) {
		target.ratingBar = null;
		target.ratingMainContentTextView = null;
		target.ratingDialogMain = null;
		target.ratingDialogTextView = null;
		target.ratingDialogImage = null;
		target.ratingDialogDeveloperFace = null;
	}
}
