package com.ralrazo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDao {
    /**
     * Used only to look up CalendarDbHelper; no database handle is kept between calls.
     */
    private Context context;

    public CalendarDao(Context context) {
        this.context = context;
    }


    /**
     * Writes every Schedule field, including ANNY_YN, HOLIDAY_YN and GCAL_ID, which updateSchedule
     * leaves alone. ID is not supplied, so the database assigns it. The result is the new row id
     * narrowed to int, or -1 when SQLiteDatabase.insert fails.
     */
    public int insertSchedule(Schedule schedule) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("ANNY_YN", schedule.getAnniversary());
        contentValues.put("DATEFR", schedule.getStartMillis());
        contentValues.put("DATETO", schedule.getEndMillis());
        contentValues.put("ALLDAY_YN", schedule.isAllDay());
        contentValues.put("TITLE", schedule.getTitle());
        contentValues.put("LOCATION", schedule.getLocation());
        contentValues.put("DESC", schedule.getNote());
        contentValues.put("HOLIDAY_YN", schedule.getHoliday());
        contentValues.put("REPEAT", schedule.getRepeat());
        contentValues.put("REPEAT2", schedule.getRepeatOption());
        contentValues.put("REPEATEND", schedule.getRepeatEnd());
        contentValues.put("LUNAR_YN", schedule.getLunar());
        contentValues.put("COLOR", schedule.getColor());
        contentValues.put("GCAL_ID", schedule.getGcalId());
        contentValues.put("ICON", schedule.getIcon());

        return insert("SCHEDULE", contentValues);
    }

    public int countTodos(String where) {
        Cursor cursor = query("TODO", where, null, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /**
     * An empty category adds no extra filter in the overload below.
     */
    public ArrayList<Schedule> getSchedules(int year, int month, int day, long duration) {
        return getSchedules(year, month, day, duration, "");
    }

    /**
     * When day is -1 the window is one whole month, and month is 1-based: month 3 runs from the
     * first of Calendar month index 2 to the first of index 3. Otherwise the window starts at the
     * given day and lasts duration milliseconds, so 86400000 covers one day. Any exception is
     * logged under the tag ZCAL, and the occurrences collected so far are still returned.
     */
    public ArrayList<Schedule> getSchedules(int year, int month, int day, long duration, String category) {
        ArrayList<Schedule> list = new ArrayList<Schedule>();
        Cursor cursor = null;

        try {
            long dateFrom;
            long dateTo;
            if (day == -1) {
                dateFrom = CalendarUtils.createCalendar(year, month - 1, 1).getTimeInMillis();
                dateTo = CalendarUtils.createCalendar(year, month, 1).getTimeInMillis();
            } else {
                dateFrom = CalendarUtils.createCalendar(year, month - 1, day).getTimeInMillis();
                dateTo = dateFrom + duration;
            }

            // Both window ends are converted once per call. Only the lunar yearly expander reads
            // them, for rows whose LUNAR_YN is not 0.
            int[] lunar = LunarCalendar.toLunarFields(dateFrom);
            int[] lunar_end = LunarCalendar.toLunarFields(dateTo);

            String sql = "";
            // A non-repeating row matches when it starts inside [dateFrom, dateTo), or when it
            // started earlier and ends at or after dateFrom. Repeating kinds 1 to 4 match on a
            // start at or before dateTo alone, and their expanders then decide which occurrences
            // fall inside the window.
            sql += "((REPEAT=0 AND DATEFR>='" + dateFrom + "' AND DATEFR<'" + dateTo + "')";
            sql += " OR (REPEAT=0 AND DATEFR< '" + dateFrom + "' AND DATETO>='" + dateFrom + "')";
            sql += " OR (REPEAT=1 AND DATEFR<='" + dateTo + "')";
            sql += " OR (REPEAT=2 AND DATEFR<='" + dateTo + "')";
            sql += " OR (REPEAT=3 AND DATEFR<='" + dateTo + "')";
            sql += " OR (REPEAT=4 AND DATEFR<='" + dateTo + "')";
            sql += ")";
            // category is appended as written, so it must be a complete boolean expression over
            // SCHEDULE columns.
            if (!category.equals("")) sql += "AND (" + category + ")";

            // Rows with a higher HOLIDAY_YN come first, then lower REPEAT kinds, then earlier
            // starts. The returned list keeps this order because each row's occurrences are
            // appended as a group.
            cursor = query(
                    "SCHEDULE",
                    sql,
                    "HOLIDAY_YN DESC, REPEAT ASC, DATEFR ASC",
                    null
            );

            if (cursor != null) cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // DATEFR and DATETO hold epoch milliseconds.
                Calendar cal_s = CalendarUtils.toCalendar(cursor.getLong(cursor.getColumnIndex("DATEFR")));
                Calendar cal_e = CalendarUtils.toCalendar(cursor.getLong(cursor.getColumnIndex("DATETO")));

                // Clearing HOUR_OF_DAY and MINUTE on both ends lets the day difference below count
                // calendar days rather than elapsed hours.
                cal_s.set(Calendar.HOUR_OF_DAY, 0);
                cal_s.set(Calendar.MINUTE, 0);
                cal_e.set(Calendar.HOUR_OF_DAY, 0);
                cal_e.set(Calendar.MINUTE, 0);

                // Days spanned, counting both ends. For example, a start on the 1st and an end on
                // the 3rd gives 2 + 1 = 3. The expanders read this back through getDayCount().
                int duration2 = (int) ((cal_e.getTimeInMillis() - cal_s.getTimeInMillis()) / (24 * 60 * 60 * 1000f)) + 1;

                // Unlike querySchedules, this mapping does not read LOCATION, DESC or GCAL_ID.
                Schedule schedule = new Schedule();
                schedule.setStartMillis(cursor.getLong(cursor.getColumnIndex("DATEFR")));
                schedule.setEndMillis(cursor.getLong(cursor.getColumnIndex("DATETO")));
                schedule.setDayCount(duration2);

                schedule.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                schedule.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
                schedule.setAnniversary(cursor.getInt(cursor.getColumnIndex("ANNY_YN")));
                schedule.setColor(cursor.getInt(cursor.getColumnIndex("COLOR")));
                schedule.setHoliday(cursor.getInt(cursor.getColumnIndex("HOLIDAY_YN")));
                schedule.setLunar(cursor.getInt(cursor.getColumnIndex("LUNAR_YN")));
                schedule.setAllDay(cursor.getInt(cursor.getColumnIndex("ALLDAY_YN")));

                schedule.setRepeat(cursor.getInt(cursor.getColumnIndex("REPEAT")));
                schedule.setRepeatOption(cursor.getString(cursor.getColumnIndex("REPEAT2")));
                schedule.setRepeatEnd(cursor.getLong(cursor.getColumnIndex("REPEATEND")));

                schedule.setIcon(cursor.getInt(cursor.getColumnIndex("ICON")));

                // REPEAT 0 adds the row itself. Kinds 1 to 4 add the copies their expander
                // returns, which may be none when no occurrence falls in the window.
                switch (schedule.getRepeat()) {
                    case 0:
                        list.add(schedule);
                        break;
                    case 1:
                        list.addAll(expandDaily(schedule, dateTo, dateFrom));
                        break;
                    case 2:
                        list.addAll(expandWeekly(schedule, dateTo, dateFrom));
                        break;
                    case 3:
                        list.addAll(expandMonthly(schedule, dateTo, dateFrom));
                        break;
                    case 4:
                        // For yearly rows, LUNAR_YN decides between solar and lunar dates.
                        if (schedule.getLunar() == 0) {
                            list.addAll(expandYearly(schedule, dateTo, dateFrom));
                        } else {
                            list.addAll(expandLunarYearly(schedule, dateTo, dateFrom, lunar_end, lunar));
                        }
                        break;
                    default:
                        break;
                }

                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception e) {
            // A REPEAT2 value that parseInt cannot read also lands here and ends the scan of the
            // remaining rows.
            if (cursor != null) cursor.close();
            Log.d("ZCAL", e.toString());
        }

        return list;
    }


    /**
     * Reads every SCHEDULE column and does not expand repeats or set the day count. Any ?
     * placeholders in where are bound from args in order.
     */
    public ArrayList<Schedule> querySchedules(String where, String order, String... args) {
        ArrayList<Schedule> list = new ArrayList<Schedule>();

        Cursor cursor = query("SCHEDULE", where, order, null, args);
        if (cursor != null) cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Schedule schedule = new Schedule();

            schedule.setId(cursor.getInt(cursor.getColumnIndex("ID")));
            schedule.setAnniversary(cursor.getInt(cursor.getColumnIndex("ANNY_YN")));
            schedule.setStartMillis(cursor.getLong(cursor.getColumnIndex("DATEFR")));
            schedule.setEndMillis(cursor.getLong(cursor.getColumnIndex("DATETO")));
            schedule.setAllDay(cursor.getInt(cursor.getColumnIndex("ALLDAY_YN")));
            schedule.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
            schedule.setLocation(cursor.getString(cursor.getColumnIndex("LOCATION")));
            schedule.setNote(cursor.getString(cursor.getColumnIndex("DESC")));
            schedule.setHoliday(cursor.getInt(cursor.getColumnIndex("HOLIDAY_YN")));

            schedule.setRepeat(cursor.getInt(cursor.getColumnIndex("REPEAT")));
            schedule.setRepeatOption(cursor.getString(cursor.getColumnIndex("REPEAT2")));
            schedule.setRepeatEnd(cursor.getLong(cursor.getColumnIndex("REPEATEND")));
            schedule.setLunar(cursor.getInt(cursor.getColumnIndex("LUNAR_YN")));
            schedule.setColor(cursor.getInt(cursor.getColumnIndex("COLOR")));
            schedule.setGcalId(cursor.getInt(cursor.getColumnIndex("GCAL_ID")));
            schedule.setIcon(cursor.getInt(cursor.getColumnIndex("ICON")));

            list.add(schedule);

            cursor.moveToNext();
        }

        cursor.close();

        return list;
    }

    /**
     * page is 1-based and null means no limit. Page 1 gives the limit "25" and page 3 gives
     * "50,25" (offset, then count), which is passed to SQLite unchanged.
     */
    public ArrayList<EventRecord> queryTodos(String where, String order, Integer page) {
        // page size of 25 rows
        String limit = null;
        if (page != null) {
            if (page == 1) {
                limit = "" + 25;
            } else {
                limit = (25 * (page - 1)) + "," + 25;
            }
        }

        ArrayList<EventRecord> list = new ArrayList<EventRecord>();

        // A null limit returns every matching row.
        Cursor cursor = query("TODO", where, order, limit);
        if (cursor != null) cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EventRecord et = new EventRecord();

            et.setId(cursor.getInt(cursor.getColumnIndex("ID")));
            et.setDone(cursor.getInt(cursor.getColumnIndex("DONE_YN")));
            et.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
            et.setDescription(cursor.getString(cursor.getColumnIndex("DESC")));
            et.setColor(cursor.getInt(cursor.getColumnIndex("COLOR")));
            et.setDue(cursor.getInt(cursor.getColumnIndex("DUE_YN")));
            et.setDueMillis(cursor.getLong(cursor.getColumnIndex("DUEDATE")));
            et.setRegMillis(cursor.getLong(cursor.getColumnIndex("REGDATE")));

            list.add(et);

            cursor.moveToNext();
        }

        cursor.close();

        return list;
    }

    /**
     * getWritableDatabase is called first, so the database is opened if it is not open, and then
     * closed along with its helper.
     */
    public void close() {
        CalendarDbHelper dbHelper = CalendarDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.close();
        dbHelper.close();
    }

    /**
     * seq is matched against the ID column. The result is true only when a row was removed. Alarms
     * whose SID points at it are left for deleteAlarmsBySid.
     */
    public boolean deleteSchedule(int seq) {
        return delete("SCHEDULE", "ID=" + seq);
    }

    /**
     * The result is true only for a positive row id, so the -1 that a failed insert returns gives
     * false.
     */
    public boolean insertAlarm(DateCell dateCell) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("SID", dateCell.getScheduleId());
        contentValues.put("TIME", dateCell.getTimeMillis());
        contentValues.put("SELECTED_IDX", dateCell.getLeadIndex());

        return insert("ALARM", contentValues) > 0;
    }

    /**
     * REPEAT2 holds the interval in days. The schedule e is changed and then copied for each
     * occurrence, so after the loop its start holds the last emitted occurrence. A repeatEnd of 0
     * or less means no end date.
     */
    private ArrayList<Schedule> expandDaily(Schedule e, long dateTo, long dateFrom) {
        ArrayList<Schedule> elist = new ArrayList<Schedule>();

        // The window start moves back dayCount - 1 days. A 3-day event that started 2 days before
        // the window still overlaps it, so the start moves back 2 days.
        dateFrom = dateFrom - (e.getDayCount() - 1) * 24L * 60 * 60 * 1000;

        long current = e.getStartMillis();
        long repeatEnd = e.getRepeatEnd();

        int it = Integer.parseInt(e.getRepeatOption());

        if (dateFrom > current) {
            // Whole days are counted and then cut to a multiple of the interval, so current stays
            // on the repeat grid. For example, with an interval of 3 and a widened start 10 days
            // after the stored start, ts = 10 and n = 9. Day 9 comes before dateFrom and is
            // skipped, so day 12 is the first occurrence emitted.
            long ts = ((dateFrom - current) / (24 * 60 * 60 * 1000));
            int n = (int) (ts - (ts % it));

            current += n * 24L * 60 * 60 * 1000;
        }

        while (current < dateTo && (repeatEnd <= 0 || current < repeatEnd)) {
            if (current >= dateFrom) {
                e.setStartMillis(current);
                elist.add(e.copy());
            }
            current += it * 24L * 60 * 60 * 1000;
        }

        return elist;
    }

    /**
     * REGDATE is written only here; updateTodo does not touch it.
     */
    public boolean insertTodo(EventRecord et) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("DONE_YN", et.getDone());
        contentValues.put("TITLE", et.getTitle());
        contentValues.put("DESC", et.getDescription());
        contentValues.put("COLOR", et.getColor());
        contentValues.put("DUE_YN", et.getDue());
        contentValues.put("DUEDATE", et.getDueMillis());
        contentValues.put("REGDATE", et.getRegMillis());

        return insert("TODO", contentValues) > 0;
    }

    /**
     * REPEAT2 is either N or N#d;d;..., where N is the period in weeks. Each d is a 0-based
     * weekday, and adding 1 matches Calendar.DAY_OF_WEEK, where Sunday is 1. With no list, only
     * the start's own weekday repeats.
     */
    private ArrayList<Schedule> expandWeekly(Schedule e, long dateTo, long dateFrom) {
        ArrayList<Schedule> elist = new ArrayList<Schedule>();

        dateFrom = dateFrom - (e.getDayCount() - 1) * 24L * 60 * 60 * 1000;

        long current = e.getStartMillis();
        long repeatEnd = e.getRepeatEnd();

        int day_of_week = CalendarUtils.toCalendar(current).get(Calendar.DAY_OF_WEEK);

        String[] parts = e.getRepeatOption().split("#");
        int periodDays = Integer.parseInt(parts[0]) * 7;

        List<Integer> array = new ArrayList<Integer>();
        if (parts.length == 1) {
            array.add(day_of_week);
        } else {
            String[] weekdays = parts[1].split(";");
            for (String s : weekdays) {
                array.add(Integer.parseInt(s) + 1);
            }
        }

        // days to advance from each repeat weekday to the next one
        int idx = -1;
        // Each gap is the day difference to the next listed weekday, and the last one wraps
        // through the period. With a 1-week period and weekdays 2 and 5, daylist is [3, 7 - 3 =
        // 4]. With a 2-week period the last gap becomes 14 - 3 = 11. The listed days must ascend
        // for every gap to be positive.
        int[] daylist = new int[array.size()];
        for (int i = 0; i < array.size(); i++) {
            if (day_of_week == array.get(i)) {
                idx = i;
            }
            if (i == array.size() - 1) {
                daylist[i] = periodDays - (array.get(array.size() - 1) - array.get(0));
            } else {
                daylist[i] = array.get(i + 1) - array.get(i);
            }
        }

        // When the start's weekday is not listed, current walks forward one day at a time to the
        // first listed weekday, and idx 0 then matches it.
        if (idx == -1) {
            idx = 0;
            while (CalendarUtils.toCalendar(current).get(Calendar.DAY_OF_WEEK) != array.get(idx)) {
                current += 24L * 60 * 60 * 1000;
            }
        }

        // The jump is in whole periods, which are multiples of 7 days. current therefore keeps the
        // weekday that idx points at.
        if (dateFrom > current) {
            long ts = ((dateFrom - current) / (24 * 60 * 60 * 1000));
            int n = (int) (ts - (ts % periodDays));

            current += n * 24L * 60 * 60 * 1000;
        }

        while (current < dateTo && (repeatEnd <= 0 || current < repeatEnd)) {
            if (current >= dateFrom) {
                e.setStartMillis(current);
                elist.add(e.copy());
            }
            // current moves by the gap for its weekday, and idx then moves on to the next weekday
            // in the cycle.
            current += daylist[idx] * 24L * 60 * 60 * 1000;

            idx++;
            if (idx > daylist.length - 1) idx = 0;
        }

        return elist;
    }

    /**
     * SID, TIME and SELECTED_IDX are rewritten on the row whose ID is dateCell.getId(). The result
     * is true when at least one row changed.
     */
    public boolean updateAlarm(DateCell dateCell) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("SID", dateCell.getScheduleId());
        contentValues.put("TIME", dateCell.getTimeMillis());
        contentValues.put("SELECTED_IDX", dateCell.getLeadIndex());

        return update("ALARM", contentValues, "ID=" + dateCell.getId());
    }

    /**
     * where and order are raw SQL fragments with no bound arguments.
     */
    public ArrayList<DateCell> queryAlarms(String where, String order) {
        ArrayList<DateCell> list = new ArrayList<DateCell>();

        Cursor cursor = query("ALARM", where, order, null);
        if (cursor != null) cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DateCell dc = new DateCell();
            dc.setId(cursor.getInt(cursor.getColumnIndex("ID")));
            dc.setScheduleId(cursor.getInt(cursor.getColumnIndex("SID")));
            dc.setTimeMillis(cursor.getLong(cursor.getColumnIndex("TIME")));
            dc.setLeadIndex(cursor.getInt(cursor.getColumnIndex("SELECTED_IDX")));

            list.add(dc);

            cursor.moveToNext();
        }

        cursor.close();

        return list;
    }

    /**
     * REPEAT2 is it#mode, where it is the number of months between occurrences. Mode 0 keeps the
     * same day of the month. Any other mode keeps the same weekday ordinal, such as the second
     * Tuesday. dt, ww and dw come from the stored start once. There is no skip ahead, so the loop
     * walks every occurrence from the stored start up to the window.
     */
    private ArrayList<Schedule> expandMonthly(Schedule e, long dateTo, long dateFrom) {
        ArrayList<Schedule> elist = new ArrayList<Schedule>();

        dateFrom = dateFrom - (e.getDayCount() - 1) * 24L * 60 * 60 * 1000;

        String[] parts = e.getRepeatOption().split("#");
        int it = Integer.parseInt(parts[0]);
        int mode = Integer.parseInt(parts[1]);

        long current = e.getStartMillis();
        long repeatEnd = e.getRepeatEnd();

        Calendar cal = CalendarUtils.toCalendar(current);
        int dt = cal.get(Calendar.DATE);
        int ww = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        int dw = cal.get(Calendar.DAY_OF_WEEK);

        while (current < dateTo && (repeatEnd <= 0 || current < repeatEnd)) {
            if (current >= dateFrom) {
                e.setStartMillis(current);
                elist.add(e.copy());
            }

            // Tries i times it months ahead of the last occurrence until one matches. A start on
            // the 31st with it = 1 and mode 0 is clamped by Calendar.add to the 30th in a 30-day
            // month. That fails the test, so i = 2 tries the month after.
            int i = 0;
            while (true) {
                i++;
                Calendar nextday = CalendarUtils.toCalendar(current);
                nextday.add(Calendar.MONTH, i * it);

                boolean ok;
                if (mode == 0) {
                    ok = nextday.get(Calendar.DATE) == dt;
                } else {
                    // With a lenient Calendar, asking for a fifth weekday in a month that has only
                    // four of them rolls into the next month. The ordinal check then fails, and
                    // the loop tries further ahead.
                    nextday.set(Calendar.DAY_OF_WEEK, dw);

                    nextday.set(Calendar.DAY_OF_WEEK_IN_MONTH, ww);

                    ok = nextday.get(Calendar.DAY_OF_WEEK_IN_MONTH) == ww & nextday.get(Calendar.DAY_OF_WEEK) == dw;
                }

                if (ok) {
                    current = nextday.getTimeInMillis();
                    break;
                }
            }
        }

        return elist;
    }

    /**
     * Removes every alarm that points at the schedule id. The result is false when there were
     * none.
     */
    public boolean deleteAlarmsBySid(int sid) {
        return delete("ALARM", "SID=" + sid);
    }

    public boolean deleteAlarm(int id) {
        return delete("ALARM", "ID=" + id);
    }


    /**
     * Each lunar year from the window start to the window end is tried with the month and day of
     * the stored start's Calendar, passed to lunarToCalendar as lunar month and day. Dates are
     * compared as yyyymmdd integers: year y, Calendar month index 4 and day 9 give y * 10000 +
     * 509. Unlike the other expanders, this one does not widen the window or read REPEATEND.
     */
    private ArrayList<Schedule> expandLunarYearly(Schedule e, long dateTo, long dateFrom, int[] endLunar, int[] startLunar) {
        ArrayList<Schedule> elist = new ArrayList<Schedule>();

        long current = e.getStartMillis();

        java.util.Calendar c = CalendarUtils.toCalendar(current);

        int startVal = startLunar[0] * 10000 + startLunar[1] * 100 + startLunar[2];
        int endVal = endLunar[0] * 10000 + endLunar[1] * 100 + endLunar[2];
        // When the fourth end field is 1, day 31 is used, so any day of that end month compares
        // below the end value.
        if (endLunar[3] == 1) endVal = endLunar[0] * 10000 + endLunar[1] * 100 + 31;
        int ccVal = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DATE);

        if (ccVal < endVal) {
            for (int y = startLunar[0], m = c.get(Calendar.MONTH), d = c.get(Calendar.DATE); y <= endLunar[0]; y++) {
                int nowVal = y * 10000 + (m + 1) * 100 + d;

                if (nowVal >= endVal) {
                    break;
                }

                // Years whose value is below the window start are skipped without converting them.
                if (nowVal >= startVal) {
                    java.util.Calendar lunarCalendar = null;

                    try {
                        lunarCalendar = LunarCalendar.lunarToCalendar(y, m, d);
                    } catch (Exception ex) {
                        // If the conversion throws and HOLIDAY_YN is at least 1, the day before is tried.
                        // Otherwise that year is skipped.
                        if (e.getHoliday() >= 1) {
                            try {
                                lunarCalendar = LunarCalendar.lunarToCalendar(y, m, d - 1);
                            } catch (Exception ex2) {
                            }
                        }
                    }

                    if (lunarCalendar != null) {
                        current = lunarCalendar.getTimeInMillis();

                        // Only converted dates whose start lies in [dateFrom, dateTo) are emitted.
                        if (dateFrom <= current && current < dateTo) {
                            e.setStartMillis(current);
                            elist.add(e.copy());
                        }
                    }
                }
            }
        }

        return elist;
    }


    /**
     * REPEAT2 is a single number. 0 keeps the month and day, and any other value keeps the weekday
     * ordinal within the month. For a February 29 start with 0, adding one year clamps to the 28th
     * and fails, so i rises until it reaches a leap year, 4 years on.
     */
    private ArrayList<Schedule> expandYearly(Schedule e, long dateTo, long dateFrom) {
        ArrayList<Schedule> elist = new ArrayList<Schedule>();

        dateFrom = dateFrom - (e.getDayCount() - 1) * 24L * 60 * 60 * 1000;

        int it = Integer.parseInt(e.getRepeatOption());

        long current = e.getStartMillis();
        long repeatEnd = e.getRepeatEnd();

        Calendar cal = CalendarUtils.toCalendar(current);
        int dt = cal.get(Calendar.DATE);
        int ww = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        int dw = cal.get(Calendar.DAY_OF_WEEK);

        while (current < dateTo && (repeatEnd <= 0 || current < repeatEnd)) {
            if (current >= dateFrom) {
                e.setStartMillis(current);
                elist.add(e.copy());
            }

            int i = 0;
            while (true) {
                i++;
                Calendar nextday = CalendarUtils.toCalendar(current);
                // Only the year changes, so the weekday-ordinal branch works within the same month
                // as current.
                nextday.add(Calendar.YEAR, i);

                boolean ok;
                if (it == 0) {
                    ok = nextday.get(Calendar.DATE) == dt;
                } else {
                    nextday.set(Calendar.DAY_OF_WEEK, dw);

                    nextday.set(Calendar.DAY_OF_WEEK_IN_MONTH, ww);

                    ok = nextday.get(Calendar.DAY_OF_WEEK_IN_MONTH) == ww & nextday.get(Calendar.DAY_OF_WEEK) == dw;
                }

                if (ok) {
                    current = nextday.getTimeInMillis();
                    break;
                }
            }
        }

        return elist;
    }

    /**
     * SQLiteDatabase.insert returns the row id, or -1 on failure, and the long is narrowed to int.
     */
    private int insert(String table_name, ContentValues contentValues) {
        // Gets the data repository in write mode
        SQLiteDatabase db = CalendarDbHelper.getInstance(context).getWritableDatabase();

        // Insert the new row, returning the primary key value of the new row
        long newRowId = db.insert(table_name, null, contentValues);

        return (int) newRowId;
    }

    /**
     * Passing null for the columns returns all of them. args fill ? placeholders in where, and a
     * null limit means no limit.
     */
    private Cursor query(String table_name, String where, String order, String limit, String... args) {
        // Gets the data repository in write mode
        SQLiteDatabase db = CalendarDbHelper.getInstance(context).getWritableDatabase();

        Cursor cursor = db.query(table_name, null, where, args, null, null, order, limit);

        return cursor;
    }

    /**
     * No where arguments are bound, so values must be written into where. The result is true when
     * at least one row changed.
     */
    private boolean update(String table_name, ContentValues contentValues, String where) {
        // Gets the data repository in write mode
        SQLiteDatabase db = CalendarDbHelper.getInstance(context).getWritableDatabase();

        int count = db.update(table_name, contentValues, where, null);

        return count > 0;
    }

    /**
     * A null where deletes every row in the table. The result is true when at least one row went.
     */
    private boolean delete(String table_name, String where) {
        // Gets the data repository in write mode
        SQLiteDatabase db = CalendarDbHelper.getInstance(context).getWritableDatabase();

        int count = db.delete(table_name, where, null);

        return count > 0;
    }

    /**
     * ANNY_YN, HOLIDAY_YN and GCAL_ID are not written, so they keep their stored values.
     */
    public boolean updateSchedule(Schedule schedule) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("DATEFR", schedule.getStartMillis());
        contentValues.put("DATETO", schedule.getEndMillis());
        contentValues.put("ALLDAY_YN", schedule.isAllDay());
        contentValues.put("TITLE", schedule.getTitle());
        contentValues.put("LOCATION", schedule.getLocation());
        contentValues.put("DESC", schedule.getNote());

        contentValues.put("REPEAT", schedule.getRepeat());
        contentValues.put("REPEAT2", schedule.getRepeatOption());
        contentValues.put("REPEATEND", schedule.getRepeatEnd());
        contentValues.put("LUNAR_YN", schedule.getLunar());

        contentValues.put("COLOR", schedule.getColor());
        contentValues.put("ICON", schedule.getIcon());

        return update("SCHEDULE", contentValues, "ID=" + schedule.getId());
    }

    /**
     * REGDATE is not written, so the registration time set by insertTodo is kept.
     */
    public boolean updateTodo(EventRecord et) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("DONE_YN", et.getDone());
        contentValues.put("TITLE", et.getTitle());
        contentValues.put("DESC", et.getDescription());
        contentValues.put("COLOR", et.getColor());
        contentValues.put("DUE_YN", et.getDue());
        contentValues.put("DUEDATE", et.getDueMillis());

        return update("TODO", contentValues, "ID=" + et.getId());
    }

    /**
     * Finds each schedule row with this GCAL_ID and deletes its alarms, leaving the schedules in
     * place. It must run before deleteNonHolidaySchedulesByGcalId, because once those rows are
     * deleted their alarms can no longer be found through SCHEDULE.
     */
    public void deleteAlarmsByGcalId(int gcal_id) {
        Cursor cursor = query("SCHEDULE", "GCAL_ID=" + gcal_id, null, null);
        if (cursor != null) cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            deleteAlarmsBySid(cursor.getInt(cursor.getColumnIndex("ID")));
            cursor.moveToNext();
        }
        cursor.close();
    }

    public boolean deleteNonHolidaySchedulesByGcalId(int gcal_id) {
        // Rows with this GCAL_ID whose HOLIDAY_YN is not 0 are kept.
        return delete("SCHEDULE", "HOLIDAY_YN = 0 AND " + "GCAL_ID=" + gcal_id);
    }

    public boolean deleteTodo(int id) {
        return id < 0 ?
                delete("TODO", null) : delete("TODO", "ID=" + id);
    }
}
