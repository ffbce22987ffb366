/*
 * Shows a form for adding a new vehicle or editing an existing one, chosen by the "mode" intent
 * extra. In edit mode, onCreate loads the vehicle by id and fills in the text fields and one row
 * per year of odometer readings. Owners can edit everything, while sharers get disabled inputs and
 * a leave-share action. The year rows are kept in two parallel lists, which hasUnsavedChanges and
 * saveVehicle read back by index to build the odometer readings. Leaving the screen, sharing or
 * binding a device goes through showSaveDialog, which prompts about unsaved edits.
 * finishWithResult then routes by an action string after either a discard or a successful save.
 * The bound-device list and the family-share row appear only when a vehicle is loaded and the
 * detail section is expanded.
 */
package us.tallerio.zus.vehiclemanagement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.paparazzo.Paparazzo;
import us.tallerio.paparazzo.entity.FileInfo;
import us.tallerio.paparazzo.entity.ResultWrapper;
import us.tallerio.util.CommonUtil;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.data.entity.OdometerDO;
import us.tallerio.zus.app.data.entity.VehicleWrapper;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.domain.vehicle.carmodel.CarModelInfo;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.bind.item.BindItem;
import us.tallerio.zus.cam.ota.DeviceFirmwareActivity;
import us.tallerio.zus.cam.ota.ObdProInfoActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.data.FamilyShareRepository;
import us.tallerio.zus.familyshare.data.FamilyShareRepositoryImpl;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.ErrorConsumer;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.timeline.data.TimelineStore;
import us.tallerio.zus.util.AvatarHelper;
import us.tallerio.zus.util.RegionUtils;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.vehiclemanagement.devicebind.DeviceBinder;
import us.tallerio.zus.vehiclemanagement.devicebind.DeviceDeleteDialog;
import us.tallerio.zus.vehiclemanagement.devicebind.BindItemFactory;
import us.tallerio.zus.widgets.component.DialogBuilder;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class VehicleEditActivity extends ZusActivity {

  /**
   * Passed as both crop dimensions to Paparazzo, so the avatar is always cropped square.
   */
  public static final int PHOTO_SIZE = 256;
  @InjectView(R.id.vehicle_detail_avatar) RoundedImageView avatar;
  @InjectView(R.id.nickName_editText) EditText nickNameEditText;
  @InjectView(R.id.make_autoCompleteTextView) AutoCompleteTextView makeAutoCompleteTextView;
  @InjectView(R.id.model_autoCompleteTextView) AutoCompleteTextView modelAutoCompleteTextView;
  @InjectView(R.id.year_editText) EditText yearEditText;
  @InjectView(R.id.edtCurrentOdometer) EditText odometerEditText;
  @InjectView(R.id.last_replace_exitText) EditText lastYearReplaceBatteryEditText;
  @InjectView(R.id.year_odometer_list) LinearLayout yearOdometerListView;
  @InjectView(R.id.vehicle_management_detail_switch) TextView detailSwitch;
  @InjectView(R.id.vehicle_management_detail) LinearLayout detail;
  @InjectView(R.id.save_vehicle_detail) TextView bottomText;
  @InjectView(R.id.vehicle_detail_family_share) LinearLayout familyShareItem;
  @InjectView(R.id.vehicle_detail_family_share_avatar) AvatarImageView familyShareAvatar;
  @InjectView(R.id.vehicle_detail_devices) RecyclerView vehicleDetailDevicesRv;
  @InjectView(R.id.device_list_layout) LinearLayout vehicleDetailDevicesLayout;
  @InjectView(R.id.add_earlier_year_textView) TextView addYearTextView;
  @InjectView(R.id.line_car_value) View lineCarValue;
  @InjectView(R.id.rl_car_value) RelativeLayout rlCarValue;
  @Inject private VehicleManager vehicleRepository;
  @Inject private AccountManager accountManager;
  /**
   * Used only after a successful add, to mark the new vehicle's id through setWelcomeByVehicleId.
   */
  @Inject private TimelineStore welcomeStore;
  private UserInfo currentUser;
  /**
   * Set only in edit mode when a "vehicle_id" extra is present. Otherwise it stays null, and every
   * guard on it hides or skips vehicle-specific features.
   */
  private Vehicle vehicleInfo;
  /**
   * hasUnsavedChanges and saveVehicle create an empty wrapper here when it is still null, so it is
   * non-null after either of them has run.
   */
  private VehicleWrapper vehicleBO;
  private DeviceListAdapter deviceListAdapter;
  private DeviceManager deviceManager;
  private DeviceDeleteDialog deviceDialogs;
  private BindItem selectedDevice;
  /**
   * Whether the detail section is open. In add mode it is toggled by detailSwitchClicked.
   * setupDevices, refreshFamilyShare and onResume also require it before touching devices or
   * family share.
   */
  boolean detailExpanded = true;
  /**
   * Index i of yearTextViews and index i of odometerEditTexts belong to the same row. addYearRow
   * appends to both together, which keeps the two lists the same length.
   */
  List<TextView> yearTextViews = new ArrayList<>();
  List<EditText> odometerEditTexts = new ArrayList<>();

  private List<BindItem> boundDevices = new ArrayList<>();

  /**
   * Year of the most recently added row, kept up to date by addYearRow. Zero means no row has been
   * added yet, and addEarlierYear then starts from the current year.
   */
  private int odometerYear;
  /**
   * Set by handlePhotoResult. saveVehicle copies it into vehicleBO even when it is still null.
   */
  private File avatarFile;

  private FamilyShareRepository familyShareRepository = new FamilyShareRepositoryImpl(PageInfo.EMPTY_INFO, vehicleInfo);

  public static final String MODE_KEY = "mode";
  public static final String MODE_ADD = "add";
  public static final String MODE_EDIT = "edit";

  /**
   * The action strings passed through showSaveDialog to finishWithResult. Each one decides where
   * the screen goes after the save prompt.
   */
  public static final String FAMILY_SHARE_ACTION = "family_share";
  public static final String BIND_DEVICE_ACTION = "bind_device";
  public static final String OTHER_ACTION = "other";

  /**
   * Grows v from almost nothing to its natural height. Measuring at exactly the parent's width
   * with an unspecified height gives the full height that wrapped content would need.
   */
  public static void expand(final View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    final int targetHeight = v.getMeasuredHeight();

    v.getLayoutParams().height = 1;
    // The height is set to one pixel before the view becomes visible, so the first frame does not
    // flash at full size.
    v.setVisibility(View.VISIBLE);
    Animation a = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the height switches to WRAP_CONTENT, so the view can still resize if
        // its content changes after the animation.
        v.getLayoutParams().height = interpolatedTime == 1
                ? WRAP_CONTENT
                : (int) (targetHeight * interpolatedTime);
        v.requestLayout();
      }

      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };

    // The duration is one millisecond per dp of height. For example, 300 px at density 2.0 gives
    // 150 ms, so taller views take longer at the same speed.
    a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
    v.startAnimation(a);
  }

  /**
   * Shrinks v from its current measured height down to zero, then sets it to GONE. The last layout
   * height stays in place, and expand overwrites it on the next open.
   */
  public static void collapse(final View v) {
    final int initialHeight = v.getMeasuredHeight();

    Animation a = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Setting GONE only on the last frame keeps the shrinking view laid out until the
        // animation finishes.
        if (interpolatedTime == 1) {
          v.setVisibility(View.GONE);
        } else {
          v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
          v.requestLayout();
        }
      }

      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };

    a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
    v.startAnimation(a);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_vehicle_edit;
  }

  @Override
  public String getTrackerPageName() {
    return TrackingEvents.vehicleManagementEdit.getPageName();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate must run first, because the layout and the injected view fields are used
    // immediately after it.
    super.onCreate(savedInstanceState);

    // The make and model adapters are set up before the fill calls. That way fillMake's setText
    // triggers the make watcher, and the model suggestions are already narrowed to the stored
    // make.
    setupMakeInput();
    setupModelInput();

    Bundle extras = getIntent().getExtras();

    // Edit mode is matched case-insensitively. A missing extras bundle or any other mode value
    // takes the add branch.
    if (extras != null && MODE_EDIT.equalsIgnoreCase(extras.getString(MODE_KEY))) {

      String vehicleId = extras.getString("vehicle_id");

      // If "vehicle_id" is missing, vehicleInfo and vehicleBO stay null. The screen then keeps its
      // layout defaults, and the later guarded calls hide devices and family share.
      if (vehicleId != null) {
        vehicleInfo = vehicleRepository.getVehicle(vehicleId);
        vehicleBO = vehicleInfo.getVehicleBO();

        detailExpanded = true;
        updateDetailVisibility();

        loadAvatar();
        fillMake();
        fillOdometerHistory(vehicleBO);
        fillModel();
        fillLastBatteryReplace();
        fillYear();
        fillOdometer();

        setTitle(R.string.vehicle_management_edit_title);

        // Owners see a delete-vehicle label. Sharers see a leave label instead, and every input is
        // disabled. clickSave checks ownership the same way to choose the action.
        if (vehicleInfo.isMine()) {
          bottomText.setText(R.string.vehicle_more_delete_all);
          bottomText.setBackground(null);
          bottomText.setTextSize(14);
        } else {
          bottomText.setText(R.string.vehicle_more_delete_all_shareer);
          bottomText.setBackground(null);
          bottomText.setTextSize(20);
          nickNameEditText.setEnabled(false);
          yearEditText.setEnabled(false);
          odometerEditText.setEnabled(false);
          lastYearReplaceBatteryEditText.setEnabled(false);
          makeAutoCompleteTextView.setEnabled(false);
          modelAutoCompleteTextView.setEnabled(false);
          addYearTextView.setClickable(false);
        }

        detailSwitch.setCompoundDrawablesRelative(null,
                null,
                null,
                null);
      }
    } else {
      // Add mode starts collapsed and shows the up arrow.
      detailExpanded = false;
      setTitle(R.string.vehicle_management_add_title);
      bottomText.setBackgroundColor(ResourceUtils.getColor(R.color.button_normal));
      bottomText.setText(R.string.vehicle_management_create);
      detailSwitch.setCompoundDrawablesRelative(null,
              null,
              ResourceUtils.getDrawable(R.drawable.vehicle_management_arrow_up_icon),
              null);
    }

    // These run in both modes. Each one checks its own preconditions, so in add mode only the
    // nickname default and the region check have a visible effect.
    fillNickName();
    refreshFamilyShare();
    setupDevices();
    hideCarValueIfNotUs();
    updateDetailVisibility();
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    // The delete dialog is created after setupDevices. It is only used later, from the adapter's
    // onDelete callback.
    deviceDialogs = new DeviceDeleteDialog(this);
  }

  private void setupDevices() {
    // All three conditions must hold. setupDeviceList is what creates deviceManager and
    // deviceListAdapter, and reloadDevices needs both.
    if (vehicleInfo != null && vehicleBO != null && detailExpanded) {
      vehicleDetailDevicesLayout.setVisibility(View.VISIBLE);
      setupDeviceList(vehicleInfo);
      reloadDevices();
    } else {
      vehicleDetailDevicesLayout.setVisibility(View.GONE);
    }
  }

  private void setupDeviceList(Vehicle vehicle) {
    currentUser = accountManager.getCurrentUser();
    deviceManager = vehicle.getDeviceManager();

    // The layout manager refuses vertical scrolling, so the device list cannot scroll by itself.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity()) {
      @Override public boolean canScrollVertically() {
        return false;
      }
    };
    vehicleDetailDevicesRv.setLayoutManager(linearLayoutManager);
    vehicleDetailDevicesRv.setHasFixedSize(true);
    deviceListAdapter = new DeviceListAdapter(this, boundDevices);
    vehicleDetailDevicesRv.setAdapter(deviceListAdapter);
    // Item taps open the OBDPRO info page for that device type and the firmware page for every
    // other type.
    deviceListAdapter.setOnItemClickListener(new DeviceListAdapter.OnDeviceActionListener() {
      @Override
      public void onItemClick(View view, BindItem bindItem) {
        DeviceType deviceType = bindItem.getDeviceType();
        if (DeviceType.OBDPRO.equals(deviceType)) {
          ObdProInfoActivity.Launcher.start(vehicle.getId(), deviceType);
        } else {
          DeviceFirmwareActivity.start(VehicleEditActivity.this.getActivity(), vehicle.getId(), deviceType);
        }
      }
      @Override
      public void onAdd(View view, BindItem bindItem) {
        selectedDevice = bindItem;
        showSaveDialog(VehicleEditActivity.BIND_DEVICE_ACTION);
      }

      @Override
      public void onDelete(View view, BindItem bindItem) {
        // Only a device the manager actually holds can be deleted. A row with no matching device
        // is ignored.
        Device deviceByType = deviceManager.getDeviceByType(bindItem.getDeviceType());
        if (deviceByType == null) return;
        deviceDialogs.showDeleteDeviceDialog(deviceByType.getId(), vehicle, this::onDeleteDone);
      }

      // The dialog callback is typed to return Kotlin's Unit. The null it gets back carries no
      // meaning, and the device reload is the only effect.
      private Unit onDeleteDone(){
        reloadDevices();
        return null;
      }
    });
  }

  /**
   * Fills a bound row with the device's identifier and its Bluetooth and Wi-Fi firmware versions.
   * Any empty or missing value becomes the device_no_something string.
   */
  private void updateDeviceInfo(BindItem bindItem, @NonNull Device device) {
    String deviceMac = device.getIdentifier();
    if (TextUtils.isEmpty(deviceMac)) {
      deviceMac = ResourceUtils.getString(R.string.device_no_something);
    }

    String deviceBtVer = null;
    String deviceWifiVer = null;
    FirmwareVersionManager versionManager = device.getVersionManager();
    if (versionManager != null) {
      deviceBtVer = device.getVersionManager().getBluetoothFirmware();
      deviceWifiVer = device.getVersionManager().getWifiFirmware();
    }

    if (TextUtils.isEmpty(deviceBtVer)) {
      deviceBtVer = ResourceUtils.getString(R.string.device_no_something);
    }

    if (TextUtils.isEmpty(deviceWifiVer)) {
      deviceWifiVer = ResourceUtils.getString(R.string.device_no_something);
    }

    //correct description & is Bound
    bindItem.setBound(true);
    bindItem.setDeviceMac(deviceMac);
    bindItem.setBtFirmware(deviceBtVer);
    bindItem.setWifiFirmware(deviceWifiVer);
    // The update flag and the red-dot flag are raised only for the owner and only when the device
    // has a version manager. Sharers never see firmware prompts.
    bindItem.setIsNeedUpdate(vehicleInfo.isMine() && versionManager != null && versionManager.isNeedUpdateFirmware());
    bindItem.setIsNeedShowRedDot(vehicleInfo.isMine() && versionManager != null && versionManager.isNeedShowRedDot());
  }

  private void showResetWifiDialog() {
    ZusCommonDialog.build(this.getActivity()).setContentText(R.string.bcam_reset_wifi_dialog_content)
            //goto wifi setting page
            .setCancelBtn(R.string.bcam_reset_wifi_dialog_go_wifi_setting, this::openWifiSettings)
                    //just close this dialog
            .setPositiveBtn(R.string.ok_got_it, Dialog::dismiss)
            .show();
  }

  private void openWifiSettings(Dialog dlg) {
    dlg.dismiss();
    new IntentNavigator(this).openWifiSetting(vehicleInfo.getId());
  }

  private void hideCarValueIfNotUs() {
    if (!RegionUtils.isAmericaUser(this)) {
      lineCarValue.setVisibility(View.GONE);
      rlCarValue.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    refreshFamilyShare();
    // Same guard as setupDevices(), so deviceManager and the adapter exist before reloading.
    if (vehicleInfo != null && vehicleBO != null && detailExpanded) {
      reloadDevices();
    }
  }

  /**
   * Rebuilds the whole list from BindItemFactory on every call. Only rows marked as bound and
   * backed by a real device get their details filled in by updateDeviceInfo. The adapter is then
   * refreshed in full.
   */
  private void reloadDevices() {
    boundDevices.clear();
    boundDevices.addAll(BindItemFactory.getBindItemList(deviceManager));
    for (BindItem item : boundDevices) {
      if (!item.isBound()) continue;
      Device deviceByType = deviceManager.getDeviceByType(item.getDeviceType());
      if (deviceByType == null) continue;
      updateDeviceInfo(item, deviceByType);
    }
    deviceListAdapter.notifyDataSetChanged();
  }

  private void refreshFamilyShare() {
    // The relation check runs asynchronously and is tied to the lifecycle. When a share exists,
    // the avatar is drawn from the owner's email. Otherwise the avatar stays hidden while the row
    // itself remains visible.
    if (vehicleInfo != null && vehicleBO != null && detailExpanded) {
      familyShareItem.setVisibility(View.VISIBLE);
      vehicleInfo.getFamilyShareManager().hasShareRelationExists()
              .compose(Transformers.async())
              .compose(this.bindToLifecycle())
              .subscribe(new SimpleSingleObserver<Boolean>() {
                @Override public void onSuccess(Boolean aBoolean) {
                  if (aBoolean) {
                    familyShareAvatar.setVisibility(View.VISIBLE);
                    new AvatarHelper(familyShareAvatar)
                            .setDefaultString(vehicleInfo.getOwnerEmail());
                  } else {
                    familyShareAvatar.setVisibility(View.GONE);
                  }
                }
              });
    } else {
      familyShareItem.setVisibility(View.GONE);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  private void loadAvatar() {
    // Shows the stored avatar, with a default car drawable as the fallback image.
    ZusImageLoader.display(vehicleBO.getAvatar(),
            R.drawable.vehicle_detail_car_default,
            avatar);
  }

  private int currentYear() {
    return Calendar.getInstance().get(Calendar.YEAR);
  }

  /**
   * Adds one row per stored reading, newest year first. For example, readings for 2021 and 2019 in
   * 2023 give rows 2023 (empty), 2021 and 2019. A null or empty history gives a single empty row
   * for the current year.
   */
  private void fillOdometerHistory(VehicleWrapper vehicleBO) {
    if (vehicleBO == null) {
      addYearRow(String.valueOf(currentYear()), null);
    } else if (vehicleBO.getOdometerReading() == null) {
      addYearRow(String.valueOf(currentYear()), null);
    } else {
      List<OdometerDO> odometerReading = vehicleBO.getOdometerReading();
      if (odometerReading.size() == 0) {
        odometerYear = currentYear();
        addYearRow(String.valueOf(odometerYear), null);
      } else {
        // The o2 minus o1 comparator sorts the list in descending order of year.
        Collections.sort(odometerReading, (o1, o2) -> o2.realmGet$year() - o1.realmGet$year());
        //最近型有可能还是去年 e.g. 人在去年买车 到了今年
        int lastYearInOdometerList = odometerReading.get(0).realmGet$year();
        if (currentYear() > lastYearInOdometerList) {
          addYearRow(String.valueOf(currentYear()), null);
        }

        for (OdometerDO odometerDO : odometerReading) {
          // addYearRow sets odometerYear on each call. After this loop it therefore holds the
          // oldest year, which addEarlierYear counts down from.
          addYearRow(String.valueOf(odometerDO.realmGet$year()), String.valueOf(odometerDO.realmGet$value()));
        }
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void setupMakeInput() {
    // The make field suggests every known make. The model field is later narrowed to the make that
    // has been typed.
    List<String> makes = CarModelInfo.get().getMakeNames();
    ArrayAdapter<String> makeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, makes);
    makeAutoCompleteTextView.setAdapter(makeAdapter);

    // The touch listener opens the full list on any touch. It returns false, so the touch is still
    // handled normally for focus and cursor placement.
    makeAutoCompleteTextView.setOnTouchListener(this::showMakeDropDown);

    makeAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change to the make text, including one made by fillMake's setText, replaces the
        // model adapter with the models for that exact string.
        List<String> modelNames = CarModelInfo.get().getModelNames(s.toString());
        ArrayAdapter<String> modelAdapter = new ArrayAdapter<>(VehicleEditActivity.this,
                android.R.layout.simple_dropdown_item_1line,
                modelNames);
        modelAutoCompleteTextView.setAdapter(modelAdapter);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  private boolean showMakeDropDown(View v, MotionEvent event) {
    if (!makeAutoCompleteTextView.isPopupShowing()) {
      makeAutoCompleteTextView.showDropDown();
    }
    return false;
  }

  private void fillMake() {
    if (vehicleBO != null && vehicleBO.getMake() != null) {
      makeAutoCompleteTextView.setText(vehicleBO.getMake());
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void setupModelInput() {
    // Before any make has been typed, the model field suggests every model name.
    List<String> modelNames = CarModelInfo.get().getModelNames();
    ArrayAdapter<String> modelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, modelNames);
    modelAutoCompleteTextView.setAdapter(modelAdapter);

    modelAutoCompleteTextView.setOnTouchListener(this::showModelDropDown);
  }

  private boolean showModelDropDown(View v, MotionEvent event) {

    if (!modelAutoCompleteTextView.isPopupShowing()) {
      modelAutoCompleteTextView.showDropDown();
    }
    return false;
  }

  private void fillModel() {
    if (vehicleBO != null && vehicleBO.getModel() != null) {
      modelAutoCompleteTextView.setText(vehicleBO.getModel());
    }
  }

  /**
   * A vehicle without a nickname, including any vehicle in add mode, gets the repository's default
   * name in the field.
   */
  private void fillNickName() {
    if (vehicleBO != null && vehicleBO.getNickName() != null) {
      nickNameEditText.setText(vehicleBO.getNickName());
    } else{

      String defaultVehicleName = vehicleRepository.getDefaultVehicleName();
      nickNameEditText.setText(defaultVehicleName);

    }
  }

  private void fillYear() {
    // A stored year of 0 means not set and leaves the field empty. fillOdometer treats 0 the same
    // way, and fillLastBatteryReplace treats anything not above 0 that way.
    if (vehicleBO != null && vehicleBO.getYear() != 0) {
      yearEditText.setText(String.valueOf(vehicleBO.getYear()));
    }
  }

  private void fillOdometer() {
    if (vehicleBO != null && vehicleBO.getOdometerCurrentInUnit() != 0) {
      odometerEditText.setText(String.valueOf(vehicleBO.getOdometerCurrentInUnit()));
    }
  }

  private void fillLastBatteryReplace() {
    if (vehicleBO != null && vehicleBO.getLastReplacingBattery() > 0) {
      lastYearReplaceBatteryEditText.setText(String.valueOf(vehicleBO.getLastReplacingBattery()));
    }
  }

  /**
   * Appends one row holding a fixed year label and a numeric odometer input, plus a divider. The
   * year must be numeric, because odometerYear is parsed from it and saving parses it again.
   */
  private void addYearRow(final String year, final String value) {
    LinearLayout yearOdometerPairLayout = new LinearLayout(this);
    yearOdometerPairLayout.setOrientation(LinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams yearOdometerPairLayoutParams =
            new LinearLayout.LayoutParams(MATCH_PARENT, CommonUtil.dip2px(this, 65));
    yearOdometerListView.addView(yearOdometerPairLayout, yearOdometerPairLayoutParams);

    TextView yearView = new TextView(this);
    yearView.setText(year);
    yearView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    LinearLayout.LayoutParams yearViewLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    yearViewLayoutParams.gravity = Gravity.CENTER;
    yearOdometerPairLayout.addView(yearView, yearViewLayoutParams);

    EditText odometer = new EditText(this);
    odometer.setHint("Enter odometer");
    odometer.setHintTextColor(ContextCompat.getColor(this, R.color.vehicle_detail_input_hints));
    odometer.setBackgroundResource(R.color.transparent);
    odometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    odometer.setGravity(Gravity.END);
    odometer.setImeOptions(EditorInfo.IME_ACTION_DONE);
    odometer.setInputType(InputType.TYPE_CLASS_NUMBER);

    // In edit mode a sharer's row is disabled. Rows in add mode, or for an edit with no loaded
    // vehicle, stay editable.
    if (! isAddMode() && (vehicleInfo!=null && !vehicleInfo.isMine())){
      odometer.setEnabled(false);
    }

    // Ten digits allow values up to 9999999999. That still fits the Long.valueOf used when saving
    // and when checking for changes.
    InputFilter[] fArray = {new InputFilter.LengthFilter(10)};
    odometer.setFilters(fArray);

    if (value != null) {
      odometer.setText(value);
    }

    LinearLayout.LayoutParams odometerLayoutParams = new
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    odometerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
    odometerLayoutParams.weight = 1;
    yearOdometerPairLayout.addView(odometer, odometerLayoutParams);

    // The divider is inflated against the list so it picks up that parent's layout params, and is
    // then added explicitly.
    View divider = LayoutInflater.from(this).inflate(R.layout.divider_vehicle_detail, yearOdometerListView, false);
    yearOdometerListView.addView(divider);

    yearTextViews.add(yearView);
    odometerEditTexts.add(odometer);
    odometerYear = Integer.valueOf(year);
  }

  /**
   * Adds a row for the year before the last added row. For example, if the last row was 2019 the
   * new row is 2018. With no rows yet, it adds the current year instead.
   */
  @OnClick(R.id.add_earlier_year_textView)
  public void addEarlierYear() {
    if (odometerYear == 0) {
      odometerYear = currentYear();
      addYearRow(String.valueOf(odometerYear), null);
    } else {
      addYearRow(String.valueOf(odometerYear - 1), null);
    }
  }

  @OnClick(R.id.vehicle_management_detail_switch)
  public void detailSwitchClicked() {

    // The section only collapses in add mode. In edit mode it stays expanded, because device and
    // family-share setup depend on that.
    if (isAddMode()) {
      detailExpanded = !detailExpanded;
      animateDetail();
    }
  }

  @OnClick(R.id.rl_car_service)
  public void toCarServiceSetting() {
    // Both navigation handlers do nothing until a vehicle is loaded, so they are inactive in add
    // mode.
    if (vehicleInfo == null) return;
    VehicleServiceRemindActivity.Starter.start(this, vehicleInfo.getId());
  }

  @OnClick(R.id.rl_car_value)
  public void toVehicleValue() {
    if (vehicleInfo == null) return;
    VehicleValueActivity.Companion.start(this);
  }

  /**
   * Applies the expanded state immediately, with no animation. animateDetail is the animated
   * version used when the user toggles the section.
   */
  private void updateDetailVisibility() {
    if (detailExpanded) {
      detail.setVisibility(View.VISIBLE);
      detailSwitch.setCompoundDrawablesWithIntrinsicBounds(0,
              0,
              R.drawable.vehicle_management_arrow_up_icon,
              0);
    } else {
      detail.setVisibility(View.GONE);
      detailSwitch.setCompoundDrawablesWithIntrinsicBounds(0,
              0,
              R.drawable.vehicle_management_arrow_down_icon,
              0);
    }
  }

  private void animateDetail() {
    if (detailExpanded) {
      detailSwitch.setCompoundDrawablesWithIntrinsicBounds(0,
              0,
              R.drawable.vehicle_management_arrow_up_icon,
              0);
      expand(detail);
    } else {
      detailSwitch.setCompoundDrawablesWithIntrinsicBounds(0,
              0,
              R.drawable.vehicle_management_arrow_down_icon,
              0);
      collapse(detail);
    }
  }

  private boolean isBlank(String value) {
    // A value containing only whitespace counts as blank. Neither the change check nor the save
    // treats it as input.
    return value == null || "".equals(value.trim());
  }

  private boolean isAddMode() {
    // Re-reads the intent on every call. Only a mode of "add", in any letter case, counts as add
    // mode.
    return MODE_ADD.equalsIgnoreCase(getIntent().getStringExtra(MODE_KEY));
  }

  private void showSaveDialog(final String action) {
    // The positive button is labelled cancel and continues with the action without saving. The
    // negative button saves first, and the action then only runs from onSaved once the store
    // succeeds.
    if (hasUnsavedChanges()) {
      DialogBuilder.create(this).setTitleText(R.string.dialog_save_warning)
              .setContentText(R.string.dialog_save_warning_content)
              .setPositiveText(R.string.dialog_cancel).addPositiveListener(() -> finishAfterSave(action))
              .setNegativeText(R.string.save).addNegativeListener(() -> saveThenFinish(action))
              .show();
    } else {
      finishWithResult(action);
    }
  }

  private void finishAfterSave(final String action) {
    finishWithResult(action);
  }

  private void saveThenFinish(final String action) {
    saveVehicle(action);
  }

  /**
   * Rebuilds the odometer list the same way saveVehicle does, then compares each field with the
   * stored vehicle. Blank fields never count as changes, so clearing a field alone does not
   * trigger the prompt.
   */
  private boolean hasUnsavedChanges() {
    // Creating an empty wrapper here gives finishWithResult and saveVehicle a non-null vehicleBO
    // on every path through showSaveDialog.
    if (vehicleBO == null) {
      vehicleBO = new VehicleWrapper();
    }
    File avatarFile = this.avatarFile;
    String nickName = nickNameEditText.getText().toString();
    String make = makeAutoCompleteTextView.getText().toString();
    String model = modelAutoCompleteTextView.getText().toString();
    String year = yearEditText.getText().toString();
    String odometer = odometerEditText.getText().toString();
    String lastYearReplaceBattery = lastYearReplaceBatteryEditText.getText().toString();
    List<OdometerDO> odometerDOList = new ArrayList<>(odometerEditTexts.size());
    for (int i = 0; i < odometerEditTexts.size(); i++) {
      EditText odometerEditText = odometerEditTexts.get(i);
      if (isBlank(odometerEditText.getText().toString())) continue;

      OdometerDO odometerDO = new OdometerDO();
      odometerDO.realmSet$year(Integer.valueOf(yearTextViews.get(i).getText().toString()));
      odometerDO.realmSet$value(Long.valueOf(odometerEditText.getText().toString()));
      odometerDOList.add(odometerDO);
    }

    if (avatarFile != null && !avatarFile.equals(vehicleBO.getAvatar())) {
      return true;
    }
    if (!isBlank(nickName) && !nickName.equals(vehicleBO.getNickName())) {
      return true;
    }
    if (!isBlank(make) && !make.equals(vehicleBO.getMake())) {
      return true;
    }
    if (!isBlank(model) && !model.equals(vehicleBO.getModel())) {
      return true;
    }
    if (!isBlank(year) && !year.equals(vehicleBO.getYearText())) {
      return true;
    }
    // The field is compared as text against the stored value. For example, a stored 1200 matches
    // the field only when it reads exactly "1200", so "01200" counts as a change.
    if (!isBlank(odometer) && !odometer.equals(String.valueOf(vehicleBO.getOdometerCurrentInUnit()))) {
      return true;
    }
    if (!isBlank(lastYearReplaceBattery) && !lastYearReplaceBattery.equals(vehicleBO.getLastReplacingBattery() + "")) {
      return true;
    }
    // The comparison is positional, so the rows and the stored readings must be in the same order.
    // fillOdometerHistory sorts the stored list by descending year before building the rows.
    if (!odometerEquals(odometerDOList, vehicleBO.getOdometerReading())) {
      return true;
    }
    return false;
  }

  private boolean odometerEquals(List<OdometerDO> odometerDOList, List<OdometerDO> odometerReading) {
    // a vehicle without stored readings equals an empty input list
    if (odometerReading == null) return odometerDOList.isEmpty();
    if (odometerDOList.size() != odometerReading.size()) return false;
    for (int i = 0; i < odometerDOList.size(); i++) {
      if (odometerDOList.get(i).realmGet$value() != odometerReading.get(i).realmGet$value()) {
        return false;
      }
      if (odometerDOList.get(i).realmGet$year() != odometerReading.get(i).realmGet$year()) {
        return false;
      }
    }
    return true;
  }

  @SuppressLint("CheckResult")
  private void saveVehicle(final String action) {
    if (vehicleBO == null) {
      vehicleBO = new VehicleWrapper();
    }
    if (nickNameEditText.getText() != null) {
      vehicleBO.setNickName(nickNameEditText.getText().toString());
    }
    if (makeAutoCompleteTextView.getText() != null) {
      vehicleBO.setMake(makeAutoCompleteTextView.getText().toString());
    }
    if (modelAutoCompleteTextView.getText() != null) {
      vehicleBO.setModel(modelAutoCompleteTextView.getText().toString());
    }
    if (!isBlank(yearEditText.getText().toString())) {
      vehicleBO.setYear(Integer.valueOf(yearEditText.getText().toString()));
    }
    if (!isBlank(odometerEditText.getText().toString())) {
      vehicleBO.setOdometerCurrent(Integer.valueOf(odometerEditText.getText().toString()));
    }
    if (!isBlank(lastYearReplaceBatteryEditText.getText().toString())) {
      vehicleBO.setLastReplacingBattery(lastYearReplaceBatteryEditText.getText().toString());
    }
    List<OdometerDO> odometerDOList = new ArrayList<>(odometerEditTexts.size());
    for (int i = 0; i < odometerEditTexts.size(); i++) {
      EditText odometerEditText = odometerEditTexts.get(i);
      if (isBlank(odometerEditText.getText().toString())) continue;

      OdometerDO odometerDO = new OdometerDO();
      odometerDO.realmSet$year(Integer.valueOf(yearTextViews.get(i).getText().toString()));
      odometerDO.realmSet$value(Long.valueOf(odometerEditText.getText().toString()));
      odometerDOList.add(odometerDO);
    }
    if (odometerDOList.size() != 0) {
      vehicleBO.setOdometerReading(odometerDOList);
    }
    vehicleBO.setAvatar(avatarFile);

    // Add mode creates a new vehicle in the store, and edit mode updates the existing one.
    Observable<Vehicle> store = isAddMode() ? vehicleRepository.addToStore(vehicleBO.getVehicleDO())
            : vehicleRepository.updateToStore(vehicleBO.getVehicleDO());

    store.compose(Transformers.waiting())
            .compose(bindToDestroy())
            .subscribe(it -> onSaved(action, it), new ErrorConsumer() {
              // A NOT_OWNER error shows the sharer tip but still continues with the action,
              // exactly as if the save had succeeded.
              private void showNotOwnerTip(String action, ApiException e) {
                Parrot.chirp(R.string.family_share_sharer_edit_tip);
                finishWithResult(action);
              }

              // The parent accept runs first so its handler cases, such as NOT_OWNER, are applied.
              // The error is then logged.
              @Override public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                super.accept(throwable);
                Timber.e(throwable, "saveToServer vehicle detail error");
              }

              @Override protected void configureHandler(ApiExceptionHandler handler) {
                handler.addCase(ErrorCode.NOT_OWNER, e -> showNotOwnerTip(action, e));
              }

              @Override protected void onError2(Throwable throwable) {
                Parrot.chirp(R.string.operation_failed);
              }
            });
  }

  /**
   * After an add, the action is ignored. The new vehicle's id is marked in welcomeStore and the
   * main screen restarts. After an edit, the chosen action continues.
   */
  private void onSaved(String action, Vehicle it) throws Exception {
    Parrot.chirp(R.string.operation_successful);

    if (isAddMode()) {
      welcomeStore.setWelcomeByVehicleId(it.getId());
      MainActivity.restart(getActivity());
    } else {
      finishWithResult(action);
    }
  }

  private void finishWithResult(final String action) {
    // The family-share and bind-device branches open another screen and leave this activity
    // running. Only the other-action branch and the default finish it.
    switch (action) {
      case FAMILY_SHARE_ACTION:
        new IntentNavigator(this.getActivity()).openFamilyShare(vehicleBO.getId());
        break;
      case VehicleEditActivity.BIND_DEVICE_ACTION:
        // Binding is allowed only for the owner. selectedDevice must already have been set by the
        // adapter's onAdd.
        if (vehicleInfo.isMine()) {
          // A group row (no device type yet) lists that group's devices to pick one from.
          if (selectedDevice.getDeviceType() == null) {
            AddDeviceActivity.Companion.start(vehicleBO.getId(), selectedDevice.getDeviceCategory());
          } else {
            new DeviceBinder(this).checkBleAndBind(selectedDevice.getDeviceType(),
                    selectedDevice.isHasDealership(),
                    vehicleBO.getId());
          }
        } else {
          Parrot.chirp(R.string.family_share_sharer_edit_tip);
        }
        break;

      case VehicleEditActivity.OTHER_ACTION:
      default:
        supportFinishAfterTransition();
        break;
    }
  }

  @OnClick({
          R.id.vehicle_detail_avatar
  }) public void onAvatarClick() {
    //edit vehicle 以编辑者是否车主来判断是否能编辑
    if (!isAddMode() && (vehicleInfo == null || !vehicleInfo.isMine())) {
      Parrot.chirp(R.string.family_share_sharer_edit_tip);
      return;
    }

    new MaterialDialog.Builder(this).items(R.array.take_photo_list)
            .itemsCallback(this::onPhotoSourceChosen)
            .show();
  }

  private void onPhotoSourceChosen(MaterialDialog dialog, View view, int which, CharSequence text) {
    // Items other than the first two in take_photo_list are ignored.
    switch (which) {
      case 0:
        handlePhotoResult(Paparazzo.takePhotoAndCrop(this,
                PHOTO_SIZE,
                PHOTO_SIZE));
        break;          // take photo and crop
      case 1:
        handlePhotoResult(Paparazzo.selectPhotoAndCrop(this,
                PHOTO_SIZE,
                PHOTO_SIZE));
        break;    // photo from gallery and crop
      default:
        break;
    }
  }

  private void handlePhotoResult(Single<ResultWrapper<VehicleEditActivity, FileInfo>> singlePhoto) {
    // The result carries its own target activity, and the chosen file is stored on that instance
    // rather than on this one.
    singlePhoto.subscribe(new SimpleSingleObserver<ResultWrapper<VehicleEditActivity, FileInfo>>() {
      @Override public void onSuccess(ResultWrapper<VehicleEditActivity, FileInfo> result) {
        File file = result.data().getFile();
        VehicleEditActivity it = result.targetUI();
        it.avatarFile = file;
        ZusImageLoader.display(file, it.avatar);
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
        // A cancelled pick ends quietly. Any other failure is logged and reported through
        // Parrot.chirp.
        if (e instanceof Paparazzo.ActionCancelledException) return;

        Timber.e(e, "选择车辆头像失败");
        Parrot.chirp(R.string.operation_failed);
      }
    });
  }

  @OnClick(R.id.save_vehicle_detail) public void clickSave() {

    // In add mode the bottom button saves. In edit mode it removes: the owner deletes the vehicle,
    // and a sharer leaves the share.
    if (isAddMode()) {
      saveVehicle(OTHER_ACTION);
    } else {
      //owner ?
      if (vehicleInfo.isMine()) {
        new AlertDialog.Builder(this).setTitle(R.string.vehicle_dialog_title)
                .setMessage(R.string.vehicle_dialog_msg)
                .setNegativeButton(R.string.vehicle_dialog_cancel, null)
                .setPositiveButton(R.string.vehicle_dialog_remove,
                        this::onRemoveConfirmed)
                .show();
      } else {
        // currentUser is assigned in setupDeviceList, which runs in edit mode once the vehicle has
        // loaded. The share id is looked up by that user's email.
        String shareID = vehicleInfo.getFamilyShareManager().getShareIdByEmail(currentUser.getEmail());
        ZusCommonDialog.build(this)
                .setTransactionTag("vehicle_more_no_device")
                .setContentTitle(R.string.family_share_remove_title)
                .setContentText(this.getString(R.string.family_share_remove_content, "your"))
                .setCancelBtn(R.string.dialog_cancel, Dialog::dismiss)
                .setPositiveBtn(R.string.leave, __ -> removeFamilyShareConfirmed(shareID, __))
                .show();
      }
    }
  }

  private void onRemoveConfirmed(DialogInterface dialog, int which) {
    removeVehicle();
  }

  private void removeFamilyShareConfirmed(String shareID, Dialog dialog) {
    removeFamilyShare(shareID);
    dialog.dismiss();
  }

  /**
   * After the share is deleted, a sharer's local copy of the vehicle is also removed, and that
   * happens before the success callback. On success the local relations are cleared and the screen
   * closes.
   */
  private void removeFamilyShare(String shareID) {
    familyShareRepository.deleteOne(shareID)
            .doOnSuccess(this::removeVehicleIfNotOwner)
            .compose(Transformers.async())
            .compose(Transformers.waiting())
            .compose(this.bindToLifecycle())
            .subscribe(new SingleObserver<Boolean>() {
              @Override public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) { }

              @Override public void onSuccess(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                vehicleInfo.getFamilyShareManager().deleteRelations();
                Parrot.chirp(R.string.operation_successful);
                supportFinishAfterTransition();
              }

              @Override public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                Parrot.chirp(R.string.operation_failed);
                Timber.e(e, "remove relation error");
              }
            });
  }

  private void removeVehicleIfNotOwner(Boolean aBoolean) throws Exception {
    // The owner keeps the vehicle. Only a sharer's local copy is removed.
    if (!vehicleInfo.isMine()) {
      vehicleRepository.removeVehicle(vehicleInfo.getId());
    }
  }

  @SuppressLint("CheckResult")
  private void removeVehicle() {
    // A LAST_VEHICLE error shows a warning that the only vehicle cannot be removed. Any other
    // error is reported as a failure, and every error is logged.
    vehicleRepository.removeFromStore(vehicleInfo.getVehicleBO().getVehicleDO())

            .compose(Transformers.waiting())
            .compose(bindToLifecycle())
            .subscribe(this::onVehicleRemoved, new ErrorConsumer() {
              @Override public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                super.accept(throwable);
                Timber.e(throwable, "remove vehicle error");
              }

              private void showLastVehicleWarning(ApiException e) {
                Parrot.chirp(R.string.vehicle_more_remove_only_vehicle_waring);
              }

              @Override protected void configureHandler(ApiExceptionHandler handler) {
                handler.addCase(ErrorCode.LAST_VEHICLE, this::showLastVehicleWarning);
              }

              @Override protected void onError2(Throwable throwable) {
                Parrot.chirp(R.string.operation_failed);
              }
            });
  }

  private void onVehicleRemoved(RxVoid it) throws Exception {
    Parrot.chirp(R.string.operation_successful);
    supportFinishAfterTransition();
  }

  @OnClick(R.id.vehicle_detail_family_share) void familyShareClicked() {
    showSaveDialog(FAMILY_SHARE_ACTION);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // In edit mode the Up button goes through the save prompt. In add mode it falls through to the
    // default handling.
    if (item.getItemId() == android.R.id.home && !isAddMode()) {
      showSaveDialog(OTHER_ACTION);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Returning true with no items inflated shows an empty options menu.
    return true;
  }

  @Override public void onBackPressed() {
    // Back in edit mode also goes through the save prompt. In add mode it leaves immediately
    // without checking for unsaved input.
    if (!isAddMode()) {
      showSaveDialog(OTHER_ACTION);
    } else {
      super.onBackPressed();
    }
  }
}
