/*
 * Attaches debouncing click listeners to the feedback, policy and layoutPrivacy views, each
 * forwarding to SettingFragment.viewClick. It keeps those views so that unbind can remove the
 * listeners. No fragment fields are assigned, so unbind only clears the listeners and its own
 * references; calling it twice throws IllegalStateException.
 */
package com.dallatro.qweas.jianpan.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatro.qweas.jianpan.R;

public class SettingFragment_ViewBinding implements Unbinder {

    private SettingFragment target;

    private View view7f0800be;

    private View view7f080183;

    private View view7f080113;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        // findRequiredView fails if the id is missing from the inflated layout, so all three views
        // must exist for binding to succeed.
        View onClick = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        view7f0800be = onClick;
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the captured constructor parameter, so it does not depend on the
                // target field that unbind clears.
                target.viewClick(p0);
            }
        });

        onClick = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        view7f080183 = onClick;
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });

        onClick = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        view7f080113 = onClick;
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is non-null from construction until the first unbind, which makes it the bound
        // flag.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        view7f0800be.setOnClickListener(null);
        view7f0800be = null;
        view7f080183.setOnClickListener(null);
        view7f080183 = null;
        view7f080113.setOnClickListener(null);
        view7f080113 = null;
    }
}
