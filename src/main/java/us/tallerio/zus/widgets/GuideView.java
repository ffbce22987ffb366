/*
 * A vertical view that pages through guide pages, each with an image, an optional title and a
 * description, together with a dot indicator and an action button. setup inflates the layout,
 * binds the children and attaches the adapter and the indicator. Callers then add pages and
 * configure the button through chained methods that return this. The page list is shared by
 * reference with the adapter, so a page shows once it is added and the adapter is notified.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;

public class GuideView extends LinearLayout {

    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.dots)
    DotIndicator mDots;
    @InjectView(R.id.btn_action)
    Button mBtnAction;

    private List<GuidePage> pages;
    private GuidePagerAdapter pageAdapter;

    public GuideView(Context context) {
        super(context);
        setup(context);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife.inject, and injection must
     * happen before the pager and dots are used.
     */
    private void setup(Context context) {
        inflate(context, R.layout.guide_view, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ButterKnife.inject(this);

        pages = new ArrayList<>();
        pageAdapter = new GuidePagerAdapter(pages);

        mViewPager.setAdapter(pageAdapter);
        // Passing false moves the selected dot only when a page is selected, not during a drag.
        // The count copied here is 0 because no pages exist yet; updateDots sets the real count.
        mDots.setViewPager(mViewPager, false);
    }

    public GuideView addPage(@DrawableRes int iconRes, @StringRes int titleRes, @StringRes int descriptionRes) {
        pages.add(new GuidePage(iconRes, titleRes, descriptionRes));
        updateDots();
        return this;
    }

    public GuideView addPage(@DrawableRes int iconRes, @StringRes int descriptionRes) {
        pages.add(new GuidePage(iconRes, descriptionRes));
        updateDots();
        return this;
    }

    /**
     * notifyDataSetChanged is needed because the adapter reads the shared list directly. The
     * indicator is hidden for zero or one page; for two or more it is shown with one dot per page.
     */
    private void updateDots() {
        pageAdapter.notifyDataSetChanged();
        if (pages.size() <= 1) {
            mDots.setVisibility(GONE);
        } else {
            mDots.setVisibility(VISIBLE);
            mDots.setDotCount(pages.size());
        }
    }

    public GuideView action(@StringRes int actionRes, OnClickListener listener) {
        mBtnAction.setText(actionRes);
        mBtnAction.setOnClickListener(listener);
        return this;
    }

    /**
     * Hides the button with GONE, so the layout closes its gap; noAction uses INVISIBLE instead,
     * which keeps the button's space.
     */
    public GuideView setActionEnabled(boolean enabled) {
        if (enabled) {
            mBtnAction.setVisibility(VISIBLE);
        } else {
            mBtnAction.setVisibility(GONE);
        }
        return this;
    }

    public GuideView noAction() {
        mBtnAction.setVisibility(INVISIBLE);
        return this;
    }

    private static class GuidePagerAdapter extends PagerAdapter {

        private List<GuidePage> pages;

        GuidePagerAdapter(List<GuidePage> pages) {
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates a new page view for each position and adds it to the container. The view
            // itself is the key object returned to the pager, which is why isViewFromObject
            // compares by identity and destroyItem removes the object directly.
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.guide_item_view, container, false);
            GuidePage page = pages.get(position);
            ImageView guideImage = (ImageView) view.findViewById(R.id.guide_image);
            TextView guideTitle = (TextView) view.findViewById(R.id.guide_title);
            TextView guideDesc = (TextView) view.findViewById(R.id.guide_desc);
            guideImage.setImageResource(page.iconRes);
            // A titleRes of 0 means the page was built without a title, so the title view keeps
            // its layout text.
            if (page.titleRes != 0) {
                guideTitle.setText(page.titleRes);
            }
            guideDesc.setText(page.descriptionRes);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * titleRes stays 0 when the two-argument constructor is used.
     */
    private static class GuidePage {
        @DrawableRes
        int iconRes;
        @StringRes
        int descriptionRes;
        @StringRes
        int titleRes;

        GuidePage(@DrawableRes int iconRes, @StringRes int descriptionRes) {
            this.iconRes = iconRes;
            this.descriptionRes = descriptionRes;
        }

        GuidePage(@DrawableRes int iconRes, @StringRes int titleRes, @StringRes int descriptionRes) {
            this(iconRes, descriptionRes);
            this.titleRes = titleRes;
        }
    }

}
