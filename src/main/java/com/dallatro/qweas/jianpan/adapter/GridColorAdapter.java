/*
 * Color picker grid: each row tints its swatch with the color int, and a marker is shown on the
 * row at checkPosition, which starts at 0.
 */
package com.dallatro.qweas.jianpan.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dallatro.qweas.jianpan.R;

import java.util.List;

public class GridColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int checkPosition = 0;

    public GridColorAdapter(List<Integer> data) {
        super(R.layout.item_grid_color, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        ImageView imageView = holder.getView(R.id.iv_item2);
        imageView.setColorFilter(item);
        // getItemPosition finds the first equal Integer. With colors [red, blue, red] and
        // checkPosition 2, the marker appears on row 0 and not on row 2.
        holder.setVisible(R.id.iv_item1, checkPosition == getItemPosition(item));
    }

    public void updateCheck(int pos) {
        if (this.checkPosition == pos) {
            return;
        }

        int oldPosition = this.checkPosition;
        this.checkPosition = pos;

        // Only the old and new rows are rebound, so moving the check costs two updates instead of
        // a full refresh.
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.checkPosition);
    }
}
