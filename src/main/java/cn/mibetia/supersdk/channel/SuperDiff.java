/*
 * Reports a paid order's amount to the ad platform, with a server-returned PayReportStrategy
 * deciding whether to report, skip, or wait and recheck. reportAdMoney fetches the strategy
 * through SuperSdkUtil.checkPayResult, and its callback either calls sendAdMoney, does nothing, or
 * schedules reportAdMoney again; adRetryTime carries each order's retry count between those
 * rounds.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.mibetia.supersdk.channel.open.PayReportStrategy;
import cn.mibetia.supersdk.channel.open.SuperSdkUtil;
import cn.mibetia.supersdk.open.Callback;

import com.ad.channel.open.AdPlatform;

import java.util.HashMap;
import java.util.Map;

public class SuperDiff {

    private static String TAG = "SuperThirdSdk";

    /**
     * Counts each order's delayed retries, keyed by order number. An order's count is removed
     * whenever its report is finally sent.
     */
    public static Map<String, Integer> adRetryTime = new HashMap<String, Integer>();


    /**
     * Converts the amount to its decimal text, e.g. 600 gives "600".
     */
    public static String getAdMoney(int price){
        return price +"";
    }

    /**
     * 按服务端返回的上报策略进行广告支付上报，必要时延时重试
     */
    public static void reportAdMoney(final Activity act, final String supOpenId, final String channelOpenid, final String orderNum,final int price){
        Log.i(TAG,"reportAdMoney start----");
        SuperSdkUtil.checkPayResult(act, supOpenId, channelOpenid, orderNum, getAdMoney(price), new Callback<PayReportStrategy>() {
            @Override
            public void onSuccess(PayReportStrategy payReportStrategy) {
                Log.i(TAG,"reportAdMoney onSuccess, payReportStrategy:" + payReportStrategy);
                if(payReportStrategy!=null){
                    Log.i(TAG, "sendAdMoney payReportStrategy： " + payReportStrategy.toString());

                    int reportFlag = payReportStrategy.getReportFlag();
                    // Flag 1 reports now, 0 skips, 2 rechecks later; any other value matches no
                    // case and leaves the retry count unchanged.
                    switch (reportFlag){
                        case 1:
                            Log.i(TAG,"sendAdMoney bills:" + payReportStrategy.getPayBill());
                            // 重试次数置为0
                            adRetryTime.remove(orderNum);
                            // Integer division truncates: a bill of 1999 sends 19, and any bill
                            // under 100 sends 0, which sendAdMoney drops.
                            sendAdMoney(payReportStrategy.getPayBill()/100);
                            break;
                        case 0:// do nothing
                            Log.d(TAG,"not sendAdMoney");
                            break;
                        case 2:
                            final int retryTime = adRetryTime.containsKey(orderNum) ? adRetryTime.get(orderNum) + 1 : 1;
                            // Successive flag-2 answers give counts 1, 2, 3: the first waits 30 s,
                            // the second waits 60 s, and the third reports the bill instead of
                            // waiting.
                            if(retryTime<=2){
                                adRetryTime.put(orderNum, retryTime);
                                int delay;
                                if(retryTime==1){
                                    delay = 30 * 1000;
                                }else{
                                    delay = 60 * 1000;
                                }
                                Log.d(TAG,"retry sendAdMoney,time: " + delay);
                                // new Handler() binds to the calling thread's Looper, so this
                                // callback needs to run on a thread that has one.
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        Toast.makeText(act, "重试计时结束，重试次数： " + retryTime+ " - 间隔: " + delay, Toast.LENGTH_LONG).show();
                                        reportAdMoney(act, supOpenId, channelOpenid, orderNum, price);
                                    }
                                }, delay);
                            }else{
                                // Dropping the count lets a later report for the same order number
                                // start again from 1.
                                adRetryTime.remove(orderNum);
                                sendAdMoney(payReportStrategy.getPayBill()/100);
                            }
                            break;
                    }
                }else{
                    // Without a strategy, and likewise on failure below, the raw price is sent,
                    // not divided by 100.
                    Log.i(TAG, "request reportAdMoney other error. ");
                    adRetryTime.remove(orderNum);
                    sendAdMoney(price);
                }
            }

            @Override
            public void onFail(int code, String err) {
                Log.i(TAG,"request reportAdMoney payResult onFail code:" + code + "  msg:" + err);
                adRetryTime.remove(orderNum);
                sendAdMoney(price);
            }
        });
    }

    public static void sendAdMoney(int price){
        // Zero is never reported; negative amounts pass through to onPay.
        if(price==0){
            return;
        }
        AdPlatform.getInstance().onPay(price);
        Log.i(TAG, "sendAdMoney----- price:" + price);
    }
}
