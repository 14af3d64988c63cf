/*
 * Binds each Tab2Model's img resource id and title into a row of item_tab2.
 */
package com.dallatro.qweas.jianpan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dallatro.qweas.jianpan.R;
import com.dallatro.qweas.jianpan.entity.Tab2Model;

import java.util.List;

public class Tab2Adapter extends BaseQuickAdapter<Tab2Model, BaseViewHolder> {

    public Tab2Adapter(List<Tab2Model> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Tab2Model item) {
        holder.setImageResource(R.id.img, item.img);
        holder.setText(R.id.title, item.title);
    }
}
