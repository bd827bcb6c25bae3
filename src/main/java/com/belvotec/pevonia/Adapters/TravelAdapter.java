/*
 * Lists place names as a picker. Tapping a row puts the chosen name into a result intent under the
 * "placename" key, sets it as the host activity's OK result and finishes that activity. The
 * activity passed to the constructor is therefore both the one returning the result and the source
 * of the padding dimension.
 */
package com.belvotec.pevonia.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.dcr.header.AddTravelDetailsActivity;

import java.util.List;

public class TravelAdapter extends RecyclerView.Adapter<TravelAdapter.ViewHolder> {
    ViewHolder viewHolder;
    private List<String> mtList;
    public Activity mcontext;


    private LayoutInflater mInflater;
    public TravelAdapter(List<String> mtList, Activity context) {
        this.mtList = mtList;
        this.mcontext=context;
        this.mInflater = LayoutInflater.from(this.mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // Inflating with a null parent drops the layout's root params, which is why MATCH_PARENT
        // by WRAP_CONTENT params and the standard padding are applied here by hand.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.to_list, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = mcontext.getResources().getDimensionPixelSize(R.dimen.margin_standard);
        v.setPadding(padding, padding, padding, padding);
        v.setLayoutParams(lp);
        viewHolder = new ViewHolder(v);
        return viewHolder;
    }



    /**
     * Returns the position itself, boxed, not the string stored at that position.
     */
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if(mtList!=null && mtList.size()>0) {
            holder.name.setText(mtList.get(position));

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is read from the list at tap time, using the position captured at
                    // bind.
                    String string = mtList.get(position);
                    // This intent is only the result data handed to setResult, not started;
                    // finish() then delivers it to the activity that launched this one for a
                    // result.
                    Intent result = new Intent(mcontext, AddTravelDetailsActivity.class);
                    result.putExtra("placename", string);
                    mcontext.setResult(Activity.RESULT_OK, result);
                    mcontext.finish();
                }
            });


        }
    }



    @Override
    public int getItemCount() {
        return mtList == null ? 0 : mtList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView name;

        public RelativeLayout nameView;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);

            nameView = (RelativeLayout) v.findViewById(R.id.nameView);
        }
    }

}
