/*
 * Settings screen that routes taps on three views: feedback starts FeedbackActivity, and the two
 * privacy entries call PrivacyActivity.showRule with 0 for layoutPrivacy and 1 for policy.
 */
package com.dallatro.qweas.jianpan.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.dallatro.qweas.jianpan.R;
import com.dallatro.qweas.jianpan.activity.FeedbackActivity;
import com.dallatro.qweas.jianpan.activity.PrivacyActivity;
import com.dallatro.qweas.jianpan.ad.AdFragment;

public class SettingFragment extends AdFragment {


    /**
     * Nothing is set up here; the screen's only behaviour comes from the bound click handler
     * below.
     */
    @Override
    protected void init() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @OnClick({R.id.feedback, R.id.policy,R.id.layoutPrivacy})
    public void viewClick(View view) {
        // Only the three ids listed in the OnClick annotation are bound to this method, so no
        // default branch is needed.
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(),0);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(getContext(),1);
                break;
        }
    }

}
