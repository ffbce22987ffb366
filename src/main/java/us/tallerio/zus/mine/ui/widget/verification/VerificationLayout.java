/*
 * Base frame for a verifiable form field. It inflates a shared row with a title, an optional icon,
 * a status label and a container, binds them, and reads the title, title-only mode, title colour
 * and icon from XML attributes. It then has the subclass build its input in initView and add it
 * through addVerifyView. checkInvaild takes validity from an external checker if one is set, else
 * from the subclass. updateVerifyState then switches the status, title and icon visibility to
 * match. Value and Result are the types taken by setValue and returned by getValue in the
 * subclasses.
 */
package us.tallerio.zus.mine.ui.widget.verification;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zendesk.sdk.R;

import us.tallerio.zus.AppResources;

public abstract class VerificationLayout<Value, Result> extends FrameLayout implements Verifiable<Value, Result> {

    @InjectView(us.tallerio.zus.elm327.R.id.tv_title)
    TextView mTvTitle;
    @InjectView(us.tallerio.zus.elm327.R.id.tv_verify)
    VerifyTextView mTvVerify;
    @InjectView(R.id.container)
    FrameLayout mContainer;
    @InjectView(us.tallerio.zus.elm327.R.id.img_icon)
    ImageView mImgIcon;

    /**
     * When true, an invalid state hides the title and shows the status label, and any other state
     * restores the title.
     */
    private boolean showTitleOnly;
    /**
     * -1 means no icon attribute was given; it is checked before touching the icon's visibility or
     * click listener.
     */
    private int iconResId = -1;
    private int titleColor = -1;

    /**
     * Optional validity test that, when set, replaces the subclass's own isVerifyInvalid in
     * checkInvaild.
     */
    protected Validatable checker;

    public VerificationLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public VerificationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VerificationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from every constructor, so initView runs before the subclass constructor body and
     * before any subclass field initialisers, which would overwrite values assigned in initView.
     */
    public void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(us.tallerio.zus.elm327.R.layout.widget_verification_layout, this);
        ButterKnife.inject(this);

        // With the null attrs from the one-argument constructor, every read below returns its
        // default: no title, showTitleOnly false, no icon and no title colour.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.VerificationLayout);

        String title;
        boolean hasTitleColor;

        // indices into the VerificationLayout styleable
        try {
            title = typedArray.getString(0);
            showTitleOnly = typedArray.getBoolean(1, false);
            iconResId = typedArray.getResourceId(3, iconResId);
            // hasValue is read separately because the -1 default is also a real colour (opaque
            // white), so the colour alone cannot show whether the attribute was set.
            hasTitleColor = typedArray.hasValue(2);
            titleColor = typedArray.getColor(2, titleColor);
        } finally {
            // Recycling in finally releases the array even if one of the reads throws.
            typedArray.recycle();
        }
        mTvTitle.setText(title);
        if (iconResId != -1) {
            mImgIcon.setImageResource(iconResId);
            mImgIcon.setVisibility(View.VISIBLE);
        }
        if (hasTitleColor) {
            mTvTitle.setTextColor(titleColor);
        }
        initView(context);
    }

    abstract void initView(Context context);

    public void addVerifyView(View view) {
        mContainer.addView(view);
    }

    protected void updateVerifyState(Verification verification) {
        // INVALID and INVALID_PHOTO are passed to the status label; every other state hides it. In
        // title-only mode the title is hidden while invalid and shown otherwise. A configured icon
        // is likewise hidden while invalid and shown otherwise.
        if (verification == Verification.INVALID || verification == Verification.INVALID_PHOTO) {
            mTvVerify.showVerification(verification);
            if (showTitleOnly) {
                mTvTitle.setVisibility(INVISIBLE);
                mTvVerify.setVisibility(VISIBLE);
            }
            if (iconResId != -1) {
                mImgIcon.setVisibility(INVISIBLE);
            }
        } else {
            mTvVerify.setVisibility(INVISIBLE);
            if (showTitleOnly) {
                mTvTitle.setVisibility(VISIBLE);
                mTvVerify.setVisibility(INVISIBLE);
            }
            if (iconResId != -1) {
                mImgIcon.setVisibility(VISIBLE);
            }
        }
    }


    abstract boolean isVerifyInvalid();

    public Validatable getCheck() {
        return checker;
    }

    public void setCheck(Validatable checker) {
        this.checker = checker;
    }


    @Override
    public boolean checkInvaild() {
        // Returns true when invalid, e.g. an empty VerificationEditText makes isVerifyInvalid
        // true, so its status shows INVALID and the method returns true.
        boolean isInvalid = getCheck() != null ? getCheck().isVerifyInvalid() : isVerifyInvalid();
        if (isInvalid) {
            updateVerifyState(Verification.INVALID);
        } else {
            updateVerifyState(Verification.VERIFIED);
        }
        return isInvalid;
    }

    @Override
    public void setIconClick(View.OnClickListener listener) {
        // With no icon attribute the listener is not attached anywhere.
        if (iconResId != -1) {
            mImgIcon.setOnClickListener(listener);
        }
    }
}
