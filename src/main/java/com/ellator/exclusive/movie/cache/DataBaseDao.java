/*
 * Stores and fetches cached text records in one SQLite table keyed by id, through a single
 * DataCacheHelper that every instance shares. Each public method takes the DataBaseDao class lock,
 * gets the database from that helper and closes what it opened. insertCacheData first asks
 * isExistCacheData and then inserts or updates, so it acts as an upsert. isExistCacheData closes
 * only its cursor, which lets deleteDataById and insertCacheData call it while their own handle is
 * still open.
 */
package com.ellator.exclusive.movie.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ellator.exclusive.movie.cache.DataCacheHelper.DataBaseContanst;
import com.ellator.exclusive.movie.data.CacheData;

public class DataBaseDao {

    /**
     * 操作数据库的对象
     */
    private static DataCacheHelper dataBasehelper;


    /**
     *构造设置
     */
    public DataBaseDao(Context context) {
        // The helper is created once per process from the first caller's context; contexts passed
        // later are ignored.
        if(dataBasehelper == null){
            dataBasehelper = new DataCacheHelper(context);
        }
    }

    /**
     * 函数说明：关闭数据库
     *
     * @param db
     * @param c
     */
    public synchronized void close(SQLiteDatabase db, Cursor c) {
        if(c!=null){
            c.close();
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * Returns true only when a row with this id existed and the delete removed at least one row;
     * an unknown id returns false without deleting anything.
     */
    public boolean deleteDataById(String id) {
        synchronized (DataBaseDao.class) {
            // Closing db in finally closes the helper's shared connection, so every instance holds
            // the class lock while it uses it.
            SQLiteDatabase db = dataBasehelper.getReadableDatabase();
            try {
                // Java monitors are reentrant, so this nested call can take the class lock again
                // without blocking.
                if(isExistCacheData(id)){
                    return db.delete(DataBaseContanst.TABLE_NAME, DataBaseContanst.CACHE_ID + "=?", new String[]{id}) > 0;
                }
                return false;
            }  finally {
                close(db, null);
            }
        }
    }

    /**
     * Returns a CacheData filled from the matching row, or null when none exists; the id column is
     * the primary key, so at most one row can match.
     */
    public CacheData getCacheDataById(String id) {
        synchronized (DataBaseDao.class) {
            Cursor c = null;
            SQLiteDatabase db = dataBasehelper.getReadableDatabase();
            try {
                c = db.query(DataBaseContanst.TABLE_NAME, null, DataBaseContanst.CACHE_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
                //遍历返回结果
                if(null != c && c.getCount() != 0){
                    while (c.moveToNext()) {
                        CacheData cacheData = new CacheData();
                        cacheData.cacheID = c.getString(c.getColumnIndex(DataBaseContanst.CACHE_ID));
                        cacheData.cacheContent = c.getString(c.getColumnIndex(DataBaseContanst.CACHE_CONTENT));
                        cacheData.cacheTime = c.getString(c.getColumnIndex(DataBaseContanst.CACHE_TIME));
                        return cacheData;
                    }
                }else{
                    return null;
                }
            } finally {
                // Runs after the return value has been copied out of the cursor, so the returned
                // object stays usable.
                close(db, c);
            }
            return null;
        }
    }
    /**
     * 插入或更新缓存数据
     *
     * @return
     */
    public long insertCacheData(CacheData data) {
        synchronized (DataBaseDao.class) {
            long nCount = -1;
            if(data == null || data.cacheContent == null){
                return -1;
            }
            SQLiteDatabase db = dataBasehelper.getWritableDatabase();
            try {
                ContentValues cv = new ContentValues();
                cv.put(DataBaseContanst.CACHE_ID, data.cacheID);
                cv.put(DataBaseContanst.CACHE_CONTENT, data.cacheContent);
                cv.put(DataBaseContanst.CACHE_TIME, data.cacheTime);

                // Checks then writes as two steps, both under the class lock that every method
                // here holds.
                if(!isExistCacheData(data.cacheID)){
                    nCount = db.insert(DataBaseContanst.TABLE_NAME, null, cv);
                }else{
                    nCount = db.update(DataBaseContanst.TABLE_NAME, cv, DataBaseContanst.CACHE_ID+"=?",new String[]{data.cacheID});
                }
                if (nCount != -1) {
                    Log.e("插入数据库成功！", "插入数据库成功！");
                }
            }finally {
                close(db, null);
            }

            return nCount;
        }
    }

    /**
     * 根据id判断是否存在本地缓存数据
     * @param id
     * @return
     */
    public boolean isExistCacheData(String id){
        // A non-zero row count for the id means it is present.
        synchronized (DataBaseDao.class) {
            Cursor c = null;
            SQLiteDatabase db = dataBasehelper.getReadableDatabase();
            try {
                c =db.rawQuery("SELECT * FROM " + DataBaseContanst.TABLE_NAME+" where "+DataBaseContanst.CACHE_ID +"=?"
                        ,new String[]{id});
                if(null != c && c.getCount() != 0){
                    return true;
                }else{
                    return false;
                }
            }finally{
                if(c != null){
                    c.close();
                }
            }
        }
    }
}
