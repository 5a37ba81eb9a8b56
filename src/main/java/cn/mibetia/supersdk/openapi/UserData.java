/*
 * The signed-in account that SDKManager holds, adding the channel user id to SuperLogin's fields;
 * SDKManager.signIn builds it from a server account, passing channelUid as tpUid.
 */
package cn.mibetia.supersdk.openapi;

import cn.mibetia.supersdk.open.SuperLogin;

/**
 * The signed-in account under the newer API's name, with the user's channel id.
 */
public class UserData extends SuperLogin {

    /**
     * Passed to the ad report together with the open id when a payment completes.
     */
    private final String tpUid;

    public UserData(String openId, String areaId, boolean authenticated, String birthday, String tpUid) {
        super(openId, areaId, authenticated, birthday);
        this.tpUid = tpUid;
    }

    public String getTpUid() {
        return tpUid;
    }

    @Override
    public String toString() {
        return "UserData{openId=" + getOpenId() + ", areaId=" + getAreaId() + ", authenticated="
                + isAuthenticated() + ", birthday=" + getBirthday() + ", tpUid=" + tpUid + "}";
    }
}
