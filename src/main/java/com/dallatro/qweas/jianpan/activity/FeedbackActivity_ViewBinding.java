/*
 * ButterKnife binding for the feedback screen: it finds and casts seven views, and it attaches a
 * debounced click listener to the submit button that forwards to onViewClick. unbind nulls the
 * fields and detaches the listener.
 */
package com.dallatro.qweas.jianpan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatro.qweas.jianpan.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;
    /**
     * Kept so that unbind can remove the click listener it added.
     */
    private View btnSubmitView;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;
        target.etContent = (EditText) Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.etContent1 = (EditText) Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'etContent1'", EditText.class);
        target.tui = (ImageView) Utils.findRequiredViewAsType(source, R.id.tui, "field 'tui'", ImageView.class);
        // bannerView is looked up through the other package's R class, the same one the field
        // annotation uses.
        target.bannerView = (FrameLayout) Utils.findRequiredViewAsType(source, com.mangda.qiitt.key.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.t1 = (TextView) Utils.findRequiredViewAsType(source, R.id.t1, "field 't1'", TextView.class);
        target.t2 = (TextView) Utils.findRequiredViewAsType(source, R.id.t2, "field 't2'", TextView.class);
        target.t3 = (TextView) Utils.findRequiredViewAsType(source, R.id.t3, "field 't3'", TextView.class);
        // findRequiredView without a cast, because only the listener is needed; the text names the
        // target method for the error message.
        View view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
        btnSubmitView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the main thread
        // enables clicks again, so a fast double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind call throws instead of clearing the bindings twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.etContent = null;
            target.etContent1 = null;
            target.tui = null;
            target.bannerView = null;
            target.t1 = null;
            target.t2 = null;
            target.t3 = null;
            // Removing the listener drops the inner class that still refers to the activity
            // through the captured target.
            this.btnSubmitView.setOnClickListener((View.OnClickListener)null);
            this.btnSubmitView = null;
        }
    }
}
