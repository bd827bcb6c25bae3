/*
 * Carries one feedback and evaluation record as plain data: outer question, remark, user and audit
 * fields, plus six lists of nested record types holding ratings, single-string entries, earlier
 * evaluations, answered questions and mapped questions with their own rating options. Every method
 * only reads or replaces one field, so all meaning comes from the values callers put in. Each
 * nested type is a non-static inner class, so an instance is made through an enclosing one, for
 * example model.new RatingList(), and keeps a hidden reference to it. Since all of them are
 * Serializable, serializing a nested record also writes the model it points to.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields carry no access modifier, so any class in this package can read or write them
 * directly instead of through the accessors; since no setter checks or converts anything, both
 * paths leave the same state.
 */
public class InChamberEffectiveModel implements Serializable {

    /**
     * Every list field starts as an empty ArrayList, so its getter returns a non-null list until a
     * setter replaces it, possibly with null. The field RatingList shares its name with the nested
     * class RatingList; Java keeps variable and type names apart, so in List<RatingList> the name
     * means the class.
     */
    List<RatingList> RatingList = new ArrayList<>();
    /**
     * Each of these five fields is likewise named after the nested class its list holds, so
     * lstParentDates means the list in expressions and the class in type arguments.
     */
    List<lstParentDates>lstParentDates = new ArrayList<>();
    List<lstChildDates>lstChildDates = new ArrayList<>();
    List<lstfeedbackEval> lstfeedbackEval = new ArrayList<>();
    List<lstfeedbackQuestions> lstfeedbackQuestions = new ArrayList<>();
    List<lstMappedUserQuestionsNew> lstMappedUserQuestionsNew = new ArrayList<>();
    /**
     * String fields start as null and are stored exactly as given; nothing here parses
     * Evaluation_Date or Created_DateTime, so their format is whatever the producer of the data
     * used.
     */
    String Questions;
    String Evaluation_Date;
    String Feedback_Remarks;
    String User_Code;
    String User_Name;
    String Created_By;
    String Created_DateTime;
    String Feedback_User_Employee_Name;
    String Created_By_Employee_Name;
    String OverAllRemarks;
    /**
     * The int fields start at 0, so an id or flag that was never set reads as 0 and cannot be told
     * apart from a real 0.
     */
    int Question_Id;
    int Question_Active;
    int Question_Type;
    int Feedback_Id;
    int Feedback_Status;

    /**
     * Returns the model's own list, not a copy, so adding or removing items through it changes
     * this model; the other list getters below behave the same way.
     */
    public List<InChamberEffectiveModel.RatingList> getRatingList() {
        return RatingList;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up in
     * this model, and passing null makes the getter return null; the other list setters work the
     * same.
     */
    public void setRatingList(List<InChamberEffectiveModel.RatingList> ratingList) {
        RatingList = ratingList;
    }

    public List<InChamberEffectiveModel.lstParentDates> getLstParentDates() {
        return lstParentDates;
    }

    public void setLstParentDates(List<InChamberEffectiveModel.lstParentDates> lstParentDates) {
        this.lstParentDates = lstParentDates;
    }

    public List<InChamberEffectiveModel.lstChildDates> getLstChildDates() {
        return lstChildDates;
    }

    public void setLstChildDates(List<InChamberEffectiveModel.lstChildDates> lstChildDates) {
        this.lstChildDates = lstChildDates;
    }

    /**
     * The unqualified lstfeedbackEval here resolves to the nested class, just as the qualified
     * names in the accessors above do.
     */
    public List<lstfeedbackEval> getLstfeedbackEval() {
        return lstfeedbackEval;
    }

    public void setLstfeedbackEval(List<lstfeedbackEval> lstfeedbackEval) {
        this.lstfeedbackEval = lstfeedbackEval;
    }

    public List<lstfeedbackQuestions> getLstfeedbackQuestions() {
        return lstfeedbackQuestions;
    }

    public void setLstfeedbackQuestions(List<lstfeedbackQuestions> lstfeedbackQuestions) {
        this.lstfeedbackQuestions = lstfeedbackQuestions;
    }

    public List<lstMappedUserQuestionsNew> getLstMappedUserQuestionsNew() {
        return lstMappedUserQuestionsNew;
    }

    public void setLstMappedUserQuestionsNew(List<lstMappedUserQuestionsNew> lstMappedUserQuestionsNew) {
        this.lstMappedUserQuestionsNew = lstMappedUserQuestionsNew;
    }



    /**
     * Questions, Question_Id, Question_Active and Question_Type also exist with the same names in
     * lstMappedUserQuestionsNew; nothing copies values between these outer fields and those items,
     * so they agree only if the caller sets both.
     */
    public String getQuestions() {
        return Questions;
    }

    public void setQuestions(String questions) {
        Questions = questions;
    }

    /**
     * The eight evaluation and audit fields from here down to getCreated_By_Employee_Name repeat
     * the fields of lstfeedbackEval; the outer values and the list entries are independent, so
     * setting one side never updates the other.
     */
    public String getEvaluation_Date() {
        return Evaluation_Date;
    }

    public void setEvaluation_Date(String evaluation_Date) {
        Evaluation_Date = evaluation_Date;
    }

    public String getFeedback_Remarks() {
        return Feedback_Remarks;
    }

    public void setFeedback_Remarks(String feedback_Remarks) {
        Feedback_Remarks = feedback_Remarks;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String created_By) {
        Created_By = created_By;
    }

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }

    public String getFeedback_User_Employee_Name() {
        return Feedback_User_Employee_Name;
    }

    public void setFeedback_User_Employee_Name(String feedback_User_Employee_Name) {
        Feedback_User_Employee_Name = feedback_User_Employee_Name;
    }

    public String getCreated_By_Employee_Name() {
        return Created_By_Employee_Name;
    }

    public void setCreated_By_Employee_Name(String created_By_Employee_Name) {
        Created_By_Employee_Name = created_By_Employee_Name;
    }

    public int getQuestion_Id() {
        return Question_Id;
    }

    public void setQuestion_Id(int question_Id) {
        Question_Id = question_Id;
    }

    public int getQuestion_Active() {
        return Question_Active;
    }

    public void setQuestion_Active(int question_Active) {
        Question_Active = question_Active;
    }

    public int getQuestion_Type() {
        return Question_Type;
    }

    public void setQuestion_Type(int question_Type) {
        Question_Type = question_Type;
    }



    public int getFeedback_Id() {
        return Feedback_Id;
    }

    public void setFeedback_Id(int feedback_Id) {
        Feedback_Id = feedback_Id;
    }

    /**
     * Feedback_Status is a plain int with no range check, so any value a caller stores, including
     * a negative one, is returned unchanged.
     */
    public int getFeedback_Status() {
        return Feedback_Status;
    }

    public void setFeedback_Status(int feedback_Status) {
        Feedback_Status = feedback_Status;
    }

    public String getOverAllRemarks() {
        return OverAllRemarks;
    }

    public void setOverAllRemarks(String overAllRemarks) {
        OverAllRemarks = overAllRemarks;
    }

    /**
     * Eight string fields, all null until set; instances are created with model.new
     * lstfeedbackEval() and added to the list returned by getLstfeedbackEval.
     */
    public class lstfeedbackEval implements Serializable {
        String Evaluation_Date;
        String Feedback_Remarks;
        String User_Code;
        String User_Name;
        String Created_By;
        String Created_DateTime;
        String Feedback_User_Employee_Name;
        String Created_By_Employee_Name;

        public String getEvaluation_Date() {
            return Evaluation_Date;
        }

        public void setEvaluation_Date(String evaluation_Date) {
            Evaluation_Date = evaluation_Date;
        }

        public String getFeedback_Remarks() {
            return Feedback_Remarks;
        }

        public void setFeedback_Remarks(String feedback_Remarks) {
            Feedback_Remarks = feedback_Remarks;
        }

        public String getUser_Code() {
            return User_Code;
        }

        public void setUser_Code(String user_Code) {
            User_Code = user_Code;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String user_Name) {
            User_Name = user_Name;
        }

        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String created_By) {
            Created_By = created_By;
        }

        public String getCreated_DateTime() {
            return Created_DateTime;
        }

        public void setCreated_DateTime(String created_DateTime) {
            Created_DateTime = created_DateTime;
        }

        public String getFeedback_User_Employee_Name() {
            return Feedback_User_Employee_Name;
        }

        public void setFeedback_User_Employee_Name(String feedback_User_Employee_Name) {
            Feedback_User_Employee_Name = feedback_User_Employee_Name;
        }

        public String getCreated_By_Employee_Name() {
            return Created_By_Employee_Name;
        }

        public void setCreated_By_Employee_Name(String created_By_Employee_Name) {
            Created_By_Employee_Name = created_By_Employee_Name;
        }
    }
    /**
     * Holds one string; lstChildDates below has the same shape but is a separate type, so a list
     * of one cannot hold items of the other and values must be copied field by field to move
     * between them.
     */
    public class lstParentDates implements Serializable {
        String Jointdates;
        public String getJointdates() {
            return Jointdates;
        }

        public void setJointdates(String jointdates) {
            Jointdates = jointdates;
        }
    }

    public class lstChildDates implements Serializable {
        String Jointdates;
        public String getJointdates() {
            return Jointdates;
        }

        public void setJointdates(String jointdates) {
            Jointdates = jointdates;
        }
    }
    /**
     * One question flattened together with its rating data: text and ids plus Rating_Value,
     * Assigned_Rating, Rating_Description and Remarks in a single record, with ints at 0 and
     * strings null until set and no range check on any rating.
     */
    public class lstfeedbackQuestions implements Serializable {

        String Questions;
        String Rating_Description;
        String Remarks;
        /**
         * This Question_Id, like those in the other nested types, is separate from the outer
         * model's Question_Id; nothing here compares or syncs them.
         */
        int Question_Id;
        int Rating_Value;
        int Question_Type;
        int Assigned_Rating;
        int Feedback_Id;
        int Parameter_Id;

        public String getQuestions() {
            return Questions;
        }

        public void setQuestions(String questions) {
            Questions = questions;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getRating_Description() {
            return Rating_Description;
        }

        public void setRating_Description(String rating_Description) {
            Rating_Description = rating_Description;
        }

        public int getQuestion_Id() {
            return Question_Id;
        }

        public void setQuestion_Id(int question_Id) {
            Question_Id = question_Id;
        }

        public int getAssigned_Rating() {
            return Assigned_Rating;
        }

        public void setAssigned_Rating(int assigned_Rating) {
            Assigned_Rating = assigned_Rating;
        }

        public int getFeedback_Id() {
            return Feedback_Id;
        }

        public void setFeedback_Id(int feedback_Id) {
            Feedback_Id = feedback_Id;
        }

        public int getQuestion_Type() {
            return Question_Type;
        }

        public void setQuestion_Type(int question_Type) {
            Question_Type = question_Type;
        }

        public int getRating_Value() {
            return Rating_Value;
        }

        public void setRating_Value(int rating_Value) {
            Rating_Value = rating_Value;
        }

        public int getParameter_Id() {
            return Parameter_Id;
        }

        public void setParameter_Id(int parameter_Id) {
            Parameter_Id = parameter_Id;
        }
    }


    /**
     * One question carrying its own list of rating options, so ratings are grouped per question
     * here rather than kept in the outer model's flat RatingList.
     */
    public class lstMappedUserQuestionsNew implements Serializable {
        String Questions;
        int Question_Id;
        int Question_Active;
        int Question_Type;
        /**
         * Starts empty and is returned and replaced by reference like the outer lists. Its items
         * must be made through a question instance, as question.new lstRating(), because lstRating
         * is an inner class of this inner class; each item then points to that question and,
         * through it, to the model.
         */
        List<lstRating> lstRating = new ArrayList<>();

        public List<lstRating> getLstRating() {
            return lstRating;
        }

        public void setLstRating(List<lstRating> lstRating) {
            this.lstRating = lstRating;
        }

        public String getQuestions() {
            return Questions;
        }

        public void setQuestions(String questions) {
            Questions = questions;
        }

        public int getQuestion_Id() {
            return Question_Id;
        }

        public void setQuestion_Id(int question_Id) {
            Question_Id = question_Id;
        }

        public int getQuestion_Active() {
            return Question_Active;
        }

        public void setQuestion_Active(int question_Active) {
            Question_Active = question_Active;
        }

        public int getQuestion_Type() {
            return Question_Type;
        }

        public void setQuestion_Type(int question_Type) {
            Question_Type = question_Type;
        }
        /**
         * Has its own Question_Id that nothing fills from the enclosing question's Question_Id, so
         * the two match only when the caller sets both.
         */
        public class lstRating implements Serializable {
            String Rating_Description;
            String Remarks;
            int Question_Id;
            int Rating_Value;
            int Parameter_Id;

            public int getRating_Value() {
                return Rating_Value;
            }

            public void setRating_Value(int rating_Value) {
                Rating_Value = rating_Value;
            }

            public int getQuestion_Id() {
                return Question_Id;
            }

            public void setQuestion_Id(int question_Id) {
                Question_Id = question_Id;
            }

            public int getParameter_Id() {
                return Parameter_Id;
            }

            public void setParameter_Id(int parameter_Id) {
                Parameter_Id = parameter_Id;
            }

            public String getRating_Description() {
                return Rating_Description;
            }

            public void setRating_Description(String rating_Description) {
                Rating_Description = rating_Description;
            }

            public String getRemarks() {
                return Remarks;
            }

            public void setRemarks(String remarks) {
                Remarks = remarks;
            }
        }

    }

    /**
     * A flat rating entry with the same five fields as lstRating plus Feedback_Id, SetId and a
     * selection flag, held directly in the outer model's RatingList.
     */
    public class RatingList implements Serializable {
        String Rating_Description;
        String Remarks;
        int  Question_Id;
        int Rating_Value;
        int Parameter_Id;
        int Feedback_Id;
        /**
         * The field is named isSelected while its accessors are isSelected() and setSelected(), so
         * JavaBeans-style tools see a property named selected; as a boolean it starts false, so
         * each new entry is unselected until set.
         */
        boolean isSelected;
        /**
         * SetId starts at 0 and is never derived from any other field; only a caller's setSetId
         * changes it.
         */
        int SetId;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getSetId() {
            return SetId;
        }

        public void setSetId(int setId) {
            SetId = setId;
        }

        public int getRating_Value() {
            return Rating_Value;
        }

        public void setRating_Value(int rating_Value) {
            Rating_Value = rating_Value;
        }

        public int getQuestion_Id() {
            return Question_Id;
        }

        public void setQuestion_Id(int question_Id) {
            Question_Id = question_Id;
        }

        public int getParameter_Id() {
            return Parameter_Id;
        }

        public void setParameter_Id(int parameter_Id) {
            Parameter_Id = parameter_Id;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public int getFeedback_Id() {
            return Feedback_Id;
        }

        public void setFeedback_Id(int feedback_Id) {
            Feedback_Id = feedback_Id;
        }

        public String getRating_Description() {
            return Rating_Description;
        }

        public void setRating_Description(String rating_Description) {
            Rating_Description = rating_Description;
        }
    }
}
