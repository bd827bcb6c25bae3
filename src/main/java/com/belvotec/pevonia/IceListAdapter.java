/*
 * Renders each InChamberEffectiveModel question as a card with a numbered title, a radio group
 * built at bind time from its ratings, and a remarks box; the last card also shows an
 * overall-remarks box. Each radio button gets a fresh id from a counter shared by the whole
 * adapter, and that id is stored back into its rating. The checked-change listener uses that
 * stored id, through getQuestionId, to find the question and flag the chosen rating. Typed remarks
 * are written straight into the list items, and the overall remarks go into the model held by the
 * hosting IceListActivity.
 */
package com.belvotec.pevonia;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.models.InChamberEffectiveModel;

import java.util.List;

public class IceListAdapter extends RecyclerView.Adapter<IceListAdapter.ViewHolder> {


    /**
     * Shared with the caller, so selections and remarks written here appear in the caller's own
     * list.
     */
    List<InChamberEffectiveModel> inChamberEffectiveModelList;

    int Question_VIEW_TYPE = 1;
    int ANSWER_VIEW_TYPE = 2;
    int OVER_All_REMARKS_VIEW_TYPE = 3;
    /**
     * Hosting activity; it is the context for new radio buttons and holds the overall-remarks
     * model.
     */
    IceListActivity mContext;
    private RadioButton lastCheckedRB = null;

    public IceListAdapter(IceListActivity context, List<InChamberEffectiveModel> inChamberEffectiveModelList1) {
        mContext = context;
        inChamberEffectiveModelList = inChamberEffectiveModelList1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.ice_question_answers_list_items, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Next radio button id. It only grows, across all rows and every rebind, so no two buttons
     * made by this adapter share an id. It starts at 1, so no button gets -1, the value RadioGroup
     * reports when nothing is checked.
     */
    int id = 1;
    /**
     * Position of the row whose remarks box was last touched; the remarks watchers compare against
     * it before writing.
     */
    int selectedPosition = 0;

    /**
     * Binds one question and does nothing when the list is null or empty. The rating buttons are
     * rebuilt on every bind, so a rebind of a position hands out new ids and overwrites the setId
     * values in its ratings.
     */
    @Override

    public void onBindViewHolder(final ViewHolder holder, final int position) {


        if (inChamberEffectiveModelList != null && inChamberEffectiveModelList.size() > 0) {
            final InChamberEffectiveModel inChamberEffectiveModel = inChamberEffectiveModelList.get(position);
            // Numbers questions from 1, so position 0 shows "1." followed by the question text.
            holder.question.setText(String.valueOf(position + 1) + "." + inChamberEffectiveModel.getQuestions());


            List<InChamberEffectiveModel.RatingList> ratingsList = inChamberEffectiveModel.getRatingList();
            // Drops buttons left over from the question this recycled holder showed before.
            holder.groupAnswer.removeAllViews();
            for (InChamberEffectiveModel.RatingList rating : ratingsList) {
                RadioButton rb = new RadioButton(mContext);
                // Example: if the first bound question has three ratings they get ids 1, 2 and 3,
                // and the next bound question starts at 4.
                rb.setId(id++);
                rating.setSetId(rb.getId());
                rb.setText(rating.getRating_Description());
                holder.groupAnswer.addView(rb);
                String json = new Gson().toJson(rating);
                Log.d("parm obj", json);
            }


            /* Marks the checked rating as selected within its question */
            holder.groupAnswer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Finds the question whose Question_Id matches the one on the checked rating.
                    // It then marks that rating selected and clears the question's other ratings,
                    // leaving other questions untouched.
                    for (InChamberEffectiveModel questionsModel : inChamberEffectiveModelList) {
                        if (getQuestionId(checkedId) == questionsModel.getQuestion_Id()) {
                            for (InChamberEffectiveModel.RatingList answers : questionsModel.getRatingList()) {
                                if (answers.getSetId() == checkedId) {
                                    answers.setSelected(true);
                                } else {
                                    answers.setSelected(false);
                                }
                            }
                        }
                    }

                }
            });


            holder.etRemarks.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the touch still reach the EditText for focus and cursor
                    // handling.
                    selectedPosition = position;
                    return false;
                }
            });
            holder.etRemarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the row last touched writes its remarks, so text changes in other rows
                    // leave the list alone. Empty text is stored as an empty string.
                    if (selectedPosition == position) {

                        if (!TextUtils.isEmpty(s)) {
                            inChamberEffectiveModelList.get(selectedPosition).setFeedback_Remarks(String.valueOf(s.toString()));
                        } else {
                            inChamberEffectiveModelList.get(selectedPosition).setFeedback_Remarks("");
                        }

                    }
                }
            });


            holder.questionHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the answer area and swaps the arrow icon at the right of the
                    // question text to match: collapsed shows expand-more, expanded shows
                    // expand-less.
                    if (holder.answerheader.getVisibility() == View.VISIBLE) {
                        holder.answerheader.setVisibility(View.GONE);
                        holder.question.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_expand_more_black_24dp, 0);
                    } else {
                        holder.answerheader.setVisibility(View.VISIBLE);
                        holder.question.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_expand_less_black_24dp, 0);
                    }
                }
            });

            // Example: with five questions, only position 4 shows the overall-remarks area.
            if (inChamberEffectiveModelList.size() == position + 1) {
                holder.overAllView.setVisibility(View.VISIBLE);
            } else {
                holder.overAllView.setVisibility(View.GONE);
            }


            holder.overAllRemarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s)) {
                        // When the activity has no model yet, this change creates one and stores
                        // the text in it.
                        if (mContext.inChamberEffectiveModel == null) {
                            mContext.inChamberEffectiveModel = new InChamberEffectiveModel();
                            mContext.inChamberEffectiveModel.setOverAllRemarks(String.valueOf(s.toString()));
                        } else {
                            mContext.inChamberEffectiveModel.setOverAllRemarks(String.valueOf(s.toString()));
                        }
                    } else {
                        // For empty text, a missing model is created without setting remarks, and
                        // an existing model has its remarks cleared.
                        if (mContext.inChamberEffectiveModel == null) {
                            mContext.inChamberEffectiveModel = new InChamberEffectiveModel();
                        } else {
                            mContext.inChamberEffectiveModel.setOverAllRemarks("");
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return inChamberEffectiveModelList.size();
    }

    /**
     * Scans every rating of every question and returns the Question_Id of the last rating whose
     * setId equals the given id, or 0 when none matches.
     */
    int getQuestionId(int setid) {
        int id = 0;
        for (InChamberEffectiveModel questionsModel : inChamberEffectiveModelList) {
            for (InChamberEffectiveModel.RatingList answers : questionsModel.getRatingList()) {
                if (answers.getSetId() == setid) {
                    id = answers.getQuestion_Id();
                }
            }
        }
        return id;
    }


    /**
     * Holds the views of one card, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView question;
        RadioGroup groupAnswer;
        EditText etRemarks;
        RelativeLayout questionHeader, answerheader;
        EditText overAllRemarks;
        RelativeLayout overAllView;
        private RadioGroup lastCheckedRadioGroup = null;

        public ViewHolder(final View itemView) {

            super(itemView);
            question = (TextView) itemView.findViewById(R.id.question);
            groupAnswer = (RadioGroup) itemView.findViewById(R.id.groupAnswer);
            etRemarks = (EditText) itemView.findViewById(R.id.etRemarks);
            questionHeader = (RelativeLayout) itemView.findViewById(R.id.questionheader);
            answerheader = (RelativeLayout) itemView.findViewById(R.id.answerheader);
            overAllRemarks = (EditText) itemView.findViewById(R.id.overAllRemarks);
            overAllView = (RelativeLayout) itemView.findViewById(R.id.overAllView);


            groupAnswer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (lastCheckedRadioGroup != null && group.getCheckedRadioButtonId() != lastCheckedRadioGroup.getCheckedRadioButtonId()) {
                        if (lastCheckedRadioGroup.getCheckedRadioButtonId() != -1) {
                            lastCheckedRadioGroup.clearCheck();
                            Toast.makeText(mContext, "Radio button clicked " + group.getCheckedRadioButtonId(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    lastCheckedRadioGroup = group;
                }
            });

        }
    }
}
