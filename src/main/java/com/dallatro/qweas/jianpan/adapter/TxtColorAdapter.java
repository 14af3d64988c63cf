/*
 * Text color picker: each row tints iv_item1 with its color int, and a marker on iv_item2 is shown
 * for the row at checkPosition, which starts at 0.
 */
package com.dallatro.qweas.jianpan.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dallatro.qweas.jianpan.R;

import java.util.List;

public class TxtColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int checkPosition = 0;

    public TxtColorAdapter(List<Integer> data) {
        super(R.layout.item_txt_color, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        ImageView imageView = holder.getView(R.id.iv_item1);
        imageView.setColorFilter(item);
        // The match uses the first index of an equal Integer, so with a color listed twice only
        // its first row can show the marker.
        holder.setVisible(R.id.iv_item2, checkPosition == getItemPosition(item));

    }

    public void updateCheck(int pos) {
        if (this.checkPosition == pos) {
            return;
        }

        int oldPosition = this.checkPosition;
        this.checkPosition = pos;

        // Only the previous and the new rows are rebound, and passing the current position changes
        // nothing.
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.checkPosition);
    }
}
