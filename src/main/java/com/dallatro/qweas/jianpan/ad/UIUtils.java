/*
 * Reads the screen size from the context's display metrics and turns pixels into dp by dividing by
 * the density.
 */
package com.dallatro.qweas.jianpan.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the ad requests.
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static int getScreenWidthInPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * For example, 1080 px at density 3.0 gives 360.0 dp; the result is a float and is not
     * rounded.
     */
    public static float px2dip(Context context, float px) {
        return px / metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
