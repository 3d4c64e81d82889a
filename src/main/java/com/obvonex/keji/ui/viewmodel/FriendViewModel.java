/*
 * Runs friend-related server calls off the main thread and publishes each answer through its own
 * LiveData for fragments to observe. Each public method hands AppExecutors.runNetworkIO a task
 * that builds a request, calls HttpApiService synchronously and posts the response.
 * requestFriendLocation is the one call whose response is not posted. postValue delivers on the
 * main thread, and if several posts land before delivery, observers see only the latest.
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
import com.obvonex.keji.net.req.AskForFriendLocationReq;
import com.obvonex.keji.net.req.QueryOtherShareLocationReq;
import com.obvonex.keji.net.res.CheckSendFriendRes;
import com.obvonex.keji.net.res.FriendLastLocationRes;
import com.obvonex.keji.net.res.QueryFriendRequestRes;
import com.obvonex.keji.net.res.QueryFriendRes;
import com.obvonex.keji.net.res.QueryShareLocationRes;

/**
 * Desc 消息VIewModel
 */
public class FriendViewModel extends BaseViewModel {
    /**
     * Receives the result of dealFriendRequest for both accept and refuse, with nothing marking
     * which request it settles.
     */
    public final MutableLiveData<ApiResponse> dealFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> deleteFriendLiveData = new MutableLiveData<>();
    /**
     * MessageFragment fills its request list from this LiveData.
     */
    public final MutableLiveData<DataResponse<QueryFriendRequestRes>> queryFriendRequestLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<FriendLastLocationRes>> findFriendLocationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CheckSendFriendRes>> checkSendFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryShareLocationRes>> findUserLiveData = new MutableLiveData<>();

    public FriendViewModel(Application application) {
        super(application);
    }

    //此人是否开启了位置分享功能
    public void findUserIsShare(String userId) {
        AppExecutors.runNetworkIO(() -> {
            QueryOtherShareLocationReq queryOtherShareLocationReq = new QueryOtherShareLocationReq(userId);
            DataResponse<QueryShareLocationRes> findUserRes = HttpUtils.getService(HttpApiService.class).findUser(queryOtherShareLocationReq);
            // Posted whether or not the call succeeded, so observers must check isSuccess
            // themselves.
            this.findUserLiveData.postValue(findUserRes);
        });
    }

    public void requestFriendLocation(String userId) {
        AppExecutors.runNetworkIO(() -> {
            AskForFriendLocationReq askForFriendLocationReq =new AskForFriendLocationReq(userId);
            // The response is discarded and no LiveData changes, so callers get no result from
            // this call.
            HttpUtils.getService(HttpApiService.class).requestFriendLocation(askForFriendLocationReq);
        });
    }

    /**
     * 处理好友请求
     *
     * @param friendRequestId
     * @param agree
     */
    public void dealFriendRequest(long friendRequestId, boolean agree) {
        AppExecutors.runNetworkIO(() -> {
            // agree=true accepts and false refuses; MessageFragment sends true only after its
            // confirmation dialog.
            ApiResponse dealFriendRes = HttpUtils.getService(HttpApiService.class).dealFriendRequest(friendRequestId, agree);
            this.dealFriendLiveData.postValue(dealFriendRes);
        });
    }

    /**
     * 删除好友
     *
     * @param friendId        好友Id
     * @param friendRequestId 好友请求Id
     */
    public void deleteFriend(long friendId, long friendRequestId) {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse deleteFriendRes = HttpUtils.getService(HttpApiService.class).deleteFriend(friendId, friendRequestId);
            this.deleteFriendLiveData.postValue(deleteFriendRes);
        });
    }

    /**
     * 查询所有好友请求
     *
     * @param page
     * @param size
     */
    public void queryFriendRequest(int page, int size) {
        AppExecutors.runNetworkIO(() -> {
            // The user name is read when the task runs, not when the method is called, so it
            // belongs to whoever is logged in at that moment.
            String userName = APPConfig.getUserName();
            DataResponse<QueryFriendRequestRes> queryFriendRequestRes =
                    HttpUtils.getService(HttpApiService.class).queryFriendRequest(userName, page, size);
            queryFriendRequestLiveData.postValue(queryFriendRequestRes);
        });
    }

    /**
     * 查询我的好友
     *
     * @param page
     * @param size
     */
    public void queryFriend(int page, int size) {
        AppExecutors.runNetworkIO(() -> {
            String userName = APPConfig.getUserName();
            // page and size are passed straight through; no bounds are checked here.
            DataResponse<QueryFriendRes> queryFriendRes = HttpUtils.getService(HttpApiService.class).queryFriend(userName, page, size);
            queryFriendLiveData.postValue(queryFriendRes);
        });
    }

    //获取好友最近位置
    public void findRecentLocationRecord(String userId) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<FriendLastLocationRes> friendLastLocationRes = HttpUtils.getService(HttpApiService.class).findRecentLocationRecord(userId);
            findFriendLocationLiveData.postValue(friendLastLocationRes);
        });
    }

    /**
     * 检查是否已经向对方发送了好友请求
     *
     * @param userId
     */
    public void checkSendFriendRequest(String userId) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<CheckSendFriendRes> checkSendFriendRes = HttpUtils.getService(HttpApiService.class).checkSendFriendRequest(userId);
            checkSendFriendLiveData.postValue(checkSendFriendRes);
        });
    }

    /**
     * 向对方发送好友申请
     *
     * @param userId
     */
    public void addFriend(String userId) {
        AppExecutors.runNetworkIO(() -> {
            // The user id travels wrapped in an AddFriendReq body, whereas checkSendFriendRequest
            // passes it as a bare argument.
            ApiResponse addFriendRes = HttpUtils.getService(HttpApiService.class)
                    .addFriend(new AddFriendReq(userId));
            addFriendLiveData.postValue(addFriendRes);
        });
    }
}
