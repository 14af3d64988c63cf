package com.dallatro.qweas.jianpan.entity;

/**
 * One row of the bundled wallpaper database; content is the picture address.
 */
public class DataModel {
    private final String content;

    public DataModel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
