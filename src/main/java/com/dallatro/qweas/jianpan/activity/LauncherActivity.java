/*
 * Launcher screen that fetches ad settings from a server and stores them in static fields of
 * AdConfig and AdActivity. It then either shows a splash ad or goes straight to MainActivity. init
 * picks one of two config requests. On a response, each request writes the flags and calls
 * showMain; on an error, it retries itself up to the shared loadCount limit and then calls
 * showMain anyway. showMain waits 500 ms, initialises Umeng and the ad SDK if ads are enabled, and
 * calls loadSplashAd, whose load error, timeout, skip, countdown end or missing view all lead to
 * goToMainActivity.
 */
package com.dallatro.qweas.jianpan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.dallatro.qweas.jianpan.R;
import com.dallatro.qweas.jianpan.ad.AdActivity;
import com.dallatro.qweas.jianpan.ad.AdConfig;
import com.dallatro.qweas.jianpan.ad.TTAdManagerHolder;
import com.dallatro.qweas.jianpan.ad.UIUtils;
import com.dallatro.qweas.jianpan.base.BaseActivity;
import com.dallatro.qweas.jianpan.entity.AdConfigModel;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

@SuppressLint("CustomSplashScreen")
public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;

    /**
     * Created anew by each loadSplashAd call from the manager returned by TTAdManagerHolder.get().
     */
    private TTAdNative mTTAdNative;
    /**
     * Attempt counter for the config request: an error retries while it is 1 or 2, so at most
     * three requests go out. For example, three failures take it from 1 to 2 to 3, and the third
     * error calls showMain.
     */
    private int loadCount = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before any content view is set, so the no-title and
        // fullscreen settings are applied ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        //为了解决从后台重新启动APP 旧实例的问题
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning right after finish skips the static ad resets and the config request
            // below, so an instance brought to the front changes none of that state.
            finish();
            return;
        }
        // These AdActivity statics are reset on each launch through this screen, before any ad
        // settings are fetched.
        AdActivity.lastWatchVideo = 0L;
        AdActivity.lastShowDialog = 0L;
        AdActivity.onlyOneVideo = true;
        // An app id of "1" or an empty splash id takes queryAdMethod, which sends a fixed key and
        // fills in the app id and code ids from the response. Otherwise initAdConfig sends the
        // stored app id as the key and only refreshes the flags.
        if ("1".equals(AdConfig.getAdAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            queryAdMethod();
        } else {
            initAdConfig();
        }
    }

    /**
     * Called only from showMain, and only when ads are not disabled, so analytics start only on
     * launches that go on to try the ad SDK.
     */
    private void initUmeng() {
        //友盟
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        //统计页面只能采用自动采集或者手动采集两种方式中的一种,这里选择使用自动模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 跳转到主页面
     */
    final void goToMainActivity() {
        // Reached from several ad callbacks and from the disabled-ads path; finish is overridden
        // below, so leaving this screen has no transition animation.
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so no exit animation plays, and this applies to every finish,
        // including the early one in init.
        overridePendingTransition(0, 0);
    }

    /**
     * 根据广告配置加载开屏广告或直接进入主页面
     */
    private void showMain() {
        // An empty splash id switches ads off in the static flag, so the delayed block below goes
        // straight to MainActivity.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        // The no-argument Handler binds to the calling thread's looper. showMain is reached from
        // observers moved to the main thread by RxLife.toMain, so the block runs there after 500
        // ms.
        new Handler().postDelayed(() -> {
            //如果未关闭广告，重新初始化
            if (!AdConfig.adDisable) {
                //初始化友盟
                initUmeng();
                Log.i("广告TAG", "开始初始化");
                // When the SDK was already initialised earlier in the process, initialisation is
                // skipped and the ad loads at once.
                if (TTAdSdk.isInitSuccess()) {
                    Log.i("广告TAG", "初始化成功1");
                    loadSplashAd();
                } else {
                    //step1:初始化sdk
                    TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i("广告TAG", "初始化成功");
                            loadSplashAd();
                        }

                        @Override
                        public void fail(int code, String msg) {
                            Log.i("广告TAG", "初始化失败");
                            // A failed SDK init sets the static flag, so later checks of
                            // AdConfig.adDisable in this process see ads as off.
                            AdConfig.adDisable = true;
                            goToMainActivity();
                        }
                    });
                }
            } else {
                goToMainActivity();
            }
        }, 500);
    }

    private void queryAdMethod() {
        // Form POST with a fixed key, whose response's obj map supplies ids and flags. onNext ends
        // in showMain whatever the code or map holds.
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "com.mangda.qiitt.key")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel o) {
                        if (o.getCode() == 200) {
                            Map<String, String> map = o.getObj();
                            if (map != null) {
                                // The "appName" entry becomes the app id that init compares with
                                // "1".
                                AdConfig.setAdAppId(map.get("appName"));
                                //华为开屏ID
                                AdConfig.setSplashCodeId(map.get("huawei"));
                                //vivo 激励视频ID
                                AdConfig.setVideoCodeId(map.get("vivo"));
                                //xiaomi 插屏ID
                                AdConfig.setDialogCodeId(map.get("xiaomi"));
                                AdConfig.setBannerCodeId(map.get("oppo"));
                                AdConfig.setBannerCodeId_600x150(map.get("three"));

                                String currentChannel = getString(R.string.channel);
                                // With closeAd -1, the map entry named after the current channel
                                // decides, and ads are off when it equals "1.1", ignoring case.
                                // For the two channels named next, closeAd == 1 decides, and every
                                // other channel again uses its map entry. For example, closeAd 0,
                                // channel "abc" and map "abc" = "1.1" give adDisable true.
                                if (o.getCloseAd() == -1){
                                    AdConfig.adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                } else if ("huawei".equals(currentChannel) || "vivo".equals(currentChannel)) {
                                    AdConfig.adDisable = o.getCloseAd() == 1;
                                } else
                                    AdConfig.adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));

                                // vacation is layered: the model value comes first, a status of
                                // "0" then forces 0, and a "meizu" entry of "1" or "2" overrides
                                // both. For example, model 2, status "0" and meizu "1" end at 1;
                                // any other meizu value keeps the earlier result.
                                AdConfig.vacation = o.getVacation();
                                String status = map.get("status");
                                if ("0".equals(status))
                                    AdConfig.vacation = 0;
                                String vacation = map.get("meizu");
                                if ("1".equals(vacation))
                                    AdConfig.vacation = 1;
                                else if ("2".equals(vacation))
                                    AdConfig.vacation = 2;
                                String adDelay = map.get("baidu");
                                if(!TextUtils.isEmpty(adDelay)){
                                    try{
                                        // The entry is read as minutes and stored in milliseconds,
                                        // so "5" gives 5 * 60 * 1000 = 300000. A non-numeric value
                                        // keeps the previous AdDelay.
                                        AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // With no map, only closeAd is applied, and the ids, vacation and
                                // AdDelay keep their current values.
                                AdConfig.adDisable = o.getCloseAd() == 1;
                            }
                        } else {
                            // A non-200 code is still read for closeAd, so a closeAd of 1 turns
                            // ads off even then.
                            AdConfig.adDisable = o.getCloseAd() == 1;
                        }
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // See loadCount for the limit; after the last failure the screen proceeds
                        // with whatever AdConfig already holds.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as queryAdMethod, but keyed by the stored app id. It updates only adDisable,
     * vacation and AdDelay, never the code ids.
     */
    private void initAdConfig() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel o) {
                        if (o.getCode() == 200) {
                            Map<String, String> map = o.getObj();
                            if (map != null) {
                                String status = map.get("status");

                                // Checked first: a status of "0" together with a channel entry of
                                // "1.1" disables ads before the closeAd rules apply. For example,
                                // closeAd 0 on one of the two named channels would otherwise leave
                                // ads on.
                                if ("0".equals(status) && "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)))){
                                    AdConfig.adDisable = true;
                                } else {
                                    String currentChannel = getString(R.string.channel);
                                    if (o.getCloseAd() == -1){
                                        AdConfig.adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                    } else if ("huawei".equals(currentChannel) || "vivo".equals(currentChannel)) {
                                        AdConfig.adDisable = o.getCloseAd() == 1;
                                    } else
                                        AdConfig.adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                }
                                AdConfig.vacation = o.getVacation();
                                // Re-reads the same "status" entry; the vacation and AdDelay steps
                                // match queryAdMethod.
                                status = map.get("status");
                                if ("0".equals(status))
                                    AdConfig.vacation = 0;
                                String vacation = map.get("meizu");
                                if ("1".equals(vacation))
                                    AdConfig.vacation = 1;
                                else if ("2".equals(vacation))
                                    AdConfig.vacation = 2;
                                String adDelay = map.get("baidu");
                                if(!TextUtils.isEmpty(adDelay)){
                                    try{
                                        AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdConfig.adDisable = o.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisable = o.getCloseAd() == 1;
                        }
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only assigned here, so in this class it stays false. When true, the requested pixel and dp
     * heights shrink to four fifths.
     */
    private boolean mIsHalfSize = false;

    /**
     * 加载开屏广告
     */
    final void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The express size is given in dp and the image size in pixels, both taken from the whole
        // screen, so the ad is requested at full-screen size.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int intScreenWidth = UIUtils.getScreenWidthInPx(this);
        int intScreenHeight = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, intScreenHeight);

        if (mIsHalfSize) {
            float viewHeight = intScreenHeight;
            expressViewHeight = expressViewHeight * 4.0f / 5.0f;
            viewHeight = viewHeight * 4 / 5.0f;
            // The cast truncates, so a 2341 px height gives 1872.8 and then 1872.
            intScreenHeight = (int) viewHeight;
        }
        //step2:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(LauncherActivity.this);
        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(intScreenWidth, intScreenHeight)
                .build();
        //step4:请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                // String.valueOf logs "null" for a null message instead of throwing.
                Log.d("广告TAG", String.valueOf(message));
                //加载失败则直接跳主页面
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onTimeout() {
                // Fires when no ad arrives within AD_TIME_OUT, 3000 ms.
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                // A null ad returns without showing a view, setting listeners or navigating.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is attached only while the container is bound and the activity is not
                // finishing; otherwise the screen moves on, though the listeners below are still
                // set on the ad.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    // Clearing first keeps at most one splash view in the container.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // With ads disabled, the container and ad view stay visible but are made
                    // non-clickable and disabled.
                    if (AdConfig.adDisable) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        // Skipping and the countdown ending both leave for MainActivity; clicks
                        // and shows are only logged.
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // A download listener is added only for download-type ads, and its callbacks do
                // nothing beyond setting hasShow on the first progress report.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }



    @Override
    protected void onDestroy() {
        // Detaching the ad view here leaves no SDK view attached to this activity's container when
        // it is destroyed.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
