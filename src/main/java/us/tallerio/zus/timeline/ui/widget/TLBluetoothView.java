/*
 * Timeline card shown for a BluetoothCard. It fills fixed title and content strings into two
 * TextViews that the view injector binds, and a tap calls BluetoothChecker.tryOpenBle with this
 * view's context. The layout inflated for it comes from getLayoutId.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import us.tallerio.zus.app.tool.checker.bluetooth.BluetoothChecker;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.timeline.data.card.BluetoothCard;

public class TLBluetoothView extends TimelineBaseView<BluetoothCard> {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_content)
    TextView mTvContent;

    public TLBluetoothView(@NonNull Context context) {
        super(context);
    }

    public TLBluetoothView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TLBluetoothView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void renderContent() {
        // The text does not depend on the card's data, so every Bluetooth card shows the same
        // words.
        mTvTitle.setText(getResources().getString(R.string.tl_bluetooth_title));
        mTvContent.setText(getResources().getString(R.string.tl_bluetooth_content));
        // Set on each render, replacing any earlier listener on this view.
        setOnClickListener(v -> onOpenBleClick(v));
    }

    private void onOpenBleClick(View view) {
        BluetoothChecker.get().tryOpenBle(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tl_widget_bluetooth;
    }
}
