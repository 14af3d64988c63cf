/*
 * Shows a bundled font asset, previews it in a text view, and on request packs it into a theme
 * archive in external storage. init reads the asset path from the "fontItem" intent extra into
 * fontItem, which applyFont and getImg both read later, so init must run before either. The
 * download button asks for storage permission and then calls applyFont. applyFont copies the font
 * and a template .hwt archive out of assets, fills a description.xml template and renders two
 * preview images with getImg. It writes all four into the archive on a worker thread, then reports
 * back on the main thread.
 */
package com.dallatro.qweas.jianpan.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import android.widget.TextView

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.dallatro.qweas.jianpan.App
import com.dallatro.qweas.jianpan.R
import com.dallatro.qweas.jianpan.ad.AdActivity
import com.dallatro.qweas.jianpan.util.FileUtils
import com.dallatro.qweas.jianpan.util.ImageUtils
import com.dallatro.qweas.jianpan.util.MyPermissionsUtils
import com.dallatro.qweas.jianpan.util.ThisUtils

import java.io.File

import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipEntrySource
import org.zeroturnaround.zip.ZipUtil

class FontDownloadActivity : AdActivity() {
    /**
     * Asset path of the font, e.g. "fonts/a/b.ttf"; set once in init and used to derive both the
     * file name and the display name.
     */
    private lateinit var fontItem: String

    override fun getContentViewId(): Int {
        return R.layout.activity_font_download
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("字体详情")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // The !! throws if the extra is absent, so every caller must put an asset path under
        // "fontItem".
        fontItem=intent.getStringExtra("fontItem")!!
        // Takes the text after the last slash, so "fonts/a/b.ttf" gives "b.ttf"; a path with no
        // slash gives the whole string, because lastIndexOf returns -1 and the start index becomes
        // 0.
        val fileName = fontItem.substring(fontItem.lastIndexOf("/") + 1)
        findViewById<TextView>(R.id.tvTips).text = "提示：下载的文件路径：${App.getContext().downloadPath}/$fileName\n" +
                "设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。"

        //生效字体
        val fontName = fontItem.substring(fontItem.lastIndexOf("/") + 1, fontItem.lastIndexOf("."))
        // The title is the part between the last slash and the last dot, so "fonts/a/b.ttf" shows
        // "b".
        findViewById<TextView>(R.id.tvTitle).text = fontName
        Thread {
            val typeface = Typeface.createFromAsset(mActivity.assets, fontItem)
            // the typeface is loaded off the main thread, the view is updated on it
            object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    findViewById<TextView>(R.id.tvContent).typeface = typeface
                }
            }.sendEmptyMessage(0)
        }.start()

        // Permission is requested on every tap, and applyFont runs only from the granted callback.
        findViewById<QMUIAlphaImageButton>(R.id.ibDownloadFont).setOnClickListener {
            MyPermissionsUtils.requestPermissionsTurn(mActivity, object : MyPermissionsUtils.HavePermissionListener {
                override fun havePermission() {
                    applyFont()
                }
            }, "android.permission.MANAGE_EXTERNAL_STORAGE")
        }

        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView),findViewById<FrameLayout>(R.id.bannerView2))
    }

    /**
     * Returns early with a tip only when both the font copy and the .hwt archive already exist; if
     * either one is missing, both are copied again from assets and the archive is rebuilt.
     */
    fun applyFont(){
        val fileName = fontItem.substring(fontItem.lastIndexOf("/")+1)
        val fontFile =File(App.getContext().downloadPath + "/" + fileName)

        val fontName =  fileName.substring(0, fileName.lastIndexOf("."))
        val hwtPath = App.getContext().huaweiThemePath + "/" + fontName + ".hwt"
        //判断字体是否下载
        if (fontFile.exists() && File(hwtPath).exists()){
            showSuccessTip(findViewById<QMUITopBarLayout>(R.id.topBar), "字体已下载")
            return
        }

        // The loading indicator is hidden in the main-thread post at the end of the worker thread.
        showLoadingC("")
        Thread {
            //复制字体文件
            FileUtils.copyAssets2File(fontItem, fontFile.absolutePath)
            //复制字体主题
            FileUtils.copyAssets2File("theme/default_font.hwt",hwtPath)
            //修改主题
            val hwtFile = File(hwtPath)
            val description = "theme/description.xml"
            var xmlfile = ThisUtils.getStringFromAssets(description)
            // The template's literal placeholders fontName and appName are replaced wherever they
            // occur, with the font name and the app's label.
            xmlfile = xmlfile.replace("fontName", fontName)
            xmlfile = xmlfile.replace("appName", getString(R.string.app_name))
            val descriptionFile = FileUtils.createFile(App.getContext().downloadPath + "/description.xml", xmlfile)
            //创建预览图
            val img1Big =  getImg(332, 182, fontName,false)
            val img2Big =  getImg(980, 1360, fontName,true)
            // Entry names inside the archive are fixed, so the font is always stored as
            // fonts/DroidSansChinese.ttf, whatever its asset name.
            val sources: Array<ZipEntrySource> =
                arrayOf(
                    FileSource("description.xml", descriptionFile),
                    FileSource("fonts/DroidSansChinese.ttf", fontFile),
                    FileSource("fonts/pic_font_default.jpg", img1Big),
                    FileSource("preview/preview_fonts_0_50.png", img2Big)
                )
            // Rewrites the copied template in place, replacing entries that have the same name and
            // adding the others.
            ZipUtil.addOrReplaceEntries(hwtFile, sources)
            // Views may only be touched on the main thread, so hiding the loader, deleting the
            // temporary preview images and showing the dialog are posted to the main looper; the
            // images are deleted only after the archive already holds their contents.
            Handler(Looper.getMainLooper()).post {
                hideLoading()
                //清除图片
                img1Big.delete();img2Big.delete()
                showSuccessTip(findViewById<QMUITopBarLayout>(R.id.topBar), "下载成功")
                QMUIDialog.MessageDialogBuilder(mContext)
                    .setMessage(
                        "下载成功，" +
                                "下载路径：${fontFile.absolutePath}，" +
                                "设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。"
                    )
                    .addAction("OK") { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }.start()
    }
    /**
     * Draws the app name and fileNameNoS in the font itself on a white width-by-height bitmap,
     * saves it through ImageUtils as PNG or JPG, and returns the saved file. The paint keeps its
     * default left alignment, so x = width/2 is where the text starts: for width 332 both lines
     * start at x=166, with baselines at y=16 and y=48.
     */
    fun getImg(width: Int, height: Int, fileNameNoS: String,isPng: Boolean): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint =
            Paint()
        paint.isAntiAlias = true
        paint.color = Color.BLACK
        paint.textSize = 16f
        paint.typeface = Typeface.createFromAsset(
            mContext.assets,
            fontItem
        )
        canvas.drawText(getString(R.string.app_name), width / 2f, 16f, paint)
        canvas.drawText(fileNameNoS, width / 2f, 48f, paint)

        val imgUri = if(isPng){
            ImageUtils.saveBitmapPNG(mContext, bitmap)
        }else{
            ImageUtils.saveBitmapJPG(mContext, bitmap)
        }
        return File(imgUri)
    }

}
