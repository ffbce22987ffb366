/*
 * Holds the app's analytics hooks as shared static objects: one PageView subclass instance per
 * screen and one LogicEventBuilder per background event. Each page object gets a prefix string.
 * Its field initializers then create WidgetClickBuilder or PageEventBuilder members tied to that
 * page, so callers reach a click hook through a path such as TrackingEvents.accountLogin.forget.
 * Logic events are built from a module string and an event name, such as "trip" and "start". Every
 * object is created once, in declaration order, when the class is first initialized, and all
 * callers reuse it. Only two methods here have their own logic: PushEventBuilder.withType rewrites
 * its event name on each call, and MileageMainPage.trackSlide logs a UiActionEvent directly.
 */
package us.tallerio.zus.app.event;

import us.tallerio.tracker.LogicEvent;
import us.tallerio.tracker.UiActionEvent;

/**
 * A holder of public static fields and nested page and event types. Nothing here is meant to be
 * created as a TrackingEvents instance; callers use the static fields directly.
 */
public class TrackingEvents {
    /**
     * Java initializes the static fields top to bottom when the class is first used, so reading
     * any one of them builds every object below it. If one of these constructors throws, class
     * initialization fails and the whole class becomes unusable. The string argument is handed to
     * PageView as this page's prefix.
     */
    public static AccountMainPage accountMain = new AccountMainPage("account_main");
    public static AccountLoginPage accountLogin = new AccountLoginPage("account_login");
    public static AccountSignPage accountSign = new AccountSignPage("account_sign");
    public static AccountResetPage accountReset = new AccountResetPage("account_reset");
    /**
     * The prefix is "ad_ad", with the module word repeated. The string is what the page object
     * carries, so it must be kept as written even though the field is named adAd.
     */
    public static AdPage adAd = new AdPage("ad_ad");
    /**
     * This splash page uses the prefix "ad_ad_defaultSplash" rather than anything based on its
     * field name. Its class adds no builders of its own.
     */
    public static AdSplashPage adSplash = new AdSplashPage("ad_ad_defaultSplash");
    /**
     * DashboardMainPage creates its four click builders with new WidgetClickBuilder(this, name)
     * rather than createWidgetBuilder. Both forms are given this page.
     */
    public static DashboardMainPage dashboardMain = new DashboardMainPage("dashboard_main");
    public static DashboardMileagePage dashboardMileage = new DashboardMileagePage("dashboard_mileage");
    public static DashboardMileageGuidePage dashboardMileageGuide = new DashboardMileageGuidePage("dashboard_mileageGuide");
    public static DashboardMileageIntroductionPage dashboardMileageIntroduction = new DashboardMileageIntroductionPage("dashboard_mileageIntroduction");
    /**
     * The dashboard car-finder objects and the carFinder_ objects below are separate page objects
     * with separate prefixes, even where the screen names look alike. For example,
     * "dashboard_carFinderGuide" and "carFinder_guide" are two distinct instances.
     */
    public static DashboardCarFinderPage dashboardCarFinder = new DashboardCarFinderPage("dashboard_carFinder");
    public static DashboardCarFinderGuidePage dashboardCarFinderGuide = new DashboardCarFinderGuidePage("dashboard_carFinderGuide");
    public static CarFinderGuidePage carFinderGuide = new CarFinderGuidePage("carFinder_guide");
    public static CarFinderMainPage carFinderMain = new CarFinderMainPage("carFinder_main");
    public static CarFinderCompassLocatingPage carFinderCompassLocating = new CarFinderCompassLocatingPage("carFinder_compassLocating");
    public static CarFinderCompassNearbyPage carFinderCompassNearby = new CarFinderCompassNearbyPage("carFinder_compassNearby");
    public static CarFinderCompassDirectionPage carFinderCompassDirection = new CarFinderCompassDirectionPage("carFinder_compassDirection");
    /**
     * The prefix ends in upper-case "NA". Prefixes are plain Java strings and are compared
     * case-sensitively wherever they are matched, so the capitalization must be kept.
     */
    public static CarFinderCompassNaPage carFinderCompassNa = new CarFinderCompassNaPage("carFinder_compassNA");
    public static CarFinderPoorGpsPage carFinderPoorGps = new CarFinderPoorGpsPage("carFinder_poorGPS");
    public static CarFinderMapPage carFinderMap = new CarFinderMapPage("carFinder_map");
    public static CarFinderSettingPage carFinderSetting = new CarFinderSettingPage("carFinder_setting");
    public static CarFinderNoDisturbZonePage carFinderNoDisturbZone = new CarFinderNoDisturbZonePage("carFinder_noDisturbZone");
    public static DashboardAddDevicePage dashboardAddDevice = new DashboardAddDevicePage("dashboard_addDevice");
    /**
     * The four binding_add pages each expose a "bind" click plus a buy click for their own device.
     * Because each builder receives its own page, the shared "bind" string stays tied to different
     * page objects.
     */
    public static BindingAddZusPage bindingAddZus = new BindingAddZusPage("binding_addZus");
    public static SplashInitializingPage splashInitializing = new SplashInitializingPage("splash_initializing");
    public static BindingProfilePage bindingProfile = new BindingProfilePage("binding_profile");
    public static BindingAddLccPage bindingAddLcc = new BindingAddLccPage("binding_addLcc");
    public static BindingAddStsmPage bindingAddStsm = new BindingAddStsmPage("binding_addStsm");
    public static BindingGuidePage bindingGuide = new BindingGuidePage("binding_guide");
    public static BindingRequestPage bindingRequest = new BindingRequestPage("binding_request");
    /**
     * This prefix uses underscores throughout ("binding_respond_request"), unlike the camelCase
     * second part of most other prefixes. Keep it exactly as written.
     */
    public static BindingRespondRequestPage bindingRespondRequest = new BindingRespondRequestPage("binding_respond_request");
    public static DashboardDropdownMenuPage dashboardDropdownMenu = new DashboardDropdownMenuPage("dashboard_dropdownMenu");
    public static DashboardAllPage dashboardAll = new DashboardAllPage("dashboard_all");
    public static DashboardStatePage dashboardState = new DashboardStatePage("dashboard_state");
    public static VehicleManagementMorePage vehicleManagementMore = new VehicleManagementMorePage("vehicleManagement_more");
    public static VehicleManagementEditPage vehicleManagementEdit = new VehicleManagementEditPage("vehicleManagement_edit");
    public static VehicleManagementPairedDevicePage vehicleManagementPairedDevice = new VehicleManagementPairedDevicePage("vehicleManagement_pairedDevice");
    public static VehicleManagementFamilySharePage vehicleManagementFamilyShare = new VehicleManagementFamilySharePage("vehicleManagement_familyShare");
    public static FamilyShareWelcomePage familyShareWelcome = new FamilyShareWelcomePage("familyShare_welcome");
    public static FamilyShareListPage familyShareList = new FamilyShareListPage("familyShare_list");
    public static FamilyShareShareVehiclePage familyShareShareVehicle = new FamilyShareShareVehiclePage("familyShare_shareVehicle");
    /**
     * The field is named profileProfile to match its prefix "profile_profile", in which the word
     * appears twice.
     */
    public static ProfilePage profileProfile = new ProfilePage("profile_profile");
    public static ProfileSubscriptionPage profileSubscription = new ProfileSubscriptionPage("profile_subscription");
    public static ProfileRedemptionCodePage profileRedemptionCode = new ProfileRedemptionCodePage("profile_redemptionCode");
    public static ProfileSupportPage profileSupport = new ProfileSupportPage("profile_support");
    public static MileageLandedPage mileageLanded = new MileageLandedPage("mileage_landed");
    /**
     * Like "binding_respond_request", this prefix is fully snake_case, while most of the
     * neighbouring mileage prefixes use camelCase after the underscore.
     */
    public static MileageShowOptionsPage mileageShowOptions = new MileageShowOptionsPage("mileage_show_options");
    public static MileageSubscriptionPage mileageSubscription = new MileageSubscriptionPage("mileage_subscription");
    public static MileageSettingsPage mileageSettings = new MileageSettingsPage("mileage_settings");
    public static MileageCancelAlertPage mileageCancelAlert = new MileageCancelAlertPage("mileage_cancelAlert");
    public static MileageFeedbackPage mileageFeedback = new MileageFeedbackPage("mileage_feedback");
    public static MileageDetailPage mileageDetail = new MileageDetailPage("mileage_detail");
    public static MileageReportPage mileageReport = new MileageReportPage("mileage_report");
    public static MileageMainPage mileageMain = new MileageMainPage("mileage_main");
    public static MileageDatePickerPage mileageDatePicker = new MileageDatePickerPage("mileage_datePicker");
    public static MileageRatePage mileageRate = new MileageRatePage("mileage_rate");
    public static MileageRateApplyPage mileageRateApply = new MileageRateApplyPage("mileage_rateApply");
    public static MileageRateCustomizePage mileageRateCustomize = new MileageRateCustomizePage("mileage_rateCustomize");
    public static MileageTagsPage mileageTags = new MileageTagsPage("mileage_tags");
    public static MileageRateExamplePage mileageRateExample = new MileageRateExamplePage("mileage_rateExample");
    public static MileageNotificationSettingsPage mileageNotificationSettings = new MileageNotificationSettingsPage("mileage_notificationSettings");
    public static TpmsGuidePage tpmsGuide = new TpmsGuidePage("tpms_guide");
    public static TpmsHistoryPage tpmsHistory = new TpmsHistoryPage("tpms_history");
    /**
     * The field name spells "Datepicker" while the class spells "DatePicker". Only the prefix
     * "tpms_history_datepicker" is handed to the page.
     */
    public static TpmsHistoryDatePickerPage tpmsHistoryDatepicker = new TpmsHistoryDatePickerPage("tpms_history_datepicker");
    public static TpmsSettingsPage tpmsSettings = new TpmsSettingsPage("tpms_settings");
    public static TpmsRecommendSettingPage tpmsRecommendSetting = new TpmsRecommendSettingPage("tpms_recommend_setting");
    public static BatteryGuidePage batteryGuide = new BatteryGuidePage("battery_guide");
    public static BatteryHistoryPage batteryHistory = new BatteryHistoryPage("battery_history");
    public static BatteryHistoryStatePage batteryHistoryState = new BatteryHistoryStatePage("battery_history_state");
    public static BatteryIapLandingPage batteryIaplanding = new BatteryIapLandingPage("battery_iaplanding");
    public static BatteryHealthTipsPage batteryHealthTips = new BatteryHealthTipsPage("battery_healthTips");
    public static GlobalSettingWelcomePage globalSettingWelcome = new GlobalSettingWelcomePage("globalSetting_welcome");
    public static RatingDialogPage ratingDialog = new RatingDialogPage("rating_dialog");
    /**
     * This prefix has no module_page split, just "landingPage". The same holds for "subscriptions"
     * further down.
     */
    public static LandingPage landingPage = new LandingPage("landingPage");
    /**
     * The five OBD-related pages take no argument because each constructor hardcodes its own
     * prefix. For example, obdBindingPage always carries "binding_addOBD".
     */
    public static BindingAddObdPage obdBindingPage = new BindingAddObdPage();
    /**
     * The field name says safety-center dashboard, but the object is an ObdProDashboardPage with
     * the hardcoded prefix "obd_proDashboard". Go by the class and the prefix, not the field name.
     */
    public static ObdProDashboardPage obdSafetyCenterDashboard = new ObdProDashboardPage();
    public static ObdSafetyCenterGuidePage obdSafetyCenterGuide = new ObdSafetyCenterGuidePage();
    public static ObdSafetyCenterFirstScanPage obdSafetyCenterFirstScan = new ObdSafetyCenterFirstScanPage();
    public static ObdSafetyCenterPage obdSafetyCenter = new ObdSafetyCenterPage();

    /**
     * From here on, logic events are built from two strings: a module shared by a group (here
     * "parking") and the event name within that module. The parking subclasses add no members.
     * They only forward both strings to LogicEventBuilder.
     */
    public static ParkingEngineStartEvent parkingEngineStart = new ParkingEngineStartEvent("parking", "engineStart");
    public static ParkingEngineMayStopEvent parkingEngineMayStop = new ParkingEngineMayStopEvent("parking", "engineMayStop");
    public static ParkingEngineStopEvent parkingEngineStop = new ParkingEngineStopEvent("parking", "engineStop");
    public static ParkingStartLocationEvent parkingStartLocation = new ParkingStartLocationEvent("parking", "startLocation");
    public static ParkingStopLocationEvent parkingStopLocation = new ParkingStopLocationEvent("parking", "stopLocation");
    public static ParkingLocationResultEvent parkingLocationResult = new ParkingLocationResultEvent("parking", "locationResult");
    public static ParkingVoltageEvent parkingVoltage = new ParkingVoltageEvent("parking", "voltage");

    /**
     * The trip events share the module "trip". Each has its own subclass type, but no subclass
     * adds fields or methods.
     */
    public static TripStartEvent tripStart = new TripStartEvent("trip", "start");
    public static TripEndEvent tripEnd = new TripEndEvent("trip", "end");
    public static TripSaveToLocalEvent tripSaveToLocal = new TripSaveToLocalEvent("trip", "saveToLocal");
    public static TripSaveToNetEvent tripSaveToNet = new TripSaveToNetEvent("trip", "saveToNet");
    /**
     * Unlike its siblings, the event name here repeats the module: it is "tripSaveFailed", not
     * "saveFailed".
     */
    public static TripSaveFailedEvent tripSaveFailed = new TripSaveFailedEvent("trip", "tripSaveFailed");

    public static TripTooShortEvent tripTooShort = new TripTooShortEvent("trip", "tooShort");

    /**
     * Tire and battery events use the modules "tire" and "battery". Their subclasses have public
     * constructors, so other code can create more instances with any strings.
     */
    public static TireAbnormalEvent tireAbnormal = new TireAbnormalEvent("tire", "abnormal");
    public static TireRecordStartEvent tireRecordStart = new TireRecordStartEvent("tire", "recordStart");
    public static TireRecordStopEvent tireRecordStop = new TireRecordStopEvent("tire", "recordStop");

    public static BatteryRecordEvent batteryRecord = new BatteryRecordEvent("battery", "record");
    /**
     * The field spells out "7day" while its type spells out "SevenDay". The logged name is
     * "send7dayNotification".
     */
    public static BatterySevenDayNotificationEvent batterySend7dayNotification = new BatterySevenDayNotificationEvent("battery", "send7dayNotification");
    public static BatteryAbnormalNotificationEvent batterySendAbnormalNotification = new BatteryAbnormalNotificationEvent("battery", "sendAbnormalNotification");

    /**
     * This plain LogicEventBuilder has no dedicated subclass, unlike the trip, parking, tire and
     * battery events above. Its event name uses snake_case.
     */
    public static LogicEventBuilder bindingFirstConnectResult = new LogicEventBuilder("binding", "first_connect_result");
    /**
     * This is a page object placed among the logic events. It still extends PageView, with the
     * prefix "setting_language" and a single "set" click.
     */
    public static SettingLanguagePage settingLanguage = new SettingLanguagePage("setting_language");

    /**
     * A single shared PushEventBuilder. Every withType call on it overwrites its name field, so
     * the name it holds at any moment is the one from the most recent call.
     */
    public static PushEventBuilder pushEventBuilder = new PushEventBuilder();
    /**
     * A logic event with module "carFinder" and name "compassDirection". It is separate from the
     * carFinderCompassDirection page object, whose prefix is "carFinder_compassDirection".
     */
    public static LogicEventBuilder carFinderCompassDirectionEvent = new LogicEventBuilder("carFinder", "compassDirection");

    /**
     * Connect and disconnect events share the module "ble" and differ only in the event name.
     */
    public static LogicEventBuilder bleConnected = new LogicEventBuilder("ble", "connected");
    public static LogicEventBuilder bleDisconnected = new LogicEventBuilder("ble", "disconnected");

    /**
     * The field is declared as LogicEventBuilder but holds a CouponSubmitSuccessEvent. That hides
     * nothing in practice, since the subclass adds no members.
     */
    public static LogicEventBuilder couponCodeSubmitSuccess = new CouponSubmitSuccessEvent("couponCode", "submitSuccess");
    public static LogicEventBuilder couponCodeSubmitFail = new CouponSubmitFailEvent("couponCode", "submitFail");

    /**
     * The three rating events share the module "rating". The names mix "push", "push_click" and
     * "findcar", and each string is recorded exactly as given.
     */
    public static LogicEventBuilder ratingPush = new LogicEventBuilder("rating", "push");
    public static LogicEventBuilder ratingPushClick = new LogicEventBuilder("rating", "push_click");
    public static LogicEventBuilder ratingFindcar = new LogicEventBuilder("rating", "findcar");

    /**
     * The module "push_activity" is separate from the "push" module used by pushEventBuilder.
     */
    public static LogicEventBuilder pushActivityArrive = new LogicEventBuilder("push_activity", "arrive");
    public static LogicEventBuilder pushActivityEnter = new LogicEventBuilder("push_activity", "enter");

    public static SubscriptionsPage subscriptions = new SubscriptionsPage("subscriptions");
    //BCAM
    public static BcamMountingPage bcamMounting = new BcamMountingPage("bcam_mounting");
    /**
     * This prefix and the ones below start with "bcam" or "binding_addBcam". Each object is
     * created once here, and clicks are tracked under that object's prefix.
     */
    public static BindingAddBcamFullyChargedPage bindingAddBcamFullyCharged = new BindingAddBcamFullyChargedPage("binding_addBcam_fully_charged");
    public static BindingAddBcamPage bindingAddBcam = new BindingAddBcamPage("binding_addBcam");
    public static BcamConnectWifiTimeoutPage bcamConnectWifiTimeout = new BcamConnectWifiTimeoutPage("bcam_connect_wifi_timeout");
    public static BcamGuidelineCalibrateDialogPage bcamGuidelineCalibrateDialog = new BcamGuidelineCalibrateDialogPage("bcam_guidelineCalibrate_dialog");
    public static BcamMobileConflictsPage bcamMobileConflicts = new BcamMobileConflictsPage("bcam_mobile_conflicts");
    public static BcamSettingPage bcamSetting = new BcamSettingPage("bcam_setting");
    public static BcamGuidelineCalibratePage bcamGuidelineCalibrate = new BcamGuidelineCalibratePage("bcam_guidelineCalibrate");
    public static BcamWifiSettingPage bcamWifiSetting = new BcamWifiSettingPage("bcam_wifiSetting");
    public static BcamAutoLightSettingPage bcamAutoLightSetting = new BcamAutoLightSettingPage("bcam_autoLightSetting");
    public static BcamMainPage bcamMain = new BcamMainPage("bcam_main");
    /**
     * bcamMainEnter and bcamMainExit are page objects of their own, with prefixes
     * "bcam_main_enter" and "bcam_main_exit". They carry no builders and are distinct from
     * bcamMain.
     */
    public static BcamMainEnterPage bcamMainEnter = new BcamMainEnterPage("bcam_main_enter");
    public static BcamMainExitPage bcamMainExit = new BcamMainExitPage("bcam_main_exit");

    /**
     * The camera events use three module strings: "bcamBle" here, "bcamWifi" for the Wi-Fi
     * connection pair, and "bcam" for the rest.
     */
    public static LogicEventBuilder bcamSendInstruction = new LogicEventBuilder("bcamBle", "send_instruction");
    public static LogicEventBuilder bcamWifiConnected = new LogicEventBuilder("bcamWifi", "connected");
    public static LogicEventBuilder bcamWifiDisconnected = new LogicEventBuilder("bcamWifi", "disconnected");
    public static LogicEventBuilder bcamLowBattery = new LogicEventBuilder("bcam", "low_battery");
    public static LogicEventBuilder bcamReceivedFirstFrame = new LogicEventBuilder("bcam", "received_first_frame");
    public static LogicEventBuilder bcamMainLocation = new LogicEventBuilder("bcam", "main_location");

    /**
     * These four events go with the bcam main screen: camera state, power on enter and on exit,
     * and errors. All of them use the module "bcam".
     */
    public static LogicEventBuilder bcamMainCameraState = new LogicEventBuilder("bcam", "main_camera_state");
    public static LogicEventBuilder bcamMainEnterPower = new LogicEventBuilder("bcam", "main_enter_power");
    public static LogicEventBuilder bcamMainExitPower = new LogicEventBuilder("bcam", "main_exit_power");
    public static LogicEventBuilder bcamMainError = new LogicEventBuilder("bcam", "main_error");

    //BCAM OTA
    public static BcamWifiOtaPreparePage bcamWifiOtaPrepare = new BcamWifiOtaPreparePage();
    /**
     * The Wi-Fi OTA pages take no argument because their constructors hardcode prefixes such as
     * "bcam_wifiOTAAttention".
     */
    public static BcamWifiOtaAttentionPage bcamWifiOtaAttention = new BcamWifiOtaAttentionPage();
    public static BcamWifiOtaSendingFirmwarePage bcamWifiOtaSendingFirmware = new BcamWifiOtaSendingFirmwarePage();
    public static BcamWifiOtaUpdateFirmwarePage bcamWifiOtaUpdateFirmware = new BcamWifiOtaUpdateFirmwarePage();

    /**
     * The three result events follow the same prepare, send and update stages as the OTA pages
     * above. All three are logged under the module "bcam".
     */
    public static LogicEventBuilder bcamWifiOtaPrepareState = new LogicEventBuilder("bcam", "wifiOTA_prepare_state");
    public static LogicEventBuilder bcamWifiOtaSendFirmwareResult = new LogicEventBuilder("bcam", "wifiOTA_send_firmware_result");
    public static LogicEventBuilder bcamWifiOtaUpdateFirmwareResult = new LogicEventBuilder("bcam", "wifiOTA_update_firmware_result");

    /**
     * The version events pair a read with an upload, both under the module "bcam".
     */
    public static LogicEventBuilder bcamWifiVersionRead = new LogicEventBuilder("bcam", "wifi_version_read");
    public static LogicEventBuilder bcamWifiVersionUpload = new LogicEventBuilder("bcam", "wifi_version_upload");

    public static LogicEventBuilder bcamCustomerSupportCall = new LogicEventBuilder("bcam", "customer_support_call");


    /**
     * Firmware pages for devices in general, as opposed to the bcam-only OTA pages. They use the
     * prefixes "device_firmware_detail" and "downloadFirmware_failed".
     */
    public static DeviceFirmwareDetailPage deviceFirmwareDetail = new DeviceFirmwareDetailPage("device_firmware_detail");
    public static DownloadFirmwareFailedPage downloadFirmwareFailed = new DownloadFirmwareFailedPage("downloadFirmware_failed");
    /**
     * The module is "ota" with the name "download_firmware". This is a logic event alongside the
     * downloadFirmware click on the firmware detail page.
     */
    public static LogicEventBuilder otaDownloadFirmware = new LogicEventBuilder("ota", "download_firmware");
    public static LogicEventBuilder obdLog = new LogicEventBuilder("obd", "log");
    /**
     * The module is "safetyCenter", not "obd", even though it sits among the OBD events.
     */
    public static LogicEventBuilder safetyCenterScanResult = new LogicEventBuilder("safetyCenter", "scanResult");
    public static LogicEventBuilder obdFindBlackMac = new LogicEventBuilder("obd", "find_black_mac");
    public static LogicEventBuilder obdWriteNewMacSucceed = new LogicEventBuilder("obd", "write_new_mac_succeed");
    public static LogicEventBuilder obdScannedNewMac = new LogicEventBuilder("obd", "scaned_new_mac");

    /**
     * Page object for the account entry screen with three click builders. Its private constructor
     * lets only code inside TrackingEvents create it, which happens once, for accountMain.
     */
    public static class AccountMainPage extends PageView {

        /**
         * Instance field initializers run after super(pagePrefix) returns, so createWidgetBuilder
         * is called on a page whose PageView part has already received its prefix.
         */
        public WidgetClickBuilder login = createWidgetBuilder("login");
        public WidgetClickBuilder sign = createWidgetBuilder("sign");
        public WidgetClickBuilder facebook = createWidgetBuilder("facebook");

        private AccountMainPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * Login screen page with "login" and "forget" clicks. The private constructor limits creation
     * to TrackingEvents.
     */
    public static class AccountLoginPage extends PageView {

        public WidgetClickBuilder login = createWidgetBuilder("login");
        public WidgetClickBuilder forget = createWidgetBuilder("forget");

        private AccountLoginPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * Sign-up page with a single "sign" click. The same string also appears on AccountMainPage,
     * but there it is bound to a different page object.
     */
    public static class AccountSignPage extends PageView {

        public WidgetClickBuilder sign = createWidgetBuilder("sign");

        private AccountSignPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * Reset page with one "reset" click. The same string is used on TpmsSettingsPage, again under
     * a different page.
     */
    public static class AccountResetPage extends PageView {

        public WidgetClickBuilder reset = createWidgetBuilder("reset");

        private AccountResetPage(String pagePrefix) {
            super(pagePrefix);
        }
    }


    /**
     * Unlike most pages, AdPage has a public constructor, so code outside TrackingEvents can
     * create extra ad pages with other prefixes.
     */
    public static class AdPage extends PageView {
        public WidgetClickBuilder click = createWidgetBuilder("click");
        public WidgetClickBuilder skip = createWidgetBuilder("skip");

        public AdPage(String pagePrefix) {
            super(pagePrefix);
        }

    }

    /**
     * This page has no builders of its own and exposes only what PageView provides. Its
     * constructor is public.
     */
    public static class AdSplashPage extends PageView {
        public AdSplashPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The builders here are created with new WidgetClickBuilder(this, name). Inside a page, this
     * direct form and createWidgetBuilder are used interchangeably in this file.
     */
    public static class DashboardMainPage extends PageView {

        /**
         * Initializers run top to bottom, so when this builder receives this, the page's later
         * fields (tire, vehicle, createVehicle) are still unassigned. The PageView part, however,
         * is already built.
         */
        public WidgetClickBuilder battery = new WidgetClickBuilder(this, "battery");
        public WidgetClickBuilder tire = new WidgetClickBuilder(this, "tire");
        public WidgetClickBuilder vehicle = new WidgetClickBuilder(this, "vehicle");
        public WidgetClickBuilder createVehicle = new WidgetClickBuilder(this, "createVehicle");

        private DashboardMainPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The dashboard and car-finder pages that follow, up to CarFinderMainPage, declare only a
     * constructor. They rely entirely on PageView for their tracking.
     */
    public static class DashboardMileagePage extends PageView {

        private DashboardMileagePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class DashboardMileageGuidePage extends PageView {

        private DashboardMileageGuidePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class DashboardMileageIntroductionPage extends PageView {

        private DashboardMileageIntroductionPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class DashboardCarFinderPage extends PageView {

        private DashboardCarFinderPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class DashboardCarFinderGuidePage extends PageView {

        private DashboardCarFinderGuidePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class CarFinderGuidePage extends PageView {

        private CarFinderGuidePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The four car-finder clicks come as two pairs: "alarm" with "saveAlarm", and "photo" with
     * "savePhoto".
     */
    public static class CarFinderMainPage extends PageView {

        public WidgetClickBuilder alarm = createWidgetBuilder("alarm");
        public WidgetClickBuilder saveAlarm = createWidgetBuilder("saveAlarm");
        public WidgetClickBuilder photo = createWidgetBuilder("photo");
        public WidgetClickBuilder savePhoto = createWidgetBuilder("savePhoto");

        private CarFinderMainPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class CarFinderCompassLocatingPage extends PageView {

        private CarFinderCompassLocatingPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class CarFinderCompassNearbyPage extends PageView {

        private CarFinderCompassNearbyPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class CarFinderCompassDirectionPage extends PageView {
        private CarFinderCompassDirectionPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class CarFinderCompassNaPage extends PageView {

        private CarFinderCompassNaPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class CarFinderPoorGpsPage extends PageView {

        private CarFinderPoorGpsPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The map page tracks eight separate clicks, from zoom ("expand", "shrink") to sharing and
     * opening a map app. Each gets its own builder.
     */
    public static class CarFinderMapPage extends PageView {

        public WidgetClickBuilder expand = createWidgetBuilder("expand");
        public WidgetClickBuilder shrink = createWidgetBuilder("shrink");
        public WidgetClickBuilder myLocation = createWidgetBuilder("myLocation");
        public WidgetClickBuilder manualLocation = createWidgetBuilder("manualLocation");
        public WidgetClickBuilder more = createWidgetBuilder("more");
        public WidgetClickBuilder satellite = createWidgetBuilder("satellite");
        public WidgetClickBuilder shareLocation = createWidgetBuilder("shareLocation");
        public WidgetClickBuilder openMapApp = createWidgetBuilder("openMapApp");

        private CarFinderMapPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class CarFinderSettingPage extends PageView {

        public WidgetClickBuilder parkingNotification = createWidgetBuilder("parkingNotification");
        public WidgetClickBuilder unit = createWidgetBuilder("unit");
        /**
         * The Java field is increaseGps, but the recorded widget name is "increaseGPS", with
         * capitals.
         */
        public WidgetClickBuilder increaseGps = createWidgetBuilder("increaseGPS");

        private CarFinderSettingPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class CarFinderNoDisturbZonePage extends PageView {

        /**
         * The widget string is "switch", which Java reserves as a keyword. That is why the field
         * must use another name, here toggle.
         */
        public WidgetClickBuilder toggle = createWidgetBuilder("switch");

        public WidgetClickBuilder home = createWidgetBuilder("home");
        public WidgetClickBuilder office = createWidgetBuilder("office");
        public WidgetClickBuilder add = createWidgetBuilder("add");

        /**
         * Each zone button has a matching save click ("addSave", "homeSave", "officeSave") with
         * its own widget name, separate from the open clicks above.
         */
        public WidgetClickBuilder addSave = createWidgetBuilder("addSave");
        public WidgetClickBuilder homeSave = createWidgetBuilder("homeSave");
        public WidgetClickBuilder officeSave = createWidgetBuilder("officeSave");

        private CarFinderNoDisturbZonePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class DashboardAddDevicePage extends PageView {

        private DashboardAddDevicePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * Binding page for one device type. "buyZus" and "bind" are built directly with this page.
     */
    public static class BindingAddZusPage extends PageView {

        public WidgetClickBuilder buyZus = new WidgetClickBuilder(this, "buyZus");
        public WidgetClickBuilder bind = new WidgetClickBuilder(this, "bind");

        private BindingAddZusPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class BindingAddLccPage extends PageView {

        public WidgetClickBuilder buyLcc = new WidgetClickBuilder(this, "buyLcc");
        public WidgetClickBuilder bind = new WidgetClickBuilder(this, "bind");

        private BindingAddLccPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * This binding page has an extra "checkResult" click that the other binding_add pages lack.
     */
    public static class BindingAddStsmPage extends PageView {

        public WidgetClickBuilder checkResult = new WidgetClickBuilder(this, "checkResult");
        public WidgetClickBuilder buyStsm = new WidgetClickBuilder(this, "buyStsm");
        public WidgetClickBuilder bind = new WidgetClickBuilder(this, "bind");

        private BindingAddStsmPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The constructor here is package-private, so other classes in us.tallerio.zus.app.event can
     * also create these pages. TrackingEvents itself creates one, for splashInitializing.
     */
    public static class SplashInitializingPage extends PageView {

        public WidgetClickBuilder manualReInit = createWidgetBuilder("manualReInit");

        SplashInitializingPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class BindingProfilePage extends PageView {

        public WidgetClickBuilder bind = new WidgetClickBuilder(this, "bind");
        public WidgetClickBuilder vehicle = new WidgetClickBuilder(this, "vehicle");
        /**
         * The field is vehicleCreate, but the widget string is "vehicle_create", in snake_case.
         */
        public WidgetClickBuilder vehicleCreate = new WidgetClickBuilder(this, "vehicle_create");
        public WidgetClickBuilder toOfficialWebsite = new WidgetClickBuilder(this, "toOfficialWebsite");

        public BindingProfilePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class BindingGuidePage extends PageView {

        private BindingGuidePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * Combines a click builder with a PageEventBuilder. The PageEventBuilder receives only the
     * page and no widget name.
     */
    public static class BindingRequestPage extends PageView {

        public WidgetClickBuilder requestOwner = new WidgetClickBuilder(this, "requestOwner");
        /**
         * bleLink is built from the page alone. The same field name and form recur on several
         * pages, each bound to its own page object.
         */
        public PageEventBuilder bleLink = new PageEventBuilder(this);

        public BindingRequestPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The respond page mirrors BindingRequestPage: one click builder, "result", plus a bleLink
     * page event.
     */
    public static class BindingRespondRequestPage extends PageView {

        public WidgetClickBuilder result = new WidgetClickBuilder(this, "result");
        public PageEventBuilder bleLink = new PageEventBuilder(this);

        public BindingRespondRequestPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class DashboardDropdownMenuPage extends PageView {

        private DashboardDropdownMenuPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The dashboard pages with a public constructor and a bleLink field can be created with any
     * prefix from outside this class.
     */
    public static class DashboardAllPage extends PageView {

        public PageEventBuilder bleLink = new PageEventBuilder(this);

        public DashboardAllPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class DashboardStatePage extends PageView {

        public PageEventBuilder bleLink = new PageEventBuilder(this);

        public DashboardStatePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The widget string "bindingPage" is a click name, not a prefix. It is logged under this
     * page's prefix "vehicleManagement_edit".
     */
    public static class VehicleManagementEditPage extends PageView {

        public WidgetClickBuilder bindingPage = new WidgetClickBuilder(this, "bindingPage");

        private VehicleManagementEditPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class VehicleManagementPairedDevicePage extends PageView {

        /**
         * The single "delete" click for the paired-device page is created through the inherited
         * createWidgetBuilder.
         */
        public WidgetClickBuilder delete = createWidgetBuilder("delete");

        private VehicleManagementPairedDevicePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class VehicleManagementMorePage extends PageView {

        private VehicleManagementMorePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class VehicleManagementFamilySharePage extends PageView {

        private VehicleManagementFamilySharePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class FamilyShareWelcomePage extends PageView {

        public WidgetClickBuilder startSharing = new WidgetClickBuilder(this, "startSharing");

        private FamilyShareWelcomePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The list page tracks seven clicks. "timeoutTryAgain" and "timeoutCancel" are distinct from
     * the plain "cancel", so the two cancel paths can be told apart.
     */
    public static class FamilyShareListPage extends PageView {

        public WidgetClickBuilder add = new WidgetClickBuilder(this, "add");
        public WidgetClickBuilder removeAll = new WidgetClickBuilder(this, "removeAll");
        public WidgetClickBuilder removeOne = new WidgetClickBuilder(this, "removeOne");
        public WidgetClickBuilder timeoutTryAgain = new WidgetClickBuilder(this, "timeoutTryAgain");
        public WidgetClickBuilder timeoutCancel = new WidgetClickBuilder(this, "timeoutCancel");
        public WidgetClickBuilder cancel = new WidgetClickBuilder(this, "cancel");
        public WidgetClickBuilder howItWorks = new WidgetClickBuilder(this, "howItWorks");

        private FamilyShareListPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * "cancel" also appears on FamilyShareListPage. Each builder is bound to its own page, so the
     * two are kept apart.
     */
    public static class FamilyShareShareVehiclePage extends PageView {

        public WidgetClickBuilder share = new WidgetClickBuilder(this, "share");
        public WidgetClickBuilder cancel = new WidgetClickBuilder(this, "cancel");

        private FamilyShareShareVehiclePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * Profile page with one "logout" click, built directly with this page.
     */
    public static class ProfilePage extends PageView {

        public WidgetClickBuilder logout = new WidgetClickBuilder(this, "logout");

        private ProfilePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The subscription page offers "restore" and "manage" clicks, both created through
     * createWidgetBuilder.
     */
    public static class ProfileSubscriptionPage extends PageView {

        public WidgetClickBuilder restore = createWidgetBuilder("restore");
        public WidgetClickBuilder manage = createWidgetBuilder("manage");

        private ProfileSubscriptionPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The redemption-code page pairs "manage" with "cancelManage" and adds "redeem".
     */
    public static class ProfileRedemptionCodePage extends PageView {

        public WidgetClickBuilder manage = createWidgetBuilder("manage");
        public WidgetClickBuilder cancelManage = createWidgetBuilder("cancelManage");
        public WidgetClickBuilder redeem = createWidgetBuilder("redeem");

        private ProfileRedemptionCodePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class ProfileSupportPage extends PageView {

        /**
         * faq is built with new WidgetClickBuilder(this, ...), while the other five support clicks
         * use createWidgetBuilder. Both forms occur in this one class.
         */
        public WidgetClickBuilder faq = new WidgetClickBuilder(this, "faq");
        public WidgetClickBuilder community = createWidgetBuilder("community");
        public WidgetClickBuilder contact = createWidgetBuilder("contact");
        public WidgetClickBuilder privacy = createWidgetBuilder("privacy");
        public WidgetClickBuilder terms = createWidgetBuilder("terms");
        public WidgetClickBuilder acknowledges = createWidgetBuilder("acknowledges");

        private ProfileSupportPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The mileage pages without builders, up to MileageSubscriptionPage, declare only a private
     * constructor.
     */
    public static class MileageLandedPage extends PageView {

        private MileageLandedPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class MileageShowOptionsPage extends PageView {

        private MileageShowOptionsPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * One "upgradeNow" click on the mileage subscription page.
     */
    public static class MileageSubscriptionPage extends PageView {

        public WidgetClickBuilder upgradeNow = createWidgetBuilder("upgradeNow");

        private MileageSubscriptionPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The settings page tracks only the "disableMileage" click.
     */
    public static class MileageSettingsPage extends PageView {

        public WidgetClickBuilder disableMileage = createWidgetBuilder("disableMileage");

        private MileageSettingsPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The cancel-alert dialog has a public constructor and tracks "confirm" and "cancel".
     */
    public static class MileageCancelAlertPage extends PageView {

        public WidgetClickBuilder confirm = createWidgetBuilder("confirm");
        public WidgetClickBuilder cancel = createWidgetBuilder("cancel");

        public MileageCancelAlertPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class MileageFeedbackPage extends PageView {

        private MileageFeedbackPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class MileageDetailPage extends PageView {

        private MileageDetailPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The report page sends yearly and monthly reports as two separately named clicks.
     */
    public static class MileageReportPage extends PageView {

        public WidgetClickBuilder sendYearlyReport = createWidgetBuilder("sendYearlyReport");
        public WidgetClickBuilder sendMonthlyReport = createWidgetBuilder("sendMonthlyReport");

        private MileageReportPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The only page with a method of its own. Besides a tagLink page event and two clicks, it logs
     * slide actions on trips through trackSlide.
     */
    public static class MileageMainPage extends PageView {

        /**
         * tagLink is a PageEventBuilder bound to this page, with no widget name.
         */
        public PageEventBuilder tagLink = new PageEventBuilder(this);

        public WidgetClickBuilder classifiedTag = createWidgetBuilder("classifiedTag");
        /**
         * The field is over60Upgrade, and the recorded widget string is "over60_upgrade".
         */
        public WidgetClickBuilder over60Upgrade = createWidgetBuilder("over60_upgrade");

        private MileageMainPage(String pagePrefix) {
            super(pagePrefix);
        }

        /**
         * Maps a trip type and purpose to a slide event and logs it immediately. "Business" and
         * "Personal" (exact case) become the type value, with "_purpose" appended when hasPurpose
         * is true. Any other type returns without logging.
         */
        public void trackSlide(String type, boolean hasPurpose, String purpose) {
            String trackType;
            // String.equals on the literal is false for a null type, so a null type also falls
            // through to the silent return.
            if ("Business".equals(type)) {
                if (hasPurpose) {
                    trackType = "business_purpose";
                } else {
                    trackType = "business";
                    // When there is no purpose, purpose is set to "" so that the logged value
                    // ignores whatever the caller passed. Only this method's local copy of the
                    // parameter changes.
                    purpose = "";
                }

            } else if ("Personal".equals(type)) {
                // The type "Personal" is recorded as "person" or "person_purpose", not "personal".
                if (hasPurpose) {
                    trackType = "person_purpose";
                } else {
                    trackType = "person";
                    purpose = "";
                }
            } else {
                // Any other type, including lower-case "business" or null, stops here, and no
                // event is created.
                return;
            }

            // The name is the inherited pagePrefix plus "_trip_slide". For example, with prefix
            // mileage_main and ("Business", true, "client") the event is mileage_main_trip_slide
            // with type business_purpose and purpose client. With ("Personal", false, "x"), type
            // is person and purpose is "".
            new UiActionEvent(pagePrefix + "_trip_slide").putValue("type", trackType).putValue("purpose", purpose).log();
        }
    }

    /**
     * The date picker tracks a single "month" click.
     */
    public static class MileageDatePickerPage extends PageView {

        public WidgetClickBuilder month = createWidgetBuilder("month");

        private MileageDatePickerPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The rate, rate-apply, rate-customize, tags, rate-example and notification-settings pages
     * that follow have no builders. Each has only a private constructor that forwards its prefix.
     */
    public static class MileageRatePage extends PageView {

        private MileageRatePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class MileageRateApplyPage extends PageView {

        private MileageRateApplyPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class MileageRateCustomizePage extends PageView {

        private MileageRateCustomizePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class MileageTagsPage extends PageView {

        private MileageTagsPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class MileageRateExamplePage extends PageView {

        private MileageRateExamplePage(String pagePrefix) {
            super(pagePrefix);
        }
    }


    public static class MileageNotificationSettingsPage extends PageView {

        private MileageNotificationSettingsPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * "buyNow" also appears on BatteryGuidePage. The two builders belong to different page
     * objects.
     */
    public static class TpmsGuidePage extends PageView {

        public WidgetClickBuilder buyNow = new WidgetClickBuilder(this, "buyNow");

        public TpmsGuidePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class TpmsHistoryPage extends PageView {

        public WidgetClickBuilder tire = new WidgetClickBuilder(this, "tire");

        public TpmsHistoryPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * This date-picker page carries a bleLink page event rather than clicks, in the same way as
     * the dashboard state pages.
     */
    public static class TpmsHistoryDatePickerPage extends PageView {

        public PageEventBuilder bleLink = new PageEventBuilder(this);

        public TpmsHistoryDatePickerPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class TpmsSettingsPage extends PageView {

        public WidgetClickBuilder pressureUnit = new WidgetClickBuilder(this, "pressureUnit");
        public WidgetClickBuilder tempUnit = new WidgetClickBuilder(this, "tempUnit");
        public WidgetClickBuilder alarmThreshold = new WidgetClickBuilder(this, "alarmThreshold");
        public WidgetClickBuilder save = new WidgetClickBuilder(this, "save");
        public WidgetClickBuilder reset = new WidgetClickBuilder(this, "reset");
        public WidgetClickBuilder chooseVehicle = new WidgetClickBuilder(this, "chooseVehicle");
        /**
         * The widget string "chooseVehicle_index" is a separate click from "chooseVehicle". The
         * field drops the underscore, becoming chooseVehicleIndex.
         */
        public WidgetClickBuilder chooseVehicleIndex = new WidgetClickBuilder(this, "chooseVehicle_index");

        public TpmsSettingsPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The recommend-setting page logs one "result" click. The same string is used on
     * BindingRespondRequestPage under its own page.
     */
    public static class TpmsRecommendSettingPage extends PageView {

        public WidgetClickBuilder result = new WidgetClickBuilder(this, "result");

        public TpmsRecommendSettingPage(String pagePrefix) {
            super(pagePrefix);
        }
    }


    /**
     * Battery pages have public constructors, unlike the mileage pages above.
     */
    public static class BatteryGuidePage extends PageView {

        public WidgetClickBuilder buyNow = new WidgetClickBuilder(this, "buyNow");

        public BatteryGuidePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class BatteryHistoryPage extends PageView {

        public BatteryHistoryPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * Like the other state pages, this one exposes only a bleLink page event.
     */
    public static class BatteryHistoryStatePage extends PageView {

        public PageEventBuilder bleLink = new PageEventBuilder(this);

        public BatteryHistoryStatePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The landing page for this feature tracks "subscribe" and "redemptionCode" clicks.
     */
    public static class BatteryIapLandingPage extends PageView {

        public WidgetClickBuilder subscribe = new WidgetClickBuilder(this, "subscribe");
        public WidgetClickBuilder redemptionCode = new WidgetClickBuilder(this, "redemptionCode");

        public BatteryIapLandingPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class BatteryHealthTipsPage extends PageView {

        public BatteryHealthTipsPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class GlobalSettingWelcomePage extends PageView {

        public GlobalSettingWelcomePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The rate field is declared after the constructor but still initialized before the
     * constructor body finishes, because Java runs instance initializers right after
     * super(pagePrefix).
     */
    public static class RatingDialogPage extends PageView {

        public RatingDialogPage(String pagePrefix) {
            super(pagePrefix);
        }

        /**
         * Created once per RatingDialogPage, so the ratingDialog instance has exactly one "rate"
         * builder.
         */
        public WidgetClickBuilder rate = new WidgetClickBuilder(this, "rate");
    }

    /**
     * Its four builders are also declared after the constructor and are set up right after super
     * returns.
     */
    public static class LandingPage extends PageView {

        public LandingPage(String pagePrefix) {
            super(pagePrefix);
        }

        public WidgetClickBuilder banner = new WidgetClickBuilder(this, "banner");
        /**
         * The field is mainSetting, and the recorded widget string is "main_setting".
         */
        public WidgetClickBuilder mainSetting = new WidgetClickBuilder(this, "main_setting");
        public WidgetClickBuilder mileage = new WidgetClickBuilder(this, "mileage");
        public WidgetClickBuilder dialog = new WidgetClickBuilder(this, "dialog");
    }

    /**
     * The prefix is fixed at "binding_addOBD", so every instance of this class carries the same
     * prefix.
     */
    public static class BindingAddObdPage extends PageView {

        public BindingAddObdPage() {
            super("binding_addOBD");
        }

        /**
         * The widget string is "buyOBD", in capitals, while the field is buyObd.
         */
        public WidgetClickBuilder buyObd = createWidgetBuilder("buyOBD");
        public WidgetClickBuilder bind = createWidgetBuilder("bind");
    }

    /**
     * The OBD dashboard and safety-center pages hardcode their prefixes and, apart from
     * ObdSafetyCenterPage, add no builders.
     */
    public static class ObdProDashboardPage extends PageView {

        public ObdProDashboardPage() {
            super("obd_proDashboard");
        }
    }

    public static class ObdSafetyCenterGuidePage extends PageView {

        public ObdSafetyCenterGuidePage() {
            super("obd_safetyCenterGuide");
        }
    }

    public static class ObdSafetyCenterFirstScanPage extends PageView {

        public ObdSafetyCenterFirstScanPage() {
            super("obd_safetyCenterFirstScan");
        }
    }

    /**
     * Tracks "scan" and "cleanDTC" clicks under the fixed prefix "obd_safetyCenter".
     */
    public static class ObdSafetyCenterPage extends PageView {

        public ObdSafetyCenterPage() {
            super("obd_safetyCenter");
        }

        public WidgetClickBuilder scan = createWidgetBuilder("scan");
        public WidgetClickBuilder cleanDtc = createWidgetBuilder("cleanDTC");
    }


    /**
     * A LogicEventBuilder whose event name is set per call rather than fixed at construction. The
     * module is "push".
     */
    public static class PushEventBuilder extends LogicEventBuilder {

        /**
         * Private, so only TrackingEvents can create one, which it does once, for
         * pushEventBuilder. The name starts out as whatever the constructor passes, until withType
         * replaces it.
         */
        private PushEventBuilder() {
            super("push", "");
        }

        /**
         * Sets the name, then builds and returns a LogicEvent. The caller must log or use the
         * returned event itself; nothing is logged here.
         */
        public LogicEvent withType(String type) {
            // Writes the inherited name field on this shared instance. The value stays after the
            // call, so the next withType call overwrites it.
            name = type;

            // Called after the name is assigned, so the event is built with the type passed in
            // this call.
            return buildLogicEvent();
        }
    }


    /**
     * Each parking event class only forwards module and name to LogicEventBuilder. The separate
     * types exist so that the static fields have distinct declared types.
     */
    public static class ParkingEngineStartEvent extends LogicEventBuilder {

        private ParkingEngineStartEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class ParkingEngineMayStopEvent extends LogicEventBuilder {

        private ParkingEngineMayStopEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class ParkingEngineStopEvent extends LogicEventBuilder {

        private ParkingEngineStopEvent(String module, String name) {
            super(module, name);
        }
    }


    public static class ParkingStartLocationEvent extends LogicEventBuilder {

        private ParkingStartLocationEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class ParkingStopLocationEvent extends LogicEventBuilder {

        private ParkingStopLocationEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class ParkingLocationResultEvent extends LogicEventBuilder {

        private ParkingLocationResultEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class ParkingVoltageEvent extends LogicEventBuilder {

        private ParkingVoltageEvent(String module, String name) {
            super(module, name);
        }
    }


    /**
     * The trip event subclasses have private constructors, so only TrackingEvents creates them,
     * once per field.
     */
    public static class TripStartEvent extends LogicEventBuilder {

        private TripStartEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class TripEndEvent extends LogicEventBuilder {

        private TripEndEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class TripSaveToLocalEvent extends LogicEventBuilder {

        private TripSaveToLocalEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class TripSaveToNetEvent extends LogicEventBuilder {

        private TripSaveToNetEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class TripSaveFailedEvent extends LogicEventBuilder {

        private TripSaveFailedEvent(String module, String name) {
            super(module, name);
        }
    }


    public static class TripEventOne extends LogicEventBuilder {

        private TripEventOne(String module, String name) {
            super(module, name);
        }
    }

    public static class TripEventTwo extends LogicEventBuilder {

        private TripEventTwo(String module, String name) {
            super(module, name);
        }
    }

    public static class TripTooShortEvent extends LogicEventBuilder {

        private TripTooShortEvent(String module, String name) {
            super(module, name);
        }
    }


    /**
     * Tire events have public constructors, so any code can build another instance with different
     * module or name strings.
     */
    public static class TireAbnormalEvent extends LogicEventBuilder {

        public TireAbnormalEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class TireRecordStartEvent extends LogicEventBuilder {

        public TireRecordStartEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class TireRecordStopEvent extends LogicEventBuilder {

        public TireRecordStopEvent(String module, String name) {
            super(module, name);
        }
    }

    /**
     * The battery record event forwards both strings unchanged. It has no fields or methods of its
     * own.
     */
    public static class BatteryRecordEvent extends LogicEventBuilder {

        public BatteryRecordEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class BatterySevenDayNotificationEvent extends LogicEventBuilder {

        public BatterySevenDayNotificationEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class BatteryAbnormalNotificationEvent extends LogicEventBuilder {

        public BatteryAbnormalNotificationEvent(String module, String name) {
            super(module, name);
        }
    }

    /**
     * The language settings page has a private constructor and one "set" click made through
     * createWidgetBuilder.
     */
    public static class SettingLanguagePage extends PageView {

        public WidgetClickBuilder set = createWidgetBuilder("set");

        private SettingLanguagePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * Both coupon event classes have public constructors and no members. Their static fields are
     * declared only as LogicEventBuilder.
     */
    public static class CouponSubmitSuccessEvent extends LogicEventBuilder {

        public CouponSubmitSuccessEvent(String module, String name) {
            super(module, name);
        }
    }

    public static class CouponSubmitFailEvent extends LogicEventBuilder {

        public CouponSubmitFailEvent(String module, String name) {
            super(module, name);
        }
    }

    /**
     * The constructor is package-private, so classes in this package can create more instances.
     * Its two click builders are set up right after super returns.
     */
    public static class SubscriptionsPage extends PageView {

        public WidgetClickBuilder enterSubscriptions = new WidgetClickBuilder(this, "enterSubscriptions");
        public WidgetClickBuilder enterRedemptionCode = new WidgetClickBuilder(this, "enterRedemptionCode");
        SubscriptionsPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * show is a PageEventBuilder with no widget name. The three clicks cover downloading, starting
     * an update and checking.
     */
    public static class DeviceFirmwareDetailPage extends PageView {

        public PageEventBuilder show = new PageEventBuilder(this);
        public WidgetClickBuilder downloadFirmware = new WidgetClickBuilder(this, "downloadFirmware");
        public WidgetClickBuilder startOta = new WidgetClickBuilder(this, "startOta");
        public WidgetClickBuilder check = new WidgetClickBuilder(this, "check");

        DeviceFirmwareDetailPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The failure page offers "cancel" and "tryAgain" clicks.
     */
    public static class DownloadFirmwareFailedPage extends PageView {

        public WidgetClickBuilder cancel = new WidgetClickBuilder(this, "cancel");
        public WidgetClickBuilder tryAgain = new WidgetClickBuilder(this, "tryAgain");

        DownloadFirmwareFailedPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * add is a page event. The click builder held in removeAll records the widget string
     * "complete".
     */
    public static class BcamMountingPage extends PageView {
        public PageEventBuilder add = new PageEventBuilder(this);
        public WidgetClickBuilder removeAll = new WidgetClickBuilder(this, "complete");
        BcamMountingPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The fully-charged binding step tracks "confirm" and "buyBcam". The same "buyBcam" string
     * appears on BindingAddBcamPage under its own page.
     */
    public static class BindingAddBcamFullyChargedPage extends PageView {
        public WidgetClickBuilder confirm = createWidgetBuilder("confirm");
        public WidgetClickBuilder buyBcam = createWidgetBuilder("buyBcam");

        private BindingAddBcamFullyChargedPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class BindingAddBcamPage extends PageView {
        public WidgetClickBuilder buyBcam = new WidgetClickBuilder(this, "buyBcam");
        public WidgetClickBuilder bind = new WidgetClickBuilder(this, "bind");

        private BindingAddBcamPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The Wi-Fi timeout dialog tracks "goSetting", "close" and "contact" clicks.
     */
    public static class BcamConnectWifiTimeoutPage extends PageView {
        public WidgetClickBuilder goSetting = createWidgetBuilder("goSetting");
        public WidgetClickBuilder close = createWidgetBuilder("close");
        public WidgetClickBuilder contact = createWidgetBuilder("contact");

        private BcamConnectWifiTimeoutPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The mobile-conflict dialog has a public constructor, unlike most bcam pages, and tracks
     * three clicks.
     */
    public static class BcamMobileConflictsPage extends PageView {
        public WidgetClickBuilder goToSetting = createWidgetBuilder("goToSetting");
        public WidgetClickBuilder later = createWidgetBuilder("later");
        public WidgetClickBuilder okClick = createWidgetBuilder("okClick");

        public BcamMobileConflictsPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The calibrate dialog offers "calibrateNow" and "later". "later" is also used on
     * BcamMobileConflictsPage under that page.
     */
    public static class BcamGuidelineCalibrateDialogPage extends PageView {
        public WidgetClickBuilder calibrateNow = createWidgetBuilder("calibrateNow");
        public WidgetClickBuilder later = createWidgetBuilder("later");

        private BcamGuidelineCalibrateDialogPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The auto-light, Wi-Fi and guideline-calibrate pages each define a "save" click. Each is
     * bound to its own page and prefix.
     */
    public static class BcamAutoLightSettingPage extends PageView {
        public WidgetClickBuilder save = createWidgetBuilder("save");

        private BcamAutoLightSettingPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class BcamWifiSettingPage extends PageView {
        public WidgetClickBuilder save = createWidgetBuilder("save");

        private BcamWifiSettingPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class BcamGuidelineCalibratePage extends PageView {
        public WidgetClickBuilder save = createWidgetBuilder("save");

        private BcamGuidelineCalibratePage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The widget string is "customer_support". It is separate from the bcamCustomerSupportCall
     * logic event.
     */
    public static class BcamSettingPage extends PageView {
        public WidgetClickBuilder customerSupport = new WidgetClickBuilder(this, "customer_support");

        public BcamSettingPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The field startMounting records the widget string "start_mounting".
     */
    public static class BcamMainPage extends PageView {
        public WidgetClickBuilder startMounting = createWidgetBuilder("start_mounting");

        public BcamMainPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * The enter and exit pages have no builders. They exist only as page objects with their own
     * prefixes.
     */
    public static class BcamMainEnterPage extends PageView {
        public BcamMainEnterPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    public static class BcamMainExitPage extends PageView {
        public BcamMainExitPage(String pagePrefix) {
            super(pagePrefix);
        }
    }

    /**
     * Every instance has the fixed prefix "bcam_wifiOTAPrepare" and tracks an "update" click.
     */
    public static class BcamWifiOtaPreparePage extends PageView {
        public WidgetClickBuilder update = createWidgetBuilder("update");

        public BcamWifiOtaPreparePage() {
            super("bcam_wifiOTAPrepare");
        }
    }

    /**
     * The attention step has a fixed prefix and no click builders.
     */
    public static class BcamWifiOtaAttentionPage extends PageView {

        public BcamWifiOtaAttentionPage() {
            super("bcam_wifiOTAAttention");
        }
    }

    /**
     * The sending step tracks a "send" click under "bcam_wifiOTASendingFirmware".
     */
    public static class BcamWifiOtaSendingFirmwarePage extends PageView {
        public WidgetClickBuilder send = createWidgetBuilder("send");

        public BcamWifiOtaSendingFirmwarePage() {
            super("bcam_wifiOTASendingFirmware");
        }
    }

    /**
     * The final OTA step tracks "update". The same string is used on BcamWifiOtaPreparePage under
     * that page's prefix.
     */
    public static class BcamWifiOtaUpdateFirmwarePage extends PageView {
        public WidgetClickBuilder update = createWidgetBuilder("update");

        public BcamWifiOtaUpdateFirmwarePage() {
            super("bcam_wifiOTAUpdateFirmware");
        }
    }
}
