/*
 * Lists font asset paths, labels each row with the file's base name and previews the font on the
 * row's content text.
 */
package com.dallatro.qweas.jianpan.adapter;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dallatro.qweas.jianpan.R;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchAdapter( List<String> data) {
        super(R.layout.item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        // The label runs from after the last slash to before the last dot, so "fonts/abc.ttf"
        // becomes "abc". A path with no dot after its last slash makes substring throw.
        helper.setText(com.mangda.qiitt.key.R.id.tvTitle, item.substring(item.lastIndexOf("/") + 1, item.lastIndexOf(".")));
        final TextView textView = helper.getView(com.mangda.qiitt.key.R.id.tvContent);

        // Typeface is read from assets off the main thread, then applied on the main looper unless
        // the row was bound to another item meanwhile.
        textView.setTag(item);
        // Each bind starts a new thread and posts one message back, and the tag check skips rows
        // that were rebound in the meantime. Loading the same font again creates a new Typeface
        // each time.
        new Thread(() -> {
            final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), item);
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (item.equals(textView.getTag())) {
                        textView.setTypeface(typeface);
                    }
                }
            }.sendEmptyMessage(0);
        }).start();
    }

}
