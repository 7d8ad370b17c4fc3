/*
 * Keeps one SQLiteOpenHelper and one writable database in static fields shared by every caller,
 * and runs the history table's insert, query, count and delete statements on them. open creates
 * each of them only when it is null, while close releases the helper and nulls both, so open must
 * come before any other call. Inserts cap the table at MAX_ITEM_COUNT rows by dropping the oldest
 * row.
 */
package com.veltato.cmcc.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// history数据库访问辅助类，直接负责历史记录条目的增删查
public class MyHistoryManager {
  // 字段键名
  public static final String KEY_ID = "_id";
  public static final String KEY_TIME = "scan_time";
  public static final String KEY_TYPE = "barcode_type";
  public static final String KEY_CONTENT = "content_short";
  public static final String KEY_CONTENT_ALL = "content_long";
  
  // 数据库属性
  private static final String DB_NAME = "data.db";  
  private static final String DB_TABLE = "history";
  private static final String DATABASE_CREATE = "create table history (" +
                                                                    "_id integer primary key autoincrement, " +
                                                                     KEY_TIME + " time not null, " +
                                                                     KEY_TYPE + " text not null, " +
                                                                     KEY_CONTENT + " text not null, " +
                                                                     KEY_CONTENT_ALL + " text not null);";
  
  /**
   * Upper bound on stored rows, enforced in addHistoryItem.
   */
  private static final int MAX_ITEM_COUNT = 20;
  
  private static DBHelper mDBHelper;
  private static SQLiteDatabase mDB;
  
  // 数据库open
  public static void open(Context c) {
    mDBHelper = (mDBHelper == null) ? new DBHelper(c) : mDBHelper;
    // A second call to open keeps the existing connection.
    mDB = (mDB == null) ? mDBHelper.getWritableDatabase(): mDB;
  }
  
  // 数据库close
  public static void close() {
    mDBHelper.close();
    mDBHelper = null;
    mDB = null;
  }
  
  public static void addHistoryItem(String time, String type, String content, String content_all) {
    mDB.execSQL("insert into " + DB_TABLE +
        " (" + KEY_TIME + ", " + KEY_TYPE + ", "+ KEY_CONTENT + ", " + KEY_CONTENT_ALL + ") " +
        "values (? ,?, ?, ?);",
        new String[]{time, type, content, content_all});
        Cursor c = mDB.rawQuery("select " + KEY_ID + " from " + DB_TABLE + ";", null);
          // When an insert brings the table to 21 rows, the row with the smallest _id (the oldest
          // under autoincrement) is deleted to return to 20; only one row is removed per insert.
          if (c.getCount() > MAX_ITEM_COUNT) {
                mDB.execSQL("delete from " + DB_TABLE + " where " + KEY_ID + " =(select min(" + KEY_ID + ") from " + DB_TABLE + ")");
          }
          c.close();
  }
  
  // 获取全部item
  public static Cursor getAllItems() {
    // Returns rows newest first; the caller owns the returned cursor and must close it.
    return mDB.rawQuery("select * from " + DB_TABLE + " order by " + KEY_ID + " desc;", 
                              null);
  }
  
  // 删除全部item
  public static void deleteAll() {
    mDB.execSQL("delete from " + DB_TABLE + ";");
  }
  
  public static void delete(long id) {
    mDB.execSQL("delete from " + DB_TABLE + " where " + KEY_ID + "=" + id + ";");
  }
  
  // 用于外部统计表内记录数量
  public static int Count() {
    // Counts rows by loading every _id into a cursor and reading its size.
    Cursor c = mDB.rawQuery("select " + KEY_ID + " from " + DB_TABLE + ";", null);
    int count = c.getCount();
    c.close();
    return count;
  }
  
  // 数据库辅助类，用于创建以及更新数据库表
  private static class DBHelper extends SQLiteOpenHelper {
    public DBHelper(Context context) {
      // Schema version 1; raising it makes onUpgrade drop the table and recreate it empty, which
      // loses all history.
      super(context, DB_NAME, null, 1);
    }
    
    public void onCreate(SQLiteDatabase db) {
      db.execSQL(DATABASE_CREATE);
    }
    
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
      onCreate(db);
    }
  }
}
