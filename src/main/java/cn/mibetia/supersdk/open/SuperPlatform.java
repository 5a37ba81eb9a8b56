/*
 * Singleton facade of the older API that runs on SDKManager's shared state. It reads the signed-in
 * user and the login callback from there, and it changes the user on sign-out, switch and exit.
 * Pay, rewards, the user centre and switch first check for a user and refuse without one. Orders,
 * billing and role data go to SdkServer, and a completed payment is then handed to SuperDiff for
 * the ad report. onCreate must run before getSdkUUID returns a value; the lifecycle hooks only
 * log.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import cn.mibetia.supersdk.channel.SuperDiff;
import cn.mibetia.supersdk.openapi.SDKManager;
import cn.mibetia.supersdk.openapi.UserData;
import cn.mibetia.supersdk.server.SdkServer;

import java.util.UUID;

/**
 * The SDK under its older API: account, pay, role data, rewards, exit, ids and the lifecycle. It
 * shares SDKManager's state.
 */
public class SuperPlatform {

    private static final String TAG = "SuperSDK";

    private static final SuperPlatform INSTANCE = new SuperPlatform();

    /**
     * Null until onCreate runs, then the id saved in the "super_sdk" preferences, so it stays the
     * same across launches.
     */
    private String sdkUUID;

    public static SuperPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * Read from SDKManager on each call rather than cached, so a sign-out or switch made there is
     * seen at once.
     */
    private UserData user() {
        return SDKManager.getInstance().getUser();
    }

    /**
     * Null when nobody is signed in; checkReward uses that null as its not-signed-in test.
     */
    private String openId() {
        return user() == null ? null : user().getOpenId();
    }

    /** Loads the SDK's UUID, making and saving one on the first run. */
    public void onCreate(Activity activity) {
        // Private preferences named "super_sdk", where the "uuid" key keeps the id between
        // launches.
        SharedPreferences sp = activity.getSharedPreferences("super_sdk", Context.MODE_PRIVATE);
        sdkUUID = sp.getString("uuid", null);
        if (sdkUUID == null) {
            sdkUUID = UUID.randomUUID().toString();
            // apply writes in the background, which is enough because the field already holds the
            // value for this run.
            sp.edit().putString("uuid", sdkUUID).apply();
        }
        Log.d(TAG, "onCreate uuid=" + sdkUUID);
    }

    public String getSdkUUID() {
        return sdkUUID;
    }

    /**
     * The id comes from SdkServer, which keeps one per process.
     */
    public String getOAID(Context context) {
        return SdkServer.getOAID();
    }

    /**
     * Null until SDKManager.init has accepted a config.
     */
    public String getAppId(Context context) {
        return SDKManager.getInstance().getAppId();
    }

    public String getTpUid() {
        return user() == null ? null : user().getTpUid();
    }

    /** 用户中心: names the account, and its 注销 signs out through the game's onLogout. */
    public void enterPlatform(Activity activity) {
        if (user() == null) {
            Toast.makeText(activity, "未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户中心")
                .setMessage("当前账号: " + openId())
                .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The user is cleared before onLogout runs, so the game's handler already
                        // sees no signed-in user.
                        SDKManager.getInstance().setUser(null);
                        SDKManager.getInstance().getLoginCallback().onLogout();
                    }
                })
                .setNegativeButton("关闭", null)
                .create().show();
    }

    public void switchAccount(Activity activity) {
        if (user() == null) {
            Log.d(TAG, "switchAccount: no user signed in");
            return;
        }
        // Each signIn opens a new account, so a switch yields a new open id; the game gets it
        // through onSwitchAccountSuccess on the callback stored at login.
        UserData user = SDKManager.getInstance().signIn();
        SDKManager.getInstance().setUser(user);
        SDKManager.getInstance().getLoginCallback().onSwitchAccountSuccess(user);
    }

    /** Orders the price, asks billing, and reports a paid order to the ad platform. */
    public void pay(Activity activity, PayInfo payInfo, SuperPayListener listener) {
        UserData user = user();
        if (user == null) {
            listener.onFail("未登录");
            return;
        }
        // The order is made in fen, so a price of 6 yuan becomes 600.
        String orderNum = SdkServer.createOrder(user.getOpenId(), payInfo.getPrice() * 100);
        // An order that billing does not mark paid ends in onFail and is never reported.
        if (!SdkServer.bill(orderNum)) {
            listener.onFail("订单未支付: " + orderNum);
            return;
        }
        // The game is told of success first; the ad report then gets the order number and the yuan
        // price, not the fen amount.
        listener.onComplete();
        SuperDiff.reportAdMoney(activity, user.getOpenId(), user.getTpUid(), orderNum, payInfo.getPrice());
    }

    public void collectData(Activity activity, CollectInfo collectInfo) {
        // The server keeps only the latest data per type, so a second report of the same type
        // replaces the first.
        SdkServer.collectRole(openId(), collectInfo.getType(), collectInfo.toString());
    }

    public void checkBindReward(Activity activity, String roleId, String serverId, SuperRewardListener listener) {
        checkReward("bind", roleId, serverId, listener);
    }

    public void checkAuthReward(Activity activity, String roleId, String serverId, SuperRewardListener listener) {
        checkReward("auth", roleId, serverId, listener);
    }

    /**
     * type is "bind" or "auth" and goes back to onCompleted with the role id; the claim is
     * recorded before the listener hears of it.
     */
    private void checkReward(String type, String roleId, String serverId, SuperRewardListener listener) {
        if (openId() == null) {
            listener.onFail("未登录");
            return;
        }
        SdkServer.claimReward(type, openId(), roleId, serverId);
        listener.onCompleted(type, roleId);
    }

    /** The channel has no exit dialog of its own, so the game shows its own. */
    public void logout(Activity activity, SuperLogoutListener listener) {
        listener.onGamePopExitDialog();
    }

    /** Ends the SDK's session before the game exits. */
    public void exit(Activity activity) {
        // Only the user is cleared; the init config and the login callback stay, so login works
        // again without another init.
        SDKManager.getInstance().setUser(null);
        Log.d(TAG, "exit");
    }

    // Lifecycle: no channel SDK here to hand them to, so they are only logged.

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged " + hasFocus);
    }
}
