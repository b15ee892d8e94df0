/*
 * Plain comment record with public fields and no behaviour; other code fills and reads it.
 */
package com.wellelin.property.mode;

/**
 * 评论
 * */
public class CommentMode {

    public int id;
    public int documentID;
    public int userID;
    public String userName;
    public String headImageUrl;
    public String comment;
    public long createTime;//毫秒

}
