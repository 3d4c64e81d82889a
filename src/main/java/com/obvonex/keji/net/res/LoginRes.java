/*
 * Gson-filled login reply. userVo carries the session token, the charging and payment-channel
 * config, the membership expiry and a free-form string map. Every nested class is read-only.
 */
package com.obvonex.keji.net.res;

import java.util.Map;

/**
 * 登录返回的用户信息
 */
public class LoginRes {
    private UserVoBean userVo;

    public UserVoBean getUserVo() {
        return userVo;
    }

    public static class UserVoBean {
        private String token;
        private ConfigBean config;
        private ProductFeatureBean productFeature;
        /**
         * Free-form string pairs with no fixed keys in this class.
         */
        private Map<String, String> map;

        public String getToken() {
            return token;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public ProductFeatureBean getProductFeature() {
            return productFeature;
        }

        public Map<String, String> getMap() {
            return map;
        }

        /**
         * isCharge 为 1 时收费
         */
        public static class ConfigBean {
            /**
             * These flags are ints here, while IsCityFreeRes carries isCharge as a string.
             */
            private int isCharge;
            private int isAlipay;
            private int isWchat;
            private String wxAppid;
            private String kfqq;

            public int getIsCharge() {
                return isCharge;
            }

            public int getIsAlipay() {
                return isAlipay;
            }

            public int getIsWchat() {
                return isWchat;
            }

            public String getWxAppid() {
                return wxAppid;
            }

            public String getKfqq() {
                return kfqq;
            }
        }

        /**
         * 会员到期时间（毫秒），未开通为 0
         */
        public static class ProductFeatureBean {
            /**
             * Because 0 means never opened, any check against the current time in milliseconds
             * treats a non-member as already expired.
             */
            private long expireTime;

            public long getExpireTime() {
                return expireTime;
            }
        }
    }
}
