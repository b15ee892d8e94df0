/*
 * City selection with an id and a name, kept in a static field and persisted as JSON in
 * CityMode.json. getMode loads it on first use and falls back to id 1 when nothing can be loaded,
 * so it never returns null. setMode replaces the instance and writes it; clear resets it so the
 * next getMode reloads or falls back. getLocaIcon picks one of three icons from the id.
 */
package com.wellelin.property.mode;

import android.content.Context;

import com.google.gson.Gson;
import com.wellelin.mylibrary.PrivateFileUtils;
import com.wellelin.property.R;

/**
 *  城市对象
 * */
public class CityMode {
    public int id;
    public String name;
    /**
     * 标志数据，非数据对象字段,参考baseRet
     * */
    public transient boolean isCheck;

    public CityMode(){}

    public CityMode(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getLocaIcon(){
        int[] imgs=new int[]{R.mipmap.img_icon1,R.mipmap.img_icon2,R.mipmap.img_icon3};
        // Ids below 1 clamp to the first icon, and larger ids cycle through the three. For
        // example, id 5 gives index 4, and 4 % 3 = 1 selects the second icon.
        int index=id-1;
        if(index<0){
            index=0;
        }
        return imgs[index%imgs.length];
    }

    private static final String jsonName="CityMode.json";
    private static CityMode mode;

    public static CityMode getMode(Context context) {
        if (mode == null) {
            try {
                PrivateFileUtils fileUtils = new PrivateFileUtils(context, jsonName);
                String json = fileUtils.getString();
                mode = new Gson().fromJson(json, CityMode.class);
            } catch (Exception e) {
            }

            // Fallback when the file is missing or unparseable; the default is kept in the cache
            // but not written to the file.
            if(mode==null){
                mode=new CityMode(1,"山东");
            }
        }
        return mode;
    }

    public static void setMode(Context mContext, CityMode user) {
        if (user != null) {
            mode=user;
            try {
                String json=new Gson().toJson(mode);
                PrivateFileUtils fileUtils = new PrivateFileUtils(mContext, jsonName);
                fileUtils.setString(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clear(Context mContext){
        mode=null;
        PrivateFileUtils fileUtils = new PrivateFileUtils(mContext, jsonName);
        fileUtils.delete();
    }
}
