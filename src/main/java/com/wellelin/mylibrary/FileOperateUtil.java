/*
 * Builds folder paths under a named app directory on external storage, creating each folder the
 * first time it is looked up, and offers small file helpers. init fills in dirName and packageName
 * on the shared singleton. getFolderPath joins getSDCard, getDirName and a subfolder chosen by
 * type. deleteDirFile and getDataSize act on the ERR, Cache, Tmp and GlideCache folders that
 * getFolderPath returns. The static helpers write text, resolve the app-private files directory,
 * make a directory and take a file name from a URL.
 */
package com.wellelin.mylibrary;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 存储路径：SD卡/dirName
 * root文件根目录 hint:缓存自动清除时不会删除
 * image系列用于存储与操作图片文件 hint:缓存自动清除时不会删除
 * video系列用于存储与操作视频文件 hint:缓存自动清除时不会删除
 * text系列用于存储与操作文本文件  hint:缓存自动清除时不会删除
 * err系列存储日志或错误  hint:可用于缓存清除
 * cache系列用于临时存储文件  hint:可用于缓存清除
 * tmp系列用于临时存储文件  hint:可用于缓存清除
 * glideCache系列用于glide的临时文件 hint:可用于缓存清除
 * netRes系列用于网络资源 hint:缓存自动清除时不会删除
 * Sound 声音 hint:缓存自动清除时不会删除
 */
public class FileOperateUtil {
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    public static volatile FileOperateUtil fileOperateUtil;
    /**
     * Empty until init runs; getDirName replaces an empty value with "temp" and stores it.
     */
    public String dirName = "";
    public String packageName = "";

    /**
     * Type codes passed to getFolderPath; any other int matches no case and yields the app root,
     * as ROOT does.
     */
    public final static int ROOT=0,TYPE_IMAGE=1,TYPE_THUMBNAIL=2,TYPE_VIDEO=3,TYPE_TEXT=4,
            TYPE_ERR=5,TYPE_Cache=6,TYPE_NetRes=7,TYPE_Sound=8,TYPE_Tmp=9,GlideCache=10;



    /**
     * Call this before any path lookup, otherwise getDirName falls back to "temp". packageName gets
     * the package name and dirName gets the given folder name.
     */
    public static void init(Context context,String dirName){
        // Goes through getInstance so the values land on the shared object that every later path
        // lookup reads.
        FileOperateUtil fileOperateUtil = FileOperateUtil.getInstance();
        fileOperateUtil.packageName =  context.getPackageName();
        fileOperateUtil.dirName = dirName;
    }

    /**
     * Double-checked locking: the outer test skips the lock once the object exists, and the inner
     * test stops two threads that both saw null from building two instances.
     */
    public static FileOperateUtil getInstance(){
        if (fileOperateUtil == null){
            synchronized (FileOperateUtil.class){
                if (fileOperateUtil == null){
                    fileOperateUtil = new FileOperateUtil();
                }
            }
        }
        return fileOperateUtil;

    }

    public String getAppDir(){
        // Example: with external storage at /sdcard and dirName "demo", this returns
        // "/sdcard/demo/". It always ends in a separator so that subfolder names can be appended.
        return getSDCard()+ File.separator+getDirName()+File.separator;
    }

    public String getDirName (){
        // Writes "temp" into the field, so every lookup made before init uses the same folder, and
        // a later init still replaces it.
        if (TextUtils.isEmpty(dirName)){
            dirName="temp";
        }
        return dirName;
    }

    public static String getSDCard(){
        return Environment.getExternalStorageDirectory().getPath();
    }



    /**
     * Every call also creates the folder and any missing parents if absent, and the returned path
     * ends with a separator. Example: TYPE_IMAGE gives getAppDir() + "Image/".
     */
    public String getFolderPath(int type){
        StringBuilder folderString = new StringBuilder();
        folderString.append(getAppDir());
        switch (type) {
            case ROOT:
                break;
            case TYPE_IMAGE:
                folderString.append("Image");
                folderString.append(File.separator);
                break;
            case TYPE_THUMBNAIL:
                folderString.append("Thumbnail");
                folderString.append(File.separator);
                break;
            case TYPE_VIDEO:
                folderString.append("Video");
                folderString.append(File.separator);
                break;
            case TYPE_TEXT:
                folderString.append("Text");
                folderString.append(File.separator);
                break;
            case TYPE_ERR:
                folderString.append("Err");
                folderString.append(File.separator);
                break;
            case TYPE_Cache:
                folderString.append("Cache");
                folderString.append(File.separator);
                break;
            case TYPE_NetRes:
                folderString.append("NetRes");
                folderString.append(File.separator);
                break;
            case TYPE_Sound:
                folderString.append("Sound");
                folderString.append(File.separator);
                break;
            case TYPE_Tmp:
                folderString.append("Temp");
                folderString.append(File.separator);
                break;
            case GlideCache:
                folderString.append("GlideCache");
                folderString.append(File.separator);
                break;
        }
        String path = folderString.toString();
        File file=new File(path);
        if ( ! file.exists()){
            // The mkdirs result is not checked, so the path is returned even when creation fails.
            file.mkdirs();
        }
        return path;
    }

    /**
     * Clears only the four folders marked as clearable; Image, Thumbnail, Video, Text, NetRes and
     * Sound are left alone.
     */
    public void deleteDirFile(){
        deleteDirFile(TYPE_ERR);
        deleteDirFile(TYPE_Cache);
        deleteDirFile(TYPE_Tmp);
        deleteDirFile(GlideCache);
    }

    /**
     * Deletes the entries directly inside the folder; File.delete fails on a non-empty
     * subdirectory, so nested folders that hold content stay.
     */
    public void deleteDirFile(int type){
        String dir = getFolderPath(type);
        File file = new File(dir);
        if(file.isDirectory()){
            File[] files = file.listFiles();
            for(File f:files){
                f.delete();
            }
        }
    }

    /**
     * Sums the same four folders that deleteDirFile() clears.
     */
    public long getDataSize(){
        long size = 0;
        size += getDataSize(TYPE_ERR);
        size += getDataSize(TYPE_Cache);
        size += getDataSize(TYPE_Tmp);
        size += getDataSize(GlideCache);
        return size;
    }
    /**
     * Counts only the lengths of entries directly in the folder; for a subdirectory, File.length
     * is not the size of its contents.
     */
    public long getDataSize(int type){
        long size = 0;
        String dir = getFolderPath(type);
        File file = new File(dir);
        if(file.isDirectory()){
            File[] files = file.listFiles();
            for(File f:files){
                size += f.length();
            }
        }
        return size;
    }

    /**
     * Replaces any existing file at path with the string encoded in the platform default charset.
     * Returns false on any exception, including a missing parent folder.
     */
    public static boolean textWrite(String path, String string) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            fileOutputStream.write(string.getBytes());
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    public static String getPrivatePath(Context context) {
        return getPrivateDir(context).getAbsolutePath();
    }

    public static File getPrivateDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * Uses mkdir, so only the last path segment is created; if a parent is missing, nothing is
     * made.
     */
    public static void makeDirs(String path) {
        File fs = new File(path);
        if (!fs.exists()) {
            fs.mkdir();
        }
    }

    /**
     * 根据url解析出文件名
     * @return 文件名
     */
    public static String getFileNameOfUrl(String url){
        String[] hashParts = url.split("#");
        if (hashParts.length >1){
            url = hashParts[0];
        }
        String[] queryParts = url.split("\\?");
        if (queryParts.length >1){
            url = queryParts[1];
        }
        String[] pathParts = url.split("/");
        return pathParts[pathParts.length-1];
    }
}
