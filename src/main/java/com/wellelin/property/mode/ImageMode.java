/*
 * Banner image entry from the image list response. getBannerMode wraps imageUrl in a BannerMode
 * and puts this object in its tag, so a handler can get the entry back.
 */
package com.wellelin.property.mode;

import com.wellelin.property.base.BannerMode;

/**
 * 首页轮播图片
 * */
public class ImageMode {
    public String documentID;
    public  long id;
    //图片地址
    public String imageUrl;
    //图片类型
    public String imageType;

    @Override
    public String toString() {
        return imageUrl;
    }

    public BannerMode getBannerMode() {
        BannerMode mode=new BannerMode(imageUrl);
        mode.tag=this;
        return mode;
    }
}
