// Working replacement for LitePal.initialize, written from this project's caller (no LitePal database is used).
package org.litepal;

import android.content.Context;

/** Only keeps the application context. */
public final class LitePal {
    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
