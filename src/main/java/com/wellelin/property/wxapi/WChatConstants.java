package com.wellelin.property.wxapi;

/**
 * 微信开放平台配置
 */
public class WChatConstants {

    // Placeholder: the real app id is issued by the WeChat open platform.
    public static final String APP_ID = "wx0000000000000000";
}
