/*
 * Loads location data for the trajectory screen off the main thread and publishes it through two
 * LiveData fields. getPointsByDate asks the back end for one user's records within a single day
 * and converts them to LatlngPoint values in points; findRecentLocationRecord posts the raw
 * last-location response as is. Both run on AppExecutors' network executor and use postValue, so
 * observers receive results on the main thread, and overlapping calls can finish out of order,
 * with the last to finish winning.
 */
package com.obvonex.keji.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.obvonex.keji.AppExecutors;
import com.obvonex.keji.base.BaseViewModel;
import com.obvonex.keji.data.entity.LatlngPoint;
import com.obvonex.keji.net.HttpApiService;
import com.obvonex.keji.net.HttpUtils;
import com.obvonex.keji.net.data.DataResponse;
import com.obvonex.keji.net.res.FriendLastLocationRes;
import com.obvonex.keji.net.res.LocationRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Desc 轨迹ViewModel
 */
public class MovingPathViewModel extends BaseViewModel {
    public final MutableLiveData<List<LatlngPoint>> points = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<FriendLastLocationRes>> findFriendLocationLiveData = new MutableLiveData<>();

    public MovingPathViewModel(Application application) {
        super(application);
    }

    /**
     * 某人某一天的轨迹点（服务器按时间倒序返回），没有记录时为空列表
     *
     * @param month 1-12
     */
    public void getPointsByDate(String username, int year, int month, int day) {
        AppExecutors.runNetworkIO(() -> {
            // Zero padding gives the server's yyyy-MM-dd form, e.g. month 3 becomes "03"; the two
            // times bracket the whole day.
            String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
            DataResponse<LocationRecord> response = HttpUtils.getService(HttpApiService.class)
                    .queryFriendLocationRecord(username, date + " 00:00:00", date + " 23:59:59");
            List<LatlngPoint> list = new ArrayList<>();
            // A failed response or a null list still posts an empty list, so observers can tell
            // "no points" apart from the initial null.
            if (response.isSuccess() && response.getData().getList() != null) {
                for (FriendLastLocationRes.LocationRecordBean record : response.getData().getList()) {
                    // Coordinates arrive as strings; a non-numeric one throws
                    // NumberFormatException on the executor thread and nothing is posted. Points
                    // keep the server's order.
                    list.add(new LatlngPoint(Double.parseDouble(record.getLat()), Double.parseDouble(record.getLon())));
                }
            }
            points.postValue(list);
        });
    }

    //获取最近位置
    public void findRecentLocationRecord(String username) {
        // The response is posted unchecked, failures included; observers must inspect it
        // themselves.
        AppExecutors.runNetworkIO(() -> findFriendLocationLiveData.postValue(
                HttpUtils.getService(HttpApiService.class).findRecentLocationRecord(username)));
    }
}
