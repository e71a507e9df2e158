/*
 * Plain holder for an invite code and its expiry time, both as strings.
 */
package com.selvirel.lrdj.beans.invitefriends;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 邀请码：giftCode 为邀请码，expireTime 为有效期
 */
public class GetInviteCodeResBean extends BaseBean {

    private String giftCode;

    /**
     * Kept as text in whatever format the server sends; nothing here parses it or checks it
     * against the current time.
     */
    private String expireTime;

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

}
