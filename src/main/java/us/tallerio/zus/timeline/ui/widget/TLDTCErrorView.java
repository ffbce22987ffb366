/*
 * Timeline card for a DtcCard. renderContent copies the card time and the dtc's error code and
 * message text into three TextViews. A tap opens SafetyIssueDetailActivity for the dtc's safety
 * issue.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.safety.ui.SafetyIssueDetailActivity;
import us.tallerio.zus.timeline.data.card.DtcCard;

public class TLDTCErrorView extends TimelineBaseView<DtcCard> {
    @InjectView(R.id.tv_dtc_time)
    TextView mTvDtcTime;
    @InjectView(R.id.tv_dtc_error)
    TextView mTvDtcError;
    @InjectView(R.id.tv_dtc_code)
    TextView mTvDtcCode;

    public TLDTCErrorView(@NonNull Context context) {
        super(context);
        // Injection runs in all three constructors, after the superclass constructor has finished.
        AppInjector.inject(this);
    }

    public TLDTCErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppInjector.inject(this);
    }

    public TLDTCErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppInjector.inject(this);
    }

    @Override
    protected void renderContent() {
        mTvDtcTime.setText(data.getCardTimeStr());
        mTvDtcCode.setText(data.dtc.getErrorCode());
        mTvDtcError.setText(data.dtc.getErrorMsgText());

        setOnClickListener(this::onDetailClick);
    }

    private void onDetailClick(View view) {
        // Reads data when tapped, so the detail shows the card bound at that moment, not
        // necessarily the one bound when the listener was set.
        SafetyIssueDetailActivity.start(getContext(), data.dtc.getSafetyIssue());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tl_widget_dtc_error;
    }
}
