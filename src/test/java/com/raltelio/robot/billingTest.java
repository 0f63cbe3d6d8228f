/*
 * Checks that billing's static entry points and IAPListener route each order result to the
 * callback for the current index. ShadowBilling records those callbacks, and the SMSPurchase stub
 * answers every order unpaid. Each test launches a fresh robot and builds its own listener on it.
 */
package com.raltelio.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBilling.class)
public class billingTest {

    private robot activity;
    private IAPListener listener;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(robot.class).setup().get();
        listener = new IAPListener(activity, new IAPHandler(activity));
        // Cleared after launch so only callbacks from the test body are compared.
        ShadowBilling.calls.clear();
    }

    @Test
    public void unpaidOrderOfItsPaycodeReachesFailOfItsIndex() {
        billing.show_java_dialog(3);
        // Runs whatever show_java_dialog posted to the main thread before the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("order " + billing.payCode[3] + ": not paid", ShadowLog.getLogsForTag("SMSPurchase").get(0).msg);
        // The unpaid answer to order 3 must reach fail3 and nothing else.
        assertEquals(Arrays.asList("fail3"), ShadowBilling.calls);
    }

    @Test
    public void eachIndexReachesItsOwnCallback() {
        // Sets index directly instead of placing an order and passes a null order map, which
        // onBillingFinish must accept. Code 1001 reaches success and 1002 reaches fail, so i = 2
        // gives success2 then fail2.
        for (int i = 0; i < billing.payCode.length; i++) {
            billing.index = i;
            listener.onBillingFinish(1001, null);
            listener.onBillingFinish(1002, null);
            assertEquals(Arrays.asList("success" + i, "fail" + i), ShadowBilling.calls);
            ShadowBilling.calls.clear();
        }
    }

    @Test
    public void paidResultNamesOnlyNonEmptyCodes() {
        HashMap<String, String> order = new HashMap<>();
        order.put("Paycode", billing.payCode[0]);
        // A blank TradeID must be left out of the printed result.
        order.put("TradeID", " ");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures what onBillingFinish prints; the finally restores stdout even if the call
        // throws.
        System.setOut(new PrintStream(printed));
        try {
            billing.index = 0;
            listener.onBillingFinish(1001, order);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("订购成功,Paycode:" + billing.payCode[0]));
        assertFalse(printed.toString().contains("tradeid"));
    }

    @Test
    public void moreGameOpensTheGamesPage() {
        billing.moreGame();

        // The view intent that billing started through the activity built in launch.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://games.example/", opened.getDataString());
    }
}
