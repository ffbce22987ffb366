package us.tallerio.zus.vehiclemanagement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.inject.Inject
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider
import us.tallerio.zus.elm327.R
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO

/**
 * The value estimate of a vehicle: the one a timeline card hands over, else the newest stored for
 * the current vehicle, else an empty notice.
 */
class VehicleValueActivity : ZusActivity() {

    @Inject private var vehicleProvider: CurrentVehicleProvider? = null

    override fun getTrackerPageName(): String? = null

    override fun getLayoutRes(): Int = R.layout.activity_vehicle_value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.vehicle_value_title)
        val info = intent.getSerializableExtra(CARVANA_INFO_KEY) as CarvanaInfoDO?
        if (info != null) {
            show(info)
            return
        }
        show(null)
        vehicleProvider!!.get().carvanaManager.getCarvanaInfo(0, System.currentTimeMillis() + 1)
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .subscribe(object : SimpleObserver<List<CarvanaInfoDO>>() {
                    override fun onNext(list: List<CarvanaInfoDO>) {
                        list.maxByOrNull { it.time }?.let { show(it) }
                    }
                })
    }

    private fun show(info: CarvanaInfoDO?) {
        findViewById<TextView>(R.id.tvVehicleValue).text =
                if (info == null) getString(R.string.vehicle_value_none) else "$" + info.vehicleValue
        val subtitle = findViewById<TextView>(R.id.tvVehicleValueSubtitle)
        subtitle.visibility = if (info == null) View.GONE else View.VISIBLE
        if (info != null) {
            subtitle.text = if (info.valueCondition.isNullOrEmpty())
                getString(R.string.carvana_subtitle_without_condition, info.valueMileage)
            else getString(R.string.carvana_subtitle_with_condition, info.valueCondition, info.valueMileage)
        }
    }

    companion object {
        private const val CARVANA_INFO_KEY = "carvana_info"

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, VehicleValueActivity::class.java))
        }
    }

    object VehicleValueLauncher {
        fun start(info: CarvanaInfoDO) {
            val intent = Intent(ZusApplication.getInstance(), VehicleValueActivity::class.java)
            intent.putExtra(CARVANA_INFO_KEY, info)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ZusApplication.getInstance().startActivity(intent)
        }
    }
}
