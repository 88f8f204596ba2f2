/*
 * Creates the local SQLite schema the first time the database file is opened: a visitjournal table
 * and a punch table. Both tables are keyed by an integer time column, so two rows with the same
 * time value conflict.
 */
package com.ralvobex.crm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvetec.common.utlil.LogUtil;

public class CrmSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Default schema version used by the two-argument constructor.
     */
    private static Integer version = 1;

    public CrmSQLiteOpenHelper(Context context, String name) {
        this(context, name, version);
    }

    public CrmSQLiteOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public CrmSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.e("onCreate");
        String sql = "create table visitjournal(time integer primary key, userid varchar(50) not null, recordid integer, customername text, content text, trouble text, collaborators text, joinuserids text, journaltype integer)";
        db.execSQL(sql);
        String sql_punch = "create table punch(time integer primary key, jounalid integer, address varchar(200), imgPaths text, latitue real, longtitue real)";
        db.execSQL(sql_punch);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs the two versions, so opening with a higher version leaves the existing tables
        // as they were.
        LogUtil.e("old:" + oldVersion + " new:" + newVersion);
    }

}
