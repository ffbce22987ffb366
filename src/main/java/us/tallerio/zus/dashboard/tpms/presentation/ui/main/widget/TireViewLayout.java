/*
 * Builds a composite tire widget that inflates its own layout and binds its tire view and warning
 * view, whichever constructor is used. Every constructor ends in initView, so both fields are set
 * before any caller can reach updateTireLayoutStatus. That method passes one status to both
 * children, which keeps the drawn tire and the warning display in step.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.dashboard.voltage.widget.TireStatusWarningView;
import us.tallerio.zus.elm327.R;

public class TireViewLayout extends RelativeLayout {

    @InjectView(R.id.tire_View4)
    TireView4 mTireView4;
    @InjectView(R.id.tire_status_warning_view)
    TireStatusWarningView mTireStatusWarningView;

    public TireViewLayout(Context context) {
        super(context);
        initView();
    }

    public TireViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TireViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TireViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // ButterKnife.inject can then find both ids; binding before inflating would find no views.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tire_view, this);
        ButterKnife.inject(this);
    }

    public void updateTireLayoutStatus(TireView4.Status status) {
        mTireView4.updateTireViewStatus(status);
        mTireStatusWarningView.renderTireStatus(status);
    }
}
