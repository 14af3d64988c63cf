// Plain stand-in for QMUI arch's QMUISwipeBackActivityManager.init (does nothing: no screen here swipes back), written from this project's caller.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {
    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application application) {
    }
}
