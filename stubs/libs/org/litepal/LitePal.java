// Stand-in for LitePal (org.litepal): holds the application context the database is opened with.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return sContext;
    }
}
