/*
 * Pairs a mipmap resource id with a display title. getTab2Top returns a fresh three-entry list in
 * the order zt3, zt2, zt1.
 */
package com.dallatro.qweas.jianpan.entity;

import com.dallatro.qweas.jianpan.R;

import java.util.ArrayList;
import java.util.List;

public class Tab2Model {

    /**
     * Boxed Integer, so a null image could be stored, though getTab2Top passes a resource id for
     * each entry.
     */
    public Integer img;
    public String title;

    public Tab2Model(Integer img, String title) {
        this.img = img;
        this.title = title;
    }

    public static List<Tab2Model> getTab2Top() {
        List<Tab2Model> data = new ArrayList<>();
        data.add(new Tab2Model(R.mipmap.zt3, "书体坊禚效锋行草体"));
        data.add(new Tab2Model(R.mipmap.zt2, "文鼎特颜楷"));
        data.add(new Tab2Model(R.mipmap.zt1, "方正华隶简体"));
        return data;
    }

}
