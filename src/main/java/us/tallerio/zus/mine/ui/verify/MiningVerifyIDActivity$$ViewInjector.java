/*
 * Binds the twelve views of the ID verification form to the activity's fields and connects the
 * submit button to the activity's submit method. Each view is found by resource id in the source
 * and cast to its field's type. The submit view gets its listener immediately after it is found,
 * before the remaining fields are bound. reset nulls the same twelve fields but leaves the
 * listener in place on the submit view.
 */
package us.tallerio.zus.mine.ui.verify;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.widget.verification.VerificationAddPhoto;
import us.tallerio.zus.mine.ui.widget.verification.VerificationCountry;
import us.tallerio.zus.mine.ui.widget.verification.VerificationEditText;
import us.tallerio.zus.mine.ui.widget.verification.VerificationSpinner;
import us.tallerio.zus.mine.ui.widget.verification.VerificationTextView;
import us.tallerio.zus.mine.ui.widget.verification.VerifyTextView;

public class MiningVerifyIDActivity$$ViewInjector<T extends MiningVerifyIDActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text names both the field and the method, so a missing button id is reported against
        // both bindings.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled and re-enabled on the main loop. A fast double tap therefore reaches submit
        // once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              // target is final and captured, so this click runs the activity's submit, which
              // validates the form before anything is sent.
              target.submit();
            }
          });
        view = finder.findRequiredView(source, R.id.tv_verify_state, "field 'mTvVerifyState'");
        target.mTvVerifyState = finder.castView(view, R.id.tv_verify_state, "field 'mTvVerifyState'");
        view = finder.findRequiredView(source, R.id.v_first_name, "field 'mVFirstName'");
        target.mVFirstName = finder.castView(view, R.id.v_first_name, "field 'mVFirstName'");
        view = finder.findRequiredView(source, R.id.v_last_name, "field 'mVLastName'");
        target.mVLastName = finder.castView(view, R.id.v_last_name, "field 'mVLastName'");
        view = finder.findRequiredView(source, R.id.v_birthday, "field 'mVBirthday'");
        target.mVBirthday = finder.castView(view, R.id.v_birthday, "field 'mVBirthday'");
        view = finder.findRequiredView(source, R.id.v_gender, "field 'mVGender'");
        target.mVGender = finder.castView(view, R.id.v_gender, "field 'mVGender'");
        view = finder.findRequiredView(source, R.id.v_id_type, "field 'mVIdType'");
        target.mVIdType = finder.castView(view, R.id.v_id_type, "field 'mVIdType'");
        view = finder.findRequiredView(source, R.id.v_nationality, "field 'mVNationality'");
        target.mVNationality = finder.castView(view, R.id.v_nationality, "field 'mVNationality'");
        view = finder.findRequiredView(source, R.id.v_id_no, "field 'mVIdNo'");
        target.mVIdNo = finder.castView(view, R.id.v_id_no, "field 'mVIdNo'");
        view = finder.findRequiredView(source, R.id.v_front_photo, "field 'mVFrontPhoto'");
        target.mVFrontPhoto = finder.castView(view, R.id.v_front_photo, "field 'mVFrontPhoto'");
        view = finder.findRequiredView(source, R.id.v_handheld_photo, "field 'mVHandheldPhoto'");
        target.mVHandheldPhoto = finder.castView(view, R.id.v_handheld_photo, "field 'mVHandheldPhoto'");
        view = finder.findRequiredView(source, R.id.tv_photo_tips, "field 'mTvPhotoTips'");
        target.mTvPhotoTips = finder.castView(view, R.id.tv_photo_tips, "field 'mTvPhotoTips'");
    }

    /**
     * Runs when the views are released; the activity must not touch these fields after this call.
     */
    @Override public void reset(T target) {
        target.mBtnSubmit = null;
        target.mTvVerifyState = null;
        target.mVFirstName = null;
        target.mVLastName = null;
        target.mVBirthday = null;
        target.mVGender = null;
        target.mVIdType = null;
        target.mVNationality = null;
        target.mVIdNo = null;
        target.mVFrontPhoto = null;
        target.mVHandheldPhoto = null;
        target.mTvPhotoTips = null;
    }
}
