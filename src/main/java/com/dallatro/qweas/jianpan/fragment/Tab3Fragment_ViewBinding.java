/*
 * Connects a Tab3Fragment to its layout. It assigns the input, view2, img, list and tv1 fields and
 * attaches debouncing listeners to view2, img, start and change, all calling target.onClick. view2
 * and img serve as both fields and click sources, while start and change are only clickable.
 * unbind nulls the five fragment fields, removes the four listeners and throws
 * IllegalStateException if called again.
 */
package com.dallatro.qweas.jianpan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatro.qweas.jianpan.R;

public class Tab3Fragment_ViewBinding implements Unbinder {

    private Tab3Fragment target;

    /**
     * Held only so that unbind can detach this view's listener; the same holds for the three
     * fields below.
     */
    private View view7f08026d;

    private View view7f0800f2;

    private View view7f0801f6;

    private View view7f08006f;

    public Tab3Fragment_ViewBinding(final Tab3Fragment target, View source) {
        this.target = target;

        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);

        // One lookup serves both the view2 field and its listener, so the description string names
        // both in any missing-view error.
        View onClick = Utils.findRequiredView(source, R.id.view2, "field 'view2' and method 'onClick'");
        target.view2 = onClick;
        view7f08026d = onClick;
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        onClick = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
        // castView checks that the view already found is an ImageView before assigning it to img;
        // the untyped reference is kept for the listener.
        target.img = Utils.castView(onClick, R.id.img, "field 'img'", ImageView.class);
        view7f0800f2 = onClick;
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Views with no click handler are found with findRequiredViewAsType, which checks both
        // that the view exists and its type.
        target.list = Utils.findRequiredViewAsType(source, com.mangda.qiitt.key.R.id.list, "field 'list'", RecyclerView.class);

        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);

        onClick = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
        view7f0801f6 = onClick;
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        onClick = Utils.findRequiredView(source, R.id.change, "method 'onClick'");
        view7f08006f = onClick;
        onClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fragment's fields be cleared after this.target has been nulled.
        Tab3Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.input = null;
        target.view2 = null;
        target.img = null;
        target.list = null;
        target.tv1 = null;

        // Removing the listeners drops the anonymous classes that reference the fragment through
        // the captured constructor parameter.
        view7f08026d.setOnClickListener(null);
        view7f08026d = null;
        view7f0800f2.setOnClickListener(null);
        view7f0800f2 = null;
        view7f0801f6.setOnClickListener(null);
        view7f0801f6 = null;
        view7f08006f.setOnClickListener(null);
        view7f08006f = null;
    }
}
