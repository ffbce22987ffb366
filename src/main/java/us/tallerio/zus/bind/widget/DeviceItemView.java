/*
 * Custom row showing a left icon, centred text and a right selection icon inside a background
 * container. It is configured from XML attributes and toggled between a selected and an unselected
 * look. The constructor reads the styleable attributes and then calls setItemSelected, which
 * relies on the icon ids read just before it.
 */
package us.tallerio.zus.bind.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.elm327.R;

public class DeviceItemView extends RelativeLayout {
    private RelativeLayout container;
    private ImageView rightIcon;
    private ImageView leftIcon;
    private TextView contentText;


    private int selectedIconRes;
    private int unselectedIconRes;

    public DeviceItemView(Context context) {
        this(context, null);

    }

    public DeviceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.device_item_layout, this, true);
        leftIcon = findViewById(R.id.img_left);
        rightIcon = findViewById(R.id.img_right);
        contentText = findViewById(R.id.text_center);
        container = findViewById(R.id.parent_layout);
        // Attributes are read by index: 0 is the text, 1 the left icon, 2 the selected icon, 3 the
        // unselected icon and 4 the selected flag.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.DeviceItemView);
        if (typedArray != null) {
            // -1 marks an absent attribute; these two must be read before setItemSelected below,
            // which falls back to default icons when they are -1.
            selectedIconRes = typedArray.getResourceId(2, -1);
            unselectedIconRes = typedArray.getResourceId(3, -1);
            boolean isItemSelected = typedArray.getBoolean(4, false);
            setItemSelected(isItemSelected);
            String contentStr = typedArray.getString(0);
            // An empty or missing text leaves whatever text the layout defines.
            if (!TextUtils.isEmpty(contentStr)) {
                contentText.setText(contentStr);
            }

            int iconResId = typedArray.getResourceId(1, -1);
            // Without an icon attribute, the left icon falls back to the charge icon.
            if (iconResId == -1) {
                leftIcon.setImageResource(R.drawable.charge_icon);
            } else {
                leftIcon.setImageResource(iconResId);
            }
            // Recycled once every index has been read; the array must not be used afterwards.
            typedArray.recycle();


        }
    }

    /**
     * Switches the background, right icon, text colour and left icon opacity together; an alpha of
     * 100 out of 255 dims the left icon to about 39% when the row is selected.
     */
    public void setItemSelected(boolean isSelected) {
        if (isSelected) {
            container.setBackgroundResource(R.drawable.bg_item_selected_true);
            if (selectedIconRes == -1) {
                rightIcon.setImageResource(R.drawable.have_add);
            } else {
                rightIcon.setImageResource(selectedIconRes);
            }
            contentText.setTextColor(getResources().getColor(R.color.text_gray));
            leftIcon.setAlpha(100);
        } else {
            container.setBackgroundResource(R.drawable.bg_item_selected_false);
            if (unselectedIconRes == -1) {
                rightIcon.setImageResource(R.drawable.no_add);
            } else {
                rightIcon.setImageResource(unselectedIconRes);
            }
            contentText.setTextColor(Color.WHITE);
            leftIcon.setAlpha(255);
        }
    }

    public void setContentTv(String content) {
        contentText.setText(content);
    }

    public void setIconImage(int res) {
        leftIcon.setImageResource(res);
    }
}
