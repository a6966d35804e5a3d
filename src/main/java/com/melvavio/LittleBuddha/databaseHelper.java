/*
 * Stores students, phone entries and key-value settings in a local SQLite file named gps.db,
 * creating the three tables on first open. Each method asks the helper for a writable database and
 * then works on it. The insertStudent and insertGSM methods act as upserts: they update rows
 * matching the key and insert only when nothing matched. The getters return raw cursors that the
 * caller must close. Settings rows are meant to be read with getSettings and changed with
 * updateSettings.
 */
package com.melvavio.LittleBuddha;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class databaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME="gps.db";

    public databaseHelper (Context ctxt){

        // Schema version 1 is passed here, so onCreate runs only when gps.db does not exist yet.
        super(ctxt,DATABASE_NAME,null,1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table students (id integer primary key autoincrement, " +
                "uuid varchar(20) not null, name varchar(50) not null )");
        db.execSQL("create table gsm (id integer primary key autoincrement, " +
                "mobile varchar(10) not null, title varchar(50) not null, " +
                "time varchar(20) not null, remark vachar(20) not null )");
        db.execSQL("create table settings (id integer primary key autoincrement, " +
                "parameter varchar(20) not null, " +
                "value varchar(100) not null)");
        // These seed rows mean updateSettings for mobile or lastUpdate finds a row on a fresh
        // database and returns true instead of false.
        db.execSQL("insert into settings(parameter,value) values('mobile','')");
        db.execSQL("insert into settings(parameter,value) values('lastUpdate','')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insertStudent(String uuid,String name){

        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues studentData= new ContentValues();
        studentData.put("uuid", uuid);
        studentData.put("name", name);
        // update the existing row, insert only when none matched
        int updated=db.update("students", studentData, "uuid=?",new String[]{uuid});
        if(updated==0){
            db.insert("students", null, studentData);
        }

    }

    public Cursor getStudents(){

        SQLiteDatabase db=this.getWritableDatabase();
        // SQLite matches table names without regard to case, so Students reads the students table.
        Cursor res= db.rawQuery("select * from Students",null);
        return res;
    }
    public Cursor getStudent(String uuid){

        SQLiteDatabase db=this.getWritableDatabase();
        Cursor res= db.rawQuery("select * from Students where uuid=?",new String[]{uuid});
        return res;
    }
    public Integer deleteStudent(String uuid){

        SQLiteDatabase db=this.getWritableDatabase();
        return db.delete("students","uuid=?",new String[]{uuid});

    }

    public Cursor getGSM(String mobile){

        SQLiteDatabase db=this.getWritableDatabase();

        // If several rows share a mobile number, limit 1 returns just one of them, with no order
        // given.
        Cursor res= db.rawQuery("select * from gsm where mobile=? limit 1",new String[]{mobile});

        return res;


    }
    public void insertGSM(String mobile,String title,String time, String remark){

        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues gsmData= new ContentValues();
        gsmData.put("mobile", mobile);
        gsmData.put("title", title);
        gsmData.put("time", time);
        gsmData.put("remark", remark);
        // This works like insertStudent but keys on mobile. Calling it twice with the same number
        // first inserts a row, because update returns 0, and then overwrites that row.
        int updated=db.update("gsm", gsmData, "mobile=?",new String[]{mobile});
        if(updated==0){
            db.insert("gsm", null, gsmData);
        }

    }

    public Cursor getSettings(String parameter){

        SQLiteDatabase db=this.getWritableDatabase();

        Cursor res= db.rawQuery("select * from settings where parameter=? limit 1",new String[]{parameter});

        return res;


    }

    public void insertSettings(String parameter,String value){

        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues settingsData= new ContentValues();
        settingsData.put("parameter", parameter);
        settingsData.put("value", value);
        // There is no duplicate check, so inserting an existing parameter adds a second row.
        // getSettings then returns only one of them, while updateSettings changes both.
        db.insert("settings", null, settingsData);
    }

    /**
     * Changes every row with this parameter. Returns false when no row has it, so nothing
     * changed.
     */
    public boolean updateSettings(String parameter,String value){

        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues settingsData= new ContentValues();

        settingsData.put("value", value);
        // update returns the number of rows changed, so 0 means the parameter has no row.
        if(db.update("settings", settingsData, "parameter=?",new String[]{parameter})==0)
            return false;
        else
            return true;

    }

}
