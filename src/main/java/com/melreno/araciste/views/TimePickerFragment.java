/*
 * A dialog fragment that shows a 24-hour time picker and writes the chosen time into a Calendar
 * supplied by the caller, then into an EditText or TextView using a date format. Callers configure
 * it through the chained with… methods before showing it. withStartDate needs a format already set
 * by withEditText, withTextView or withDateFormat. The dialog opens at a time taken from the start
 * date, the target view's text or the minimum date. A chosen time before the minimum date is not
 * written; instead an alert is shown through the host BaseActivity.
 */
package com.melreno.araciste.views;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.utilities.CustomTimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private EditText editText;
    private TextView textView;
    private Calendar calendar;
    private SimpleDateFormat simpleDateFormat;
    private  long minDate;
    private boolean isMinDateUse = false;
    private Date date;

    BaseActivity activity;

    public TimePickerFragment withEditText(EditText editText) {
        this.editText = editText;
        // The default format is day.month.year with the "tr" locale. Call withDateFormat after
        // this method, or the custom format is overwritten.
        this.simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", new Locale("tr"));
        return this;
    }

    public TimePickerFragment withTextView(TextView textView) {
        this.textView = textView;
        this.simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", new Locale("tr"));
        return this;
    }

    public TimePickerFragment withDateFormat(SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
        return this;
    }

    /**
     * Also makes onCreateDialog start from this time instead of any start date or view text.
     */
    public TimePickerFragment withMinDate(long minDate) {
        this.minDate = minDate;
        isMinDateUse = true;
        return this;
    }

    /**
     * Parses with the current format, so a format must be set first. A string that does not parse
     * only prints a stack trace and keeps the previous date.
     */
    public TimePickerFragment withStartDate(String date) {
        try {
            this.date = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * onTimeSet writes into this Calendar and returns at once when none was given, so without it
     * the picked time is dropped.
     */
    public TimePickerFragment withCalendar(Calendar calendar) {
        this.calendar = calendar;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts from the current time. Precedence is the start date, then the EditText text, then
        // the TextView text, and a minimum date overrides all of them. Text that does not parse
        // leaves the current time.
        final Calendar c = Calendar.getInstance();
                if (date != null) {
                    c.setTime(date);
                } else if (editText != null) {
                    try {
                        date = simpleDateFormat.parse(editText.getText().toString());
                        c.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (textView != null) {
                    try {
                        date = simpleDateFormat.parse(textView.getText().toString());
                        c.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (isMinDateUse) {
                    c.setTimeInMillis(minDate);
                }
        // The initial time is 15 minutes after the start time, rounded up to the picker's step; a
        // minute rounded past 59 carries into the hour (10:50 gives 11:05). The dialog uses
        // 24-hour mode.
        c.add(Calendar.MINUTE, 15);
        if (CustomTimePickerDialog.getRoundedMinute(c.get(Calendar.MINUTE)) < c.get(Calendar.MINUTE))
            c.add(Calendar.HOUR_OF_DAY, 1);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // activity is set in onAttach, which runs before the dialog is created.
        return new CustomTimePickerDialog(activity, this, hour, CustomTimePickerDialog.getRoundedMinute(minute), true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws. Both the dialog and the alert use
        // it.
        activity = (BaseActivity) context;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (calendar == null) {
            return;
        }
        // Only hour and minute change, so the day comes from the Calendar the caller passed in.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Without withMinDate, minDate stays 0, so this check passes for any time after the epoch.
        if (minDate > calendar.getTime().getTime()) {
            Locale locale = new Locale("tr");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyy HH:mm", locale);
            Date currentDate = new Date(minDate);
            // The message is looked up in the Global page of the host's language values, and the
            // formatted minimum date is filled into its placeholder.
            String infoText = String.format(activity.getLangValue("Global", "Your request date must be at least %1$s"), dateFormat.format(currentDate));
            activity.showAlertDialog(infoText);
        } else {
            if (editText != null) {
                // When both views are set, the EditText is used and only receives the formatted
                // text.
                this.editText.setText(simpleDateFormat.format(calendar.getTime()));
            } else if (textView != null) {
                this.textView.setText(simpleDateFormat.format(calendar.getTime()));
                // The TextView also stores the picked Date as its plain tag and the year under
                // TAG_YEAR, which are separate tag slots. It is then restyled in red at size 18.
                this.textView.setTag(calendar.getTime());
                this.textView.setTextColor(ContextCompat.getColor(activity, R.color.red));
                this.textView.setTextSize(18);
                textView.setTag(R.id.TAG_YEAR, calendar.get(Calendar.YEAR));
            }
        }
    }
}
