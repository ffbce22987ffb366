/*
 * Collects a user's name and phone, vehicle details, a dealership company and store, and a store
 * code, then saves the user and vehicle through the presenter and moves on to device binding.
 * onCreate builds the presenter from the vehicle_id extra and requests the dealership list;
 * setDealerShipList stores companies, user and vehicle and prefills the form. Each field's watcher
 * records its result in fieldValidity and recomputes whether submit is enabled. Picking a company
 * and then a store sets the indices and the expected MD5 code, which submit checks before copying
 * form values into the user and vehicle entities.
 */
package us.tallerio.zus.dealership.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import com.afollestad.materialdialogs.MaterialDialog
import io.realm.RealmList
import kotlinx.android.synthetic.main.activity_registration_info.*
import okio.ByteString
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.app.data.entity.OdometerDO
import us.tallerio.zus.app.data.entity.VehicleDO
import us.tallerio.zus.app.data.entity.VehicleWrapper
import us.tallerio.zus.app.data.model.DriveMode
import us.tallerio.zus.app.domain.vehicle.carmodel.CarModelInfo
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.account.auth.entity.UserDO
import us.tallerio.zus.account.model.UserInfo
import us.tallerio.zus.bind.BindDeviceActivity
import us.tallerio.zus.bind.BindObdFragment
import us.tallerio.zus.bind.obdpro.BindObdProScannerActivity
import us.tallerio.zus.dealership.api.model.DealerCompany
import us.tallerio.zus.dealership.state.DealershipState
import us.tallerio.zus.dealership.ui.contract.DealershipView
import us.tallerio.zus.dealership.ui.presenter.DealershipPresenter
import us.tallerio.zus.dealership.ui.presenter.DealershipPresenterContract
import us.tallerio.zus.dealership.ui.widget.InformationItemView
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.math.TimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class RegistrationInfoActivity : ZusActivity(), DealershipView {
    /**
     * start() launches from the application context rather than an activity, so
     * FLAG_ACTIVITY_NEW_TASK is needed; an empty vehicleId is still sent as the extra.
     */
    companion object Starter {
        fun start(vehicleId: String = "") {
            val intent = Intent(ZusApplication.getInstance(), RegistrationInfoActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("vehicle_id", vehicleId)
            ZusApplication.getInstance().startActivity(intent)
        }
    }

    /**
     * Assigned at the start of onCreate, before any listener or presenter call can reach it.
     */
    private lateinit var mPresenter: DealershipPresenterContract

    /**
     * These three are set only in setDealerShipList; pickers, submit and the success callback
     * dereference them with !!, so they must be filled before those paths run.
     */
    private var dealerships: List<DealerCompany>? = null
    private var currentUser: UserInfo? = null
    private var currentVehicle: VehicleWrapper? = null

    /**
     * Indices into dealerships and into that company's storeList; updateStoreMd5 and
     * updateUserAndVehicleSuccess read both together.
     */
    private var mSelectedCompanyIndex: Int? = null
    private var mSelectedStoreIndex: Int? = null

    /**
     * Null until a store is picked, and set to "" when another company is picked after a store; a
     * 32-character MD5 hex can never equal either, so isCodeValid returns false until a store is
     * chosen again.
     */
    private var mStoreMD5Code: String? = null

    /**
     * Holds the latest result for each validated view; updateSubmitButton enables submit only when
     * no entry is false.
     */
    private val fieldValidity = mutableMapOf<View, Boolean>()

    /**
     * Read once when the activity object is created; showMakePicker returns early if this is null
     * or empty.
     */
    private val makeNames: List<String>? = CarModelInfo.get().makeNames

    override fun getTrackerPageName(): String? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPresenter = DealershipPresenter(this, intent.getStringExtra("vehicle_id"))

        setActionTitle(R.string.registration_title)

        // The map must hold all eleven keys before any watcher runs, or an early watcher could
        // find no false entry while other fields are still unchecked.
        initValidationState()
        setupValidators()

        // Field validity only enables the button; the typed code is matched against the chosen
        // store here, at submit time.
        btnSubmit.setOnClickListener {
            if (isCodeValid()) {
                mPresenter.upDateUserAndVehicleInfo(buildUser(), buildVehicle())
            } else {
                Parrot.chirp(R.string.registration_code_error)
            }
        }
        // The result comes back through setDealerShipList, which fills the form.
        mPresenter.getDealershipList()
    }

    // The entered code is valid when its MD5 matches the selected store's code
    private fun isCodeValid(): Boolean {
        val code = itemCode.text
        // Hashes the UTF-8 bytes of the typed code and takes okio's lowercase hex, so the stored
        // store code must be the same 32-character lowercase form to match.
        val md5 = ByteString.of(*code.toByteArray(Charsets.UTF_8)).md5().hex()
        return mStoreMD5Code != null && mStoreMD5Code == md5
    }

    private fun buildUser(): UserDO {
        // Writes the form values into the object returned by currentUser.userDo and returns that
        // object.
        val userDO = currentUser!!.userDo
        userDO.firstName = itemFirstName.text
        userDO.lastName = itemLastName.text
        userDO.phoneNumber = itemPhoneNumber.text
        return userDO
    }

    private fun buildVehicle(): VehicleDO {
        val vehicleDO = currentVehicle!!.vehicleDO
        vehicleDO.vin = itemVin.text
        // parseInt throws on empty or non-int text; the year watcher checks only non-blank, and
        // the numeric input type limits typing, e.g. "2019" gives 2019.
        vehicleDO.year = Integer.parseInt(itemYear.text)
        vehicleDO.make = itemMake.text
        vehicleDO.model = itemModel.text
        val driveModeName = spinnerDriveModel.text.toString()
        // The spinner holds a display name, which DriveMode.formatModeName turns into the stored
        // drive mode.
        vehicleDO.driveMode = DriveMode.formatModeName(driveModeName)
        val odometers = vehicleDO.odometers
        // The vehicle's odometer list is changed in place before the vehicle is returned.
        updateCurrentOdometer(odometers)
        return vehicleDO
    }

    // Updates this year's odometer record, or appends one if there is none
    private fun updateCurrentOdometer(odometers: RealmList<OdometerDO>) {
        // Example: with records for 2022 and 2023 and a current year of 2024, index 0 neither
        // matches nor is last, index 1 is last, so a 2024 record is appended; a matching year has
        // its value overwritten, and return stops the loop.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        if (odometers.isEmpty()) {
            addOdometerRecord(year, odometers)
        } else {
            odometers.forEachIndexed { index, odometerDO ->
                if (odometerDO.year == year) {
                    // toLong throws on empty or out-of-range text; the mileage watcher checks only
                    // that it is not blank.
                    odometerDO.value = itemCurrentMileage.text.toLong()
                    return
                } else if (index == odometers.lastIndex) {
                    addOdometerRecord(year, odometers)
                    return
                }
            }
        }
    }

    private fun addOdometerRecord(year: Int, odometers: RealmList<OdometerDO>) {
        val odometerDO = OdometerDO()
        odometerDO.year = year
        odometerDO.value = itemCurrentMileage.text.toLong()
        // New records go at the end of the list.
        odometers.add(odometerDO)
    }

    private fun initValidationState() {
        // Adding a validated field needs a key here and a watcher in setupValidators, or it will
        // not affect the submit state.
        fieldValidity[itemFirstName] = false
        fieldValidity[itemLastName] = false
        fieldValidity[itemPhoneNumber] = false
        fieldValidity[itemVin] = false
        fieldValidity[itemYear] = false
        fieldValidity[itemMake] = false
        fieldValidity[itemModel] = false
        fieldValidity[itemCurrentMileage] = false
        fieldValidity[itemCompany] = false
        fieldValidity[itemStore] = false
        fieldValidity[itemCode] = false
    }

    private fun setupValidators() {
        // The result is also returned to the widget; first and last name, make and model accept 1
        // to 30 characters that are not all whitespace.
        itemFirstName.addContentIsValidWatcher { text ->
            val result = !text.isNullOrEmpty() && !text!!.isBlank() && text.length <= 30
            fieldValidity[itemFirstName] = result
            updateSubmitButton()
            result
        }

        itemLastName.addContentIsValidWatcher { text ->
            val result = !text.isNullOrEmpty() && !text!!.isBlank() && text.length <= 30
            fieldValidity[itemLastName] = result
            updateSubmitButton()
            result
        }

        itemPhoneNumber.addContentIsValidWatcher { text ->
            val result = Pattern.matches("^[-+0-9]+$", text)
            fieldValidity[itemPhoneNumber] = result
            updateSubmitButton()
            result
        }

        // Request code 1 identifies the VIN scan result in onActivityResult
        itemVin.addOnScanListener {
            val scanIntent = Intent(activity, BindObdProScannerActivity::class.java)
            // The scan result returns through onActivityResult under request code 1.
            startActivityForResult(scanIntent, 1)
        }

        itemVin.addContentIsValidWatcher { text ->
            val result = Pattern.matches("^[0-9a-zA-Z]+\$", text)
            fieldValidity[itemVin] = result
            updateSubmitButton()
            result
        }


        // Only digits can be typed; no range check beyond non-blank.
        itemYear.setInputType(InputType.TYPE_CLASS_NUMBER)
        itemYear.addContentIsValidWatcher { text ->
            val result = !text.isNullOrEmpty() && !text!!.isBlank()
            fieldValidity[itemYear] = result
            updateSubmitButton()
            result
        }
        // Make and model open their pickers when the field gains focus, and they can also be
        // typed.
        itemMake.setObtainFocusChangeListener {
            showMakePicker()
        }.addContentIsValidWatcher { text ->
            val result = !text.isNullOrEmpty() && !text!!.isBlank() && text.length <= 30
            fieldValidity[itemMake] = result
            updateSubmitButton()
            result
        }

        itemModel.setObtainFocusChangeListener {
            showModelPicker()
        }.addContentIsValidWatcher { text ->
            val result = !text.isNullOrEmpty() && !text!!.isBlank() && text.length <= 30
            fieldValidity[itemModel] = result
            updateSubmitButton()
            result
        }

        itemCurrentMileage.setInputType(InputType.TYPE_CLASS_NUMBER)
        itemCurrentMileage.setImeOptions(EditorInfo.IME_ACTION_DONE)
        itemCurrentMileage.addContentIsValidWatcher { text ->
            val result = !text.isNullOrEmpty() && !text!!.isBlank()
            fieldValidity[itemCurrentMileage] = result
            updateSubmitButton()
            result
        }

        // Company and store are filled only from their pickers; their validity follows whether the
        // chosen text is set.
        itemCompany.addOnClickListener {
            showCompanyPicker()
        }
        itemCompany.addContentIsValidWatcher { text ->
            val result = !text.isNullOrEmpty() && !text.isBlank()
            fieldValidity[itemCompany] = result
            updateSubmitButton()
            result
        }

        itemStore.addOnClickListener {
            showStorePicker()
        }
        itemStore.addContentIsValidWatcher { text ->
            val result = !text.isNullOrEmpty() && !text.isBlank()
            fieldValidity[itemStore] = result
            updateSubmitButton()
            result
        }

        // Accepts up to 50 characters; whether the code is correct is decided only at submit.
        itemCode.addContentIsValidWatcher { text ->
            val result = !text.isNullOrEmpty() && !text.isBlank() && text.length <= 50
            fieldValidity[itemCode] = result
            updateSubmitButton()
            result
        }
    }

    private fun setupDriveModeSpinner() {
        // The vehicle's current drive mode is shown before the adapter is attached;
        // setEditable(false) limits the choice to the dropdown values.
        currentVehicle?.let {
            spinnerDriveModel.setText(it.driveModeDisplayName)
        }

        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, DriveMode.getDisplayNames())
        spinnerDriveModel.setAdapter(adapter)
        spinnerDriveModel.setDropDownBackgroundResource(R.drawable.bg_verification)
        spinnerDriveModel.setEditable(false)
    }

    private fun showModelPicker() {
        val make = itemMake.text
        // Models are looked up from the current make text; an unknown make opens no dialog.
        val models = CarModelInfo.get().getModelNames(make)
        if (models == null || models.isEmpty()) {
            return
        }
        MaterialDialog.Builder(this)
                .items(models)
                .itemsCallback { _, _, _, text -> itemModel.setText(text) }
                .show()
    }

    private fun showMakePicker() {
        if (makeNames == null || makeNames.isEmpty()) {
            return
        }
        MaterialDialog.Builder(this)
                .items(makeNames)
                .itemsCallback { _, _, _, text ->
                    itemMake.setText(text)
                    // A new make invalidates the previously chosen model
                    if (!TextUtils.isEmpty(itemModel.text)) {
                        itemModel.setText("")
                    }
                }
                .show()
    }

    private fun showCompanyPicker() {
        // Does nothing until setDealerShipList has provided a non-empty list.
        if (dealerships == null || dealerships!!.isEmpty()) {
            return
        }

        MaterialDialog.Builder(this)
                .items(dealerships!!.map { it.companyName })
                .itemsCallback { _, _, position, text ->
                    itemCompany.setText(text)
                    // A new company invalidates the previously chosen store
                    if (!TextUtils.isEmpty(itemStore.text)) {
                        itemStore.setText("")
                        mStoreMD5Code = ""
                        scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                    // The list position matches the dealerships index because the items are mapped
                    // in order.
                    mSelectedCompanyIndex = position
                }
                .show()
    }

    private fun showStorePicker() {
        // Store choice is possible only after a company has been picked.
        if (mSelectedCompanyIndex == null) {
            return
        }
        val company = dealerships!![mSelectedCompanyIndex!!]
        val storeList = company.storeList
        if (storeList == null || storeList.isEmpty()) {
            return
        }

        MaterialDialog.Builder(this)
                .items(storeList.map { it.name })
                .itemsCallback { _, _, position, text ->
                    itemStore.setText(text)
                    mSelectedStoreIndex = position
                    scrollView.fullScroll(View.FOCUS_DOWN)
                    // Runs after mSelectedStoreIndex is set, because it reads both indices.
                    updateStoreMd5()
                }
                .show()
    }

    private fun updateStoreMd5() {
        // A store with a null code leaves mStoreMD5Code null, so no typed code can pass
        // isCodeValid.
        mStoreMD5Code = dealerships!![mSelectedCompanyIndex!!].storeList!![mSelectedStoreIndex!!].code
    }

    private fun showDatePicker(itemView: InformationItemView) {
        val calendar: Calendar
        if (!TextUtils.isEmpty(itemView.text)) {
            calendar = TimeFormatter.formatString2Date(itemView.text)
        } else {
            calendar = Calendar.getInstance()
            calendar.time = Date()
        }
        val datePicker = DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    itemView.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth))
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        val picker = datePicker.datePicker
        picker.maxDate = Date().time
        datePicker.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 comes from the VIN scan listener; other codes go to the superclass.
        when (requestCode) {
            1 -> handleScanResult(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleScanResult(resultCode: Int, data: Intent?) {
        // A cancelled or empty result leaves the VIN field as it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val scanResult = data.getStringExtra("rawResult")
            itemVin.setScanResult(scanResult)
        }
    }

    // Submit is enabled only when every field is valid
    private fun updateSubmitButton() {
        // Example: if every field but itemCode is true, one false remains and submit stays
        // disabled.
        val invalid = fieldValidity.containsValue(false)
        btnSubmit.isEnabled = !invalid
    }

    /**
     * Replaces all three values each time, then prefills the form from them.
     */
    override fun setDealerShipList(complexData: DealershipState) {
        dealerships = complexData.dealerCompanyList
        currentUser = complexData.currentUser
        currentVehicle = complexData.currentVehicle
        fillFormFields()
    }

    override fun updateUserAndVehicleSuccess() {
        // Uses the same company and store indices the code was checked against, and sends the
        // typed code as entered.
        val store = dealerships!![mSelectedCompanyIndex!!].storeList!![mSelectedStoreIndex!!]
        BindDeviceActivity.start(this, BindObdFragment::class.java, currentVehicle!!.id,
                store.id, itemCode.text)
        // Finished so that going back does not return to this form.
        finish()
    }

    private fun fillFormFields() {
        currentUser?.let {
            // Only non-empty values are written, so empty user or vehicle data leaves the field
            // blank.
            it.firstName?.let { if (it.isNotEmpty()) itemFirstName.setText(it) }
            it.lastName?.let { if (it.isNotEmpty()) itemLastName.setText(it) }
            it.phoneNumber?.let { if (it.isNotEmpty()) itemPhoneNumber.setText(it) }
        }

        currentVehicle?.let {
            it.currentMileage?.let { if (it.isNotEmpty()) itemCurrentMileage.setText(it) }
            it.yearText?.let { if (it.isNotEmpty()) itemYear.setText(it) }
            it.make?.let { if (it.isNotEmpty()) itemMake.setText(it) }
            it.model?.let { if (it.isNotEmpty()) itemModel.setText(it) }
            it.vin?.let { if (it.isNotEmpty()) itemVin.setText(it) }

            // The drive mode spinner is set up only when a vehicle is present.
            setupDriveModeSpinner()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_registration_info
    }
}
