/*
 * Demo game screen that drives the SDK end to end. onCreate reads the app id, sign key, packet id
 * and debug mode from saved state or the launching Intent, binds the buttons to onClick, and
 * starts SDKManager initialisation; init success reveals the login button. Login success builds an
 * info text in mInfo and shows the user panel after a simulated one-second load. Init and login go
 * through SDKManager, while payment, role data, rewards, exit and the lifecycle events go through
 * SuperPlatform, and the view-switching helpers post their changes to the UI thread.
 */
package cn.mibetia.supersdk.demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mibetia.supersdk.demo.utils.BaseActivity;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperPlatform;
import cn.mibetia.supersdk.open.SuperRewardListener;
import cn.mibetia.supersdk.openapi.ErrorInfo;
import cn.mibetia.supersdk.openapi.InitCallback;
import cn.mibetia.supersdk.openapi.InitConfig;
import cn.mibetia.supersdk.openapi.InitData;
import cn.mibetia.supersdk.openapi.LoginCallback;
import cn.mibetia.supersdk.openapi.SDKManager;
import cn.mibetia.supersdk.openapi.UserData;

import com.xcsp.sdk.core.R;

import java.util.HashMap;
import java.util.Map;

public class OwnActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same four key names serve as Intent extras from the launcher and as saved-state entries,
     * so initData reads back exactly what onSaveInstanceState writes.
     */
    public static final String KEY_APP_ID = "APP_ID";
    public static final String KEY_SIGN_KEY = "SIGN_KEY";
    public static final String KEY_PACKET_ID = "PACKET_ID";
    public static final String KEY_DEBUG_MODE = "DEBUG_MODE";

    private static final String TAG = "Ewan_Demo_OwnActivity";

    /**
     * Info text for the logged-in account; set on login and account switch, shown by showInfoView,
     * and reset to null on logout.
     */
    private String mInfo;
    private String mAppId;
    private String mSignKey;
    private String mPacketId;
    /**
     * Debug mode from the launch data, 1 when the key is absent; it is also printed in the info
     * text.
     */
    private int mDebugMode;
    private EditText priceEt;
    private TextView titleTv;
    private TextView infoTv;
    private Button loginBtn;
    private View containerView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own);

        // Order matters: the layout must exist before initViews looks up views, and initData must
        // fill the fields before initEvents starts init, whose success callback touches those
        // views.
        initData(savedInstanceState);
        initViews();
        initEvents();
    }

    private void initData(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so the values saved by
        // onSaveInstanceState win over the Intent; a missing string key yields null in either
        // branch.
        if (null != savedInstanceState) {
            mAppId = savedInstanceState.getString(KEY_APP_ID);
            mSignKey = savedInstanceState.getString(KEY_SIGN_KEY);
            mPacketId = savedInstanceState.getString(KEY_PACKET_ID);
            mDebugMode = savedInstanceState.getInt(KEY_DEBUG_MODE, 1);
        } else {
            mAppId = getIntent().getStringExtra(KEY_APP_ID);
            mSignKey = getIntent().getStringExtra(KEY_SIGN_KEY);
            mPacketId = getIntent().getStringExtra(KEY_PACKET_ID);
            mDebugMode = getIntent().getIntExtra(KEY_DEBUG_MODE, 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the launch values so a recreated activity can initialise the SDK with the same
        // configuration.
        outState.putString(KEY_APP_ID, mAppId);
        outState.putString(KEY_SIGN_KEY, mSignKey);
        outState.putString(KEY_PACKET_ID, mPacketId);
        outState.putInt(KEY_DEBUG_MODE, mDebugMode);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        containerView = findViewById(com.cw.platform.core.R.id.container_view);
        loadingView = findViewById(com.cw.platform.core.R.id.loading_view);
        titleTv = findViewById(com.cw.platform.core.R.id.title_tv);
        infoTv = findViewById(com.cw.platform.core.R.id.info_tv);
        // ScrollingMovementMethod lets the info text scroll its own content when it is longer than
        // the view.
        infoTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // While a finger is down or moving on the info text, the parent is told not to intercept,
        // so the text scrolls instead of its container; lifting the finger hands control back.
        // Returning false lets the movement method still receive the event.
        infoTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        priceEt = findViewById(com.cw.platform.core.R.id.price_et);
        loginBtn = findViewById(com.cw.platform.core.R.id.login_btn);
        // All buttons share this activity as listener and are told apart by id in onClick.
        loginBtn.setOnClickListener(this);

        findViewById(com.cw.platform.core.R.id.user_center_btn).setOnClickListener(this);
        findViewById(com.cw.platform.core.R.id.switch_account_btn).setOnClickListener(this);
        findViewById(com.cw.platform.core.R.id.pay_btn).setOnClickListener(this);
        findViewById(com.cw.platform.core.R.id.create_role_btn).setOnClickListener(this);
        findViewById(com.cw.platform.core.R.id.role_login_btn).setOnClickListener(this);
        findViewById(com.cw.platform.core.R.id.role_level_up_btn).setOnClickListener(this);
        findViewById(com.cw.platform.core.R.id.role_exit_btn).setOnClickListener(this);
        findViewById(com.cw.platform.core.R.id.bind_reward_btn).setOnClickListener(this);
        findViewById(com.cw.platform.core.R.id.verify_reward_btn).setOnClickListener(this);
        findViewById(com.cw.platform.core.R.id.exit_btn).setOnClickListener(this);
        findViewById(com.cw.platform.core.R.id.uuid_btn).setOnClickListener(this);
        findViewById(com.cw.platform.core.R.id.oaid_btn).setOnClickListener(this);
    }

    private void initEvents() {
        // The SDK's onCreate hook runs before doSDKInit, in line with the other lifecycle forwards
        // further down.
        SuperPlatform.getInstance().onCreate(this);
        doSDKInit();
    }

    private void doSDKInit() {
        InitInfo initInfo = new InitInfo();
        initInfo.setAppId(mAppId);
        initInfo.setSignKey(mSignKey);
        initInfo.setPacketId(mPacketId);
        initInfo.setDebugMode(mDebugMode);

        // App id, sign key and packet id are handed to SDKManager.init; the result arrives in
        // InitCallback, where success shows the login button.
        InitConfig config = new InitConfig(mAppId, mSignKey, mPacketId);
        SDKManager.getInstance().init(OwnActivity.this, config, new InitCallback() {
            @Override
            public void onInitSuccess(InitData data) {
                showToast("Demo:初始化成功！AppId: " + SDKManager.getInstance().getAppId());
                showLoginViews();
            }

            @Override
            public void onInitFailed(ErrorInfo msg) {
                showToast("Demo:初始化失败: " + msg);
            }
        });
    }

    protected void doSDKLogin() {
        // The callback covers the whole session: success and account switch rebuild mInfo and show
        // the user panel, failure and cancel only toast, and logout clears mInfo and returns to
        // the login button.
        SDKManager.getInstance().login(OwnActivity.this, new LoginCallback() {
            /** 登入情况回调，包括取消登录 */
            @Override
            public void onLoginSuccess(UserData data) {

                Log.d("wb.z", data.toString());
                // 模拟游戏加载数据角色
                showToast("Demo:登入成功\n加载数据角色！");
                // UserData is accepted where getInfoContent expects a SuperLogin, so its open id,
                // area id, auth flag and birthday end up in the text.
                mInfo = getInfoContent(data);
                // false picks the first-login wording in the loading title.
                showUserView(false);

            }

            @Override
            public void onLoinFailed(ErrorInfo errorInfo) {
                // Failed login and cancel leave the views unchanged, so the login button stays
                // visible for another try.
                showToast("Demo:登入失败 msg = " + errorInfo);
            }

            /** 登入情况回调，包括取消登录 */
            @Override
            public void onLoginCancel() {
                showToast("Demo:取消登入");
            }

            /** 登出统一状态回调，只有成功登出才会回调这个，这个时候弹出的是游戏自己的登入页面 */
            @Override
            public void onLogout() {
                // Cleared so a later showInfoView cannot display the previous account's details.
                mInfo = null;
                showToast("Demo:游戏弹出登入页面");
                showLoginViews();
            }

            /**
             * 切换账号统一状态回调，只有成功切换账号才会回调这个，游戏可视化情况隐藏一切和账号数据有关东西
             * */
            @Override
            public void onSwitchAccountSuccess(UserData data) {
                showToast("切换帐号成功\n先释放旧角色，再重新加载游戏角色！");
                mInfo = getInfoContent(data);

                // true only changes the loading title to the reload wording; the panel shown
                // afterwards is the same.
                showUserView(true);
            }


        });
    }

    private void doSDKPay() {

        int price = 0;
        // Any parse failure, such as empty text, letters or a number beyond int range, leaves
        // price at 0, which the check below rejects along with negatives; e.g. "abc" gives 0 and
        // "-5" gives -5, both refused, while "12" pays 12.
        try {
            price = Integer.parseInt(priceEt.getText().toString());
        } catch (Exception e) {
        }
        if (price <= 0) {
            showToast("支付金额");
            return;
        }

        PayInfo info = getPayInfo(price);
        SuperPlatform.getInstance().pay(OwnActivity.this, info, new SuperPayListener() {
            @Override
            public void onComplete() {
                showToast("Demo:支付完成！");
            }

            @Override
            public void onCancel() {
                showToast("Demo:取消支付！");
            }

            @Override
            public void onFail(String msg) {
                showToast("Demo:支付失败！");
            }
        });
    }

    /**
     * Product count is ten times the price, e.g. price 6 gives 60; server id and custom info are
     * fixed strings.
     */
    private PayInfo getPayInfo(int price){
        PayInfo payInfo = new PayInfo();
        payInfo.setPrice(price);// 金额
        payInfo.setServerId("1");// 区服id
        payInfo.setProductName("元宝");// 商品名称
        payInfo.setProductNumber(price * 10);// 商品数量
        payInfo.setCutsomInfo("20130412191122-001-001");// 自定义信息
        return payInfo;
    }

    /**
     * Builds the role event for a button: the first argument equals the type, and the label names
     * the event. Type 3 alone adds an lvuptime entry holding the current time in milliseconds; any
     * type other than 1 to 4 gets the same record as type 1.
     */
    private CollectInfo getCollectInfo(int type) {
        CollectInfo collectInfo;
        Map<String, String> roleRecord = new HashMap<String, String>();
        switch (type) {
            case 1:
                collectInfo = new CollectInfo(
                        1,
                        "1",
                        "示例测试服",
                        "12000",
                        "superSdkDemo测试",
                        119,
                        "role login",
                        roleRecord
                );
                break;

            case 2:
                collectInfo = new CollectInfo(
                        2,
                        "1",
                        "示例测试服",
                        "12000",
                        "superSdkDemo测试",
                        0,
                        "role create",
                        roleRecord
                );
                break;

            case 3:
                roleRecord.put("lvuptime", String.valueOf(System.currentTimeMillis()));
                collectInfo = new CollectInfo(
                        3,
                        "1",
                        "示例测试服",
                        "12000",
                        "superSdkDemo测试",
                        120,
                        "role level up",
                        roleRecord
                );
                break;

            case 4:
                collectInfo = new CollectInfo(
                        4,
                        "1",
                        "示例测试服",
                        "12000",
                        "superSdkDemo测试",
                        120,
                        "role exit",
                        roleRecord
                );
                break;

            default:
                collectInfo = new CollectInfo(
                        1,
                        "1",
                        "示例测试服",
                        "12000",
                        "superSdkDemo测试",
                        119,
                        "role login",
                        roleRecord
                );
                break;
        }
        return collectInfo;
    }

    @Override
    public void onClick(View v) {
        // Role buttons map to event types: create 2, login 1, level up 3, exit 4.
        switch (v.getId()) {
            case com.cw.platform.core.R.id.login_btn:
                doSDKLogin();
                break;
            case com.cw.platform.core.R.id.user_center_btn:
                SuperPlatform.getInstance().enterPlatform(this);
                break;
            case com.cw.platform.core.R.id.switch_account_btn:
                SuperPlatform.getInstance().switchAccount(this);
                break;
            case com.cw.platform.core.R.id.pay_btn:
                doSDKPay();
                break;

            case com.cw.platform.core.R.id.create_role_btn:
                SuperPlatform.getInstance().collectData(this, getCollectInfo(2));
                break;
            case com.cw.platform.core.R.id.role_login_btn:
                SuperPlatform.getInstance().collectData(this, getCollectInfo(1));
                break;
            case com.cw.platform.core.R.id.role_level_up_btn:
                SuperPlatform.getInstance().collectData(this, getCollectInfo(3));
                break;
            case com.cw.platform.core.R.id.role_exit_btn:
                SuperPlatform.getInstance().collectData(this, getCollectInfo(4));
                break;
            case com.cw.platform.core.R.id.bind_reward_btn:
                doSDKBindReward();
                break;
            case com.cw.platform.core.R.id.verify_reward_btn:
                doSDKVerifyReward();
                break;
            case com.cw.platform.core.R.id.exit_btn:
                showExitDialog();
                break;

            case com.cw.platform.core.R.id.uuid_btn:
                // The SDK UUID and, below, the OAID are shown in a one-button dialog whose button
                // just dismisses it.
                showOneBtnDialog("UUID", SuperPlatform.getInstance().getSdkUUID(), "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;

            case com.cw.platform.core.R.id.oaid_btn:
                showOneBtnDialog("OAID", SuperPlatform.getInstance().getOAID(this), "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    private void doSDKBindReward() {
        // Fixed literal role and server id strings are sent; onCompleted only means the flow
        // ended, so the toast defers the real outcome to the server notification, and the verify
        // flow below works the same way.
        SuperPlatform.getInstance().checkBindReward(this, "角色Id", "服务器Id", new SuperRewardListener() {
            @Override
            public void onCompleted(String type, String arg) {
                showToast("绑定完成: " + "具体结果请以服务端通知为准");
            }

            @Override
            public void onFail(String msg) {
                showToast("绑定失败: " + msg);
            }
        });
    }

    private void doSDKVerifyReward() {
        SuperPlatform.getInstance().checkAuthReward(this, "角色Id", "服务器Id", new SuperRewardListener() {
            @Override
            public void onCompleted(String type, String arg) {
                showToast("认证完成: " + "具体结果请以服务端通知为准");
            }

            @Override
            public void onFail(String msg) {
                showToast("认证失败: " + msg);
            }
        });
    }

    /** SDK start生命周期 */
    @Override
    protected void onStart() {
        // Each lifecycle override from here to onWindowFocusChanged calls the superclass first and
        // then forwards the same event to SuperPlatform, passing this activity wherever the SDK
        // method takes one.
        super.onStart();
        SuperPlatform.getInstance().onStart(this);
    }

    /** SDK restart生命周期 */
    @Override
    protected void onRestart() {
        super.onRestart();
        SuperPlatform.getInstance().onRestart(this);
    }

    /** SDK 聚焦生命周期 */
    @Override
    protected void onResume() {
        super.onResume();
        SuperPlatform.getInstance().onResume(this);
    }

    /** SDK pause生命周期 */
    @Override
    protected void onPause() {
        super.onPause();
        SuperPlatform.getInstance().onPause(this);
    }

    /** SDK stop生命周期 */
    @Override
    protected void onStop() {
        super.onStop();
        SuperPlatform.getInstance().onStop(this);
    }

    /** SDK destroy生命周期 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SuperPlatform.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuperPlatform.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SuperPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SuperPlatform.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SuperPlatform.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * Empty override: pointer capture changes are ignored and not passed to the SDK.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    // 返回键走退出流程
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity directly; it opens the
        // same exit flow as the exit button.
        showExitDialog();
    }

    // 退出游戏
    public void showExitDialog() {

        // logout decides who confirms the exit: onGamePopExitDialog has the game show its own
        // dialog, onGameExit quits at once. Both end with SuperPlatform.exit followed by exitGame,
        // so the SDK is told before the game closes.
        SuperPlatform.getInstance().logout(this, new SuperLogoutListener() {
            @Override
            public void onGamePopExitDialog() {

                // Not cancelable, so only the buttons close it; the negative button merely
                // dismisses, leaving the game running.
                new AlertDialog.Builder(OwnActivity.this)
                        .setTitle("游戏自带退出框")
                        .setCancelable(false)
                        .setMessage("您确定要退出游戏吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SuperPlatform.getInstance().exit(OwnActivity.this);
                                exitGame();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }

            @Override
            public void onGameExit() {
                SuperPlatform.getInstance().exit(OwnActivity.this);
                exitGame();
            }
        });
    }

    /** 显示登入界面 */
    private void showLoginViews() {

        // Posted to the UI thread because it is called from SDK callbacks; the login button
        // appears while the loading view, user panel and info text are hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginBtn.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                containerView.setVisibility(View.GONE);
                hideInfoView();
            }
        });
    }

    /** 显示用户界面 */
    private void showUserView(final boolean isSwitchAccount) {
        // Shows the loading view with a title matching the case, then after 1000 ms on the main
        // looper swaps it for the user panel and fills the info text from mInfo.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginBtn.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                containerView.setVisibility(View.GONE);

                if (isSwitchAccount) {
                    titleTv.setText("模拟重新加载数据角色中，请稍候...");
                } else {
                    titleTv.setText("模拟加载数据角色中，请稍候...");
                }
                new Handler(Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loginBtn.setVisibility(View.GONE);
                                loadingView.setVisibility(View.GONE);
                                containerView.setVisibility(View.VISIBLE);

                                showInfoView();
                            }
                        }, 1000);
            }
        });
    }

    private String getInfoContent(SuperLogin superLogin) {
        // A null login yields an empty string, so the info text is shown blank rather than
        // failing.
        if (null == superLogin) {
            return "";
        }
        // One line per field; OAID, UUID, app id and TpUid come from SuperPlatform when the text
        // is built, the rest from the login object and mDebugMode.
        return "OAID: " + SuperPlatform.getInstance().getOAID(this)
                + "\nUUID: " + SuperPlatform.getInstance().getSdkUUID()
                + "\nAppId: " + SuperPlatform.getInstance().getAppId(this)
                + "\nTpUid: " + SuperPlatform.getInstance().getTpUid()
                + "\nMode: " + mDebugMode
                + "\nOpenId: " + superLogin.getOpenId()
                + "\nAreaId: " + superLogin.getAreaId()
                + "\nisAuth: " + superLogin.isAuthenticated()
                + "\nBirthday: " + superLogin.getBirthday();

    }

    private void showInfoView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mInfo is read when this runs, after the one-second delay, so it holds whatever
                // the latest login or switch stored.
                infoTv.setText(mInfo);
                infoTv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideInfoView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the text as well as hiding it, so stale details are gone even before
                // mInfo is replaced.
                infoTv.setText("");
                infoTv.setVisibility(View.GONE);
            }
        });
    }
}
