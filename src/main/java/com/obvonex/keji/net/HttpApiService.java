package com.obvonex.keji.net;

import com.obvonex.keji.net.data.ApiResponse;
import com.obvonex.keji.net.data.DataResponse;
import com.obvonex.keji.net.req.AddFriendReq;
import com.obvonex.keji.net.req.AddLocaitonReq;
import com.obvonex.keji.net.req.AskForFriendLocationReq;
import com.obvonex.keji.net.req.CityFreeReq;
import com.obvonex.keji.net.req.CreatrOrderReq;
import com.obvonex.keji.net.req.LoginReq;
import com.obvonex.keji.net.req.QueryOtherShareLocationReq;
import com.obvonex.keji.net.req.RegisterReq;
import com.obvonex.keji.net.req.ReplyFriendLocationReq;
import com.obvonex.keji.net.req.VerificationReq;
import com.obvonex.keji.net.res.AddLocationRes;
import com.obvonex.keji.net.res.CheckSendFriendRes;
import com.obvonex.keji.net.res.CityTimpRes;
import com.obvonex.keji.net.res.ConfigRes;
import com.obvonex.keji.net.res.CreateOrderRes;
import com.obvonex.keji.net.res.FriendLastLocationRes;
import com.obvonex.keji.net.res.IsCityFreeRes;
import com.obvonex.keji.net.res.LocationRecord;
import com.obvonex.keji.net.res.LoginRes;
import com.obvonex.keji.net.res.OrderStatus;
import com.obvonex.keji.net.res.ProductRes;
import com.obvonex.keji.net.res.QueryFriendRequestRes;
import com.obvonex.keji.net.res.QueryFriendRes;
import com.obvonex.keji.net.res.QueryShareLocationRes;
import com.obvonex.keji.net.res.RegisterRes;
import com.obvonex.keji.net.res.SetMyShareLocationRes;
import com.obvonex.keji.net.res.VerificationRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 网络接口定义
 */

public interface HttpApiService {
    /**
     * 添加定位数据
     */
    @POST("/webapi/location/addLocationRecord")
    DataResponse<AddLocationRes> addLocation(@Body AddLocaitonReq req);

    /**
     * 查找配置
     */
    @POST("/webapi/config/findConfig")
    DataResponse<ConfigRes> findConfig(@Body BaseReq req);
    /**
     * 查找城市时块是否免费（并且返回地址）
     */
    @POST("/webapi/config/findConfigAddress")
    DataResponse<IsCityFreeRes> isCityFree(@Body CityFreeReq req);

    /**
     * 创建订单
     */
    @POST("/webapi/order/createOrder")
    DataResponse<CreateOrderRes> createOrder(@Body CreatrOrderReq req);

    /**
     * 查询可以购买的产品列表
     */
    @GET("/webapi/product/queryProduct")
    DataResponse<ProductRes> queryProduct();


    /**
     * 查询订单状态
     */
    @GET("/webapi/order/orderStatus")
    DataResponse<OrderStatus> queryOrderStatus(@Query("orderId") long orderId);

    /**
     * 发送获取验证码请求
     */
    @POST("/webapi/user/sendMessageCode")
    DataResponse<VerificationRes> getVerification(@Body VerificationReq req);

    /**
     * 注册
     */
    @POST("/webapi/user/register")
    DataResponse<RegisterRes> register(@Body RegisterReq req);

    /**
     * 登录
     */
    @POST("/webapi/user/login")
    DataResponse<LoginRes> login(@Body LoginReq req);
    /**
     * 登出
     */
    @GET("/webapi/user/logoutUser")
    ApiResponse logoutUser();

    /**
     * 根据城市获取天气相关信息
     */
    @GET("/webapi/index/getWeatherByCityid")
    DataResponse<CityTimpRes> getWeatherByCityid(@Query("cityId") String id);

    /**
     * 添加朋友验证
     */
    @GET("/webapi/friend/checkSendFriendRequest")
    DataResponse<CheckSendFriendRes> checkSendFriendRequest(@Query("friendUsername")String frindName);

    /**
     * 添加朋友请求
     */
    @POST("/webapi/friend/sendFriendRequest")
    ApiResponse addFriend(@Body AddFriendReq req);

    /**
     * 获得对应人的共享数据
     */
    @POST("/webapi/user/findUser")
    DataResponse<QueryShareLocationRes> findUser(@Body QueryOtherShareLocationReq req);

    /**
     * 接受或者拒绝好友的请求
     */
    @GET("/webapi/friend/dealFriendRequest")
    ApiResponse dealFriendRequest(@Query("friendRequestId") long friendRequestId, @Query("agree") boolean agree);

    /**
     * 删除我的好友
     */
    @GET("/webapi/friend/deleteFriend")
    ApiResponse deleteFriend(@Query("friendId") long friendId, @Query("friendRequestId") long friendRequestId);


    /**
     * 设置共享定位的开关
     */
    @POST("/webapi/user/updateUser")
    DataResponse<SetMyShareLocationRes> updateUser(@Body SetMyShareLocationRes res,@Header("isShare")String isShare);


    /**
     * 查询朋友请求
     */
    @GET("/webapi/friend/queryFriendRequest")
    DataResponse<QueryFriendRequestRes> queryFriendRequest(@Query("toUsername")String myUsername, @Query("pageNum")int pageNum, @Query("pageSize")int pageSize);
    /**
     * 向好友申请共享位置
     */
    @POST("/webapi/friend/requestFriendLocation")
    ApiResponse requestFriendLocation(@Body AskForFriendLocationReq req);
    /**
     * 回复好友共享位置申请
     */
    @POST("/webapi/friend/dealFriendLocationRequest")
    ApiResponse dealFriendLocationRequest(@Body ReplyFriendLocationReq req);

    /**
     * 查询自己的朋友
     */
    @GET("/webapi/friend/queryFriend")
    DataResponse<QueryFriendRes> queryFriend(@Query("username") String myUsername, @Query("pageNum")int pageNum, @Query("pageSize")int pageSize);

    /**
     * 查询朋友在时间段内的位置轨迹
     */
    @GET("/webapi/location/queryFriendLocationRecord")
    DataResponse<LocationRecord> queryFriendLocationRecord(@Query("username") String friendUsername, @Query("startDate")String startDate, @Query("endDate")String endDate);

    /**
     * 查询自己朋友的最新位置
     */
    @GET("/webapi/location/findRecentLocationRecord")
    DataResponse<FriendLastLocationRes> findRecentLocationRecord(@Query("username") String friendUsername);
}
