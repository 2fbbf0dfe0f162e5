/*
 * SQLiteOpenHelper for the cache database, which holds one table with a text primary-key id plus
 * content and time columns. SQLite calls onCreate the first time the file is opened and onUpgrade
 * when DB_VERSION rises. The upgrade drops the table and rebuilds it, so every cached row is lost.
 */
package com.ellator.exclusive.movie.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * DB辅助类
 *
 */
public class DataCacheHelper extends SQLiteOpenHelper {
    /**
     * 创建缓存表的sql语句
     */
    private String createCacheTableSql(){
        // Produces a statement that creates dataCache with _dataId as a non-null text primary key
        // and _cacheContent and _cacheTime as text columns.
        StringBuffer sbCreateTable = new StringBuffer();
        sbCreateTable.append(" CREATE TABLE ")
                .append(DataBaseContanst.TABLE_NAME)
                .append("( ")
                .append(DataBaseContanst.CACHE_ID).append(" TEXT PRIMARY KEY NOT NULL, ")
                .append(DataBaseContanst.CACHE_CONTENT).append(" TEXT, ")
                .append(DataBaseContanst.CACHE_TIME).append(" TEXT ); ");
        return sbCreateTable.toString();
    }

    /**
     * 数据库常量
     */
    public class DataBaseContanst{
        public static final String TABLE_NAME = "dataCache";// 表名
        public static final String CACHE_ID = "_dataId";// 缓存数据ID
        public static final String CACHE_CONTENT = "_cacheContent";// 缓存内容
        public static final String CACHE_TIME = "_cacheTime";// 缓存时间
        /**
         * Raising this value makes SQLite run onUpgrade on databases already installed.
         */
        public static final int DB_VERSION = 1; // 数据库版本
        public static final String APP_DB_NAME = "movieAppCacheData.db"; // 数据库名称
    }

    public DataCacheHelper(Context context) {
        this(context, DataBaseContanst.APP_DB_NAME, DataBaseContanst.DB_VERSION);
    }

    public DataCacheHelper(Context context, String db_name, int db_vesion) {
        // Passing a null cursor factory makes SQLite use its default cursors.
        super(context, db_name, null, db_vesion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failure here is only logged, so opening still succeeds even if no table was created.
        try {
            db.execSQL(createCacheTableSql());// 执行建表SQL
            Log.v("Create Table", "Create Table t_user ok");
        } catch (Exception e) {
            Log.v("Create Table", "Create Table t_user err,table exists.");
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseContanst.TABLE_NAME);// 删除原来的表（如存在）
        onCreate(db);
    }

}
