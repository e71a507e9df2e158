/*
 * Acts as an in-memory image store. query answers with a single DATA column listing the paths in
 * PATHS, whatever the uri, projection, selection or order. The write methods change nothing.
 */
package com.selvirel.lrdj;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** The phone's photo album (MediaStore) as SelectPictureActivity reads it (tests add paths, then register it for MediaStore.AUTHORITY). */
public class PhoneAlbum extends ContentProvider {
    /**
     * Static, so it is shared by every instance and every test in the same run, and nothing here
     * clears it. An empty list gives an empty cursor.
     */
    public static final List<String> PATHS = new ArrayList<String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String p : PATHS) {
            c.addRow(new Object[]{p});
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports the PNG type, whatever it names.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
