/*
 * Shows a push message as a full-image dialog that is raised through AlerterCenter, with the
 * PushBean passed as a serialized fragment argument. alert() packs the bean, and onAttach refuses
 * any host context that is not an AlerterCenter. When the view is ready, the image is loaded, or
 * the dialog closes at once if there is no image, and the push-ad notice is cancelled. Tapping the
 * image closes the dialog and opens its URL in AdActivity when one is set; tapping close only
 * dismisses.
 */
package us.tallerio.zus.app.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.zus.app.common.data.PushBean;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.app.tool.alarm.AlerterCenter;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.app.ui.AdActivity;
import us.tallerio.zus.elm327.R;

public class CommonPushDialog extends AlerterCenter.AlertFragment {

    private static final String TAG = "CommonPushDialog";

    /**
     * Bundle key that alert() writes the PushBean under and getPushBean() reads it back from.
     */
    private static final String PUSH_INFO_KEY = "PARAM_PUSH_INFO";

    @InjectView(R.id.img_content)
    ImageView mImgContent;

    public static void alert(Context context, PushBean info) {
        Bundle args = new Bundle();
        args.putSerializable(PUSH_INFO_KEY, info);
        AlerterCenter.alert(context, CommonPushDialog.class, args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here means show(AppCompatActivity) below only works when that activity is also
        // an AlerterCenter.
        if (!(context instanceof AlerterCenter)) {
            throw new RuntimeException("use AlerterCenter.alert(context, this fragment.class) to show this dialog anywhere");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ZUSDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_push, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        PushBean pushBean = getPushBean();
        // Without a bean the image is left as inflated and the dialog stays open.
        if (pushBean != null) {
            if (!TextUtils.isEmpty(pushBean.getContent_img())) {
                mImgContent.setVisibility(View.VISIBLE);
                ZusImageLoader.display(pushBean.getContent_img(), mImgContent);
            } else {
                // A push with no image has nothing to show, so the dialog closes right away.
                dismiss();
            }
        }

        // Runs whether or not an image was found, so opening this dialog always cancels the
        // PUSH_AD notice.
        NoticeManager.getInstance().cancel(NoticeType.PUSH_AD);

    }

    /**
     * Returns null when the fragment has no arguments or the key is absent, for example when it
     * was not created through alert().
     */
    private PushBean getPushBean() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return (PushBean) bundle.getSerializable(PUSH_INFO_KEY);
        }
        return null;
    }

    @OnClick(R.id.img_content)
    void clickImg() {
        dismiss();
        PushBean pushBean = getPushBean();
        // Without a content URL the tap only closes the dialog.
        if (pushBean != null && !TextUtils.isEmpty(pushBean.getContent_url())) {
            AdActivity.startPushDialog(getContext(), pushBean.getContent_url());
        }
    }

    @OnClick(R.id.img_close)
    void clickGo() {
        dismiss();
    }

    /**
     * Uses TAG as the fragment tag; onAttach still rejects an activity that is not an
     * AlerterCenter.
     */
    public void show(@NonNull AppCompatActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mImgContent so that the destroyed view is not kept through that field.
        ButterKnife.reset(this);
    }

}
