/*
 * Placeholder fragment that inflates fragment_blank and only sets its top bar title to a fixed
 * test string.
 */
package com.dallatro.qweas.jianpan.fragment

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.dallatro.qweas.jianpan.R
import com.dallatro.qweas.jianpan.base.BaseFragment

class BlankFragment:BaseFragment(){
    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }

    override fun initKotlinWidget() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("Test")
    }
}
