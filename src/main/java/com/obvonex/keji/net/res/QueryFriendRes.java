/*
 * Gson-filled page of friends. FriendActivity shows pageInfo.list and reads each entry's ids,
 * username and location flag.
 */
package com.obvonex.keji.net.res;

import java.util.List;

/**
 * 我的好友（分页）
 */
public class QueryFriendRes {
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
             * FriendActivity passes both ids together to the delete request.
             */
            private long friendId;
            private long friendRequestId;
            private String friendUsername;
            private String createTime;
            /**
             * 好友是否允许我查看他的实时位置
             */
            private boolean location;

            public long getFriendId() {
                return friendId;
            }

            public long getFriendRequestId() {
                return friendRequestId;
            }

            public String getFriendUsername() {
                return friendUsername;
            }

            public String getCreateTime() {
                return createTime;
            }

            public boolean isLocation() {
                return location;
            }

            /**
             * The only setter. FriendActivity sets it to true when a friend agreed through a push
             * reply, so the location button goes straight to viewing.
             */
            public void setLocation(boolean location) {
                this.location = location;
            }
        }
    }
}
