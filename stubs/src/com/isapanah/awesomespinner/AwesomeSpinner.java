// Stand-in for the AwesomeSpinner library: a TextView that lists its adapter's items in a dialog and keeps the one picked.
package com.isapanah.awesomespinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class AwesomeSpinner extends TextView {

    public interface onSpinnerItemClickListener<T> {
        void onItemSelected(int position, T itemAtPosition);
    }

    private ArrayAdapter<String> adapter;
    private onSpinnerItemClickListener<String> listener;
    private String selectedItem;

    public AwesomeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    new AlertDialog.Builder(getContext()).setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedItem = adapter.getItem(which);
                            setText(selectedItem);
                            if (listener != null) {
                                listener.onItemSelected(which, selectedItem);
                            }
                        }
                    }).show();
                }
            }
        });
    }

    /** A new adapter clears the choice. */
    public void setAdapter(ArrayAdapter<String> adapter) {
        this.adapter = adapter;
        selectedItem = null;
        setText(null);
    }

    public void setOnSpinnerItemClickListener(onSpinnerItemClickListener<String> listener) {
        this.listener = listener;
    }

    /** null until the user picks an item. */
    public String getSelectedItem() {
        return selectedItem;
    }
}
