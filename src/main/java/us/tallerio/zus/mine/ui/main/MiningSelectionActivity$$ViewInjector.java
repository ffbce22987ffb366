/*
 * Binds the mining selection screen's views to the activity's fields and connects its two click
 * actions. inject looks up each required view by id, casts it to the field's type and stores it on
 * the target. For the start button and the close-all text it also installs a click listener that
 * calls back into the activity. reset later clears every field it set, so it is meant to run after
 * inject, once the views are no longer needed.
 */
package us.tallerio.zus.mine.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class MiningSelectionActivity$$ViewInjector<T extends us.tallerio.zus.mine.ui.main.MiningSelectionActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is missing from the inflated layout, and the quoted
        // text names the field in that error. A layout that drops any of these ids therefore fails
        // when the screen binds, not later on a null field.
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mImgClose = finder.castView(finder.findRequiredView(source, R.id.img_close, "field 'mImgClose'"), R.id.img_close, "field 'mImgClose'");
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTop = finder.castView(finder.findRequiredView(source, R.id.top, "field 'mTop'"), R.id.top, "field 'mTop'");
        target.mBottom = finder.castView(finder.findRequiredView(source, R.id.bottom, "field 'mBottom'"), R.id.bottom, "field 'mBottom'");
        target.mSeekbar = finder.castView(finder.findRequiredView(source, R.id.seekbar, "field 'mSeekbar'"), R.id.seekbar, "field 'mSeekbar'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mTvPower = finder.castView(finder.findRequiredView(source, R.id.tv_power, "field 'mTvPower'"), R.id.tv_power, "field 'mTvPower'");
        target.mTvNoPower = finder.castView(finder.findRequiredView(source, R.id.tv_no_power, "field 'mTvNoPower'"), R.id.tv_no_power, "field 'mTvNoPower'");
        target.mTvStorageUnavailable = finder.castView(finder.findRequiredView(source, R.id.tv_storage_unavailable, "field 'mTvStorageUnavailable'"), R.id.tv_storage_unavailable, "field 'mTvStorageUnavailable'");
        View view;
        // The looked-up view is kept in a local variable because it serves two purposes: it fills
        // the field and gets the listener. The description names both, so a missing id reports the
        // field and the method together.
        view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'clickStart'");
        target.mBtnStart = finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
        // DebouncingOnClickListener ignores a second click that arrives before it re-enables, so a
        // fast double tap calls clickStart only once and sends a single request.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.clickStart();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'clickClose'");
        target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'");
        // Same debounced wiring as above, so one tap on close-all opens at most one confirmation
        // dialog.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.clickClose();
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        target.mToolbar = null;
        target.mImgClose = null;
        target.mTvTitle = null;
        target.mTop = null;
        target.mBottom = null;
        target.mSeekbar = null;
        target.mRecyclerView = null;
        target.mTvPower = null;
        target.mTvNoPower = null;
        target.mTvStorageUnavailable = null;
        target.mBtnStart = null;
        target.mTvClose = null;
    }
}
