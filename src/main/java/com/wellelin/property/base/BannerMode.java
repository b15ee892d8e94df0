/*
 * Plain data holder for one banner slide; the one-argument constructor fills only the image field.
 */
package com.wellelin.property.base;

public class BannerMode {
    public String slide_id;
    public String slide_url;
    public String title;
    public String image;

    public Object tag;

    public BannerMode() {
    }

    public BannerMode(String url) {
        image = url;
    }
}
