/*
 * Shows one row per HomeModel from ThisUtils.getHomeModel() and fills each row with a signature
 * image built from the current name and the item's key. updateName and upImageData store state and
 * rebind every row, and each bind may call signature, which posts a form request. signature takes
 * the image URL from the reply, loads it with Glide, recolors it with createSignature and stores
 * the result on the item. The result is shown in the row, and if the item sits at position pos it
 * is also copied into the external ImageView. A click on a row asks for confirmation and then
 * hands the item's bitmap to the Listener.
 */
package com.dallatro.qweas.jianpan.ad;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.rxjava.rxlife.RxLife;
import com.dallatro.qweas.jianpan.R;
import com.dallatro.qweas.jianpan.entity.HomeModel;
import com.dallatro.qweas.jianpan.util.ThisUtils;

import rxhttp.wrapper.param.RxHttp;

public class Tab3Adapter extends BaseQuickAdapter<HomeModel, BaseViewHolder> {

    /**
     * Text sent as the request's id field; it starts empty, and while it is empty clicks do
     * nothing and binds request only after upImageData has run.
     */
    private String name = "";
    /**
     * Adapter position whose finished bitmap is mirrored into img; 4 until upImageData sets
     * another.
     */
    int pos = 4;
    /**
     * Stays true until upImageData runs; afterwards every bind requests an image even when name is
     * empty.
     */
    private boolean mIsFirst = true;
    /**
     * Shared preview outside the list; signature writes the bitmap of the row at pos into it and
     * skips it when null.
     */
    final ImageView img;

    public Tab3Adapter(ImageView img) {
        // The adapter starts with the list from ThisUtils.getHomeModel().
        super(R.layout.item_tab3, ThisUtils.getHomeModel());
        this.img = img;
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeModel item) {

        holder.setText(R.id.tv_item1, item.getTitle());
        final ProgressBar progressBar = holder.getView(R.id.pb_item);
        final ImageView imageView = holder.getView(R.id.iv_item);
        final TextView textView = holder.getView(R.id.tv_item2);
        final ConstraintLayout layout = holder.getView(R.id.cl_bg);

        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.save(item.getBitmap());
            }
        });


        // This listener is set last, so a click goes through the confirmation dialog before save
        // is called.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // With no name yet there is nothing to save, so the click is ignored.
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle("标题")
                        .setMessage("确定要保存吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // mListener was checked non-null when the dialog opened and is
                                // read again here, so a listener swapped in the meantime receives
                                // the bitmap.
                                mListener.save(item.getBitmap());
                                dialog.dismiss();
                            }
                        })
                        .show();

            }
        });

        // The image stays hidden until a fresh bitmap for this item arrives, so a recycled row
        // never shows the previous item's signature.
        imageView.setVisibility(View.GONE);
        // The row's views take only replies for the item bound last; see signature.
        imageView.setTag(item);

        // Binds request a new image once a name is set; on a first bind with no name the row keeps
        // its initial state.
        if (!TextUtils.isEmpty(name)) {
            signature(item, progressBar, textView, imageView);
        }

        if (!mIsFirst) {
            signature(item, progressBar, textView, imageView);
        }

    }

    /**
     * Empty names and a repeat of the current name return early, so neither triggers a full rebind
     * and new requests.
     */
    public void updateName(String name) {

        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (this.name.equals(name)) {
            return;
        }
        this.name = "" + name;
        notifyDataSetChanged();
    }


    public void upImageData(int pos) {
        // Clears the first-load gate and moves the mirror target, then rebinds every row so each
        // one requests again.
        mIsFirst = false;
        this.pos = pos;
        notifyDataSetChanged();
    }


    /**
     * Shows the progress bar while the request runs; an empty reply, a malformed reply or an error
     * hides it and shows tv_item2 instead. A reply that comes after the row was bound to another
     * item still updates the item and the mirror, but leaves the row's views alone.
     */
    public void signature(final HomeModel item, final ProgressBar progressBar, final TextView textView, final ImageView imageView) {

        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);

        // The form carries the current name as id and the item's key as id2, and the other fields
        // are fixed for every row.
        RxHttp.postForm("http://www.jiqie.com/a/re22.php")//
                .add("id", name)//
                .add("zhenbi", "20191123")//
                .add("id1", 0)//
                .add("id2", item.getKey())//
                .add("id3", "#000000")//
                .add("id4", "#000000")//
                .add("id5", "#000000")//
                .add("id6", "#000000")//
                .asString()//
                .to(RxLife.toMain(getRecyclerView()))
                .subscribe(s -> {

                    if (TextUtils.isEmpty(s)) {
                        if (imageView.getTag() == item) {
                            progressBar.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // The URL is taken as the text between the first two double quotes: a reply
                    // a"b"c splits into three parts and loads b. A reply such as x"url" splits
                    // into only two parts, because split drops trailing empty strings, so it
                    // counts as malformed.
                    String[] ss = s.split("\"");

                    if (ss.length != 3) {
                        if (imageView.getTag() == item) {
                            progressBar.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                        }
                    } else {

                        Glide.with(getContext())
                                .asBitmap()
                                .load(ss[1])
                                .into(new CustomTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // 转换颜色
                                        item.setBitmap(createSignature(resource));
                                        if (imageView.getTag() == item) {
                                            progressBar.setVisibility(View.GONE);
                                            textView.setVisibility(View.GONE);
                                            imageView.setImageBitmap(item.getBitmap());
                                            imageView.setVisibility(View.VISIBLE);
                                        }

                                        // getItemPosition returns -1 for an item no longer in the
                                        // list, so such an item never matches pos.
                                        if (getItemPosition(item) == pos) {
                                            if (img != null) {
                                                img.setImageBitmap(item.getBitmap());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }
                                });
                    }
                }, e -> {
                    // 请求失败回调
                    e.printStackTrace();
                    if (imageView.getTag() == item) {
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * 将所有非透明像素修改为黑色
     */
    public Bitmap createSignature(Bitmap srcBitmap) {
        // The copy is mutable ARGB_8888, so the Glide bitmap itself is left unchanged. Only pixels
        // whose whole ARGB value is 0 are kept. For example, 0x80FF0000 becomes opaque black
        // 0xFF000000, and 0x00000000 stays as it is.
        Bitmap newSignature = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = newSignature.getWidth();
        int height = newSignature.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = newSignature.getPixel(x, y);
                if (color != 0) {
                    newSignature.setPixel(x, y, Color.BLACK);
                }
            }
        }
        return newSignature;
    }


    Listener mListener;


    public interface Listener {
        void save(Bitmap bitmap);
    }

    /**
     * Until a listener is set, row clicks do nothing.
     */
    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }
}
