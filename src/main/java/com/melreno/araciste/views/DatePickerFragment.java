/*
 * A dialog that lets the user pick a date, then writes it formatted into a bound EditText or
 * TextView or passes it to a TimePickerFragment. Callers chain the with methods to set the target,
 * format, minimum date and start date, then show the fragment. onCreateDialog chooses the initial
 * date and onDateSet receives the user's choice. The host must be a BaseActivity, which onAttach
 * stores and the dialog is built from.
 */
package com.melreno.araciste.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.melreno.araciste.activities.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    // FIELDS
    //region FIELDS
    private SimpleDateFormat simpleDateFormat;
    private EditText editText;
    private TextView textView;
    BaseActivity activity;
    private FragmentManager fragmentManager;
    private Date date;
    private String tag;
    private boolean withTime = false;
    private long minDate;
    //endregion

    // BUILDER METHODS
    //region BUILDER METHODS
    public DatePickerFragment withEditText(EditText editText) {
        this.editText = editText;
        // withEditText and withTextView both reset the format to two-digit day and month plus
        // four-digit year, separated by dots. A custom format must therefore come after them
        // through withDateFormat.
        simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", new Locale("tr"));
        return this;
    }

    public DatePickerFragment withTextView(TextView textView) {
        this.textView = textView;
        simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", new Locale("tr"));
        return this;
    }

    public DatePickerFragment withDateFormat(SimpleDateFormat dateFormat) {
        this.simpleDateFormat = dateFormat;
        return this;
    }

    public DatePickerFragment withTimePicker(FragmentManager fragmentManager, String tag) {
        this.fragmentManager = fragmentManager;
        this.tag = tag;
        this.withTime = true;
        return this;
    }

    /**
     * @param minDate iso8601 formatında olacak
     */
    public DatePickerFragment withMinDate(String minDate) {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("tr"));
        try {
            // Only year-month-day, T, hour:minute:second with no zone or fraction parses. On
            // failure the trace is printed and minDate keeps its previous value, 0 if it was never
            // set.
            this.minDate = isoFormat.parse(minDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return this;
    }

    public DatePickerFragment withStartDate(String startDate) {
        try {
            // Parses with the current format, so an earlier builder call must have set one.
            // Unparsable text leaves date unchanged.
            this.date = simpleDateFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return this;
    }
    //endregion

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);

        // The initial date is the explicit start date first, then the EditText's text, then the
        // TextView's tag, otherwise today.
        if (date != null) {
            c.setTime(date);
        } else if (editText != null) {
            try {
                date = simpleDateFormat.parse(editText.getText().toString());
                c.setTime(date);
                // The parsed day and month are kept but the year is replaced by the current year.
                // If parsing fails, the picker opens on today.
                c.set(Calendar.YEAR, currentYear);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (textView != null) {
            if (textView.getTag() != null) {
                // The tag, when present, must hold a Date, or the cast throws.
                c.setTime((Date) textView.getTag());
            } else {
                c.setTime(new Date());
            }
        }

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dateDialog = new DatePickerDialog(activity, this, year, month, day);
        try {
            // Any exception from applying the minimum is swallowed so the dialog still opens.
            dateDialog.getDatePicker().setMinDate(minDate);
        } catch (Exception ex) {

        }
        return dateDialog;
    }

    /**
     * month is zero-based. Hour and minute stay at the current time of day.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // With time enabled, nothing is written here. The calendar, both targets, the format and
        // the minimum go to a TimePickerFragment shown through the stored FragmentManager and tag.
        if (withTime) {
            new TimePickerFragment()
                    .withTextView(textView)
                    .withEditText(editText)
                    .withDateFormat(simpleDateFormat)
                    .withCalendar(calendar)
                    .withMinDate(minDate)
                    .show(fragmentManager, tag);
        } else {
            if (editText != null) {
                // The EditText takes precedence when both targets are set.
                editText.setText(simpleDateFormat.format(calendar.getTime()));
            } else if (textView != null) {
                textView.setText(simpleDateFormat.format(calendar.getTime()));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity makes this cast throw ClassCastException.
        activity = (BaseActivity) context;
    }
}
