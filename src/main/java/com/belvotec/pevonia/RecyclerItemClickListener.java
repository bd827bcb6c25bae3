package com.belvotec.pevonia;

import android.view.View;

/**
 * Row clicks of the list adapters: the clicked view (a row or a view inside it) and the row
 * position.
 */
public class RecyclerItemClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
