package com.melreno.araciste.utilities;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TimePicker;

/**
 * A spinner time picker whose minutes move in steps of TIME_PICKER_INTERVAL. The minute spinner
 * holds the step index (0 to 11), so minutes are divided on the way in and multiplied on the way
 * out.
 */
public class CustomTimePickerDialog extends TimePickerDialog {
    private static final int TIME_PICKER_INTERVAL = 5;

    private final OnTimeSetListener timeSetListener;
    private TimePicker timePicker;

    /**
     * minute should already be a multiple of the interval; see getRoundedMinute.
     */
    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        // The holo theme gives the spinner form, which has a minute NumberPicker to restrict.
        super(context, TimePickerDialog.THEME_HOLO_LIGHT, null, hourOfDay, minute / TIME_PICKER_INTERVAL, is24HourView);
        this.timeSetListener = listener;
    }

    /**
     * Rounds up to the next multiple of the interval, wrapping past the hour: 43 gives 45, 58 and
     * 60 give 0, 65 gives 5. The hour is not carried.
     */
    public static int getRoundedMinute(int minute) {
        return (minute + TIME_PICKER_INTERVAL - 1) / TIME_PICKER_INTERVAL * TIME_PICKER_INTERVAL % 60;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources system = Resources.getSystem();
        timePicker = (TimePicker) findViewById(system.getIdentifier("timePicker", "id", "android"));
        NumberPicker minuteSpinner = (NumberPicker) timePicker.findViewById(system.getIdentifier("minute", "id", "android"));
        String[] minutes = new String[60 / TIME_PICKER_INTERVAL];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format("%02d", i * TIME_PICKER_INTERVAL);
        }
        minuteSpinner.setMinValue(0);
        minuteSpinner.setMaxValue(minutes.length - 1);
        minuteSpinner.setDisplayedValues(minutes);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            timePicker.clearFocus();
            timeSetListener.onTimeSet(timePicker, timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute() * TIME_PICKER_INTERVAL);
        } else if (which == BUTTON_NEGATIVE) {
            cancel();
        }
    }
}
