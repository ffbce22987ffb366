/*
 * Builds one row from a fixed layout holding a title, a description, an image and an arrow, filled
 * in from XML attributes. The constructor inflates the layout, finds the four child views and
 * reads four resource ids from the MountingItemView styleable. An unset title or description keeps
 * the layout's own text, and an unset arrow falls back to mounting_item_right.
 */
package us.tallerio.zus.cam.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.elm327.R;

/**
 * BCAM挂载位置单项自定义布局
 */
public class MountingItemView extends RelativeLayout {

    private TextView titleView;
    private TextView contentDescView;
    private ImageView arrowView;
    private ImageView contentImageView;
    private int contentImageRes;
    private int arrowRes;
    private int contentDescRes;
    private int titleRes;

    public MountingItemView(Context context) {
        this(context, null);
    }

    public MountingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.mounting_item_view, this, true);
        titleView = (TextView) findViewById(R.id.mounting_item_title);
        contentDescView = (TextView) findViewById(R.id.mounting_item_content_desc);
        arrowView = (ImageView) findViewById(R.id.mounting_item_in);
        contentImageView = (ImageView) findViewById(R.id.mounting_item_content_img);

        // The indices are positions in the styleable array. This code reads 0 as the arrow, 1 as
        // the description, 2 as the image and 3 as the title, each giving -1 when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.MountingItemView);
        if (a != null) {
            contentImageRes = a.getResourceId(2, -1);
            contentImageView.setImageResource(contentImageRes);
            arrowRes = a.getResourceId(0, -1);
            if (arrowRes == -1) {
                arrowView.setImageResource(R.drawable.mounting_item_right);
            } else {
                arrowView.setImageResource(arrowRes);
            }
            contentDescRes = a.getResourceId(1, -1);
            if (contentDescRes != -1) {
                contentDescView.setText(contentDescRes);
            }
            titleRes = a.getResourceId(3, -1);
            if (titleRes != -1) {
                titleView.setText(titleRes);
            }

            // The TypedArray must be recycled once the reads are done so that it can be reused.
            a.recycle();
        }

    }
}
