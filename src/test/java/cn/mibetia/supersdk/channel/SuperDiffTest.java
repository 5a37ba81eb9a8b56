/*
 * Tests SuperDiff.reportAdMoney, the payment report to the ad platform. Each test makes orders
 * through SdkServer, advances Robolectric's main looper to run timed retries, and reads the
 * amounts AdPlatform records. setUp clears both the recorded list and SuperDiff's retry counts,
 * because both are static and outlive a test.
 */
package cn.mibetia.supersdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.mibetia.supersdk.server.SdkServer;

import com.ad.channel.open.AdPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperDiffTest {

    private Activity activity;
    /**
     * The test reads this list after each report, so it relies on getPaid returning the list that
     * reports are added to.
     */
    private final List<Integer> reported = AdPlatform.getInstance().getPaid();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        reported.clear();
        SuperDiff.adRetryTime.clear();
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void paidOrderReportsItsBillInYuan() {
        // 600 fen, with billing switched on just for this call, makes a paid order, so the report
        // goes out at once in yuan.
        String order = SdkServer.createOrder("u1", 600);
        SdkServer.setBillingPays(true);
        SdkServer.bill(order);
        SdkServer.setBillingPays(false);
        SuperDiff.reportAdMoney(activity, "u1", "tp1", order, 6);
        assertEquals(Arrays.asList(6), reported);
    }

    @Test
    public void unknownOrderIsNotReported() {
        SuperDiff.reportAdMoney(activity, "u1", "tp1", "SO-unknown", 6);
        idle(120);
        assertEquals(Arrays.asList(), reported);
    }

    @Test
    public void heldOrderRetriesAfter30And60SecondsThenReports() {
        // Unpaid orders get flag 2. The test expects a retry 30 seconds after the first check,
        // then the full price reported 60 seconds after the second check while the order is still
        // unpaid, after which the order's retry count is dropped.
        String order = SdkServer.createOrder("u1", 1800);
        SuperDiff.reportAdMoney(activity, "u1", "tp1", order, 18);
        assertEquals(Integer.valueOf(1), SuperDiff.adRetryTime.get(order));
        idle(29);
        assertEquals(Integer.valueOf(1), SuperDiff.adRetryTime.get(order));
        idle(1);
        assertEquals(Integer.valueOf(2), SuperDiff.adRetryTime.get(order));
        idle(59);
        assertEquals(Arrays.asList(), reported);
        idle(1);
        assertEquals(Arrays.asList(18), reported);
        assertFalse(SuperDiff.adRetryTime.containsKey(order));
    }

    @Test
    public void failedCheckReportsThePriceButNeverZero() {
        // An empty order number makes the strategy check fail; the test expects the given price to
        // be reported then, but a price of 0 never.
        SuperDiff.reportAdMoney(activity, "u1", "tp1", "", 7);
        SuperDiff.reportAdMoney(activity, "u1", "tp1", "", 0);
        assertEquals(Arrays.asList(7), reported);
    }
}
