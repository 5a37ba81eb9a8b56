/*
 * Immutable account data from sign-in. UserData extends it and is what SDKManager holds, so in the
 * flow shown these values arrive through UserData's constructor.
 */
package cn.mibetia.supersdk.open;

/**
 * The signed-in account, as the older API gives it.
 */
public class SuperLogin {

    private final String openId;
    private final String areaId;
    private final boolean authenticated;
    /**
     * Null when the account has no real-name authentication, as with the accounts SdkServer.signIn
     * makes.
     */
    private final String birthday;

    public SuperLogin(String openId, String areaId, boolean authenticated, String birthday) {
        this.openId = openId;
        this.areaId = areaId;
        this.authenticated = authenticated;
        this.birthday = birthday;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAreaId() {
        return areaId;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public String getBirthday() {
        return birthday;
    }
}
