/*
 * Debug screen for viewing and changing the tuning thresholds that VehicleMonitor and
 * EzzySavingCalculator read from their shared static fields. On creation it shows each current
 * value as the hint of its EditText. Leaving the screen with back writes any new values back.
 * Because the thresholds are static, changes apply process-wide to every monitor and calculator,
 * not just to this screen.
 */
package us.tallerio.zus.dashboard.pro.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import us.tallerio.zus.AppResources.ViewIds
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.elm327.R
import us.tallerio.zus.obd.data.saving.monitor.EzzySavingCalculator
import us.tallerio.zus.obd.data.saving.monitor.VehicleMonitor

class EzzySaverDebugSettingActivity : ZusActivity() {

    override fun getTrackerPageName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionTitle("EzzySaver 参数调节")
        showCurrentThresholds()
    }

    /**
     * The values go in as hints, so the fields start empty and only text the user types counts as
     * a new value.
     */
    @SuppressLint("SetTextI18n")
    private fun showCurrentThresholds() {
        findViewById<EditText>(ViewIds.edtGateGPS)!!.hint = "当前GPS精度:" + VehicleMonitor.GATE_ACCURACY
        findViewById<EditText>(ViewIds.edtGateSpeed)!!.hint = "当前速度阈值:" + EzzySavingCalculator.GATE_SPEED
        findViewById<EditText>(ViewIds.edtGateRPM)!!.hint = "当前转速阈值:" + EzzySavingCalculator.GATE_RPM
        findViewById<EditText>(ViewIds.edtGateHard)!!.hint = "当前加速度阈值:" + EzzySavingCalculator.GATE_HARD
    }

    /**
     * Each field is handled on its own: an empty field leaves its threshold unchanged, and so does
     * text that does not parse as a float. Example: "2.5" in the speed field sets GATE_SPEED to
     * 2.5f, while "" or "abc" keeps the old speed value.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (findViewById<EditText>(ViewIds.edtGateGPS)!!.text.isNotEmpty()) {
            // Non-numeric text keeps the current value.
            VehicleMonitor.GATE_ACCURACY = findViewById<EditText>(ViewIds.edtGateGPS)!!.text.toString().toFloatOrNull() ?: VehicleMonitor.GATE_ACCURACY
        }

        if (findViewById<EditText>(ViewIds.edtGateSpeed)!!.text.isNotEmpty()) {
            EzzySavingCalculator.GATE_SPEED = findViewById<EditText>(ViewIds.edtGateSpeed)!!.text.toString().toFloatOrNull() ?: EzzySavingCalculator.GATE_SPEED
        }

        if (findViewById<EditText>(ViewIds.edtGateHard)!!.text.isNotEmpty()) {
            EzzySavingCalculator.GATE_HARD = findViewById<EditText>(ViewIds.edtGateHard)!!.text.toString().toFloatOrNull() ?: EzzySavingCalculator.GATE_HARD
        }

        if (findViewById<EditText>(ViewIds.edtGateRPM)!!.text.isNotEmpty()) {
            EzzySavingCalculator.GATE_RPM = findViewById<EditText>(ViewIds.edtGateRPM)!!.text.toString().toFloatOrNull() ?: EzzySavingCalculator.GATE_RPM
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_ezzy_saver_debug_setting
    }

    /**
     * Builds a plain explicit intent with no extras; all state lives in the static thresholds.
     */
    companion object Starter {
        fun start(context: Context) {
            val intent = Intent(context, EzzySaverDebugSettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
