package com.obvonex.keji.net.res;

import java.util.Map;

/**
 * 软件配置，resultMap 中 isVerification 为 "1" 时注册需要验证码
 */
public class ConfigRes {
    private Map<String, String> resultMap;

    public Map<String, String> getResultMap() {
        return resultMap;
    }
}
