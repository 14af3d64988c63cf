/*
 * Wires a HomeFragmet to its inflated layout. The constructor puts the required RecyclerView into
 * target.list and attaches debouncing click listeners to the more button and the four tab views,
 * each forwarding to target.onClick. The five views are kept in fields so that unbind can later
 * detach their listeners and drop the references. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.dallatro.qweas.jianpan.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mangda.qiitt.key.R;

public class HomeFragmet_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, which also uses it as the already-unbound marker.
     */
    private HomeFragmet target;

    /**
     * Held only so that unbind can remove this view's listener; the same holds for the four fields
     * below.
     */
    private View view7f080148;

    private View view7f080205;

    private View view7f080206;

    private View view7f080207;

    private View view7f080208;

    public HomeFragmet_ViewBinding(final HomeFragmet target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not a RecyclerView; the
        // string names the field in that error.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);

        View onClick = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
        view7f080148 = onClick;
        // The debouncing listener ignores further clicks that arrive before the current one has
        // been handled, so a quick double tap reaches onClick once.
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target here is the final constructor parameter, so this listener keeps calling
                // the fragment even after unbind clears the field. Removing the listener in unbind
                // is what stops it.
                target.onClick(p0);
            }
        });

        onClick = Utils.findRequiredView(source, com.dallatro.qweas.jianpan.R.id.tab1, "method 'onClick'");
        view7f080205 = onClick;
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        onClick = Utils.findRequiredView(source, com.dallatro.qweas.jianpan.R.id.tab2, "method 'onClick'");
        view7f080206 = onClick;
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        onClick = Utils.findRequiredView(source, com.dallatro.qweas.jianpan.R.id.tab3, "method 'onClick'");
        view7f080207 = onClick;
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        onClick = Utils.findRequiredView(source, com.dallatro.qweas.jianpan.R.id.tab4, "method 'onClick'");
        view7f080208 = onClick;
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the fragment's list field can still be
        // nulled afterwards.
        HomeFragmet target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.list = null;

        // Detaching each listener releases the anonymous class that holds the fragment.
        view7f080148.setOnClickListener(null);
        view7f080148 = null;
        view7f080205.setOnClickListener(null);
        view7f080205 = null;
        view7f080206.setOnClickListener(null);
        view7f080206 = null;
        view7f080207.setOnClickListener(null);
        view7f080207 = null;
        view7f080208.setOnClickListener(null);
        view7f080208 = null;
    }
}
