/*
 * Shows a text in a typeface loaded from the app's assets, together with a drawing view and a
 * swappable grid image, so the user can trace the text, and saves the fl_copy frame as a JPG.
 * show() passes the text and asset path as extras, and init() closes the screen if either is
 * missing. init() then loads the typeface off the main thread and wires four buttons. Two popups
 * change the stroke width and colour, and the grid image and its tint; each popup is built on the
 * first tap and reused afterwards. Saving happens in adCloseCallBack, after the storage permission
 * check passes.
 */
package com.dallatro.qweas.jianpan.activity

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.dallatro.qweas.jianpan.R
import com.dallatro.qweas.jianpan.ad.AdActivity
import com.dallatro.qweas.jianpan.adapter.GridColorAdapter
import com.dallatro.qweas.jianpan.adapter.TxtColorAdapter
import com.dallatro.qweas.jianpan.util.ImageUtils
import com.dallatro.qweas.jianpan.util.MyPermissionsUtils
import kotlinx.android.synthetic.main.activity_copy.*
import kotlinx.android.synthetic.main.popup_copy1.view.*
import kotlinx.android.synthetic.main.popup_copy2.view.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class CopyActivity : AdActivity() {

    companion object {
        /**
         * Extra keys shared by show() and init(); if the two sides used different names, init()
         * would read null and finish at once.
         */
        private const val paramsContent = "paramsContent"
        private const val paramsTypeface = "paramsTypeface"

        /**
         * 展示
         */
        fun show(context: Context?, content: String, typeface: String) {
            // With a null context the safe call skips starting the activity, so nothing happens.
            context?.startActivity<CopyActivity>(paramsContent to content, paramsTypeface to typeface)
        }
    }

    //字体大小和颜色
    private var popupOp1: QMUIPopup? = null

    //网格类型和颜色
    private var popupOp2: QMUIPopup? = null

    //网格类型
    private var gridType = 1

    override fun getContentViewId(): Int {
        return R.layout.activity_copy
    }

    override fun init() {

        // Both extras are required; a missing or empty value shows a failure toast and returns
        // before any view is set up.
        val content = intent.getStringExtra(paramsContent)
        val path = intent.getStringExtra(paramsTypeface)
        if (content.isNullOrEmpty() || path.isNullOrEmpty()) {
            toast("临摹失败！")
            finish()
            return
        }

        topBar.setTitle(content)
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        //加载字体
        showLoadingC("")
        // createFromAsset reads the font file on a worker thread. The text is assigned in the same
        // runOnUiThread block as the typeface, so the content first appears already in the loaded
        // font, and the loading dialog is dismissed at that point.
        Thread(Runnable {

            val typeface = Typeface.createFromAsset(assets, path)

            runOnUiThread {

                hideLoading()

                tv_copy.typeface = typeface
                tv_copy.text = content
            }

        }).start()

        //默认黑色 字体大小20
        graffiti_view.setColor(Color.BLACK)
        // The starting width of 20 matches the popup slider at progress 0, because the slider maps
        // progress p to width p + 20.
        graffiti_view.setWidth(20f)

        //让外层的模板弄成正方形
        fl_copy.post {
            // post runs after layout, when fl_copy.width is known; setting the height equal to the
            // width makes the frame square, e.g. a frame 1080 px wide becomes 1080 x 1080.
            fl_copy.layoutParams.let {
                it.width = fl_copy.width
                it.height = fl_copy.width
                fl_copy.layoutParams = it
            }
        }

        //op1
        qib_copy_op1.setOnClickListener {
            showOp1()
        }

        //op2
        qib_copy_op2.setOnClickListener {
            showOp2()
        }

        //op3
        qib_copy_op3.setOnClickListener {
            graffiti_view.reset()
        }

        //op4
        qib_copy_op4.setOnClickListener {
            // op4 only starts the video ad; the saving code lives in adCloseCallBack below.
            showVideoAd()
        }

        //广告
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    /**
     * 广告关闭的回调
     */
    override fun adCloseCallBack() {

        // The save work runs only inside havePermission(); if that callback never fires, nothing
        // in this method saves.
        MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
            override fun havePermission() {

                // fl_copy is captured as one bitmap and written as a JPG on a worker thread, so
                // the main thread stays free while the file is written.
                showLoadingC("正在保存...")
                //开一个子线程处理图片
                Thread(Runnable {

                    //获取bitmap
                    val bitmap = ImageUtils.getViewBitmap(fl_copy)

                    //保存
                    ImageUtils.saveBitmapJPG(this@CopyActivity, bitmap)

                    // Hiding the dialog and showing the toast touch the UI, so they must go back
                    // to the main thread.
                    runOnUiThread {
                        hideLoading()
                        toast("保存成功~")
                    }
                }).start()
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)

    }

    /**
     * 显示op1
     */
    private fun showOp1() {
        // Once built, the popup is cached and re-shown on later taps, so the slider position and
        // the chosen colour stay as the user left them. The building code below shows the popup
        // anchored to qib_copy_op1 and stores it in popupOp1.
        if (popupOp1 != null) {
            popupOp1!!.show(qib_copy_op1)
            return
        }

        val context = this@CopyActivity
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_copy1, null)

        //调整字体大小的
        contentView.sb_copy_txt_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label shows progress + 20, so progress 0 reads 20 and progress 10 reads 30,
                // matching the width later applied on release.
                contentView.tv_copy_txt_size.text = (progress + 20).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // The stroke width is applied only when the drag ends, not on every progress step, and
            // is the size the label shows.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                graffiti_view.setWidth((contentView.sb_copy_txt_size.progress + 20).toFloat())
            }
        })


        //调整字体颜色的
        val txtColorAdapter = TxtColorAdapter(
            arrayListOf(
                Color.BLACK,
                Color.parseColor("#1D3546"),
                Color.parseColor("#2A4B60"),
                Color.parseColor("#0E1C50"),
                Color.parseColor("#0D0535"),
                Color.parseColor("#4C230E")
            )
        )

        // Marks the tapped swatch and makes its colour the stroke colour; position indexes the
        // list above, so position 0 gives black.
        txtColorAdapter.setOnItemClickListener { adapter, view, position ->
            txtColorAdapter.updateCheck(position)
            graffiti_view.setColor(txtColorAdapter.getItem(position))
        }

        contentView.recycler_copy_txt_color.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Turning off change animations on the next line stops item-change updates from
        // cross-fading when the checked swatch moves.
        contentView.recycler_copy_txt_color.adapter = txtColorAdapter
        (contentView.recycler_copy_txt_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false


        //popup
        popupOp1 = QMUIPopups.popup(context)
            .preferredDirection(0)
            .edgeProtection(QMUIDisplayHelper.dp2px(context, 20))
            .view(contentView)
            .animStyle(3)
            .radius(QMUIDisplayHelper.dp2px(context, 10))
            .bgColor(Color.parseColor("#F2F2F2"))
            .borderColor(Color.parseColor("#F2F2F2"))
            .show(qib_copy_op1)
    }

    /**
     * 显示op2
     */
    private fun showOp2() {
        // This uses the same build-once-and-reuse pattern as showOp1. The popup is anchored to
        // qib_copy_op2, and gridType and the chosen tint stay the same between openings.
        if (popupOp2 != null) {
            popupOp2!!.show(qib_copy_op2)
            return
        }

        val context = this@CopyActivity
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_copy2, null)

        //点击不同的网格
        contentView.iv_copy_grid1.setOnClickListener {
            // The guard skips reloading an image that is already shown; gridType starts at 1, so
            // tapping the first grid before any other choice does nothing.
            if (gridType != 1) {
                gridType = 1
                iv_copy.setImageResource(R.mipmap.ic_copy_grid1)
            }
        }
        contentView.iv_copy_grid2.setOnClickListener {
            if (gridType != 2) {
                gridType = 2
                iv_copy.setImageResource(R.mipmap.ic_copy_grid2)
            }
        }
        contentView.iv_copy_grid3.setOnClickListener {
            if (gridType != 3) {
                gridType = 3
                iv_copy.setImageResource(R.mipmap.ic_copy_grid3)
            }
        }

        //调整网格的颜色
        val gridColorAdapter = GridColorAdapter(
            arrayListOf(
                Color.BLACK,
                Color.RED,
                Color.parseColor("#3C7BC7")
            )
        )

        // The tint is set as a colour filter on the ImageView rather than on a drawable, so
        // ImageView keeps applying it after setImageResource swaps the grid image.
        gridColorAdapter.setOnItemClickListener { adapter, view, position ->
            iv_copy.setColorFilter(gridColorAdapter.getItem(position))
            gridColorAdapter.updateCheck(position)
        }

        contentView.recycler_copy_grid_color.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        contentView.recycler_copy_grid_color.adapter = gridColorAdapter
        (contentView.recycler_copy_grid_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false


        //popup
        popupOp2 = QMUIPopups.popup(context)
            .preferredDirection(0)
            .edgeProtection(QMUIDisplayHelper.dp2px(context, 20))
            .view(contentView)
            .animStyle(3)
            .radius(QMUIDisplayHelper.dp2px(context, 10))
            .bgColor(Color.parseColor("#F2F2F2"))
            .borderColor(Color.parseColor("#F2F2F2"))
            .show(qib_copy_op2)
    }
}
