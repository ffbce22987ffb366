/*
 * A form field where the user attaches a photo by camera or gallery, uploads it privately and
 * reports the uploaded file as its value. setValue loads any existing photo and turns tapping on
 * or off. A tap opens a two-item chooser, and the picked image is scaled to the box, shown and
 * uploaded. A successful upload stores the file and reruns the validity check. bindTarget must be
 * given an Activity before the user taps, because the chooser dialog and Paparazzo both use it.
 * Validity depends on uploadedFile existing with a non-empty URL.
 */
package us.tallerio.zus.mine.ui.widget.verification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Single;

import java.io.File;

import us.tallerio.paparazzo.Paparazzo;
import us.tallerio.paparazzo.entity.FileInfo;
import us.tallerio.paparazzo.entity.ResultWrapper;
import us.tallerio.util.CommonUtil;
import us.tallerio.zus.app.tool.LoadingOverlay;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.data.model.VerifyPhotoDO;
import us.tallerio.zus.mine.entity.VerifyItemEntity;
import us.tallerio.zus.mine.ui.widget.SamplePhotoDialog;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.upload.UploadRepository;
import us.tallerio.zus.upload.data.entity.UploadFileDO;
import us.tallerio.zus.util.DisplayUtils;

public class VerificationAddPhoto extends VerificationLayout<VerifyItemEntity, VerifyPhotoDO> {

    /**
     * Set from an existing entity in setValue or from a finished upload. It stays null until one
     * of those happens, and the validity check treats null as invalid.
     */
    UploadFileDO uploadedFile;
    RelativeLayout container;
    TextView tipsText;
    ImageView photoImage;
    TextView sampleText;
    Activity activity;

    @Override
    public VerifyPhotoDO getValue() {
        // Call only once uploadedFile is non-null, e.g. after checkInvaild returned false. It
        // copies url, mime type and name into a new object; a file set through setValue carries
        // only name and url, so its mime type is never set here.
        VerifyPhotoDO photoInfo = new VerifyPhotoDO();
        photoInfo.realmSet$url(uploadedFile.realmGet$url());
        photoInfo.realmSet$mimeType(uploadedFile.realmGet$mimeType());
        photoInfo.realmSet$name(uploadedFile.realmGet$name());
        return photoInfo;
    }

    @Override
    public void setValue(VerifyItemEntity value) {
        // An entity with an empty or null photo name leaves uploadedFile as it was, so an earlier
        // upload or value is kept.
        if (!TextUtils.isEmpty(value.photoName)) {
            uploadedFile = new UploadFileDO();
            uploadedFile.realmSet$name(value.photoName);
            uploadedFile.realmSet$url(value.photoUrl);
            // The private image loads off the main thread, and the view is then stretched to fill
            // the box, unlike a fresh pick, which fitPhotoSize scales to keep its aspect ratio.
            ZusImageLoader.getPrivateImage(value.photoName).compose(Transformers.async())
                    .subscribe(new SimpleObserver<Bitmap>() {

                        @Override
                        public void onNext(Bitmap bitmap) {
                            photoImage.setImageBitmap(bitmap);
                            ViewGroup.LayoutParams layoutParams = photoImage.getLayoutParams();

                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            photoImage.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }

        // Only entities that still need verifying accept taps; otherwise any earlier listener is
        // removed and the photo becomes read-only.
        if (value.needVerify) {
            container.setOnClickListener(this::onContainerClick);
        } else {
            container.setOnClickListener(null);
        }
        tipsText.setText(value.titleRes);
        // The sample link stays clickable either way and opens a dialog showing the entity's
        // iconRes image.
        sampleText.setOnClickListener((view) -> onSampleClick(value, view));
    }

    private void onContainerClick(View view) {
        showPhotoOptions();
    }

    private void onSampleClick(VerifyItemEntity entity, View view) {
        SamplePhotoDialog dialog = SamplePhotoDialog.start(getContext());
        dialog.show();
        dialog.setPhotoId(entity.iconRes);
    }

    @Override
    public boolean checkInvaild() {
        // A checker set through setCheck replaces the field's own test, as in the base method;
        // failures are marked INVALID_PHOTO instead of INVALID, so the status label shows that
        // constant's text.
        boolean isInvalid = getCheck() != null ? getCheck().isVerifyInvalid() : isVerifyInvalid();
        if (isInvalid) {
            updateVerifyState(Verification.INVALID_PHOTO);
        } else {
            updateVerifyState(Verification.VERIFIED);
        }
        return isInvalid;
    }


    public VerificationAddPhoto(@NonNull Context context) {
        super(context);
    }

    public VerificationAddPhoto(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationAddPhoto(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void initView(Context context) {
        // This runs from the base constructor. The fields it assigns have no initialisers, so the
        // rest of this subclass's construction does not overwrite them. The content is inflated
        // without a parent and then placed in the base container.
        View content = LayoutInflater.from(context).inflate(R.layout.widget_verify_add_photo, null);
        container = (RelativeLayout) content.findViewById(R.id.rl_photo);
        tipsText = (TextView) content.findViewById(R.id.tv_tips);
        photoImage = (ImageView) content.findViewById(R.id.img_photo);
        sampleText = (TextView) content.findViewById(R.id.tv_sample);
        sampleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        addVerifyView(content);
    }

    @Override
    public boolean isVerifyInvalid() {

        return uploadedFile == null || TextUtils.isEmpty(uploadedFile.realmGet$url());
    }

    /**
     * Left empty; this field shows its state only through updateVerifyState from checkInvaild.
     */
    @Override
    public void setVerificationState(Verification verification) {
    }

    /**
     * Passes the given number through DisplayUtils.dp2px and applies the result as the photo box
     * height, leaving its width as laid out.
     */
    public void setLayoutHeight(int dimenId) {
        int height = DisplayUtils.dp2px(dimenId);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }

    /**
     * Scales the picked image to fit the box's width and height, each less 4 dp, keeping its
     * aspect ratio. Example: 600x300 px available and a 4000x3000 photo give scale min(0.15, 0.1)
     * = 0.1, so 400x300. The box must already be laid out, because getWidth and getHeight return 0
     * before layout.
     */
    private void fitPhotoSize(int width, int height) {
        int maxWidth = container.getWidth() - CommonUtil.dip2px(getContext(), 4.0F);
        int maxHeight = container.getHeight() - CommonUtil.dip2px(getContext(), 4.0F);
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        // The cast requires photoImage's parent in widget_verify_add_photo to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoImage.getLayoutParams();
        layoutParams.width = (int) (width * scale);
        layoutParams.height = (int) (height * scale);
        photoImage.setLayoutParams(layoutParams);
    }

    public void bindTarget(Activity activity) {
        this.activity = activity;
    }

    private void showPhotoOptions() {
        // The dialog is built on the bound activity, so bindTarget must have run before the
        // container is tapped.
        new MaterialDialog.Builder(activity)
                .items(R.array.take_photo_list)
                .itemsCallback(this::onPhotoOptionSelected)
                .show();
    }

    private void onPhotoOptionSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        // Indexes follow the take_photo_list array: 0 takes a new photo, 1 picks an existing one,
        // and any other index does nothing.
        switch (which) {
            case 0:
                Single<ResultWrapper<Activity, FileInfo>> take = Paparazzo.takePhoto(activity);
                handlePaparazzoResult(take);
                break;
            case 1:
                Single<ResultWrapper<Activity, FileInfo>> select = Paparazzo.selectPhoto(activity);

                handlePaparazzoResult(select);
                break;
            default:
                break;
        }
    }

    /**
     * On success the file is sized from its own reported dimensions, then displayed, then
     * uploaded. A cancelled pick ends silently, and any other error shows operation_failed through
     * Parrot.chirp.
     */
    private void handlePaparazzoResult(Single<ResultWrapper<Activity, FileInfo>> result) {
        result.subscribe(new SimpleSingleObserver<ResultWrapper<Activity, FileInfo>>() {
            @Override
            public void onSuccess(ResultWrapper<Activity, FileInfo> resultWrapper) {
                FileInfo fileInfo = resultWrapper.data();
                File file = fileInfo.getFile();
                fitPhotoSize(fileInfo.getWidth(), fileInfo.getHeight());
                ZusImageLoader.display(file, photoImage);
                uploadPhoto(file);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (throwable instanceof Paparazzo.ActionCancelledException) {
                    // ignore cancel
                    return;
                }
                Parrot.chirp(R.string.operation_failed);
            }
        });
    }


    /**
     * The upload is composed with Transformers.async and Transformers.waiting. On success the
     * returned file replaces uploadedFile and checkInvaild refreshes the status. On error the
     * loading overlay is hidden and uploadedFile keeps its previous value.
     */
    private void uploadPhoto(File imageFile) {
        UploadRepository.get().uploadPrivate(imageFile)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .subscribe(new SimpleSingleObserver<UploadFileDO>() {
                    @Override
                    public void onSuccess(UploadFileDO uploadFile) {
                        uploadedFile = uploadFile;
                        checkInvaild();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LoadingOverlay.hide();
                    }
                });
    }
}
