/*
 * Wires the four views of the base bind layout into a BaseBindFragment and sends clicks on the
 * link and the bottom button to the fragment's handlers. inject looks up each view by id as a
 * required view, casts it to the field's type and assigns it. For the two clickable views it also
 * attaches a debouncing click listener. reset sets all four fields back to null, so the fragment
 * keeps no view references once its view is gone.
 */
package us.tallerio.zus.bind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.DescriptionTextView;
import us.tallerio.zus.widgets.ZusVideoView;

public class BaseBindFragment$$ViewInjector<T extends BaseBindFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.baseBindVideo, "field 'bindVideo'");
        target.bindVideo = finder.castView(view, R.id.baseBindVideo, "field 'bindVideo'");
        view = finder.findRequiredView(source, R.id.baseBindDesc, "field 'descTv'");
        target.descTv = finder.castView(view, R.id.baseBindDesc, "field 'descTv'");
        // The description names both the field and the click method, so a failed lookup reports
        // both of the bindings that depend on this id.
        view = finder.findRequiredView(source, R.id.baseBindLink, "field 'linkTv' and method 'onBuyButtonClick'");
        target.linkTv = finder.castView(view, R.id.baseBindLink, "field 'linkTv'");
        // The listener goes on the same view that was just found and cast.
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View clickedView
                ) {
                    target.onBuyButtonClick(clickedView);
                }
            });
        view = finder.findRequiredView(source, R.id.buttonBindBottom, "field 'bindButton' and method 'onBindButtonClick'");
        target.bindButton = finder.castView(view, R.id.buttonBindBottom, "field 'bindButton'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View clickedView
                ) {
                    target.onBindButtonClick(clickedView);
                }
            });
    }

    /**
     * Clears exactly the four fields that inject assigned.
     */
    @Override public void reset(T target) {
        target.bindVideo = null;
        target.descTv = null;
        target.linkTv = null;
        target.bindButton = null;
    }
}
