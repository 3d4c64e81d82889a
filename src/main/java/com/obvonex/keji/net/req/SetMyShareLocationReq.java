/*
 * Request body carrying a nullable Integer isShare value alongside the BaseReq fields, set through
 * the constructor or the setter.
 */
package com.obvonex.keji.net.req;

import com.obvonex.keji.net.BaseReq;

/**
 * 设置共享位置或关闭共享位置请求
 */

public class SetMyShareLocationReq extends BaseReq {
    public SetMyShareLocationReq(Integer isShare) {
        this.isShare = isShare;
    }
    private Integer isShare;

    public Integer getIsShare() {
        return isShare;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

}
