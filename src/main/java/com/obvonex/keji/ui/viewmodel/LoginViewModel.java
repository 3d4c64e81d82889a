/*
 * Runs login, registration, verification-code and app-config calls on the network executor and
 * posts each response to a LiveData. Login is the only call here with a side effect. On success it
 * stores the credentials, the serialized login data and the token through SPUtils before posting,
 * so an observer reacting to success can already read them. Both registration paths report to the
 * same registeredLiveData.
 */
package com.obvonex.keji.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.obvonex.keji.AppExecutors;
import com.obvonex.keji.base.BaseViewModel;
import com.obvonex.keji.net.BaseReq;
import com.obvonex.keji.net.HttpApiService;
import com.obvonex.keji.net.HttpUtils;
import com.obvonex.keji.net.data.DataResponse;
import com.obvonex.keji.net.req.LoginReq;
import com.obvonex.keji.net.req.RegisterReq;
import com.obvonex.keji.net.req.VerificationReq;
import com.obvonex.keji.net.res.ConfigRes;
import com.obvonex.keji.net.res.LoginRes;
import com.obvonex.keji.net.res.RegisterRes;
import com.obvonex.keji.net.res.VerificationRes;
import com.obvonex.keji.utils.SPUtils;

/**
 * Desc 登录ViewModel
 */
public class LoginViewModel extends BaseViewModel {
    public final MutableLiveData<DataResponse<LoginRes>> loginLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<RegisterRes>> registeredLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<VerificationRes>> verificationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ConfigRes>> configLiveData = new MutableLiveData<>();

    public LoginViewModel(Application application) {
        super(application);
    }

    public void login(String name, String password) {
        AppExecutors.runNetworkIO(() -> {
            LoginReq loginReq = new LoginReq(name, password);
            DataResponse<LoginRes> loginRes = HttpUtils.getService(HttpApiService.class).login(loginReq);
            // On failure nothing is written, and any values saved by an earlier login stay as they
            // were.
            if (loginRes.isSuccess()){
                LoginRes data = loginRes.getData();
                // The whole LoginRes is stored as Gson JSON under "logininfo"; reading it back
                // needs the same LoginRes type.
                String json = new Gson().toJson(data);
                //保存用户名
                SPUtils.setParam("username",name);
                SPUtils.setParam("userpassword",password);
                SPUtils.setParam("logininfo",json);
                SPUtils.setParam("token",data.getUserVo().getToken());
            }
            // Posted after the writes, so the stored values are in place when observers run.
            loginLiveData.postValue(loginRes);
        });
    }

    /**
     * Registers without a code; it shares registeredLiveData with registeredByVerification, so an
     * observer cannot tell which call produced a result.
     */
    public void registered(String name, String password) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq registerReq = new RegisterReq();
            registerReq.setUsername(name);
            registerReq.setPassword(password);
            DataResponse<RegisterRes> registerRes = HttpUtils.getService(HttpApiService.class).register(registerReq);
            registeredLiveData.postValue(registerRes);
        });
    }

    //查询软件配置信息
    public void findConfig() {
        AppExecutors.runNetworkIO(() -> {
            // The config query sends a BaseReq with no fields set here.
            BaseReq baseReq = new BaseReq();
            DataResponse<ConfigRes> configRes = HttpUtils.getService(HttpApiService.class).findConfig(baseReq);
            configLiveData.postValue(configRes);
        });
    }

    //获取注册验证码
    public void getVerification(String phone) {
        AppExecutors.runNetworkIO(() -> {
            VerificationReq verificationReq = new VerificationReq(phone);
            DataResponse<VerificationRes> verificationRes = HttpUtils.getService(HttpApiService.class).getVerification(verificationReq);
            verificationLiveData.postValue(verificationRes);
        });
    }

    public void registeredByVerification(String name, String password, String smsCode) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq registerReq = new RegisterReq();
            registerReq.setUsername(name);
            registerReq.setPassword(password);
            // The "1" flag together with the SMS code marks this registration as verified;
            // otherwise the request matches the one built in registered.
            registerReq.setIsVerification("1");
            registerReq.setVerifyCode(smsCode);
            DataResponse<RegisterRes> registerRes = HttpUtils.getService(HttpApiService.class).register(registerReq);
            registeredLiveData.postValue(registerRes);
        });
    }
}
