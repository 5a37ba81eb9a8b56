/*
 * Stand-in, not the real service: it replaces the SDK's server together with the channel's
 * sign-in and billing, and the device's advertising id (OAID), none of which can be had here.
 * It keeps everything in memory for one run: a new account per sign-in, an order book, billing
 * that leaves orders unpaid unless a test's own call says otherwise, and the role data and reward
 * claims it is sent.
 */
package cn.mibetia.supersdk.server;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SdkServer {

    private static final String TAG = "SdkServerStub";

    /** One random advertising id for the whole run. */
    private static final String OAID = UUID.randomUUID().toString();

    private static int accounts;
    private static int orders;
    private static boolean billingPays;
    /** order number -> {amount in fen, 1 when paid} */
    private static final Map<String, int[]> ORDER_BOOK = new HashMap<>();
    private static final Map<Integer, String> ROLE_DATA = new HashMap<>();
    private static final List<String> CLAIMS = new ArrayList<>();

    /** A signed-in account: new accounts have no real-name authentication, so no birthday. */
    public static final class Account {
        public final String openId;
        public final String channelUid;
        public final String areaId;
        public final boolean authenticated = false;
        public final String birthday = null;

        Account(String openId, String channelUid, String areaId) {
            this.openId = openId;
            this.channelUid = channelUid;
            this.areaId = areaId;
        }
    }

    public static String getOAID() {
        return OAID;
    }

    /** Channel sign-in: every call opens a new account for the app, in the packet's area. */
    public static synchronized Account signIn(String appId, String packetId) {
        accounts++;
        Account account = new Account(appId + "_" + accounts, "tp" + appId + accounts, packetId);
        Log.i(TAG, "signIn openId=" + account.openId);
        return account;
    }

    public static synchronized String createOrder(String openId, int amountFen) {
        String orderNum = "SO" + (++orders) + "_" + openId;
        ORDER_BOOK.put(orderNum, new int[]{amountFen, 0});
        Log.i(TAG, "createOrder " + orderNum + " fen=" + amountFen);
        return orderNum;
    }

    /** Only a test's own call sets billing to pay. */
    public static synchronized void setBillingPays(boolean pays) {
        billingPays = pays;
    }

    /** Channel billing: marks the order paid when billing pays, and answers whether it did. */
    public static synchronized boolean bill(String orderNum) {
        int[] order = ORDER_BOOK.get(orderNum);
        if (order == null || !billingPays) {
            return false;
        }
        order[1] = 1;
        return true;
    }

    /**
     * The ad report strategy of an order, {flag, bill in fen}: a paid order {1, amount}, a held
     * unpaid one {2, amount}, an unknown one {0, 0}.
     */
    public static synchronized int[] payReportStrategy(String orderNum) {
        if (orderNum == null || orderNum.isEmpty()) {
            throw new IllegalArgumentException("empty order number");
        }
        int[] order = ORDER_BOOK.get(orderNum);
        if (order == null) {
            return new int[]{0, 0};
        }
        return new int[]{order[1] == 1 ? 1 : 2, order[0]};
    }

    /** Keeps the latest role data per type. */
    public static synchronized void collectRole(String openId, int type, String data) {
        ROLE_DATA.put(type, openId + " " + data);
        Log.i(TAG, "collectRole type=" + type + " " + ROLE_DATA.get(type));
    }

    public static synchronized String roleData(int type) {
        return ROLE_DATA.get(type);
    }

    public static synchronized void claimReward(String type, String openId, String roleId, String serverId) {
        CLAIMS.add(type + " " + openId + " " + roleId + " " + serverId);
        Log.i(TAG, "claimReward " + CLAIMS.get(CLAIMS.size() - 1));
    }

    public static synchronized List<String> claims() {
        return new ArrayList<>(CLAIMS);
    }
}
