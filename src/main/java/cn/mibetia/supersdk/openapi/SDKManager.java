package cn.mibetia.supersdk.openapi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.mibetia.supersdk.server.SdkServer;

/**
 * The SDK under its newer API: init and login. It holds the state that SuperPlatform shares: the
 * init config, the signed-in user and the game's LoginCallback.
 */
public class SDKManager {

    private static final String TAG = "SuperSDK";

    private static final SDKManager INSTANCE = new SDKManager();

    private InitConfig config;
    private UserData user;
    private LoginCallback loginCallback;

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    /** App id, sign key and packet id must all be given; the config is kept only then. */
    public void init(Activity activity, InitConfig config, InitCallback callback) {
        String missing = TextUtils.isEmpty(config.getAppId()) ? "appId"
                : TextUtils.isEmpty(config.getSignKey()) ? "signKey"
                : TextUtils.isEmpty(config.getPacketId()) ? "packetId" : null;
        if (missing != null) {
            Log.w(TAG, "init failed, missing " + missing);
            callback.onInitFailed(new ErrorInfo(1, "缺少 " + missing));
            return;
        }
        this.config = config;
        callback.onInitSuccess(new InitData());
    }

    public String getAppId() {
        return config == null ? null : config.getAppId();
    }

    public void login(Activity activity, LoginCallback callback) {
        if (config == null) {
            callback.onLoinFailed(new ErrorInfo(2, "SDK 未初始化"));
            return;
        }
        loginCallback = callback;
        user = signIn();
        callback.onLoginSuccess(user);
    }

    /** Signs a new account in through the channel's sign-in. */
    public UserData signIn() {
        SdkServer.Account account = SdkServer.signIn(config.getAppId(), config.getPacketId());
        return new UserData(account.openId, account.areaId, account.authenticated, account.birthday,
                account.channelUid);
    }

    public UserData getUser() {
        return user;
    }

    public void setUser(UserData user) {
        this.user = user;
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }
}
