/*
 * Static accessors over values read through SPUtils. Simple flags and user fields are read
 * directly by key. Charging, payment, support-contact and membership answers are instead derived
 * by parsing the JSON string under "logininfo" into a LoginRes with Gson on every call. Nothing is
 * cached, so each result reflects whatever was last stored. Each derived getter falls back to
 * false, "0" or "" when that string is empty or the nested object it needs is null.
 */
package com.obvonex.keji;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obvonex.keji.net.res.LoginRes;
import com.obvonex.keji.utils.SPUtils;

import java.util.Map;

public class APPConfig {
    public static boolean isToll() {
        // A true is_city_free flag overrides the login config, so charging is reported off
        // whatever isCharge holds.
        if ((boolean) SPUtils.getParam("is_city_free", false)) {
            return false;
        }
        String str = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(str, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                // Only the exact value 1 counts as charging; 0 or any other number gives false.
                return config.getIsCharge() == 1;
            }
        }
        return false;
    }

    public static boolean isShowVerification() {
        return (boolean) SPUtils.getParam("isShowVerification", false);
    }

    public static String getPayPrompt() {
        String str = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(str, LoginRes.class);
            // If the map is present and contains isPayPrompt, its value is returned as stored. A
            // null map or a missing key falls through to "0".
            Map<String, String> map = loginRes.getUserVo().getMap();
            if (map != null) {
                if (map.containsKey("isPayPrompt")) {
                    return map.get("isPayPrompt");
                }
            }
        }
        return "0";
    }

    public static boolean isShowAlipay() {
        String str = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(str, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                // Same rule as isToll: only isAlipay equal to 1 turns this on.
                return config.getIsAlipay() == 1;
            }
        }
        return false;
    }

    public static boolean isShowWxPay() {
        String str = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(str, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                // Only isWchat equal to 1 turns this on; any other value gives false.
                return config.getIsWchat() == 1;
            }
        }
        return false;
    }

    /**
     * 取自已保存的登录信息
     */
    public static String getWXpayId() {
        String str = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(str, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                // Returns whatever the config holds, which may itself be null or empty; "" is
                // returned only when there is no saved login or no config.
                return config.getWxAppid();
            }
        }

        return "";
    }

    public static String getQQ() {
        String str = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(str, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                String kfqq = config.getKfqq();
                // A null or empty kfqq is replaced by "", so callers never receive null here.
                if (!TextUtils.isEmpty(kfqq)) {
                    return kfqq;
                }
            }
        }
        return "";
    }

    public static boolean isVip() {
        String str = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(str, LoginRes.class);
            LoginRes.UserVoBean.ProductFeatureBean pf = loginRes.getUserVo().getProductFeature();
            if (pf != null) {
                // expireTime is compared as epoch milliseconds with a strict test: with now at
                // 1,700,000,000,000, an expiry of 1,800,000,000,000 gives true, while an expiry
                // equal to now gives false.
                return pf.getExpireTime() > System.currentTimeMillis();
            }
        }
        return false;
    }

    public static String getUserName() {
        return (String) SPUtils.getParam("username", "");
    }

    public static String getUserPassword() {
        return (String) SPUtils.getParam("userpassword", "");
    }

    public static String getUserSex() {
        return (String) SPUtils.getParam("usersex", "保密");
    }

    public static String getUserAge() {
        return (String) SPUtils.getParam("userage", "18");
    }


    public static boolean isReadProtocol() {
        return (boolean) SPUtils.getParam("readprotocol", false);
    }

    public static boolean isReadFirstDialog() {
        return (boolean) SPUtils.getParam("first_help", false);
    }

    public static String getToken() {
        return (String) SPUtils.getParam("token", "");
    }

    /**
     * Resets the stored name, password, save time and protocol consent. logininfo and token are
     * not touched, so the getters that parse logininfo keep answering from the previous login.
     */
    public static void clear() {

        SPUtils.setParam("username", "");
        SPUtils.setParam("userpassword", "");
        SPUtils.setParam("savetime", 0L);
        SPUtils.setParam("readprotocol", false);
    }

}
