/*
 * Shows one sample photo in a themed dialog with a button that dismisses it. start only constructs
 * the dialog; the layout and view injection happen in onCreate, which Android runs when the dialog
 * is created or first shown. Until then mImageView is null, so setPhotoId must come after that
 * point.
 */
package us.tallerio.zus.mine.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.component.ThemedDialog;

public class SamplePhotoDialog extends ThemedDialog {

    public static SamplePhotoDialog start(Context context) {
        return new SamplePhotoDialog(context);
    }

    public SamplePhotoDialog(Context context) {
        super(context);
    }

    @InjectView(R.id.imageView)ImageView mImageView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_sample);
        ButterKnife.inject(this);
    }

    public SamplePhotoDialog setPhotoId(@DrawableRes int photoId) {
        // Ids of zero or below leave the image unchanged; returning this allows chained calls.
        if (photoId > 0) {
            mImageView.setImageResource(photoId);
        }
        return this;
    }

    @OnClick(R.id.btn_known)
    public void clickKnown() {
        dismiss();
    }

}
