/*
 * Drives the demo OwnActivity under Robolectric through its buttons and checks the outcome in
 * toasts, dialogs, view visibility and the SdkServer records. Intents carry the init values as
 * extras, and the main looper is idled after each click so that posted and delayed work runs. SDK
 * state lives in static singletons that last across tests, so tests check their own results, for
 * example by counting the list size before an action, and billing is reset to unpaid after each
 * test.
 */
package cn.mibetia.supersdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mibetia.supersdk.open.SuperPlatform;
import cn.mibetia.supersdk.openapi.SDKManager;
import cn.mibetia.supersdk.server.SdkServer;

import com.ad.channel.open.AdPlatform;
import com.cw.platform.core.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OwnActivityTest {

    private ActivityController<OwnActivity> controller;
    private OwnActivity activity;

    @After
    public void billingUnpaid() {
        // Billing is static, so a test that turns it on must not leave later tests' orders paid.
        SdkServer.setBillingPays(false);
    }

    /**
     * Sign key, packet id and debug mode are always given; a null appId leaves its extra out, so
     * init fails, as startWithoutAppIdFailsInit expects.
     */
    private void launch(String appId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnActivity.class)
                .putExtra(OwnActivity.KEY_SIGN_KEY, "key")
                .putExtra(OwnActivity.KEY_PACKET_ID, "1")
                .putExtra(OwnActivity.KEY_DEBUG_MODE, 1);
        if (appId != null) {
            intent.putExtra(OwnActivity.KEY_APP_ID, appId);
        }
        controller = Robolectric.buildActivity(OwnActivity.class, intent).setup();
        activity = controller.get();
        // A zero-length idle runs the tasks already posted, such as the init toast.
        idle(Duration.ZERO);
    }

    private void idle(Duration duration) {
        // idleFor moves the paused main looper's clock forward and runs the delayed tasks that
        // fall due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The one-second idle lets the simulated role loading finish before the test goes on.
     */
    private void launchAndLogin() {
        launch("1001");
        click(R.id.login_btn);
        idle(Duration.ofSeconds(1));
    }

    private AlertDialog dialog() {
        // The latest dialog shown in this run, whichever code opened it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startInitializesAndRecreateKeepsTheAppId() {
        launch("1001");
        assertEquals("Demo:初始化成功！AppId: 1001", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.login_btn));

        int toasts = ShadowToast.shownToastCount();
        // Recreating must run init again: exactly one more toast, with the same app id taken from
        // the kept intent.
        controller.recreate();
        activity = controller.get();
        idle(Duration.ZERO);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Demo:初始化成功！AppId: 1001", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.login_btn));
    }

    @Test
    public void startWithoutAppIdFailsInit() {
        launch(null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Demo:初始化失败"));
        assertFalse(shown(R.id.login_btn));
    }

    @Test
    public void loginShowsAccountInfoAndSwitchReplacesIt() {
        launch("1001");
        click(R.id.login_btn);
        // Right after login the loading view shows; the container appears only after one second of
        // looper time.
        assertEquals("模拟加载数据角色中，请稍候...", text(R.id.title_tv));
        assertTrue(shown(R.id.loading_view));
        assertFalse(shown(R.id.container_view));
        idle(Duration.ofSeconds(1));
        assertTrue(shown(R.id.container_view));
        assertFalse(shown(R.id.loading_view));
        String first = SDKManager.getInstance().getUser().getOpenId();
        assertTrue(shown(R.id.info_tv));
        assertTrue(text(R.id.info_tv).contains("OpenId: " + first));
        assertTrue(text(R.id.info_tv).contains("AppId: 1001"));

        click(R.id.switch_account_btn);
        assertEquals("模拟重新加载数据角色中，请稍候...", text(R.id.title_tv));
        idle(Duration.ofSeconds(1));
        String second = SDKManager.getInstance().getUser().getOpenId();
        // Each sign-in opens a new account, so the open id must change after a switch.
        assertFalse(first.equals(second));
        assertTrue(text(R.id.info_tv).contains("OpenId: " + second));
        // The newline ties the check to the end of the old id, so it cannot match as part of a
        // longer one.
        assertFalse(text(R.id.info_tv).contains("OpenId: " + first + "\n"));
    }

    @Test
    public void userCentreLogoutBringsBackLogin() {
        launchAndLogin();
        click(R.id.user_center_btn);
        // The user centre names the current open id; its positive button, 注销, clears the user and
        // calls the game's onLogout.
        assertEquals("当前账号: " + SDKManager.getInstance().getUser().getOpenId(),
                shadowOf(dialog()).getMessage().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        assertEquals("Demo:游戏弹出登入页面", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.login_btn));
        assertFalse(shown(R.id.container_view));
        assertFalse(shown(R.id.info_tv));
    }

    @Test
    public void payNeedsAPriceAndBilling() {
        launchAndLogin();
        click(R.id.pay_btn);
        // With no price entered the test expects only the 支付金额 prompt toast.
        assertEquals("支付金额", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.price_et)).setText("6");
        click(R.id.pay_btn);
        // Billing is unpaid by default, so the 6 yuan order fails in bill and nothing is reported.
        assertEquals("Demo:支付失败！", ShadowToast.getTextOfLatestToast());

        SdkServer.setBillingPays(true);
        // Counted before paying, because the static list may hold reports from earlier tests.
        int reported = AdPlatform.getInstance().getPaid().size();
        click(R.id.pay_btn);
        assertEquals("Demo:支付完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(reported + 1, AdPlatform.getInstance().getPaid().size());
        // The report carries the yuan price, 6, not the 600 fen that was ordered.
        assertEquals(6, (int) AdPlatform.getInstance().getPaid().get(reported));
    }

    @Test
    public void roleButtonsReachTheServerWithTheirTypes() {
        launchAndLogin();
        String openId = SDKManager.getInstance().getUser().getOpenId();
        int[] buttons = {R.id.create_role_btn, R.id.role_login_btn, R.id.role_level_up_btn, R.id.role_exit_btn};
        // Types pair with the buttons by index: create 2, login 1, level up 3, exit 4, which are
        // CollectInfo's codes.
        int[] types = {2, 1, 3, 4};
        String[] events = {"role create", "role login", "role level up", "role exit"};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            // The latest data for the type: collectRole puts the open id and a space before the
            // CollectInfo text.
            String data = SdkServer.roleData(types[i]);
            assertTrue(data, data.startsWith(openId + " CollectInfo{type=" + types[i] + ","));
            assertTrue(data, data.contains("event=" + events[i]));
        }
        // Level-up data must carry lvuptime in its role record.
        assertTrue(SdkServer.roleData(3).contains("lvuptime="));
    }

    @Test
    public void rewardButtonsComplete() {
        launchAndLogin();
        String openId = SDKManager.getInstance().getUser().getOpenId();
        click(R.id.bind_reward_btn);
        assertEquals("绑定完成: 具体结果请以服务端通知为准", ShadowToast.getTextOfLatestToast());
        click(R.id.verify_reward_btn);
        assertEquals("认证完成: 具体结果请以服务端通知为准", ShadowToast.getTextOfLatestToast());
        // claims joins type, open id, role id and server id with spaces; 角色Id and 服务器Id are the
        // ids the test expects the demo to send.
        assertTrue(SdkServer.claims().contains("bind " + openId + " 角色Id 服务器Id"));
        assertTrue(SdkServer.claims().contains("auth " + openId + " 角色Id 服务器Id"));
    }

    @Test
    public void beforeLoginTheSdkRefuses() {
        launch("1001");
        // No login happens here, but SDKManager's user can survive from an earlier test, so exit
        // clears it.
        SuperPlatform.getInstance().exit(activity);
        ((EditText) activity.findViewById(R.id.price_et)).setText("6");
        SdkServer.setBillingPays(true);
        click(R.id.pay_btn);
        // pay refuses without a user, so billing's paid setting has no effect.
        assertEquals("Demo:支付失败！", ShadowToast.getTextOfLatestToast());
        click(R.id.bind_reward_btn);
        assertEquals("绑定失败: 未登录", ShadowToast.getTextOfLatestToast());
        click(R.id.user_center_btn);
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        // switchAccount without a user only logs, so no toast appears and the login button stays.
        int toasts = ShadowToast.shownToastCount();
        click(R.id.switch_account_btn);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(shown(R.id.login_btn));
    }

    @Test
    public void exitGoesThroughTheGamesDialog() {
        launchAndLogin();
        // Back must open the game's own exit dialog, and its negative button must leave the
        // activity running.
        activity.onBackPressed();
        assertEquals("游戏自带退出框", shadowOf(dialog()).getTitle().toString());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(Duration.ZERO);
        assertFalse(activity.isFinishing());

        click(R.id.exit_btn);
        // Confirming the exit finishes the activity, and SuperPlatform.exit has cleared the user.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        assertTrue(activity.isFinishing());
        assertEquals(null, SDKManager.getInstance().getUser());
    }

    @Test
    public void idDialogsShowTheSdkIds() {
        launch("1001");
        click(R.id.uuid_btn);
        String uuid = shadowOf(dialog()).getMessage().toString();
        // The UUID dialog shows the id saved in the super_sdk preferences, and launching again
        // must load that same id instead of making a new one.
        assertEquals(uuid, activity.getSharedPreferences("super_sdk", Context.MODE_PRIVATE).getString("uuid", null));
        launch("1001");
        assertEquals(uuid, SuperPlatform.getInstance().getSdkUUID());

        click(R.id.oaid_btn);
        String oaid = shadowOf(dialog()).getMessage().toString();
        // 36 lowercase hex digits and dashes, the form of UUID.toString.
        assertTrue(oaid.matches("[0-9a-f-]{36}"));
        assertEquals(oaid, SuperPlatform.getInstance().getOAID(activity));
    }
}
