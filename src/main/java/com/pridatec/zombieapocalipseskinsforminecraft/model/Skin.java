/*
 * Holds one skin entry: an id plus front and sprite image URLs, set only through the
 * three-argument constructor and read through getters.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.model;

public class Skin {

    private String uid;
    private String url_front;
    private String url_sprite;

    public Skin() {
    }

    /**
     * Argument order is uid, then front URL, then sprite URL.
     */
    public Skin(String uid, String url_front, String url_sprite) {
        this.url_front = url_front;
        this.url_sprite = url_sprite;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl_front() {
        return url_front;
    }

    public String getUrl_sprite() {
        return url_sprite;
    }

}
