package com.dallatro.qweas.jianpan.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.dallatro.qweas.jianpan.R
import com.dallatro.qweas.jianpan.activity.CopyActivity
import com.dallatro.qweas.jianpan.ad.AdFragment
import com.dallatro.qweas.jianpan.adapter.SearchAdapter
import com.dallatro.qweas.jianpan.entity.SearchEvent
import com.dallatro.qweas.jianpan.view.SpaceItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * typeface names an assets folder; its files are listed and shown as a three-column grid. Both
 * texts are kept in the arguments, so a fragment that Android re-creates (rotation, process
 * restore) through the no-argument constructor gets them back in onCreate.
 */
class SearchItemFragment(private var searchContent: String, internal var typeface: String) :
    AdFragment() {
    internal lateinit var adapter: SearchAdapter

    constructor() : this("", "")

    init {
        arguments = Bundle().apply {
            putString("searchContent", searchContent)
            putString("typeface", typeface)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_search_item


    /**
     * The adapter starts empty and is filled later, once the asset listing finishes on a
     * background thread.
     */
    override fun initKotlinWidget() {
        adapter = SearchAdapter(ArrayList<String>())
        adapter.setOnItemClickListener { _, _, position ->
            CopyActivity.show(context, searchContent, adapter.getItem(position))
        }
        view!!.findViewById<RecyclerView>(R.id.recycler_search_item).layoutManager =
            GridLayoutManager(context, 3)
        view!!.findViewById<RecyclerView>(R.id.recycler_search_item)
            .addItemDecoration(SpaceItemDecoration(QMUIDisplayHelper.dp2px(mContext, 3)))
        view!!.findViewById<RecyclerView>(R.id.recycler_search_item).adapter = adapter
        var list = ArrayList<String>()
        Thread(Runnable {
            // Each entry becomes a path relative to assets, e.g. typeface "fonts" and file "a.ttf"
            // give "fonts/a.ttf". A missing or empty folder leaves the grid empty.
            var fs = mContext.assets.list(typeface)
            if (fs != null && fs.size != 0) {
                for (f in fs) {
                    list.add("${typeface}/${f}")
                }
                // Adapter changes must be made on the main thread; a fragment left meanwhile has no
                // activity and skips them.
                activity?.runOnUiThread {
                    adapter.setNewInstance(list)
                }
            }
        }).start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doSearchEvent(event: SearchEvent) {
        searchContent = event.searchContent
        requireArguments().putString("searchContent", searchContent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchContent = requireArguments().getString("searchContent")!!
        typeface = requireArguments().getString("typeface")!!
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
