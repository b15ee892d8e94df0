/*
 * Reads, writes and deletes one file, named by the constructor's name, in the app's private files
 * directory. getString decodes the file's bytes, and setString encodes through setByte, both with
 * the platform default charset. Reads, writes and delete address the same file through
 * openFileInput, openFileOutput and getFilesDir.
 */
package com.wellelin.mylibrary;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 私有文件操作类
 */
public class PrivateFileUtils {


    private Context context;
    private String jsonName;


    public PrivateFileUtils(Context c, String name){
        context=c;
        jsonName=name;
    }


    /**
     * Returns null on any failure, including when the file has not been written yet, so null means
     * missing while "" means an empty file.
     */
    public String getString() {
        try (FileInputStream inStream
                    = context.openFileInput(jsonName)) {
            byte[] bytes = new byte[1024];
            // 先收集全部字节再解码，避免多字节字符被截断
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int len = 0;
            while ((len=inStream.read(bytes)) > 0){
                out.write(bytes,0,len);
            }
            return new String(out.toByteArray());
        }catch (Exception ex){
            return null;
        }

    }


    public void setString(String str){
        setByte(str.getBytes());
    }


    public byte[] getByte(){
        try (FileInputStream inStream
                    = context.openFileInput(jsonName)) {
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int len = 0;
            while ((len=inStream.read(bytes)) > 0){
                out.write(bytes,0,len);
            }
            return out.toByteArray();
        }catch (Exception ex){
            return null;
        }
    }


    /**
     * MODE_PRIVATE replaces the whole file rather than appending. Failures are only printed, so
     * the caller cannot tell that a write was lost.
     */
    public void setByte(byte[] bytes){
        try (FileOutputStream stream = context.openFileOutput(jsonName,Context.MODE_PRIVATE)) {
            stream.write(bytes);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public void delete(){
        // getFilesDir is the folder that openFileInput and openFileOutput use, so this removes the
        // same file.
        File f = new File(context.getFilesDir(),jsonName);
        if ( f.exists() ) {
            f.delete();
        }
    }

}
