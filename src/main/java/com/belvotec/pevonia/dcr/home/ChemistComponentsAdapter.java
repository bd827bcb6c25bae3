/*
 * Drives the step-by-step chemist visit screen of a DCR. It is a RecyclerView adapter whose rows
 * are components picked by each DCRChemistVisit's Component_Id: 1 visit details, 2 accompanists, 3
 * POB orders, 4 RCPA, 5 detailed products, 6 samples, 7 follow-ups and 8 attachments.
 * getItemViewType returns that id, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the row to a binder per component. Each binder loads saved rows from a
 * repository and shows either an empty header with an Add button or a summary card of the first
 * row that can expand. Add, add-more and modify buttons open screens through the host activity
 * with startActivityForResult, and skip buttons pass the row position back to it.
 */
package com.belvotec.pevonia.dcr.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvotec.pevonia.ChemistRCPADoctorListActivity;
import com.belvotec.pevonia.ChemistVisitDetailsActivity;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRChemistDayAccompanistRepository;
import com.belvotec.pevonia.db.DCRChemistDayAttachmentRepository;
import com.belvotec.pevonia.db.DCRChemistDayDetailedProductRepository;
import com.belvotec.pevonia.db.DCRChemistDayFollowUpRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPAOwnRepository;
import com.belvotec.pevonia.db.DCRChemistDaySamplePromotionRepository;
import com.belvotec.pevonia.db.DCRChemistDayVisitRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.dcr.doctorVisit.AddProductsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.AddSamplesActivity;
import com.belvotec.pevonia.dcr.doctorVisit.AddSamplesQuantityActivity;
import com.belvotec.pevonia.dcr.doctorVisit.ChemistModify;
import com.belvotec.pevonia.dcr.doctorVisit.DCRAttachmentsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.FollowUpsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.FollowUpsModifyActivity;
import com.belvotec.pevonia.dcr.doctorVisit.POBActivity;
import com.belvotec.pevonia.dcr.doctorVisit.POBModifyActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRChemistDayAttachment;
import com.belvotec.pevonia.models.DCRChemistDayDetailedProduct;
import com.belvotec.pevonia.models.DCRChemistDayFollowUp;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private adapter tied to AddChemistVisitsActivity. The order of mChemistDisplayOrderList
 * is the order of steps on screen, and each row's circle shows its step number as position + 1, so
 * position 0 reads "1". Expand flags and expand containers are adapter fields, not holder fields,
 * so one set is shared by every bind of a given component type.
 */
class ChemistComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * dcrId keys the attachment, follow-up, visit-detail and chemist-day accompanist lookups.
     * Several other loads read the DCR id from PreferenceUtils instead. Every binder reads the
     * chemist-day visit id from PreferenceUtils on each bind, not from these fields, so a change
     * to that preference shows on the next rebind without building a new adapter.
     */
    int dcrId, chemistDayVisitId;
    DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository;
    /**
     * Starts empty and is replaced with a fresh copy on each successful accompanist load, from
     * either the chemist-day or the DCR-level repository. bindChemistAccompanists builds one row
     * per entry. The radio handlers change AccompainedCall on these same objects, so the list
     * holds the in-memory answers until the next load replaces it.
     */
    List<DCRDoctorAccompanist> chemistAccompanistList;
    PrivilegeUtil privilegeUtil;
    /**
     * Despite its name this is the chemist-day visit repository. onBindChemistDetails calls it
     * directly and gets a list back, with no callback.
     */
    private DCRChemistDayVisitRepository dcrChemistsVisitRepository;
    /**
     * Read once in the constructor from the CHEMIST_CAPTION_DISPLAY_NAME privilege, so a privilege
     * change only reaches the headings after a new adapter is built.
     */
    String chemistCaption;
    /**
     * Request code for the visit-details screen. These request codes are numbered on their own:
     * visit 1, detailed products 3, RCPA 4, samples 5, POB 6, follow-ups 7, attachments 8. For
     * products, samples and POB they differ from the view-type ids (5, 6 and 3), so a returning
     * result has to be told apart by its request code, not by the component id.
     */
    int CHEMIST_VISIT_DETAILS = 1;
    /**
     * Typed as the concrete activity so the binders can call its onBindNextItemOptions and
     * skipChemistVisitDetails methods and start screens for a result. It also serves as the
     * Context for every repository, inflater and view built here.
     */
    AddChemistVisitsActivity mContext;
    /**
     * The rows to show. Each item's Component_Id is both its view type and the choice of binder,
     * and isLastComponent decides whether the row's connecting line and skip button are shown.
     */
    List<DCRChemistVisit> mChemistDisplayOrderList;
    DCRHeaderRepository dcrHeaderRepository;
    DCRChemistDayAccompanistRepository dcrChemistDayAccompanistRepository;
    /**
     * Expand state of the visit-details card. It is one adapter-wide toggle: each tap on the card
     * flips it between showing chemist_visit_details and showing the "more" label.
     */
    boolean chemistVisitFlag;
    List<DCRChemistVisit> chemistDetailsList;
    /**
     * One container reused for the expanded product list. Expanding adds it to detailed_details_ll
     * and collapsing removes it. Android throws if a view that already has a parent is added
     * again, so every path that resets the expand state removes it from the parent first.
     */
    LinearLayout detailedExpandLI;
    /**
     * Null until the first successful detailed-product load, then replaced with a copy each time.
     * The card's click handler reads it when tapped, so it sees the most recent load.
     */
    List<DCRChemistDayDetailedProduct> dayDetailedProductList;
    /**
     * True while detailedExpandLI is attached and the first-row summary is hidden. The add-more
     * and modify buttons reset it to false before opening their screens.
     */
    boolean detailedProductExpandFlag;
    int CHEMIST_DETAILED_PRODUCT = 3;
    private DCRChemistsVisitRepository ChemistsVisitRepository;
    /**
     * Reused container for the expanded RCPA list. It follows the same add-on-expand,
     * remove-on-collapse rule as the other expand containers.
     */
    LinearLayout rcpaExpandLI;
    /**
     * Null until the RCPA callback delivers a non-empty list. The expand handler and the card
     * summary both read it.
     */
    List<DCRChemsitDayRCPAOwn> chemsitDayRCPAOwnList;
    boolean rcpaExpandFlag;
    int CHEMIST_RCPA_DETAILS = 4;
    int CHEMIST_SAMPLES_DETAILS = 5;
    /**
     * Reused container for the expanded samples list, filled with a bold product name and a batch
     * or quantity line per product.
     */
    LinearLayout samplesExpandLl;
    /**
     * True while the samples list is expanded. Only the card's own click handler flips it.
     */
    boolean samplesExpandFlag;
    /**
     * The pobExpandLI, attachmentExpandLI and followUpExpandLI containers below are created once
     * in the constructor. Each is filled with TextViews on expand, then emptied and detached on
     * collapse.
     */
    LinearLayout pobExpandLI;
    LinearLayout attachmentExpandLI;
    LinearLayout followUpExpandLI;
    DCRChemistDayAttachmentRepository dcrChemistDayAttachmentRepository;
    DCRChemistDayFollowUpRepository dcrChemistDayFollowUpRepository;
    /**
     * Replaced on each follow-up bind by a direct repository call. The expand handler reads this
     * field when tapped, so it lists whatever the latest bind loaded.
     */
    List<DCRChemistDayFollowUp> dcrChemistDayFollowUpList;
    /**
     * Replaced on each attachment bind. Its size decides whether the "more" label and expand icon
     * show (hidden when it holds one row), and the expand handler iterates it.
     */
    List<DCRChemistDayAttachment> dcrChemistDayAttachmentList;
    int CHEMIST_ATTACHMENTS_DETAILS = 8;
    int CHEMIST_FOLLOWUPS_DETAILS = 7;
    int CHEMIST_POB_DETAILS = 6;
    /**
     * Upper limit on attachments for the add button on the filled attachment card. It stays 0
     * unless setConfigAttachmentFileCount is called. With 0, any existing count (at least 1 on
     * that card) fails the "less than" test and the button is made INVISIBLE.
     */
    int mAttachmentFileCount = 0;
    /**
     * Adapter-wide expand flags for the attachment and follow-up cards. Their add-more buttons
     * reset them to false, and so does a second tap on the card.
     */
    boolean chemistAttachmentFlag, chemistFollowUpFlag;
    double mTotalPobAmount = 0;
    LinearLayout productsExpandLl;
    /**
     * Starts as an empty list so the samples add-more and modify handlers loop over something
     * before the first load. It is replaced with a copy on each non-empty load.
     */
    List<DCRSampleProducts> dcrSampleProductsList;
    /**
     * True while pobExpandLI is attached to pobDetailsLI. Only the morepoddetails handler flips
     * it.
     */
    boolean pobExpandFlag;
    /**
     * Starts empty and is replaced on each non-empty POB load. The first header fills the card,
     * and the whole list feeds the expanded view.
     */
    List<OrderHeader> orderHeadersList;

    /**
     * Builds the repositories and the reusable expand containers once. The binders create the
     * samples, POB, RCPA and detailed-product repositories fresh on every bind instead. The visit
     * id argument is kept in a field, while the binders read the live value from PreferenceUtils.
     */
    public ChemistComponentsAdapter(List<DCRChemistVisit> chemistDisplayList, int dcrId, int chemistDayVisitId, AddChemistVisitsActivity context) {
        this.mChemistDisplayOrderList = chemistDisplayList;
        this.dcrId = dcrId;
        this.chemistDayVisitId = chemistDayVisitId;
        this.mContext = context;
        dcrChemistsVisitRepository = new DCRChemistDayVisitRepository(mContext);
        dcrDoctorAccompanistRepository = new DCRDoctorAccompanistRepository(mContext);
        chemistAccompanistList = new ArrayList<>();
        privilegeUtil = new PrivilegeUtil(mContext);
        dcrChemistDayAccompanistRepository = new DCRChemistDayAccompanistRepository(mContext);
        dcrChemistDayAttachmentRepository = new DCRChemistDayAttachmentRepository(mContext);
        dcrChemistDayFollowUpRepository = new DCRChemistDayFollowUpRepository(mContext);
        // These LinearLayouts are built without layout params. Each expand handler sets
        // MATCH_PARENT width, WRAP_CONTENT height and vertical orientation before filling one.
        attachmentExpandLI = new LinearLayout(mContext);
        productsExpandLl = new LinearLayout(mContext);
        followUpExpandLI = new LinearLayout(mContext);
        dcrSampleProductsList = new ArrayList<>();
        samplesExpandLl = new LinearLayout(mContext);
        pobExpandLI = new LinearLayout(mContext);
        rcpaExpandLI = new LinearLayout(mContext);
        detailedExpandLI = new LinearLayout(mContext);
        orderHeadersList = new ArrayList<>();
        ChemistsVisitRepository = new DCRChemistsVisitRepository(mContext);
        dcrHeaderRepository = new DCRHeaderRepository(mContext);

        // The caption is spliced into fixed text later. A caption "X" gives the headings "X Visit
        // Details" and the sub-header "Update details of X visits (i.e. time etc..)".
        chemistCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name());
    }

    /**
     * Maps the view type (a Component_Id) to a layout and holder: 1 visit details, 2 accompanists,
     * 3 POB, 4 RCPA, 5 detailed products, 6 samples, 7 follow-ups, 8 attachments.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType outside 1 to 8, and that null is what gets returned.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View view = mContext.getLayoutInflater().inflate(R.layout.chemist_visit_details_items, parent, false);
            holder = new ChemistVisitDetails(view);
        } else if (viewType == 2) {
            View view = mContext.getLayoutInflater().inflate(R.layout.chemist_accompanist_item, parent, false);
            holder = new AccompanistDetails(view);
        } else if (viewType == 3) {
            View view = mContext.getLayoutInflater().inflate(R.layout.chemist_pob_item, parent, false);
            holder = new POBDetails(view);
        } else if (viewType == 4) {
            View view = mContext.getLayoutInflater().inflate(R.layout.chemist_rcpa_item, parent, false);
            holder = new RCPADetails(view);
        } else if (viewType == 5) {
            View view = mContext.getLayoutInflater().inflate(R.layout.chemist_detailed_products_item, parent, false);
            holder = new DetailedProductsChemist(view);
        } else if (viewType == 6) {
            View view = mContext.getLayoutInflater().inflate(R.layout.chemist_samples_item, parent, false);
            holder = new SampleDetails(view);
        } else if (viewType == 7) {
            View view = mContext.getLayoutInflater().inflate(R.layout.chemist_followups_item, parent, false);
            holder = new FollowUpsDetails(view);
        } else if (viewType == 8) {
            View view = mContext.getLayoutInflater().inflate(R.layout.chemist_attachment_item, parent, false);
            holder = new AttachmentsDetails(view);
        }
        return holder;
    }

    /**
     * Sends each row to the branch for its Component_Id. The casts to a holder class depend on
     * getItemViewType having returned the same id for this position, because onCreateViewHolder
     * picked the holder type from it. The step circle shows position + 1.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The same list item that gave the view type also supplies isLastComponent for this bind.
        DCRChemistVisit dcrChemistDisplayVisit = mChemistDisplayOrderList.get(position);
        if (dcrChemistDisplayVisit.getComponent_Id() == 1) {
            // When the chemist visit mode privilege equals "visit_time_mandatory", ignoring case,
            // the skip button is hidden, so visit details must be entered before moving on. Any
            // other value shows it.
            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).
                    equalsIgnoreCase("visit_time_mandatory")) {
                ((ChemistVisitDetails) holder).btn_skipChemistVisitDetails.setVisibility(View.GONE);
            } else {
                ((ChemistVisitDetails) holder).btn_skipChemistVisitDetails.setVisibility(View.VISIBLE);
            }
            // Runs whether or not a chemist-day visit exists; onBindChemistDetails itself chooses
            // between the filled card and the empty header.
            onBindChemistDetails(holder, position);

        } else if (dcrChemistDisplayVisit.getComponent_Id() == 2) {
            // With a saved chemist-day visit id, the accompanists come from that visit's own rows.
            // Otherwise the DCR-level accompanists are loaded and given defaults. Both branches
            // draw the same numbered circle first.
            if (PreferenceUtils.getDCRChemistDayChemistVisitId(mContext) > 0) {
                ((AccompanistDetails) holder).acccompanist_details_tv.setBackgroundResource(R.drawable.circle);
                ((AccompanistDetails) holder).acccompanist_details_tv.setText(String.valueOf(position + 1));
                onBindChemistDayAccompanist(holder, position);
            } else {

                ((AccompanistDetails) holder).acccompanist_details_tv.setBackgroundResource(R.drawable.circle);
                ((AccompanistDetails) holder).acccompanist_details_tv.setText(String.valueOf(position + 1));
                onBindDCRAccompanistDetails(holder, position);
            }
            // The last component gets no connecting line below its circle. Every other row shows
            // it.
            if (!dcrChemistDisplayVisit.isLastComponent()) {
                ((AccompanistDetails) holder).accompanistDivider.setVisibility(View.VISIBLE);
            } else {
                ((AccompanistDetails) holder).accompanistDivider.setVisibility(View.GONE);
            }
        } else if (dcrChemistDisplayVisit.getComponent_Id() == 3) {
            ((POBDetails) holder).pob_order_tv.setText(String.valueOf(position + 1));
            // POB data and action buttons are only set up once a chemist-day visit id above 0
            // exists. Without one, the row shows just its number, with no circle background and no
            // load.
            if (PreferenceUtils.getDCRChemistDayChemistVisitId(mContext) > 0) {
                ((POBDetails) holder).pob_order_tv.setBackgroundResource(R.drawable.circle);
                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.VISIBLE);
                // The header's height is only known after layout, so this listener waits for a
                // layout pass and then stretches the vertical connector to match. A header laid
                // out at 96 px makes the connector 96 px tall. The listener stays registered and
                // runs again on later passes.
                ViewTreeObserver vto = ((POBDetails) holder).pob_samples_header.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int buttonHeight = ((POBDetails) holder).pob_samples_header.getHeight();
                        ((POBDetails) holder).pobDivider.getLayoutParams().height = buttonHeight;
                        ((POBDetails) holder).pobDivider.requestLayout();
                    }
                });
                // The POB binder later adds a second listener on the card, so once the card is
                // visible the connector follows the card's height.
                onBindPOBDetails(holder, position);

            }
            // Last component: no connector and no skip button, because there is no next step to
            // move to.
            if (!dcrChemistDisplayVisit.isLastComponent()) {
                ((POBDetails) holder).pobDivider.setVisibility(View.VISIBLE);
                ((POBDetails) holder).pob_sample_details_skip.setVisibility(View.VISIBLE);
            } else {
                ((POBDetails) holder).pobDivider.setVisibility(View.GONE);
                ((POBDetails) holder).pob_sample_details_skip.setVisibility(View.GONE);
            }
        } else if (dcrChemistDisplayVisit.getComponent_Id() == 4) {
            ((RCPADetails) holder).rcpa_tv.setText(String.valueOf(position + 1));
            // RCPA rows load data and show action buttons only when a chemist-day visit id above 0
            // exists.
            if (PreferenceUtils.getDCRChemistDayChemistVisitId(mContext) > 0) {
                ((RCPADetails) holder).rcpa_tv.setBackgroundResource(R.drawable.circle);
                ((RCPADetails) holder).rcpaButtons.setVisibility(View.VISIBLE);
                ViewTreeObserver vto = ((RCPADetails) holder).rcpaHeader.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int buttonHeight = ((RCPADetails) holder).rcpaHeader.getHeight();
                        ((RCPADetails) holder).rcpa_divider.getLayoutParams().height = buttonHeight;
                        ((RCPADetails) holder).rcpa_divider.requestLayout();
                    }
                });
                // Inside the binder, a non-empty result hides rcpaHeader and adds a listener that
                // sizes the divider to the card instead.
                onBindRCPADetails(holder, position);
            }
            // Registered whatever the visit id, so the RCPA divider is sized to the header height
            // even when no data is loaded.
            ViewTreeObserver vto = ((RCPADetails) holder).rcpaHeader.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int buttonHeight = ((RCPADetails) holder).rcpaHeader.getHeight();
                    ((RCPADetails) holder).rcpa_divider.getLayoutParams().height = buttonHeight;
                    ((RCPADetails) holder).rcpa_divider.requestLayout();
                }
            });
            // Hides the divider and skip on the final component, as the other steps do.
            if (!dcrChemistDisplayVisit.isLastComponent()) {
                ((RCPADetails) holder).rcpa_divider.setVisibility(View.VISIBLE);
                ((RCPADetails) holder).skipRcpa.setVisibility(View.VISIBLE);
            } else {
                ((RCPADetails) holder).rcpa_divider.setVisibility(View.GONE);
                ((RCPADetails) holder).skipRcpa.setVisibility(View.GONE);
            }
        } else if (dcrChemistDisplayVisit.getComponent_Id() == 5) {
            ((DetailedProductsChemist) holder).product_tv.setText(String.valueOf(position + 1));
            // Detailed products are loaded only for a saved chemist-day visit. The circle
            // background and action buttons are set only inside this gate.
            if (PreferenceUtils.getDCRChemistDayChemistVisitId(mContext) > 0) {
                ((DetailedProductsChemist) holder).product_tv.setBackgroundResource(R.drawable.circle);
                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.VISIBLE);
                onBindDetailedProducts(holder, position);
            }
            // Sizes product_line to the header height after layout. When products exist, the
            // binder's card listener also sets it to the card height.
            ViewTreeObserver vto = ((DetailedProductsChemist) holder).productHeader.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int buttonHeight = ((DetailedProductsChemist) holder).productHeader.getHeight();
                    ((DetailedProductsChemist) holder).product_line.getLayoutParams().height = buttonHeight;
                    ((DetailedProductsChemist) holder).product_line.requestLayout();
                }
            });
            // Same last-step rule: no connector and no skip on the final component.
            if (!dcrChemistDisplayVisit.isLastComponent()) {
                ((DetailedProductsChemist) holder).product_line.setVisibility(View.VISIBLE);
                ((DetailedProductsChemist) holder).productSkip.setVisibility(View.VISIBLE);
            } else {
                ((DetailedProductsChemist) holder).product_line.setVisibility(View.GONE);
                ((DetailedProductsChemist) holder).productSkip.setVisibility(View.GONE);
            }
        } else if (dcrChemistDisplayVisit.getComponent_Id() == 6) {
            ((SampleDetails) holder).samples_tv.setText(String.valueOf(position + 1));
            // Samples data is fetched only once a chemist-day visit id above 0 is saved.
            if (PreferenceUtils.getDCRChemistDayChemistVisitId(mContext) > 0) {
                ((SampleDetails) holder).samples_tv.setBackgroundResource(R.drawable.circle);
                ((SampleDetails) holder).samples_action_buttons.setVisibility(View.VISIBLE);
                onBindSamplesDetails(holder, position);

            }
            // Header-height listener for samples_line, registered on every bind of this row.
            ViewTreeObserver vto = ((SampleDetails) holder).samples_header.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int buttonHeight = ((SampleDetails) holder).samples_header.getHeight();
                    ((SampleDetails) holder).samples_line.getLayoutParams().height = buttonHeight;
                    ((SampleDetails) holder).samples_line.requestLayout();
                }
            });
            // Last step hides both the samples connector and its skip button.
            if (!dcrChemistDisplayVisit.isLastComponent()) {
                ((SampleDetails) holder).samples_line.setVisibility(View.VISIBLE);
                ((SampleDetails) holder).sample_details_skip.setVisibility(View.VISIBLE);
            } else {
                ((SampleDetails) holder).samples_line.setVisibility(View.GONE);
                ((SampleDetails) holder).sample_details_skip.setVisibility(View.GONE);
            }
        } else if (dcrChemistDisplayVisit.getComponent_Id() == 7) {
            ((FollowUpsDetails) holder).followUp_tv.setText(String.valueOf(position + 1));
            // Follow-ups load only with a saved chemist-day visit. Otherwise only the step number
            // is shown.
            if (PreferenceUtils.getDCRChemistDayChemistVisitId(mContext) > 0) {
                ((FollowUpsDetails) holder).followUp_tv.setBackgroundResource(R.drawable.circle);
                ((FollowUpsDetails) holder).followUp_action_buttons.setVisibility(View.VISIBLE);
                onBindFollowsDetails(holder, position);
            }
            // Sizes followup_line to the empty header. The follow-up binder adds a card-height
            // listener when rows exist.
            ViewTreeObserver vto = ((FollowUpsDetails) holder).followUp_visit_header.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int buttonHeight = ((FollowUpsDetails) holder).followUp_visit_header.getHeight();
                    ((FollowUpsDetails) holder).followup_line.getLayoutParams().height = buttonHeight;
                    ((FollowUpsDetails) holder).followup_line.requestLayout();
                }
            });
            // Final component: connector and skip hidden.
            if (!dcrChemistDisplayVisit.isLastComponent()) {
                ((FollowUpsDetails) holder).followup_line.setVisibility(View.VISIBLE);
                ((FollowUpsDetails) holder).followUp_visits_skip.setVisibility(View.VISIBLE);
            } else {
                ((FollowUpsDetails) holder).followup_line.setVisibility(View.GONE);
                ((FollowUpsDetails) holder).followUp_visits_skip.setVisibility(View.GONE);
            }
        } else if (dcrChemistDisplayVisit.getComponent_Id() == 8) {
            ((AttachmentsDetails) holder).attachment_tv.setText(String.valueOf(position + 1));
            // Attachments are listed only once a chemist-day visit id above 0 exists.
            if (PreferenceUtils.getDCRChemistDayChemistVisitId(mContext) > 0) {
                ((AttachmentsDetails) holder).attachment_tv.setBackgroundResource(R.drawable.circle);
                ((AttachmentsDetails) holder).attachment_action_buttons.setVisibility(View.VISIBLE);
                onBindAttachmentDetails(holder, position);
            }
            // Connector sized to the empty-state header after each layout pass.
            ViewTreeObserver vto = ((AttachmentsDetails) holder).attachment_visit_header.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int buttonHeight = ((AttachmentsDetails) holder).attachment_visit_header.getHeight();
                    ((AttachmentsDetails) holder).attachment_line.getLayoutParams().height = buttonHeight;
                    ((AttachmentsDetails) holder).attachment_line.requestLayout();
                }
            });
            // Last-step handling for attachments, matching the other components.
            if (!dcrChemistDisplayVisit.isLastComponent()) {
                ((AttachmentsDetails) holder).attachment_line.setVisibility(View.VISIBLE);
                ((AttachmentsDetails) holder).attachment_visits_skip.setVisibility(View.VISIBLE);
            } else {
                ((AttachmentsDetails) holder).attachment_line.setVisibility(View.GONE);
                ((AttachmentsDetails) holder).attachment_visits_skip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the visit's attachments with a direct repository call using the dcrId field and the
     * preference visit id. A non-empty result shows the card with the first file name, and
     * otherwise the empty header with Add is shown. The skip listener is set in both cases.
     */
    private void onBindAttachmentDetails(final RecyclerView.ViewHolder holder, final int position) {
        dcrChemistDayAttachmentList = dcrChemistDayAttachmentRepository.getChemistAttachmentList(dcrId, PreferenceUtils.getDCRChemistDayChemistVisitId(mContext));
        if (dcrChemistDayAttachmentList != null && dcrChemistDayAttachmentList.size() > 0) {
            ((AttachmentsDetails) holder).attachment_visit_header.setVisibility(View.GONE);
            ((AttachmentsDetails) holder).attachment_details_cv.setVisibility(View.VISIBLE);
            // With the card showing, the connector follows the card height. The header listener
            // from onBindViewHolder is still registered too.
            ViewTreeObserver vto = ((AttachmentsDetails) holder).attachment_details_cv.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int buttonHeight = ((AttachmentsDetails) holder).attachment_details_cv.getHeight();
                    ((AttachmentsDetails) holder).attachment_line.getLayoutParams().height = buttonHeight;
                    ((AttachmentsDetails) holder).attachment_line.requestLayout();
                }
            });
            // Compares the stored attachment count with the configured limit. With 2 saved and a
            // limit of 3, 2 < 3 and the add button is visible. With 3 and 3 it turns INVISIBLE,
            // which keeps its space in the layout, unlike GONE.
            if (previousAttachmentCount() < getConfigAttachmentFileCount()) {
                ((AttachmentsDetails) holder).attachment_visits_add.setVisibility(View.VISIBLE);
            } else {
                ((AttachmentsDetails) holder).attachment_visits_add.setVisibility(View.INVISIBLE);
            }
            // Shows only the part after the last "/". "/storage/docs/report.pdf" becomes
            // "report.pdf". A name with no slash gives lastIndexOf -1, so substring(0) returns the
            // whole name.
            if (dcrChemistDayAttachmentList.get(0).getUploaded_File_Name() != null) {
                ((AttachmentsDetails) holder).attachment_name.setText(dcrChemistDayAttachmentList.get(0).getUploaded_File_Name().substring(dcrChemistDayAttachmentList.get(0).getUploaded_File_Name().lastIndexOf("/") + 1));
            }
            // With one attachment there is nothing more to expand, so the "more" label and expand
            // icon are hidden. With two or more both are shown.
            if (dcrChemistDayAttachmentList.size() == 1) {
                ((AttachmentsDetails) holder).more_attachment.setVisibility(View.GONE);
                ((AttachmentsDetails) holder).attachment_expand.setVisibility(View.GONE);
            } else {
                ((AttachmentsDetails) holder).more_attachment.setVisibility(View.VISIBLE);
                ((AttachmentsDetails) holder).attachment_expand.setVisibility(View.VISIBLE);
            }
            ((AttachmentsDetails) holder).show_more_attachment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A one-item list has nothing extra to show, so taps are ignored. This check
                    // also keeps the expand branch from adding a container whose contents would
                    // repeat the card.
                    if (dcrChemistDayAttachmentList.size() == 1) {
                        return;
                    }
                    // Expanding adds two TextViews per attachment, the name and then the size, to
                    // the shared container. Three attachments give six child views, and the
                    // first-row summary and "more" label are hidden.
                    if (!chemistAttachmentFlag) {
                        final TextView[] textViews = new TextView[dcrChemistDayAttachmentList.size()];
                        attachmentExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        attachmentExpandLI.setOrientation(LinearLayout.VERTICAL);
                        int key = 0;

                        for (DCRChemistDayAttachment dcrChemistDayAttachment : dcrChemistDayAttachmentList) {

                            TextView textView1 = new TextView(mContext);
                            // Uses the same after-last-slash rule as the card summary, at 14sp
                            // with 12 px top padding.
                            textView1.setText(dcrChemistDayAttachment.getUploaded_File_Name().substring(dcrChemistDayAttachment.getUploaded_File_Name().lastIndexOf("/") + 1));
                            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            textView1.setPadding(0, 12, 0, 0);
                            attachmentExpandLI.addView(textView1);
                            textViews[key] = textView1;
                            TextView textView2 = new TextView(mContext);

                            // The size is shown as String.valueOf of the stored value, with no
                            // unit. A null size shows the not-available string.
                            if (dcrChemistDayAttachment.getAttachment_Size() != null) {
                                textView2.setText(String.valueOf(dcrChemistDayAttachment.getAttachment_Size()));
                            } else {
                                textView2.setText(R.string.not_available_text);
                            }
                            textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            textView2.setPadding(0, 10, 0, 0);
                            attachmentExpandLI.addView(textView2);
                            textViews[key] = textView2;
                            key++;
                        }
                        ((AttachmentsDetails) holder).attachment_details_ll.addView(attachmentExpandLI);
                        ((AttachmentsDetails) holder).attachment_first_ll.setVisibility(View.GONE);
                        ((AttachmentsDetails) holder).more_attachment.setVisibility(View.GONE);
                        ((AttachmentsDetails) holder).attachment_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                        // Marks the container as attached so the next tap takes the collapse
                        // branch.
                        chemistAttachmentFlag = true;
                    } else {
                        // Collapsing empties the container and detaches it from
                        // attachment_details_ll. Without the detach, the next expand's addView
                        // would throw, because the container would still have a parent.
                        attachmentExpandLI.removeAllViews();
                        ((AttachmentsDetails) holder).attachment_details_ll.removeView(attachmentExpandLI);
                        ((AttachmentsDetails) holder).attachment_first_ll.setVisibility(View.VISIBLE);
                        ((AttachmentsDetails) holder).more_attachment.setVisibility(View.VISIBLE);
                        ((AttachmentsDetails) holder).attachment_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                        chemistAttachmentFlag = false;
                    }
                }
            });
            ((AttachmentsDetails) holder).attachment_visit_add_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before leaving for the add screen, the card is put back in its collapsed
                    // state and the shared container is detached, so the flag and the attached
                    // views agree when the row is rebound after the result.
                    Intent attachmentIntent = new Intent(mContext, DCRAttachmentsActivity.class);
                    attachmentIntent.putExtra("IS_FROM_CHEMIST_DAY_ATTACHMENT", true);
                    attachmentExpandLI.removeAllViews();
                    ((AttachmentsDetails) holder).attachment_details_ll.removeView(attachmentExpandLI);
                    ((AttachmentsDetails) holder).attachment_first_ll.setVisibility(View.VISIBLE);
                    ((AttachmentsDetails) holder).more_attachment.setVisibility(View.VISIBLE);
                    ((AttachmentsDetails) holder).attachment_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    chemistAttachmentFlag = false;
                    // The result returns to the host activity under request code 8.
                    mContext.startActivityForResult(attachmentIntent, CHEMIST_ATTACHMENTS_DETAILS);
                }
            });
            ((AttachmentsDetails) holder).attachment_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Modify opens the same attachment screen with one extra flag on top of the
                    // chemist-day flag. The card's expand state is left as it is.
                    Intent attachmentIntent = new Intent(mContext, DCRAttachmentsActivity.class);
                    attachmentIntent.putExtra("IS_FROM_CHEMIST_DAY_ATTACHMENT", true);
                    attachmentIntent.putExtra("IsFromChemistDayAttachmentModify", true);
                    mContext.startActivityForResult(attachmentIntent, CHEMIST_ATTACHMENTS_DETAILS);
                }
            });

        } else {
            ((AttachmentsDetails) holder).attachment_visit_header.setVisibility(View.VISIBLE);
            ((AttachmentsDetails) holder).attachment_details_cv.setVisibility(View.GONE);
            ((AttachmentsDetails) holder).attachment_visits_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty-state add: opens the attachment screen with only the chemist-day flag.
                    Intent attachmentIntent = new Intent(mContext, DCRAttachmentsActivity.class);
                    attachmentIntent.putExtra("IS_FROM_CHEMIST_DAY_ATTACHMENT", true);
                    mContext.startActivityForResult(attachmentIntent, CHEMIST_ATTACHMENTS_DETAILS);
                }
            });
        }
        ((AttachmentsDetails) holder).attachment_visits_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip passes this row's position to the activity, which decides what to show
                // next.
                mContext.onBindNextItemOptions(position);
            }
        });
    }

    /**
     * Counts stored attachments for the DCR id and chemist-day visit id held in PreferenceUtils.
     * onBindAttachmentDetails compares this count with getConfigAttachmentFileCount to decide
     * whether the add button shows.
     */
    private int previousAttachmentCount() {
        return dcrChemistDayAttachmentRepository.getDCRChemistVisitAttachmentsCountsBasedOnId(PreferenceUtils.getDCRId(mContext),
                PreferenceUtils.getDCRChemistDayChemistVisitId(mContext));
    }

    /**
     * Loads follow-ups synchronously. With rows, the card shows the first task and its due date.
     * With none, the empty header is shown. The skip listener is set in both cases.
     */
    private void onBindFollowsDetails(final RecyclerView.ViewHolder holder, final int position) {
        // Called directly with the dcrId field and the preference visit id. Every click handler
        // below reads the field this assignment sets.
        dcrChemistDayFollowUpList = dcrChemistDayFollowUpRepository.getChemistDayFollowUpList(dcrId, PreferenceUtils.getDCRChemistDayChemistVisitId(mContext));
        if (dcrChemistDayFollowUpList != null && dcrChemistDayFollowUpList.size() > 0) {
            ((FollowUpsDetails) holder).followUp_visit_header.setVisibility(View.GONE);
            ((FollowUpsDetails) holder).followUp_details_cv.setVisibility(View.VISIBLE);
            // Once follow-ups exist, the connector is sized to the card, not the hidden header.
            ViewTreeObserver vto = ((FollowUpsDetails) holder).followUp_details_cv.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int buttonHeight = ((FollowUpsDetails) holder).followUp_details_cv.getHeight();
                    ((FollowUpsDetails) holder).followup_line.getLayoutParams().height = buttonHeight;
                    ((FollowUpsDetails) holder).followup_line.requestLayout();
                }
            });
            // Task and due date come from the first follow-up only. A null task or date leaves
            // that TextView's text unchanged from the layout or the previous bind.
            if (dcrChemistDayFollowUpList.get(0).getTasks() != null) {
                ((FollowUpsDetails) holder).followUp_name.setText(dcrChemistDayFollowUpList.get(0).getTasks());
            }
            // DateHelper.getDisplayFormat receives the stored due date together with the pattern
            // "yyyy-MM-dd".
            if (dcrChemistDayFollowUpList.get(0).getDue_Date() != null) {
                ((FollowUpsDetails) holder).followUp_details.setText(DateHelper.getDisplayFormat(dcrChemistDayFollowUpList.get(0).getDue_Date(), "yyyy-MM-dd"));
            }
            // One follow-up hides the "more" label and expand icon. Two or more show them.
            if (dcrChemistDayFollowUpList.size() == 1) {
                ((FollowUpsDetails) holder).more_followUp.setVisibility(View.GONE);
                ((FollowUpsDetails) holder).followUp_expand.setVisibility(View.GONE);
            } else {
                ((FollowUpsDetails) holder).more_followUp.setVisibility(View.VISIBLE);
                ((FollowUpsDetails) holder).followUp_expand.setVisibility(View.VISIBLE);
            }
            ((FollowUpsDetails) holder).show_more_followup_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a single follow-up the expand tap does nothing, since the card already
                    // shows it.
                    if (dcrChemistDayFollowUpList.size() == 1) {
                        return;
                    }
                    // Expanding adds a task TextView and a due-date TextView for each follow-up,
                    // in list order, then hides the first-row summary and the "more" label.
                    if (!chemistFollowUpFlag) {
                        final TextView[] textViews = new TextView[dcrChemistDayFollowUpList.size()];
                        followUpExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        followUpExpandLI.setOrientation(LinearLayout.VERTICAL);
                        int key = 0;

                        for (DCRChemistDayFollowUp dcrChemistDayFollowUp : dcrChemistDayFollowUpList) {

                            TextView textView1 = new TextView(mContext);
                            textView1.setText(dcrChemistDayFollowUp.getTasks());
                            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            textView1.setPadding(0, 12, 0, 0);
                            followUpExpandLI.addView(textView1);
                            textViews[key] = textView1;
                            TextView textView2 = new TextView(mContext);

                            if (dcrChemistDayFollowUp.getDue_Date() != null) {
                                // Each due date uses the same "yyyy-MM-dd" pattern as the card,
                                // and a null date shows the not-available string.
                                textView2.setText(DateHelper.getDisplayFormat(dcrChemistDayFollowUp.getDue_Date(), "yyyy-MM-dd"));
                            } else {
                                textView2.setText(R.string.not_available_text);
                            }
                            textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            textView2.setPadding(0, 10, 0, 0);
                            followUpExpandLI.addView(textView2);
                            textViews[key] = textView2;
                            key++;
                        }
                        ((FollowUpsDetails) holder).followUp_details_ll.addView(followUpExpandLI);
                        ((FollowUpsDetails) holder).followUp_first_ll.setVisibility(View.GONE);
                        ((FollowUpsDetails) holder).more_followUp.setVisibility(View.GONE);
                        ((FollowUpsDetails) holder).followUp_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                        chemistFollowUpFlag = true;
                    } else {
                        // Collapse empties and detaches followUpExpandLI so a later expand can
                        // attach it again without an error.
                        followUpExpandLI.removeAllViews();
                        ((FollowUpsDetails) holder).followUp_details_ll.removeView(followUpExpandLI);
                        ((FollowUpsDetails) holder).followUp_first_ll.setVisibility(View.VISIBLE);
                        ((FollowUpsDetails) holder).more_followUp.setVisibility(View.VISIBLE);
                        ((FollowUpsDetails) holder).followUp_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                        chemistFollowUpFlag = false;
                    }
                }
            });
            ((FollowUpsDetails) holder).followUp_more_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Add-more opens FollowUpsActivity with the chemist follow-up flag, after
                    // collapsing the card and resetting the flag.
                    Intent followUpsIntent = new Intent(mContext, FollowUpsActivity.class);
                    followUpsIntent.putExtra("Is_From_Chemist_FollowUp", true);
                    followUpExpandLI.removeAllViews();
                    ((FollowUpsDetails) holder).followUp_details_ll.removeView(followUpExpandLI);
                    ((FollowUpsDetails) holder).followUp_first_ll.setVisibility(View.VISIBLE);
                    ((FollowUpsDetails) holder).more_followUp.setVisibility(View.VISIBLE);
                    ((FollowUpsDetails) holder).followUp_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    chemistFollowUpFlag = false;
                    mContext.startActivityForResult(followUpsIntent, CHEMIST_FOLLOWUPS_DETAILS);
                }
            });
            ((FollowUpsDetails) holder).followUp_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Modify opens the separate FollowUpsModifyActivity, with a different extra
                    // key from the add screens.
                    Intent followUpsIntent = new Intent(mContext, FollowUpsModifyActivity.class);
                    followUpsIntent.putExtra("Is_From_ChemistDay_Visit", true);
                    mContext.startActivityForResult(followUpsIntent, CHEMIST_FOLLOWUPS_DETAILS);
                }
            });

        } else {
            ((FollowUpsDetails) holder).followUp_visit_header.setVisibility(View.VISIBLE);
            ((FollowUpsDetails) holder).followUp_details_cv.setVisibility(View.GONE);
            ((FollowUpsDetails) holder).followUp_visits_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty-state add uses the same screen and flag as add-more, with nothing to
                    // collapse.
                    Intent followUpsIntent = new Intent(mContext, FollowUpsActivity.class);
                    followUpsIntent.putExtra("Is_From_Chemist_FollowUp", true);
                    mContext.startActivityForResult(followUpsIntent, CHEMIST_FOLLOWUPS_DETAILS);
                }
            });
        }
        ((FollowUpsDetails) holder).followUp_visits_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip hands the position to the activity whether or not follow-ups exist.
                mContext.onBindNextItemOptions(position);
            }
        });
    }

    /**
     * Fills the samples card through a repository callback, then wires the add, add-more, modify,
     * expand and skip buttons whatever the result. The click handlers read dcrSampleProductsList
     * when tapped, so they use the last non-empty load.
     */
    private void onBindSamplesDetails(final RecyclerView.ViewHolder holder, final int position) {
        // A new repository per bind, so each bind registers its own callback on its own instance.
        DCRChemistDaySamplePromotionRepository dcrChemistDaySamplePromotionRepository = new DCRChemistDaySamplePromotionRepository(mContext);
        // The callback is registered before the fetch call so the fetch has a receiver for its
        // result.
        dcrChemistDaySamplePromotionRepository.setGetDCRChemistSampleDetails(new DCRChemistDaySamplePromotionRepository.GetDCRChemistDaySampleDetails() {
            @Override
            public void GetDCRChemistDaySampleDetailsSuccess(List<DCRSampleProducts> dcrSampleProducts) {
                // With no rows, only the header is made visible. The card's visibility is not
                // touched in this branch.
                if (dcrSampleProducts != null && dcrSampleProducts.size() > 0) {
                    // Copied into the adapter field that the add-more, modify and expand handlers
                    // read.
                    dcrSampleProductsList = new ArrayList<>(dcrSampleProducts);
                    ((SampleDetails) holder).samples_header.setVisibility(View.GONE);
                    ((SampleDetails) holder).samples_details_cv.setVisibility(View.VISIBLE);
                    ((SampleDetails) holder).samples_tv.setBackgroundResource(R.drawable.circle);
                    ((SampleDetails) holder).samples_action_buttons.setVisibility(View.VISIBLE);

                    // With batches, every batch of the first product becomes a line "batch |
                    // quantity units". Batches B1 with 5 and B2 with 3 give "B1 | 5 units" and "B2
                    // | 3 units" on separate lines. Without batches, the product's own quantity is
                    // shown, for example "4 units".
                    if (dcrSampleProductsList.get(0).getProducbatchlist() != null && dcrSampleProductsList.get(0).getProducbatchlist().size() > 0) {
                        ((SampleDetails) holder).samples_name.setText(dcrSampleProductsList.get(0).getProduct_Name());
                        StringBuilder stringBuilder = new StringBuilder();
                        for (DCRSampleProducts sampleProducts : dcrSampleProductsList.get(0).getProducbatchlist()) {
                            stringBuilder.append(sampleProducts.getBatch_Number()
                                    + " | " + sampleProducts.getQuantity_Provided() + " units" + "\n");
                        }
                        ((SampleDetails) holder).samples_quantity.setText(stringBuilder.toString());
                    } else {
                        ((SampleDetails) holder).samples_name.setText(dcrSampleProductsList.get(0).getProduct_Name());
                        ((SampleDetails) holder).samples_quantity.setText(String.valueOf(dcrSampleProductsList.get(0).getQuantity_Provided() + " units"));
                    }
                    // The single-item case hides the "more" label and the expand icon. With
                    // several items they are shown again.
                    if (dcrSampleProductsList.size() == 1) {
                        ((SampleDetails) holder).more_samples.setVisibility(View.GONE);
                        ((SampleDetails) holder).expand_samples.setVisibility(View.GONE);
                    } else {
                        ((SampleDetails) holder).more_samples.setVisibility(View.VISIBLE);
                        ((SampleDetails) holder).expand_samples.setVisibility(View.VISIBLE);
                    }

                    // With samples present, the connector tracks the card height instead of the
                    // header.
                    ViewTreeObserver vto = ((SampleDetails) holder).samples_details_cv.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int buttonHeight = ((SampleDetails) holder).samples_details_cv.getHeight();
                            ((SampleDetails) holder).samples_line.getLayoutParams().height = buttonHeight;
                            ((SampleDetails) holder).samples_line.requestLayout();
                        }
                    });
                } else {
                    ((SampleDetails) holder).samples_header.setVisibility(View.VISIBLE);
                }
            }

            // A load failure is ignored, so the row keeps whatever state it had before this bind.
            @Override
            public void GetDCRChemistDaySampleDetailsFailure(String msg) {

            }
        });
        // The fetch uses the DCR id and chemist-day visit id from PreferenceUtils. Its result
        // reaches the callback registered above.
        dcrChemistDaySamplePromotionRepository.getSamplePromotionListDCRIdANDVisitIdFromDB(PreferenceUtils.getDCRId(mContext),
                PreferenceUtils.getDCRChemistDayChemistVisitId(mContext));

        ((SampleDetails) holder).sample_details_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh add clears the stored selection first, so the samples screen opens with
                // nothing preselected.
                PreferenceUtils.setSelectedSamplesList(mContext, null);
                Intent intent = new Intent(mContext, AddSamplesActivity.class);
                intent.putExtra("KEY_SCREEN_MODE", "ADD");
                intent.putExtra("Is_From_Field_Chemist_Visit", true);
                mContext.startActivityForResult(intent, CHEMIST_SAMPLES_DETAILS);
            }
        });

        ((SampleDetails) holder).samples_cv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add-more turns the current samples into SampleProducts with flag true and stores
                // them as the selection before opening the same samples screen in ADD mode.
                Intent intent = new Intent(mContext, AddSamplesActivity.class);
                intent.putExtra("IS_FROM_CHEMIST_SAMPLE_ADD_MORE", true);
                List<SampleProducts> mSelectedProductsList = new ArrayList<>();
                for (DCRSampleProducts products : dcrSampleProductsList) {
                    SampleProducts sampleProducts = new SampleProducts();
                    sampleProducts.setProduct_Name(products.getProduct_Name());
                    sampleProducts.setProduct_Code(products.getProduct_Code());
                    sampleProducts.setProduct_Id(products.getProduct_Id());
                    sampleProducts.setQuantity_Provided(products.getQuantity_Provided());
                    sampleProducts.setProduct_Type_Name(products.getProduct_Type_Name());
                    sampleProducts.setFlag(true);
                    sampleProducts.setCurrent_Stock(products.getCurrent_Stock());

                    mSelectedProductsList.add(sampleProducts);
                }
                // The selection reaches the next screen through PreferenceUtils, not through the
                // Intent.
                PreferenceUtils.setSelectedSamplesList(mContext, mSelectedProductsList);

                intent.putExtra("KEY_SCREEN_MODE", "ADD");
                intent.putExtra("Is_From_Field_Chemist_Visit", true);
                mContext.startActivityForResult(intent, CHEMIST_SAMPLES_DETAILS);
            }
        });
        ((SampleDetails) holder).sample_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modify goes straight to the quantity screen, and the copied list also carries
                // each product's minimum and maximum counts.
                Intent intent = new Intent(mContext, AddSamplesQuantityActivity.class);
                intent.putExtra("IS_FROM_CHEMIST_SAMPLE_MODIFY", true);
                List<SampleProducts> mSelectedProductsList = new ArrayList<>();
                for (DCRSampleProducts products : dcrSampleProductsList) {
                    SampleProducts sampleProducts = new SampleProducts();
                    sampleProducts.setProduct_Name(products.getProduct_Name());
                    sampleProducts.setProduct_Code(products.getProduct_Code());
                    sampleProducts.setProduct_Id(products.getProduct_Id());
                    sampleProducts.setQuantity_Provided(products.getQuantity_Provided());
                    sampleProducts.setProduct_Type_Name(products.getProduct_Type_Name());
                    sampleProducts.setMin_Count(products.getMin_Count());
                    sampleProducts.setMax_Count(products.getMax_Count());
                    sampleProducts.setFlag(true);
                    // Current stock is passed plus the quantity already given on this visit. Stock
                    // 20 with 5 provided is passed as 25, so the quantity screen counts the units
                    // recorded here as available.
                    sampleProducts.setCurrent_Stock(products.getCurrent_Stock() + products.getQuantity_Provided());

                    mSelectedProductsList.add(sampleProducts);
                }
                Log.d("SampleListSize Intent", "" + mSelectedProductsList.size());
                PreferenceUtils.setSelectedSamplesList(mContext, mSelectedProductsList);
                intent.putExtra("Is_From_Field_Chemist_Visit", true);

                mContext.startActivityForResult(intent, CHEMIST_SAMPLES_DETAILS);
            }
        });


        ((SampleDetails) holder).samples_details_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single sample has nothing extra to expand, so the tap is ignored.
                if (dcrSampleProductsList.size() == 1) {
                    return;
                }
                // Expanding adds a bold 14sp product name and a 12sp batch or quantity line for
                // each product, then hides the first-row summary and the "more" label.
                if (!samplesExpandFlag) {
                    final TextView[] textViews = new TextView[dcrSampleProductsList.size()];
                    samplesExpandLl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    samplesExpandLl.setOrientation(LinearLayout.VERTICAL);
                    int key = 0;
                    for (DCRSampleProducts sampleProducts : dcrSampleProductsList) {

                        TextView productName = new TextView(mContext);
                        TextView batchQuantity = new TextView(mContext);
                        productName.setText(sampleProducts.getProduct_Name());
                        productName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                        productName.setTypeface(productName.getTypeface(), Typeface.BOLD);
                        productName.setPadding(0, 12, 0, 0);
                        batchQuantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        batchQuantity.setPadding(0, 10, 0, 0);

                        // The same batch format as the card is used per product. A product without
                        // batches gets a single "N units" line.
                        if (sampleProducts.getProducbatchlist() != null && sampleProducts.getProducbatchlist().size() > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (DCRSampleProducts products : sampleProducts.getProducbatchlist()) {
                                stringBuilder.append(products.getBatch_Number()
                                        + " | " + products.getQuantity_Provided() + " units"
                                        + "\n");
                            }
                            batchQuantity.setText(stringBuilder);
                        } else {
                            batchQuantity.setText(sampleProducts.getQuantity_Provided() + " units");
                        }
                        samplesExpandLl.addView(productName);
                        textViews[key] = productName;
                        samplesExpandLl.addView(batchQuantity);
                        textViews[key] = batchQuantity;
                        key++;
                    }
                    ((SampleDetails) holder).samples_details_ll.addView(samplesExpandLl);
                    ((SampleDetails) holder).more_samples.setVisibility(View.GONE);
                    ((SampleDetails) holder).samples_first_ll.setVisibility(View.GONE);
                    ((SampleDetails) holder).expand_samples.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    samplesExpandFlag = true;
                } else {
                    ((SampleDetails) holder).more_samples.setVisibility(View.VISIBLE);
                    ((SampleDetails) holder).samples_first_ll.setVisibility(View.VISIBLE);
                    ((SampleDetails) holder).expand_samples.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    // Collapse restores the summary, then empties and detaches the shared
                    // container so the next expand can attach it again.
                    samplesExpandLl.removeAllViews();
                    ((SampleDetails) holder).samples_details_ll.removeView(samplesExpandLl);
                    samplesExpandFlag = false;
                }
            }
        });

        ((SampleDetails) holder).sample_details_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip leaves the samples step by handing the position to the activity.
                mContext.onBindNextItemOptions(position);
            }
        });
    }

    /**
     * Shows the POB orders saved for this chemist-day visit. The first order's stockist name and
     * total fill the card, and the expanded view lists every order. Orders arrive through a
     * callback, and the buttons are wired on every bind.
     */
    private void onBindPOBDetails(final RecyclerView.ViewHolder holder, final int position) {
        OrderRepository orderRepository = new OrderRepository(mContext);
        // The callback is set before the fetch below so the loaded orders have somewhere to go.
        orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaders) {

                if (orderHeaders != null && orderHeaders.size() > 0) {
                    // Copied into orderHeadersList, which the expand handler reads later. An empty
                    // or null result leaves the previous list and the row as they were.
                    orderHeadersList = new ArrayList<>(orderHeaders);
                    if (orderHeadersList != null && orderHeadersList.size() > 0) {
                        ((POBDetails) holder).pob_samples_header.setVisibility(View.GONE);
                        ((POBDetails) holder).pobCardView.setVisibility(View.VISIBLE);
                        // A missing stockist name shows as "NA".
                        if (orderHeadersList.get(0).getStockiest_Name() != null) {
                            ((POBDetails) holder).pob_samples_name.setText(orderHeadersList.get(0).getStockiest_Name());

                        } else {
                            ((POBDetails) holder).pob_samples_name.setText("NA");
                        }

                        // The card total is the sum of unit rate times quantity over the first
                        // order's lines. Lines of 12.5 × 4 and 10 × 3 give 50.0 + 30.0 = 80.0,
                        // shown as "Total Amount: 80.0| No of products: 2". An order with no lines
                        // leaves this text unchanged.
                        if (orderHeadersList.get(0).getOrderdetails() != null && orderHeadersList.get(0).getOrderdetails().size() > 0) {
                            double totalValue = 0.0;
                            for (OrderDetails orderDetails : orderHeadersList.get(0).getOrderdetails()) {
                                totalValue += orderDetails.getProduct_Unit_Rate() * orderDetails.getProduct_Qty();
                            }
                            if (orderHeadersList.get(0).getOrderdetails() != null && orderHeadersList.get(0).getOrderdetails().size() > 0) {
                                ((POBDetails) holder).pob_samples_quantity.setText("Total Amount: " + String.valueOf(totalValue) + "| No of products: " + String.valueOf(orderHeadersList.get(0).getOrderdetails().size()));
                            } else {
                                ((POBDetails) holder).pob_samples_quantity.setText("POB: NA|No of products: NA");
                            }
                        }
                        // One order hides the "more" label and expand icon, and several orders
                        // show them.
                        if (orderHeadersList.size() == 1) {
                            ((POBDetails) holder).pob_more_samples.setVisibility(View.GONE);
                            ((POBDetails) holder).pobExpand.setVisibility(View.GONE);
                        } else {
                            ((POBDetails) holder).pob_more_samples.setVisibility(View.VISIBLE);
                            ((POBDetails) holder).pobExpand.setVisibility(View.VISIBLE);
                        }

                        // With orders present, the connector stretches to the card height after
                        // layout.
                        ViewTreeObserver vto = ((POBDetails) holder).pobCardView.getViewTreeObserver();
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int buttonHeight = ((POBDetails) holder).pobCardView.getHeight();
                                ((POBDetails) holder).pobDivider.getLayoutParams().height = buttonHeight;
                                ((POBDetails) holder).pobDivider.requestLayout();
                            }
                        });
                    } else {
                        ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A failed order load leaves the row unchanged.
            @Override
            public void GetOrderHeadersFailure(String msg) {

            }
        });
        Customer customer = new Customer();
        String strSelectedCustomer = PreferenceUtils.getSelectedChemistObj(mContext);
        if (strSelectedCustomer != null) {
            customer = new Gson().fromJson(strSelectedCustomer, Customer.class);
        }
        // Fetches orders for the preference DCR id and chemist-day visit id, with the fixed third
        // argument "C".
        orderRepository.getOrderHeadersFromDBWithDcrIdAndVisitId(PreferenceUtils.getDCRId(mContext),
                PreferenceUtils.getDCRChemistDayChemistVisitId(mContext), "C");

        ((POBDetails) holder).pob_sample_details_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state add opens POBActivity with the field chemist flag, under request
                // code 6.
                Intent intent = new Intent(mContext, POBActivity.class);
                intent.putExtra("Is_From_Field_Chemist_Visit", true);
                mContext.startActivityForResult(intent, CHEMIST_POB_DETAILS);
            }
        });
        ((POBDetails) holder).pob_samples_cv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding from the filled card opens the same screen with the same extra, without
                // collapsing the expanded list first.
                Intent intent = new Intent(mContext, POBActivity.class);
                intent.putExtra("Is_From_Field_Chemist_Visit", true);
                mContext.startActivityForResult(intent, CHEMIST_POB_DETAILS);
            }
        });

        ((POBDetails) holder).pob_sample_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modify opens POBModifyActivity under the same request code.
                Intent intent = new Intent(mContext, POBModifyActivity.class);
                intent.putExtra("Is_From_Field_Chemist_Visit", true);
                mContext.startActivityForResult(intent, CHEMIST_POB_DETAILS);
            }
        });

        ((POBDetails) holder).morepoddetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A single order has nothing to expand, so the tap is ignored.
                if (orderHeadersList.size() == 1) {
                    return;
                }
                // Expanding writes two lines per order, the stockist name (or "NA") and its
                // totals, into the shared pobExpandLI, then attaches it to pobDetailsLI.
                if (!pobExpandFlag) {
                    final TextView[] textViews = new TextView[orderHeadersList.size()];
                    pobExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    pobExpandLI.setOrientation(LinearLayout.VERTICAL);
                    int key = 0;
                    for (OrderHeader orderHeader : orderHeadersList) {
                        TextView textView1 = new TextView(mContext);
                        if (orderHeader.getStockiest_Name() != null) {
                            textView1.setText(orderHeader.getStockiest_Name());
                        } else
                            textView1.setText("NA");
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                        textView1.setPadding(0, 12, 0, 0);
                        pobExpandLI.addView(textView1);
                        textViews[key] = textView1;
                        TextView textView2 = new TextView(mContext);
                        if (orderHeader.getOrderdetails() != null && orderHeader.getOrderdetails().size() > 0) {
                            double totalValue = 0.0;
                            for (OrderDetails orderDetails : orderHeader.getOrderdetails()) {
                                totalValue += orderDetails.getProduct_Unit_Rate() * orderDetails.getProduct_Qty();
                            }
                            // Here the format has spaces around the bar, for example "Total
                            // Amount: 80.0 | No of products: 2", summed the same way as the card
                            // total.
                            textView2.setText("Total Amount: " + String.valueOf(totalValue) + " | No of products: " + String.valueOf(orderHeader.getOrderdetails().size()));

                        } else {
                            // An order without lines reads "POB: NA|No of products: NA".
                            textView2.setText("POB: " + "NA" + "|" + "No of products: " + "NA");
                        }
                        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        textView2.setPadding(0, 10, 0, 0);
                        pobExpandLI.addView(textView2);
                        textViews[key] = textView2;
                        key++;
                    }
                    ((POBDetails) holder).pobDetailsLI.addView(pobExpandLI);
                    ((POBDetails) holder).pob_more_samples.setVisibility(View.GONE);
                    ((POBDetails) holder).pob_samples_first_ll.setVisibility(View.GONE);
                    ((POBDetails) holder).pobExpand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    pobExpandFlag = true;
                } else {
                    ((POBDetails) holder).pob_more_samples.setVisibility(View.VISIBLE);
                    ((POBDetails) holder).pob_samples_first_ll.setVisibility(View.VISIBLE);
                    ((POBDetails) holder).pobExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    // Collapse empties and detaches pobExpandLI, so the next expand can add it to
                    // pobDetailsLI again.
                    pobExpandLI.removeAllViews();
                    ((POBDetails) holder).pobDetailsLI.removeView(pobExpandLI);
                    pobExpandFlag = false;
                }
            }
        });

        ((POBDetails) holder).pob_sample_details_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip passes the POB row's position to the activity.
                mContext.onBindNextItemOptions(position);
            }
        });

    }

    /**
     * Loads the accompanists saved on the current chemist-day visit. Only a non-empty result
     * rebuilds the rows, so an empty result or a failure leaves the row showing what it had
     * before.
     */
    private void onBindChemistDayAccompanist(final RecyclerView.ViewHolder holder, final int position) {
        dcrChemistDayAccompanistRepository.setDoctorAccompanistCB(new DCRChemistDayAccompanistRepository.GetDoctorAccompanistCB() {

            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanist) {

                // The copy goes into the shared field that bindChemistAccompanists iterates.
                if (dcrDoctorAccompanist != null && dcrDoctorAccompanist.size() > 0) {
                    chemistAccompanistList = new ArrayList<>(dcrDoctorAccompanist);
                    bindChemistAccompanists(holder, position, false);
                }
            }

            @Override
            public void getDoctorAccompanistFailureCB(String msg) {

            }
        });
        // Fetches by the dcrId field and the preference visit id. The result goes to the callback
        // registered just above.
        dcrChemistDayAccompanistRepository.getChemistDayAccompanistWithVisitId(dcrId,
                PreferenceUtils.getDCRChemistDayChemistVisitId(mContext));
    }


    /**
     * Used before any chemist-day visit exists. It loads the accompanists of the whole DCR, stamps
     * each with the selected chemist's customer and region codes, and rebuilds the rows with
     * defaults taken from privileges.
     */
    private void onBindDCRAccompanistDetails(final RecyclerView.ViewHolder holder, final int position) {
        dcrDoctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {

            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanist) {
                Log.d("testing=====", "show===" + dcrDoctorAccompanist.size());
                if (dcrDoctorAccompanist != null && dcrDoctorAccompanist.size() > 0) {
                    // The selected chemist is stored in PreferenceUtils as JSON and parsed with
                    // Gson. If nothing is stored, a new empty Customer supplies the codes.
                    Customer customer = new Customer();
                    String strSelectedCustomer = PreferenceUtils.getSelectedChemistObj(mContext);
                    if (strSelectedCustomer != null) {
                        customer = new Gson().fromJson(strSelectedCustomer, Customer.class);
                    }
                    chemistAccompanistList = new ArrayList<>(dcrDoctorAccompanist);
                    // Every accompanist in the copied list gets the chemist's Customer_Code as
                    // CV_User_Code and its Region_Code as CV_Region_Code before the rows are
                    // built.
                    for (DCRDoctorAccompanist chemistAccompanists : chemistAccompanistList) {
                        chemistAccompanists.setCV_User_Code(customer.getCustomer_Code());
                        chemistAccompanists.setCV_Region_Code(customer.getRegion_Code());
                    }
                    bindChemistAccompanists(holder, position, true);
                }
            }

            @Override
            public void getDoctorAccompanistFailureCB(String msg) {
                Log.d("Failure...", "");
            }
        });
        // The DCR-level fetch needs only the DCR id from PreferenceUtils.
        dcrDoctorAccompanistRepository.fetchDCRAccompanistByDcrId(PreferenceUtils.getDCRId(mContext));
    }

    /**
     * Rebuilds the accompanist rows inside the card, one inflated row per entry in
     * chemistAccompanistList, with Yes and No radio buttons, a name and an optional time range. An
     * empty list shows the header and hides the card and its button bar.
     */
    private void bindChemistAccompanists(final RecyclerView.ViewHolder holder, int position, boolean isDcrAccompanist) {
        Log.d("testing", "remove while show");

        if (chemistAccompanistList != null && chemistAccompanistList.size() > 0) {
            ((AccompanistDetails) holder).accompanistDetailsLl.setVisibility(View.VISIBLE);
            ((AccompanistDetails) holder).accompanistCard.setVisibility(View.VISIBLE);
            ((AccompanistDetails) holder).accompanist_header.setVisibility(View.GONE);
            ((AccompanistDetails) holder).accompanistDetailsLl.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int accompanistCount = 0;
            for (final DCRDoctorAccompanist dcrAccompanistObj : chemistAccompanistList) {
                accompanistCount++;
                // Inflated with a null parent, so the row's root layout attributes are not applied
                // and the row gets default params when added below.
                View view = inflater.inflate(R.layout.dcr_doctor_visit_accompanist_list_items, null);
                CustomFontTextView accompanistName = (CustomFontTextView) view.findViewById(R.id.accompanistName);
                CustomFontTextView independextTimeFrom = (CustomFontTextView) view.findViewById(R.id.independentcall);
                View dummylayout = view.findViewById(R.id.accompanistcallparentview);
                View divider = view.findViewById(R.id.divider);
                final RadioButton accompaniedyes = (RadioButton) view.findViewById(R.id.yes);
                final RadioButton accompaniedno = (RadioButton) view.findViewById(R.id.no);

                // A visit id above 0 restores the saved answer: 1 checks Yes, 0 checks No, and
                // any other value leaves both clear. onBindViewHolder loads DCR-level accompanists
                // when the id is 0, and those take the default branch below.
                if (PreferenceUtils.getDCRChemistDayChemistVisitId(mContext) > 0) {
                    if (dcrAccompanistObj.getAccompainedCall() == 1) {
                        accompaniedyes.setChecked(true);
                        accompaniedno.setChecked(false);
                    } else if (dcrAccompanistObj.getAccompainedCall() == 0) {
                        accompaniedyes.setChecked(false);
                        accompaniedno.setChecked(true);
                    } else {
                        accompaniedyes.setChecked(false);
                        accompaniedno.setChecked(false);
                    }
                } else {
                    // With no visit yet, the privilege value "No", ignoring case, makes Yes the
                    // default and sets AccompainedCall to 1. Any other value clears both buttons
                    // and stores 99, the value used here when neither button is checked.
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ACCOMPANISTS_VALID_IN_CHEMIST_VISITS.name()).equalsIgnoreCase("No")) {
                        accompaniedyes.setChecked(true);
                        accompaniedno.setChecked(false);
                        dcrAccompanistObj.setAccompainedCall(1);
                    } else {
                        accompaniedyes.setChecked(false);
                        accompaniedno.setChecked(false);
                        dcrAccompanistObj.setAccompainedCall(99);
                    }
                }

                // Names are trimmed before display. A null name leaves the layout's text.
                if (dcrAccompanistObj.getEmployeeName() != null) {
                    accompanistName.setText(dcrAccompanistObj.getEmployeeName().trim());
                }
                // A chemist-only accompanist is forced to No with both buttons disabled,
                // overriding the state set above. Only the buttons change here; the object's
                // AccompainedCall keeps the value set earlier.
                if (dcrAccompanistObj.getIs_Only_For_Chemist() == 1) {
                    accompaniedyes.setChecked(false);
                    accompaniedno.setChecked(true);
                    accompaniedyes.setEnabled(false);
                    accompaniedno.setEnabled(false);

                } else {
                    dummylayout.setVisibility(View.VISIBLE);

                    // The time range shows only when both start and end are non-empty, for example
                    // "10:00 - 11:30". Otherwise the not-available string is shown.
                    if (!TextUtils.isEmpty(dcrAccompanistObj.getAcc_Start_Time()) && !TextUtils.isEmpty(dcrAccompanistObj.getAcc_End_Time())) {
                        independextTimeFrom.setVisibility(View.VISIBLE);
                        independextTimeFrom.setText(dcrAccompanistObj.getAcc_Start_Time() + " - " + dcrAccompanistObj.getAcc_End_Time());
                    } else {
                        independextTimeFrom.setText(R.string.not_available_text);
                    }
                }

                // Yes and No are kept exclusive by hand in these handlers. Yes marks the DCR
                // unapproved on every tap. The saved row is updated only when a visit id above 0
                // exists; otherwise only the in-memory object changes.
                accompaniedyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(mContext));
                        dcrAccompanistObj.setAccompainedCall(1);
                        accompaniedno.setChecked(false);
                        if (PreferenceUtils.getDCRChemistDayChemistVisitId(mContext) > 0) {
                            // The stored row is matched by DCR id, chemist-day visit id and the
                            // accompanist's Acc_User_Code, and gets the value 1.
                            dcrChemistDayAccompanistRepository.updateDCRChemistAccompanistWithDCRIDVisitID(PreferenceUtils.getDCRId(mContext),
                                    PreferenceUtils.getDCRChemistDayChemistVisitId(mContext),
                                    dcrAccompanistObj.getAcc_User_Code(), 1);
                        }
                    }
                });
                // No marks the DCR unapproved and saves 0 only when a visit id above 0 exists.
                // Otherwise only the in-memory object changes.
                accompaniedno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dcrAccompanistObj.setAccompainedCall(0);
                        accompaniedyes.setChecked(false);
                        if (PreferenceUtils.getDCRChemistDayChemistVisitId(mContext) > 0) {
                            dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(mContext));
                            // The same three keys are used as for Yes, with the value 0.
                            dcrChemistDayAccompanistRepository.updateDCRChemistAccompanistWithDCRIDVisitID(PreferenceUtils.getDCRId(mContext),
                                    PreferenceUtils.getDCRChemistDayChemistVisitId(mContext),
                                    dcrAccompanistObj.getAcc_User_Code(), 0);
                        }
                    }
                });

                // The counter is incremented before this test, so with three accompanists only the
                // third row, where the count is 3, hides its divider.
                if (accompanistCount == chemistAccompanistList.size()) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                // One listener is added per accompanist row, all on the same card. Each sets the
                // outer divider to the card's laid-out height.
                ViewTreeObserver vto = ((AccompanistDetails) holder).accompanistCard.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int buttonHeight = ((AccompanistDetails) holder).accompanistCard.getHeight();
                        ((AccompanistDetails) holder).accompanistDivider.getLayoutParams().height = buttonHeight;
                        ((AccompanistDetails) holder).accompanistDivider.requestLayout();
                    }
                });
                ((AccompanistDetails) holder).accompanistDetailsLl.addView(view);
            }
        } else {
            ((AccompanistDetails) holder).accompanist_header.setVisibility(View.VISIBLE);
            ((AccompanistDetails) holder).accompanistButtonLl.setVisibility(View.GONE);
            ((AccompanistDetails) holder).accompanistCard.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the RCPA entries saved for this chemist-day visit, loaded through a callback, and
     * wires the expand, add, add-more, modify and skip buttons. The summary on the card shows a
     * customer name and MDL number, not a product name.
     */
    private void onBindRCPADetails(final RecyclerView.ViewHolder holder, final int position) {
        // A new repository per bind, with its callback registered before the fetch below.
        DCRChemistDayRCPAOwnRepository dcrChemistDayRCPAOwnRepository = new DCRChemistDayRCPAOwnRepository(mContext);
        dcrChemistDayRCPAOwnRepository.setGetDCRChemistRcpaOwn(new DCRChemistDayRCPAOwnRepository.GetDCRChemistDayRcpaOwn() {
            @Override
            public void GetDCRChemistDayRcpaOwnSuccess(List<DCRChemsitDayRCPAOwn> dcrChemsitDayRCPAOwns) {
                if (dcrChemsitDayRCPAOwns != null && dcrChemsitDayRCPAOwns.size() > 0) {
                    // Copied into the field read by the expand handler.
                    chemsitDayRCPAOwnList = new ArrayList<>(dcrChemsitDayRCPAOwns);
                    ((RCPADetails) holder).rcpaHeader.setVisibility(View.GONE);
                    ((RCPADetails) holder).rcpaCardView.setVisibility(View.VISIBLE);
                    // Only the one-entry case touches these two views, hiding them. With more
                    // entries they keep their state from the layout or an earlier bind.
                    if (chemsitDayRCPAOwnList.size() == 1) {
                        ((RCPADetails) holder).moreRcpa.setVisibility(View.GONE);
                        ((RCPADetails) holder).rcpaExpandImageView.setVisibility(View.GONE);
                    }
                    // Scans for the first entry with a non-empty product name and shows that
                    // entry's customer name and MDL number. If no entry has a product name, the
                    // card text stays unchanged.
                    for (DCRChemsitDayRCPAOwn chemsitDayRCPAOwn : chemsitDayRCPAOwnList) {
                        if (chemsitDayRCPAOwn.getProduct_Name() != null && chemsitDayRCPAOwn.getProduct_Name().length() > 0) {
                            ((RCPADetails) holder).productsName.setText(chemsitDayRCPAOwn.getCustomer_Name());
                            ((RCPADetails) holder).productUnit.setText(chemsitDayRCPAOwn.getCustomer_MDLNumber());
                            break;
                        }
                    }
                    // With entries present, the divider follows the card height.
                    ViewTreeObserver vto = ((RCPADetails) holder).rcpaCardView.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int buttonHeight = ((RCPADetails) holder).rcpaCardView.getHeight();
                            ((RCPADetails) holder).rcpa_divider.getLayoutParams().height = buttonHeight;
                            ((RCPADetails) holder).rcpa_divider.requestLayout();
                        }
                    });
                } else {
                    ((RCPADetails) holder).rcpaHeader.setVisibility(View.VISIBLE);
                }
            }

            // A failed RCPA load leaves the row as it was.
            @Override
            public void GetDCRChemistDayRcpaOwnFailure(String msg) {

            }
        });
        // Fetches by the preference DCR id and chemist-day visit id.
        dcrChemistDayRCPAOwnRepository.getRCPAOwnListDCRIdANDVisitIdFromDB(PreferenceUtils.getDCRId(mContext),
                PreferenceUtils.getDCRChemistDayChemistVisitId(mContext));

        ((RCPADetails) holder).morercpadetials.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The one-entry check sits inside the expand branch, so a tap while expanded still
                // collapses.
                if (!rcpaExpandFlag) {
                    if (chemsitDayRCPAOwnList.size() == 1) {
                        return;
                    }
                    // Expanding lists each entry's customer name at 14sp and its MDL number at
                    // 12sp in the shared rcpaExpandLI.
                    final TextView[] textViews = new TextView[chemsitDayRCPAOwnList.size()];
                    rcpaExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    rcpaExpandLI.setOrientation(LinearLayout.VERTICAL);
                    int key = 0;
                    for (DCRChemsitDayRCPAOwn dcrRcpaOwn : chemsitDayRCPAOwnList) {
                        TextView textView1 = new TextView(mContext);
                        // An empty customer name leaves that TextView blank, but the row is still
                        // added.
                        if (!TextUtils.isEmpty(dcrRcpaOwn.getCustomer_Name())) {
                            textView1.setText(dcrRcpaOwn.getCustomer_Name());
                        }
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                        textView1.setPadding(0, 12, 0, 0);
                        rcpaExpandLI.addView(textView1);
                        textViews[key] = textView1;
                        TextView textView2 = new TextView(mContext);
                        textView2.setText(dcrRcpaOwn.getCustomer_MDLNumber());
                        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        textView2.setPadding(0, 10, 0, 0);
                        rcpaExpandLI.addView(textView2);
                        textViews[key] = textView2;
                        key++;
                    }
                    ((RCPADetails) holder).rcpaDetailsll.addView(rcpaExpandLI);
                    ((RCPADetails) holder).rcpaFirstll.setVisibility(View.GONE);
                    ((RCPADetails) holder).moreRcpa.setVisibility(View.GONE);
                    ((RCPADetails) holder).rcpaExpandImageView.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    rcpaExpandFlag = true;
                } else {
                    ((RCPADetails) holder).rcpaFirstll.setVisibility(View.VISIBLE);
                    ((RCPADetails) holder).moreRcpa.setVisibility(View.VISIBLE);
                    ((RCPADetails) holder).rcpaExpandImageView.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    // Collapse empties and detaches the container so it can be attached again.
                    rcpaExpandLI.removeAllViews();
                    ((RCPADetails) holder).rcpa_details_ll.removeView(rcpaExpandLI);
                    rcpaExpandFlag = false;
                }
            }
        });

        ((RCPADetails) holder).addRcpa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state add opens ChemistRCPADoctorListActivity with the field chemist
                // flag, under request code 4.
                Intent intent = new Intent(mContext, ChemistRCPADoctorListActivity.class);
                intent.putExtra("Is_From_Field_Chemist_Visit", true);
                mContext.startActivityForResult(intent, CHEMIST_RCPA_DETAILS);
            }
        });

        ((RCPADetails) holder).addMoreRCPA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add-more opens the same list screen after resetting the card to its collapsed
                // state and detaching the shared container.
                Intent intent = new Intent(mContext, ChemistRCPADoctorListActivity.class);
                intent.putExtra("Is_From_Field_Chemist_Visit", true);

                ((RCPADetails) holder).rcpaFirstll.setVisibility(View.VISIBLE);
                ((RCPADetails) holder).moreRcpa.setVisibility(View.VISIBLE);
                ((RCPADetails) holder).rcpaExpandImageView.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                rcpaExpandLI.removeAllViews();
                ((RCPADetails) holder).rcpa_details_ll.removeView(rcpaExpandLI);
                rcpaExpandFlag = false;
                mContext.startActivityForResult(intent, CHEMIST_RCPA_DETAILS);
            }
        });

        ((RCPADetails) holder).modifyRCPA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modify opens ChemistModify with its own extra, and also collapses the card
                // first.
                Intent intent = new Intent(mContext, ChemistModify.class);
                intent.putExtra("IS_FROM_CHEMIST_DAY_MODIFY", true);
                ((RCPADetails) holder).rcpaFirstll.setVisibility(View.VISIBLE);
                ((RCPADetails) holder).moreRcpa.setVisibility(View.VISIBLE);
                ((RCPADetails) holder).rcpaExpandImageView.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                rcpaExpandLI.removeAllViews();
                ((RCPADetails) holder).rcpa_details_ll.removeView(rcpaExpandLI);
                rcpaExpandFlag = false;
                mContext.startActivityForResult(intent, CHEMIST_RCPA_DETAILS);
            }
        });

        ((RCPADetails) holder).skipRcpa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip hands the RCPA row's position to the activity.
                mContext.onBindNextItemOptions(position);
            }
        });
    }

    /**
     * Shows the products detailed on this chemist-day visit through a callback. The first
     * product's name fills the card and the expanded view lists every name. The add, add-more,
     * modify and skip buttons are wired on each bind.
     */
    private void onBindDetailedProducts(final RecyclerView.ViewHolder holder, final int position) {
        // The repository instance is local to this bind, and its callback is set before the fetch.
        DCRChemistDayDetailedProductRepository dcrChemistDayDetailedProductRepository = new DCRChemistDayDetailedProductRepository(mContext);
        dcrChemistDayDetailedProductRepository.setGetDCRChemistDetailedProduct(new DCRChemistDayDetailedProductRepository.GetDCRChemistDayDetailedProduct() {
            @Override
            public void GetDCRChemistDayDetailedProductSuccess(List<DCRChemistDayDetailedProduct> dcrChemistDayDetailedProducts) {
                if (dcrChemistDayDetailedProducts != null && dcrChemistDayDetailedProducts.size() > 0) {
                    // Stored in the field that the card's click handler reads.
                    dayDetailedProductList = new ArrayList<>(dcrChemistDayDetailedProducts);
                    ((DetailedProductsChemist) holder).productHeader.setVisibility(View.GONE);
                    ((DetailedProductsChemist) holder).productCardView.setVisibility(View.VISIBLE);
                    // The card shows the first product's sales name.
                    String detailProductName = dayDetailedProductList.get(0).getSales_Product_Name();
                    ((DetailedProductsChemist) holder).detailedproduct_name.setText(detailProductName);
                    // A single product hides the "more" label and expand icon, and two or more
                    // show them.
                    if (dayDetailedProductList.size() == 1) {
                        ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.GONE);
                        ((DetailedProductsChemist) holder).expand_detailedproduct.setVisibility(View.GONE);
                    } else {
                        ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.VISIBLE);
                        ((DetailedProductsChemist) holder).expand_detailedproduct.setVisibility(View.VISIBLE);
                    }
                    // With products present, the connector is sized to the card after layout.
                    ViewTreeObserver vto = ((DetailedProductsChemist) holder).productCardView.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int buttonHeight = ((DetailedProductsChemist) holder).productCardView.getHeight();
                            ((DetailedProductsChemist) holder).product_line.getLayoutParams().height = buttonHeight;
                            ((DetailedProductsChemist) holder).product_line.requestLayout();
                        }
                    });
                } else {
                    ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                    ((DetailedProductsChemist) holder).productCardView.setVisibility(View.GONE);
                }
            }

            // A failed load leaves the row unchanged.
            @Override
            public void GetDCRChemistDayDetailedProductFailure(String msg) {

            }
        });
        // Fetches by the preference DCR id and chemist-day visit id.
        dcrChemistDayDetailedProductRepository.getDetailedProductListDCRIdANDVisitIdFromDB(PreferenceUtils.getDCRId(mContext),
                PreferenceUtils.getDCRChemistDayChemistVisitId(mContext));

        ((DetailedProductsChemist) holder).productAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state add opens AddProductsActivity with the field chemist flag under
                // request code 3.
                Intent intent = new Intent(mContext, AddProductsActivity.class);
                intent.putExtra("Is_From_Field_Chemist_Visit", true);
                mContext.startActivityForResult(intent, CHEMIST_DETAILED_PRODUCT);
            }
        });
        ((DetailedProductsChemist) holder).detailed_cv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add-more adds an isAddMore extra, restores the first row and detaches the shared
                // container before opening the screen.
                Intent intent = new Intent(mContext, AddProductsActivity.class);
                intent.putExtra("Is_From_Field_Chemist_Visit", true);
                intent.putExtra("isAddMore", true);

                ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.VISIBLE);
                detailedExpandLI.removeAllViews();
                ((DetailedProductsChemist) holder).detailed_details_ll.removeView(detailedExpandLI);
                detailedProductExpandFlag = false;
                mContext.startActivityForResult(intent, CHEMIST_DETAILED_PRODUCT);
            }
        });

        ((DetailedProductsChemist) holder).detailed_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modify opens the same screen with isModify and resets the expand state the same
                // way.
                Intent intent = new Intent(mContext, AddProductsActivity.class);
                intent.putExtra("Is_From_Field_Chemist_Visit", true);
                intent.putExtra("isModify", true);
                ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.VISIBLE);
                detailedExpandLI.removeAllViews();
                ((DetailedProductsChemist) holder).detailed_details_ll.removeView(detailedExpandLI);
                detailedProductExpandFlag = false;
                mContext.startActivityForResult(intent, CHEMIST_DETAILED_PRODUCT);
            }
        });
        ((DetailedProductsChemist) holder).productCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single product leaves nothing to expand, so the tap returns early.
                if (dayDetailedProductList.size() == 1) {
                    return;
                }
                // Expanding adds one 14sp TextView per product with just its sales name, then
                // hides the summary row and the "more" label.
                if (!detailedProductExpandFlag) {
                    final TextView[] textViews = new TextView[dayDetailedProductList.size()];
                    detailedExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    detailedExpandLI.setOrientation(LinearLayout.VERTICAL);
                    int key = 0;
                    for (DCRChemistDayDetailedProduct chemistDayDetailedProduct : dayDetailedProductList) {
                        TextView productName = new TextView(mContext);
                        productName.setText(chemistDayDetailedProduct.getSales_Product_Name());
                        productName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                        productName.setPadding(0, 12, 0, 0);
                        detailedExpandLI.addView(productName);
                        textViews[key] = productName;
                        key++;
                    }
                    ((DetailedProductsChemist) holder).detailed_details_ll.addView(detailedExpandLI);
                    ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.GONE);
                    ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.GONE);
                    ((DetailedProductsChemist) holder).expand_detailedproduct.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    detailedProductExpandFlag = true;
                } else {
                    ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.VISIBLE);
                    ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.VISIBLE);
                    ((DetailedProductsChemist) holder).expand_detailedproduct.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    // Collapse restores the summary and detaches the shared container.
                    detailedExpandLI.removeAllViews();
                    ((DetailedProductsChemist) holder).detailed_details_ll.removeView(detailedExpandLI);
                    detailedProductExpandFlag = false;
                }
            }
        });

        ((DetailedProductsChemist) holder).productSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip passes the products row's position to the activity.
                mContext.onBindNextItemOptions(position);
            }
        });

    }

    /**
     * Fills the visit-details step from the first saved chemist-day visit. The visit time text
     * depends on privileges, and remarks fall back to not-available. With no saved visit it shows
     * the header with add and skip. The skip button is re-enabled at the start of each bind
     * because its handler disables it.
     */
    private void onBindChemistDetails(final RecyclerView.ViewHolder holder, final int position) {
        ((ChemistVisitDetails) holder).btn_skipChemistVisitDetails.setEnabled(true);
        ((ChemistVisitDetails) holder).chemistVistDetailsTextView.setText(chemistCaption + " Visit Details");
        ((ChemistVisitDetails) holder).chemistVisitTextCardView.setText(chemistCaption + " Visit Details");
        ((ChemistVisitDetails) holder).chemistVisitDetailsSubHeader.setText("Update details of " + chemistCaption + " visits (i.e. time etc..)");
        // Loaded directly with the dcrId field and the preference visit id. Only the first visit
        // returned is used.
        chemistDetailsList = dcrChemistsVisitRepository.getChemistDayVisitsBasedOnDCRId(dcrId, PreferenceUtils.getDCRChemistDayChemistVisitId(mContext));
        if (chemistDetailsList != null && chemistDetailsList.size() > 0) {
            final DCRChemistVisit chemistVisitDetails = chemistDetailsList.get(0);
            ((ChemistVisitDetails) holder).chemistVisitCard.setVisibility(View.VISIBLE);
            ((ChemistVisitDetails) holder).chemistVisitHeader.setVisibility(View.GONE);
            // With a visit present, the divider follows the card height after layout.
            ViewTreeObserver vto = ((ChemistVisitDetails) holder).chemistVisitCard.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int buttonHeight = ((ChemistVisitDetails) holder).chemistVisitCard.getHeight();
                    ((ChemistVisitDetails) holder).chemistDivider.getLayoutParams().height = buttonHeight;
                    ((ChemistVisitDetails) holder).chemistDivider.requestLayout();
                }
            });

            // The hourly-report plus geo-location check runs first and wins. The visit-mode
            // privilege is only consulted when that pair is not both "YES".
            String previlageName = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name());
            // Both privileges must equal "YES", ignoring case, for this branch.
            if ((privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name())).equalsIgnoreCase("YES")
                    && (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name())).equalsIgnoreCase("YES")) {
                if (!TextUtils.isEmpty(chemistVisitDetails.getVisit_Time())) {
                    ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisit_Time());
                    if (!TextUtils.isEmpty(chemistVisitDetails.getVisit_Mode())) {
                        // A time that already contains "AM", "PM", "am" or "pm" is shown alone.
                        // "10:30" with mode "PM" shows "10:30 PM", and "10:30 AM" stays as it is.
                        if (!chemistVisitDetails.getVisit_Time().contains("AM") && !chemistVisitDetails.getVisit_Time().contains("PM") && !chemistVisitDetails.getVisit_Time().contains("am") && !chemistVisitDetails.getVisit_Time().contains("pm")) {
                            ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisit_Time() + " " + chemistVisitDetails.getVisit_Mode());
                        } else {
                            ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisit_Time());
                        }
                    } else {
                        ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisit_Time() + " am");
                        // With no mode, " am" is appended for display and stored on the in-memory
                        // visit with its leading space. This bind does not save it.
                        chemistVisitDetails.setVisit_Mode(" am");
                    }
                } else if (!TextUtils.isEmpty(chemistVisitDetails.getVisit_Mode())) {
                    ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisit_Mode());
                } else {
                    ((ChemistVisitDetails) holder).visitTime.setText(R.string.not_available_text);
                }
            } else if ("AM_PM".equalsIgnoreCase(previlageName)) {
                // In AM_PM mode only getVisitMode is shown, and an empty value shows "NA".
                if (!TextUtils.isEmpty(chemistVisitDetails.getVisitMode())) {
                    ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisitMode());
                } else {
                    ((ChemistVisitDetails) holder).visitTime.setText("NA");
                }
            } else if ("VISIT_TIME".equalsIgnoreCase(previlageName)) {
                // In VISIT_TIME mode the time is always followed by the mode. "10:30" with no mode
                // shows "10:30 AM", and " AM" is set on the in-memory visit.
                if (!TextUtils.isEmpty(chemistVisitDetails.getVisit_Time())) {
                    ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisit_Time());
                    if (!TextUtils.isEmpty(chemistVisitDetails.getVisit_Mode())) {
                        ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisit_Time() + " " + chemistVisitDetails.getVisit_Mode());
                    } else {
                        ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisit_Time() + " AM");
                        chemistVisitDetails.setVisit_Mode(" AM");
                    }
                } else {
                    ((ChemistVisitDetails) holder).visitTime.setText(R.string.not_available_text);
                }
            } else if ("visit_time_mandatory".equalsIgnoreCase(previlageName)) {
                // visit_time_mandatory formats the time the same way as VISIT_TIME.
                if (!TextUtils.isEmpty(chemistVisitDetails.getVisit_Time())) {
                    ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisit_Time());
                    if (!TextUtils.isEmpty(chemistVisitDetails.getVisit_Mode())) {
                        ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisit_Time() + " " + chemistVisitDetails.getVisit_Mode());
                    } else {
                        ((ChemistVisitDetails) holder).visitTime.setText(chemistVisitDetails.getVisit_Time() + " AM");
                        chemistVisitDetails.setVisit_Mode(" AM");
                    }
                } else {
                    ((ChemistVisitDetails) holder).visitTime.setText(R.string.not_available_text);
                }

            }
            // Null or empty remarks show the not-available string.
            if (chemistVisitDetails.getCv_Remarks() != null && !TextUtils.isEmpty(chemistVisitDetails.getCv_Remarks())) {
                ((ChemistVisitDetails) holder).remarks.setText(chemistVisitDetails.getCv_Remarks());
            } else {
                ((ChemistVisitDetails) holder).remarks.setText(R.string.not_available_text);
            }

            ((ChemistVisitDetails) holder).chemistVisitCard.setOnClickListener(new View.OnClickListener() {
                // Tapping the card flips the shared chemistVisitFlag between showing the details
                // block and showing the "more" label with its matching icon.
                @Override
                public void onClick(View v) {
                    if (!chemistVisitFlag) {

                        ((ChemistVisitDetails) holder).chemist_visit_details.setVisibility(View.VISIBLE);
                        ((ChemistVisitDetails) holder).more_chemist_visits.setVisibility(View.GONE);
                        ((ChemistVisitDetails) holder).chemistvisitExpandImage.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                        chemistVisitFlag = true;
                    } else {
                        ((ChemistVisitDetails) holder).chemist_visit_details.setVisibility(View.GONE);
                        ((ChemistVisitDetails) holder).more_chemist_visits.setVisibility(View.VISIBLE);
                        ((ChemistVisitDetails) holder).chemistvisitExpandImage.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                        chemistVisitFlag = false;
                    }
                }
            });

            ((ChemistVisitDetails) holder).chemist_visit_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first visit object is passed in the Intent as an extra, so the modify
                    // screen receives the existing values.
                    Intent intent = new Intent(mContext, ChemistVisitDetailsActivity.class);
                    intent.putExtra("Chemist_Visit_Object", chemistDetailsList.get(0));
                    intent.putExtra("Is_From_Field_Chemist_Visit_Modify", true);
                    mContext.startActivityForResult(intent, CHEMIST_VISIT_DETAILS);
                }
            });

        } else {
            ((ChemistVisitDetails) holder).chemistVisitCard.setVisibility(View.GONE);
            ((ChemistVisitDetails) holder).chemistVisitHeader.setVisibility(View.VISIBLE);

            ((ChemistVisitDetails) holder).btn_skipChemistVisitDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChemistVisitDetails) holder).btn_skipChemistVisitDetails.setEnabled(false);
                    // The button is disabled before the activity is told to skip, so further taps
                    // do nothing until the next bind re-enables it.
                    mContext.skipChemistVisitDetails(position);
                }
            });

            ((ChemistVisitDetails) holder).chemistday_visit_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty-state add opens the visit-details screen under request code 1.
                    Intent intent = new Intent(mContext, ChemistVisitDetailsActivity.class);
                    intent.putExtra("Is_From_Field_Chemist_Visit", true);
                    mContext.startActivityForResult(intent, CHEMIST_VISIT_DETAILS);
                }
            });
        }
    }

    /**
     * One row per entry of the display list.
     */
    @Override
    public int getItemCount() {
        return mChemistDisplayOrderList.size();
    }

    /**
     * The view type is the component id itself, which onCreateViewHolder maps to layouts 1 to 8.
     */
    @Override
    public int getItemViewType(int position) {
        return mChemistDisplayOrderList.get(position).getComponent_Id();
    }

    /**
     * Limit used by onBindAttachmentDetails for the add button on the filled card. It is 0 until
     * set.
     */
    public int getConfigAttachmentFileCount() {
        return mAttachmentFileCount;
    }

    /**
     * Takes effect on the next bind of the attachment row. Nothing here triggers a rebind.
     */
    public void setConfigAttachmentFileCount(final int mAttachmentFileCount) {
        this.mAttachmentFileCount = mAttachmentFileCount;
    }

    /**
     * Holder for chemist_visit_details_items. The empty state uses chemistVisitHeader with add and
     * skip, and the filled state uses chemistVisitCard with the modify button and the expandable
     * chemist_visit_details block.
     */
    private class ChemistVisitDetails extends RecyclerView.ViewHolder {
        TextView chemistVisitDetailsSubHeader, chemistVisitTextCardView, chemistVistDetailsTextView,
                visitTime, visitMode, remarks;
        CardView chemistVisitCard;
        LinearLayout chemistVisitHeader;
        View chemistDivider;
        ImageView chemistvisitExpandImage;
        LinearLayout chemist_visit_details;
        TextView more_chemist_visits;
        Button chemist_visit_modify, btn_skipChemistVisitDetails, chemistday_visit_add;

        /**
         * Binds every view once by id. The holder's lifetime then limits how often these lookups
         * run.
         */
        public ChemistVisitDetails(View itemView) {
            super(itemView);
            chemistVisitDetailsSubHeader = (TextView) itemView.findViewById(R.id.chemistVisitDetailsSubHeader);
            chemistVisitTextCardView = (TextView) itemView.findViewById(R.id.chemistVisitTextCardView);
            chemistVistDetailsTextView = (TextView) itemView.findViewById(R.id.chemistVistDetailsTextView);
            visitTime = (TextView) itemView.findViewById(R.id.visit_time);
            visitMode = (TextView) itemView.findViewById(R.id.visit_mode);
            remarks = (TextView) itemView.findViewById(R.id.remarks);
            chemistVisitCard = (CardView) itemView.findViewById(R.id.chemistDay_details_cv);
            chemistVisitHeader = (LinearLayout) itemView.findViewById(R.id.chemist_visit_header);
            chemistDivider = itemView.findViewById(R.id.chemist_visit_line);
            chemistvisitExpandImage = (ImageView) itemView.findViewById(R.id.chemist_visit_expand);
            chemist_visit_details = (LinearLayout) itemView.findViewById(R.id.chemist_visit_details);
            more_chemist_visits = (TextView) itemView.findViewById(R.id.more_chemist_visits);
            chemist_visit_modify = (Button) itemView.findViewById(R.id.chemist_visit_modify);
            btn_skipChemistVisitDetails = (Button) itemView.findViewById(R.id.chemist_visit_skip);
            chemistday_visit_add = (Button) itemView.findViewById(R.id.chemistday_visit_add);
        }
    }

    /**
     * Holder for chemist_accompanist_item. accompanistDetailsLl receives one inflated row per
     * accompanist, accompanistDivider is the connector sized to the card, and
     * acccompanist_details_tv is the step circle.
     */
    private class AccompanistDetails extends RecyclerView.ViewHolder {
        CardView accompanistCard;
        View accompanistDivider;
        LinearLayout accompanistButtonLl;
        LinearLayout accompanistDetailsLl;
        TextView acccompanist_details_tv;
        LinearLayout accompanist_header;

        public AccompanistDetails(View itemView) {
            super(itemView);
            accompanistCard = (CardView) itemView.findViewById(R.id.accompanist_details_cv);
            accompanistDivider = itemView.findViewById(R.id.accompanist_details_line);
            accompanistButtonLl = (LinearLayout) itemView.findViewById(R.id.accompanist_button_ll);
            accompanistDetailsLl = (LinearLayout) itemView.findViewById(R.id.accompaist_details_ll);
            acccompanist_details_tv = (TextView) itemView.findViewById(R.id.acccompanist_details_tv);
            accompanist_header = (LinearLayout) itemView.findViewById(R.id.accompanist_header);
        }
    }

    /**
     * Holder for chemist_pob_item. pob_samples_header is the empty state, pobCardView the summary
     * of the first order, and pobDetailsLI the parent that pobExpandLI is attached to on expand.
     */
    private class POBDetails extends RecyclerView.ViewHolder {
        ImageView pobExpand;
        LinearLayout pobDetailsLI;
        TextView pob_order_tv, pob_samples_quantity, pob_samples_name,
                pob_more_samples, txtPOBAmount, pobAmount;
        CardView pobCardView;
        Button pob_sample_details_skip, pob_sample_details_add, pob_samples_cv_add, pob_sample_modify;
        LinearLayout pob_samples_action_buttons, morepoddetails, pob_samples_header, pob_samples_first_ll;
        View pobDivider;

        public POBDetails(View itemView) {
            super(itemView);
            pobCardView = (CardView) itemView.findViewById(R.id.pob_samples_details_cv);
            pobDetailsLI = (LinearLayout) itemView.findViewById(R.id.pob_samples_details_ll);
            pob_samples_header = (LinearLayout) itemView.findViewById(R.id.pob_samples_header);
            pobExpand = (ImageView) itemView.findViewById(R.id.pob_expand_samples);
            txtPOBAmount = (TextView) itemView.findViewById(R.id.tv_pob_amount);
            pobAmount = (TextView) itemView.findViewById(R.id.pob_amount);
            pobDivider = itemView.findViewById(R.id.pob_samples_line);
            pob_order_tv = (TextView) itemView.findViewById(R.id.pob_samples_tv);
            pob_samples_action_buttons = (LinearLayout) itemView.findViewById(R.id.pob_samples_action_buttons);
            pob_sample_details_skip = (Button) itemView.findViewById(R.id.pob_sample_details_skip);
            pob_sample_details_add = (Button) itemView.findViewById(R.id.pob_sample_details_add);
            pob_samples_name = (TextView) itemView.findViewById(R.id.pob_samples_name);
            pob_samples_quantity = (TextView) itemView.findViewById(R.id.pob_samples_quantity);
            pob_more_samples = (TextView) itemView.findViewById(R.id.pob_more_samples);
            pob_samples_cv_add = (Button) itemView.findViewById(R.id.pob_samples_cv_add);
            pob_sample_modify = (Button) itemView.findViewById(R.id.pob_sample_modify);
            morepoddetails = (LinearLayout) itemView.findViewById(R.id.morepoddetails);
            pob_samples_first_ll = (LinearLayout) itemView.findViewById(R.id.pob_samples_first_ll);

        }
    }

    /**
     * Holder for chemist_rcpa_item. rcpaDetailsll and rcpa_details_ll look up the same id, so
     * adding through one and removing through the other act on the same layout.
     */
    private class RCPADetails extends RecyclerView.ViewHolder {
        View rcpaHeader;
        LinearLayout rcpaButtons;
        Button addRcpa, skipRcpa;
        CardView rcpaCardView;
        ImageView rcpaExpandImageView;
        LinearLayout rcpaDetailsll, rcpaFirstll;
        TextView productsName, productUnit;
        TextView moreRcpa;
        Button addMoreRCPA, modifyRCPA;
        TextView rcpa_tv;
        View rcpa_divider;
        LinearLayout morercpadetials, rcpa_details_ll;

        public RCPADetails(View v) {
            super(v);
            rcpaHeader = v.findViewById(R.id.rcpa_visit_header);
            rcpaButtons = (LinearLayout) v.findViewById(R.id.RCPA_action_buttons);
            addRcpa = (Button) v.findViewById(R.id.RCPAchemist_visits_add);
            skipRcpa = (Button) v.findViewById(R.id.RCPAChemist_visits_skip);
            rcpaCardView = (CardView) v.findViewById(R.id.rcpa_details_cv);
            rcpaExpandImageView = (ImageView) v.findViewById(R.id.chemists_rcpa_expand);
            rcpaDetailsll = (LinearLayout) v.findViewById(R.id.rcpa_details_ll);
            rcpaFirstll = (LinearLayout) v.findViewById(R.id.rcpa_first_ll);
            productsName = (TextView) v.findViewById(R.id.products_name);
            productUnit = (TextView) v.findViewById(R.id.products_units);
            moreRcpa = (TextView) v.findViewById(R.id.more_rcpa);
            addMoreRCPA = (Button) v.findViewById(R.id.rcpa_details_add);
            modifyRCPA = (Button) v.findViewById(R.id.rcpa_modify);
            rcpa_tv = (TextView) v.findViewById(R.id.rcpa_tv);
            rcpa_divider = v.findViewById(R.id.rcpa_divider);
            morercpadetials = (LinearLayout) v.findViewById(R.id.morercpadetials);
            rcpa_details_ll = (LinearLayout) v.findViewById(R.id.rcpa_details_ll);
        }
    }

    /**
     * Holder for chemist_detailed_products_item. productHeader is the empty state, productCardView
     * the summary of the first product, and detailed_details_ll the parent of the expand
     * container.
     */
    private class DetailedProductsChemist extends RecyclerView.ViewHolder {
        LinearLayout productHeader;
        LinearLayout productActionButtons;
        CardView productCardView;
        Button productAdd, productSkip, detailed_cv_add, detailed_modify;
        TextView product_tv;
        View product_line;
        ImageView expand_detailedproduct;
        LinearLayout detailed_details_ll, detailed_first_ll;
        TextView detailedproduct_name, more_detailed;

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

        }
    }

    /**
     * Holder for chemist_samples_item. samples_first_ll holds the first product's summary and is
     * hidden while samples_details_ll shows the expanded list.
     */
    private class SampleDetails extends RecyclerView.ViewHolder {
        LinearLayout samples_header;
        LinearLayout samples_action_buttons;
        CardView samples_details_cv;
        ImageView expand_samples;
        Button sample_details_add, sample_details_skip, samples_cv_add, sample_modify;
        LinearLayout samples_details_ll, samples_first_ll;
        TextView samples_name, samples_quantity, more_samples, samples_tv;
        View samples_line;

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
    }

    /**
     * Holder for chemist_followups_item. show_more_followup_details is the tap target for
     * expanding, and followUp_first_ll holds the first task and due date.
     */
    private class FollowUpsDetails extends RecyclerView.ViewHolder {
        LinearLayout followUp_visit_header;
        LinearLayout followUp_action_buttons;
        CardView followUp_details_cv;
        ImageView followUp_expand;
        Button followUp_visits_add, followUp_visits_skip, followUp_more_add, followUp_modify;
        LinearLayout followUp_details_ll, followUp_first_ll;
        TextView followUp_name, followUp_details, more_followUp, followUp_tv;
        View followup_line;
        LinearLayout show_more_followup_details;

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
    }

    /**
     * Holder for chemist_attachment_item. show_more_attachment_layout toggles the expanded list,
     * and attachment_visits_add is both the empty-state add and the button whose visibility
     * follows the attachment limit.
     */
    private class AttachmentsDetails extends RecyclerView.ViewHolder {
        LinearLayout attachment_visit_header;
        LinearLayout attachment_action_buttons;
        CardView attachment_details_cv;
        ImageView attachment_expand;
        Button attachment_visits_add, attachment_visit_add_more, attachment_modify, attachment_visits_skip;
        LinearLayout attachment_details_ll, attachment_first_ll;

        LinearLayout show_more_attachment_layout;
        TextView attachment_name, attachment_details, more_attachment, attachment_tv;
        View attachment_line;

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
            attachment_details_ll = (LinearLayout) itemView.findViewById(R.id.attachment_details_ll);
            attachment_first_ll = (LinearLayout) itemView.findViewById(R.id.attachment_first_ll);
            show_more_attachment_layout = (LinearLayout) itemView.findViewById(R.id.showMoreAttachments);
            attachment_name = (TextView) itemView.findViewById(R.id.attachment_name);
            attachment_details = (TextView) itemView.findViewById(R.id.attachment_details);
            more_attachment = (TextView) itemView.findViewById(R.id.more_attachment);
            attachment_tv = (TextView) itemView.findViewById(R.id.attachment_tv);
            attachment_line = itemView.findViewById(R.id.attachment_line);
        }
    }
}
