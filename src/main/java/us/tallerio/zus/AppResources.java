package us.tallerio.zus;

import us.tallerio.zus.elm327.R;

/**
 * App resources named by name: each constant is the R value of the same name, so lookups through
 * these classes always match the compiled resources.
 */
public final class AppResources {

    /**
     * Attributes of the custom font views (FontTextView, CustomFontButton): index 0 is the font
     * path in the assets.
     */
    public static final int[] CustomFont = R.styleable.CustomFont;

    private AppResources() {
        //no instance
    }

    public static final class ViewIds {
        public static final int baseBindDesc = R.id.baseBindDesc;
        public static final int baseBindImage = R.id.baseBindImage;
        public static final int baseBindLink = R.id.baseBindLink;
        public static final int btnBindBottom = R.id.btnBindBottom;
        public static final int btnSend = R.id.btnSend;
        public static final int btnSubmit = R.id.btnSubmit;
        public static final int buttonBindBottom = R.id.buttonBindBottom;
        public static final int checkbox = R.id.checkbox;
        public static final int edtGateGPS = R.id.edtGateGPS;
        public static final int edtGateHard = R.id.edtGateHard;
        public static final int edtGateRPM = R.id.edtGateRPM;
        public static final int edtGateSpeed = R.id.edtGateSpeed;
        public static final int etComments = R.id.etComments;
        public static final int etContent = R.id.etContent;
        public static final int etImei = R.id.etImei;
        public static final int etWithdrawalAmount = R.id.etWithdrawalAmount;
        public static final int ezzySaverView = R.id.ezzySaverView;
        public static final int generalGroupCarfinder = R.id.generalGroupCarfinder;
        public static final int generalGroupMileage = R.id.generalGroupMileage;
        public static final int generalGroupPressure = R.id.generalGroupPressure;
        public static final int generalGroupSpeed = R.id.generalGroupSpeed;
        public static final int generalGroupTemp = R.id.generalGroupTemp;
        public static final int indicatorPointsView = R.id.indicatorPointsView;
        public static final int itemAccountGriftcardsCoupons = R.id.itemAccountGriftcardsCoupons;
        public static final int itemAccountOrders = R.id.itemAccountOrders;
        public static final int itemAccountProfile = R.id.itemAccountProfile;
        public static final int itemWalletAddress = R.id.itemWalletAddress;
        public static final int itemWalletDate = R.id.itemWalletDate;
        public static final int itemWalletName = R.id.itemWalletName;
        public static final int itemWalletType = R.id.itemWalletType;
        public static final int iv = R.id.iv;
        public static final int ivArrow = R.id.ivArrow;
        public static final int ivAvatar = R.id.ivAvatar;
        public static final int ivCheckMark = R.id.ivCheckMark;
        public static final int ivDevice = R.id.ivDevice;
        public static final int ivDeviceIcon = R.id.ivDeviceIcon;
        public static final int ivFinish = R.id.ivFinish;
        public static final int ivIcon = R.id.ivIcon;
        public static final int ivIssueIcon = R.id.ivIssueIcon;
        public static final int ivScan = R.id.ivScan;
        public static final int ivUseAvatar = R.id.ivUseAvatar;
        public static final int ivVehicleAvatar = R.id.ivVehicleAvatar;
        public static final int ivWallet = R.id.ivWallet;
        public static final int recyclerView = R.id.recyclerView;
        public static final int rlDriveMode = R.id.rlDriveMode;
        public static final int rlReminder = R.id.rlReminder;
        public static final int rootView = R.id.rootView;
        public static final int tvAmount = R.id.tvAmount;
        public static final int tvBalance = R.id.tvBalance;
        public static final int tvCarInfo = R.id.tvCarInfo;
        public static final int tvConnectWifiTip = R.id.tvConnectWifiTip;
        public static final int tvContactUs = R.id.tvContactUs;
        public static final int tvCurrencyName = R.id.tvCurrencyName;
        public static final int tvCurrencyType = R.id.tvCurrencyType;
        public static final int tvDate = R.id.tvDate;
        public static final int tvDes = R.id.tvDes;
        public static final int tvDescription = R.id.tvDescription;
        public static final int tvDeviceName = R.id.tvDeviceName;
        public static final int tvDriveModel = R.id.tvDriveModel;
        public static final int tvICarInfoTitle = R.id.tvICarInfoTitle;
        public static final int tvInformation = R.id.tvInformation;
        public static final int tvInvalidImei = R.id.tvInvalidImei;
        public static final int tvLocationInfo = R.id.tvLocationInfo;
        public static final int tvStatus = R.id.tvStatus;
        public static final int tvStoreLocation = R.id.tvStoreLocation;
        public static final int tvStoreName = R.id.tvStoreName;
        public static final int tvTime = R.id.tvTime;
        public static final int tvTip = R.id.tvTip;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvUnit = R.id.tvUnit;
        public static final int tvUserName = R.id.tvUserName;
        public static final int tvVehicleName = R.id.tvVehicleName;
        public static final int tvVip = R.id.tvVip;
        public static final int tvWallet = R.id.tvWallet;
        public static final int tvWalletAddress = R.id.tvWalletAddress;
        public static final int tvWalletName = R.id.tvWalletName;
        public static final int tvWithdrawalAll = R.id.tvWithdrawalAll;
        public static final int tvWithdrawalNumber = R.id.tvWithdrawalNumber;
        public static final int tvWithdrawalTip = R.id.tvWithdrawalTip;
        public static final int viewPager = R.id.viewPager;
        public static final int walletAddressConfirmView = R.id.walletAddressConfirmView;
        public static final int walletAddressView = R.id.walletAddressView;
        public static final int webView = R.id.webView;

        private ViewIds() {
            //no instance
        }
    }

    public static final class Id {
        public static final int itemEfficient = R.id.itemEfficient;
        public static final int itemHardAccel = R.id.itemHardAccel;
        public static final int itemHardBreak = R.id.itemHardBreak;
        public static final int itemHighRev = R.id.itemHighRev;
        public static final int itemIdling = R.id.itemIdling;
        public static final int itemSpeeding = R.id.itemSpeeding;
        public static final int ivStatusIcon = R.id.ivStatusIcon;
        public static final int tvStatusDesc = R.id.tvStatusDesc;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvValue = R.id.tvValue;

        private Id() {
            //no instance
        }
    }

    public static final class id {
        public static final int btnContactUs = R.id.btnContactUs;
        public static final int tvDeleteDevice = R.id.tvDeleteDevice;
        public static final int tvImei = R.id.tvImei;
        public static final int tvMacAddressValue = R.id.tvMacAddressValue;

        private id() {
            //no instance
        }
    }

    public static final class Styleable {
        public static final int[] BatteryView = R.styleable.BatteryView;
        public static final int[] CompoundDrawableTextView = R.styleable.CompoundDrawableTextView;
        public static final int[] CustomInputView = R.styleable.CustomInputView;
        public static final int[] DeviceHistoryTextView = R.styleable.DeviceHistoryTextView;
        public static final int[] DeviceItemView = R.styleable.DeviceItemView;
        public static final int[] DotIndicator = R.styleable.DotIndicator;
        public static final int[] DrawerItemView = R.styleable.DrawerItemView;
        public static final int[] EzzySaverItemView = R.styleable.EzzySaverItemView;
        public static final int[] HotTextLayout = R.styleable.HotTextLayout;
        public static final int[] ImageIndicator = R.styleable.ImageIndicator;
        public static final int[] IndicatorPointView = R.styleable.IndicatorPointView;
        public static final int[] InformationItemView = R.styleable.InformationItemView;
        public static final int[] LabelEditText = R.styleable.LabelEditText;
        public static final int[] LabelView = R.styleable.LabelView;
        public static final int[] LocationPermissionTipView = R.styleable.LocationPermissionTipView;
        public static final int[] MountingItemView = R.styleable.MountingItemView;
        public static final int[] NumberEditText = R.styleable.NumberEditText;
        public static final int[] PurposeTagViewGroup = R.styleable.PurposeTagViewGroup;
        public static final int[] RangeSeekBar = R.styleable.RangeSeekBar;
        public static final int[] TLCustomChartView = R.styleable.TLCustomChartView;
        public static final int[] TimeAgoTextView = R.styleable.TimeAgoTextView;
        public static final int[] TireInfoView4 = R.styleable.TireInfoView4;
        public static final int[] TopDataItem = R.styleable.TopDataItem;
        public static final int[] TopLabelView = R.styleable.TopLabelView;
        public static final int[] TransitionImageView = R.styleable.TransitionImageView;
        public static final int[] TrayDataItem = R.styleable.TrayDataItem;
        public static final int[] VerificationLayout = R.styleable.VerificationLayout;
        public static final int[] WalletInfoItemView = R.styleable.WalletInfoItemView;

        private Styleable() {
            //no instance
        }
    }

    public static final class styleable {
        public static final int[] SettingTitleValueItem = R.styleable.SettingTitleValueItem;

        private styleable() {
            //no instance
        }
    }
}
