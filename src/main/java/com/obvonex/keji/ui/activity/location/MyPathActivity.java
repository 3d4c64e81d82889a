/*
 * Shows one day's recorded location track for the current user on a Baidu map, with a date picker
 * for switching days. initView sets up the map and sets the year, month and date fields to today.
 * initData asks the view model for that day's points, and the observer set up in initViewModel
 * redraws the line and the start and end markers each time a list arrives. Picking a date rewrites
 * the three fields, updates the label and reloads. The activity's lifecycle callbacks are
 * forwarded to the map view so the map pauses, resumes, saves state and is released with the
 * activity.
 */
package com.obvonex.keji.ui.activity.location;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.kongzue.dialog.v2.CustomDialog;
import com.obvonex.keji.APPConfig;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.data.entity.LatlngPoint;
import com.obvonex.keji.ui.customerview.mypicker.DatePickerDialog;
import com.obvonex.keji.ui.customerview.mypicker.DateUtil;
import com.obvonex.keji.ui.viewmodel.MovingPathViewModel;
import com.obvonex.keji.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Route(path = JumpUtils.MY_PATH)
public class MyPathActivity extends BaseActivity<MovingPathViewModel> {
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_select_data)
    TextView tvSelectData;
    @BindView(R.id.ll_select_data)
    LinearLayout llSelectData;

    /**
     * Assigned in initView from the same id as bmapView; the lifecycle forwarders and mapConfig
     * dereference it without a null check.
     */
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private Polyline mPolyline; // 路径
    /**
     * Kept so renderPoints can remove the previous day's overlays before it draws the next day's.
     */
    private Marker startMarker, endMarker;
    private double longitude;
    private double latitude;
    private String address;
    private CustomDialog customDialog;
    /**
     * The selected day, with month 1-based as set in initView; the label, the query and the
     * no-data prompt all read these three fields.
     */
    private int year;
    private int month;
    private int date;
    private Dialog dateDialog;

    @Override
    protected int layoutId() {
        return R.layout.activity_my_path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);//开启我得到位置图层
        mBaiduMap.setIndoorEnable(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapConfig();
        final Calendar c = Calendar.getInstance();// 获取当前年月日
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month used everywhere
        // else.
        month = c.get(Calendar.MONTH) + 1;
        date = c.get(Calendar.DATE);

        // Zero-padded as four-digit year, two-digit month and two-digit day; the English locale
        // keeps the digits ASCII so DateUtil can parse the text back.
        tvSelectData.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date));
    }

    @Override
    protected void initData() {
        // Queries with the date fields that initView set to today.
        loadPath();
    }

    @Override
    protected void initViewModel() {
        // The list is dereferenced with size() and never checked for null here.
        viewModel.points.observe(this, points -> {
            // An empty result shows the dialog and clears the previously shown day's overlays.
            if (points.size() == 0) {
                showNoLocationDailog();
                renderPoints(points);
            } else {
                renderPoints(points);
            }
        });
    }

    /**
     * The dialog is stored in customDialog so that both the close icon and the OK button dismiss
     * the same instance; the prompt includes the currently selected date.
     */
    private void showNoLocationDailog() {
         customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView tv_prompt = v.findViewById(R.id.dialog_prompt);
            tv_prompt.setText(
                    "您选择的日期" + String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date) +
                            "未查询到轨迹信息，请保持软件后台运行。退出软件或未授权位置权限不会记录您的位置信息");

            v.findViewById(R.id.iv_close_dialog).setOnClickListener(view -> {
                customDialog.doDismiss();
            });

            tv_ok.setOnClickListener(view -> {
                customDialog.doDismiss();
            });
        });
    }

    /**
     * Clears any earlier track, returns on null or empty input, and otherwise draws the new track
     * and its markers and moves the camera. Example: after the list is reversed, points (30,120)
     * and (32,122) give a line between them, a start marker at (30,120), an end marker at
     * (32,122), and a camera centre at (31,121).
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

        if (points == null || points.isEmpty()) {
            return;
        }
        // Reverses the caller's list in place, so the object passed in is reordered. After this,
        // index 0 gets the start marker.
        Collections.reverse(points);//把后台数据反转下
        //封装一些为了画线需要点属性
        List<LatLng> listPoints = new ArrayList<>();
        double latitudes = 0;
        double longitude = 0;

        for (LatlngPoint loca : points) {
            latitudes += loca.lat;
            longitude += loca.lng;
            listPoints.add(new LatLng(loca.lat, loca.lng));
        }

        //绘制线
        if (listPoints.size() >= 2) {
            PolylineOptions p = new PolylineOptions().width(10).color(0xFF03A9F4).points(listPoints);
            mPolyline = (Polyline) mBaiduMap.addOverlay(p);
            mPolyline.setZIndex(3);
        }

        //把中心点调到平均点
        LatLng averLatLng = new LatLng(latitudes / listPoints.size(), longitude / listPoints.size());

        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom stays at 16 whatever the track's extent, so a long track may not fit on screen.
        builder.target(averLatLng).zoom(16.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        //绘制开始点，和结束点
        BitmapDescriptor startBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_start_point);
        BitmapDescriptor endBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_end_point);

        //开始点图
        OverlayOptions polygonOption = new MarkerOptions()
                .position(listPoints.get(0))
                .icon(startBitmap)
                .zIndex(1);

        //在地图上添加开始点Marker
        startMarker = (Marker) mBaiduMap.addOverlay(polygonOption);

        //结束点图
        OverlayOptions polygonOptionLast = new MarkerOptions()
                .position(listPoints.get(listPoints.size() - 1))
                .icon(endBitmap).zIndex(2);

        //在地图上添加最后一个点
        endMarker = (Marker) mBaiduMap.addOverlay(polygonOptionLast);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view after the activity's own teardown.
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map's state goes into the same bundle before the superclass saves its own.
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    public void loadPath() {
        viewModel.getPointsByDate(APPConfig.getUserName(),year,month,date);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 地图config配置
     */
    private void mapConfig() {
        // Index-based, so this depends on the MapView's internal child order. The child is hidden
        // only when it is an image or zoom control.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        mMapView.showZoomControls(false);
    }

    /**
     * Rounds dp times screen density, e.g. 12 dp at density 2.0 gives 24 px.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * 展示日期选择框
     */
    private void showDateDialog(List<Integer> selectDate) {
        // selectDate holds year, 1-based month and day as parsed from the label format. The month
        // and day are each reduced by one before they reach the picker's select setters.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(MyPathActivity.this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] selectArrays) {
                // The picker's values are stored straight into the 1-based fields, then the label
                // is refreshed and the path reloaded.
                year = selectArrays[0];
                month = selectArrays[1];
                date = selectArrays[2];
                tvSelectData.setText(String.format(Locale.ENGLISH,"%04d-%02d-%02d", year, month, date));
                loadPath();
            }

            @Override
            public void onCancel() {
            }
        })
                .setSelectYear(selectDate.get(0))
                .setSelectMonth(selectDate.get(1) - 1)
                .setSelectDay(selectDate.get(2) - 1);
        //设置最大值年月日
        builder.setMaxYear(DateUtil.getYear());
        // The maximum month and day come from today's date, so the picker's upper bound is the
        // current day.
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        // Kept in a field, though nothing shown here dismisses it.
        dateDialog = builder.create();
        dateDialog.show();
    }

    @OnClick({R.id.iv_back, R.id.ll_select_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                finish();

                break;
            case R.id.ll_select_data:

                // Formats the current selection and parses it back into a list so the picker opens
                // on the day already shown.
                showDateDialog(DateUtil.getDateForString(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date)));

                break;
        }
    }
}
