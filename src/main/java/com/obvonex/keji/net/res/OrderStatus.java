/*
 * Gson-filled order lookup. The status code sits one level down, in order.status.
 */
package com.obvonex.keji.net.res;

/**
 * 订单状态：1 未支付，2 已支付，3 已退款，4 已关闭
 */
public class OrderStatus {
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
