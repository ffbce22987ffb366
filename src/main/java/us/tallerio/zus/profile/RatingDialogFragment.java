/*
 * Shows a five-star rating dialog and routes the user by score. Five stars leads to a store page;
 * any lower score leads to the request screen. The rating bar listener swaps the face image, the
 * texts and the call-to-action panel, and records the choice in selectedRating. Tapping that panel
 * calls onClick, which opens the matching destination, tracks the star count and dismisses. Both
 * show methods set the static showing flag, and onDestroyView clears it, so callers can check
 * whether a dialog is up.
 */
package us.tallerio.zus.profile;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import java.util.List;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rating.review.RatingManager;
import us.tallerio.zus.rating.review.ReviewPush;
import us.tallerio.zus.rating.state.rule.RatingRule;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.util.StoreLinks;

public class RatingDialogFragment extends DialogFragment {
    @InjectView(R.id.ratingBar)
    RatingBar ratingBar;
    @InjectView(R.id.text_view_rating_main_content)
    TextView ratingMainContentTextView;
    @InjectView(R.id.layout_rating_dialog_main)
    RelativeLayout ratingDialogMain;
    @InjectView(R.id.rating_dialog_textView)
    TextView ratingDialogTextView;
    @InjectView(R.id.rating_dialog_image)
    ImageView ratingDialogImage;
    @InjectView(R.id.rating_dialog_developer_face)
    ImageView ratingDialogDeveloperFace;
    @Inject
    VehicleManager vehicleManager;
    @Inject
    AppDataSource configStore;

    /**
     * Shared by all instances: true from show() or showAllowingStateLoss() until a dialog's view
     * is destroyed.
     */
    public static boolean showing;

    /**
     * Stays NONE until the user moves the rating bar, so a panel tap before that only dismisses.
     */
    private Rating selectedRating = Rating.NONE;

    public static boolean isShowing() {
        return showing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ZUSDialogTheme);
        // Injection happens here, before any click can reach openStore(), which reads
        // vehicleManager and configStore.
        AppInjector.inject(this);
        // Clears the manager's pending-show flag as soon as the dialog is created.
        RatingManager.getInstance().setNeedShowRatingDialog(false);
        TrackingEvents.ratingDialog.track();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rating, container, false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        showing = true;
    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // Adds the fragment directly instead of calling the superclass, and commits with state
        // loss allowed, so it does not throw after the host has saved its state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
        showing = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.inject(this, view);
        // A stray tap outside the dialog does not close it before the user rates.
        getDialog().setCanceledOnTouchOutside(false);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float is truncated, so 4.5 becomes 4; only a full fifth star counts as GOOD.
                int intRating = (int) rating;
                switch (intRating) {
                    case 1:
                        ratingDialogDeveloperFace.setImageDrawable(ResourceUtils.getDrawable(R.drawable.star_1_icon_face));
                        break;
                    case 2:
                        ratingDialogDeveloperFace.setImageDrawable(ResourceUtils.getDrawable(R.drawable.star_2_icon_face));
                        break;
                    case 3:
                        ratingDialogDeveloperFace.setImageDrawable(ResourceUtils.getDrawable(R.drawable.star_3_icon_face));
                        break;
                    case 4:
                        ratingDialogDeveloperFace.setImageDrawable(ResourceUtils.getDrawable(R.drawable.star_4_icon_face));
                        break;
                    case 5:
                        ratingDialogDeveloperFace.setImageDrawable(ResourceUtils.getDrawable(R.drawable.star_5_icon_face));
                        break;
                    // Covers 0, which is reached when the bar is cleared, and any value outside
                    // 1–5; both reuse the one-star face.
                    default:
                        ratingDialogDeveloperFace.setImageDrawable(ResourceUtils.getDrawable(R.drawable.star_1_icon_face));
                        break;
                }
                // Exactly five stars selects the store path; every other value, including 0,
                // selects feedback.
                if (intRating == 5) {
                    ratingDialogMain.setBackgroundResource(R.color.rating_dialog_confirm_background);
                    ratingDialogImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.rating_dialog_confirm));
                    ratingDialogMain.setBackgroundResource(R.drawable.bg_common_dialog_rating_bottom_confirm);
                    ratingMainContentTextView.setText(getString(R.string.rate_dialog_rating_recommend));
                    ratingDialogMain.setVisibility(View.VISIBLE);
                    ratingDialogTextView.setText(getString(R.string.rate_dialog_rating_go_to_store));
                    selectedRating = Rating.GOOD;
                } else {
                    ratingDialogMain.setBackgroundResource(R.drawable.bg_common_dialog_rating_bottom_feedback);
                    ratingDialogImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.rating_dialog_feedback));
                    ratingDialogTextView.setText(getString(R.string.rate_dialog_rating_feedback));
                    ratingMainContentTextView.setText(getString(R.string.rate_dialog_rating_recommend_feedback));
                    ratingDialogMain.setVisibility(View.VISIBLE);
                    selectedRating = Rating.BAD;
                }
            }
        });
        // Cancels the pending rating-review notice once the dialog is on screen, so the user is
        // not prompted both ways.
        NoticeManager.getInstance().cancel(NoticeType.RATING_REVIEW);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Cleared here rather than in dismiss(), so it also resets when the view is torn down some
        // other way.
        showing = false;
    }

    @OnClick(R.id.layout_rating_dialog_main)
    public void onClick() {
        // NONE matches no case and falls through to dismiss().
        switch (selectedRating) {
            case GOOD:
                openStore();
                break;
            case BAD:
                openFeedback();
                break;
        }
        // Runs after every tap, whatever the rating.
        dismiss();
    }

    private void openFeedback() {
        // The star count is truncated the same way as in the listener.
        int rate = (int) ratingBar.getRating();
        TrackingEvents.ratingDialog.rate.addParam("rate", rate).track();
        new IntentNavigator(getActivity()).openSendARequestActivity();
    }

    private void openStore() {
        int rate = (int) ratingBar.getRating();
        // A null or empty URL from ReviewPush falls back to the Play Store listing. Otherwise the
        // URL goes to openZusInAmazon and is added to the tracking event.
        List<RatingRule> rules = configStore.getCommonConfig().getRatingRules();
        String url = ReviewPush.getJumpUrl(vehicleManager, rules);
        if (TextUtils.isEmpty(url)) {
            StoreLinks.openZusInPlayStore(getActivity());
            TrackingEvents.ratingDialog.rate.addParam("rate", rate).track();
        } else {
            StoreLinks.openZusInAmazon(getActivity(), url);
            TrackingEvents.ratingDialog.rate.addParam("rate", rate).addParam("url", url).track();
        }
    }

    /**
     * Set by the rating bar listener and read by onClick().
     */
    private enum Rating {
        GOOD,
        BAD,
        NONE
    }
}
