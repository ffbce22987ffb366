/*
 * Row for editing one recommended tyre pressure, made of a title, a value editor and a unit
 * spinner. After inflating and binding its views, it listens to the spinner and reports each
 * selection to an optional PressureUnitCallback as an index and a unit name. Value operations pass
 * straight to the TireSettingEditView. Units map to spinner positions as psi 0, bar 1 and kpa 2.
 */
package us.tallerio.zus.bind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget.TireSettingEditView;
import us.tallerio.zus.elm327.R;

public class RecommendPressureLayout extends RelativeLayout implements AdapterView.OnItemSelectedListener {

    @InjectView(R.id.tv_tire_name)
    TextView mTvTireName;

    @InjectView(R.id.etv_pressure)
    TireSettingEditView mEtvPressure;

    @InjectView(R.id.spinner_unit)
    Spinner mSpinnerUnit;

    private PressureUnitCallback unitCallback;

    public void setPressureUnitCallBack(PressureUnitCallback unitCallBack) {
        this.unitCallback = unitCallBack;
    }

    public RecommendPressureLayout(Context context) {
        this(context, null);
    }

    public RecommendPressureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendPressureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_recommend_pressure, this);
        // Must follow the inflate, since binding looks the views up among the inflated children.
        ButterKnife.inject(this);
        // Needs the spinner bound by the line above; selections then go to unitCallback, which
        // stays silent until setPressureUnitCallBack is called.
        mSpinnerUnit.setOnItemSelectedListener(this);
    }

    public void setTitle(String title) {
        // A null title throws here, and upper-casing follows the default locale.
        mTvTireName.setText(title.toUpperCase());
    }

    public void setPressureUnit(String unit) {
        // Unknown or null units select position 0, psi; when the position changes, the spinner
        // reports it through onItemSelected.
        setSpinnerPosition(unitToIndex(unit));
    }


    public void initValue(float currentValue, float minRange, float maxRange, String unit) {
        mEtvPressure.initValue(currentValue, minRange, maxRange, unit);
    }

    public void changeValue(float currentValue, float minRange, float maxRange, String unit) {
        mEtvPressure.changeValue(currentValue, minRange, maxRange, unit);
    }

    public boolean checkValueAvailable() {
        return mEtvPressure.checkValueAvailable();
    }

    public String getPressureUnit() {
        // A spinner with nothing selected returns -1, which indexToUnit maps to psi.
        return indexToUnit(mSpinnerUnit.getSelectedItemPosition());
    }

    public float getPressureValue() {
        return mEtvPressure.getValue();
    }

    public String getPressureStr() {
        return mEtvPressure.getText().toString();
    }

    public String getLastUnit() {
        return mEtvPressure.getLastUnit();
    }

    public void setSpinnerPosition(int index) {
        mSpinnerUnit.setSelection(index);
    }

    private int unitToIndex(String unit) {
        // Case-insensitive, so "KPA" and "kPa" both give 2; this mapping must mirror indexToUnit.
        if ("kpa".equalsIgnoreCase(unit)) {
            return 2;
        } else if ("bar".equalsIgnoreCase(unit)) {
            return 1;
        }

        return 0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (unitCallback != null) {
            unitCallback.selectUnit(position, indexToUnit(position));
        }
    }

    private String indexToUnit(int index) {
        switch (index) {
            case 0:
                return "psi";
            case 1:
                return "bar";
            case 2:
                return "kpa";
            // Covers -1 and any position beyond the three units.
            default:
                return "psi";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public interface PressureUnitCallback {
        void selectUnit(int index, String unit);
    }
}
