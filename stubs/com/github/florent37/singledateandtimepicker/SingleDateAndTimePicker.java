// Stand-in for SingleDateAndTimePicker (com.github.florent37.singledateandtimepicker), which no registry
// serves: a row of NumberPicker wheels (day, year, month, day of month, hour, minute, AM/PM) for one date.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Starts at the current date and time (seconds cleared). Only the wheels asked for are shown; the
 * others keep their part of the date as it is. The "days" wheel lists the dates from a year before
 * to a year after today, written with the day formatter.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;
    private static final int DAYS_AROUND_TODAY = 365;

    /**
     * The wheels in this stub are platform NumberPicker widgets. The library draws its own wheel
     * views instead, so NumberPicker styling, focus or scrolling behaviour seen here says nothing
     * about the library.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final Calendar today = Calendar.getInstance();
    private final boolean amPm;

    private NumberPicker daysPicker;
    private NumberPicker yearsPicker;
    private NumberPicker monthsPicker;
    private NumberPicker daysOfMonthPicker;
    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;
    private NumberPicker amPmPicker;

    /**
     * This constructor, which takes every display flag and the day formatter at once, exists only
     * in this stub. The library's picker is built from a Context and an AttributeSet, and its
     * wheels are switched on or off through setters.
     */
    public SingleDateAndTimePicker(Context context, boolean displayDays, boolean displayYears, boolean displayMonth,
                                   boolean displayDaysOfMonth, boolean displayHours, boolean displayMinutes,
                                   boolean displayAmPm, SimpleDateFormat dayFormatter) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startOfDay(today);
        amPm = displayAmPm && displayHours;

        if (displayDays) {
            SimpleDateFormat format = dayFormatter != null ? dayFormatter
                    : new SimpleDateFormat("EEE d MMM", Locale.getDefault());
            String[] labels = new String[2 * DAYS_AROUND_TODAY + 1];
            Calendar day = (Calendar) today.clone();
            day.add(Calendar.DAY_OF_YEAR, -DAYS_AROUND_TODAY);
            for (int i = 0; i < labels.length; i++) {
                // In this stub, today's entry is written with the formatter like every other day.
                // The library's day wheel instead labels the current day with a "today" text.
                labels[i] = format.format(day.getTime());
                day.add(Calendar.DAY_OF_YEAR, 1);
            }
            daysPicker = addWheel(0, labels.length - 1, labels);
        }
        if (displayYears) {
            yearsPicker = addWheel(MIN_YEAR, MAX_YEAR, null);
        }
        if (displayMonth) {
            String[] months = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = String.valueOf(i + 1);
            }
            monthsPicker = addWheel(1, 12, months);
        }
        if (displayDaysOfMonth) {
            daysOfMonthPicker = addWheel(1, 31, null);
        }
        if (displayHours) {
            hoursPicker = amPm ? addWheel(1, 12, null) : addWheel(0, 23, null);
        }
        if (displayMinutes) {
            String[] minutes = new String[60];
            for (int i = 0; i < 60; i++) {
                minutes[i] = String.format(Locale.US, "%02d", i);
            }
            minutesPicker = addWheel(0, 59, minutes);
        }
        if (amPm) {
            amPmPicker = addWheel(0, 1, new DateFormatSymbols().getAmPmStrings());
        }
        refresh();
    }

    /** The date the wheels show. */
    public Date getDate() {
        return calendar.getTime();
    }

    private NumberPicker addWheel(int min, int max, String[] labels) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (labels != null) {
            picker.setDisplayedValues(labels);
        }
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                onWheelChanged(p, newVal);
            }
        });
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = Math.round(4 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, 0, margin, 0);
        addView(picker, params);
        return picker;
    }

    private void onWheelChanged(NumberPicker picker, int value) {
        if (picker == daysPicker) {
            Calendar day = (Calendar) today.clone();
            day.add(Calendar.DAY_OF_YEAR, value - DAYS_AROUND_TODAY);
            calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        } else if (picker == yearsPicker) {
            setKeepingDay(value, calendar.get(Calendar.MONTH));
        } else if (picker == monthsPicker) {
            setKeepingDay(calendar.get(Calendar.YEAR), value - 1);
        } else if (picker == daysOfMonthPicker) {
            calendar.set(Calendar.DAY_OF_MONTH, value);
        } else if (picker == hoursPicker) {
            if (amPm) {
                calendar.set(Calendar.HOUR, value % 12);
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, value);
            }
        } else if (picker == minutesPicker) {
            calendar.set(Calendar.MINUTE, value);
        } else if (picker == amPmPicker) {
            calendar.set(Calendar.AM_PM, value == 0 ? Calendar.AM : Calendar.PM);
        }
        refresh();
    }

    /** Moves to the year and month, keeping the day of month where the new month has it. */
    private void setKeepingDay(int year, int month) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Puts every wheel on the calendar's value. */
    private void refresh() {
        if (daysPicker != null) {
            Calendar day = (Calendar) calendar.clone();
            startOfDay(day);
            long diff = Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
            int index = (int) Math.max(-DAYS_AROUND_TODAY, Math.min(DAYS_AROUND_TODAY, diff)) + DAYS_AROUND_TODAY;
            daysPicker.setValue(index);
        }
        if (yearsPicker != null) {
            yearsPicker.setValue(calendar.get(Calendar.YEAR));
        }
        if (monthsPicker != null) {
            monthsPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        }
        if (daysOfMonthPicker != null) {
            daysOfMonthPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            daysOfMonthPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        }
        if (hoursPicker != null) {
            if (amPm) {
                int hour = calendar.get(Calendar.HOUR);
                hoursPicker.setValue(hour == 0 ? 12 : hour);
            } else {
                hoursPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            }
        }
        if (minutesPicker != null) {
            minutesPicker.setValue(calendar.get(Calendar.MINUTE));
        }
        if (amPmPicker != null) {
            amPmPicker.setValue(calendar.get(Calendar.AM_PM) == Calendar.AM ? 0 : 1);
        }
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
