package com.dallatro.qweas.jianpan.entity;

import java.util.Map;

/**
 * Answer of api/queryConfigByKey (Gson). obj maps key names (appName, huawei, vivo, status,
 * meizu, baidu, the channel...) to their values.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
