/*
 * Gson-filled list of products on sale, each with an id, name, price and description.
 */
package com.obvonex.keji.net.res;

import java.util.List;

/**
 * 可以购买的产品
 */
public class ProductRes {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String productName;
        /**
         * Parsed as a double, so a JSON value of 30 reads as 30.0.
         */
        private double price;
        private String productDesc;

        public String getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public double getPrice() {
            return price;
        }

        public String getProductDesc() {
            return productDesc;
        }
    }
}
