/*
 * Robolectric swaps each static billing callback listed here for a body that appends the
 * callback's own name to calls, so tests compare the exact sequence of names reached. Index i is
 * expected to reach success i or fail i.
 */
package com.raltelio.robot;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Stands for the game's native side in tests: records which of billing's native callbacks are called.
@Implements(billing.class)
public class ShadowBilling {

    /**
     * Static, so it is shared by every test in the JVM, and nothing here empties it. billingTest
     * clears it after launching the activity, so callbacks fired during launch are dropped and
     * each test sees only its own.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Each shadow records its name and does nothing else, so nothing past the name reaches the
     * game.
     */
    @Implementation protected static void success0() { calls.add("success0"); }
    @Implementation protected static void success1() { calls.add("success1"); }
    @Implementation protected static void success2() { calls.add("success2"); }
    @Implementation protected static void success3() { calls.add("success3"); }
    @Implementation protected static void success4() { calls.add("success4"); }
    @Implementation protected static void success5() { calls.add("success5"); }
    @Implementation protected static void success6() { calls.add("success6"); }
    @Implementation protected static void success7() { calls.add("success7"); }
    @Implementation protected static void success8() { calls.add("success8"); }
    @Implementation protected static void success9() { calls.add("success9"); }
    @Implementation protected static void fail0() { calls.add("fail0"); }
    @Implementation protected static void fail1() { calls.add("fail1"); }
    @Implementation protected static void fail2() { calls.add("fail2"); }
    @Implementation protected static void fail3() { calls.add("fail3"); }
    @Implementation protected static void fail4() { calls.add("fail4"); }
    @Implementation protected static void fail5() { calls.add("fail5"); }
    @Implementation protected static void fail6() { calls.add("fail6"); }
    @Implementation protected static void fail7() { calls.add("fail7"); }
    @Implementation protected static void fail8() { calls.add("fail8"); }
    @Implementation protected static void fail9() { calls.add("fail9"); }
}
