package com.dallatro.qweas.jianpan.ad;

import com.dallatro.qweas.jianpan.base.BaseFragment;

/**
 * Page with the video ad gate; it shares AdActivity's gate and throttle.
 */
public abstract class AdFragment extends BaseFragment {

    /**
     * Always ends in fragmentAdClose(), under the same rules as AdActivity.showVideoAd().
     */
    protected void showVideoAd() {
        AdActivity.playVideoAd(requireActivity(), this::fragmentAdClose);
    }

    /**
     * 广告关闭的回调
     */
    protected void fragmentAdClose() {
    }
}
