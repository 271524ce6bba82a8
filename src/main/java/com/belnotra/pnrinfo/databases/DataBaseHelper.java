package com.belnotra.pnrinfo.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "IrailsData.db";
    public static final int DB_VERSION = 1;
    private Context context;
    public static String TABLE_PNRS = "PNRHistory";
    public static String COLUMN_ID = "id";
    public static String COLUMN_DATETIME = "SearchDate";
    public static String COLUMN_PNR = "PNRNo";
    private static String DB_PATH = "";

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION, null);
        this.context = context;
        // DB_PATH is static, so each new helper overwrites it. It must be set before
        // createDataBase, because checkDataBase builds the file path from it. It is the folder
        // where SQLiteOpenHelper keeps this database, so the check, the copy and the helper meet.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        try {
            // Copy errors are only logged, so construction still succeeds.
            createDataBase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();

        if (!dbExist) {
            // By calling this method and empty database will be created into
            // the default system path
            // of your application so we are going to be able to overwrite that
            // database with our database.
            this.getReadableDatabase();
            // Runs only when the file could not be opened, so existing saved history is not
            // replaced by the asset.
            copyDataBase();
        }

    }

    private void copyDataBase() throws IOException {
        // Open your local db as the input stream
        InputStream ins = context.getAssets().open("IrailsData.db");
        OutputStream out = null;
        try {
            // Open the empty db as the output stream
            out = new FileOutputStream(DB_PATH + DB_NAME);
            // Read until the end: available() and one read() need not give the whole file.
            byte[] b = new byte[8192];
            int length;
            while ((length = ins.read(b)) > 0) {
                out.write(b, 0, length);
            }
            out.flush();
        } finally {
            // Close the streams, also when the copy fails
            if (out != null) {
                out.close();
            }
            ins.close();
        }

    }

    /**
     * Any open failure, including a missing file, counts as no database.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Left empty because the tables come from the bundled asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so raising DB_VERSION would change nothing in the existing schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * True when at least one row has this exact PNRNo. Duplicate rows still give true.
     */
    public boolean isPNRExists(String pnrNo) {
        SQLiteDatabase database = getReadableDatabase();
        boolean isfound = false;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM " + TABLE_PNRS + " WHERE PNRNo=?", new String[]{pnrNo});
            if (cursor.getCount() == 0) {
                isfound = false;
            } else {
                isfound = true;
            }
        } catch (Exception ex) {
            // lookup failure is treated as "not found"
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isfound;
    }

    /**
     * Does no duplicate check of its own, and the insert result is not returned.
     */
    public void savePNRDetails(ContentValues cv) {
        SQLiteDatabase database = getWritableDatabase();
        database.insert(TABLE_PNRS, null, cv);
    }

    /**
     * Returns "" for an unknown code or a failed query. If several rows match, the last one read
     * wins.
     */
    public String getStationsName(String code) {
        SQLiteDatabase database = getReadableDatabase();
        String data = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT name_with_code FROM  AllStations WHERE code=?", new String[]{code});
            while (cursor.moveToNext()) {
                data = cursor.getString(cursor.getColumnIndex("name_with_code"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }
}
