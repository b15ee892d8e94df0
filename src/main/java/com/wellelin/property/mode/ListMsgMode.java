/*
 * Document or project record that Gson fills (the key documentName maps to title) and that is
 * passed between Android components as a Parcelable. createTime and finishDate are read as numbers
 * whose first eight digits are grouped four, two and two for display. The results are cached in
 * transient fields. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, or every field after a mismatch is read wrongly.
 */
package com.wellelin.property.mode;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 上面的某天分组的某个文件对象
 * */
public class ListMsgMode implements Parcelable {
    @SerializedName("documentName")
    public String title;

    public long createTime;

    public String id;

    public String documentDesc;

    public String documentContent;

    public String documentCode;

    public String categoryName;
    public String categoryCode;
    public int categoryID;

    /**
     * 非数据对象字段
     * */
    private transient String time;
    private transient String finishTime;

    public String getTime() {
        // Computed once and then reused; createTime changes made after the first call are not
        // reflected.
        if(TextUtils.isEmpty(time)){
            // Only the first eight digits are used. For example, 12345678 gives "1234-56-78", and
            // 1234567890 also gives "1234-56-78".
            String s=""+createTime;
            // Values with fewer than eight characters, including 0, fall back to all zeros and
            // display as "0000-00-00".
            if(s==null || s.length()<8){
                s="00000000";
            }
            time=s.substring(0,4)+"-"+s.substring(4,6)+"-"+s.substring(6,8);
        }
        return time;
    }

    public String getFinishTime() {
        // Same formatting as getTime, applied to finishDate and cached separately.
        if(TextUtils.isEmpty(finishTime)){
            String s=""+finishDate;
            if(s==null || s.length()<8){
                s="00000000";
            }
            finishTime=s.substring(0,4)+"-"+s.substring(4,6)+"-"+s.substring(6,8);
        }
        return finishTime;
    }

    /**
     * Returns a category label, not the numeric id. categoryID values 1 to 6 map to positions 0 to
     * 5.
     */
    public String getCategoryID() {
        String[] type=new String[]{"企业产股权","企业增资扩股","股权","增资","实物资产","网络竞价"};
        int index=categoryID-1;
        // Values below 1 clamp to the first label and values above 6 clamp to the last. For
        // example, categoryID 9 gives index 8, which is clamped to 5.
        if(index<0){
            index=0;
        }else if(index>=type.length){
            index=type.length-1;
        }
        return type[index];
    }

    public long projectID;

    public String projectCode;

    public String projectName;

    public String taxPrice;
    public long finishDate;

    public String projectStatus;

    public long actionTime;
    public String action;
    public String createby;//创建人
    public String actionBy;//操作人
    public String documentRealName;//文件名称
    public String documentPath;

    public String imagePath;

    public String htmlPath;

    public int isAttention;//0未关注，1.关注
    public int isRead;//0未读，1.已读


    public ListMsgMode() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; strings and numbers must line
     * up one for one.
     */
    protected ListMsgMode(Parcel in) {
        title = in.readString();
        createTime = in.readLong();
        id = in.readString();
        documentDesc = in.readString();
        documentContent = in.readString();
        documentCode = in.readString();
        categoryName = in.readString();
        categoryCode = in.readString();
        categoryID = in.readInt();
        projectID = in.readLong();
        projectCode = in.readString();
        projectName = in.readString();
        taxPrice = in.readString();
        finishDate = in.readLong();
        projectStatus = in.readString();
        actionTime = in.readLong();
        action = in.readString();
        createby = in.readString();
        actionBy=in.readString();
        documentRealName = in.readString();
        documentPath = in.readString();
        imagePath = in.readString();
        htmlPath = in.readString();
        isAttention = in.readInt();
        isRead = in.readInt();
    }

    /**
     * Android uses this static field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ListMsgMode> CREATOR = new Creator<ListMsgMode>() {
        @Override
        public ListMsgMode createFromParcel(Parcel in) {
            return new ListMsgMode(in);
        }

        @Override
        public ListMsgMode[] newArray(int size) {
            return new ListMsgMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(createTime);
        dest.writeString(id);
        dest.writeString(documentDesc);
        dest.writeString(documentContent);
        dest.writeString(documentCode);
        dest.writeString(categoryName);
        dest.writeString(categoryCode);
        dest.writeInt(categoryID);
        dest.writeLong(projectID);
        dest.writeString(projectCode);
        dest.writeString(projectName);
        dest.writeString(taxPrice);
        dest.writeLong(finishDate);
        dest.writeString(projectStatus);
        dest.writeLong(actionTime);
        dest.writeString(action);
        dest.writeString(createby);
        dest.writeString(actionBy);
        dest.writeString(documentRealName);
        dest.writeString(documentPath);
        dest.writeString(imagePath);
        dest.writeString(htmlPath);
        dest.writeInt(isAttention);
        dest.writeInt(isRead);
    }
}
