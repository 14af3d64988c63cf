/*
 * Shows the about screen: a titled top bar whose back button acts like the system back press, and
 * a version label set to a fixed string.
 */
package com.dallatro.qweas.jianpan.activity

import com.dallatro.qweas.jianpan.R
import com.dallatro.qweas.jianpan.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_about_us
    }

    override fun init() {

        topBar.setTitle("关于我们")
        topBar.addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }

        tv_app_version.text = "V1.1"
    }
}
