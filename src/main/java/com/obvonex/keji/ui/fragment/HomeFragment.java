/*
 * Runs the home screen: a Baidu map view, a side drawer of account actions, and a location
 * listener that feeds coordinates into a view model. When the map finishes loading, or the
 * fragment starts with location permission already granted, startService registers mListener with
 * a LocationService. Each usable fix updates the shared latitude, longitude, address and city
 * fields, and uploadLocagion throttles its uploads. The first usable fix also centers the map and
 * asks the view model whether the city is free. The observers in initViewModel turn server replies
 * into UI changes, the is_city_free preference and a one-time help dialog, while clicks go through
 * onViewClicked with location actions gated by checkPermission.
 */
package com.obvonex.keji.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.obvonex.keji.APPConfig;
import com.obvonex.keji.App;
import com.obvonex.keji.MainActivity;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseFragment;
import com.obvonex.keji.net.res.IsCityFreeRes;
import com.obvonex.keji.service.LocationService;
import com.obvonex.keji.ui.activity.login.LoginAndRegisteredActivity;
import com.obvonex.keji.ui.activity.login.StartActivity;
import com.obvonex.keji.ui.viewmodel.MainViewModel;
import com.obvonex.keji.utils.AppInfoUtils;
import com.obvonex.keji.utils.BitmapUtils;
import com.obvonex.keji.utils.JumpUtils;
import com.obvonex.keji.utils.LatngUtil;
import com.obvonex.keji.utils.NetworkUtil;
import com.obvonex.keji.utils.SPUtils;
import com.obvonex.keji.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Implementing OnMapLoadedCallback lets initView register the fragment itself, so onMapLoaded
 * decides how location starts once the map is ready.
 */
public class HomeFragment extends BaseFragment<MainViewModel> implements BaiduMap.OnMapLoadedCallback {
    /**
     * Keys under which newInstance stores its two string arguments and under which onCreate reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    //百度地图相关描述变量
    private MapView mMapView = null;
    /**
     * Receives each result from LocationService after startService registers it, and writes the
     * coordinate, address and city fields that currentLocation and uploadLocagion read.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result or one of the server-error type is dropped whole, so the fields keep
            // their previous values.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // Double.MIN_VALUE on either axis is treated as no coordinate, and only fixes that
                // pass this check update the fields.
                if (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    address = location.getAddrStr();
                    city = location.getCity();
                    // The first usable fix after initView clears the flag before calling
                    // currentLocation, so that method takes its map-moving branch rather than the
                    // toast branch. The city query joins province and city with no separator, so
                    // province "A" and city "B" give "AB".
                    if (isFristLocation) {
                        isFristLocation = false;
                        currentLocation();
                        String currentCity = location.getProvince() + location.getCity();
                        viewModel.isCityFree(currentCity);
                    }
                    // Called on every usable fix; uploadLocagion itself decides by elapsed time
                    // and distance whether anything is sent.
                    uploadLocagion();
                    // Builds a multi-line description of the fix field by field, then adds POI
                    // lines, POI region lines and a tail that depends on the result type.
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("time : ");
                    sb.append(location.getTime());
                    sb.append("\nlocType : ");// 定位类型
                    sb.append(location.getLocType());
                    sb.append("\nlocType description : ");// 定位类型描述
                    sb.append(location.getLocTypeDescription());
                    sb.append("\nlatitude : ");// 纬度
                    sb.append(location.getLatitude());
                    sb.append("\nlongtitude : ");// 经度
                    sb.append(location.getLongitude());
                    sb.append("\nradius : ");// 半径
                    sb.append(location.getRadius());
                    sb.append("\nCountryCode : ");// 国家码
                    sb.append(location.getCountryCode());
                    sb.append("\nProvince : ");// 获取省份
                    sb.append(location.getProvince());
                    sb.append("\nCountry : ");// 国家名称
                    sb.append(location.getCountry());
                    sb.append("\ncitycode : ");// 城市编码
                    sb.append(location.getCityCode());
                    sb.append("\ncity : ");// 城市
                    sb.append(location.getCity());
                    sb.append("\nDistrict : ");// 区
                    sb.append(location.getDistrict());
                    sb.append("\nTown : ");// 获取镇信息
                    sb.append(location.getTown());
                    sb.append("\nStreet : ");// 街道
                    sb.append(location.getStreet());
                    sb.append("\naddr : ");// 地址信息
                    sb.append(location.getAddrStr());
                    sb.append("\nStreetNumber : ");// 获取街道号码
                    sb.append(location.getStreetNumber());
                    sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                    sb.append(location.getUserIndoorState());
                    sb.append("\nDirection(not all devices have value): ");
                    sb.append(location.getDirection());// 方向
                    sb.append("\nlocationdescribe: ");
                    sb.append(location.getLocationDescribe());// 位置语义化信息
                    sb.append("\nPoi: ");// POI信息
                    // Each POI adds its name and tags on one line; a null or empty list adds
                    // nothing after the label.
                    if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                        for (int i = 0; i < location.getPoiList().size(); i++) {
                            Poi poi = location.getPoiList().get(i);
                            sb.append("poiName:");
                            sb.append(poi.getName() + ", ");
                            sb.append("poiTag:");
                            sb.append(poi.getTags() + "\n");
                        }
                    }
                    if (location.getPoiRegion() != null) {
                        sb.append("PoiRegion: ");// 返回定位位置相对poi的位置关系，仅在开发者设置需要POI信息时才会返回，在网络不通或无法获取时有可能返回null
                        PoiRegion poiRegion = location.getPoiRegion();
                        sb.append("DerectionDesc:");// 获取POIREGION的位置关系，ex:"内"
                        sb.append(poiRegion.getDerectionDesc() + "; ");
                        sb.append("Name:");// 获取POIREGION的名字字符串
                        sb.append(poiRegion.getName() + "; ");
                        sb.append("Tags:");// 获取POIREGION的类型
                        sb.append(poiRegion.getTags() + "; ");
                        sb.append("\nSDK版本: ");
                    }
                    sb.append(locationService.getSDKVersion());// 获取SDK版本
                    // GPS results add speed, satellite count, altitude and accuracy; network
                    // results add altitude only when present, plus operators; the other types add
                    // only a description line.
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                        sb.append("\nspeed : ");
                        sb.append(location.getSpeed());// 速度 单位：km/h
                        sb.append("\nsatellite : ");
                        sb.append(location.getSatelliteNumber());// 卫星数量
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 海拔高度 单位：米
                        sb.append("\ngps status : ");
                        sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                        sb.append("\ndescribe : ");
                        sb.append("gps定位成功");
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                        if (location.hasAltitude()) {// *****如果有海拔高度*****
                            sb.append("\nheight : ");
                            sb.append(location.getAltitude());// 单位：米
                        }
                        sb.append("\noperationers : ");// 运营商信息
                        sb.append(location.getOperators());
                        sb.append("\ndescribe : ");
                        sb.append("网络定位成功");
                    } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                        sb.append("\ndescribe : ");
                        sb.append("离线定位成功，离线定位结果也是有效的");
                    } else if (location.getLocType() == BDLocation.TypeServerError) {
                        sb.append("\ndescribe : ");
                        sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                    } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                        sb.append("\ndescribe : ");
                        sb.append("网络不同导致定位失败，请检查网络是否通畅");
                    } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                        sb.append("\ndescribe : ");
                        sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                    }
                } else if (isFristLocation) {//华为高德地图定位不到就恒定为免费地区
                    String manufacturer = AppInfoUtils.metadata("UMENG_CHANNEL");
                    if (manufacturer.contains("huawei")) {
                        SPUtils.setParam("is_city_free", true);
                    }
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        /**
         * 回调定位诊断信息，开发者可以根据相关信息解决定位遇到的一些问题
         * @param locType 当前定位类型
         * @param diagnosticType 诊断类型（1~9）
         * @param diagnosticMessage 具体的诊断信息释义
         */
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            StringBuffer sb = new StringBuffer(256);
            if (locType == BDLocation.TypeNetWorkLocation) {
                if (diagnosticType == 1) {
                    sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == 67) {
                if (diagnosticType == 3) {
                    sb.append("定位失败，请您检查您的网络状态");
                    sb.append("\n" + diagnosticMessage);

                }
            } else if (locType == BDLocation.TypeCriteriaException) {

                // Diagnostic types 4 to 7 and 9 each produce their own text, while any other type
                // adds nothing. Case 5 appends the diagnostic message with no newline before it.
                switch (diagnosticType) {
                    case 4:
                        sb.append("定位失败，无法获取任何有效定位依据");
                        sb.append("\n" + diagnosticMessage);
                        break;
                    case 5:
                        sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                        sb.append(diagnosticMessage);
                        break;
                    case 6:
                        sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                        sb.append("\n" + diagnosticMessage);
                        break;
                    case 7:
                        sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                        sb.append("\n" + diagnosticMessage);
                        break;
                    case 9:
                        sb.append("定位失败，无法获取任何有效定位依据");
                        sb.append("\n" + diagnosticMessage);
                        break;
                    default:
                        break;
                }
            }
            // Checked apart from the chain above, so a server-error type with diagnostic 8 is
            // handled here whatever the earlier branches did.
            if (BDLocation.TypeServerError == locType) {
                if (diagnosticType == 8) {
                    sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                    sb.append("\n" + diagnosticMessage);
                }
            }
            locationPrompt = sb.toString();
            ToastUtils.showToast(locationPrompt);

        }
    };
    /**
     * View references for ids in the fragment_home layout that layoutId returns; bmapView is the
     * same widget that initView also looks up into mMapView.
     */
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_map_no)
    LinearLayout llMapNo;
    @BindView(R.id.tv_gaode_prompt)
    TextView tvGaodePrompt;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.iv_tv_hide)
    AppCompatImageView ivTvHide;
    @BindView(R.id.iv_mine)
    AppCompatImageView ivMine;
    @BindView(R.id.iv_location)
    AppCompatImageView ivLocation;
    @BindView(R.id.iv_message)
    AppCompatImageView ivMessage;
    @BindView(R.id.iv_add_friend)
    AppCompatImageView ivAddFriend;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.delete_user)
    TextView delete_user;
    @BindView(R.id.yinsi)
    TextView yinsi;
    /**
     * Set in onAttach by casting the host activity, so hosting this fragment in any other activity
     * throws ClassCastException there.
     */
    private MainActivity mainActivity;
    /**
     * Stays null until startService first runs; onDestroy relies on that to decide whether to
     * unregister and stop.
     */
    private LocationService locationService;
    /**
     * Last diagnostic text from onLocDiagnosticMessage, shown by currentLocation while no first
     * fix has been handled.
     */
    private String locationPrompt;
    private String address;
    private String city;
    /**
     * True from initView until the first fix with coordinates arrives; it gates the one-time
     * centering and the city query.
     */
    private boolean isFristLocation;
    private BaiduMap mBaiduMap;
    /**
     * Holds the fine location request built in initView; the permission dialog passes it to
     * getLocationPermissions.
     */
    private String[] permissions;
    @BindView(R.id.xieyi)
    TextView xieyi;
    /**
     * Set in initView and cleared once the help dialog shows, so later city replies do not show it
     * again.
     */
    private boolean isShowHelpDialog;
    /**
     * Every show method overwrites this field, and each dialog's buttons dismiss through it.
     */
    private CustomDialog customDialog;
    //上一次经纬度
    private double lastUploadLatitude;
    /**
     * Coordinates of the last upload. Both start at 0, so the first distance check measures from
     * latitude 0, longitude 0.
     */
    private double lastUploadLongitude;
    /**
     * Latest usable fix written by mListener; currentLocation treats a value of 0 as no position.
     */
    private double latitude;
    private double longitude;

    public HomeFragment() {

    }

    /**
     * Packs the two strings into the argument bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Opts in to options-menu callbacks, then reads the arguments; without arguments both params
     * stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Enables my-location, turns off indoor maps, sets the normal map type and hides the controls
     * before forwarding onCreate to the map view. onMapLoaded later runs mapConfig again.
     */
    @Override
    protected void initView(View rootView, @Nullable Bundle savedInstanceState) {
        mMapView = rootView.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setIndoorEnable(false);
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapConfig();
        // Reset here so the first fix after the view is rebuilt again centers the map and sends
        // the city query.
        isFristLocation = true;
        mMapView.onCreate(getContext(), savedInstanceState);
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        tvUserName.setText(APPConfig.getUserName());
        isShowHelpDialog = true;
        // The share row is visible only for builds whose UMENG_CHANNEL metadata contains the
        // checked substring.
        String manufacturer = AppInfoUtils.metadata("UMENG_CHANNEL");
        if (manufacturer.contains("vivo")) {
            llShare.setVisibility(View.VISIBLE);
        } else {
            llShare.setVisibility(View.GONE);
        }
        // Every change sends the new state to the view model, including a setChecked from the
        // findUser observer that changes the value.
        cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.updataUserIsShare(isChecked);
        });
        // The reply arrives through findUserLiveData, which initViewModel observes.
        viewModel.findUserIsShare(APPConfig.getUserName());
        // Marks the city free from the current network name before any location result or server
        // reply arrives.
        wifiCheck();
    }

    /**
     * One handler serves all bound buttons. The location, message, add-friend and friend-list
     * actions run only when checkPermission passes; otherwise the permission dialog opens instead.
     */
    @OnClick({R.id.iv_add_friend, R.id.iv_location, R.id.iv_message, R.id.iv_mine, R.id.iv_tv_hide, R.id.tv_friend, R.id.tv_kefu, R.id.tv_feedback, R.id.logout, R.id.xieyi, R.id.delete_user, R.id.yinsi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tv_hide:
                drawerlayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.iv_mine:
                drawerlayout.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_location:
                if (checkPermission()) {
                    currentLocation();
                }
                break;
            case R.id.iv_message:
                if (checkPermission()) {
                    JumpUtils.goMessage();
                }
                break;
            case R.id.logout:
                showLogoutDialog();
                break;
            case R.id.tv_feedback:
                JumpUtils.goFeedback();
                break;
            case R.id.tv_kefu:
                showKefuDialog();
                break;
            case R.id.iv_add_friend:
                if (checkPermission()) {
                    addFriend();
                }
                break;
            case R.id.tv_friend:
                if (checkPermission()) {
                    JumpUtils.goFriend();
                }
                break;
            case R.id.xieyi:
                JumpUtils.goWeb(0, false);
                break;
            case R.id.delete_user:
                showLogoutUserDialog();
                break;
            case R.id.yinsi:
                JumpUtils.goWeb(1, false);
                break;
            default:
                break;
        }
    }

    /**
     * 检查定位权限
     */
    private boolean checkPermission() {
        // Tests the coarse location permission. When it is missing, the explanation dialog opens
        // and false is returned so the caller skips its action.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            showApplyForPermissions();
            return false;
        }
        return true;
    }

    /**
     * 注销提示
     */
    private void showLogoutUserDialog() {
        // First step of a two-step account deletion. Confirming only opens
        // showConfirmLogoutDialog, and nothing is sent from this dialog.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_destroy_user, (dialog, rootView) -> {
            View ivCloseDialog = rootView.findViewById(R.id.iv_close_dialog);
            TextView tvComfirm = rootView.findViewById(R.id.tv_comfirm);
            ivCloseDialog.setOnClickListener(v -> customDialog.doDismiss());
            tvComfirm.setOnClickListener(v -> {
                customDialog.doDismiss();
                showConfirmLogoutDialog();
            });

        });
    }

    /***
     * 确认注销提示
     */
    private void showConfirmLogoutDialog() {
        // Confirming calls viewModel.logoutUser. Local cleanup and navigation wait for the reply
        // in logoutUserLiveData.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_confirm_destroy_user, (dialog, rootView) -> {
            View ivCloseDialog = rootView.findViewById(R.id.iv_close_dialog);
            TextView tvComfirm = rootView.findViewById(R.id.tv_comfirm);
            ivCloseDialog.setOnClickListener(v -> customDialog.doDismiss());
            tvComfirm.setOnClickListener(v -> {
                customDialog.doDismiss();
                viewModel.logoutUser();
            });
        });
    }


    private void showLogoutDialog() {
        // Plain logout works only on the device: confirming clears stored config, removes the push
        // alias, opens the login screen and finishes the host activity, with no server call.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_logout, (dialog, rootView) -> {
            View ivCloseDialog = rootView.findViewById(R.id.iv_close_dialog);
            TextView tvComfirm = rootView.findViewById(R.id.tv_comfirm);
            ivCloseDialog.setOnClickListener(v -> customDialog.doDismiss());
            tvComfirm.setOnClickListener(v -> {
                APPConfig.clear();
                JPushInterface.deleteAlias(getActivity(), 2);
                customDialog.doDismiss();
                startActivity(new Intent(getActivity(), LoginAndRegisteredActivity.class));
                getActivity().finish();
            });

        });
    }

    /**
     * 客服提示
     */
    private void showKefuDialog() {
        // The copy button puts a fixed support address on the clipboard as plain text with an
        // empty label, then toasts and dismisses.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_show_kefu, (dialog, rootView) -> {
            TextView tvCopy = rootView.findViewById(R.id.tv_copy);
            View ivCloseDialog = rootView.findViewById(R.id.iv_close_dialog);
            ivCloseDialog.setOnClickListener(v -> customDialog.doDismiss());
            tvCopy.setOnClickListener(v -> {
                ClipboardManager cmb = (ClipboardManager) getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("", "service@support.example");
                cmb.setPrimaryClip(mClipData);
                ToastUtils.showToast("客服邮箱已复制");
                customDialog.doDismiss();
            });
        });
    }



    /***
     * 请求定位权限提示
     */
    private void showApplyForPermissions() {
        // Explains why location is needed. The OK button starts the runtime request with the array
        // built in initView, then dismisses.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_defult_sing_config, (dialog, rootView) -> {
            TextView tv_ok = rootView.findViewById(R.id.tv_ok);
            TextView dialog_prompt = rootView.findViewById(R.id.dialog_prompt);
            tv_ok.setText("申请定位权限");
            dialog_prompt.setText("使用定位功能需要开启定位权限，为了显示您的当前位置以及和好友共享位置，请先开启定位权限，否则该功能无法使用");
            View ivCloseDialog = rootView.findViewById(R.id.iv_close_dialog);
            ivCloseDialog.setOnClickListener(v -> customDialog.doDismiss());
            tv_ok.setOnClickListener(v -> {
                getLocationPermissions(permissions);
                customDialog.doDismiss();
            });
        });
    }



    /***
     * 动态获取定位权限
     */
    @SuppressLint("CheckResult")
    private void getLocationPermissions(String... permissions) {
        // RxPermissions emits true only when every requested permission is granted. Location then
        // starts; otherwise the settings dialog opens.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions).subscribe(aBoolean -> {
            if (aBoolean) {
                startService();
            } else {
                showGoSettingDialog();
            }
        });
    }

    private void showGoSettingDialog() {
        // The style is a static setting of the dialog library, so it also applies to every dialog
        // shown after this one.
        DialogSettings.style = 2;
        SelectDialog.show(getActivity(), "温馨提示", "使用本软件前需要开启上述权限，请去设置界面开启", "去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system details screen for this app through StartActivity's helper; the
                // cancel button does nothing beyond closing.
                Intent localIntent = StartActivity.getAppDetailSettingIntent(getActivity());
                startActivity(localIntent);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCanCancel(true);
    }


    /**
     * 添加朋友
     */
    private void addFriend() {
        // Passes the raw text of etPhone, which may be empty, to MainActivity, then hides the
        // keyboard from that field's window.
        mainActivity.addFriend(etPhone.getText().toString());
        hideSoftKeyboard(getActivity(), etPhone);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // On success this repeats the local cleanup of showLogoutDialog; on failure it only toasts
        // the server message.
        viewModel.logoutUserLiveData.observe(this, data -> {
            if (data.isSuccess()) {
                APPConfig.clear();
                JPushInterface.deleteAlias(getActivity(), 2);
                startActivity(new Intent(getActivity(), LoginAndRegisteredActivity.class));
                getActivity().finish();
            } else {
                ToastUtils.showToast(data.getMessage());
            }
        });
        viewModel.findUserLiveData.observe(this, findUserRes -> {
            if (findUserRes.isSuccess()) {
                // An isShare value of 0 checks the box and any other value clears it. A change
                // here fires the listener set in initView.
                boolean checked = findUserRes.getData().getIsShare() == 0;
                cbCheck.setChecked(checked);
            } else {
                ToastUtils.showToast(findUserRes.getMessage());
            }
        });
        // Success is silent; only failures are reported.
        viewModel.updateUserLiveData.observe(this, data -> {
            if (!data.isSuccess()) {
                ToastUtils.showToast(data.getMessage());
            }
        });
        // A failed request, or a reply with no config address, leaves isFree false. Otherwise the
        // city counts as free when isCharge equals the string "0".
        viewModel.cityFreeLiveData.observe(this, data -> {
            boolean isFree = false;
            if (data.isSuccess()) {
                IsCityFreeRes isCityFreeRes = data.getData();
                IsCityFreeRes.ConfigAddressBean configAddress = isCityFreeRes.getConfigAddress();
                if (configAddress != null) {
                    isFree = "0".equals(configAddress.getIsCharge());
                }

            }

            // Quotes are stripped from the network name before comparing. Any matching name forces
            // free whatever the server replied; replaceAll is called on getNetName's result
            // directly, so a null name would throw here.
            String name = NetworkUtil.getNetName(getActivity()).replaceAll("\"", "");
            if ("Huawei-Internet".equals(name) || "Huawei-Internet-CCS".equals(name)) {
                isFree = true;
            }
            if ("vivo-QC".equals(name) || "vivo-free".equals(name)) {
                isFree = true;
            }
            if ("OPPO".equals(name) || "OPPO-TEST".equals(name)) {
                isFree = true;
            }
            if ("MIOffice-5G".equals(name)) {
                isFree = true;
            }

            // The stored value replaces whatever wifiCheck or mListener wrote earlier. The help
            // dialog may then show.
            SPUtils.setParam("is_city_free", isFree);
            showReadHelpDialog();
        });
    }

    /**
     * Shows at most once per view setup, and only when APPConfig.isToll is false. Cancel finishes
     * the host activity; confirm only dismisses.
     */
    private void showReadHelpDialog() {
        if (isShowHelpDialog && !APPConfig.isToll()) {
            customDialog = CustomDialog.show(getContext(), R.layout.dialog_first_help, (dialog, rootView) -> {
                rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                    getActivity().finish();
                    customDialog.doDismiss();
                });
                rootView.findViewById(R.id.tv_comfirm).setOnClickListener(v -> customDialog.doDismiss());
            });
            isShowHelpDialog = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity is already set when onAttach runs, so the cast happens before any click or
        // fix can reach addFriend.
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * Destroys the map view and, if startService ever ran, unregisters mListener and stops the
     * service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (locationService != null) {
            stopService();
        }
    }

    /**
     * Re-hides the map controls, then decides how location starts. Before API 23 permissions are
     * granted at install, so location starts directly. From API 23 on, without coarse permission,
     * the dialog appears on its own only on the first load, only for matching channel builds, and
     * only when APPConfig.isShowVerification is false. first_apply_permissions is then set to
     * false in every case, so it never appears on its own again.
     */
    @Override
    public void onMapLoaded() {
        mapConfig();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                boolean accessPermissions = (boolean) SPUtils.getParam("first_apply_permissions", true);
                String manufacturer = AppInfoUtils.metadata("UMENG_CHANNEL");
                if (manufacturer.contains("huawei") && accessPermissions && !APPConfig.isShowVerification()) {
                    showApplyForPermissions();
                }
                SPUtils.setParam("first_apply_permissions", false);
            } else {
                startService();
            }
        } else {
            startService();
        }
    }

    /**
     * Reuses the application's LocationService when App holds one, otherwise creates one. It then
     * sets the default option statically, registers mListener and starts. It is called from
     * onStart, onMapLoaded, a granted request and currentLocation.
     */
    private void startService(){
        locationService = App.getIntance().locationService;
        if (locationService == null) {
            locationService = new LocationService(context);
        }
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.registerListener(mListener);
        locationService.start();
    }

    /**
     * Requires a non-null locationService; onDestroy checks that before calling.
     */
    private void stopService(){
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts location on each onStart when coarse permission is already granted. onStop does
        // not stop it, so it runs until onDestroy.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            startService();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the map view, then refreshes the no-map notice for the build channel.
        mMapView.onResume();
        checkManpNo();
    }

    /**
     * Hides the notice first, then shows it for two channel substrings. The first keeps the prompt
     * text hidden and the second shows it; other channels keep the notice hidden.
     */
    private void checkManpNo() {
        String manufacturer = AppInfoUtils.metadata("UMENG_CHANNEL");
        llMapNo.setVisibility(View.GONE);
        if (manufacturer.contains("huawei")) {
            llMapNo.setVisibility(View.VISIBLE);
            tvGaodePrompt.setVisibility(View.GONE);
        } else if (manufacturer.contains("oppo")) {
            llMapNo.setVisibility(View.VISIBLE);
            tvGaodePrompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map view writes its state into the same bundle before the superclass saves.
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 当前位置
     */
    private void currentLocation() {
        // Without coarse permission this only opens the explanation dialog.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            showApplyForPermissions();
            return;
        }
        // A 0 or Double.MIN_VALUE on either axis means no fix yet, so location is started and the
        // map moves only on a later call.
        if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            startService();
            return;
        }
        // Before the first fix is handled, only the last diagnostic text is toasted. After it, the
        // map animates to zoom 18 on the fix and shows one avatar marker.
        if (isFristLocation) {
            ToastUtils.showToast(locationPrompt);
        } else {
            MapStatus mMapStatus;
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(latitude, longitude)).zoom(18.0f);
            mMapStatus = builder.build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_avater);
            // The marker bitmap is scaled to 110 dp square through dpToPx; at density 2.0 that is
            // 220 by 220 pixels.
            bitmap = BitmapUtils.zoomImg(bitmap, dpToPx(110), dpToPx(110));
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            OverlayOptions overlayOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(bitmapDescriptor);
            // Removing all earlier overlays first keeps exactly one marker on the map.
            mBaiduMap.clear();
            mBaiduMap.addOverlay(overlayOptions);
        }
    }

    /**
     * wifi检查
     */
    private void wifiCheck() {
        // Strips quotes from the network name. Only sets is_city_free to true, on matching names
        // or on names containing the fixed substring, and never to false, so a stored value stays
        // when nothing matches.
        String name = NetworkUtil.getNetName(getActivity()).replaceAll("\"", "");
        if ("Huawei-Internet".equals(name) || "Huawei-Internet-CCS".equals(name)) {
            SPUtils.setParam("is_city_free", true);
        }
        if ("vivo-QC".equals(name) || "vivo-free".equals(name)) {
            SPUtils.setParam("is_city_free", true);
        }
        if ("OPPO".equals(name) || "OPPO-TEST".equals(name)) {
            SPUtils.setParam("is_city_free", true);
        }
        if (name != null && name.contains("2I05")) {
            SPUtils.setParam("is_city_free", true);
        }
    }

    /**
     * 上传位置
     */
    private void uploadLocagion() {
        // The last upload time is kept in preferences and survives restarts, while the last
        // coordinates live only in fields. An upload needs more than 10*60*1000 ms since the saved
        // time and a distance above 30 as returned by LatngUtil.getDistance, which takes longitude
        // before latitude. For example, a fix 5 minutes after the last save is skipped whatever
        // the distance. Time and coordinates are recorded before the view model call.
        long time = (long) SPUtils.getParam("savetime", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        double distance = LatngUtil.getDistance(lastUploadLongitude, lastUploadLatitude, longitude, latitude);
        if ((currentTimeMillis - time) > 10 * 60 * 1000 && distance > 30) {
            SPUtils.setParam("savetime", currentTimeMillis);
            lastUploadLatitude = latitude;
            lastUploadLongitude = longitude;
            viewModel.addLocation(String.valueOf(latitude), String.valueOf(longitude), address);
        }
    }

    /**
     * Ignores a null view; otherwise hides the keyboard tied to the view's window token with
     * HIDE_NOT_ALWAYS.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    private void mapConfig() {
        // Hides the map view's second child only when it is an ImageView or ZoomControls, skipping
        // a missing child, then turns the zoom controls off.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showZoomControls(false);
    }


    public int dpToPx(int dp) {
        // Multiplies by the display density and rounds to the nearest int; for example, 110 dp at
        // density 1.5 gives 165 pixels.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
