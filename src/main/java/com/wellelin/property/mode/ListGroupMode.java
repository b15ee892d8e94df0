/*
 * Titled group with an icon resource and a list of ListMsgMode items. isNull treats a null list
 * and an empty list alike.
 */
package com.wellelin.property.mode;

import java.util.List;

/**
 * 上面的某天分组的文件列表
 * */
public class ListGroupMode {

    public int imgRes;

    public String title;

    public List<ListMsgMode> modeList;

    public boolean isNull(){
        return modeList==null || modeList.size()==0;
    }

    public ListGroupMode(){

    }

    public ListGroupMode(int imgRes, String title) {
        this.imgRes = imgRes;
        this.title = title;
    }
}
