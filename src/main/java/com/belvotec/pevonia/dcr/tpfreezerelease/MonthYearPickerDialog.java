/*
 * Shows a dialog with a month picker and a year picker, both preset to the current date, and
 * passes the chosen pair to the listener from setListener when OK is pressed; Cancel only closes
 * the dialog.
 */
package com.belvotec.pevonia.dcr.tpfreezerelease;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.belvotec.pevonia.R;

import java.util.Calendar;

/**
 * Asks for a month and a year only. OK reports them to the listener as onDateSet(null, year,
 * month, 0) with the month from 1 (January) to 12.
 */
public class MonthYearPickerDialog extends DialogFragment {

    /**
     * Has to be set through setListener before OK is pressed, because the OK handler calls it
     * without checking for null.
     */
    private DatePickerDialog.OnDateSetListener listener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.month_year_picker_dialog, null);
        final NumberPicker monthPicker = (NumberPicker) dialogView.findViewById(R.id.picker_month);
        final NumberPicker yearPicker = (NumberPicker) dialogView.findViewById(R.id.picker_year);
        Calendar calendar = Calendar.getInstance();

        // The displayed array must hold at least 12 names, since NumberPicker rejects displayed
        // values shorter than max minus min plus one. Calendar.MONTH counts from 0, so March (2)
        // becomes picker value 3.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(TpFreezePerUserList.monthArray);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);

        int year = calendar.get(Calendar.YEAR);
        // Offers exactly three years: last year, this year and next year.
        yearPicker.setMinValue(year - 1);
        yearPicker.setMaxValue(year + 1);
        yearPicker.setValue(year);

        return new AlertDialog.Builder(getActivity())
                .setTitle("Select month")
                .setView(dialogView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener gets no DatePicker, and the day is always 0.
                        listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
