// Stand-in for the DataEye analytics SDK's payment report, which is not rebuilt here: it logs what it is told.
package com.dataeye;

import android.util.Log;

public class DCVirtualCurrency {

    public static void paymentSuccess(String orderId, double amount, String currency, String channel) {
        Log.d("DCVirtualCurrency", "payment " + orderId + " " + amount + " " + currency + " " + channel);
    }
}
