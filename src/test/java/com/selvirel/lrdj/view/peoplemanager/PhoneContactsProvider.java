/*
 * Serves an in-memory list of contact phone rows through the ContentProvider query API, so code
 * that reads contacts gets them without a device. Tests add rows with add; every query then
 * returns all rows sorted by sort key and projected onto the requested columns, and all writes are
 * refused.
 */
package com.selvirel.lrdj.view.peoplemanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The phone's contacts as the contacts provider serves its phone-number rows (test double of com.android.contacts). */
public class PhoneContactsProvider extends ContentProvider {

    /**
     * One Object[] per contact, with fields in COLUMNS order.
     */
    private final List<Object[]> rows = new ArrayList<>();

    /** One contact with one number; sortKey is the name's pinyin, as the system's sort key. */
    public void add(String name, String number, String sortKey) {
        // Ids count from 1 in the order contacts are added; each id is reused as the contact id
        // and in the lookup key, and the photo id is always 0.
        long id = rows.size() + 1;
        rows.add(new Object[] {id, name, number, sortKey, id, 0L, "lookup" + id});
    }

    private static final String[] COLUMNS = {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY,
            Phone.CONTACT_ID, Phone.PHOTO_ID, Phone.LOOKUP_KEY};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The Uri, selection, arguments and sortOrder are ignored, so every query gets all rows; a
        // null projection means all columns.
        String[] cols = projection == null ? COLUMNS : projection;
        // Sorting a copy leaves the stored order, and so later ids, unchanged.
        List<Object[]> sorted = new ArrayList<>(rows);
        // Sorts case-insensitively by sort key, so the keys liu, sun and wang come out in that
        // order.
        sorted.sort(Comparator.comparing(r -> ((String) r[3]).toLowerCase()));
        MatrixCursor c = new MatrixCursor(cols);
        for (Object[] r : sorted) {
            Object[] out = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) {
                for (int j = 0; j < COLUMNS.length; j++) {
                    // A requested column that is not in COLUMNS stays null in every row.
                    if (COLUMNS[j].equals(cols[i])) out[i] = r[j];
                }
            }
            c.addRow(out);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // The same type is returned for every Uri.
        return Phone.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
