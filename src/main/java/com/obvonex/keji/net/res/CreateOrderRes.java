/*
 * Gson-filled order reply with a nested orderVo holding the order id and the paymentData string
 * for the payment step.
 */
package com.obvonex.keji.net.res;

/**
 * 创建订单的返回，paymentData 交给支付宝或微信
 */
public class CreateOrderRes {
    private OrderVoBean orderVo;

    public OrderVoBean getOrderVo() {
        return orderVo;
    }

    public static class OrderVoBean {
        private String id;
        private String paymentData;

        public String getId() {
            return id;
        }

        public String getPaymentData() {
            return paymentData;
        }
    }
}
