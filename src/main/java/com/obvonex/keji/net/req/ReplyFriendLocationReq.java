/*
 * Request body replying to a friend's location-sharing request, carrying the friend's username and
 * the agreement value as a string on top of the BaseReq fields.
 */
package com.obvonex.keji.net.req;

import com.obvonex.keji.net.BaseReq;

public class ReplyFriendLocationReq extends BaseReq {
    public ReplyFriendLocationReq(String friendUsername, String agreement) {
        this.friendUsername = friendUsername;
        this.agreement = agreement;
    }
    private String friendUsername;
    private String agreement;

    public String getFriendUsername() {
        return friendUsername;
    }
    public void setFriendUsername(String friendUsername) {
        this.friendUsername = friendUsername;
    }
    /**
     * Despite the is prefix, this returns the String as stored.
     */
    public String isAgreement() {
        return agreement;
    }
    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }
}
