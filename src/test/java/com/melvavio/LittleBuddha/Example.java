/*
 * Robolectric test that stores two students, one gsm row and a new value for the seeded mobile
 * setting through databaseHelper, then prints the students, that gsm row and that setting to
 * standard output. Nothing is asserted, so it checks only that these calls run without throwing.
 */
package com.melvavio.LittleBuddha;

import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part: hands databaseHelper a Context, stores a few rows and prints them back. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        databaseHelper db = new databaseHelper(RuntimeEnvironment.getApplication());
        db.insertStudent("a1", "Ann");
        db.insertStudent("b2", "Ben");
        db.insertGSM("5550100", "Home", "10:00", "ok");
        db.updateSettings("mobile", "5550100");
        print(db.getStudents(), "uuid", "name");
        print(db.getGSM("5550100"), "mobile", "title", "time", "remark");
        print(db.getSettings("mobile"), "parameter", "value");
        db.close();
    }

    private static void print(Cursor cursor, String... columns) {
        // Try-with-resources closes each cursor once all its rows are printed.
        // getColumnIndexOrThrow throws if a listed column is not in the cursor. The trim drops the
        // trailing space left after the last column.
        try (cursor) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (String column : columns) {
                    row.append(column).append('=').append(cursor.getString(cursor.getColumnIndexOrThrow(column))).append(' ');
                }
                System.out.println(row.toString().trim());
            }
        }
    }
}
