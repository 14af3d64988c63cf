/*
 * ButterKnife binding that finds three views in a source view, casts them and assigns them to the
 * activity's fields; unbind clears them again.
 */
package com.dallatro.qweas.jianpan.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mangda.qiitt.key.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class BzMoreActivity_ViewBinding implements Unbinder {
    private BzMoreActivity target;

    public BzMoreActivity_ViewBinding(BzMoreActivity target) {
        // Searches the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public BzMoreActivity_ViewBinding(BzMoreActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted field name when the id is absent from the
        // layout or the view has another type.
        target.list = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topbar = (QMUITopBarLayout) Utils.findRequiredViewAsType(source, com.dallatro.qweas.jianpan.R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.bannerView = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    public void unbind() {
        BzMoreActivity target = this.target;
        // A second unbind call throws, because target was already set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.list = null;
            target.topbar = null;
            target.bannerView = null;
        }
    }
}
