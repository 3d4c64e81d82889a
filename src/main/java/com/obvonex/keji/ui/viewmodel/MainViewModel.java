/*
 * Backs the main screen: it uploads the current location, reads and sets location sharing, checks
 * cities, handles friend and location requests, and logs out. Each method hands one blocking
 * HttpApiService call to AppExecutors.runNetworkIO. Most of them post the response to a dedicated
 * LiveData; requestFriendLocation and dealFriendLocationRequest post nothing. Several calls repeat
 * FriendViewModel's requests but publish to this class's own LiveData, so observers of one model
 * do not see results fetched through the other.
 */
package com.obvonex.keji.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.obvonex.keji.APPConfig;
import com.obvonex.keji.AppExecutors;
import com.obvonex.keji.base.BaseViewModel;
import com.obvonex.keji.net.HttpApiService;
import com.obvonex.keji.net.HttpUtils;
import com.obvonex.keji.net.data.ApiResponse;
import com.obvonex.keji.net.data.DataResponse;
import com.obvonex.keji.net.req.AddFriendReq;
import com.obvonex.keji.net.req.AddLocaitonReq;
import com.obvonex.keji.net.req.AskForFriendLocationReq;
import com.obvonex.keji.net.req.CityFreeReq;
import com.obvonex.keji.net.req.QueryOtherShareLocationReq;
import com.obvonex.keji.net.req.ReplyFriendLocationReq;
import com.obvonex.keji.net.res.AddLocationRes;
import com.obvonex.keji.net.res.CheckSendFriendRes;
import com.obvonex.keji.net.res.IsCityFreeRes;
import com.obvonex.keji.net.res.QueryFriendRes;
import com.obvonex.keji.net.res.QueryShareLocationRes;
import com.obvonex.keji.net.res.SetMyShareLocationRes;

/**
 * Desc 主界面ViewModel
 */
public class MainViewModel extends BaseViewModel {
    /**
     * Each LiveData holds only the latest posted response; a response overwritten before the main
     * thread delivers it is never seen.
     */
    public final MutableLiveData<DataResponse<AddLocationRes>> addLocationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CheckSendFriendRes>> checkSendFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<IsCityFreeRes>> cityFreeLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryShareLocationRes>> findUserLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<SetMyShareLocationRes>> updateUserLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();

    public MainViewModel(Application application) {
        super(application);
    }

    //退出登录
    public void logoutUser() {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse logoutUserRes = HttpUtils.getService(HttpApiService.class).logoutUser();
            // No stored login data is cleared here; the result is only posted.
            this.logoutUserLiveData.postValue(logoutUserRes);
        });
    }

    //此人是否开启了位置分享功能
    public void findUserIsShare(String userId) {
        AppExecutors.runNetworkIO(() -> {
            QueryOtherShareLocationReq queryOtherShareLocationReq = new QueryOtherShareLocationReq(userId);
            DataResponse<QueryShareLocationRes> findUserRes = HttpUtils.getService(HttpApiService.class).findUser(queryOtherShareLocationReq);
            this.findUserLiveData.postValue(findUserRes);
        });
    }

    //是否开启位置分享功能
    public void updataUserIsShare(boolean share) {
        AppExecutors.runNetworkIO(() -> {
            // The flag is inverted: share=true gives 0 and "0", share=false gives 1 and "1". This
            // matches the "0" agree, "1" refuse convention of dealFriendLocationRequest.
            Integer  shareState=share ? 0:1;
            String shareStateMark=share ? "0":"1";

            SetMyShareLocationRes setMyShareLocationRes =new SetMyShareLocationRes(shareState);
            // The same state is sent twice, as an Integer inside the body object and as a String
            // argument.
            DataResponse<SetMyShareLocationRes> updateUserRes = HttpUtils.getService(HttpApiService.class).updateUser(setMyShareLocationRes,shareStateMark);
            this.updateUserLiveData.postValue(updateUserRes);
        });
    }

    //向服务器上传当前位置信息
    public void addLocation(String latitude, String longitude, String address) {
        AppExecutors.runNetworkIO(() -> {
            // Coordinates and address are sent as the strings given, with no parsing or range
            // check here.
            AddLocaitonReq addLocaitonReq = new AddLocaitonReq(latitude, longitude, address);
            DataResponse<AddLocationRes> addLocationRes = HttpUtils.getService(HttpApiService.class).addLocation(addLocaitonReq);
            this.addLocationLiveData.postValue(addLocationRes);
        });
    }

    /**
     * 向对方发起请求并请求对方同意
     *
     * @param userId 对方用户ID
     */
    public void requestFriendLocation(String userId) {
        AppExecutors.runNetworkIO(() -> {
            AskForFriendLocationReq askForFriendLocationReq =
                    new AskForFriendLocationReq(userId);
            // Only sends the request; the response is dropped and no LiveData changes, so the
            // screen gets no confirmation.
            HttpUtils.getService(HttpApiService.class).requestFriendLocation(askForFriendLocationReq);
        });
    }

    /**
     * 处理对方发生的好友位置申请请求
     *
     * @param userId    对方用户ID
     * @param agreement "0" 同意，"1" 拒绝
     */
    public void dealFriendLocationRequest(String userId, String agreement) {
        AppExecutors.runNetworkIO(() -> {
            ReplyFriendLocationReq replyFriendLocationReq =
                    new ReplyFriendLocationReq(userId, agreement);
            // agreement is forwarded unchanged; by the method's doc, "0" agrees and "1" refuses,
            // and no other value is rejected here.
            HttpUtils.getService(HttpApiService.class).dealFriendLocationRequest(replyFriendLocationReq);
        });
    }


    //检查是否已经向对方发送了好友请求
    public void checkSendFriendRequest(String userId) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<CheckSendFriendRes> checkSendFriendRes =
                    HttpUtils.getService(HttpApiService.class).checkSendFriendRequest(userId);
            // Lands in this model's checkSendFriendLiveData, which is separate from
            // FriendViewModel's field of the same name.
            checkSendFriendLiveData.postValue(checkSendFriendRes);
        });
    }

    //添加好友
    public void addFriend(String userId) {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse addFriendRes = HttpUtils.getService(HttpApiService.class).addFriend(new AddFriendReq(userId));
            this.addFriendLiveData.postValue(addFriendRes);
        });
    }

    public void queryFriend(int page, int size) {
        AppExecutors.runNetworkIO(() -> {
            // Read when the task runs, so a user switch between the call and its execution changes
            // whose friends are queried.
            String userName = APPConfig.getUserName();
            DataResponse<QueryFriendRes> queryFriendRes = HttpUtils.getService(HttpApiService.class).queryFriend(userName, page, size);
            this.queryFriendLiveData.postValue(queryFriendRes);
        });
    }

    public void isCityFree(String cityName) {
        AppExecutors.runNetworkIO(() -> {
            CityFreeReq cityFreeReq = new CityFreeReq(cityName);
            DataResponse<IsCityFreeRes> cityFreeRes = HttpUtils.getService(HttpApiService.class).isCityFree(cityFreeReq);
            // The response is posted unchanged, whether or not it succeeded.
            this.cityFreeLiveData.postValue(cityFreeRes);
        });
    }
}
