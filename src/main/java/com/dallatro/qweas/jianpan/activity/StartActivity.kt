/*
 * Entry screen that shows the privacy dialog and waits for the answer, or, when no dialog is
 * shown, goes straight to LauncherActivity. Every path ends by finishing this screen.
 */
package com.dallatro.qweas.jianpan.activity

import com.dallatro.qweas.jianpan.R
import com.dallatro.qweas.jianpan.base.BaseActivity
import com.dallatro.qweas.jianpan.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity:BaseActivity(){
    override fun getContentViewId(): Int = R.layout.activity_start

    override fun init() {
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                override fun onNegativeClick() {
                    finish()
                }
            })) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
