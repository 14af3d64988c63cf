/*
 * Grid of images in which every item is a drawable resource id set directly on the row's
 * ImageView.
 */
package com.dallatro.qweas.jianpan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dallatro.qweas.jianpan.R;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MineAdapter(List<Integer> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The Integer is used as a resource id, so it must name an existing drawable.
        holder.setImageResource(R.id.iv_item, item);
    }
}
