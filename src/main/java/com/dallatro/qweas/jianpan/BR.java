/*
 * Data binding id table; _all (0) stands for every bound property.
 */
package com.dallatro.qweas.jianpan;

public class BR {
    public static final int _all = 0;
}
