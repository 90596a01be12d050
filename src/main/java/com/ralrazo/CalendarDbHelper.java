package com.ralrazo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.util.Log;

class CalendarDbHelper extends SQLiteOpenHelper
{
    // 데이터베이스 이름
    private static final String DB_NAME = "ZCalendar";
    // 데이터베이스 버전
    private static final int DB_VER = 14;
    // DB 인스턴스
    private static CalendarDbHelper instance;
    
    private CalendarDbHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VER);
    }
    
    /**
     * Synchronized so two threads calling at once cannot build two helpers for the same database.
     */
    public static synchronized CalendarDbHelper getInstance(Context context)
    {
        if (instance == null)
            instance = new CalendarDbHelper(context);
        
        return instance;
    }
    
    /**
     * 데이터베이스 생성
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE ALARM " +
                "(ID integer primary key autoincrement, " +
                "SID integer, " +
                "TIME integer, " +
                "SELECTED_IDX integer);");
        
        // 일정
        db.execSQL("CREATE TABLE SCHEDULE " +
                "(ID integer primary key autoincrement, " + // id
                "ANNY_YN integer, " +
                "DATEFR integer, " + // start date
                "DATETO integer, " + // end date
                "ALLDAY_YN integer, " + // all day
                "TITLE text, " + // 제목
                "DESC text, " + // description
                "LOCATION text, " + // 장소
                "HOLIDAY_YN integer, " + // 공휴일
                "REPEAT integer default(0), " + // 반복주기
                "REPEAT2 text, " + 
                "LUNAR_YN integer default(0), " + // 음력
                "COLOR integer, " + // 일정 색상
                "GCAL_ID integer, " + // 구글 캘린더 일정 아이디
                "REPEATEND integer default(0), " +
                "ICON integer default(0));");
        
        // 할일
        db.execSQL("CREATE TABLE TODO " +
                "(ID integer primary key autoincrement, " + 
                "DONE_YN integer, " + // 완료 여부
                "TITLE text, " + 
                "DESC text, " +
                "COLOR integer, "+
                "DUE_YN integer, " + 
                "DUEDATE integer, " + 
                "REGDATE integer);");
        
        // default holidays
        String[] holidays = new String[] {
               // 양력 기준 공휴일
                "-2208988800000/신정/0/1/4",
                "-2203891200000/삼일절/0/1/4",
                "-2198275200000/어린이날/0/1/4",
                "-2195510400000/현충일/0/1/4",
                "-2189462400000/광복절/0/1/4",
                "-2185228800000/개천절/0/1/4",
                "-2178057600000/크리스마스/0/1/4",
                "-2177625600000//1/1/4",
                
               // 음력 기준 명절
                "-2208988800000/설날/1/1/4",
                "-2208902400000//1/1/4",
                "-2200608000000/석가탄신일/1/1/4",
                "-2189548800000//1/1/4",
                "-2189462400000/추석/1/1/4",
                "-2189376000000//1/1/4",
                
                "-2200867200000/식목일/0/0/4",
                "-2198620800000/근로자의날/0/0/4",
                "-2198016000000/어버이날/0/0/4",
                "-2197411200000/스승의날/0/0/4",
                "-2184710400000/한글날/0/1/4",
                
               // 대체공휴일
                "1410307200000/대체공휴일/0/1/0",
                "1443484800000/대체공휴일/0/1/0",
                "1455062400000/대체공휴일/0/1/0",
                "1485734400000/대체공휴일/0/1/0",
                "1507248000000/대체공휴일/0/1/0",
                "1525651200000/대체공휴일/0/1/0",
                "1537920000000/대체공휴일/0/1/0",
                
        };
        
        // Each entry is split on '/' into start millis, title, lunar flag, holiday flag and REPEAT
        // code, and every row is all-day with its start equal to its end. For example, the entry
        // with flags 0/0/4 gives a solar, non-holiday row with REPEAT 4 and color BLACK.
        for (String d : holidays)
        {
            String[] s = d.split("/");
            int holiday = Integer.parseInt(s[3]);
            int color = (holiday != 0) ? Color.RED : Color.BLACK;
            
            ContentValues values = new ContentValues();
            values.put("ANNY_YN", 1);
            // The dates are put as strings, but the integer column affinity stores them as
            // integers, so the numeric WHERE clauses in onUpgrade can match them.
            values.put("DATEFR", s[0]); // start date
            values.put("DATETO", s[0]); // end date
            values.put("ALLDAY_YN", 1); // all day
            values.put("TITLE", s[1]); // 제목
            values.put("DESC", ""); // 설명
            values.put("HOLIDAY_YN", holiday); // 공휴일
            values.put("REPEAT", s[4]);
            values.put("REPEAT2", "0");
            values.put("LUNAR_YN", s[2]); // 음력 
            values.put("COLOR", color); // 공휴일은 빨간색, 아니면 검은색
            values.put("GCAL_ID", -1);
            values.put("ICON", 0);
            db.insert("SCHEDULE", null, values);
        }
    }
    
    /**
     * 데이터베이스 버전 업그레이드
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer)
    {
        // No block has an else, so an old database runs every later block in ascending order;
        // upgrading from 9 runs the blocks for 10, 11, 12, 13 and 14. New steps belong at the end
        // with the next version number.
        Log.d("ZCAL", "Upgrading database from version " + oldVer + " to " + newVer);
        
        if (oldVer < 2)
        {
            // 종일 일정의 종료 시간 조정
            db.execSQL("UPDATE SCHEDULE SET DATETO = DATETO - 86340000 " +
                    "WHERE HOLIDAY_YN=0 AND ALLDAY_YN=1");
            
            // 일정아이콘
            db.execSQL("ALTER TABLE SCHEDULE ADD COLUMN ICON integer default(0)");
        }
        
        // 개천절 날짜 수정
        if (oldVer < 4)
        {
            // Touches only rows whose start and end both equal the old value and whose holiday
            // flag is set; rows with other dates are left alone.
            db.execSQL("UPDATE SCHEDULE SET DATEFR=-2185228800000,DATETO=-2185228800000 " +
                    "WHERE DATEFR=-2184364800000 AND DATETO=-2184364800000 AND HOLIDAY_YN=1");
        }
        
        if (oldVer < 5)
        {
            // 일정이 없는 알람 삭제
            db.execSQL("DELETE FROM ALARM WHERE ID IN ( " +
                    "SELECT ALARM.ID FROM ALARM " +
                    "LEFT OUTER JOIN SCHEDULE ON ALARM.SID = SCHEDULE.ID " +
                    "WHERE SCHEDULE.ID IS NULL)");
            
            // 음력 일정의 알람시간 재계산
            Cursor c = db.rawQuery("SELECT ALARM.ID, ALARM.SELECTED_IDX, DATEFR " +
                    "FROM ALARM, SCHEDULE WHERE ALARM.SID = SCHEDULE.ID AND LUNAR_YN=1", null);
            if (c != null)
            {
                // On an empty result moveToFirst finds no row and isAfterLast is true, so the loop
                // body is skipped.
                c.moveToFirst();
                while (!c.isAfterLast())
                {
                    // The start date of each lunar schedule is passed as yearly (4) with fixed
                    // arguments 0, "0" and 1, along with the alarm's selected index.
                    long alarmTime = new RecurrenceCalculator().getNextAlarmTime(
                            c.getLong(c.getColumnIndex("DATEFR")), 0, 
                            4, "0", 
                            c.getInt(c.getColumnIndex("SELECTED_IDX")), 1);
                    
                    // Each alarm is updated by its own ID, so alarms that share one schedule each
                    // get a time from their own SELECTED_IDX.
                    db.execSQL("UPDATE ALARM SET TIME = " + alarmTime + " WHERE ID=" + 
                            c.getInt(c.getColumnIndex("ID")));
                    
                    c.moveToNext();
                }
            }
            
            c.close();
        }
        
        if (oldVer < 6)
        {
            // Repeats the version 5 orphan cleanup for databases upgrading from version 5, which
            // skip that block; when both blocks run, the second pass finds nothing to delete.
            db.execSQL("DELETE FROM ALARM WHERE ID IN ( " +
                    "SELECT ALARM.ID FROM ALARM " +
                    "LEFT OUTER JOIN SCHEDULE ON ALARM.SID = SCHEDULE.ID " +
                    "WHERE SCHEDULE.ID IS NULL)");
        }
        
        if (oldVer < 7)
        {
            // 반복 방식을 REPEAT2 컬럼으로 변환
            db.execSQL("UPDATE SCHEDULE SET ANNY_YN=0 WHERE ANNY_YN=1 AND REPEAT<>5");
            
            db.execSQL("ALTER TABLE SCHEDULE ADD COLUMN REPEAT2 text");
            // The remaps go in ascending order of the old code so that no row is converted twice:
            // old 4 becomes 3 only after the REPEAT=3 update has run, and old 5 becomes 4 only
            // after the REPEAT=4 update. In reverse order, an old 5 row would be rewritten by each
            // later update in turn.
            db.execSQL("UPDATE SCHEDULE SET REPEAT2='' WHERE REPEAT=0");
            db.execSQL("UPDATE SCHEDULE SET REPEAT2='1' WHERE REPEAT=1");
            db.execSQL("UPDATE SCHEDULE SET REPEAT2='1#' WHERE REPEAT=2");
            db.execSQL("UPDATE SCHEDULE SET REPEAT2='1#1' WHERE REPEAT=3");
            db.execSQL("UPDATE SCHEDULE SET REPEAT2='1#0', REPEAT=3 WHERE REPEAT=4");
            db.execSQL("UPDATE SCHEDULE SET REPEAT2='0', REPEAT=4 WHERE REPEAT=5");
            
            // 기념일 추가
            String[] holidays = new String[] {
                    "-2200867200000/식목일",
                    "-2198620800000/근로자의날",
                    "-2198016000000/어버이날",
                    "-2197411200000/스승의날",
                    "-2184710400000/한글날",
             };
             
             // These rows carry the same values as the matching non-holiday entries seeded in
             // onCreate, except the last one, whose holiday flag and color are changed by later
             // blocks.
             for (String d : holidays)
             {
                 String[] s = d.split("/");
                 ContentValues values = new ContentValues();
                 values.put("ANNY_YN", 1);
                 values.put("DATEFR", s[0]); // start date
                 values.put("DATETO", s[0]); // end date
                 values.put("ALLDAY_YN", 1); // all day
                 values.put("TITLE", s[1]); // 제목
                 values.put("DESC", ""); // 설명
                 values.put("HOLIDAY_YN", 0); // 공휴일
                 values.put("REPEAT", 4);
                 values.put("REPEAT2", "0");
                 values.put("LUNAR_YN", 0); // 음력 
                 values.put("COLOR", Color.BLACK); // 검은색
                 values.put("GCAL_ID", -1);
                 values.put("ICON", 0);
                 db.insert("SCHEDULE", null, values);
             }
        }
        
        // 한글날을 공휴일로 설정
        if (oldVer < 9)
        {
            // Matches on date, title and a cleared holiday flag, so it reaches the row inserted by
            // the version 7 block or an identical one.
            db.execSQL("UPDATE SCHEDULE SET HOLIDAY_YN=1 " +
                    "WHERE DATEFR=-2184710400000 AND DATETO=-2184710400000 AND HOLIDAY_YN=0 AND TITLE='한글날'");
        }
        
        if (oldVer < 10)
        {
            // 한글날 일정 색상 수정
            db.execSQL("UPDATE SCHEDULE SET COLOR=-65536 " +
                    "WHERE DATEFR=-2184710400000 AND DATETO=-2184710400000 AND HOLIDAY_YN=1 AND TITLE='한글날'");
            
            // 대체 공휴일 데이터 추가
            long[] data = new long[] {
                    1410307200000L,
                    1443484800000L,
                    1455062400000L,
                    1485734400000L,
                    1507248000000L,
                    1525651200000L,
                    1537920000000L,
            };
            
            // Uses the same seven dates as the last entries in onCreate's list, each stored as one
            // all-day holiday row.
            for (long d : data)
            {
                ContentValues values = new ContentValues();
                values.put("ANNY_YN", 1);
                values.put("DATEFR", d); // start date
                values.put("DATETO", d); // end date
                values.put("ALLDAY_YN", 1); // all day
                values.put("TITLE", "대체공휴일"); // 제목
                values.put("DESC", ""); // 설명
                values.put("HOLIDAY_YN", 1); // 공휴일
                values.put("REPEAT", 0);
                values.put("REPEAT2", "");
                values.put("LUNAR_YN", 0); // 음력 
                values.put("COLOR", Color.RED); // 빨간색
                values.put("GCAL_ID", -1);
                values.put("ICON", 0);
                db.insert("SCHEDULE", null, values);
                
            }
        }
        
        // 반복 종료 컬럼 추가
        if (oldVer < 11)
        {
            db.execSQL("ALTER TABLE SCHEDULE ADD COLUMN REPEATEND integer default(0)");
        }
        
        // 반복 종료 컬럼이 없는 경우 다시 추가, 이미 있으면 무시
        if (oldVer < 12)
        {
            try
            {
                // Upgrading from below 11 always ends up in the catch, because the version 11
                // block above has just added the column.
                db.execSQL("ALTER TABLE SCHEDULE ADD COLUMN REPEATEND integer default(0)");
            }
            catch (Exception e)
            {
            }
        }
        
        // 한글날 데이터가 있으면 공휴일로 수정, 없으면 추가
        if (oldVer < 13)
        {
            Cursor c = db.rawQuery("SELECT ID FROM SCHEDULE " +
                    "WHERE DATEFR=-2184710400000 AND DATETO=-2184710400000 AND TITLE='한글날'", null);
            
            // Only the first matching row is updated; any other rows with the same date and title
            // keep their values.
            if (c != null && c.getCount() > 0)
            {
                c.moveToFirst();
                db.execSQL("UPDATE SCHEDULE SET COLOR=-65536, HOLIDAY_YN=1 WHERE ID=" +
                        c.getInt(c.getColumnIndex("ID")));
            }
            else
            {
                // The inserted values match the seed row onCreate writes for this date.
                ContentValues values = new ContentValues();
                values.put("ANNY_YN", 1);
                values.put("DATEFR", "-2184710400000"); // start date
                values.put("DATETO", "-2184710400000"); // end date
                values.put("ALLDAY_YN", 1); // all day
                values.put("TITLE", "한글날"); // 제목
                values.put("DESC", ""); // 설명
                values.put("HOLIDAY_YN", 1); // 공휴일
                values.put("REPEAT", 4);
                values.put("REPEAT2", "0");
                values.put("LUNAR_YN", 0); // 음력 
                values.put("COLOR", Color.RED); // 빨간색
                values.put("GCAL_ID", -1);
                values.put("ICON", 0);
                db.insert("SCHEDULE", null, values);
            }
            
            c.close();
        }
        
        // 할일(TODO) 테이블 추가
        if (oldVer < 14)
        {
            db.execSQL("CREATE TABLE TODO " +
                    "(ID integer primary key autoincrement, " + 
                    "DONE_YN integer, " + // 완료 여부
                    "TITLE text, " + 
                    "DESC text, " +
                    "COLOR integer, "+
                    "DUE_YN integer, " + 
                    "DUEDATE integer, " + 
                    "REGDATE integer);");
        }
    }
}
