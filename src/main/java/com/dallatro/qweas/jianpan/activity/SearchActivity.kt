/*
 * Shows search results for a query passed in through show, split across four pages that each
 * search one font folder. init finishes at once on an empty query; otherwise it fills the search
 * box and wires Enter to post a SearchEvent on the default EventBus instead of restarting the
 * activity. A radio group switches the non-swipeable pager between the four SearchItemFragments,
 * whose list order matches the radio button order.
 */
package com.dallatro.qweas.jianpan.activity

import android.content.Context
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.Toast

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.dallatro.qweas.jianpan.R
import com.dallatro.qweas.jianpan.ad.AdActivity
import com.dallatro.qweas.jianpan.adapter.FragmentAdapter
import com.dallatro.qweas.jianpan.base.BaseFragment
import com.dallatro.qweas.jianpan.entity.SearchEvent
import com.dallatro.qweas.jianpan.fragment.SearchItemFragment

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals

class SearchActivity : AdActivity() {

    override fun isStatusTextBlack(): Boolean {
        return false
    }

    override fun init() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_back).setOnClickListener { finish() }

        // Null when the activity is started without the extra, a case the empty check below
        // covers.
        val content = intent.getStringExtra(paramsContent)

        if (content.isNullOrEmpty()) {
            Toast.makeText(this,"搜索失败！",Toast.LENGTH_SHORT).show()
            finish()
            return
        } else {
            findViewById<EditText>(R.id.et_search).setText(content)
        }

        // Enter arrives as both a key down and a key up; only ACTION_UP posts, so one press sends
        // one event, and an empty box sends nothing.
        findViewById<EditText>(R.id.et_search).setOnKeyListener { _, keyCode, event ->
            if(keyCode == KeyEvent.KEYCODE_ENTER){
                if(event.action == KeyEvent.ACTION_UP){
                    val searchText = findViewById<EditText>(R.id.et_search).text.toString()
                    if (searchText.isNotEmpty()){
                        EventBus.getDefault().post(SearchEvent(searchText))
                    }
                }
            }

            // Returning false leaves the key event unconsumed, so the EditText still applies its
            // default handling.
            return@setOnKeyListener false
        }

        val fragmentList = ArrayList<BaseFragment>()
        // Each page gets the initial query plus a folder prefix; queries typed later are only
        // posted as a SearchEvent and never passed to the fragments directly.
        fragmentList.add(SearchItemFragment(content, "fonts/楷"))
        fragmentList.add(SearchItemFragment(content, "fonts/隶"))
        fragmentList.add(SearchItemFragment(content, "fonts/篆"))
        fragmentList.add(SearchItemFragment(content, "fonts/行草"))
        val adapter = FragmentAdapter(supportFragmentManager, fragmentList)
        findViewById<QMUIViewPager>(R.id.pager).adapter=adapter
        // A limit equal to the page count keeps all four fragments alive while switching between
        // pages.
        findViewById<QMUIViewPager>(R.id.pager).offscreenPageLimit = fragmentList.size
        findViewById<QMUIViewPager>(R.id.pager).setSwipeable(false)

        // rb_search1 to rb_search4 select pages 0 to 3 without animation; any other id is ignored.
        findViewById<RadioGroup>(R.id.rg_search).setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.rb_search1 -> findViewById<QMUIViewPager>(R.id.pager).setCurrentItem(0, false)
                R.id.rb_search2 -> findViewById<QMUIViewPager>(R.id.pager).setCurrentItem(1, false)
                R.id.rb_search3 -> findViewById<QMUIViewPager>(R.id.pager).setCurrentItem(2, false)
                R.id.rb_search4 -> findViewById<QMUIViewPager>(R.id.pager).setCurrentItem(3, false)
                else -> {
                }
            }
        }

        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView),findViewById<FrameLayout>(R.id.bannerView2))
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_search
    }

    companion object {
        private const val paramsContent = "paramsContent"

        /**
         * A null context makes this a no-op; otherwise content goes into the intent extras under
         * paramsContent, the key init reads back.
         */
        fun show(context: Context?, content: String) {
            context?.let {
                AnkoInternals.internalStartActivity(
                    it,
                    SearchActivity::class.java,
                    arrayOf(
                        Pair(
                            paramsContent,
                            content
                        )
                    )
                )
            }
        }
    }

}
