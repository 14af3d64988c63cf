// Plain stand-in for LitePal.initialize (does nothing: no LitePal database is used), written from this project's caller.
package org.litepal;

import android.content.Context;

public final class LitePal {
    private LitePal() {
    }

    public static void initialize(Context ctx) {
    }
}
