// Stand-in for the SMS billing SDK, which is not rebuilt here: no SMS is sent and every order answers unpaid.
package mm.sms.purchasesdk;

import android.content.Context;
import android.util.Log;

/**
 * Answers each listener synchronously, before smsInit or smsOrder returns; setAppInfo keeps
 * nothing, and getReason turns codes into text.
 */
public class SMSPurchase {

    public static final int INIT_FINISHED = 100;
    public static final int NOT_PAID = 400;
    private static final SMSPurchase instance = new SMSPurchase();

    public static SMSPurchase getInstance() {
        return instance;
    }

    public static String getReason(int code) {
        switch (code) {
            case INIT_FINISHED:
                return "init finished (stand-in billing)";
            case NOT_PAID:
                return "not paid: no SMS billing here";
            default:
                return "code " + code;
        }
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void smsInit(Context context, OnSMSPurchaseListener listener) {
        listener.onInitFinish(INIT_FINISHED);
    }

    public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
        Log.d("SMSPurchase", "order " + paycode + ": not paid");
        listener.onBillingFinish(NOT_PAID, null);
    }
}
