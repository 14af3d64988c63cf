/*
 * Settings-style tab that lists four fixed icons in a RecyclerView; tapping an item opens the
 * about-us, feedback, privacy policy or user agreement screen by its position. setTypeFonts builds
 * a font theme package from an asset font. It copies the font into a theme folder under the app's
 * cache, zips it with the folder's description and icons into theme.hwt, and copies that file to
 * external storage.
 */
package com.dallatro.qweas.jianpan.fragment

import android.os.Environment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.dallatro.qweas.jianpan.App
import com.dallatro.qweas.jianpan.R
import com.dallatro.qweas.jianpan.activity.AboutUsActivity
import com.dallatro.qweas.jianpan.activity.FeedbackActivity
import com.dallatro.qweas.jianpan.activity.PrivacyActivity
import com.dallatro.qweas.jianpan.adapter.MineAdapter
import com.dallatro.qweas.jianpan.base.BaseFragment
import com.dallatro.qweas.jianpan.util.FileUtils
import com.dallatro.qweas.jianpan.util.ThisUtils
import java.io.File
import org.jetbrains.anko.internals.AnkoInternals
import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipEntrySource
import org.zeroturnaround.zip.ZipUtil

class MineFragment:BaseFragment(){
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initKotlinWidget() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的")
        // The order of the icons fixes the click positions below: 0 is about us, 1 feedback, 2
        // privacy policy and 3 user agreement.
        val icons = ArrayList<Int>()
        icons.add(R.mipmap.icon_set_about_us)
        icons.add(R.mipmap.icon_set_feedback)
        icons.add(R.mipmap.icon_set_privacy_policy)
        icons.add(R.mipmap.icon_set_user_agreement)
        val adapter = MineAdapter(icons)
        adapter.setOnItemClickListener { _, _, position ->
            when(position){
                0->AnkoInternals.internalStartActivity(requireActivity(), AboutUsActivity::class.java, arrayOf())
                1->AnkoInternals.internalStartActivity(requireActivity(), FeedbackActivity::class.java, arrayOf())
                2->{
                    // showRule gets 0 for the privacy policy and 1 for the user agreement,
                    // matching icons 2 and 3.
                    PrivacyActivity.showRule(context,0)
                }
                3->{
                    PrivacyActivity.showRule(context,1)
                }
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_mine)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    private fun setTypeFonts(filePath: String) {
        //复制assets文件夹下的字体到缓存区
        val app = App.getContext()
        // Both App.getContext() and its cacheThemeFile are asserted non-null, so a missing one
        // throws before any file work.
        val cacheThemeFile = app!!.cacheThemeFile
        val themeDir =
                cacheThemeFile!!.absolutePath + "/书体坊郭小语钢笔楷体" //主题文件夹
        // Sets up the named theme folder; the zip below also expects description.xml and an icons
        // entry inside themeDir besides the copied font.
        ThisUtils.createTheme(requireContext(), "书体坊郭小语钢笔楷体")
        //将字体复制到主题目录下
        FileUtils.copyAssets2File(filePath, "$themeDir/stfgxy.ttf")
        //将主题目录下的主题打包 生成打包下的主题
        val zipFile = File("$themeDir/theme.hwt") //打包后的 主题的存储路径
        val fontFile = File("$themeDir/stfgxy.ttf")
        val descriptionFile = File("$themeDir/description.xml")
        val iconFile_icons = File("$themeDir/icons")
        // Entries are added to theme.hwt or replace existing ones. The font is stored under the
        // name fonts/DroidSansChinese.ttf whatever its file name on disk.
        ZipUtil.addOrReplaceEntries(
                zipFile, arrayOf<ZipEntrySource>(
                FileSource("fonts/DroidSansChinese.ttf", fontFile),
                FileSource("description.xml", descriptionFile),
                FileSource("icons", iconFile_icons)
        )
        )
        //拷贝到华为主题目录
        val fr = File("$themeDir/theme.hwt") //打包后的 主题的存储路径 源文件
        // The packed theme.hwt is copied under a fixed name into a themes folder on external
        // storage, which is why the storage permission path matters here.
        val file = File(
                Environment.getExternalStorageDirectory()
                        .absolutePath + "/Huawei/Themes/diyfontsqx.hwt"
        ) //将打包后的 文件转移到拥有者可以访问到的文件夹中
        FileUtils.copyFile(fr, file)
    }
}
