// Plain stand-in for Umeng analytics (not rebuilt; records nothing), written from this project's callers.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode { AUTO }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
