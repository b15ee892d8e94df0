/*
 * Maps one row of DownloadTable through ORMLite: a download's name, current and total length, url
 * and file path. DownloadManage also uses each instance as an identity key.
 */
package com.wellelin.mylibrary.http;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DownloadTable")
public class DownloadMode {

    @DatabaseField(columnName = "name")
    public String name;         //下载名字

    @DatabaseField(columnName = "currLen")
    public long currLen;        //当前下载数

    @DatabaseField(columnName = "total")
    public long total;          //总数

    @DatabaseField(columnName = "url")
    public String url;          //下载地址

    @DatabaseField(columnName = "path")
    public String path;         //存储路径


}
