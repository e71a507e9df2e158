/*
 * Opens a bundled SQLite database of places and answers lookups of provinces, cities and areas.
 * The first construction copies place.db from the app's assets into the databases directory and
 * opens it directly. Later constructions open the existing file through PlaceHelper, whose create
 * and upgrade hooks are empty, so the schema always comes from the shipped file. If the copy
 * fails, the partial file is deleted and mdb stays null. Every query runs on the single connection
 * in mdb, which close releases. The hierarchy queries return lists of SearchComPlace, while the
 * ByID lookups return one bean or one name string.
 */
package com.selvirel.lrdj.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvirel.lrdj.beans.place.SearchComPlace;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.lib.tools.MyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作
 */
public class PlaceDao {
    /** 数据库名 **/
    private final static String PLACE_DB_NAME = "place.db";
    /** 数据库版本 **/
    private final static int PLACE_DB_VERSION = 1;
    private Context mContext;

    /** 数据库操作帮助类 **/
    private PlaceHelper mHelper;

    /** 数据库连接 **/
    private SQLiteDatabase mdb;

    /**
     * Opens place.db at PLACE_DB_VERSION. The copy path writes that same version into the file, so
     * neither empty hook is needed when the file is reopened.
     */
    private class PlaceHelper extends SQLiteOpenHelper {

        public PlaceHelper(Context context) {
            super(context, PLACE_DB_NAME, null, PLACE_DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

    public PlaceDao(Context context) {
        mContext = context;

        // The same file PlaceHelper opens by name.
        File DB = mContext.getDatabasePath(PLACE_DB_NAME);

        if (DB.exists()) {
            mHelper = new PlaceHelper(mContext);
            // A readable connection is enough, since every method here only runs queries.
            mdb = mHelper.getReadableDatabase();
        } else {

            InputStream mInput;
            FileOutputStream mOutput;
            try {
                // 首次使用时从 assets 复制数据库
                mInput = context.getAssets().open(PLACE_DB_NAME);
                // The databases directory may not exist yet on first launch, so parent directories
                // are created before the output stream is opened.
                DB.getParentFile().mkdirs();
                mOutput = new FileOutputStream(DB);

                // CopyDB closes both streams once the copy completes.
                CopyDB(mInput, mOutput);

                // This opens the file directly instead of through PlaceHelper, so mHelper stays
                // null on this path, and close() allows for that.
                mdb = SQLiteDatabase.openOrCreateDatabase(DB, null);
                // Stamping version 1 means a later PlaceHelper open sees a matching version rather
                // than version 0, so it calls neither onCreate nor onUpgrade.
                mdb.setVersion(PLACE_DB_VERSION);

            } catch (FileNotFoundException e1) {

                MyLog.log("error", "FileNotFoundException");
                e1.printStackTrace();
                // Deleting the partial file makes the next construction take the copy path again
                // instead of opening it through the helper.
                DB.delete();
                UmengAnalyticsTools.umengMobclickAgentReportError(context, e1
                        .fillInStackTrace());
            } catch (IOException e) {

                e.printStackTrace();
                MyLog.log("error", "IOException");
                DB.delete();
                UmengAnalyticsTools.umengMobclickAgentReportError(context, e
                        .fillInStackTrace());
            }
        }

    }

    /**
     * Reads 1024-byte chunks until read returns 0 or less, writing exactly the bytes read each
     * time, then closes both streams.
     */
    public void CopyDB(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        // ---------复制文件函数---------
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        inputStream.close();
        outputStream.close();

    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Either field may be null: mHelper on the copy path, and mdb as well when the copy
        // failed.
        try {
            if (mdb != null) {
                mdb.close();
            }
            if (mHelper != null) {
                mHelper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e
                    .fillInStackTrace());
        }
    }

    /**
     * 查询所有省份
     */
    public List<SearchComPlace> findAllProvince() {

        // Provinces are the rows whose parent id is 0, ordered by area_id ascending.
        String sql = "select * from lrdj08_basic_area where area_pid = 0 order by area_id asc";
        List<SearchComPlace> ls = new ArrayList<SearchComPlace>();
        // mdb is null if the first-run copy failed, and then this call throws
        // NullPointerException; the same holds for every query below.
        Cursor cursor = mdb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SearchComPlace place = new SearchComPlace();

            int idIdx = cursor.getColumnIndexOrThrow("area_id");
            place.setArea_id(cursor.getString(idIdx));

            int nameIdx = cursor.getColumnIndexOrThrow("area_name");
            place.setArea_name(cursor.getString(nameIdx));

            int pidIdx = cursor.getColumnIndexOrThrow("area_pid");
            place.setArea_pid(cursor.getString(pidIdx));
            ls.add(place);
        }
        cursor.close();

        return ls;
    }

    /**
     * 根据省份id查询城市
     */
    public List<SearchComPlace> findAllCityByProvinceID(String provinceID) {
        // This query is identical to the one in findAllAreaByCityID: each level is found by
        // matching area_pid to the parent's area_id.
        String sql = "select * from lrdj08_basic_area where area_pid=?;";
        List<SearchComPlace> ls = new ArrayList<SearchComPlace>();
        // String.valueOf on a null String yields the text "null", so a null id matches rows whose
        // parent is the literal "null".
        Cursor cursor = mdb.rawQuery(sql, new String[] { String.valueOf(provinceID) });
        while (cursor.moveToNext()) {
            SearchComPlace place = new SearchComPlace();

            int idIdx = cursor.getColumnIndexOrThrow("area_id");
            place.setArea_id(cursor.getString(idIdx));

            int nameIdx = cursor.getColumnIndexOrThrow("area_name");
            place.setArea_name(cursor.getString(nameIdx));

            int pidIdx = cursor.getColumnIndexOrThrow("area_pid");
            place.setArea_pid(cursor.getString(pidIdx));
            ls.add(place);
        }
        cursor.close();

        return ls;
    }

    /**
     * 根据城市查询区域
     */
    public List<SearchComPlace> findAllAreaByCityID(String cityID) {
        String sql = "select * from lrdj08_basic_area where area_pid=?;";
        List<SearchComPlace> ls = new ArrayList<SearchComPlace>();
        Cursor cursor = mdb.rawQuery(sql, new String[] { String.valueOf(cityID) });
        while (cursor.moveToNext()) {
            SearchComPlace place = new SearchComPlace();

            int idIdx = cursor.getColumnIndexOrThrow("area_id");
            place.setArea_id(cursor.getString(idIdx));

            int nameIdx = cursor.getColumnIndexOrThrow("area_name");
            place.setArea_name(cursor.getString(nameIdx));

            int pidIdx = cursor.getColumnIndexOrThrow("area_pid");
            place.setArea_pid(cursor.getString(pidIdx));
            ls.add(place);
        }
        cursor.close();

        return ls;
    }

    /**
     * 根据id
     * 
     * @param Id
     */
    public SearchComPlace getPlaceBeanByID(String Id) {
        // This reads the region table, not lrdj08_basic_area like the list queries.
        String sql = "select * from  region where area_id=?";
        SearchComPlace place = null;
        Cursor cursor = mdb.rawQuery(sql, new String[] { String.valueOf(Id) });
        // With several matching rows the last one wins; with none, the method returns null.
        while (cursor.moveToNext()) {
            place = new SearchComPlace();

            int idIdx = cursor.getColumnIndexOrThrow("area_id");
            place.setArea_id(cursor.getString(idIdx));

            int nameIdx = cursor.getColumnIndexOrThrow("area_name");
            place.setArea_name(cursor.getString(nameIdx));

            int pidIdx = cursor.getColumnIndexOrThrow("area_pid");
            place.setArea_pid(cursor.getString(pidIdx));

        }
        cursor.close();

        return place;
    }

    /**
     * 根据id查询省份
     * 
     * @param provinceID
     */
    public String findProvinceByID(String provinceID) {
        String sql = "select * from province where provinceID = ?";
        // The result stays an empty string when no row matches or the query throws; with several
        // matches, the last row's value wins.
        String province = "";
        Cursor cursor = null;
        try {
            cursor = mdb.rawQuery(sql, new String[] { String.valueOf(provinceID) });
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int provinceIdx = cursor
                            .getColumnIndexOrThrow("province");
                    province = cursor.getString(provinceIdx);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on both the normal path and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return province;
    }

    /**
     * 根据id查询城市
     * 
     * @param cityID
     */
    public String findCityByID(String cityID) {
        String sql = "select * from city where cityID =?";
        // The result follows the same rules as findProvinceByID: empty when nothing matches or the
        // query fails, otherwise the last matching row.
        String city = "";
        Cursor cursor = null;
        try {
            cursor = mdb.rawQuery(sql, new String[] { String.valueOf(cityID) });
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int cityIdx = cursor.getColumnIndexOrThrow("city");
                    city = cursor.getString(cityIdx);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return city;
    }

    /**
     * 根据id查询地区
     * 
     * @param areaID
     */
    public String findAreaByID(String areaID) {
        String sql = "select * from area where areaID = ?";
        String area = "";
        Cursor cursor = null;
        try {
            cursor = mdb.rawQuery(sql, new String[] { String.valueOf(areaID) });
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // The column is read as "area". Cursor column lookup is case-sensitive,
                    // so the name must match the table exactly.
                    int areaIdx = cursor.getColumnIndexOrThrow("area");
                    area = cursor.getString(areaIdx);
                }
            }
            // The cursor is closed and set to null inside the try, so finally does not close it a
            // second time.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught here, so other runtime failures propagate to
            // the caller, unlike in the province and city lookups.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return area;
    }

}
