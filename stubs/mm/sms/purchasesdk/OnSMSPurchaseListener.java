// Stand-in for the SMS billing SDK's listener (the SDK ships as a jar that can't be had here).
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {

    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap orderInfo);
}
