package cn.mibetia.supersdk.open;

public interface SuperRewardListener {

    /** type is the reward claimed ("bind" or "auth"), arg the role id. */
    void onCompleted(String type, String arg);

    void onFail(String msg);
}
