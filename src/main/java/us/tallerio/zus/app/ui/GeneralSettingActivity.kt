/*
 * Shows and changes the user's preferred units for car finder distance, mileage, speed, tyre
 * pressure and temperature. On create, each segmented group is checked from the stored user config
 * and only then given a change listener. Each listener maps the checked button to an index or
 * symbol, returns early when it equals the stored value, and otherwise saves through the user
 * config API with a loading indicator bound to the activity's destroy. A successful save chirps
 * and, for car finder, pressure and temperature, pushes the unit to every listed vehicle; a failed
 * save re-checks the stored unit. Mileage is only saved when the stored country code is CUSTOM;
 * otherwise the choice is flipped back and a dialog offers the mileage rate screen.
 */
package us.tallerio.zus.app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.inject.Inject
import info.hoang8f.android.segmented.SegmentedGroup
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import timber.log.Timber
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.carfinder.data.entity.CarFinderUnit
import us.tallerio.zus.config.user.UserConfigApi
import us.tallerio.zus.config.userconfig.UserConfig
import us.tallerio.zus.elm327.R
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog
import us.tallerio.zus.mileage.ui.MileageRateActivity
import us.tallerio.zus.mileage.ui.event.MileageActionEvent
import us.tallerio.zus.mileage.util.MileageHelper
import us.tallerio.zus.obd.data.model.unit.PressureUnit
import us.tallerio.zus.obd.data.model.unit.SpeedUnit
import us.tallerio.zus.obd.data.model.unit.TempUnit
import us.tallerio.zus.rx.transform.Transformers

class GeneralSettingActivity : ZusActivity() {

    @Inject private lateinit var vehicleManager: VehicleManager
    @Inject private lateinit var userManager: AccountManager
    private lateinit var userConfigManager: UserConfigApi
    /**
     * True between onStop and the next onResume; the mileage event handler reads it to decide
     * whether to close this screen.
     */
    private var stopped: Boolean = false

    override fun getTrackerPageName(): Nothing? = null

    override fun getLayoutRes(): Int = R.layout.activity_general_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionTitle(R.string.drawer_general_settings)
        // This assigns userConfigManager, which currentConfig reads, so it has to run before any
        // change listener can fire.
        setupUnitGroups()
    }

    private fun setupUnitGroups() {
        // Being lateinit, reading currentConfig before this assignment would throw
        // UninitializedPropertyAccessException.
        userConfigManager = userManager.userConfigManager
        // Checking the stored unit before attaching the listener keeps the initial selection from
        // reaching onCarFinderUnitChanged.
        selectCarFinderUnit(userConfigManager.userConfig.carFinderDistanceUnit)
        findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupCarfinder).setOnCheckedChangeListener { _, checkedId -> onCarFinderUnitChanged(checkedId) }

        selectMileageUnit(userConfigManager.userConfig.mileageCustomDistanceUnit)
        findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupMileage).setOnCheckedChangeListener { _, checkedId -> onMileageUnitChanged(checkedId) }

        selectSpeedUnit(userConfigManager.userConfig.speedUnit)
        findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupSpeed).setOnCheckedChangeListener { _, checkedId -> onSpeedUnitChanged(checkedId) }

        selectPressureUnit(userConfigManager.userConfig.pressureUnit)
        findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupPressure).setOnCheckedChangeListener { _, checkedId -> onPressureUnitChanged(checkedId) }

        selectTempUnit(userConfigManager.userConfig.temperatureUnit)
        findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupTemp).setOnCheckedChangeListener { _, checkedId -> onTempUnitChanged(checkedId) }
    }

    private fun selectCarFinderUnit(carFinderUnit: CarFinderUnit) {
        when (carFinderUnit.index) {
            // Index 0 shows feet; every other index, including any unexpected one, shows meters.
            0 -> findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupCarfinder).check(R.id.generalUnitFeet)
            else -> findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupCarfinder).check(R.id.generalUnitMeter)
        }
    }

    @SuppressLint("CheckResult")
    private fun onCarFinderUnitChanged(checkedId: Int) {
        // Example: tapping meters gives 1; if the stored unit's index is already 1 nothing is
        // saved.
        val index = if (checkedId == R.id.generalUnitFeet) 0 else 1
        // This early return also stops a loop: the failure handler re-checks the stored unit,
        // which fires this listener again, and the match returns here instead of saving again.
        if (index == currentConfig.carFinderDistanceUnit.index) {
            return
        }

        val carFinderUnit = CarFinderUnit.from(index)
        userConfigManager
                .setCarFinderDistanceUnit(carFinderUnit)
                .applyLoadingAndLifecycle()
                .subscribe({
                    Parrot.chirp(R.string.save_successfully)
                    // Vehicles are updated only after the config save succeeds, so a failed save
                    // leaves them unchanged.
                    applyCarFinderUnitToVehicles(carFinderUnit)
                }, { throwable ->
                    selectCarFinderUnit(currentConfig.carFinderDistanceUnit)
                    Parrot.chirp(R.string.save_failed)
                    Timber.e(throwable.toString())
                })
    }

    private fun applyCarFinderUnitToVehicles(carFinderUnit: CarFinderUnit) {
        // Each vehicle from listVehicle gets the same unit on its car finder indicator.
        for (vehicle in vehicleManager.listVehicle()) {
            vehicle.carFinderManager.indicator.setDistanceUnit(carFinderUnit)
        }
    }

    /**
     * select the mileage unit
     * @param distanceUnit Distance unit: "mile" or "km"
     */
    private fun selectMileageUnit(distanceUnit: String?) {
        // Any value other than "mile", including null, selects km.
        if (distanceUnit == "mile") {
            findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupMileage).check(R.id.generalUnitMile)
        } else {
            findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupMileage).check(R.id.generalUnitKm)
        }
    }

    private fun onMileageUnitChanged(checkedId: Int) {
        val unitSymbol = if (checkedId == R.id.generalUnitMile) "mile" else "km"
        // A null or unrecognised stored symbol is shown as km, so it compares as km here.
        val storedSymbol = if (currentConfig.mileageCustomDistanceUnit == "mile") "mile" else "km"
        if (unitSymbol == storedSymbol) {
            return
        }

        // Only a CUSTOM country code allows a free unit choice; other codes are not saved from
        // this screen.
        if (currentConfig.mileageCountryCode == "CUSTOM") {
            saveMileageUnit(unitSymbol)
        } else {
            // Flipping back makes the group show the stored symbol again; the flip fires the
            // listener, which now matches the stored symbol and returns early, so nothing is
            // saved.
            revertMileageSelection()
            showCustomizeUnitDialog()
        }
    }

    @SuppressLint("CheckResult")
    private fun saveMileageUnit(unitSymbol: String) {
        // On success MileageSaveConsumer updates MileageHelper and posts the mileage event; on
        // failure MileageSaveFailed restores the stored selection.
        userConfigManager.setMileageUnit(unitSymbol)
                .applyLoadingAndLifecycle()
                .subscribe(MileageSaveConsumer, Consumer { t -> MileageSaveFailed(t) })
    }

    private fun MileageSaveFailed(t: Throwable) {
        // Re-checks the stored unit, so the failed choice disappears from the group.
        selectMileageUnit(currentConfig.mileageCustomDistanceUnit)
        Parrot.chirp(R.string.save_failed)
        Timber.e(t.toString())
    }

    private fun revertMileageSelection() {
        // With two buttons, checking the other one undoes the user's tap; if nothing is checked
        // the id is not mile, so mile gets checked.
        val nowChoose = findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupMileage).checkedRadioButtonId
        if (nowChoose == R.id.generalUnitMile) {
            findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupMileage).check(R.id.generalUnitKm)
        } else {
            findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupMileage).check(R.id.generalUnitMile)
        }
    }

    private fun showCustomizeUnitDialog() {
        // The positive button opens MileageRateActivity; the cancel button is given no handler.
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.general_customize_unit_title)
                .setContentText(R.string.general_customize_unit_tips)
                .setPositiveBtn(R.string.general_customize_action, { MileageRateActivity.start(this@GeneralSettingActivity) })
                .setNegativeBtn(R.string.dialog_cancel, null)
                .show()
    }

    private fun selectSpeedUnit(speedUnit: SpeedUnit) {
        when (speedUnit.index) {
            // Index 0 shows MPH; every other index shows km/h.
            0 -> findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupSpeed).check(R.id.generalUnitMPH)
            else -> findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupSpeed).check(R.id.generalUnitKMH)
        }
    }

    @SuppressLint("CheckResult")
    private fun onSpeedUnitChanged(checkedId: Int) {
        val index = if (checkedId == R.id.generalUnitMPH) 0 else 1
        if (index == currentConfig.speedUnit.index) {
            return
        }

        val speedUnit = SpeedUnit.from(index)
        // Unlike car finder, pressure and temperature, a speed save is not pushed to the vehicles.
        userConfigManager
                .setSpeedUnit(speedUnit)
                .applyLoadingAndLifecycle()
                .subscribe(SaveSuccessConsumer, Consumer { throwable ->
                    selectSpeedUnit(currentConfig.speedUnit)
                    Parrot.chirp(R.string.save_failed)
                    Timber.e(throwable.toString())
                })
    }

    private fun selectPressureUnit(tpmsPressureUnit: PressureUnit) {
        when (tpmsPressureUnit.index) {
            // Index 0 is psi, 1 is bar, and every other index falls through to kPa.
            0 -> findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupPressure).check(R.id.generalUnitPsi)
            1 -> findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupPressure).check(R.id.generalUnitBar)
            else -> findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupPressure).check(R.id.generalUnitKpa)
        }
    }

    @SuppressLint("CheckResult")
    private fun onPressureUnitChanged(checkedId: Int) {
        val index: Int
        // Example: tapping kPa matches neither psi nor bar, giving index 2.
        index = when {
            checkedId == R.id.generalUnitPsi -> 0
            checkedId == R.id.generalUnitBar -> 1
            else -> 2
        }
        if (index == currentConfig.pressureUnit.index) {
            return
        }

        val pressureUnit = PressureUnit.from(index)
        userConfigManager
                .setPressureUnit(pressureUnit)
                .applyLoadingAndLifecycle()
                .subscribe({
                    Parrot.chirp(R.string.save_successfully)
                    // Applied per vehicle only after the save succeeds.
                    applyPressureUnitToVehicles(pressureUnit)
                }, { throwable ->
                    selectPressureUnit(currentConfig.pressureUnit)
                    Parrot.chirp(R.string.save_failed)
                    Timber.e(throwable.toString())
                })
    }

    private fun applyPressureUnitToVehicles(pressureUnit: PressureUnit) {
        for (vehicle in vehicleManager.listVehicle()) {
            // Pressure goes to each vehicle's TPMS config.
            vehicle.vehicleConfigManager.tpmsConfigManager.setPressureUnit(pressureUnit)
        }
    }

    private fun selectTempUnit(tempUnit: TempUnit) {
        when (tempUnit.index) {
            // Index 0 shows Fahrenheit; every other index shows Celsius.
            0 -> findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupTemp).check(R.id.generalUnitF)
            else -> findViewById<SegmentedGroup>(AppResources.ViewIds.generalGroupTemp).check(R.id.generalUnitC)
        }
    }

    @SuppressLint("CheckResult")
    private fun onTempUnitChanged(checkedId: Int) {
        val index = if (checkedId == R.id.generalUnitF) 0 else 1
        if (index == currentConfig.temperatureUnit.index) {
            return
        }

        val tempUnit = TempUnit.from(index)
        userConfigManager
                .setTemperatureUnit(tempUnit)
                .applyLoadingAndLifecycle()
                .subscribe({
                    Parrot.chirp(R.string.save_successfully)
                    applyTempUnitToVehicles(tempUnit)
                }, { throwable ->
                    selectTempUnit(currentConfig.temperatureUnit)
                    Parrot.chirp(R.string.save_failed)
                    Timber.e(throwable.toString())
                })
    }

    private fun applyTempUnitToVehicles(tempUnit: TempUnit) {
        for (vehicle in vehicleManager.listVehicle()) {
            // Temperature is also set through each vehicle's TPMS config.
            vehicle.vehicleConfigManager.tpmsConfigManager.setTemperatureUnit(tempUnit)
        }
    }

    /**
     * Composes the destroy binding first, then Transformers.waiting, on every save chain in this
     * class.
     */
    private fun <T> Observable<T>.applyLoadingAndLifecycle() = compose(bindToDestroy<T>()).compose(Transformers.waiting())

    /**
     * Read afresh on each access, so handlers compare against whatever config the manager holds at
     * that moment.
     */
    private val currentConfig: UserConfig
        get() = userConfigManager.userConfig

    /**
     * A mileage event that arrives while this screen is stopped closes it; one that arrives while
     * it is resumed, as after its own mileage save, leaves it open.
     */
    fun onEventMainThread(rateCustomizeEvent: MileageActionEvent) {
        if (stopped) {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    override fun onResume() {
        super.onResume()
        stopped = false
    }

    companion object {

        /**
         * Starts this screen from any context with an explicit intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, GeneralSettingActivity::class.java))
        }
    }

    /**
     * Stateless singleton, so it can be shared by every save that only needs the success chirp.
     */
    private object SaveSuccessConsumer : Consumer<UserConfig> {
        override fun accept(userConfig: UserConfig) {
            Parrot.chirp(R.string.save_successfully)
        }
    }

    private object MileageSaveConsumer : Consumer<UserConfig> {
        override fun accept(t: UserConfig) {
            Parrot.chirp(R.string.save_successfully)
            // The saved distance unit and currency symbol are copied into MileageHelper before the
            // event is posted, so listeners of the event see the new values.
            MileageHelper.setDistanceUnit(t.mileageCustomDistanceUnit)
            MileageHelper.setCurrencySymbol(t.mileageRateCurrencySymbol)
            MileageActionEvent().post()
        }
    }
}
