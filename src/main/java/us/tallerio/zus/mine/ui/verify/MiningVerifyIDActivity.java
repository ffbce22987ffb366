/*
 * Lets the user fill in and submit an identity verification for mining. onCreate takes the mining
 * service from the account manager, registers the nine input widgets in verifiables and marks them
 * unverified, then loads any existing record for the latest user id. showIdVerification copies a
 * non-empty record into the widgets and turns the birthday and nationality pickers on or off,
 * depending on whether the state still needs verification. It then pushes that state to every
 * widget. Submitting validates every widget and asks for confirmation in a dialog. It then posts a
 * VerifyIDDO built from the widget values, and the reply is shown the same way and announced as a
 * VerificationEvent.
 */
package us.tallerio.zus.mine.ui.verify;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.data.GenderType;
import us.tallerio.zus.mine.data.IDType;
import us.tallerio.zus.mine.data.model.VerifyIDDO;
import us.tallerio.zus.mine.data.model.IdVerificationWrapper;
import us.tallerio.zus.mine.entity.MiningLabelEntity;
import us.tallerio.zus.mine.entity.VerifyItemEntity;
import us.tallerio.zus.mine.math.TimeFormatter;
import us.tallerio.zus.mine.service.MiningService;
import us.tallerio.zus.mine.ui.dialog.MiningDialogs;
import us.tallerio.zus.mine.ui.event.EmailEvent;
import us.tallerio.zus.mine.ui.event.VerificationEvent;
import us.tallerio.zus.mine.ui.main.MiningNationalityActivity;
import us.tallerio.zus.mine.ui.widget.verification.Verifiable;
import us.tallerio.zus.mine.ui.widget.verification.Verification;
import us.tallerio.zus.mine.ui.widget.verification.VerificationAddPhoto;
import us.tallerio.zus.mine.ui.widget.verification.VerificationCountry;
import us.tallerio.zus.mine.ui.widget.verification.VerificationEditText;
import us.tallerio.zus.mine.ui.widget.verification.VerificationSpinner;
import us.tallerio.zus.mine.ui.widget.verification.VerificationTextView;
import us.tallerio.zus.mine.ui.widget.verification.VerifyTextView;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.LanguageManager;

public class MiningVerifyIDActivity extends ZusActivity {

    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;
    @InjectView(R.id.tv_verify_state)
    VerifyTextView mTvVerifyState;
    @InjectView(R.id.v_first_name)
    VerificationEditText mVFirstName;
    @InjectView(R.id.v_last_name)
    VerificationEditText mVLastName;
    @InjectView(R.id.v_birthday)
    VerificationTextView mVBirthday;
    @InjectView(R.id.v_gender)
    VerificationSpinner mVGender;
    @InjectView(R.id.v_id_type)
    VerificationSpinner mVIdType;
    @InjectView(R.id.v_nationality)
    VerificationCountry mVNationality;
    @InjectView(R.id.v_id_no)
    VerificationEditText mVIdNo;
    @InjectView(R.id.v_front_photo)
    VerificationAddPhoto mVFrontPhoto;
    @InjectView(R.id.v_handheld_photo)
    VerificationAddPhoto mVHandheldPhoto;
    @InjectView(R.id.tv_photo_tips)
    TextView mTvPhotoTips;

    @Inject
    private AccountManager accountManager;
    /**
     * Set in onCreate from the account manager; null until then.
     */
    private MiningService miningManager;
    /**
     * Holds the nine input widgets in form order. Validation and state updates walk this list, so
     * a widget left out of it is never checked or locked.
     */
    List<Verifiable> verifiables = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MiningVerifyIDActivity.class));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mining_verify_id;
    }

    /**
     * setupForm must run before loadIdVerification: it fills verifiables, which every later
     * state update iterates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mining_verification_id_title);
        miningManager = accountManager.getMiningManager();
        setupForm();
        loadIdVerification();
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    private void setupForm() {
        // The order here is also the validation order, so the first name is checked first.
        Collections.addAll(verifiables, mVFirstName, mVLastName, mVBirthday, mVGender, mVIdType,
                mVNationality, mVIdNo, mVFrontPhoto, mVHandheldPhoto);
        // Before any record loads, the photo widgets hold entries created from null instead of
        // staying unset.
        mVFrontPhoto.setValue(VerifyItemEntity.createIDFront(null));
        mVHandheldPhoto.setValue(VerifyItemEntity.createIDHandheld(null));
        mVFrontPhoto.bindTarget(this);
        mVHandheldPhoto.bindTarget(this);
        // The form starts unverified: the state text is hidden and the submit button keeps its
        // layout visibility.
        updateVerificationState(Verification.UNVERIFIED);
        mVBirthday.setOnClickListener(this::onBirthdayClicked);
        mVNationality.setOnClickListener(this::onNationalityClicked);
    }

    /**
     * Only onNext is handled; if the load fails, the form keeps the unverified state from
     * setupForm.
     */
    private void loadIdVerification() {
        miningManager.getIDVerify(accountManager.getLatestUserId())
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .compose(Transformers.waiting())
                .subscribe(new SimpleObserver<IdVerificationWrapper>() {
                    @Override
                    public void onNext(IdVerificationWrapper wrapper) {
                        showIdVerification(wrapper);
                    }
                });
    }

    private void submitIdVerification(VerifyIDDO info) {
        miningManager.postIdVerify(info)
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .compose(Transformers.waiting())
                .subscribe(new SimpleObserver<IdVerificationWrapper>() {
                    @Override
                    public void onNext(IdVerificationWrapper wrapper) {
                        showIdVerification(wrapper);
                        // The event is posted only after the form shows the new state, and it
                        // carries that same verification.
                        new VerificationEvent(wrapper.getVerification()).action();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed post leaves the form as it was and shows the operation-failed
                        // message.
                        Parrot.chirp(R.string.operation_failed);
                    }
                });
    }

    private void showIdVerification(IdVerificationWrapper wrapper) {
        Verification state = wrapper.getVerification();
        // An empty record leaves the field values alone, but the picker listeners and the state
        // below are still applied.
        if (wrapper.isNotEmpty()) {
            mVFirstName.setValue(wrapper.getFirstName());
            mVLastName.setValue(wrapper.getLastName());
            mVBirthday.setValue(wrapper.getBirth());
            mVIdNo.setValue(wrapper.getIDNumber());
            // Each spinner gets every allowed option together with the record's current choice.
            Pair<List<String>, String> selectGender = new Pair<>(GenderType.listValues(), wrapper.getGender());
            mVGender.setValue(selectGender);
            Pair<List<String>, String> selectType = new Pair<>(IDType.listValues(), wrapper.getIDType());
            mVIdType.setValue(selectType);
            setNationality(wrapper.getNationality());
            mVFrontPhoto.setValue(VerifyItemEntity.createIDFront(wrapper));
            mVHandheldPhoto.setValue(VerifyItemEntity.createIDHandheld(wrapper));
        }
        // Birthday and nationality stay clickable only while the state needs verification;
        // otherwise their listeners are removed.
        if (state.isNeedVerify()) {
            mVBirthday.setOnClickListener(this::onBirthdayClicked);
            mVNationality.setOnClickListener(this::onNationalityClicked);
        } else {
            mVBirthday.setOnClickListener(null);
            mVNationality.setOnClickListener(null);
        }
        updateVerificationState(state);
    }

    private void onBirthdayClicked(View view) {
        showDatePicker(mVBirthday);
    }

    private void onNationalityClicked(View view) {
        MiningNationalityActivity.start(this);
    }

    // Shows the country code together with its name in the app's language
    private void setNationality(String countryCode) {
        Locale locale = LanguageManager.getCustomLocale();
        // A locale with an empty language and only a country gives the country's name: code DE
        // with an English locale gives Germany.
        String countryName = new Locale("", countryCode)
                .getDisplayName(locale);
        MiningLabelEntity entity = new MiningLabelEntity(countryCode, countryName);
        mVNationality.setValue(entity);
    }

    /**
     * Worked cases. UNVERIFIED hides the state text and leaves the button alone. VERIFY_FAILED
     * shows the state and hides the button, then shows it again. VERIFIED shows the state, hides
     * the button and hides the photo tips. Any other state shows the state and hides the button.
     */
    private void updateVerificationState(Verification verification) {
        for (Verifiable verifiable : verifiables) {
            verifiable.setVerificationState(verification);
        }
        // Nothing here shows the photo tips or the button again once they are hidden, except in
        // the VERIFY_FAILED case for the button.
        if (verification == Verification.UNVERIFIED) {
            mTvVerifyState.setVisibility(View.GONE);
        } else {
            mTvVerifyState.setVisibility(View.VISIBLE);
            mTvVerifyState.showVerification(verification);
            mBtnSubmit.setVisibility(View.GONE);
        }
        if (verification == Verification.VERIFY_FAILED) {
            mBtnSubmit.setVisibility(View.VISIBLE);
        }
        if (verification == Verification.VERIFIED) {
            mTvPhotoTips.setVisibility(View.GONE);
        }
    }

    private void showDatePicker(final VerificationTextView entity) {
        // The picker opens at the date parsed from the field's current text.
        Calendar calendar = TimeFormatter.formatString2Date(entity.getValue());
        DatePickerDialog datePicker = new DatePickerDialog(this,
                (view, year, month, dayOfMonth) ->
                        onDateSet(entity, view, year, month, dayOfMonth), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    /**
     * month is the picker's zero-based value, for example 0 for January, and it is passed
     * unchanged to formatDate2String.
     */
    private static void onDateSet(VerificationTextView entity, DatePicker view,
                                  int year, int month, int day) {
        String date = TimeFormatter.formatDate2String(year, month, day);
        entity.setValue(date);
    }

    private VerifyIDDO buildVerifyRequest() {
        VerifyIDDO info = new VerifyIDDO();
        // The user id is read again when the request is built, not kept from load time.
        info.userId = accountManager.getLatestUserId();
        info.firstName = mVFirstName.getValue();
        info.lastName = mVLastName.getValue();
        // Gender and ID type pass through lowCaseAndReplaceBlink before sending; the other text
        // fields are sent exactly as read.
        info.gender = TimeFormatter.lowCaseAndReplaceBlink(mVGender.getValue());
        info.nationality = mVNationality.getValue();
        info.idNumber = mVIdNo.getValue();
        info.idType = TimeFormatter.lowCaseAndReplaceBlink(mVIdType.getValue());
        info.birth = mVBirthday.getValue();
        info.frontPhoto = mVFrontPhoto.getValue();
        info.handheldPhoto = mVHandheldPhoto.getValue();
        return info;
    }

    private boolean checkAllValid() {
        // Stops at the first widget whose checkInvaild returns true, so widgets after it are not
        // checked. An empty list counts as valid.
        for (Verifiable verifiable : verifiables) {
            if (verifiable.checkInvaild()) {
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (checkAllValid()) {
            // Nothing is sent until the dialog calls onSubmitConfirmed; an invalid form shows no
            // dialog.
            MiningDialogs.showSubmitWarningDialog(this, this::onSubmitConfirmed);
        }
    }

    private void onSubmitConfirmed(DialogInterface dialog, int which) {
        // The request is built when the user confirms, so edits made while the dialog was open are
        // included.
        submitIdVerification(buildVerifyRequest());
    }

    // Event bus callback delivering the selected country code
    public void onEventMainThread(EmailEvent event) {
        // This replaces the nationality even when the picker listeners have been removed.
        setNationality(event.countryCode);
    }
}
