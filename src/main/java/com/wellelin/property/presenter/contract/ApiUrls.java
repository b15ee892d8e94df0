/*
 * Holds the server endpoint URLs as static strings; all but Law are the Host base plus a fixed
 * path, so pointing Host elsewhere moves them together.
 */
package com.wellelin.property.presenter.contract;

public class ApiUrls {

    // addresses come from JVM system properties (wellelin.host, wellelin.law); default: the given server
    public final static String Host = System.getProperty("wellelin.host", "http://203.0.113.10:8080");

    /**
     * Law reads its own property instead of deriving from Host, then appends /index.html; every
     * constant here is fixed when the class is first initialized, so the properties must be set
     * before any code touches ApiUrls, and later changes have no effect.
     */
    public final static String Law = System.getProperty("wellelin.law", "http://203.0.113.10:8082") + "/index.html";
    /**
     * FileHost ends in path= so a caller appends the file path as the query value, e.g. FileHost +
     * "a.doc" gives Host + "/app/templateDownLoad?path=a.doc"; any encoding of the path is up to
     * the caller.
     */
    public final static String FileHost = Host + "/app/templateDownLoad?path=";

    /**
     * GetDetails and GetWordList hold the same URL, so both request the same endpoint.
     */
    public final static String GetDetails = Host + "/app/document/queryProjectAndDocument";

    //数据接口
    public final static String GetWordList = Host + "/app/document/queryProjectAndDocument";
    public final static String GetWordTitle = Host + "/app/document/getDocumentTitle";
    //登录
    public final static String Login = Host + "/app/user/login";
    //注册
    public final static String RegisterUser = Host + "/app/user/registerUser";
    //验证码登录
    public final static String CodeLogin = Host + "/app/user/telQuickLogin";
    //验证码
    public final static String SmsCode = Host + "/app/user/smsToLogin";
    //修改用户信息
    public final static String UpdateUserInfo = Host + "/app/user/updateUserInformation";
    //修改头像
    public final static String UpdateIcon = Host + "/app/addTemplateUpLoadHeadImage";
    //检测版本
    public final static String UpdateApp = Host + "/app/appNeedUpLoad";
    //获取图片源
    public final static String GetImageList = Host + "/imageSource/queryImageList";
    //关注
    public final static String Atten = Host + "/documentUserRelation/document/insertDocumentUserRelation";
    //关注查询
    public final static String IsAtten = Host + "/documentUserRelation/document/queryProjectAndDocument";
    //获取阅读数
    public final static String ReadNumb = Host + "/documentUserRelation/document/queryDocumentUserRelationCountsByID";
    //获取评论列表
    public final static String GetCommentList = Host + "/documentComment/document/queryDocumentCommentList";
    //发布评论
    public final static String SendComment = Host + "/documentComment/document/insertDocumentComment";
    //获取未读消息数
    public final static String GetMsgNumb = Host + "/message/queryMessageCounts";
    //消息列表
    public final static String GetMsgList = Host + "/message/queryMessageByUser";
    //消息详情
    public final static String GetMsgDetails = Host + "/message/queryMessageByID";
    //更新消息
    public final static String UpdateMessage = Host + "/message/updateMessage";
    //发送邮箱
    public final static String SendEmail = Host + "/email/sendEmail";
    //获取微信验证码
    public final static String SendWChatCode = Host + "/wechat/getWebChatToken";
}
