/*
 * Shows a two-column grid of home items and delays every user action until a video ad closes. A
 * grid tap stores its position in mPos, and a button tap stores the tapped view in mView; both
 * then call showVideoAd. When fragmentAdClose fires, the pending action runs: either an image
 * preview starting at the tapped index, or BzMoreActivity opened with a type from 0 to 4. Both
 * markers are cleared afterwards, so one ad close replays at most one action.
 */
package com.dallatro.qweas.jianpan.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.mangda.qiitt.key.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dallatro.qweas.jianpan.activity.BzMoreActivity;
import com.dallatro.qweas.jianpan.ad.AdFragment;
import com.dallatro.qweas.jianpan.adapter.HomeAdapter;
import com.dallatro.qweas.jianpan.decoration.GridSpaceItemDecoration;
import com.dallatro.qweas.jianpan.util.ThisUtils;

public class HomeFragmet extends AdFragment {

    @BindView(R.id.list)
    RecyclerView list;

    private HomeAdapter mAdapter;
    /**
     * -1 means no grid item is pending. fragmentAdClose checks this before mView, so a pending
     * grid tap wins over a pending button tap.
     */
    private int mPos=-1;
    private View mView;

    @Override
    protected void init() {
        super.init();

        mAdapter = new HomeAdapter(ThisUtils.getHomeData());
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns with 3dp spacing in both directions, converted to pixels for the current
        // display density.
        list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 3), QMUIDisplayHelper.dp2px(getContext(), 3)));

        list.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPos = position;
            showVideoAd();
        });

    }

    @Override
    protected int getLayoutId() {
        return com.dallatro.qweas.jianpan.R.layout.fragment_home;
    }

    @OnClick({R.id.more, com.dallatro.qweas.jianpan.R.id.tab1, com.dallatro.qweas.jianpan.R.id.tab2, com.dallatro.qweas.jianpan.R.id.tab3, com.dallatro.qweas.jianpan.R.id.tab4})
    public void onClick(View view) {
        mView=view;
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        super.fragmentAdClose();
        // Posting to the list runs the pending action through the UI thread's message queue rather
        // than inside the close callback itself.
        list.post(new Runnable() {
            @Override
            public void run() {

                if (mPos!=-1){
                    // Opens at index mPos within a fresh home-data list, so a tap on the third
                    // grid cell (position 2) starts the preview at its third image.
                    ImagePreview.getInstance()
                            .setContext(requireContext())
                            //从第几张图片开始
                            .setIndex(mPos)
                            .setImageList(ThisUtils.getHomeData())
                            .setShowCloseButton(true)
                            .setShowDownButton(true)
                            .start();
                }else if (mView!=null){
                    int id = mView.getId();
                    if (id == R.id.more) {
                        startActivityTo(0);
                    } else {
                        // For example, tapping tab3 opens BzMoreActivity with type 3; an id
                        // matching none of the cases starts nothing.
                        switch (id){
                            case com.dallatro.qweas.jianpan.R.id.tab1:
                                startActivityTo(1);
                                break;
                            case com.dallatro.qweas.jianpan.R.id.tab2:
                                startActivityTo(2);
                                break;
                            case com.dallatro.qweas.jianpan.R.id.tab3:
                                startActivityTo(3);
                                break;
                            case com.dallatro.qweas.jianpan.R.id.tab4:
                                startActivityTo(4);
                                break;
                        }
                    }
                }
                // Reset after every close so that a later ad shown for another reason does not
                // replay this action.
                mPos=-1;
                mView=null;

            }
        });
    }

    /**
     * Passes pos as the int extra "type": the more button sends 0, and tab1 to tab4 send 1 to 4.
     */
    private void startActivityTo(int pos){
        Intent intent = new Intent(getContext(), BzMoreActivity.class);
        intent.putExtra("type", pos);
        startActivity(intent);
    }
}
