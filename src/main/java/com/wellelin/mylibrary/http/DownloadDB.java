/*
 * SQLite helper that keeps one DownloadMode row per download in the database "BuLaDownloadDB".
 * Each query or write builds its own connection source and DAO and swallows any exception; the
 * list queries return null on failure. updateTask and deleteTask match rows by name with raw SQL.
 * clearData walks all rows and deletes those whose file no longer exists.
 */
package com.wellelin.mylibrary.http;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

@SuppressWarnings("ALL")
public class DownloadDB extends OrmLiteSqliteOpenHelper {

    public DownloadDB(Context context) {
        // Version 1 with an empty onUpgrade: raising the version would call onUpgrade, which does
        // nothing, so the table would keep its old columns.
        super(context, "BuLaDownloadDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // Builds the table from DownloadMode's ORMLite mapping. A failure is ignored, leaving
            // no table, so later queries fall into their catch blocks.
            TableUtils.createTable(connectionSource, DownloadMode.class);
        } catch (SQLException e) {
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }


    public List<DownloadMode> getTaskAll() {
        AndroidConnectionSource connectionSource = new AndroidConnectionSource(this);
        List<DownloadMode> data = null;
        try {
            Dao<DownloadMode, ?> dao = DaoManager.createDao(connectionSource, DownloadMode.class);
            data = dao.queryBuilder().query();
        } catch (Exception ex) {
        }
        return data;
    }

    public List<DownloadMode> getTaskOfName(String name) {
        AndroidConnectionSource connectionSource = new AndroidConnectionSource(this);
        List<DownloadMode> data = null;
        try {
            Dao<DownloadMode, ?> dao = DaoManager.createDao(connectionSource, DownloadMode.class);
            // Returns every row whose name column equals name: an empty list when none match, and
            // null when the query throws.
            data = dao.queryBuilder().where().eq("name", name).query();
        } catch (Exception ex) {
        }
        return data;
    }

    public void insertTask(DownloadMode task) {
        AndroidConnectionSource connectionSource = new AndroidConnectionSource(this);
        try {
            Dao<DownloadMode, ?> dao = DaoManager.createDao(connectionSource, DownloadMode.class);
            // Exceptions are dropped, so a failed insert is silent.
            dao.create(task);
        } catch (Exception ex) {
        }
        showTaskAll();
    }

    public void updateTask(DownloadMode task) {
        AndroidConnectionSource connectionSource = new AndroidConnectionSource(this);
        try {
            Dao<DownloadMode, ?> dao = DaoManager.createDao(connectionSource, DownloadMode.class);
            // Writes only currLen and total, both bound as strings, to every row with that name;
            // other fields of task are ignored.
            dao.updateRaw("update downloadtable set currLen=? , total=? where name=?",
                    "" + task.currLen, "" + task.total, task.name);
        } catch (Exception ex) {
        }
        showTaskAll();
    }

    public void deleteTaskAll() {
    }

    public void deleteTask(String name) {
        AndroidConnectionSource connectionSource = new AndroidConnectionSource(this);
        try {
            Dao<DownloadMode, ?> dao = DaoManager.createDao(connectionSource, DownloadMode.class);
            // Removes every row with that name.
            dao.executeRaw("delete from downloadtable where name=?", name);
        } catch (Exception ex) {
        }
        showTaskAll();
    }

    public void showTaskAll() {
    }

    public void clearData() {
        List<DownloadMode> modes = getTaskAll();
        // null when the query failed: there is nothing to check then
        for (int i = 0; modes != null && i < modes.size(); i++) {
            DownloadMode mode = modes.get(i);
            // mode.path must be non-null, since File's constructor throws on null.
            File file = new File(mode.path);
            if ( !file.exists() ){//不存在就删除纪录
                deleteTask(mode.name);
            }
        }

    }

}
