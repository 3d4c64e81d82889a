/*
 * Shows a friend's position or one day's movement track on a Baidu map, switched by a two-button
 * radio group. listBean must already be set on entry, because initView and initData both read it.
 * initView prepares the map, sets the selected day to today and, when the friend does not share
 * location, switches to the track tab. initData asks the view model for the latest position.
 * initViewModel then turns the view model's two LiveData results into drawing: a location response
 * feeds currentLocation, and a list of points feeds renderPoints. Picking a day in the date dialog
 * updates year, month and date and reloads the track. The map view is driven by the activity
 * lifecycle calls forwarded below.
 */
package com.obvonex.keji.ui.activity.location;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.kongzue.dialog.v2.CustomDialog;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.data.entity.LatlngPoint;
import com.obvonex.keji.net.res.FriendLastLocationRes;
import com.obvonex.keji.net.res.QueryFriendRes;
import com.obvonex.keji.ui.customerview.mypicker.DatePickerDialog;
import com.obvonex.keji.ui.customerview.mypicker.DateUtil;
import com.obvonex.keji.ui.viewmodel.MovingPathViewModel;
import com.obvonex.keji.utils.BitmapUtils;
import com.obvonex.keji.utils.ToastUtils;
import com.obvonex.keji.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 查看好友位置
 */
@Route(path = JumpUtils.VIEW_LOCATION)
public class ViewLocationActivity extends BaseActivity<MovingPathViewModel> {

    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.iv_query_track)
    AppCompatImageView ivQueryTrack;
    @BindView(R.id.tv_start_data)
    TextView tvStartData;
    @BindView(R.id.tv_end_data)
    TextView tvEndData;
    @BindView(R.id.ll_select_data)
    LinearLayout llSelectData;
    @BindView(R.id.iv_location)
    AppCompatImageView ivLocation;
    @BindView(R.id.rb_location)
    RadioButton rbLocation;
    @BindView(R.id.rb_path)
    RadioButton rbPath;
    //地图的控制器
    private BaiduMap mBaiduMap;
    //地图控件
    private MapView mMapView = null;

    //设置经纬度
    private double longitude;
    /**
     * Written only by a successful recent-location response, and currentLocation reads them only
     * after checking that such a response is stored, so the zero defaults are not drawn.
     */
    private double latitude;
    //详细地址
    private String address;

    /**
     * The day used for the track query; month is 1-based, as set in initView.
     */
    private int year, month, date;
    /**
     * Kept in a field so the dialog's own click listeners can dismiss it.
     */
    private CustomDialog customDialog;

    /**
     * Not private, so the router injector in this package can assign it before initView runs.
     */
    QueryFriendRes.PageInfoBean.ListBean listBean;

    private Dialog dateDialog;
    /**
     * The track line and its two markers are kept so the next renderPoints call can remove them.
     */
    private Polyline mPolyline;
    private Marker startMarker;
    private Marker endMarker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_view_location;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //获取地图控件引用
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //关闭室内图
        mBaiduMap.setIndoorEnable(false);

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //百度地图控件设置
        mapConfig();
        //初始化日期
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3, and with day 5 the labels read
        // "03月05日".
        month = cal.get(Calendar.MONTH) + 1;
        date = cal.get(Calendar.DATE);
        // Start and end labels always show the same day, because a track query covers a single
        // date.
        tvStartData.setText(String.format(Locale.ENGLISH, "%02d月%02d日", month, date));
        tvEndData.setText(String.format(Locale.ENGLISH, "%02d月%02d日", month, date));

        // Choosing location redraws the friend's marker, enlarges that label and hides the date
        // selector. Choosing path requests the track for the stored day and shows the selector.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_location:
                    currentLocation();
                    rbLocation.setTextSize(18);
                    rbPath.setTextSize(14);
                    llSelectData.setVisibility(View.GONE);
                    ivLocation.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_path:
                    loadPath();
                    rbLocation.setTextSize(14);
                    rbPath.setTextSize(18);
                    llSelectData.setVisibility(View.VISIBLE);
                    ivLocation.setVisibility(View.GONE);
                    break;
            }
        });
        //判断好友是否允许查看实时位置
        if (listBean.isLocation()) {
            llSelectData.setVisibility(View.GONE);
            ivLocation.setVisibility(View.VISIBLE);
        } else {
            // Checking the button fires the listener above, so the track for today is requested
            // and the date selector is shown.
            rbPath.setChecked(true);
        }
    }

    /**
     * The result arrives through the findFriendLocationLiveData observer set up in initViewModel.
     */
    @Override
    protected void initData() {
        //获取好友最新的位置信息（好友允许查看实时位置时）
        if (listBean.isLocation())
            viewModel.findRecentLocationRecord(listBean.getFriendUsername());
    }

    @Override
    protected void initViewModel() {
        //查看所有位置数据
        viewModel.findFriendLocationLiveData.observe(this, baseResponse -> {
            if (baseResponse.isSuccess()) {
                FriendLastLocationRes locationRes = baseResponse.getData();
                FriendLastLocationRes.LocationRecordBean locationRecordBean = locationRes.getLocationRecord();
                String latitudeStr = locationRecordBean.getLat();
                String longitudeStr = locationRecordBean.getLon();
                //保存地址
                address = locationRecordBean.getAddress();
                //应该传入地图LatLng必须是double类型的经纬度
                longitude = Double.valueOf(longitudeStr);
                // Double.valueOf throws NumberFormatException for a non-numeric string and
                // NullPointerException for null.
                latitude = Double.valueOf(latitudeStr);
                // currentLocation clears every overlay, so a track on the map at this point is
                // removed.
                currentLocation();
            } else {
                ToastUtils.showToast(baseResponse.getMessage());
            }
        });
        viewModel.points.observe(this, res -> {
            if (res.size() == 0) {
                // The empty list is still passed to renderPoints so that a previous track's line
                // and markers are removed.
                showNoLocationDailog();
                renderPoints(res);
            } else {
                renderPoints(res);
            }
        });
    }

    /**
     * Centers the map on the stored position at zoom 18 and replaces all overlays with a single
     * avatar marker. It shows a toast when the friend does not share location. It returns silently
     * until a successful location response is stored.
     */
    private void currentLocation() {
        //好友未允许查看实时位置，或还没有收到好友的位置时，没有位置可显示
        if (!listBean.isLocation()) {
            ToastUtils.showToast("好友还未允许您查看位置");
            return;
        }
        if (viewModel.findFriendLocationLiveData.getValue() == null || !viewModel.findFriendLocationLiveData.getValue().isSuccess()) {
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        //center对应的即为本次地图显示的中心
        builder.target(new LatLng(latitude, longitude)).zoom(18);
        //设置地图中心点以及缩放级别
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //有好友位置信息，要显示好友信息
        //创建地图Marker覆盖物---图标
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                BitmapUtils.zoomImg(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_map_avater), dpToPx(110), dpToPx(110)));
        //构建MarkerOptions， 用于在地图上添加Marker
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(bitmapDescriptor);
        //在地图上添加Marked，并显示
        mBaiduMap.clear();
        mBaiduMap.addOverlay(options);
    }

    /**
     * Opens a one-button notice that the chosen day has no points; the close icon and the OK text
     * both dismiss it.
     */
    private void showNoLocationDailog() {
        customDialog = CustomDialog.show(ViewLocationActivity.this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tvOk = v.findViewById(R.id.tv_ok);
            TextView dialogTitle = v.findViewById(R.id.dialog_title);
            TextView dialogPromt = v.findViewById(R.id.dialog_prompt);
            dialogPromt.setText("好友在当前时间段没有位置信息。");
            //关闭
            View ivClose = v.findViewById(R.id.iv_close_dialog);
            ivClose.setOnClickListener(view -> customDialog.doDismiss());
            tvOk.setOnClickListener(view -> customDialog.doDismiss());
        });
    }

    /**
     * Removes the previous track overlays first, so a null or empty list only erases the map's old
     * track.
     */
    private void renderPoints(List<LatlngPoint> points) {
        if (mPolyline != null) {
            mPolyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (null == points || points.isEmpty()) {
            return;
        }
        //******************            绘制轨迹          *******************///
        //坐标正序赋值为折现坐标点
        Collections.reverse(points);

        // The sums give the track's center as the plain average, e.g. (30.0, 120.0) and (30.2,
        // 120.4) give (30.1, 120.2).
        double latSum = 0D;
        double lngSum = 0D;
        List<LatLng> latLngPoints = new ArrayList<>();
        for (LatlngPoint latlngPoint : points) {
            latSum += latlngPoint.lat;
            lngSum += latlngPoint.lng;
            latLngPoints.add(new LatLng(latlngPoint.lat, latlngPoint.lng));
        }
        //清除地图上已有的覆盖物
        mBaiduMap.clear();
        // A line needs at least two points; a single point gets only the start and end markers,
        // both on the same spot.
        if (latLngPoints.size() >= 2) {
            //设置折线的属性
            List<Integer> colorsValues = new ArrayList<>();
            colorsValues.add(Color.RED);
            colorsValues.add(Color.CYAN);
            colorsValues.add(Color.GRAY);
            colorsValues.add(Color.BLUE);
            PolylineOptions polylineOptions = new PolylineOptions().width(12).colorsValues(colorsValues).points(latLngPoints);
            mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
            // A higher zIndex than the start (1) and end (2) markers.
            mPolyline.setZIndex(3);
        }
        LatLng mActLatLngCenter = new LatLng(latSum / latLngPoints.size(), lngSum / latLngPoints.size());
        //***************    移动地图到轨迹中心  ****************///
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 14 is wider than the 18 used for a single position, so more of the track fits on
        // screen.
        builder.target(mActLatLngCenter).zoom(14);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        BitmapDescriptor bmStart = BitmapDescriptorFactory.fromResource(R.drawable.ic_start_point);
        BitmapDescriptor bmEnd = BitmapDescriptorFactory.fromResource(R.drawable.ic_end_point);
        //构造起点图标
        MarkerOptions startOption = new MarkerOptions();
        startOption.position(latLngPoints.get(0));
        startOption.icon(bmStart);
        startOption.zIndex(1);
        //绘制起点
        startMarker = (Marker) mBaiduMap.addOverlay(startOption);
        MarkerOptions endOption = new MarkerOptions()
                .position(latLngPoints.get(latLngPoints.size() - 1))
                .icon(bmEnd).zIndex(2);
        //绘制终点
        endMarker = (Marker) mBaiduMap.addOverlay(endOption);
    }

    /**
     * The map view is told of destroy, save, resume and pause by the forwarding calls in these
     * four overrides.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity中执行mMapView.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //在activity中执行mMapView.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity中执行mMapView.onResume();
        mMapView.onResume();
    }

    //加载轨迹数据
    public void loadPath() {
        // Uses the stored day with its 1-based month; the points come back through the
        // viewModel.points observer.
        viewModel.getPointsByDate(listBean.getFriendUsername(), year, month, date);
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity中执行mMapView.onPause();
        mMapView.onPause();
    }

    /**
     * Hides the map's child at index 1 only if it is an ImageView or ZoomControls, so the result
     * depends on the map view's child order.
     */
    private void mapConfig() {
        //去掉百度地图上的logo
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            //隐藏logo
            child.setVisibility(View.INVISIBLE);
        }
        //关闭缩放按钮
        mMapView.showZoomControls(false);
    }

    /**
     * 单位转换，将dp转换为px
     *
     * @param dp dp
     * @return px
     */
    public int dpToPx(int dp) {
        // Rounds density × dp to the nearest pixel, e.g. 1.5 × 110 = 165.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }

    @OnClick({R.id.iv_back, R.id.ll_select_data, R.id.iv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                currentLocation();
                break;
            case R.id.ll_select_data:
                // Passes the stored day as a zero-padded year-month-day string; DateUtil returns
                // it as a list read as year, month, day.
                showDateDialog(DateUtil.getDateForString(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date)));
                break;
        }
    }

    /**
     * The picker opens on the given day, with month and day passed minus 1. Its upper limit comes
     * from today's year, month and day. A selection is stored exactly as the picker returns it,
     * then both labels are updated and the track is reloaded.
     */
    private void showDateDialog(List<Integer> list) {
        final DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] yearMonthDay) {
                year = yearMonthDay[0];
                month = yearMonthDay[1];
                date = yearMonthDay[2];
                tvStartData.setText(String.format(Locale.ENGLISH, "%02d月%02d日", month, date));
                tvEndData.setText(String.format(Locale.ENGLISH, "%02d月%02d日", month, date));
                loadPath();
            }

            @Override
            public void onCancel() {

            }
        })
                .setSelectYear(list.get(0))
                .setSelectMonth(list.get(1) - 1)
                .setSelectDay(list.get(2) - 1);
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }
}
