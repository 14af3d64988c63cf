/*
 * Screen that shows a two-column grid of image entries chosen by the intent's "type" extra and
 * opens a full-screen preview at the tapped entry. init sets up the back button, fills the grid
 * and then shows two banners. For type 0 the strings come straight from ThisUtils.getHomeMore.
 * Types 1–4 query SQLdm by a category keyword and copy each model's content into mDatas. The
 * adapter and the preview share that one list, so grid position i is the same image as preview
 * index i.
 */
package com.dallatro.qweas.jianpan.activity;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.mangda.qiitt.key.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.dallatro.qweas.jianpan.ad.AdActivity;
import com.dallatro.qweas.jianpan.adapter.HomeAdapter;
import com.dallatro.qweas.jianpan.decoration.GridSpaceItemDecoration;
import com.dallatro.qweas.jianpan.entity.DataModel;
import com.dallatro.qweas.jianpan.util.SQLdm;
import com.dallatro.qweas.jianpan.util.ThisUtils;

import java.util.ArrayList;
import java.util.List;

public class BzMoreActivity extends AdActivity {
    @BindView(R.id.list)
    RecyclerView list;
    private HomeAdapter mAdapter;
    @BindView(com.dallatro.qweas.jianpan.R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Backs both the adapter and the preview; for type 0 it is replaced by the list that
     * getHomeMore returns.
     */
    private List<String> mDatas = null;
    /**
     * Set only for types 1–4; for type 0 or an unknown type it stays null and the copy loop is
     * skipped.
     */
    private List<DataModel> mDataModels = null;

    public BzMoreActivity() {
    }

    protected int getContentViewId() {
        return com.dallatro.qweas.jianpan.R.layout.activity_bzmore;
    }

    protected void init() {
        this.topbar.addLeftBackImageButton().setOnClickListener((v) -> {
            this.finish();
        });
        this.initList();
        // The second banner container is found with findViewById because it has no bound field.
        showSecondPageAd_TwoBanner(bannerView,findViewById(R.id.bannerView2));

    }

    private void initList() {
        // A missing extra defaults to 0, which gives the "more wallpapers" list.
        int type = this.getIntent().getIntExtra("type", 0);
        // Empty list first, so a type above 4 or an empty query leaves an empty grid, neither a
        // null nor a crash.
        this.mDatas = new ArrayList();
        switch (type) {
            case 0:
                this.topbar.setTitle("更多壁纸");
                this.mDatas = ThisUtils.getHomeMore();
                break;
            case 1:
                this.topbar.setTitle("简约设计");
                this.mDataModels = SQLdm.queryBzList("美食");
                break;
            case 2:
                this.topbar.setTitle("清新时尚");
                this.mDataModels = SQLdm.queryBzList("太空");
                break;
            case 3:
                this.topbar.setTitle("卡通游戏");
                this.mDataModels = SQLdm.queryBzList("游戏");
                break;
            case 4:
                this.topbar.setTitle("明星人物");
                this.mDataModels = SQLdm.queryBzList("明星");
        }

        if (this.mDataModels != null && this.mDataModels.size() > 0) {
            for (DataModel model : this.mDataModels) {
                this.mDatas.add(model.getContent());
            }
        }

        this.mAdapter = new HomeAdapter(this.mDatas);
        this.list.setLayoutManager(new GridLayoutManager(this.mActivity, 2));
        // The span count of 2 matches the layout manager; 3dp is converted to pixels for both
        // spacing arguments.
        this.list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(this.mActivity, 3), QMUIDisplayHelper.dp2px(this.mActivity, 3)));
        this.list.setAdapter(this.mAdapter);
        this.mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // i is the adapter position and is used as the starting index into the same mDatas
            // list.
            ImagePreview.getInstance().setContext(this.mActivity).setIndex(i).setImageList(this.mDatas).setShowCloseButton(true).setShowDownButton(true).start();
        });
    }
}
