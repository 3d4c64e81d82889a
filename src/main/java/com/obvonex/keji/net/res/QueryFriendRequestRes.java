/*
 * Gson-filled page of incoming friend requests. pageInfo.list holds one entry per request, with
 * its id, sender and update time as strings.
 */
package com.obvonex.keji.net.res;

import java.util.List;

/**
 * 发给我的好友请求（分页）
 */
public class QueryFriendRequestRes {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * A string id, unlike the long ids in QueryFriendRes.ListBean.
             */
            private String id;
            private String fromUsername;
            private String updateTime;

            public String getId() {
                return id;
            }

            public String getFromUsername() {
                return fromUsername;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
