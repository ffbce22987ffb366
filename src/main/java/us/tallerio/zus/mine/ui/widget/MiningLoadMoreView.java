package us.tallerio.zus.mine.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import us.tallerio.zus.elm327.R;

/**
 * Load-more footer of the mining lists (income history, withdrawal statement).
 */
public class MiningLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_mining_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
