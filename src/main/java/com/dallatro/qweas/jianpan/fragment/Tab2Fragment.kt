/*
 * Shows two font lists read from the app's assets: a vertical list of files under fonts and a
 * horizontal top row built from Tab2Model. Tapping a font in either list, or the More button, only
 * records the choice and starts a video ad. When the ad closes, fragmentAdClose opens
 * FontDownloadActivity or MoreActivity for that choice and then clears it. The top row's positions
 * pick entries from data1, which a background thread fills from the fonts1 folder.
 */
package com.dallatro.qweas.jianpan.fragment

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallatro.qweas.jianpan.R
import com.dallatro.qweas.jianpan.activity.FontDownloadActivity
import com.dallatro.qweas.jianpan.activity.MoreActivity
import com.dallatro.qweas.jianpan.ad.AdFragment
import com.dallatro.qweas.jianpan.adapter.SearchAdapter
import com.dallatro.qweas.jianpan.adapter.Tab2Adapter
import com.dallatro.qweas.jianpan.entity.Tab2Model
import org.jetbrains.anko.internals.AnkoInternals

class Tab2Fragment : AdFragment() {
    internal lateinit var adapter: SearchAdapter
    private lateinit var data1: ArrayList<String>
    private lateinit var adapter1: Tab2Adapter
    /**
     * -1 means no top-row choice is pending; 5 is set by the More button and means MoreActivity.
     */
    private var clickPos = -1
    /**
     * Empty means no choice from the vertical list is pending.
     */
    private var clickItem = ""

    override fun getLayoutId(): Int = R.layout.fragment_main1

    override fun initKotlinWidget() {
        adapter = SearchAdapter(ArrayList<String>())
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            clickItem = adapter.getItem(position)
            // Navigation waits until the ad closes; fragmentAdClose reads the recorded choice.
            showVideoAd()
        }
        adapter1 = Tab2Adapter(Tab2Model.getTab2Top())
        requireView().findViewById<RecyclerView>(R.id.list1).layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL, false
            )
        requireView().findViewById<RecyclerView>(R.id.list1).adapter = adapter1

        adapter1.setOnItemClickListener { adapter, view, position ->
            clickPos = position
            showVideoAd()
        }
        loadFonts()
        loadFonts1()

        requireView().findViewById<TextView>(R.id.more).setOnClickListener {
            clickPos = 5
            showVideoAd()
        }
    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        requireView().findViewById<RecyclerView>(R.id.list).post {
            // clickItem is checked first, so a pending vertical-list choice is used before
            // clickPos.
            if (clickItem.length > 0) {
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    FontDownloadActivity::class.java,
                    arrayOf("fontItem" to clickItem)
                )
            } else if (clickPos != -1) {
                if (clickPos != 5) {
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        FontDownloadActivity::class.java,
                        arrayOf("fontItem" to synchronized(data1) { data1.get(clickPos) })
                    )
                } else {
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        MoreActivity::class.java,
                        emptyArray<Pair<String, Any?>>()
                    )
                }
            }
            // Both are reset after every ad close, so a later close with no new tap opens nothing.
            clickItem = ""
            clickPos = -1
        }
    }


    /**
     * 加载 assets/fonts 下的字体
     */
    private fun loadFonts() {
        showLoading("")
        val list1 = ArrayList<String>()
        Thread(Runnable {
            val fs = mContext.assets.list("fonts")
            if (fs != null && fs.size != 0) {
                // Only names containing a dot are kept. For example, "a.ttf" is listed and a plain
                // subfolder name such as "sub" is skipped.
                for (f in fs.filter { it.contains('.') }) {
                    list1.add("fonts/${f}")
                }
                // The adapter must be changed on the main thread. If the fragment has no activity
                // by then, the update is skipped.
                activity?.runOnUiThread {
                    adapter.setNewInstance(list1)
                    hideLoading()
                }

            }
        }).start()
    }

    /**
     * 加载 assets/fonts1 下的字体
     */
    private fun loadFonts1() {
        // Assigned before the thread starts, so the lateinit field is set even when fonts1 is
        // missing or empty. Entries are added on a background thread with no UI update, holding
        // data1's lock, under which fragmentAdClose reads them by position.
        data1 = ArrayList()
        Thread(Runnable {
            val fs1 = mContext.assets.list("fonts1")
            if (fs1 != null && fs1.size != 0) {
                synchronized(data1) {
                    for (f in fs1) {
                        data1.add("fonts1/${f}")
                    }
                }
            }
        }).start()
    }
}
