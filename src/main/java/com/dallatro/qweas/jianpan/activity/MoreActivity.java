/*
 * Lists the files under the "newfonts" asset folder and opens FontDownloadActivity with the tapped
 * file's path. init sets the top bar, builds the adapter, starts the background listing and then
 * shows two banner ads. initList must run before loadNewFonts because the listing thread hands its
 * result to mAdapter.
 */
package com.dallatro.qweas.jianpan.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mangda.qiitt.key.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.dallatro.qweas.jianpan.ad.AdActivity;
import com.dallatro.qweas.jianpan.adapter.SearchAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends AdActivity {
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Rebuilt on each loadNewFonts call, filled on the listing thread and then handed to the
     * adapter on the UI thread.
     */
    private List<String> mDatas;
    private SearchAdapter mAdapter;
    @BindView(com.dallatro.qweas.jianpan.R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getContentViewId() {
        return com.dallatro.qweas.jianpan.R.layout.activity_more;
    }

    @Override
    protected void init() {
        topbar.setTitle("新字专区");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());

        initList();
        loadNewFonts();
        // The second banner container is looked up directly because no field is bound to it.
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    }

    private void loadNewFonts() {
        showLoading("");
        mDatas = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run(){
                try {
                    AssetManager assetManager = mActivity.getAssets();
                    // A null result leaves mDatas empty. Each name gets the folder prefix, so
                    // "a.ttf" becomes "newfonts/a.ttf", the form FontDownloadActivity receives.
                    String[] list = assetManager.list("newfonts");
                    if (list != null)
                        for (String mls : list) {
                            mDatas.add("newfonts/" + mls);
                        }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run(){
                            hideLoading();
                            mAdapter.setNewInstance(mDatas);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initList() {
        mAdapter = new SearchAdapter(null);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mActivity, FontDownloadActivity.class);
            // The extra is the asset path string the adapter holds at that position.
            intent.putExtra("fontItem",mAdapter.getItem(position));
            startActivity(intent);
        });
    }
}
