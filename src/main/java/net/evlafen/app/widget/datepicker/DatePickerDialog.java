/*
 * Shows a date picker in a dialog. onCreate starts the picker at the constructor's date when one
 * is given. The submit button turns the picker's milliseconds back into year, month and day for
 * the listener, then closes the dialog.
 */
package net.evlafen.app.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import net.evlafen.app.databinding.DialogDatePickerBinding;

import java.util.Calendar;

/**
 * Picks a date, starting at the given one (today when the year is 0), and hands it to the screen
 * that opened it (an OnDateSetListener) with the month counted from 1.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }

    private final OnDateSetListener listener;
    private final int year;
    private final int month;
    private final int day;

    public DatePickerDialog(Context context, int year, int month, int day) {
        super(context);
        // The opening context must implement OnDateSetListener; any other context throws
        // ClassCastException here, at construction.
        this.listener = (OnDateSetListener) context;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogDatePickerBinding binding = DialogDatePickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A year of 0 or less leaves the picker at its own default.
        if (year > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // clear() zeroes the hour, minute and second first. The month counts from 1 here and
            // from 0 in Calendar, so month 3 becomes index 2.
            calendar.set(year, month - 1, day);
            binding.dateTimePicker.setDefaultMillisecond(calendar.getTimeInMillis());
        }
        binding.dialogCancel.setOnClickListener(v -> dismiss());
        binding.dialogSubmit.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.setTimeInMillis(binding.dateTimePicker.getMillisecond());
            // Calendar.MONTH is 0-based, so 1 is added back; index 2 reaches the listener as 3.
            listener.onDateSet(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH) + 1, picked.get(Calendar.DAY_OF_MONTH));
            dismiss();
        });
    }
}
