package com.belvotec.pevonia.dcr.doctorVisit;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import java.util.List;

/**
 * Adapter for the component rows of a doctor visit entry. Each row's view type is its component
 * id, and each private holder class below caches the views of one component layout. The holders
 * are inner (non-static) classes, so every holder keeps an implicit reference to this adapter.
 */
class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Date display format read from config by getConfigSettings(). It stays null until that method
     * runs.
     */
    String configDisplayFormat;
    /**
     * One entry per row, in display order. Must be non-null before the RecyclerView asks for the
     * item count, or getItemCount() throws a NullPointerException.
     */
    List<DCRDoctorVisit> mDoctorDetailsDisplayOrderList;
    /**
     * Host activity. It is passed to ConfigSettingsUtil as its context, so it must be set before
     * getConfigSettings() is called.
     */
    AddDoctorVisitDetailsListActivity mContext;

    @Override
    public int getItemCount() {
        // An empty list shows no rows. The count must match the list at all times, so changes to
        // the list need a matching notify call.
        return mDoctorDetailsDisplayOrderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the component id itself, not a position-based index. Rows with the same
        // component id share one view type and therefore recycle the same holder class. Two
        // components that need different layouts must have different ids.
        return mDoctorDetailsDisplayOrderList.get(position).getComponent_Id();
    }

    /**
     * Caches the configured date display format in configDisplayFormat. If the key has no value,
     * the field takes whatever GetConfigValue returns for a missing key.
     */
    private void getConfigSettings() {
        // A fresh ConfigSettingsUtil is built on each call, so the value reflects the config at
        // call time.
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(mContext);
        String configDateFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        configDisplayFormat = configDateFormat;
    }

    /**
     * Holder for the attachments component. It looks views up once, so binding does not repeat
     * findViewById for every recycled row.
     */
    private class AttachmentsDetails extends RecyclerView.ViewHolder {

        /**
         * Each lookup returns null if the inflated layout lacks that id, and the field then stays
         * null. A cast to the wrong widget type throws ClassCastException here, when the holder is
         * created.
         */
        public AttachmentsDetails(View itemView) {
            super(itemView);
            attachment_visit_header = (LinearLayout) itemView.findViewById(R.id.attachment_visit_header);
            attachment_action_buttons = (LinearLayout) itemView.findViewById(R.id.attachment_action_buttons);
            attachment_details_cv = (CardView) itemView.findViewById(R.id.attachment_details_cv);
            attachment_expand = (ImageView) itemView.findViewById(R.id.attachment_expand);
            attachment_visits_add = (Button) itemView.findViewById(R.id.attachment_visits_add);
            attachment_visit_add_more = (Button) itemView.findViewById(R.id.attachment_visit_add_more);
            attachment_modify = (Button) itemView.findViewById(R.id.attachment_modify);
            attachment_visits_skip = (Button) itemView.findViewById(R.id.attachment_visits_skip);
            attachment_details_ll = (LinearLayout)  itemView.findViewById(R.id.attachment_details_ll);
            attachment_first_ll = (LinearLayout) itemView.findViewById(R.id.attachment_first_ll);
            // No cast here. The generic findViewById infers LinearLayout from the field type, so a
            // different widget under this id fails at this assignment.
            show_more_attachment_layout = itemView.findViewById(R.id.showMoreAttachments);
            attachment_name = (TextView) itemView.findViewById(R.id.attachment_name);
            attachment_details = (TextView) itemView.findViewById(R.id.attachment_details);
            more_attachment = (TextView) itemView.findViewById(R.id.more_attachment);
            attachment_tv = (TextView)  itemView.findViewById(R.id.attachment_tv);
            // Kept as a plain View, so the layout may use any widget type for this line.
            attachment_line = itemView.findViewById(R.id.attachment_line);


        }
        LinearLayout attachment_visit_header;
        LinearLayout attachment_action_buttons;
        CardView attachment_details_cv;
        ImageView attachment_expand;
        Button attachment_visits_add;
        Button attachment_visit_add_more;
        Button attachment_modify;
        Button attachment_visits_skip;
        LinearLayout attachment_details_ll;
        LinearLayout attachment_first_ll;
        LinearLayout show_more_attachment_layout;
        TextView attachment_name;
        TextView attachment_details;
        TextView more_attachment;
        TextView attachment_tv;
        View attachment_line;
    }

    /**
     * Holder for the digital assets component.
     */
    private class DigitalAssetsDetails extends RecyclerView.ViewHolder {
        public DigitalAssetsDetails(View itemView) {
            super(itemView);
            digital_line = itemView.findViewById(R.id.digital_line);
            digital_tv = (TextView) itemView.findViewById(R.id.digital_tv);
            digitalAsset_expand_imageview = (ImageView) itemView.findViewById(R.id.digitalAsset_expand_imageview);
            digitalAsset_ll = (LinearLayout) itemView.findViewById(R.id.digitalAsset_ll);
            da_first_ll = (LinearLayout) itemView.findViewById(R.id.da_first_ll);
            more_digitalassets = (TextView) itemView.findViewById(R.id.more_digitalassets);
            assetduration = (TextView) itemView.findViewById(R.id.assetduration);
            assetviewedpage = (TextView) itemView.findViewById(R.id.assetviewedpage);
            assetuniquepage = (TextView) itemView.findViewById(R.id.assetuniquepage);
            assetnamevalue = (TextView) itemView.findViewById(R.id.assetnamevalue);
            digitalAsset_cv = (CardView) itemView.findViewById(R.id.digitalAsset_cv);
        }
        View digital_line;
        TextView digital_tv;
        ImageView digitalAsset_expand_imageview;
        LinearLayout digitalAsset_ll;
        LinearLayout da_first_ll;
        TextView more_digitalassets;
        TextView assetduration;
        TextView assetviewedpage;
        TextView assetuniquepage;
        TextView assetnamevalue;
        CardView digitalAsset_cv;
    }
    /**
     * Holder for the follow-up component. Its button and layout set mirrors the attachments
     * holder.
     */
    private class FollowUpsDetails extends RecyclerView.ViewHolder {
        public FollowUpsDetails(View itemView) {
            super(itemView);
            followUp_visit_header = (LinearLayout) itemView.findViewById(R.id.followUp_visit_header);
            followUp_action_buttons = (LinearLayout) itemView.findViewById(R.id.followUp_action_buttons);
            followUp_details_cv = (CardView) itemView.findViewById(R.id.followUp_details_cv);
            followUp_expand = (ImageView) itemView.findViewById(R.id.followUp_expand);
            followUp_visits_add = (Button) itemView.findViewById(R.id.followUp_visits_add);
            followUp_visits_skip = (Button) itemView.findViewById(R.id.followUp_visits_skip);
            followUp_more_add = (Button) itemView.findViewById(R.id.followUp_more_add);
            followUp_modify = (Button) itemView.findViewById(R.id.followUp_modify);
            followUp_details_ll = (LinearLayout) itemView.findViewById(R.id.followUp_details_ll);
            followUp_first_ll = (LinearLayout) itemView.findViewById(R.id.followUp_first_ll);
            show_more_followup_details = (LinearLayout) itemView.findViewById(R.id.showMoreFollowUpDetails);
            followUp_name = (TextView) itemView.findViewById(R.id.followUp_name);
            followUp_details = (TextView) itemView.findViewById(R.id.followUp_details);
            more_followUp = (TextView) itemView.findViewById(R.id.more_followUp);
            followUp_tv = (TextView) itemView.findViewById(R.id.followUp_tv);
            followup_line = itemView.findViewById(R.id.followup_line);
        }
        LinearLayout followUp_visit_header;
        LinearLayout followUp_action_buttons;
        CardView followUp_details_cv;
        ImageView followUp_expand;
        Button followUp_visits_add;
        Button followUp_visits_skip;
        Button followUp_more_add;
        Button followUp_modify;
        LinearLayout followUp_details_ll;
        LinearLayout followUp_first_ll;
        LinearLayout show_more_followup_details;
        TextView followUp_name;
        TextView followUp_details;
        TextView more_followUp;
        TextView followUp_tv;
        View followup_line;

    }

    /**
     * Holder for the samples component.
     */
    private class SampleDetails extends RecyclerView.ViewHolder {
        public SampleDetails(View itemView) {
            super(itemView);
            samples_header = (LinearLayout) itemView.findViewById(R.id.samples_header);
            samples_action_buttons = (LinearLayout) itemView.findViewById(R.id.samples_action_buttons);
            samples_details_cv = (CardView) itemView.findViewById(R.id.samples_details_cv);
            expand_samples = (ImageView) itemView.findViewById(R.id.expand_samples);
            sample_details_add = (Button) itemView.findViewById(R.id.sample_details_add);
            sample_details_skip = (Button) itemView.findViewById(R.id.sample_details_skip);
            samples_cv_add = (Button) itemView.findViewById(R.id.samples_cv_add);
            sample_modify = (Button) itemView.findViewById(R.id.sample_modify);
            samples_details_ll = (LinearLayout) itemView.findViewById(R.id.samples_details_ll);
            samples_first_ll = (LinearLayout) itemView.findViewById(R.id.samples_first_ll);
            samples_name = (TextView) itemView.findViewById(R.id.samples_name);
            samples_quantity = (TextView) itemView.findViewById(R.id.samples_quantity);
            more_samples = (TextView) itemView.findViewById(R.id.more_samples);
            samples_tv = (TextView) itemView.findViewById(R.id.samples_tv);
            samples_line = itemView.findViewById(R.id.samples_line);

        }
        LinearLayout samples_header;
        LinearLayout samples_action_buttons;
        CardView samples_details_cv;
        ImageView expand_samples;
        Button sample_details_add;
        Button sample_details_skip;
        Button samples_cv_add;
        Button sample_modify;
        LinearLayout samples_details_ll;
        LinearLayout samples_first_ll;
        TextView samples_name;
        TextView samples_quantity;
        TextView more_samples;
        TextView samples_tv;
        View samples_line;
    }
    /**
     * Holder for the detailed products component.
     */
    private class DetailedProductsChemist extends RecyclerView.ViewHolder {
        public DetailedProductsChemist(View itemView) {
            super(itemView);
            productHeader = (LinearLayout) itemView.findViewById(R.id.productHeader);
            productActionButtons = (LinearLayout) itemView.findViewById(R.id.productActionButtons);
            productCardView = (CardView) itemView.findViewById(R.id.productCardView);
            productAdd = (Button) itemView.findViewById(R.id.productAdd);
            productSkip = (Button) itemView.findViewById(R.id.productSkip);
            detailed_cv_add = (Button) itemView.findViewById(R.id.detailed_cv_add);
            detailed_modify = (Button) itemView.findViewById(R.id.detailed_modify);
            product_tv = (TextView) itemView.findViewById(R.id.product_tv);
            product_line = itemView.findViewById(R.id.product_line);
            expand_detailedproduct = (ImageView) itemView.findViewById(R.id.expand_detailedproduct);
            detailed_details_ll = (LinearLayout) itemView.findViewById(R.id.detailed_details_ll);
            detailed_first_ll = (LinearLayout) itemView.findViewById(R.id.detailed_first_ll);
            detailedproduct_name = (TextView) itemView.findViewById(R.id.detailedproduct_name);
            more_detailed = (TextView) itemView.findViewById(R.id.more_detailed);
            detailedproduct_businessStatus = (TextView) itemView.findViewById(R.id.detailedproduct_businessStatus);
            detailedproduct_businesspotential = (TextView) itemView.findViewById(R.id.detailedproduct_businesspotential);
            detailedproduct_businessremarks = (TextView) itemView.findViewById(R.id.detailedproduct_businessremarks);
            detailedproduct_businesspotentialTV = (TextView) itemView.findViewById(R.id.detailedproduct_businesspotentialTV);

        }

        LinearLayout productHeader;
        LinearLayout productActionButtons;
        CardView productCardView;
        Button productAdd;
        Button productSkip;
        Button detailed_cv_add;
        Button detailed_modify;
        TextView product_tv;
        View product_line;
        ImageView expand_detailedproduct;
        LinearLayout detailed_details_ll;
        LinearLayout detailed_first_ll;
        TextView detailedproduct_name;
        TextView more_detailed;
        TextView detailedproduct_businessStatus;
        TextView detailedproduct_businesspotential;
        TextView detailedproduct_businessremarks;
        TextView detailedproduct_businesspotentialTV;
    }

    /**
     * Holder for the chemist visit component. Unlike most holders, chemist_action_buttons is
     * looked up last; order does not matter because each lookup is independent.
     */
    private class ChemistVisitRCPADetails extends RecyclerView.ViewHolder {
        public ChemistVisitRCPADetails(View itemView) {
            super(itemView);
            chemist_line = itemView.findViewById(R.id.chemist_line);

            chemist_visit_header = (LinearLayout) itemView.findViewById(R.id.chemist_visit_header);

            chemist_details_ll = (LinearLayout) itemView.findViewById(R.id.chemist_details_ll);
            chemist_first_ll = (LinearLayout) itemView.findViewById(R.id.chemist_first_ll);

            chemist_visits_add = (Button) itemView.findViewById(R.id.chemist_visits_add);
            chemist_visits_skip = (Button) itemView.findViewById(R.id.chemist_visits_skip);
            chemist_visit_add_cv = (Button) itemView.findViewById(R.id.chemist_visit_add_cv);
            chemist_modify = (Button) itemView.findViewById(R.id.chemist_modify);

            chemist_details_cv = (CardView) itemView.findViewById(R.id.chemist_details_cv);
            chemists_expand = (ImageView) itemView.findViewById(R.id.chemists_expand);
            chemist_tv = (TextView) itemView.findViewById(R.id.chemist_tv);
            chemistVisitCardViewTextview = (TextView)  itemView.findViewById(R.id.chemistVisitCardViewTextview);

            chemist_name = (TextView) itemView.findViewById(R.id.chemist_name);
            chemist_details = (TextView) itemView.findViewById(R.id.chemist_details);
            more_chemist = (TextView) itemView.findViewById(R.id.more_chemist);
            chemist_action_buttons = (LinearLayout) itemView.findViewById(R.id.chemist_action_buttons);
        }
        View chemist_line;
        LinearLayout chemist_visit_header;
        LinearLayout chemist_details_ll;
        LinearLayout chemist_first_ll;

        Button chemist_visits_add;
        Button chemist_visits_skip;
        Button chemist_visit_add_cv;
        Button chemist_modify;

        CardView chemist_details_cv;
        ImageView chemists_expand;
        TextView chemist_tv;
        TextView chemistVisitCardViewTextview;
        TextView chemist_name;
        TextView chemist_details;
        TextView more_chemist;
        LinearLayout chemist_action_buttons;

    }

    /**
     * Holder for the POB component. Its first block of lookups casts explicitly. The block after
     * pob_order_tv relies on the generic findViewById to infer each type from its field.
     */
    private class POBDetails extends RecyclerView.ViewHolder{

        public POBDetails(View itemView) {
            super(itemView);
            pobCardView = (CardView) itemView.findViewById(R.id.pob_samples_details_cv);
            pobDetailsLI = (LinearLayout) itemView.findViewById(R.id.pob_samples_details_ll);
            pob_samples_header = (LinearLayout) itemView.findViewById(R.id.pob_samples_header);
            pobExpand = (ImageView) itemView.findViewById(R.id.pob_expand_samples);
            txtPOBAmount = (TextView) itemView.findViewById(R.id.tv_pob_amount);
            pobAmount =(TextView) itemView.findViewById(R.id.pob_amount);
            pobDivider = (View) itemView.findViewById(R.id.pob_samples_line);

            pob_order_tv = (TextView) itemView.findViewById(R.id.pob_samples_tv);
            // From here on, the widget types come only from the field declarations below. Changing
            // a field's type changes what the layout must contain under that id.
            pob_samples_action_buttons = itemView.findViewById(R.id.pob_samples_action_buttons);
            pob_sample_details_skip =  itemView.findViewById(R.id.pob_sample_details_skip);
            pob_sample_details_add = itemView.findViewById(R.id.pob_sample_details_add);
            pob_samples_name =  itemView.findViewById(R.id.pob_samples_name);
            pob_samples_quantity = itemView.findViewById(R.id.pob_samples_quantity);
            pob_more_samples = itemView.findViewById(R.id.pob_more_samples);
            pob_samples_cv_add = itemView.findViewById(R.id.pob_samples_cv_add);
            pob_sample_modify = itemView.findViewById(R.id.pob_sample_modify);
            morepoddetails = itemView.findViewById(R.id.morepoddetails);
            pob_samples_first_ll = itemView.findViewById(R.id.pob_samples_first_ll);
        }
        CardView pobCardView;
        LinearLayout pobDetailsLI;
        LinearLayout pob_samples_header;
        ImageView pobExpand;
        TextView txtPOBAmount;
        TextView pobAmount;
        View pobDivider;
        TextView pob_order_tv;
        LinearLayout pob_samples_action_buttons;
        Button pob_sample_details_skip;
        Button pob_sample_details_add;
        TextView pob_samples_name;
        TextView pob_samples_quantity;
        TextView pob_more_samples;
        Button pob_samples_cv_add;
        Button pob_sample_modify;
        LinearLayout morepoddetails;
        LinearLayout pob_samples_first_ll;

    }



    /**
     * Holder for the call activity component. Its view ids are all lowercase "callactivity",
     * although the field names use camel case.
     */
    private class CallActivityDetails extends RecyclerView.ViewHolder {
        public CallActivityDetails(View itemView) {
            super(itemView);
            callActivity_visit_header = (LinearLayout) itemView.findViewById(R.id.callactivity_visit_header);
            callActivity_action_buttons = (LinearLayout) itemView.findViewById(R.id.callactivity_action_buttons);
            callActivity_details_cv = (CardView) itemView.findViewById(R.id.callactivity_details_cv);
            callActivity_expand = (ImageView) itemView.findViewById(R.id.callactivity_expand);
            callActivity_visits_add = (Button) itemView.findViewById(R.id.callactivity_visits_add);
            callActivity_visits_skip =(Button)itemView.findViewById(R.id.callactivity_visits_skip);
            callActivity_more_add = (Button)itemView.findViewById(R.id.callactivity_more_add);
            callActivity_modify = (Button)itemView.findViewById(R.id.callactivity_modify);
            callActivity_details_ll = (LinearLayout)itemView.findViewById(R.id.callactivity_details_ll);
            callActivity_first_ll = (LinearLayout)itemView.findViewById(R.id.callactivity_first_ll);
            show_more_callActivity_details = (LinearLayout)itemView.findViewById(R.id.showMorecallactivityDetails);
            callActivity_name = (TextView)itemView.findViewById(R.id.callactivity_name);
            callActivity_details = (TextView)itemView.findViewById(R.id.callactivity_details);
            more_callActivity = (TextView)itemView.findViewById(R.id.more_callactivity);
            callActivity_tv = (TextView)itemView.findViewById(R.id.callactivity_tv);
            callActivity_line = itemView.findViewById(R.id.callactivity_line);
            callactivity_MC_name = (TextView)itemView.findViewById(R.id.callactivity_MC_name);
        }
        LinearLayout callActivity_visit_header;
        LinearLayout callActivity_action_buttons;
        CardView callActivity_details_cv;
        ImageView callActivity_expand;
        Button callActivity_visits_add;
        Button callActivity_visits_skip;
        Button callActivity_more_add;
        Button callActivity_modify;
        LinearLayout callActivity_details_ll;
        LinearLayout callActivity_first_ll;
        LinearLayout show_more_callActivity_details;
        TextView callActivity_name;
        TextView callActivity_details;
        TextView more_callActivity;
        TextView callActivity_tv;
        View callActivity_line;
        TextView callactivity_MC_name;
    }

    /**
     * Holder for the accompanist component. All lookups are uncast and rely on the generic
     * findViewById.
     */
    private class AccompanistDetails extends RecyclerView.ViewHolder {

        public AccompanistDetails(View itemView) {
            super(itemView);
            // The ids are used exactly as they appear in the layout; renaming one here without the
            // layout leaves the field null.
            accompanistCard = itemView.findViewById(R.id.accompanist_details_cv);
            accompanistDivider = itemView.findViewById(R.id.accompanist_details_line);
            accompanistButtonLl = itemView.findViewById(R.id.accompanist_button_ll);
            accompanistDetailsLl = itemView.findViewById(R.id.accompaist_details_ll);
            acccompanist_details_tv = itemView.findViewById(R.id.acccompanist_details_tv);
            accompanist_header= itemView.findViewById(R.id.accompanist_header);
        }

        CardView accompanistCard;
        View accompanistDivider;
        LinearLayout accompanistButtonLl;
        LinearLayout accompanistDetailsLl;
        TextView acccompanist_details_tv;
        LinearLayout accompanist_header;
    }

    /**
     * Holder for the doctor visit component. All lookups rely on the generic findViewById to infer
     * types from the fields.
     */
    private class DoctorVisitDetails extends RecyclerView.ViewHolder {

        public DoctorVisitDetails(View itemView) {
            super(itemView);
            // These two ids are the same ones POBDetails uses. Lookups are scoped to this holder's
            // itemView, so each holder gets the views from its own inflated row.
            tv_pob_amount= itemView.findViewById(R.id.tv_pob_amount);
            pob_amount= itemView.findViewById(R.id.pob_amount);
            doctorVisitDetailsSubHeader = itemView.findViewById(R.id.doctorVisitDetailsSubHeader);
            doctorVisitTextCardView= itemView.findViewById(R.id.doctorVisitTextCardView);
            doctorVistDetailsTextView = itemView.findViewById(R.id.doctorVistDetailsTextView);
            visit_time= itemView.findViewById(R.id.visit_time);
            visit_mode = itemView.findViewById(R.id.visit_mode);
            remarks = itemView.findViewById(R.id.remarks);
            doctor_details_cv = itemView.findViewById(R.id.doctor_details_cv);
            doctor_visit_header = itemView.findViewById(R.id.doctor_visit_header);
            doctorDivider= itemView.findViewById(R.id.doctor_visit_line);
            doctor_visit_expand = itemView.findViewById(R.id.doctor_visit_expand);
            doctor_visit_details = itemView.findViewById(R.id.doctor_visit_details);
            more_doctor_visits = itemView.findViewById(R.id.more_doctor_visits);
            doctor_visit_modify = itemView.findViewById(R.id.doctor_visit_modify);
            doctor_visit_skip = itemView.findViewById(R.id.doctor_visit_skip);
            doctor_visit_add = itemView.findViewById(R.id.doctor_visit_add);
            callObjectiveName = itemView.findViewById(R.id.callObjectiveName);
            mcActivityName = itemView.findViewById(R.id.mcActivityName);
            businessName = itemView.findViewById(R.id.businessName);

        }

        TextView tv_pob_amount;
        TextView pob_amount;
        TextView doctorVisitDetailsSubHeader;
        TextView doctorVisitTextCardView;
        TextView doctorVistDetailsTextView;
        TextView visit_time;
        TextView visit_mode;
        TextView remarks;
        CardView doctor_details_cv;
        LinearLayout doctor_visit_header;
        View doctorDivider;
        ImageView doctor_visit_expand;
        LinearLayout doctor_visit_details;
        TextView more_doctor_visits;
        Button doctor_visit_modify;
        Button doctor_visit_skip;
        Button doctor_visit_add;
        TextView callObjectiveName;
        TextView mcActivityName;
        TextView businessName;

    }
}
