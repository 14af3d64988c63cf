/*
 * Lets the user type a name, render it in a chosen signature style and save results as PNG images,
 * with every action gated behind a video ad. Taps on start, change, view2 or img are stored in
 * mView. A save request from an adapter cell first asks for the storage permission, then stores
 * its bitmap in mBitmap. Both paths then show an ad, and fragmentAdClose performs the stored
 * action on the UI thread: a pending view tap takes priority, otherwise a pending mBitmap is
 * written on a background thread. The name entered via start is kept in mInputStr and must be
 * non-empty before the preview can be saved.
 */
package com.dallatro.qweas.jianpan.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.dallatro.qweas.jianpan.R;
import com.dallatro.qweas.jianpan.ad.AdFragment;
import com.dallatro.qweas.jianpan.ad.Tab3Adapter;
import com.dallatro.qweas.jianpan.decoration.GridSpaceItemDecoration;
import com.dallatro.qweas.jianpan.entity.HomeModel;
import com.dallatro.qweas.jianpan.util.ImageUtils;
import com.dallatro.qweas.jianpan.util.MyPermissionsUtils;

//填写名称
public class Tab3Fragment extends AdFragment {

    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.img)
    ImageView img;
    @BindView(com.mangda.qiitt.key.R.id.list)
    RecyclerView list;
    @BindView(R.id.tv1)
    TextView tv1;

    /**
     * Filled only when the style menu opens; chosePos indexes into this same array.
     */
    private String[] mDialogItems;
    private Tab3Adapter mAdapter;
    /**
     * Index of the chosen style, 0 until the user picks from the menu.
     */
    private int chosePos = 0;
    /**
     * Set only when start is handled and null before that, which TextUtils.isEmpty treats like an
     * empty name. Tapping img or view2 before start therefore does nothing.
     */
    private String mInputStr;
    /**
     * Bitmap from an adapter save request, written to storage after the ad closes when no view tap
     * is pending.
     */
    private Bitmap mBitmap;
    private Bitmap imgBitmap;
    private HomeModel mItem;
    private int mClickType;
    private View mView;

    @Override
    protected void init() {
        super.init();

        initList();

        initDialog();
    }

    private void initList() {
        mAdapter = new Tab3Adapter(img);
        // Three columns with 12dp and 8dp spacing, converted to pixels for the display.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 12), QMUIDisplayHelper.dp2px(getContext(), 8)));
        list.setAdapter(mAdapter);

        mAdapter.setListener(new Tab3Adapter.Listener() {
            @Override
            public void save(Bitmap bitmap) {
                // havePermission is the only path that records the bitmap and shows the ad, so the
                // save waits on the permission check.
                MyPermissionsUtils.requestPermissionsTurn(requireActivity(), new MyPermissionsUtils.HavePermissionListener() {
                    @Override
                    public void havePermission() {
                        mBitmap = bitmap;
                        mClickType = 2;
                        showVideoAd();
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @OnClick({R.id.start, R.id.change, R.id.view2, R.id.img})
    public void onClick(View view) {
        // Kept until the ad closes; a second tap before then replaces it, so only the last tap
        // runs.
        mView = view;
        // Closes the soft keyboard opened by the name input before the ad appears.
        QMUIKeyboardHelper.hideKeyboard(view);
        showVideoAd();

    }

    private void showSaveDialog() {
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("标题")
                .setMessage("确定要保存吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog1, index) -> {
                    // The loading indicator is shown on the UI thread; the worker thread below
                    // hides it through runOnUiThread once the file is written.
                    showLoading("正在保存...");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Renders the img view to a bitmap and saves that, so the PNG reflects
                            // the preview's current content rather than an adapter bitmap.
                            Bitmap bitmap = ImageUtils.getViewBitmap(img);
                            ImageUtils.saveBitmapPNG(getContext(), bitmap);
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }).start();

                    // The confirm dialog closes at once while the save continues in the
                    // background.
                    dialog1.dismiss();
                })
                .show();

    }


    private void showChangeDialog() {
        // The menu position matches the index in this array. For example, picking the third entry
        // gives chosePos 2 and the label 【连笔商务签】.
        mDialogItems = new String[]{"一笔艺术签", "一笔商务签", "连笔商务签", "钢笔体", "明星手写体", "真人手写", "手写体", "潦草体", "草书体", "萝莉体", "娃娃体", "火柴文"};
        new QMUIDialog.MenuDialogBuilder(getActivity())
                .addItems(mDialogItems, (dialog, which) -> {
                    chosePos = which;
                    // The adapter images and the tv1 label are updated from the same index, so
                    // they stay in step.
                    mAdapter.upImageData(chosePos);
                    tv1.setText("【" + mDialogItems[chosePos] + "】");
                    Toast.makeText(getActivity(), "你选择了 " + mDialogItems[which], Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                })
                .show();


    }

    private void initDialog() {

    }

    @Override
    protected void fragmentAdClose() {
        super.fragmentAdClose();
        // Posting to input runs the pending action through the UI thread's queue after the close
        // callback returns.
        input.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    switch (mView.getId()) {
                        case R.id.start:
                            // A blank entry also leaves mInputStr empty, which blocks saving below.
                            mInputStr = input.getText().toString().trim();
                            if (TextUtils.isEmpty(mInputStr)) {
                                Toast.makeText(getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only a non-empty name reaches the adapter; an empty one leaves
                                // the adapter unchanged.
                                mAdapter.updateName(mInputStr);
                            }
                            break;
                        case R.id.change:
                            showChangeDialog();
                            break;

                        // img and view2 share one path: saving needs a name from an earlier start
                        // tap plus the storage permission, after which a confirmation dialog
                        // appears.
                        case R.id.img:
                        case R.id.view2:
                            if (!TextUtils.isEmpty(mInputStr)) {
                                MyPermissionsUtils.requestPermissionsTurn(requireActivity(), new MyPermissionsUtils.HavePermissionListener() {
                                    @Override
                                    public void havePermission() {
                                        showSaveDialog();
                                    }
                                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

                            }
                            break;
                    }
                } else if (mBitmap != null) {
                    // Reached only when no view tap is pending, that is, for an adapter save
                    // request.
                    showLoading("正在保存...");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Writes the adapter's bitmap as PNG off the UI thread; the loading
                            // dialog and toast are handled back on the UI thread.
                            ImageUtils.saveBitmapPNG(getContext(), mBitmap);
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }).start();

                }
                // Clears the pending tap so the next ad close does not repeat it.
                mView = null;

            }
        });
    }



}
