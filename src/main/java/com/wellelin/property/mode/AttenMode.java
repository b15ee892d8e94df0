/*
 * Plain record for one followed or read document entry, filled by Gson from the list that
 * AttenListPresenter requests.
 */
package com.wellelin.property.mode;

/**
* 关注
 * */
public class AttenMode {

    public long userID;
    public long documentID;
    public int isAttention;
    public int isRead;
    public String documentName;
    public String documentCode;
    public String categoryName;
    public long finishDate;
    public String taxPrice;

}
