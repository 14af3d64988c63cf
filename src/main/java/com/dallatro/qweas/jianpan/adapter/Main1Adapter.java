/*
 * Binds each Main1Model's title into a text row of item_main1.
 */
package com.dallatro.qweas.jianpan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dallatro.qweas.jianpan.R;
import com.dallatro.qweas.jianpan.entity.Main1Model;

import java.util.List;

public class Main1Adapter extends BaseQuickAdapter<Main1Model, BaseViewHolder> {

    public Main1Adapter(List<Main1Model> data) {
        super(R.layout.item_main1, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Main1Model item) {
        holder.setText(R.id.tv_item, item.getTitle());
    }
}
