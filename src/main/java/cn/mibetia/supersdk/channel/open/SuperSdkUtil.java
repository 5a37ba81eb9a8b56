package cn.mibetia.supersdk.channel.open;

import android.app.Activity;

import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.server.SdkServer;

public class SuperSdkUtil {

    /**
     * Asks the SDK server how the order's payment is to be reported, and answers on the calling
     * thread.
     */
    public static void checkPayResult(Activity act, String supOpenId, String channelOpenid, String orderNum,
                                      String money, Callback<PayReportStrategy> callback) {
        int[] answer;
        try {
            answer = SdkServer.payReportStrategy(orderNum);
        } catch (IllegalArgumentException e) {
            callback.onFail(-1, e.getMessage());
            return;
        }
        callback.onSuccess(new PayReportStrategy(answer[0], answer[1]));
    }
}
