// Stand-in for an outside SDK that the game starts at launch (shipped as a jar; not rebuilt here): it does nothing.
package com.tank.war.taw;

import android.app.Activity;

public class zv {

    public static void s(Activity activity) {
    }
}
