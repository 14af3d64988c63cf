/*
 * Shows each Main2Model as a row with a title, an author and a picture that Glide loads from the
 * item's picture value.
 */
package com.dallatro.qweas.jianpan.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dallatro.qweas.jianpan.R;
import com.dallatro.qweas.jianpan.entity.Main2Model;

import java.util.List;

public class Main2Adapter extends BaseQuickAdapter<Main2Model, BaseViewHolder> {

    public Main2Adapter(List<Main2Model> data) {
        super(R.layout.item_main2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Main2Model item) {
        holder.setText(R.id.tv_item1, item.getTitle());
        holder.setText(R.id.tv_item2, item.getAuthor());
        // With an empty picture the view is cleared, so a recycled row shows no earlier picture.
        ImageView imageView = holder.getView(R.id.iv_item);
        if (!TextUtils.isEmpty(item.getPicture())) {
            // Glide cancels any earlier load into this view, so a slow request for a previous item
            // cannot overwrite this one.
            Glide.with(getContext()).load(item.getPicture()).into(imageView);
        } else {
            Glide.with(getContext()).clear(imageView);
        }
    }
}
