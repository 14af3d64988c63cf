package com.dallatro.qweas.jianpan.entity;

/**
 * One row of Main2Adapter: a title, its author and a picture address.
 */
public class Main2Model {
    private final String title;
    private final String author;
    private final String picture;

    public Main2Model(String title, String author, String picture) {
        this.title = title;
        this.author = author;
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getPicture() {
        return picture;
    }
}
