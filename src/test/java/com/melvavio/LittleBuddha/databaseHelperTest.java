/*
 * Robolectric tests of databaseHelper's students, gsm and settings tables. Each test gets a new
 * helper from open and has it closed by close. The row counts assume every test starts with only
 * the two seeded settings rows. Results are read through first, which returns one column of the
 * first row and closes the cursor, and through rows, which counts a table's rows on the readable
 * database.
 */
package com.melvavio.LittleBuddha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class databaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private databaseHelper db;

    @Before
    public void open() {
        db = new databaseHelper(context);
    }

    @After
    public void close() {
        db.close();
    }

    /** The column of the cursor's first row, or null when it has none; closes the cursor. */
    private static String first(Cursor cursor, String column) {
        try (cursor) {
            // moveToFirst is false on an empty cursor, so a missing key gives null rather than an
            // exception.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        }
    }

    private long rows(String table) {
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table);
    }

    @Test
    public void newDatabaseHasTablesAndEmptySeededSettings() {
        assertEquals(0, rows("students"));
        assertEquals(0, rows("gsm"));
        // A new database holds two settings rows, mobile and lastUpdate, each with an empty string
        // as its value.
        assertEquals(2, rows("settings"));
        assertEquals("", first(db.getSettings("mobile"), "value"));
        assertEquals("", first(db.getSettings("lastUpdate"), "value"));
        assertTrue(context.getDatabasePath("gps.db").exists());
    }

    @Test
    public void insertStudentAddsThenRenamesSameUuid() {
        db.insertStudent("u1", "Ann");
        // A second insert with the same uuid keeps the count at 1 and replaces the name with Bea.
        db.insertStudent("u1", "Bea");
        assertEquals(1, rows("students"));
        assertEquals("Bea", first(db.getStudent("u1"), "name"));
    }

    @Test
    public void getStudentsListsAllAndGetStudentFindsByUuid() {
        db.insertStudent("u1", "Ann");
        db.insertStudent("u2", "Ben");
        try (Cursor all = db.getStudents()) {
            assertEquals(2, all.getCount());
        }
        assertEquals("Ben", first(db.getStudent("u2"), "name"));
        assertEquals(null, first(db.getStudent("u3"), "name"));
    }

    @Test
    public void deleteStudentRemovesAndCountsRows() {
        db.insertStudent("u1", "Ann");
        db.insertStudent("u2", "Ben");
        assertEquals(1, (int) db.deleteStudent("u1"));
        // The second delete of u1 matches no row, so it returns 0.
        assertEquals(0, (int) db.deleteStudent("u1"));
        assertEquals(null, first(db.getStudent("u1"), "name"));
        assertEquals(1, rows("students"));
    }

    @Test
    public void insertGsmAddsThenOverwritesSameMobile() {
        db.insertGSM("555", "Home", "10:00", "ok");
        // The same mobile is stored again, so the table still has one row and the remark becomes
        // late.
        db.insertGSM("555", "Work", "11:00", "late");
        assertEquals(1, rows("gsm"));
        assertEquals("late", first(db.getGSM("555"), "remark"));
    }

    @Test
    public void getGsmFindsByMobileOnly() {
        db.insertGSM("555", "Home", "10:00", "ok");
        assertEquals("Home", first(db.getGSM("555"), "title"));
        assertEquals(null, first(db.getGSM("777"), "title"));
    }

    @Test
    public void settingsAreReadAddedAndUpdated() {
        db.insertSettings("colour", "red");
        assertEquals("red", first(db.getSettings("colour"), "value"));
        assertTrue(db.updateSettings("mobile", "555"));
        assertEquals("555", first(db.getSettings("mobile"), "value"));
        assertFalse(db.updateSettings("size", "big"));
        assertEquals(null, first(db.getSettings("size"), "value"));
    }
}
