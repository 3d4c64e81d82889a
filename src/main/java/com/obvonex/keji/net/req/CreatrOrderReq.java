/*
 * Request body for creating an order. It adds payment type, product id and name, rice, phone and a
 * payment description to the common BaseReq fields, set together by the constructor or one by one
 * through setters.
 */
package com.obvonex.keji.net.req;

import com.obvonex.keji.net.BaseReq;

/**
 * 创建订单请求
 */

public class CreatrOrderReq extends BaseReq {
    /**
     * These fields are serialized even though they are private, because Gson reads fields directly
     * rather than through getters.
     */
    private int payType;
    private String productId;
    private String productName;
    private double rice;
    private String phone;
    private String payDesc;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getRice() {
        return rice;
    }

    public void setRice(double rice) {
        this.rice = rice;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    /**
     * There is no no-argument constructor, so callers must supply all six values; the BaseReq
     * field initializers run before these assignments.
     */
    public CreatrOrderReq(int payType, String productId, String productName, double rice, String phone, String payDesc) {
        this.payType = payType;
        this.productId = productId;
        this.productName = productName;
        this.rice = rice;
        this.phone = phone;
        this.payDesc = payDesc;
    }
}
