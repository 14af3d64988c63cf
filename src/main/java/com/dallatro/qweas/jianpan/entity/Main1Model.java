/*
 * Immutable record of a title, a video folder path and a picture URL. A static factory builds a
 * fixed four-entry list of these in a set order.
 */
package com.dallatro.qweas.jianpan.entity;

import java.util.ArrayList;

public class Main1Model {
    private final String title;
    private final String video;
    private final String picture;

    public Main1Model(String title, String video, String picture) {
        this.title = title;
        this.video = video;
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Builds a new list on each call, so a caller can change its copy without touching anyone
     * else's. The video values are relative folder paths ending in a slash, while the pictures are
     * absolute image URLs.
     */
    public static ArrayList<Main1Model> get() {
        ArrayList<Main1Model> data = new ArrayList<>();
        data.add(new Main1Model("楷书毛笔初学教程", "video/书法/楷书毛笔初学教程/", "https://vdposter.bdstatic.com/b721768946cefa60ccc81e58dc6a3f00.jpeg"));
        data.add(new Main1Model("行书偏旁技法速查", "video/书法/行书偏旁技法速查/", "https://c-ssl.duitang.com/uploads/blog/201501/04/20150104124539_Ge2YP.thumb.1000_0.jpeg"));
        data.add(new Main1Model("隶书练字课程", "video/书法/隶书练字课程/", "http://nimg.ws.126.net/?url=http%3A%2F%2Fdingyue.ws.126.net%2F2021%2F0801%2F91350c2aj00qx4dp80046c000u000l9c.jpg&thumbnail=650x2147483647&quality=80&type=jpg"));
        data.add(new Main1Model("笔画教程", "video/书法/笔画教程/", "https://img0.baidu.com/it/u=2718844845,249829677&fm=26&fmt=auto&gp=0.jpg"));
        return data;
    }
}
