/*
 * Stand-in for the ad platform's SDK, another maker's, which can't be had here: it logs each
 * payment reported to it and keeps the amounts so a run can read them.
 */
package com.ad.channel.open;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdPlatform {

    private static final AdPlatform INSTANCE = new AdPlatform();

    private final List<Integer> paid = new ArrayList<>();

    public static AdPlatform getInstance() {
        return INSTANCE;
    }

    public synchronized void onPay(int price) {
        paid.add(price);
        Log.i("AdPlatformStub", "onPay " + price);
    }

    public synchronized List<Integer> getPaid() {
        return paid;
    }
}
