/*
 * Message list entry. getTime formats createTime as epoch milliseconds into "yyyy-MM-dd HH:mm" in
 * the device's default time zone and caches the result in time.
 */
package com.wellelin.property.mode;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

/**
 * 消息列表对象
 */


public class MessageMode {
                public String messageTitle;
                public String messageContent;
                public long actionTime;
                public long isRead;
public long createTime;
    public long documentID;

    public long id;

    /**
     * Not transient, so a non-empty value that arrives in the JSON is returned as is instead of
     * being computed.
     */
    public String time;

    public String getTime() {
        if(TextUtils.isEmpty(time)){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            time = format.format(createTime);
        }
        return time;
    }

}
