/*
 * Full-screen image preview that takes either a string source or an Int resource id through the
 * Intent, loads it with Glide into a zoomable PhotoView and shows two banner ads. The two show
 * overloads write under different extra keys. init reads the string key first and falls back to
 * the Int key.
 */
package com.dallatro.qweas.jianpan.activity.preview

import android.content.Context
import android.widget.FrameLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.dallatro.qweas.jianpan.R
import com.dallatro.qweas.jianpan.ad.AdActivity
import org.jetbrains.anko.startActivity

/**
 * 预览图片
 */
class PictureActivity : AdActivity() {

    companion object {

        /**
         * Separate keys let init tell which overload started the page.
         */
        private const val paramsPicture1 = "paramsPicture1"
        private const val paramsPicture2 = "paramsPicture2"

        /**
         * 启动页面的跳转方法
         */
        @JvmStatic
        fun show(context: Context?, picture: String) {
            // A null context makes show do nothing.
            context?.let {
                it.startActivity<PictureActivity>(paramsPicture1 to picture)
            }
        }

        @JvmStatic
        fun show(context: Context?, picture: Int) {
            context?.let {
                it.startActivity<PictureActivity>(paramsPicture2 to picture)
            }
        }
    }

    /**
     * 布局id
     *
     * @return 当前界面布局id
     */
    override fun getContentViewId() = R.layout.activity_preview_picture

    override fun isStatusTextBlack(): Boolean = false

    /**
     * 添加控件
     */
    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val picture1 = intent.getStringExtra(paramsPicture1)

        // An empty string counts as missing, so the Int extra is tried instead; its default of 0
        // stands for no image.
        if (picture1 == null||picture1.isEmpty()){
            val picture2 = intent.getIntExtra(paramsPicture2, 0)
            // With neither extra set, the page shows a toast and closes before any load or ad
            // call.
            if (picture2 == 0) {
                Toast.makeText(this, "图片错误！", Toast.LENGTH_SHORT).show()
                finish()
                return
            } else {
                Glide.with(this).load(picture2).into(findViewById<PhotoView>(R.id.photo_view))
            }
        }else{
            Glide.with(this).load(picture1).into(findViewById<PhotoView>(R.id.photo_view))
        }
        // The banners load only after an image source was found, because the error branch returns
        // before this line.
        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))
    }
}
