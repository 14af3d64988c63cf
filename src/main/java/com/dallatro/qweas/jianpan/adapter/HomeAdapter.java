/*
 * Binds a list of picture address strings to item_home rows and loads each one into its image view
 * with Glide.
 */
package com.dallatro.qweas.jianpan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dallatro.qweas.jianpan.R;

import java.util.List;

/**
 * Each item is a picture address, loaded into iv_item.
 */
public class HomeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeAdapter(List<String> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.iv_item);
        Glide.with(getContext()).load(item).into(imageView);
    }
}
