/*
 * A clickable row that shows an optional icon, a title and optional top and bottom divider lines.
 * The constructors read styled attributes, inflate the row layout into this view and bind its
 * children. The view is its own click listener. When a target activity class has been set, a click
 * hands DelayedClose.closeDelay a callback that starts that activity.
 */
package us.tallerio.zus.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.app.ui.event.DelayedClose;
import us.tallerio.zus.elm327.R;

public class DrawerItemView extends RelativeLayout implements View.OnClickListener {

    protected String title;
    @DrawableRes
    private int iconRes;

    private Class<? extends Activity> jumpTarget;
    @InjectView(R.id.img_icon)
    ImageView mImgIcon;
    @InjectView(R.id.line_bottom)
    View mLineBottom;
    @InjectView(R.id.line_top)
    View mLineTop;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    public DrawerItemView(Context context) {
        this(context, null);
    }

    public DrawerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Attribute indices: 2 is the title, 1 the icon resource (-1 when absent), 0 the bottom line
     * (hidden by default) and 3 the top line (shown by default). The attributes are read and
     * recycled first. Inflation must come before ButterKnife.inject, and injection before any use
     * of the bound fields.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.DrawerItemView);
        title = a.getString(2);
        iconRes = a.getResourceId(1, -1);
        boolean showBottomLine = a.getBoolean(0, false);
        boolean showTopLine = a.getBoolean(3, true);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.item_drawer_setting, this);
        ButterKnife.inject(this);

        // The value -1 means no icon was given; the icon view then keeps the visibility set in the
        // layout.
        if (iconRes != -1) {
            mImgIcon.setImageResource(iconRes);
            mImgIcon.setVisibility(VISIBLE);
        }
        mLineBottom.setVisibility(showBottomLine ? VISIBLE : GONE);
        mLineTop.setVisibility(showTopLine ? VISIBLE : GONE);
        mTvTitle.setText(title);

        setOnClickListener(this);
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so the previous text stays shown.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mTvTitle.setText(title);
        mTvTitle.setVisibility(VISIBLE);
    }

    public void setIcon(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return;
        }

        mImgIcon.setVisibility(VISIBLE);
        // When an icon resource was set in XML, it is passed to ZusImageLoader.display along with
        // the icon string; otherwise only the string is passed.
        if (iconRes != -1) {
            ZusImageLoader.display(icon, iconRes, mImgIcon);
        } else {
            ZusImageLoader.display(icon, mImgIcon);
        }
    }

    public final void setJumpTarget(@NonNull Class<? extends Activity> target) {
        jumpTarget = target;
        createJumpIntent();
    }

    private Intent createJumpIntent() {
        // Returns null when no target has been set.
        return jumpTarget != null ? new Intent(getContext(), jumpTarget) : null;
    }

    @Override
    public void onClick(View v) {
        // jumpTarget is read inside the callback, so the value at callback time counts, and a row
        // without a target does nothing.
        DelayedClose.closeDelay(v, new DelayedClose.OnCloseListener() {
            @Override
            public void did() {
                if (jumpTarget != null) {
                    Intent intent = createJumpIntent();
                    if (intent != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
    }
}
