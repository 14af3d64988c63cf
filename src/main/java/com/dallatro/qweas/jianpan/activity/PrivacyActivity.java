/*
 * Opens a screen that fetches one rule text from the server and shows it. showRule puts the rule
 * number into the intent under paramsRule, and init reads it back, sets the top bar title and
 * posts the stored ad app id and the rule number as form fields to ApiConfig.getPolicy. RxLife
 * delivers the answer on the main thread, tied to this activity's lifecycle. A success code with a
 * non-null obj fills the text view; any other answer or error shows one toast.
 */
package com.dallatro.qweas.jianpan.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.dallatro.qweas.jianpan.R;
import com.dallatro.qweas.jianpan.ad.AdConfig;
import com.dallatro.qweas.jianpan.base.BaseActivity;
import com.dallatro.qweas.jianpan.entity.ApiConfig;
import com.dallatro.qweas.jianpan.entity.PolicyModel;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

/**
 * Shows one rule fetched from the server: 0 the privacy policy, 1 the user agreement.
 */
public class PrivacyActivity extends BaseActivity {
    private static final String paramsRule = "rule";

    public static void showRule(Context context, int rule) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra(paramsRule, rule);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        // A missing extra reads as 0, so the screen then shows the privacy policy.
        int rule = getIntent().getIntExtra(paramsRule, 0);
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        // Any value other than 0 is titled as the user agreement.
        topBar.setTitle(rule == 0 ? "隐私政策" : "用户协议");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.tv_privacy_content);
        RxHttp.postForm(ApiConfig.getPolicy)
                .add("key", AdConfig.getAdAppId())
                .add("type", String.valueOf(rule))
                .asClass(PolicyModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyModel>() {
                    @Override
                    public void onNext(PolicyModel o) {
                        // Both checks are needed: a success code with a null obj would otherwise
                        // throw when privContent is read.
                        if (o.code == PolicyModel.SUCCESSCODE && o.obj != null) {
                            content.setText(o.obj.privContent);
                        } else {
                            // A failed answer is passed to onError, so it shows the same toast as
                            // a network or parse error.
                            onError(new IllegalStateException(o.msg));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    // The text is already set in onNext, so completion has nothing left to do.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
