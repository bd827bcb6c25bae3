/*
 * Shows one doctor's profile screen, with official and personal details, address and hospital
 * lists, mapped and campaign products and recent visit dates, and starts the e-detailing and daily
 * visit (DCR) flows from it. onCreate takes the doctor from a Customer extra or from name and code
 * extras, wires the click handlers and fills the product cards. onResume calls updateValues, which
 * reloads the doctor and binds the sections through BindData. The e-detailing tap passes through
 * the optional group-doctor dialog and the check-in rules in checkPunchTimingValidation, then
 * checkConditionToMoveNext picks between an hourly report, a location record or going straight to
 * the asset list. The CRM tap runs calendarValidation and then opens the day's visit list or
 * creates a new DCR, offering a plan download first when the day has no approved plan; shared
 * fields and PreferenceUtils values carry state between these steps.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DPMMappingForModel;
import com.belvotec.pevonia.API.model.DPMandMCForPCPListModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.Adapters.GroupEdetailingListAdapter;
import com.belvotec.pevonia.AddCustomerTagActivity;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.common.FileDownloader;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.CustomerEditRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRCalendarRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.DoctorHospitalInfoRepository;
import com.belvotec.pevonia.db.PCPLastVisitRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.eDetailing.DigitalAssetListActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.EDDoctorLocationInfo;
import com.belvotec.pevonia.models.LastVistPCPDetails;
import com.belvotec.pevonia.models.ProductsListModel;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.TPRefreshRepository;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DCRDoctorVisitTracker;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.GeoLocationUtils;
import com.belvotec.pevonia.utils.Logger;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity that owns every view, adapter and flow on the doctor screen. It also acts as the
 * spinner selection listener for the region-type and mapping dialogs, but its selection callbacks
 * do nothing: each dialog reads the spinner's current item when its OK button is pressed.
 */
public class ViewDoctorActivityForPCP extends RootActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Tracer used by the edit menu flow to log the customer name and codes passed to the edit
     * screen.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(ViewDoctorActivityForPCP.class);
    /**
     * The activity itself, kept as a Context so preference calls, dialogs and the FileProvider
     * lookup inside anonymous listeners can refer to it without naming the outer class.
     */
    final Context context = this;

    /**
     * Last device location reported by GeoLocationUtils. onCreate sets it to an empty model, so
     * the hourly report can read latitude and longitude before any location arrives; a callback
     * replaces it only when it delivers a non-null model.
     */
    GeoLocationModel geoLocationModel;
    String convertedDateString;
    String[] country;
    Toolbar toolbar;
    TextView regionName;
    TextView speciality;
    TextView mdlNumber;
    TextView categoryName;
    TextView dob;
    TextView txt_qualification;
    TextView anniversaryDate;
    TextView mobileNo;
    TextView alternateNo;
    TextView registrationNo;
    TextView assistantNo;
    TextView emailId;
    TextView hospitalName;
    TextView hospitalAddress;
    Spinner regType_spinner;
    TextView tv_selected_region_type;
    TextView tv_selected_user;
    boolean isFormMine;
    /**
     * Time stored on the doctor location row as Synced_DateTime. It is set to the server-format
     * clock time when the user confirms check-in, or to the Visit_Time returned by the hourly
     * report when that value is not empty.
     */
    String serverTime;
    /**
     * Check-in start time used as Doctor_Visit_Date_Time in the hourly report. It is set on a new
     * check-in, or copied from an existing open visit or digital asset record found by
     * checkPunchTimingValidation.
     */
    String punchstartTime;
    private ImageView doctorImage;
    LinearLayout more_address_layout;
    TextView notes;
    Accompanist accompanist;
    String currentDate;
    TextView txt_no_visit;
    RecyclerView mPcdDatesRecyclerView;
    PCPDatesRecyclerViewAdapter pcpDatesRecyclerViewAdapter;
    PCPLastVisitRepository pcpLastVisitRepository;
    /**
     * Doctor code filled only on the photo-refresh path in onCreate, together with RegionCode, as
     * the keys for the blob photo URL lookup.
     */
    String CustomerCode;
    String RegionCode;
    LinearLayout mParentView;
    LinearLayout backlayout;
    DoctorAddressLocationRepository doctorAddressLocationRepository;
    DoctorHospitalInfoRepository doctorHospitalInfoRepository;
    LinearLayout mViewNestedLinearLayout;
    NestedScrollView nestedScrollView;
    RecyclerView personal_address_recyclerView;
    AddressDetailsRecyclerViewAdapter addressDetailsRecyclerViewAdapter;
    DoctorProductRecyclerViewAdapter doctorProductRecyclerViewAdapter;
    MCProductRecyclerViewAdapter mcProductRecyclerViewAdapter;
    TextView txt_no_address;
    LinearLayout layout_officalInfo;
    LinearLayout layout_personalInfo;
    LinearLayout layout_hospitalInfo;
    LinearLayout layout_lastVisit;
    TextView doctorProductHeaderText;
    LinearLayout layout_customer_mapping_product;
    LinearLayout layout_marketing_campaign_product;
    ImageView img_more_address;
    TextView empty_MCProductText;
    TextView empty_doctorProductText;
    RecyclerView hospital_address_recyclerView;
    TextView txt_no_hospital_address;
    HospitalDetailsRecyclerViewAdapter hospitalDetailsRecyclerViewAdapter;
    PrivilegeUtil privilegeUtil;
    LinearLayout edetailing_view_layout;
    TextView textdoctorstatus;
    TextView tv_status_value;
    private CollapsingToolbarLayout collapsingToolbar;
    DigitalAssetRepository digitalAssetRepository;
    LinearLayout layout_otherVisit;
    LinearLayout layout_otherDPM;
    AlertDialog alertDialog;
    ProgressBar pcpLoader;
    GPSTracker gps;
    Customer customerObject;
    CustomerRepository customerRepository;
    UserRepository userRepository;
    TextView doctor_official_details;
    TextView doctor_personal_details;
    TextView doctorName;
    Intent intent;
    RelativeLayout eDetailingParentView;
    TextView lbldoctor;
    View eDetailingChildView;
    List<DPMMappingForModel> lstMappingFor;
    List<LastVistPCPDetails> lstPCPRegionType;
    List<LastVistPCPDetails.LstPCPDate> lstPCPDates;
    String customer_start_time;
    LinearLayoutManager mLayoutManager;
    View tagcustomerChildView, crmChildView;
    private List<Customer> customerList;
    Context mContext;
    /**
     * Address row whose coordinates insertEDDoctorLocationInfo updates. This field and the remarks
     * and coordinates below come from intent extras, and only when the doctor_details_remarks
     * extra is present; otherwise they keep 0, an empty string and 0.0.
     */
    int addressIdValue = 0;
    String customerRemarks = "";
    double customerLatitude = 0.0;
    double customerLongitude = 0.0;
    Boolean isExpanded = false;
    AlertDialog mAlertDialog;
    private List<ProductsListModel> doctorProductList = new ArrayList<>();
    private List<DPMandMCForPCPListModel.lstDPMDoctorandProducts> doctorProductListFromAPI = new ArrayList<>();
    private List<DPMandMCForPCPListModel.lstMarketingDoctorandProducts> mcProductModelListFromAPI = new ArrayList<>();
    private List<ProductsListModel> targetProductList = new ArrayList<>();
    private List<DoctorLocationAddressListDetailModel> lstAddress = new ArrayList<>();
    private List<DoctorLocationAddressListDetailModel> lstHospitalInfo = new ArrayList<>();
    double latitude;
    double longitude;

    ConfigSettingsUtil configSettingsUtil;
    List<String> lstRegTypeName = new ArrayList<>();
    List<String> lstMappingForName = new ArrayList<>();
    List<DPMMappingForModel> mMCMappingForList = new ArrayList<>();
    private List<MCProductModel> mcProductModelList = new ArrayList<>();

    /**
     * Region type sent with the last-visit request. onCreate stores this default in preferences,
     * and the other-visits dialog replaces both the field and the preference with the user's pick.
     */
    String RegionTypeForPCP = "Territory";
    DPMRepository dpmRepository;
    /**
     * Set by the plan download dialog. When true, getTpParameterObject asks for the whole month
     * and the success toast names the month; when false, only the current date is requested.
     */
    boolean isfullMontRequired;
    /**
     * Doctors offered in the group e-detailing dialog. Each row's flag is toggled on tap, and
     * setGroupEdetailingList later returns only the flagged doctors. Cancel empties the list so
     * later steps treat the visit as single-doctor.
     */
    List<Customer> lstGroupEDetailingDoctors = new ArrayList<>();
    /**
     * The doctor shown on screen. It comes from the CUSTOMER_OBJECT extra, or is replaced by the
     * first record returned from getCustomerPersonalInfoDetails; most bind and flow methods read
     * it without their own null check.
     */
    private Customer customer;
    /**
     * Code and region of the doctor, taken from the Customer extra or from the CUSTOMER_CODE and
     * REGION_CODE extras. They are the fallback lookup keys when no Customer object is available.
     */
    String customerCode = "";
    String regionCode;
    /**
     * Open or matched visit found by checkPunchTimingValidation. gotoNextScreen passes it to the
     * asset list as DoctorVisitModify when punch in/out is enabled, so it may be null there.
     */
    int locationCaptureCount = 0;
    GroupEdetailingListAdapter groupEdetailingListAdapter;
    DCRDoctorVisit selectedDoctorVisitObject;

    /**
     * Holds the views of one address_details_list_items row so onBindViewHolder can fill and show
     * or hide them without looking them up again.
     */
    public class AddressDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_address1;
        TextView tv_address2;
        TextView tv_local_area;
        TextView tv_location_lat;
        TextView tv_location_long;
        TextView tv_location_map;
        TextView tv_city;
        TextView tv_state_pincode;
        TextView tv_email_id;
        TextView tv_mobile_no;
        LinearLayout more_layout, address_layout, location_layout;
        ImageView img_more_address;
        LinearLayout more_address_layout;

        public AddressDetailsViewHolder(View itemView) {
            super(itemView);

            tv_address1 = (TextView) itemView.findViewById(R.id.tv_address1);
            tv_address2 = (TextView) itemView.findViewById(R.id.tv_address2);
            tv_local_area = (TextView) itemView.findViewById(R.id.tv_local_area);
            tv_location_lat = (TextView) itemView.findViewById(R.id.tv_location_lat);
            tv_location_long = (TextView) itemView.findViewById(R.id.tv_location_long);
            tv_location_map = (TextView) itemView.findViewById(R.id.tv_location_map);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            tv_state_pincode = (TextView) itemView.findViewById(R.id.tv_state_pincode);
            tv_email_id = (TextView) itemView.findViewById(R.id.tv_email_id);
            tv_mobile_no = (TextView) itemView.findViewById(R.id.tv_mobile_no);
            location_layout = (LinearLayout) itemView.findViewById(R.id.location_layout);
            address_layout = (LinearLayout) itemView.findViewById(R.id.address_layout);
            img_more_address = (ImageView) itemView.findViewById(R.id.img_more_address);
            more_address_layout = (LinearLayout) itemView.findViewById(R.id.more_address_layout);
        }
    }

    /**
     * Lists the doctor's personal addresses. Each row shows the street lines, area, city, state
     * and pin code, contact details and coordinates, and collapses into its first line behind a
     * chevron.
     */
    public class AddressDetailsRecyclerViewAdapter extends RecyclerView.Adapter<AddressDetailsViewHolder> {
        List<DoctorLocationAddressListDetailModel> lstAddressDeatails;

        public AddressDetailsRecyclerViewAdapter(List<DoctorLocationAddressListDetailModel> lstAddressDeatails) {
            this.lstAddressDeatails = lstAddressDeatails;
        }

        @Override
        public AddressDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(ViewDoctorActivityForPCP.this);
            View view = layoutInflater.inflate(R.layout.address_details_list_items, parent, false);
            return new AddressDetailsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final AddressDetailsViewHolder holder, int position) {
            // Every field that has a value shows the chevron, but an empty address2 hides it
            // again. Because the address1 check runs before that reset, a row with only address1
            // (say "12 Main Rd") ends with the chevron hidden. Any value from address2 through
            // phone number shows it.
            final DoctorLocationAddressListDetailModel lstAddress = this.lstAddressDeatails.get(position);


            if (lstAddress.getAddress1() != null && !TextUtils.isEmpty(lstAddress.getAddress1())) {
                holder.tv_address1.setText(lstAddress.getAddress1() + ",");
                holder.img_more_address.setVisibility(View.VISIBLE);
            } else {
                holder.tv_address1.setText("NA");
            }

            if (lstAddress.getAddress2() != null && !TextUtils.isEmpty(lstAddress.getAddress2())) {
                holder.img_more_address.setVisibility(View.VISIBLE);
                holder.tv_address2.setText(lstAddress.getAddress2() + ",");
            } else {
                holder.img_more_address.setVisibility(View.GONE);
                holder.tv_address2.setText("");
            }
            if (lstAddress.getLocal_Area() != null && !TextUtils.isEmpty(lstAddress.getLocal_Area())) {
                holder.img_more_address.setVisibility(View.VISIBLE);
                holder.tv_local_area.setVisibility(View.VISIBLE);
                holder.tv_local_area.setText(lstAddress.getLocal_Area() + ",");
            } else {
                holder.tv_local_area.setVisibility(View.GONE);
            }
            if (lstAddress.getCity() != null && !TextUtils.isEmpty(lstAddress.getCity())) {
                holder.img_more_address.setVisibility(View.VISIBLE);
                holder.tv_city.setVisibility(View.VISIBLE);
                holder.tv_city.setText(lstAddress.getCity());
            } else {
                holder.tv_city.setVisibility(View.GONE);
            }
            // Both state and pin give "State-Pin", for example "Kerala-682001". A pin without a
            // state gives "PinCode - 682001". A state without a pin, or neither, hides the line.
            if (lstAddress.getState() != null && !TextUtils.isEmpty(lstAddress.getState()) && lstAddress.getPin_Code() != null && !TextUtils.isEmpty(lstAddress.getPin_Code())) {
                holder.img_more_address.setVisibility(View.VISIBLE);
                holder.tv_state_pincode.setVisibility(View.VISIBLE);
                holder.tv_state_pincode.setText(lstAddress.getState() + "-" + lstAddress.getPin_Code());
            } else {
                if ((TextUtils.isEmpty(lstAddress.getState())) && (lstAddress.getPin_Code() != null && !TextUtils.isEmpty(lstAddress.getPin_Code()))) {
                    holder.img_more_address.setVisibility(View.VISIBLE);
                    holder.tv_state_pincode.setVisibility(View.VISIBLE);
                    holder.tv_state_pincode.setText("PinCode" + " - " + lstAddress.getPin_Code());
                } else {
                    holder.tv_state_pincode.setVisibility(View.GONE);
                }
            }
            if (lstAddress.getEmail_Id() != null && !TextUtils.isEmpty(lstAddress.getEmail_Id())) {
                holder.img_more_address.setVisibility(View.VISIBLE);
                holder.tv_email_id.setVisibility(View.VISIBLE);
                holder.tv_email_id.setText(lstAddress.getEmail_Id());
            } else {
                holder.tv_email_id.setVisibility(View.GONE);
            }

            if (lstAddress.getPhone_Number() != null && !TextUtils.isEmpty(lstAddress.getPhone_Number())) {
                holder.img_more_address.setVisibility(View.VISIBLE);
                holder.tv_mobile_no.setVisibility(View.VISIBLE);
                holder.tv_mobile_no.setText(lstAddress.getPhone_Number());
            } else {
                holder.tv_mobile_no.setVisibility(View.GONE);
            }

            // Empty coordinates display "NA". Stored text is shown after its label, so a value
            // "0.0" still appears even though the map link below is hidden for it.
            if (lstAddress.getLatitude() != null && !TextUtils.isEmpty(lstAddress.getLatitude())) {
                holder.tv_location_lat.setText("Lattitude" + " :" + lstAddress.getLatitude());
            } else {
                holder.tv_location_lat.setText("NA");
            }

            if (lstAddress.getLongitude() != null && !TextUtils.isEmpty(lstAddress.getLongitude())) {
                holder.tv_location_long.setText("Longitude" + " :" + lstAddress.getLongitude());
            } else {
                holder.tv_location_long.setText("NA");
            }
            // The map link appears only when both coordinates are non-empty and neither is the
            // literal string "0.0". A row holding "10.5" and "0.0" therefore shows its numbers but
            // no map link.
            if (((lstAddress.getLongitude() != null && !TextUtils.isEmpty(lstAddress.getLongitude()) && !lstAddress.getLongitude().equalsIgnoreCase("0.0")))
                    && (lstAddress.getLatitude() != null && !TextUtils.isEmpty(lstAddress.getLatitude()) && !lstAddress.getLatitude().equalsIgnoreCase("0.0"))) {
                holder.location_layout.setVisibility(View.VISIBLE);
            } else {
                holder.location_layout.setVisibility(View.GONE);
            }
            // Expanding and collapsing is wired only when the chevron is shown. A tap hides the
            // detail block and truncates address1 to one ellipsized line, and the next tap
            // restores the full text and the down arrow.
            if (holder.img_more_address.getVisibility() == View.VISIBLE) {
                holder.more_address_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.address_layout.getVisibility() == View.VISIBLE) {
                            holder.img_more_address.setImageResource(R.mipmap.ic_chevron_right_black_24dp);
                            holder.tv_address1.setEllipsize(TextUtils.TruncateAt.END);
                            holder.tv_address1.setSingleLine(true);
                            holder.address_layout.setVisibility(View.GONE);
                        } else {
                            holder.img_more_address.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                            holder.tv_address1.setEllipsize(null);
                            holder.tv_address1.setSingleLine(false);
                            holder.address_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            // Opens the map screen for this address. The whole address model goes along as an
            // extra, with the doctor's name and codes taken from the activity's customer field
            // rather than from the row.
            holder.location_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ViewDoctorActivityForPCP.this, ViewDetailsOnMapForPCP.class);
                    intent.putExtra("IS_FROM_ADDRESS_DETAILS", true);
                    intent.putExtra("CUSTOMER_NAME", customer.getCustomer_Name());
                    intent.putExtra("ADDRESS_DETAILS", lstAddress);
                    intent.putExtra("CUSTOMER_CODE", customer.getCustomer_Code());
                    intent.putExtra("CUSTOMER_REGION_CODE", customer.getRegion_Code());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows, so the adapter can be built before any
            // addresses exist.
            return (lstAddressDeatails != null && !lstAddressDeatails.isEmpty() ? lstAddressDeatails.size() : 0);
        }
    }


    /**
     * Views of one mc_product_list_items row as used for doctor-mapped products: the product/brand
     * line, priority and two prescription quantity cells.
     */
    public class DoctorViewHolder extends RecyclerView.ViewHolder {
        TextView mcvalueBindTv;
        TextView mcNameBindTvAndPOrder;
        TextView mcNameBindTvAndNo_Of_Prescription;
        TextView mcNameBindTvAndPotential_Prescriptions;

        public DoctorViewHolder(View itemView) {
            super(itemView);
            mcvalueBindTv = (TextView) itemView.findViewById(R.id.mcvalueBindTv);
            mcNameBindTvAndPOrder = (TextView) itemView.findViewById(R.id.mcNameBindTvAndPOrder);
            mcNameBindTvAndNo_Of_Prescription = (TextView) itemView.findViewById(R.id.mcNameBindTvAndNo_Of_Prescription);
            mcNameBindTvAndPotential_Prescriptions = (TextView) itemView.findViewById(R.id.mcNameBindTvAndPotential_Prescriptions);


        }
    }

    /**
     * Shows the doctor's mapped products and target products from the local store, or rows built
     * from the server response, in the shared product row layout.
     */
    public class DoctorProductRecyclerViewAdapter extends RecyclerView.Adapter<DoctorViewHolder> {
        List<ProductsListModel> mcProductModels;

        public DoctorProductRecyclerViewAdapter(List<ProductsListModel> mcProductModels) {
            this.mcProductModels = mcProductModels;
        }

        @Override
        public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(ViewDoctorActivityForPCP.this);
            View view = layoutInflater.inflate(R.layout.mc_product_list_items, parent, false);
            return new DoctorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DoctorViewHolder holder, int position) {
            // The first line reads "Product | Brand". A priority of 9999 displays as "NA" and any
            // other priority is shown as its number, so priority 3 shows "3".
            ProductsListModel mcProductModel = this.mcProductModels.get(position);
            String mName = mcProductModel.getProduct_Name() + " | " + mcProductModel.getBrand_Name();
            if (mcProductModel.getPriority_Order() != 9999) {
                holder.mcNameBindTvAndPOrder.setText(String.valueOf(mcProductModel.getPriority_Order()));
            } else {

                holder.mcNameBindTvAndPOrder.setText("NA");
            }
            // Support and potential quantities are strings; each cell is hidden when its value is
            // empty, so rows without quantities show only the name and priority.
            if (!TextUtils.isEmpty(mcProductModel.getSupport_Quantity())) {
                holder.mcNameBindTvAndNo_Of_Prescription.setText(mcProductModel.getSupport_Quantity());
                holder.mcNameBindTvAndNo_Of_Prescription.setVisibility(View.VISIBLE);
            } else {
                holder.mcNameBindTvAndNo_Of_Prescription.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mcProductModel.getPotential_Quantity())) {
                holder.mcNameBindTvAndPotential_Prescriptions.setVisibility(View.VISIBLE);
                holder.mcNameBindTvAndPotential_Prescriptions.setText(mcProductModel.getPotential_Quantity());
            } else {
                holder.mcNameBindTvAndPotential_Prescriptions.setVisibility(View.GONE);
            }

            holder.mcvalueBindTv.setText(mName);

        }

        @Override
        public int getItemCount() {
            return (mcProductModels != null && !mcProductModels.isEmpty() ? mcProductModels.size() : 0);
        }
    }

    /**
     * Views of the same product row layout as used for campaign products; only the name line and
     * the campaign/priority line are filled.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mcvalueBindTv;
        TextView mcNameBindTvAndPOrder;

        public ViewHolder(View itemView) {
            super(itemView);
            mcvalueBindTv = (TextView) itemView.findViewById(R.id.mcvalueBindTv);
            mcNameBindTvAndPOrder = (TextView) itemView.findViewById(R.id.mcNameBindTvAndPOrder);

        }
    }

    /**
     * Shows campaign-linked products. Each row joins the campaign name with the priority.
     */
    public class MCProductRecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<MCProductModel> mcProductModels;

        public MCProductRecyclerViewAdapter(List<MCProductModel> mcProductModels) {
            this.mcProductModels = mcProductModels;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(ViewDoctorActivityForPCP.this);
            View view = layoutInflater.inflate(R.layout.mc_product_list_items, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MCProductModel mcProductModel = this.mcProductModels.get(position);
            // For campaign "Spring", product "Tab A", brand "Acme" and priority 2, the rows read
            // "Tab A | Acme" and "Spring | 2". Priority 9999 gives "Spring | NA".
            String mName = mcProductModel.getProduct_Name() + " | " + mcProductModel.getBrand_Name();
            String mNameAndPOrder = "";
            if (mcProductModel.getPriority_Order() != 9999) {
                mNameAndPOrder = mcProductModel.getMC_Name() + " | " + String.valueOf(mcProductModel.getPriority_Order());
                holder.mcNameBindTvAndPOrder.setText(mNameAndPOrder);
            } else {

                mNameAndPOrder = mcProductModel.getMC_Name() + " | " + "NA";
                holder.mcNameBindTvAndPOrder.setText(mNameAndPOrder);
            }

            holder.mcvalueBindTv.setText(mName);

        }

        @Override
        public int getItemCount() {
            return (mcProductModels != null && !mcProductModels.isEmpty() ? mcProductModels.size() : 0);
        }
    }

    /**
     * Builds the screen once: it finds the views, creates the repositories, reads the intent
     * extras, wires the e-detailing, tag and CRM handlers and fills the product cards. Detail
     * binding waits for onResume, which calls updateValues.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pcp);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        customerRepository = new CustomerRepository(this);
        userRepository = new UserRepository(this);

        gps = new GPSTracker(this);
        mContext = this;
        configSettingsUtil = new ConfigSettingsUtil(context);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        regionName = (TextView) findViewById(R.id.tv_region_name);
        speciality = (TextView) findViewById(R.id.tv_speciality);
        mdlNumber = (TextView) findViewById(R.id.tv_mdl_number);
        categoryName = (TextView) findViewById(R.id.tv_category_name);
        dob = (TextView) findViewById(R.id.tv_dob);
        txt_qualification = (TextView) findViewById(R.id.tv_qulification);
        anniversaryDate = (TextView) findViewById(R.id.tv_anniversary_date);
        mobileNo = (TextView) findViewById(R.id.tv_mobile_no);
        alternateNo = (TextView) findViewById(R.id.tv_alternate_no);
        registrationNo = (TextView) findViewById(R.id.tv_registration_no);
        assistantNo = (TextView) findViewById(R.id.tv_assistant_no);
        emailId = (TextView) findViewById(R.id.tv_email_id);
        hospitalName = (TextView) findViewById(R.id.tv_hospital_name);
        hospitalAddress = (TextView) findViewById(R.id.tv_hospital_address);
        tv_selected_region_type = (TextView) findViewById(R.id.tv_selected_region_type);
        tv_selected_user = (TextView) findViewById(R.id.tv_selected_user);
        // Every creation resets the last-visit region type to "Territory" and the mapping user to
        // "Mine" in preferences. BindData later shows the stored region type, and the PCP dialogs
        // overwrite both values.
        PreferenceUtils.setSelectedRegionTypeForPPC(context, RegionTypeForPCP);
        PreferenceUtils.setSelectedUserForDPM(context, "Mine");
        txt_no_visit = (TextView) findViewById(R.id.txt_no_visit);
        mPcdDatesRecyclerView = (RecyclerView) findViewById(R.id.recycler_pcp_dates);
        pcpLastVisitRepository = new PCPLastVisitRepository(this);
        dpmRepository = new DPMRepository(this);
        layout_otherVisit = (LinearLayout) findViewById(R.id.layout_otherVisit);
        layout_otherDPM = (LinearLayout) findViewById(R.id.layout_otherDPM);
        pcpLoader = (ProgressBar) findViewById(R.id.pcpLoader);
        mParentView = (LinearLayout) findViewById(R.id.mViewLinearLayoutView);
        backlayout = (LinearLayout) findViewById(R.id.backlayout);
        personal_address_recyclerView = (RecyclerView) findViewById(R.id.personal_address_recyclerView);
        txt_no_address = (TextView) findViewById(R.id.txt_no_address);
        img_more_address = (ImageView) findViewById(R.id.img_more_address);
        more_address_layout = (LinearLayout) findViewById(R.id.more_address_layout);
        hospital_address_recyclerView = (RecyclerView) findViewById(R.id.hospital_address_recyclerView);
        txt_no_hospital_address = (TextView) findViewById(R.id.txt_no_hospital_address);
        layout_officalInfo = (LinearLayout) findViewById(R.id.layout_officalInfo);
        layout_personalInfo = (LinearLayout) findViewById(R.id.layout_personalInfo);
        layout_hospitalInfo = (LinearLayout) findViewById(R.id.layout_hospitalInfo);
        layout_lastVisit = (LinearLayout) findViewById(R.id.layout_lastVisit);
        layout_customer_mapping_product = (LinearLayout) findViewById(R.id.layout_customer_mapping_product);
        layout_marketing_campaign_product = (LinearLayout) findViewById(R.id.layout_marketing_campaign_product);


        doctorImage = (ImageView) findViewById(R.id.backdrop);
        notes = (TextView) findViewById(R.id.tv_notes);
        eDetailingChildView = findViewById(R.id.eDetailingChildView);
        eDetailingParentView = (RelativeLayout) findViewById(R.id.eDetailingParentView);
        edetailing_view_layout = (LinearLayout) findViewById(R.id.edetailing_view_layout);

        tagcustomerChildView = findViewById(R.id.tagcustomerChildView);
        crmChildView = findViewById(R.id.crmChildView);
        currentDate = DateHelper.getCurrentDate();
        geoLocationModel = new GeoLocationModel();
        doctorAddressLocationRepository = new DoctorAddressLocationRepository(context);
        doctorHospitalInfoRepository = new DoctorHospitalInfoRepository(context);
        mViewNestedLinearLayout = (LinearLayout) findViewById(R.id.mViewLinearLayoutView);
        nestedScrollView = (NestedScrollView) findViewById(R.id.mNestedScrollViewView);
        // These product views are declared further down with the other card fields; they are
        // assigned here before the product cards are filled at the end of onCreate.
        mcProductsRecyclerView = (EmptyRecyclerView) findViewById(R.id.mc_products_recyclerView);
        doctor_products_recyclerView = (EmptyRecyclerView) findViewById(R.id.doctor_products_recyclerView);
        mc_products_CardView = (CardView) findViewById(R.id.MC_products_CardView);
        doctor_products_CardView = (CardView) findViewById(R.id.doctor_products_CardView);
        digitalAssetRepository = new DigitalAssetRepository(this);

        privilegeUtil = new PrivilegeUtil(this);

        empty_MCProductText = (TextView) findViewById(R.id.empty_MCProductText);
        empty_doctorProductText = (TextView) findViewById(R.id.empty_doctorProductText);
        doctor_official_details = (TextView) findViewById(R.id.doctor_official_details);
        textdoctorstatus = (TextView) findViewById(R.id.textdoctorstatus);
        tv_status_value = (TextView) findViewById(R.id.tv_status_value);

        doctor_personal_details = (TextView) findViewById(R.id.doctor_personal_details);
        doctorProductHeaderText = (TextView) findViewById(R.id.doctorProductHeaderText);

        intent = getIntent();

        // Section headings start with the configured doctor caption. A caption of "Doctor" gives
        // "Doctor Official Details", "Doctor Personal Details" and "Doctor Mapping Products".
        doctor_official_details.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " " + "Official Details");
        doctor_personal_details.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " " + "Personal Details");
        doctorProductHeaderText.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " " + "Mapping Products");

        // Customer master mode is read first because it decides which repository loads the doctor,
        // whether the edit menu and status row appear, and whether the product cards are shown.
        isFromCustomerMaster = getIntent().getBooleanExtra("IS_FROM_CUSTOMER_MASETR", false);

        if (getIntent().getSerializableExtra("accompanist_obj") != null) {
            accompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
        }
        // There are two entry modes. With a Customer extra, the title and codes come from that
        // object and no reload happens here. Otherwise the name and codes come from plain extras
        // and getCustomerPersonalInfoDetails fetches the record.
        if (getIntent().getSerializableExtra("CUSTOMER_OBJECT") != null) {
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
            toolbar.setTitle(customer.getCustomer_Name());
            regionCode = customer.getRegion_Code();
            customerCode = customer.getCustomer_Code();
            isFormMine = getIntent().getBooleanExtra("IS_FROM_MINE", false);
            // The remarks extra marks the entry that also carries a chosen address id and
            // coordinates; these are saved later by insertEDDoctorLocationInfo when a location row
            // is first written.
            if (getIntent().getStringExtra("doctor_details_remarks") != null) {
                customerRemarks = getIntent().getStringExtra("doctor_details_remarks");
                customerLatitude = getIntent().getDoubleExtra("customer_latitude", 0.0);
                customerLongitude = getIntent().getDoubleExtra("customer_longitude", 0.0);
                addressIdValue = getIntent().getIntExtra("customer_address_id", 0);
            }

            // When the Customer has neither a local nor a blob photo URL, the repository is asked
            // for the stored record. The callback copies the first result's Photo_URL onto
            // customer when it is not null, so updateValues can load the photo.
            if (customer.getBlob_Photo_URL() == null && customer.getPhoto_URL() == null) {
                customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
                    @Override
                    public void GetCustomerDataSuccessCB(List<Customer> customers) {
                        if (customers != null) {
                            if (customers.get(0).getPhoto_URL() != null) {
                                customer.setPhoto_URL(customers.get(0).getPhoto_URL());
                            }
                        }
                    }

                    @Override
                    public void GetCustomerDataFailureCB(String error) {

                    }
                });
                // The lookup keys are copied only when present; an empty code leaves the matching
                // field null for the repository call.
                if (!TextUtils.isEmpty(customer.getRegion_Code())) {
                    RegionCode = customer.getRegion_Code();
                }

                if (!TextUtils.isEmpty(customer.getCustomer_Code())) {
                    CustomerCode = customer.getCustomer_Code();
                }

                customerRepository.getuUdatedBlobPhotoURL(RegionCode, CustomerCode);
            }


        } else {
            // Without a Customer extra, the toolbar title and lookup codes come from the
            // DOCTOR_NAME, REGION_CODE and CUSTOMER_CODE extras.
            if (intent != null) {
                toolbar.setTitle(intent.getStringExtra("DOCTOR_NAME"));
                regionCode = intent.getStringExtra("REGION_CODE");
                customerCode = intent.getStringExtra("CUSTOMER_CODE");
            }
            getCustomerPersonalInfoDetails();
        }

        // Download handler for the doctor photo. On completion it saves the local path as the
        // doctor's photo URL and loads it into the header image. Both the completion and error
        // paths hide the progress dialog through runOnUiThread, so it is dismissed on the UI
        // thread whichever thread reports back.
        fileDownloader = new FileDownloader(this, new FileDownloader.OnTaskComplete() {
            @Override
            public void onProgress(double progress, int total, double per) {
                Logger.d(per + " - " + progress + "/" + total);
            }

            @Override
            public void onComplete(String filePath) {
                Logger.d("filePath" + filePath);
                customerRepository.updatePhotoURL(customer.getRegion_Code(), customer.getCustomer_Code(), filePath);


                Ion.with(ViewDoctorActivityForPCP.this).load(filePath).intoImageView(doctorImage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Logger.d("error" + e.getMessage());


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
            }
        });
        // The e-detailing entry appears only when the IS_EDetailing_Enabled config equals "YES",
        // ignoring case; a missing value hides it. onCreateOptionsMenu sets the entry's visibility
        // again later from the screen mode.
        String isEdetailingEnable = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name());
        if ((isEdetailingEnable != null && isEdetailingEnable.equalsIgnoreCase("YES"))) {
            edetailing_view_layout.setVisibility(View.VISIBLE);
            eDetailingParentView.setVisibility(View.VISIBLE);
            eDetailingParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tap order: the group e-detailing privilege opens the extra-doctor picker
                    // first. Otherwise, with punch in/out enabled, checkPunchTimingValidation
                    // either continues on its own or blocks, and a false result means no check-in
                    // exists yet, so the check-in dialog is shown. With neither privilege the flow
                    // goes straight on.
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ALLOW_GROUP_EDETAILING.name()).equalsIgnoreCase("YES")) {
                        showGroupEdetalingAlert();
                    } else if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                        if (!checkPunchTimingValidation()) {
                            showPunchTimeAlert();
                        }
                    } else {
                        checkConditionToMoveNext();
                    }
                }
            });


        } else {
            eDetailingParentView.setVisibility(View.GONE);
            edetailing_view_layout.setVisibility(View.GONE);
        }
        // Opens the customer tag screen with no extras.
        tagcustomerChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ViewDoctorActivityForPCP.this, AddCustomerTagActivity.class);
                startActivity(i);
            }
        });
        // CRM entry: it checks earlier days first, then reads today's DCR header to decide between
        // blocking, opening the existing visit list or creating a new DCR.
        crmChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarValidation()) {
                    DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(ViewDoctorActivityForPCP.this);
                    DCRHeader dcrHeader = dcrHeaderRepository.getDcrStatusWithDcrDate(currentDate);
                    // A missing header or status 99 goes to createNewDCREntire in the final else.
                    // Status 1 (applied) and 2 (approved) only show a toast. Status -1 creates a
                    // new DCR, and any other status reuses the existing DCR.
                    if (dcrHeader != null && dcrHeader.getDCR_Status() != 99) {

                        if (dcrHeader.getDCR_Status() == 1) {
                            Toast.makeText(getApplicationContext(), "Date have already Applied dvr", Toast.LENGTH_SHORT).show();
                        } else if (dcrHeader.getDCR_Status() == 2) {
                            Toast.makeText(getApplicationContext(), "Date have already Approved dvr", Toast.LENGTH_SHORT).show();

                        } else if (dcrHeader.getDCR_Status() == -1) {
                            createNewDCREntire();
                        } else {
                            // An existing DCR with a positive id opens the visit list, also
                            // when it has no doctor visit yet.
                            if (dcrHeader.getDCR_Id() > 0) {
                                DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(ViewDoctorActivityForPCP.this);
                                // When the DCR already has visits, this doctor's visit id is
                                // looked up. A positive id is stored with the doctor code so the
                                // list opens that visit; otherwise the doctor object is stored as
                                // the selected doctor.
                                if (dcrDoctorVisitRepository.checkDoctorVisitWithDcrId(dcrHeader.getDCR_Id()) > 0) {
                                    Intent intent;
                                    int visit_id = dcrDoctorVisitRepository.getVisitIdWithDoctorCodeAndDCRId(dcrHeader.getDCR_Id(), customerCode);
                                    intent = new Intent(ViewDoctorActivityForPCP.this, AddDoctorVisitDetailsListActivity.class);

                                    // The DCR date is stored in display format and the CRM flag is
                                    // set; onBackPressed resets both when the user leaves this
                                    // screen.
                                    PreferenceUtils.setDCRDate(ViewDoctorActivityForPCP.this, DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd"));
                                    PreferenceUtils.setIsFromCRM(ViewDoctorActivityForPCP.this, true);
                                    if (visit_id > 0) {
                                        PreferenceUtils.setDoctorVisitId(context, visit_id);
                                        PreferenceUtils.setDoctorCode(context, customerCode);
                                        startActivity(intent);
                                    } else {
                                        PreferenceUtils.setSelectedDoctorObj(ViewDoctorActivityForPCP.this, customer);
                                        startActivity(intent);
                                    }

                                } else {
                                    Intent intent = new Intent(ViewDoctorActivityForPCP.this, AddDoctorVisitDetailsListActivity.class);
                                    PreferenceUtils.setDCRDate(ViewDoctorActivityForPCP.this, DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd"));
                                    PreferenceUtils.setIsFromCRM(ViewDoctorActivityForPCP.this, true);
                                    PreferenceUtils.setSelectedDoctorObj(ViewDoctorActivityForPCP.this, customer);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else {
                        createNewDCREntire();
                    }
                }
            }
        });

        // Outside customer master mode both product cards are shown. Campaign products are read
        // for today's date, and doctor products are the MAPPING rows followed by the
        // TARGET_MAPPING rows, so 3 mapped and 2 target products give 5 rows.
        if (!isFromCustomerMaster) {
            mc_products_CardView.setVisibility(View.VISIBLE);
            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code())) {
                mcProductModelList = new ArrayList<MCProductModel>(customerRepository.getMCProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), DateHelper.getCurrentDate()));
            }
            if (mcProductModelList != null && mcProductModelList.size() > 0) {
                setUpMCProductRecyclerView();
            } else {
                empty_MCProductText.setVisibility(View.VISIBLE);
                mcProductsRecyclerView.setVisibility(View.GONE);
            }

            doctor_products_CardView.setVisibility(View.VISIBLE);
            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code())) {
                doctorProductList = new ArrayList<ProductsListModel>(digitalAssetRepository.getDoctorProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), "MAPPING"));
            }
            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code())) {
                targetProductList = new ArrayList<ProductsListModel>(digitalAssetRepository.getDoctorProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), "TARGET_MAPPING"));
                if (targetProductList != null && targetProductList.size() > 0) {
                    doctorProductList.addAll(targetProductList);
                }
            }
            if (doctorProductList != null && doctorProductList.size() > 0) {
                setUpDoctorProductRecyclerView();
            } else {
                empty_doctorProductText.setVisibility(View.VISIBLE);
                doctor_products_recyclerView.setVisibility(View.GONE);
            }
        } else {
            mc_products_CardView.setVisibility(View.GONE);
            doctor_products_CardView.setVisibility(View.GONE);
        }

        // Wires the other-visits and other-mapping dialogs; both are filled from server calls when
        // they open.
        displayOtherVisits();

    }

    /**
     * Starts group e-detailing. The saved group selection is cleared first so an older selection
     * cannot reach the hourly report. Doctors at the same hospital are then requested; a non-empty
     * result opens the picker, and an empty one continues through the same check-in path as a
     * single-doctor tap.
     */
    private void showGroupEdetalingAlert() {
        PreferenceUtils.saveArrayListGroupEdetalingCustomer(this, null, "Key");
        CustomerRepository mCustomerListRepository = new CustomerRepository(this);
        mCustomerListRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            @Override
            public void GetDoctorListSuccessCB(List<Customer> customers) {
                if (customers != null && customers.size() > 0) {
                    Log.d("Customer Size", "" + customers.size());
                    bindAdapterDataToList(customers);
                } else {
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                        if (!checkPunchTimingValidation()) {
                            showPunchTimeAlert();
                        }
                    } else {
                        checkConditionToMoveNext();
                    }
                }
            }

            @Override
            public void GetDoctorListFailureCB(String error) {
                // On failure the error is only logged and the e-detailing flow goes no further.
                Log.d("Customer Error:", error);
            }
        });
        // The hospital name narrows the lookup of other doctors; without a customer the name stays
        // an empty string.
        String customerHospitalName = "";
        if (customer != null) {
            customerHospitalName = customer.getHospital_Name();
        }
        mCustomerListRepository.getDoctorFullInfoForHospitalBasedOnAccoutNumber(regionCode, "CUSTOMER_NAME", customerHospitalName, customerCode);
    }

    /**
     * Shows the picker of other doctors in a cancelable dialog. The given list replaces the field,
     * so flags set here are what setGroupEdetailingList reads later.
     */
    private void bindAdapterDataToList(List<Customer> lstGroupEDetailingDoctors) {
        List<Customer> lstGroupEDetailingDoctors1 = new ArrayList<>();

        AlertDialog.Builder mAlertDilogBuilder;
        mAlertDilogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.multiple_doctor_address_activity, null);
        mAlertDilogBuilder.setView(view);
        mAlertDilogBuilder.setCancelable(true);
        final Context context = view.getContext();
        EmptyRecyclerView DoctorAddressRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.doctor_address_recycler_view);
        TextView DoctorAddressContent = (TextView) view.findViewById(R.id.address_content);
        DoctorAddressRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.complaint_toolbar);
        Button btnDone = (Button) view.findViewById(R.id.done);
        Button btnCancel = (Button) view.findViewById(R.id.cancel);
        btnDone.setText("ADD");
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText("Cancel");
        MessageDialog messageDialog = new MessageDialog(context);
        this.lstGroupEDetailingDoctors = lstGroupEDetailingDoctors;
        groupEdetailingListAdapter = new GroupEdetailingListAdapter(this.lstGroupEDetailingDoctors, mContext);
        DoctorAddressRecyclerView.setAdapter(groupEdetailingListAdapter);
        // A local dialog shadows the mAlertDialog field, so the ADD and Cancel handlers below
        // dismiss this instance.
        final AlertDialog mAlertDialog = mAlertDilogBuilder.create();
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }

        toolbar.setTitle("Do you want to add other" + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "?");
        DoctorAddressContent.setText("Please select the " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " from the below list and click Add to proceed.");
        // A tap flips the doctor's selection flag and redraws only that row.
        groupEdetailingListAdapter.setOnItemClickListener(new GroupEdetailingListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Customer customer = groupEdetailingListAdapter.getItemAt(position);
                if (customer.isFlag()) {
                    customer.setFlag(false);
                } else {
                    customer.setFlag(true);
                }
                groupEdetailingListAdapter.notifyItemChanged(position);
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ADD needs at least one flagged doctor. It then closes the picker and follows the
                // same check-in path as a direct tap; with nothing flagged it shows a toast and
                // keeps the dialog open.
                if (setGroupEdetailingList() != null && setGroupEdetailingList().size() > 0) {

                    mAlertDialog.dismiss();
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                        if (!checkPunchTimingValidation()) {
                            showPunchTimeAlert();
                        }
                    } else {
                        checkConditionToMoveNext();

                    }


                } else {
                    Toast.makeText(mContext, "please select atleast one " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Cancel drops every offered doctor, so setGroupEdetailingList returns an empty list and
        // the hourly report takes its single-doctor branch. The flow still goes on.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewDoctorActivityForPCP.this.lstGroupEDetailingDoctors != null && ViewDoctorActivityForPCP.this.lstGroupEDetailingDoctors.size() > 0) {
                    ViewDoctorActivityForPCP.this.lstGroupEDetailingDoctors.clear();
                }
                mAlertDialog.dismiss();
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                    if (!checkPunchTimingValidation()) {
                        showPunchTimeAlert();
                    }
                } else {
                    checkConditionToMoveNext();
                }
            }
        });
    }

    /**
     * Asks the user to check in to this doctor, showing the current clock time. Check-In records
     * serverTime in server format and punchstartTime in 24-hour format before continuing; Cancel
     * records nothing and stops the flow.
     */
    private void showPunchTimeAlert() {
        String Message = "Check-In time for " + customer.getCustomer_Name() + " is \n " + DateHelper.getCurrentDateAndTimeFor12Hrs() + ".\nYou cannot able to visit other " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "'s until Check-out " + customer.getCustomer_Name();

        iOSDialog alert = new iOSDialogBuilder(this)
                .setTitle("Check-In")
                .setSubtitle(Message)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(false)
                .setPositiveListener("Check-In", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        serverTime = DateHelper.getCurrentDateAndTimeServerFormat();
                        punchstartTime = DateHelper.getCurrentDateAndTime24Hrs();
                        dialog.dismiss();
                        checkConditionToMoveNext();
                    }
                })
                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setSinglePositiveListener("", null)
                .build();
        alert.show();
    }

    /**
     * Returns true when it has already moved on or shown a blocking alert, and false when no
     * check-in was found, so the caller asks for a new one. Today's DCR id from
     * GetDCRIdForPOBMigration is the key for the first two visit lookups.
     */
    private boolean checkPunchTimingValidation() {
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        int dcr_Id = dcrHeaderRepository.GetDCRIdForPOBMigration(DateHelper.getCurrentDate(), 1);

        selectedDoctorVisitObject = dcrDoctorVisitRepository.getPunchTimeValidation(dcr_Id);
        // An open visit exists. If it is for this doctor, its start time is reused and the flow
        // moves on; if it is for another doctor, the block alert names that doctor. If either code
        // is empty it returns false, so a fresh check-in is offered.
        if (selectedDoctorVisitObject != null) {
            if (!TextUtils.isEmpty(customerCode) && !TextUtils.isEmpty(selectedDoctorVisitObject.getDoctor_Code())) {

                if (selectedDoctorVisitObject.getDoctor_Code().equalsIgnoreCase(customerCode)) {
                    if (!TextUtils.isEmpty(selectedDoctorVisitObject.getCustomer_Met_StartTime())) {
                        punchstartTime = selectedDoctorVisitObject.getCustomer_Met_StartTime();
                    }
                    checkConditionToMoveNext();
                    return true;
                } else {
                    showPunchValidationAlert(selectedDoctorVisitObject);
                    return true;
                }
            }
            return false;
        } else {
            // No open visit was found by DCR id, so a visit for this doctor and region is searched
            // next; its start time is reused when present.
            selectedDoctorVisitObject = dcrDoctorVisitRepository.getPunchTimeValidationForSelectedDoctors(dcr_Id, customer.getCustomer_Code(), customer.getRegion_Code());
            if (selectedDoctorVisitObject != null) {
                if (!TextUtils.isEmpty(selectedDoctorVisitObject.getCustomer_Met_StartTime())) {
                    punchstartTime = selectedDoctorVisitObject.getCustomer_Met_StartTime();
                }
                checkConditionToMoveNext();
                return true;
            } else {
                // Still nothing, so today's digital asset record for this doctor supplies the
                // start time.
                DigitalAssets digitalAsset = digitalAssetRepository.getPunchEndTimeAndStartTime(customer.getCustomer_Code(), DateHelper.getCurrentDate(), customer.getRegion_Code());
                if (digitalAsset != null) {
                    if (!TextUtils.isEmpty(digitalAsset.getCustomer_Met_StartTime())) {
                        punchstartTime = digitalAsset.getCustomer_Met_StartTime();
                    }
                    checkConditionToMoveNext();
                    return true;
                } else {
                    // A check-in on any other customer today blocks the visit. A visit object is
                    // built carrying that record's start time, with Employee_Name as the name,
                    // only so the alert can show it.
                    DigitalAssets digitalAssets = digitalAssetRepository.checkPunchOutCustomers(DateHelper.getCurrentDate());
                    if (digitalAssets != null) {
                        selectedDoctorVisitObject = new DCRDoctorVisit();
                        selectedDoctorVisitObject.setCustomer_Met_StartTime(digitalAssets.getCustomer_Met_StartTime());
                        selectedDoctorVisitObject.setDoctor_Name(digitalAssets.getEmployee_Name());
                        showPunchValidationAlert(selectedDoctorVisitObject);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Blocks the visit with a single Cancel button. The start time is formatted from the
     * "yyyy-MM-dd HH:mm:ss" pattern, so a time stored in another pattern reaches DateHelper in
     * that form.
     */
    private void showPunchValidationAlert(DCRDoctorVisit selectedDoctorVisitObject) {
        String Message = "Check-In time for " + selectedDoctorVisitObject.getDoctor_Name() + " is \n " + DateHelper.getTimeDisplayFormat(selectedDoctorVisitObject.getCustomer_Met_StartTime(), "yyyy-MM-dd HH:mm:ss") + "." + "\nYou need to Check-out " + selectedDoctorVisitObject.getDoctor_Name() + " for other visits.";
        iOSDialog alert = new iOSDialogBuilder(this)
                .setTitle("Not Allowed to visit")
                .setSubtitle(Message)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(true)
                .setPositiveListener("", null)
                .setNegativeListener("", null)
                .setSinglePositiveListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
        alert.show();
    }

    /**
     * Fills every detail section from customer. Addresses and hospitals are bound first, last
     * visit dates are requested only when the network is available, and each text field falls back
     * to "NA".
     */
    private void BindData() {
        onBindAddressDetails();
        onBindHospitalDetails();
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        String dateDisplayConfigValue = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The loader is hidden by onBindPcdDates on success or by the failure callback;
            // offline it is never shown.
            pcpLoader.setVisibility(View.VISIBLE);
            getLastVisitDetails();
        }
        if ((customer.getRegion_Name() != null) && !TextUtils.isEmpty(customer.getRegion_Name())) {
            regionName.setText(customer.getRegion_Name());
        } else {
            regionName.setText("NA");
        }
        if ((customer.getSpeciality_Name() != null) && !TextUtils.isEmpty(customer.getSpeciality_Name())) {
            speciality.setText(customer.getSpeciality_Name());
        } else {
            speciality.setText("NA");
        }
        if ((customer.getCategory_Name() != null) && !TextUtils.isEmpty(customer.getCategory_Name())) {
            categoryName.setText(customer.getCategory_Name());
        } else {
            categoryName.setText("NA");
        }

        // Birth and anniversary dates are stored as yyyy-MM-dd and shown in the
        // DATE_DISPLAY_FORMAT config pattern.
        if ((!TextUtils.isEmpty(customer.getDOB()))) {
            String date = DateHelper.getDisplayFormatFromConfig(customer.getDOB(), "yyyy-MM-dd", dateDisplayConfigValue);
            dob.setText(date);
        } else {
            dob.setText("NA");
        }
        // Qualification comes from the address repository, not from the Customer object.
        String qulification = doctorAddressLocationRepository.getQualification(customer.getCustomer_Code(), customer.getRegion_Code());
        if ((qulification != null) && !TextUtils.isEmpty(qulification)) {
            txt_qualification.setText(qulification);
        } else {
            txt_qualification.setText("NA");
        }


        if ((!TextUtils.isEmpty(customer.getAnniversary_Date()))) {
            String date = DateHelper.getDisplayFormatFromConfig(customer.getAnniversary_Date(), "yyyy-MM-dd", dateDisplayConfigValue);
            anniversaryDate.setText(date);
        } else {
            anniversaryDate.setText("NA");
        }

        if (customer.getPhone_No() != null && !TextUtils.isEmpty(customer.getPhone_No())) {
            mobileNo.setText(customer.getPhone_No());
        } else {
            mobileNo.setText("NA");
        }

        if (customer.getAlternate_No() != null && !TextUtils.isEmpty(customer.getAlternate_No())) {
            alternateNo.setText(customer.getAlternate_No());
        } else {
            alternateNo.setText("NA");
        }
        if (customer.getAssistant_No() != null && !TextUtils.isEmpty(customer.getAssistant_No())) {
            assistantNo.setText(customer.getAssistant_No());
        } else {
            assistantNo.setText("NA");
        }
        if (customer.getRegistration_No() != null && !TextUtils.isEmpty(customer.getRegistration_No())) {
            registrationNo.setText(customer.getRegistration_No());
        } else {
            registrationNo.setText("NA");
        }
        if (customer.getEmail_Id() != null && !TextUtils.isEmpty(customer.getEmail_Id())) {
            emailId.setText(customer.getEmail_Id());
        } else {
            emailId.setText("NA");
        }
        if (customer.getHospital_Name() != null && !TextUtils.isEmpty(customer.getHospital_Name())) {
            hospitalName.setText(customer.getHospital_Name());
        } else {
            hospitalName.setText("NA");
        }

        if (customer.getHospital_Address() != null && !TextUtils.isEmpty(customer.getHospital_Address())) {
            hospitalAddress.setText(customer.getHospital_Address());
        } else {
            hospitalAddress.setText("NA");
        }

        // Shows the region type kept in preferences: "Territory" after onCreate, or the value
        // picked in the other-visits dialog.
        tv_selected_region_type.setText(PreferenceUtils.getSelectedRegionTypeForPPC(context));

        // The user line shows the accompanist's name when one was passed and has a name; otherwise
        // it shows "Mine", which matches the default stored in onCreate.
        if (accompanist != null) {
            if (!TextUtils.isEmpty(accompanist.getUser_Name())) {
                tv_selected_user.setText(accompanist.getUser_Name());
            } else {
                tv_selected_user.setText("Mine");
            }
        } else {
            tv_selected_user.setText("Mine");
        }
    }

    /**
     * Reloads the address list each time BindData runs and sets a new adapter on it, or shows the
     * no-address text when the repository returns null or nothing.
     */
    private void onBindAddressDetails() {
        lstAddress = doctorAddressLocationRepository.getAddressdDetails(customer.getCustomer_Code(), customer.getRegion_Code());
        if (lstAddress != null && lstAddress.size() > 0) {
            txt_no_address.setVisibility(View.GONE);
            personal_address_recyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            personal_address_recyclerView.setLayoutManager(mLayoutManager);
            addressDetailsRecyclerViewAdapter = new AddressDetailsRecyclerViewAdapter(lstAddress);
            personal_address_recyclerView.setAdapter(addressDetailsRecyclerViewAdapter);

        } else {
            personal_address_recyclerView.setVisibility(View.GONE);
            txt_no_address.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds a hospital row's views. The constructor sets the fixed captions and hides the rows
     * this screen never fills, so onBindViewHolder only writes the name and the map tap.
     */
    public class HospitalDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hospital_name;
        TextView tv_hospital_address1;
        TextView tv_hospital_address2;
        TextView tv_local_area;
        TextView tv_location_lat;
        TextView tv_location_long;
        TextView tv_state_pincode;
        TextView tv_location_map;
        TextView tv_city;
        LinearLayout location_layout;
        TextView hospital_name_txt;
        TextView hospital_address1_txt;
        TextView hospital_address2_txt;
        View viewLine;

        public HospitalDetailsViewHolder(View itemView) {
            super(itemView);

            tv_hospital_name = (TextView) itemView.findViewById(R.id.tv_hospital_name);
            hospital_name_txt = (TextView) itemView.findViewById(R.id.hospital_name_txt);

            hospital_name_txt.setText("Organization Name");

            hospital_name_txt.setVisibility(View.GONE);
            tv_hospital_address1 = (TextView) itemView.findViewById(R.id.tv_hospital_address1);
            hospital_address1_txt = (TextView) itemView.findViewById(R.id.hospital_address1_txt);
            hospital_address1_txt.setText("Organization Type");
            hospital_address1_txt.setVisibility(View.GONE);
            tv_hospital_address2 = (TextView) itemView.findViewById(R.id.tv_hospital_address2);
            hospital_address2_txt = (TextView) itemView.findViewById(R.id.hospital_address2_txt);
            hospital_address2_txt.setVisibility(View.GONE);
            tv_hospital_address2.setVisibility(View.GONE);
            tv_local_area = (TextView) itemView.findViewById(R.id.tv_local_area);

            tv_local_area.setVisibility(View.GONE);
            tv_location_lat = (TextView) itemView.findViewById(R.id.tv_location_lat);
            tv_location_long = (TextView) itemView.findViewById(R.id.tv_location_long);
            tv_state_pincode = (TextView) itemView.findViewById(R.id.tv_state_pincode);
            tv_state_pincode.setVisibility(View.GONE);
            tv_location_map = (TextView) itemView.findViewById(R.id.tv_location_map);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            tv_city.setVisibility(View.GONE);
            location_layout = (LinearLayout) itemView.findViewById(R.id.location_layout);
            viewLine = itemView.findViewById(R.id.viewLine);

        }
    }

    /**
     * Lists the doctor's hospitals or organisations; each row shows the name, classification and
     * account number, and opens a map.
     */
    public class HospitalDetailsRecyclerViewAdapter extends RecyclerView.Adapter<HospitalDetailsViewHolder> {
        List<DoctorLocationAddressListDetailModel> lstHospitalInfo;

        public HospitalDetailsRecyclerViewAdapter(List<DoctorLocationAddressListDetailModel> lstHospitalInfo) {
            this.lstHospitalInfo = lstHospitalInfo;
        }

        @Override
        public HospitalDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(ViewDoctorActivityForPCP.this);
            View view = layoutInflater.inflate(R.layout.hospital_details_list_items, parent, false);
            return new HospitalDetailsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HospitalDetailsViewHolder holder, int position) {
            final DoctorLocationAddressListDetailModel lstHospitalDeatails = this.lstHospitalInfo.get(position);

            String hospital_name = "";
            if (lstHospitalDeatails.getHospital_Account_Number() != null && !TextUtils.isEmpty(lstHospitalDeatails.getHospital_Account_Number())) {
                hospital_name = lstHospitalDeatails.getHospital_Account_Number();
            }
            // With name "City Care", classification "Clinic", account "A12" and
            // SHOW_ORGANISATION_IN_CUSTOMER set to YES, the row reads "City Care(Clinic)" followed
            // by "Acc No : A12" on a new line. Without the privilege or the account, the second
            // line is dropped.
            if (lstHospitalDeatails.getHospital_Name() != null && !TextUtils.isEmpty(lstHospitalDeatails.getHospital_Name()) && lstHospitalDeatails.getHospital_Classification() != null && !TextUtils.isEmpty(lstHospitalDeatails.getHospital_Classification())) {
                PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
                    if (lstHospitalDeatails.getHospital_Account_Number() != null && !TextUtils.isEmpty(lstHospitalDeatails.getHospital_Account_Number())) {
                        holder.tv_hospital_name.setText(lstHospitalDeatails.getHospital_Name() + "(" + lstHospitalDeatails.getHospital_Classification() + ")" + "\n" + "Acc No : " + hospital_name);
                    } else {
                        holder.tv_hospital_name.setText(lstHospitalDeatails.getHospital_Name() + "(" + lstHospitalDeatails.getHospital_Classification() + ")");
                    }
                } else {
                    holder.tv_hospital_name.setText(lstHospitalDeatails.getHospital_Name() + "(" + lstHospitalDeatails.getHospital_Classification() + ")");
                }

            } else if (lstHospitalDeatails.getHospital_Name() != null && !TextUtils.isEmpty(lstHospitalDeatails.getHospital_Name())) {

                PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
                    if (lstHospitalDeatails.getHospital_Account_Number() != null && !TextUtils.isEmpty(lstHospitalDeatails.getHospital_Account_Number())) {
                        holder.tv_hospital_name.setText(lstHospitalDeatails.getHospital_Name() + "\n" + "Acc No : " + hospital_name);

                    } else {
                        holder.tv_hospital_name.setText(lstHospitalDeatails.getHospital_Name());

                    }
                } else {
                    holder.tv_hospital_name.setText(lstHospitalDeatails.getHospital_Name());
                }

            } else {
                holder.tv_hospital_name.setText("NA");
            }


            // The hospital model goes to the map screen under the key "HOSPITSL_DETAILS" exactly
            // as spelled, so a reader must use the same string.
            holder.location_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ViewDoctorActivityForPCP.this, ViewDetailsOnMapForPCP.class);
                    intent.putExtra("IS_FROM_HOSPITAL_DETAILS", true);
                    intent.putExtra("CUSTOMER_CODE", customer.getCustomer_Code());
                    intent.putExtra("CUSTOMER_REGION_CODE", customer.getRegion_Code());

                    intent.putExtra("CUSTOMER_NAME", customer.getCustomer_Name());
                    intent.putExtra("HOSPITSL_DETAILS", lstHospitalDeatails);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return (lstHospitalInfo != null && !lstHospitalInfo.isEmpty() ? lstHospitalInfo.size() : 0);
        }
    }

    /**
     * The repository takes region code first and customer code second, the reverse of the address
     * lookup above.
     */
    private void onBindHospitalDetails() {
        lstHospitalInfo = doctorHospitalInfoRepository.getHospitalInfo(customer.getRegion_Code(), customer.getCustomer_Code());
        if (lstHospitalInfo != null && lstHospitalInfo.size() > 0) {
            txt_no_hospital_address.setVisibility(View.GONE);
            hospital_address_recyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            hospital_address_recyclerView.setLayoutManager(mLayoutManager);
            hospitalDetailsRecyclerViewAdapter = new HospitalDetailsRecyclerViewAdapter(lstHospitalInfo);
            hospital_address_recyclerView.setAdapter(hospitalDetailsRecyclerViewAdapter);
        } else {
            hospital_address_recyclerView.setVisibility(View.GONE);
            txt_no_hospital_address.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter holds the mcProductModelList object itself. The API path clears and refills that
     * list and then calls this method again to rebind it.
     */
    private void setUpMCProductRecyclerView() {
        empty_MCProductText.setVisibility(View.GONE);
        mcProductsRecyclerView.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(this);
        mcProductsRecyclerView.setLayoutManager(mLayoutManager);
        mcProductRecyclerViewAdapter = new MCProductRecyclerViewAdapter(mcProductModelList);
        mcProductsRecyclerView.setAdapter(mcProductRecyclerViewAdapter);

    }

    /**
     * Wraps doctorProductList the same way, so rows rebuilt from the server response appear after
     * this method runs again.
     */
    private void setUpDoctorProductRecyclerView() {
        empty_doctorProductText.setVisibility(View.GONE);
        doctor_products_recyclerView.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(this);
        doctor_products_recyclerView.setLayoutManager(mLayoutManager);
        doctorProductRecyclerViewAdapter = new DoctorProductRecyclerViewAdapter(doctorProductList);
        doctor_products_recyclerView.setAdapter(doctorProductRecyclerViewAdapter);
    }

    /**
     * Product lists and cards of the main screen, assigned in onCreate.
     */
    EmptyRecyclerView mcProductsRecyclerView;
    EmptyRecyclerView doctor_products_recyclerView;
    CardView mc_products_CardView;
    CardView doctor_products_CardView;
    CardView parentCardED;

    /**
     * Asks for the device location while marking the customer as a DOCTOR entity on the
     * E-DETAILING screen for today. geoLocationModel keeps its previous value when the callback
     * fails or delivers null.
     */
    private void getDoctorDetailsWithGeoLocation(Customer customer) {

        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);

        GeoLocationUtils geoLocationUtils = new GeoLocationUtils(this);

        geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocationModel1) {
                if (geoLocationModel1 != null) {
                    geoLocationModel = geoLocationModel1;
                }
            }

            @Override
            public void geoLocationDetailsFailureCB(String errorMessage) {

            }
        });
        if (customer != null) {
            customer.setCustomer_Entity_Type("DOCTOR");
            customer.setScreen_Type("E-DETAILING");
            customer.setDate(DateHelper.getCurrentDate());
        }
        geoLocationUtils.getDeviceLatLongDetails(ViewDoctorActivityForPCP.this, false, false, false, true, customer);
    }


    /**
     * When HOURLY_REPORT_ENABLED, APP_GEO_LOCATION_MANDATORY and IS_DCR_PUNCH_IN_OUT_ENABLED are
     * all YES, the hourly report path takes over navigation. With only mandatory location, the
     * location is requested and stored before the asset list opens. Otherwise the asset list opens
     * at once.
     */
    private void checkConditionToMoveNext() {
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES")
                && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")
                && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
            sendHourlyReportAndGetTime();
        } else if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
            getDoctorDetailsWithGeoLocation(customer);
            insertEDDoctorLocationInfo(customer);
            gotoNextScreen();
        } else {
            gotoNextScreen();
        }
    }

    /**
     * Sends one visit record per doctor to the server and records today's location row. The
     * flagged group doctors are saved to preferences first, an empty list included, for the
     * screens that follow.
     */
    private void sendHourlyReportAndGetTime() {
        List<Customer> lstGroupEDetailingSelectedDoctorList = new ArrayList<>();
        lstGroupEDetailingSelectedDoctorList = setGroupEdetailingList();
        PreferenceUtils.saveArrayListGroupEdetalingCustomer(this, lstGroupEDetailingSelectedDoctorList, "Key");
        // Group branch: the current doctor is added to the flagged ones and every doctor gets its
        // own request. The asset list opens once after the loop, without waiting for any response.
        if (lstGroupEDetailingSelectedDoctorList != null && lstGroupEDetailingSelectedDoctorList.size() > 0) {
            lstGroupEDetailingSelectedDoctorList.add(customer);
            // The loop variable shadows the customer field, so each request and its callback
            // record location for that doctor, not for the one on screen.
            for (final Customer customer : lstGroupEDetailingSelectedDoctorList) {
                getDoctorDetailsWithGeoLocation(customer);
                final DCRDoctorVisit visit = new DCRDoctorVisit();
                visit.setDoctor_Code(customer.getCustomer_Code());
                visit.setCategory_Code(customer.getCategory_Code());
                visit.setDCR_Actual_Date(DateHelper.getCurrentDate());
                visit.setDoctor_Name(customer.getCustomer_Name());
                visit.setDoctor_Region_Code(customer.getRegion_Code());
                visit.setMDL_Number(customer.getMDL_Number());
                visit.setSpeciality_Name(customer.getSpeciality_Name());
                visit.setLattitude(geoLocationModel.getLatitude());
                // Coordinates are read right after the location request, so they are whatever
                // geoLocationModel holds at that moment.
                visit.setLongitude(geoLocationModel.getLongitude());


                final DCRDoctorVisitRepository doctorVisitRepository = new DCRDoctorVisitRepository(ViewDoctorActivityForPCP.this);
                doctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
                    @Override
                    public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisits) {
                        hideProgressDialog();
                        if (dcrDoctorVisits != null && dcrDoctorVisits.size() > 0) {
                            // Only a response whose Synced_DateTime falls on today's date is
                            // accepted. It then takes Visit_Time as serverTime and writes the
                            // location row; a different date shows an error dialog.
                            String serverDate = DateHelper.getDateFromServerFormat(dcrDoctorVisits.get(0).getSynced_DateTime());
                            if (serverDate.equalsIgnoreCase(DateHelper.getCurrentDate())) {
                                if (!TextUtils.isEmpty(dcrDoctorVisits.get(0).getVisit_Time())) {
                                    serverTime = dcrDoctorVisits.get(0).getVisit_Time();
                                }
                                insertEDDoctorLocationInfo(customer);
                            } else {
                                showErrorDialog("E-Detailing date is not a today date.");
                            }
                        }
                    }

                    @Override
                    public void getDCRDoctorVisitFailureCB(String errorMessage) {
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(), "Error while sending hourly reports.", Toast.LENGTH_LONG).show();
                    }
                });
                // Requests are sent only when the network is available. Offline, no visit is sent,
                // but the group branch still opens the asset list after the loop.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    showProgressDialog("Sending hourly report...");
                    List<DCRDoctorVisit> dcrHeaders = new ArrayList<>();
                    String currdt = DateHelper.getCurrentDate();
                    edDoctorLocationInfoList = doctorVisitRepository.getEDDoctorLocationInfoDetails2(customer.getRegion_Code(), customer.getCustomer_Code(), currdt);
                    // Modified_Entity is "0" only when the doctor has no visit today and no
                    // location row yet; either one existing gives "1". So a doctor with a location
                    // row but no visit is sent as "1".
                    if (!doctorVisitRepository.checkDoctorExists(DateHelper.getCurrentDate(), customer.getCustomer_Code(), customer.getRegion_Code())) {
                        if (edDoctorLocationInfoList != null && edDoctorLocationInfoList.size() > 0) {
                            visit.setModified_Entity("1");
                        } else {
                            visit.setModified_Entity("0");
                        }
                    } else {
                        visit.setModified_Entity("1");
                    }
                    visit.setCustomer_Entity_Type("D");
                    visit.setSource_Of_Entry("Android");
                    visit.setStatus(1);
                    // The visit time is the stored check-in time when there is one, otherwise the
                    // current 24-hour clock time.
                    if (!TextUtils.isEmpty(punchstartTime)) {
                        visit.setDoctor_Visit_Date_Time(punchstartTime);
                    } else {
                        visit.setDoctor_Visit_Date_Time(DateHelper.getCurrentDateAndTime24Hrs());
                    }
                    visit.setLocation_mode(PreferenceUtils.getLocationMode(this));
                    dcrHeaders.add(visit);
                    doctorVisitRepository.sendDoctorVisitTracker(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this), dcrHeaders);

                }
            }
            // Runs once after all group requests are issued, whatever their outcome.
            gotoNextScreen();
        } else {
            // Single-doctor branch: the record and its fields match the group branch, but the
            // asset list opens only from a success callback with today's date. A failure, a
            // response for another day or no network leaves the user on this screen.
            getDoctorDetailsWithGeoLocation(customer);
            final DCRDoctorVisit visit = new DCRDoctorVisit();
            visit.setDoctor_Code(customer.getCustomer_Code());
            visit.setCategory_Code(customer.getCategory_Code());
            visit.setDCR_Actual_Date(DateHelper.getCurrentDate());
            visit.setDoctor_Name(customer.getCustomer_Name());
            visit.setDoctor_Region_Code(customer.getRegion_Code());
            visit.setMDL_Number(customer.getMDL_Number());
            visit.setSpeciality_Name(customer.getSpeciality_Name());
            visit.setLattitude(geoLocationModel.getLatitude());
            visit.setLongitude(geoLocationModel.getLongitude());


            final DCRDoctorVisitRepository doctorVisitRepository = new DCRDoctorVisitRepository(ViewDoctorActivityForPCP.this);
            doctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
                @Override
                public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisits) {
                    hideProgressDialog();
                    if (dcrDoctorVisits != null && dcrDoctorVisits.size() > 0) {
                        String serverDate = DateHelper.getDateFromServerFormat(dcrDoctorVisits.get(0).getSynced_DateTime());
                        if (serverDate.equalsIgnoreCase(DateHelper.getCurrentDate())) {
                            if (!TextUtils.isEmpty(dcrDoctorVisits.get(0).getVisit_Time())) {
                                serverTime = dcrDoctorVisits.get(0).getVisit_Time();
                            }
                            insertEDDoctorLocationInfo(customer);
                            gotoNextScreen();
                        } else {
                            showErrorDialog("E-Detailing date is not a today date.");
                        }
                    }
                }

                @Override
                public void getDCRDoctorVisitFailureCB(String errorMessage) {
                    hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Error while sending hourly reports.", Toast.LENGTH_LONG).show();
                }
            });
            if (NetworkUtils.isNetworkAvailable(this)) {
                showProgressDialog("Sending hourly report...");
                List<DCRDoctorVisit> dcrHeaders = new ArrayList<>();
                String currdt = DateHelper.getCurrentDate();
                edDoctorLocationInfoList = doctorVisitRepository.getEDDoctorLocationInfoDetails2(customer.getRegion_Code(), customer.getCustomer_Code(), currdt);
                if (!doctorVisitRepository.checkDoctorExists(DateHelper.getCurrentDate(), customer.getCustomer_Code(), customer.getRegion_Code())) {
                    if (edDoctorLocationInfoList != null && edDoctorLocationInfoList.size() > 0) {
                        visit.setModified_Entity("1");
                    } else {
                        visit.setModified_Entity("0");
                    }
                } else {
                    visit.setModified_Entity("1");
                }
                visit.setCustomer_Entity_Type("D");
                visit.setSource_Of_Entry("Android");
                visit.setStatus(1);
                if (!TextUtils.isEmpty(punchstartTime)) {
                    visit.setDoctor_Visit_Date_Time(punchstartTime);
                } else {
                    visit.setDoctor_Visit_Date_Time(DateHelper.getCurrentDateAndTime24Hrs());
                }
                visit.setLocation_mode(PreferenceUtils.getLocationMode(this));
                dcrHeaders.add(visit);
                doctorVisitRepository.sendDoctorVisitTracker(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this), dcrHeaders);

            }
        }

    }

    /**
     * Creates today's detailed id for the doctor and then opens the asset list. With punch in/out
     * enabled it also passes the matched visit, the current clock time as PunchStartTime (not
     * punchstartTime), GMT and UTC zone names, status 1 and the offset.
     */
    private void gotoNextScreen() {
        digitalAssetRepository.generateCustomerDetailedIdBasedOnCustomer(DateHelper.getCurrentDate(), customer.getCustomer_Code(), customer.getRegion_Code());
        Intent intent = new Intent(this, DigitalAssetListActivity.class);
        intent.putExtra("CUSTOMER_OBJECT", customer);
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
            intent.putExtra("DoctorVisitModify", selectedDoctorVisitObject);
            intent.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
            intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
            intent.putExtra("PunchStatus", 1);
            intent.putExtra("PunchOffSet", DateHelper.getOffSet());
            intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
        }
        startActivity(intent);
    }

    /**
     * Builds a visit with the doctor's codes, category, speciality and today's date, adds
     * coordinates only when a location model exists, and saves it through DCRDoctorVisitTracker
     * with Modified_Entity "0".
     */
    void insertVisitTrackerDetails() {

        DCRDoctorVisitTracker doctorVisitTracker = new DCRDoctorVisitTracker(this);
        DCRDoctorVisit doctorVisit = new DCRDoctorVisit();
        doctorVisit.setDoctor_Code(customer.getCustomer_Code());
        doctorVisit.setDoctor_Region_Code(customer.getRegion_Code());
        doctorVisit.setSpeciality_Name(customer.getSpeciality_Name());
        doctorVisit.setSpeciality_Code(customer.getSpeciality_Code());
        doctorVisit.setMDL_Number(customer.getMDL_Number());
        if (geoLocationModel != null) {
            doctorVisit.setLattitude(geoLocationModel.getLatitude());
            doctorVisit.setLongitude(geoLocationModel.getLongitude());
        }
        doctorVisit.setCategory_Code(customer.getCategory_Code());
        doctorVisit.setDoctor_Name(customer.getCustomer_Name());
        doctorVisit.setDCR_Actual_Date(DateHelper.getCurrentDate());
        doctorVisit.setModified_Entity("0");
        doctorVisitTracker.saveVisitTrackerDetails(doctorVisit, "0", 0);
    }

    private List<EDDoctorLocationInfo> edDoctorLocationInfoList;
    FileDownloader fileDownloader;

    /**
     * Writes at most one location row per doctor, region and day: if one already exists for today,
     * nothing happens. A first write also updates the stored coordinates of the address row chosen
     * on the previous screen.
     */
    private void insertEDDoctorLocationInfo(Customer customer) {
        String currdt = DateHelper.getCurrentDate();
        String doc_region_code = customer.getRegion_Code();
        String doc_code = customer.getCustomer_Code();

        DCRDoctorVisitRepository doctorVisitRepository = new DCRDoctorVisitRepository(this);

        edDoctorLocationInfoList = doctorVisitRepository.getEDDoctorLocationInfoDetails2(doc_region_code, doc_code, currdt);
        if (edDoctorLocationInfoList.size() == 0) {
            EDDoctorLocationInfo edDoctorLocationInfo = new EDDoctorLocationInfo();
            edDoctorLocationInfo.setDoctor_Code(doc_code);
            edDoctorLocationInfo.setDoctor_Region_Code(doc_region_code);
            if (geoLocationModel != null) {
                // The values returned by the model's setters are kept in the latitude and
                // longitude fields.
                latitude = edDoctorLocationInfo.setLatitude(geoLocationModel.getLatitude());
                longitude = edDoctorLocationInfo.setLongitude(geoLocationModel.getLongitude());
            }
            if (!TextUtils.isEmpty(serverTime)) {
                edDoctorLocationInfo.setSynced_DateTime(serverTime);
            }
            edDoctorLocationInfo.setCustomerRemarks(customerRemarks);
            edDoctorLocationInfo.setPageSource("Yes");
            edDoctorLocationInfo.setDCR_Actual_Date(DateHelper.getCurrentDate());
            edDoctorLocationInfoList.add(edDoctorLocationInfo);
            doctorAddressLocationRepository.updateCustomerLatLongValues(addressIdValue, customerLatitude, customerLongitude);
            doctorVisitRepository.InsertEDDoctorLocationInfoDetails(edDoctorLocationInfo);
        }

    }

    /**
     * Asks for a DCR id for today with entry mode 1. On success the id goes to preferences, the
     * accompanist download and plan accompanist flags are reset to 0, the DCR flag becomes 1, and
     * the plan check follows. A failure does nothing.
     */
    private void createNewDCREntire() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.SetDCRIdCB(new DCRHeaderRepository.GetDCRIdCB() {
            @Override
            public void getDCRIdSuccessCB(int dcrId) {
                PreferenceUtils.setDCRId(ViewDoctorActivityForPCP.this, dcrId);
                PreferenceUtils.setAccDataDownload(ViewDoctorActivityForPCP.this, 0);
                PreferenceUtils.setTPAccompanist(ViewDoctorActivityForPCP.this, 0);
                PreferenceUtils.setDCRFlag(ViewDoctorActivityForPCP.this, 1);
                checkForTPDetails(currentDate, 1, false, dcrId);
            }

            @Override
            public void getDCRIdFailureCB(String errorMessage) {
            }
        });
        dcrHeaderRepository.GetDCRId(currentDate, 1);
    }

    /**
     * When not coming from another screen and today has no approved plan (count 0), the user is
     * offered a download first. In every other case the plan header is written at once.
     */
    public void checkForTPDetails(String currentDate, int forcedFieldEntry, boolean isFromOtherScreen, int DcrID) {
        if (!isFromOtherScreen) {
            TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(this);
            int tpDetailsCount = tourPlannerRepository.isThisDateHaveApprovedTP(currentDate);
            if (tpDetailsCount == 0) {
                showPopupforTPDownload(currentDate, forcedFieldEntry, isFromOtherScreen, DcrID);
            } else {
                gotoActivity(forcedFieldEntry, DcrID, isFromOtherScreen);
            }
        } else {
            gotoActivity(forcedFieldEntry, DcrID, isFromOtherScreen);

        }
    }

    /**
     * Offers a full-month or today-only plan download, or a skip. The labels come from the field
     * currentDate, and the month label drops the first three characters of the display date. All
     * three buttons dismiss the alertDialog field, which is assigned just before the dialog is
     * shown.
     */
    public void showPopupforTPDownload(final String currentDate, final int forcedFieldEntry, final boolean isFromOtherScreen, final int DcrID) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_tp_download_option, null);
        dialogBuilder.setView(dialogView);
        TextView textDialog = (TextView) dialogView.findViewById(R.id.text_dialog);
        final CustomFontTextView downloadFullMonthData = (CustomFontTextView) dialogView.findViewById(R.id.download_full_month_button);
        final CustomFontTextView todayDataDownload = (CustomFontTextView) dialogView.findViewById(R.id.download_today_button);
        convertedDateString = DateHelper.getDisplayFormat(this.currentDate, "yyyy-MM-dd");
        downloadFullMonthData.setText("Download Full Month Data  (" + convertedDateString.substring(3) + ")");
        todayDataDownload.setText("Download For " + "( " + convertedDateString + ")");
        textDialog.setText("You don\u2019t have PR details for selected date in your device. Would you like to download the PR details.?");
        final CustomFontTextView skipButton = (CustomFontTextView) dialogView.findViewById(R.id.skip_button);
        downloadFullMonthData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isfullMontRequired = true;
                alertDialog.dismiss();
                String text = downloadFullMonthData.getText().toString();
                checkedTPDownload(text, currentDate, forcedFieldEntry, isFromOtherScreen, DcrID);
            }
        });
        todayDataDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isfullMontRequired = false;
                alertDialog.dismiss();
                String text = todayDataDownload.getText().toString();
                checkedTPDownload(text, currentDate, forcedFieldEntry, isFromOtherScreen, DcrID);
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                gotoActivity(forcedFieldEntry, DcrID, isFromOtherScreen);
            }
        });
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Only the entry mode and DCR id are passed on; the date is always the field currentDate.
     */
    private void gotoActivity(int forcedFieldEntry, int DcrID, boolean isFromOtherScreen) {
        insertTPDetails(currentDate, forcedFieldEntry, DcrID);
    }

    /**
     * Copies the day's plan into the DCR header. On success it stores the DCR date and CRM flag
     * and opens the field entry screen; a failure is only logged, so the user stays here.
     */
    private void insertTPDetails(String currentDateFormat, final int forcedFieldEntry, final int DcrID) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.setInsertTPHeaderToDCRHeaderListener(new DCRHeaderRepository.InsertTPHeaderToDCRHeaderListener() {

            @Override
            public void onSuccess() {
                Intent intent = new Intent(ViewDoctorActivityForPCP.this, FieldRCPA.class);
                PreferenceUtils.setDCRDate(ViewDoctorActivityForPCP.this, DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd"));
                PreferenceUtils.setIsFromCRM(ViewDoctorActivityForPCP.this, true);
                startActivity(intent);

            }

            @Override
            public void onFailure(String errorMessage) {
                Logger.e("Error" + errorMessage);

            }
        });
        dcrHeaderRepository.InsertTPDetails(currentDateFormat, forcedFieldEntry, DcrID);

    }

    /**
     * Downloads plan headers for the chosen range. Success and failure both continue to
     * gotoActivity, so a new DCR is still set up when the download fails; the failure toast
     * appends the display date to the server message.
     */
    public void checkedTPDownload(final String text, final String currentDate, final int forcedFieldEntry, final boolean isFromOtherScreen, final int DcrID) {
        TPRefreshRepository tpRefreshRepository = new TPRefreshRepository(this);
        showProgressDialog(R.string.loading);
        tpRefreshRepository.setGetTPRefresh(new TPRefreshRepository.GetTPRefresh() {
            @Override
            public void GetTPRefreshSuccess() {
                hideProgressDialog();
                if (!isfullMontRequired) {
                    Toast.makeText(getApplicationContext(), "PR data successfully downloaded for " + convertedDateString, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "PR data successfully downloaded for the month of " + convertedDateString.substring(3), Toast.LENGTH_LONG).show();
                }
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                gotoActivity(forcedFieldEntry, DcrID, isFromOtherScreen);
            }

            @Override
            public void GetTPRefreshFailure(String errorMessage) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), errorMessage + convertedDateString, Toast.LENGTH_LONG).show();
                gotoActivity(forcedFieldEntry, DcrID, isFromOtherScreen);

            }
        });

        tpRefreshRepository.refreshTPHeaders(getTpParameterObject(currentDate));

    }

    /**
     * Requests plans with status "1," for this user's company, user and region. A full month spans
     * the month's first to last date via getStartOrLastDate; otherwise start and end are both the
     * given date.
     */
    public TPParameterV61 getTpParameterObject(String currentDate) {
        TPParameterV61 tpParameterV61 = new TPParameterV61();
        tpParameterV61.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        tpParameterV61.setUserCode(PreferenceUtils.getUserCode(this));
        tpParameterV61.setRegionCode(PreferenceUtils.getRegionCode(this));
        tpParameterV61.setTPStatus("1,");
        if (isfullMontRequired) {
            tpParameterV61.setStartDate(DateHelper.getStartOrLastDate(currentDate, false));
            tpParameterV61.setEndDate(DateHelper.getStartOrLastDate(currentDate, true));
        } else {
            tpParameterV61.setStartDate(currentDate);
            tpParameterV61.setEndDate(currentDate);
        }
        return tpParameterV61;
    }

    /**
     * Returns false, after a toast, when today is before the user's start date or an earlier day
     * in the checked window is missing or still drafted; otherwise true. The window ends today,
     * and its start depends on SEQUENTIAL_DCR_ENTRY.
     */
    private boolean calendarValidation() {

        String dcr_Entry_CurDate = DateHelper.getCurrentDate();
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        String parmSEQU_DCR_ENTRY = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SEQUENTIAL_DCR_ENTRY.name());
        // A missing privilege counts as "YES". "DRAFTED_DCR" becomes "DRAFTED_DCR,YES", so it uses
        // the YES window and also the draft check below.
        if (parmSEQU_DCR_ENTRY == null) {
            parmSEQU_DCR_ENTRY = "YES";
        } else if (parmSEQU_DCR_ENTRY.equals("DRAFTED_DCR")) {
            parmSEQU_DCR_ENTRY = parmSEQU_DCR_ENTRY + "," + "YES";
        }
        Log.d("parmSEQU_DCR_ENTRY", parmSEQU_DCR_ENTRY);
        Log.d("Seq Priv Value", parmSEQU_DCR_ENTRY);

        String dcr_Entry_Start_Date = PreferenceUtils.getUserStartDate(this);
        // Without a stored start date, 1900-01-01 is used, so the joining-date checks never block.
        if (dcr_Entry_Start_Date == null) {
            dcr_Entry_Start_Date = "1900-01-01";
        }
        String dcr_Entry_End_Date = dcr_Entry_CurDate;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // YES starts the window at the first of this month: 2024-03-20 gives 2024-03-01.
        if (parmSEQU_DCR_ENTRY.contains("YES")) {
            String[] parts = dcr_Entry_CurDate.split("-");
            dcr_Entry_CurDate = parts[0] + "-" + parts[1] + "-01";
        } else if (parmSEQU_DCR_ENTRY.contains("MONTH_CHECK")) {
            // Start from the first day of the previous month
            String[] parts = dcr_Entry_CurDate.split("-");
            String nextYear, nextMonth;
            // January steps back a year: 2024-01-15 gives 2023-12-01, and 2024-03-20 gives
            // 2024-02-01 with the month padded to two digits.
            if (Integer.parseInt(parts[1]) == 1) {
                nextYear = String.valueOf(Integer.parseInt(parts[0]) - 1);
                nextMonth = "12";
            } else {
                nextYear = parts[0];
                String prevMonth = String.valueOf(Integer.parseInt(parts[1]) - 1);
                nextMonth = prevMonth.length() == 1 ? "0" + prevMonth : prevMonth;
            }
            dcr_Entry_CurDate = nextYear + "-" + nextMonth + "-01";

        } else {
            // Any other privilege value sets the end date to today. The YES and MONTH_CHECK
            // branches keep today as the end date too.
            dcr_Entry_End_Date = dcr_Entry_CurDate;
        }
        try {
            String user_Start_Date = DateHelper.getDBFormat(dcr_Entry_Start_Date, "yyyy-MM-dd");
            // A start date later than the window start moves the window start up to it. For
            // example, with a start date of 2024-03-05, today 2024-03-20 and YES, the window is
            // 2024-03-05 to 2024-03-20. A parse failure is only logged and the checks go on.
            if (formatter.parse(user_Start_Date).after(formatter.parse(dcr_Entry_CurDate))) {
                dcr_Entry_CurDate = dcr_Entry_Start_Date;
            }
            if (formatter.parse(dcr_Entry_End_Date).before(formatter.parse(user_Start_Date))) {
                Toast.makeText(this, "Not allowed to enter DVR before your joining Date", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (ParseException e) {
            Log.d("Error", "Date parse error in applying DVR " + e.getMessage());
        }

        if (dcr_Entry_CurDate != "" && dcr_Entry_End_Date != "") {
            Log.d("StratDate", "" + dcr_Entry_CurDate);
            Log.d("EndDte", "" + dcr_Entry_End_Date);
            // The first missed day in the window, if any, blocks entry, and its date is shown in
            // display format; an empty result means every day is filled.
            DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(this);
            String seqDate = dcrCalendarRepository.GetSeqDCREntryDate(dcr_Entry_CurDate, dcr_Entry_End_Date);
            String sequentialDate = DateHelper.getDisplayFormat(seqDate, "yyyy-MM-dd");
            if (seqDate.length() > 0) {
                Toast.makeText(this, "You are missed dvr entry for the date " + sequentialDate + ". Please fill and proceed.", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Privilege values containing "DRAFT" also block on drafted days. The
            // DCR_UNAPPROVED_INCLUDE_IN_SEQ config decides whether unapproved days count, and a
            // missing value counts as "NO".
            if (parmSEQU_DCR_ENTRY.contains("DRAFT")) {
                ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
                String parmDCR_DRAF_INC_SEQ = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DCR_UNAPPROVED_INCLUDE_IN_SEQ.name());
                if (parmDCR_DRAF_INC_SEQ == null) {
                    parmDCR_DRAF_INC_SEQ = "NO";
                }

                String draftSeqDate = dcrCalendarRepository.GetSeqDCREntryDraftValid(dcr_Entry_CurDate, dcr_Entry_End_Date, parmDCR_DRAF_INC_SEQ.equalsIgnoreCase("Yes"));
                String draftSequentialDate = DateHelper.getDisplayFormat(draftSeqDate, "yyyy-MM-dd");
                if (draftSeqDate.length() > 0) {
                    Toast.makeText(this, "You have drafted/unapproved dvr entry for the date " + draftSequentialDate + ". Please submit and proceed.", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Reloads the doctor record. Customer master mode uses CustomerEditRepository and other
     * entries use CustomerRepository; a successful callback with rows replaces customer and
     * customerList with the first result. The Customer object's own codes are used as keys when
     * present, otherwise the extras codes; with neither, nothing is requested.
     */
    private void getCustomerPersonalInfoDetails() {
        customerList = new ArrayList<>();
        if (isFromCustomerMaster) {
            CustomerEditRepository customerListRepository = new CustomerEditRepository(this);
            customerListRepository.setGetDoctorListCB(new CustomerEditRepository.GetDoctorListCB() {
                @Override
                public void GetDoctorListSuccessCB(List<Customer> customers) {
                    if (customers != null) {
                        if (customers.size() > 0) {
                            customerList = customers;
                            customer = customers.get(0);
                            customer.getBlob_Photo_URL();
                        }
                    }
                }

                @Override
                public void GetDoctorListFailureCB(String error) {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            });
            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code())) {
                customerListRepository.getCustomerPersonalInfoDetails(customer.getRegion_Code(), customer.getCustomer_Code());
            } else if (regionCode != null && customerCode != null) {
                customerListRepository.getCustomerPersonalInfoDetails(regionCode, customerCode);
            }

        } else {

            CustomerRepository customerListRepository = new CustomerRepository(this);
            customerListRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
                @Override
                public void GetDoctorListSuccessCB(List<Customer> customers) {
                    if (customers != null) {
                        if (customers.size() > 0) {
                            customerList = customers;
                            customer = customers.get(0);
                            customer.getBlob_Photo_URL();
                        }
                    }
                }

                @Override
                public void GetDoctorListFailureCB(String error) {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            });
            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code())) {
                customerListRepository.getCustomerPersonalInfoDetails(customer.getRegion_Code(), customer.getCustomer_Code());
            } else if (regionCode != null && customerCode != null) {
                customerListRepository.getCustomerPersonalInfoDetails(regionCode, customerCode);
            }
        }

    }

    boolean isFromCustomerMaster;

    /**
     * Every return to the screen rebinds everything through updateValues, so changes made on the
     * edit screen or elsewhere appear when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateValues();

    }

    /**
     * Clears the saved group selection, requests the doctor record again and, when a doctor is
     * known, refreshes the status, title, photo and detail sections.
     */
    private void updateValues() {
        PreferenceUtils.saveArrayListGroupEdetalingCustomer(this, null, "Key");
        getCustomerPersonalInfoDetails();

        if (customer != null) {
            if (isFromCustomerMaster) {
                textdoctorstatus.setVisibility(View.VISIBLE);
                tv_status_value.setVisibility(View.VISIBLE);

                // Status 1 shows Approved, 2 Applied and 0 Unapproved; any other value leaves the
                // previous text in place.
                if (customer.getCustomer_Status() == 1) {
                    tv_status_value.setText("Approved");
                } else if (customer.getCustomer_Status() == 2) {
                    tv_status_value.setText("Applied");
                } else if (customer.getCustomer_Status() == 0) {
                    tv_status_value.setText("Unapproved");
                }
            } else {
                textdoctorstatus.setVisibility(View.GONE);
                tv_status_value.setVisibility(View.GONE);
            }

            toolbar.setTitle(customer.getCustomer_Name());
            // A local Photo_URL is preferred over the blob URL; with neither, the default profile
            // icon is shown.
            if (customer.getPhoto_URL() != null && !TextUtils.isEmpty(customer.getPhoto_URL())) {
                Ion.with(ViewDoctorActivityForPCP.this)
                        .load(customer.getPhoto_URL())
                        .intoImageView(doctorImage);
            } else if (customer.getBlob_Photo_URL() != null && !TextUtils.isEmpty(customer.getBlob_Photo_URL())) {
                Ion.with(ViewDoctorActivityForPCP.this)
                        .load(customer.getBlob_Photo_URL())
                        .intoImageView(doctorImage);

            } else {

                doctorImage.setImageResource(R.mipmap.ic_doctor_profile);
            }

            doctorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customer.getPhoto_URL() != null && !TextUtils.isEmpty(customer.getPhoto_URL())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            File file = new File(customer.getPhoto_URL());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri data = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                            intent.setDataAndType(data, "image");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(intent);
                        } else {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse("file://" + customer.getPhoto_URL()), "image");
                                startActivity(intent);
                            } catch (ActivityNotFoundException ignore) {
                            }
                        }

                    }
                }
            });

            BindData();
        }
    }

    /**
     * The edit item appears only in customer master mode. This runs after onCreate's config check
     * and sets the e-detailing entry's visibility again from the mode alone: hidden in master
     * mode, shown otherwise.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view_doctor, menu);
        MenuItem editMenu = menu.findItem(R.id.action_edit);
        if (isFromCustomerMaster) {
            editMenu.setVisible(true);
            eDetailingParentView.setVisibility(View.GONE);
        } else {
            eDetailingParentView.setVisibility(View.VISIBLE);
            editMenu.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        ConfigSettingsUtil configSettingsUtil;
        switch (id) {
            // Editing first checks the session on the server. A valid user with the doctor's name
            // and both codes opens the edit screen; an empty user list shows an authentication
            // message, and invalid-user or password-change replies open the login dialog.
            case R.id.action_edit:
                configSettingsUtil = new ConfigSettingsUtil(this);
                String configValue = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());
                userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                    @Override
                    public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> users) {
                        if (users != null && users.size() > 0) {
                            if (customer.getCustomer_Name() != null && customer.getCustomer_Code() != null && customer.getRegion_Code() != null) {
                                Intent intent = new Intent(ViewDoctorActivityForPCP.this, EditDoctorDetailsActivity.class);
                                intent.putExtra("CUSTOMER_NAME", customer.getCustomer_Name());
                                intent.putExtra("CUSTOMER_CODE", customer.getCustomer_Code());
                                intent.putExtra("REGION_CODE", customer.getRegion_Code());
                                intent.putExtra("accompanist_obj", accompanist);
                                intent.putExtra("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
                                startActivity(intent);
                                LOG_TRACER.d("parm selected user details >>>>>>>>>> CUSTOMER_NAME >>>>>>>" + customer.getCustomer_Name() + "CUSTOMER CODE >>>>> " + customer.getCustomer_Code() + "REGION CODE >>>>> " + customer.getRegion_Code());
                            }
                        } else {
                            showMessagebox(ViewDoctorActivityForPCP.this, "Authentication Failed. Please check and retry.", null, true);
                        }

                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String error) {
                        AppUtil.userAuthenticationDialog(ViewDoctorActivityForPCP.this);
                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String error) {
                        AppUtil.userAuthenticationDialog(ViewDoctorActivityForPCP.this);
                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdFailureCB(String error) {
                        showMessagebox(ViewDoctorActivityForPCP.this, error, null, true);
                    }
                });
                userRepository.checkUserExistsWithSessionID();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the visit id (-1), doctor code, region, selected doctor, CRM flag and DCR date set by
     * the CRM path, so another screen does not reuse them, then finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PreferenceUtils.setDoctorVisitId(context, -1);
        PreferenceUtils.setDoctorCode(context, null);
        PreferenceUtils.setDoctorRegionCode(context, null);
        PreferenceUtils.setSelectedDoctorObj(ViewDoctorActivityForPCP.this, null);
        PreferenceUtils.setIsFromCRM(ViewDoctorActivityForPCP.this, false);
        PreferenceUtils.setDCRDate(ViewDoctorActivityForPCP.this, null);
        finish();
    }

    /**
     * Each tap opens one section of the details dialog, dims the main layout to half opacity and
     * blocks outside taps; its OK button dismisses the dialog and restores full opacity.
     */
    private void onClickListeners() {

        layout_officalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ViewDoctorActivityForPCP.this, NewSampleAcctivity.class);
                startActivity(mIntent);
            }
        });

        doctorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.activity_pcp_details_show);

                // These assignments replace the activity's TextView fields with the dialog's
                // views, so later writes through regionName, speciality, mdlNumber and
                // categoryName go to this dialog's views.
                regionName = (TextView) dialog.findViewById(R.id.tv_region_name);
                speciality = (TextView) dialog.findViewById(R.id.tv_speciality);
                mdlNumber = (TextView) dialog.findViewById(R.id.tv_mdl_number);
                categoryName = (TextView) dialog.findViewById(R.id.tv_category_name);
                RelativeLayout view_layout_official_details = (RelativeLayout) dialog.findViewById(R.id.view_layout_official_details);
                mParentView.setAlpha((float) 0.5);
                view_layout_official_details.setVisibility(View.VISIBLE);
                if ((customer.getRegion_Name() != null) && !TextUtils.isEmpty(customer.getRegion_Name())) {
                    regionName.setText(customer.getRegion_Name());
                } else {
                    regionName.setText("NA");
                }
                if ((customer.getSpeciality_Name() != null) && !TextUtils.isEmpty(customer.getSpeciality_Name())) {
                    speciality.setText(customer.getSpeciality_Name());
                } else {
                    speciality.setText("NA");
                }
                if ((customer.getCategory_Name() != null) && !TextUtils.isEmpty(customer.getCategory_Name())) {
                    categoryName.setText(customer.getCategory_Name());
                } else {
                    categoryName.setText("NA");
                }
                Button ok__details = (Button) dialog.findViewById(R.id.btn_ok_official_details);
                ok__details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mParentView.setAlpha((float) 1.0);

                    }
                });
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });


        layout_personalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.activity_pcp_details_show);
                RelativeLayout view_layout_personal_details = (RelativeLayout) dialog.findViewById(R.id.view_layout_personal_details);
                mParentView.setAlpha((float) 0.5);
                // As above, the personal-detail fields now point at the dialog's views. Dates here
                // use the plain display format rather than the DATE_DISPLAY_FORMAT config.
                dob = (TextView) dialog.findViewById(R.id.tv_dob);
                anniversaryDate = (TextView) dialog.findViewById(R.id.tv_anniversary_date);
                mobileNo = (TextView) dialog.findViewById(R.id.tv_mobile_no);
                alternateNo = (TextView) dialog.findViewById(R.id.tv_alternate_no);
                registrationNo = (TextView) dialog.findViewById(R.id.tv_registration_no);
                assistantNo = (TextView) dialog.findViewById(R.id.tv_assistant_no);
                emailId = (TextView) dialog.findViewById(R.id.tv_email_id);


                if ((!TextUtils.isEmpty(customer.getDOB()))) {
                    String date = DateHelper.getDisplayFormat(customer.getDOB(), "yyyy-MM-dd");
                    dob.setText(date);
                } else {
                    dob.setText("NA");
                }

                if ((!TextUtils.isEmpty(customer.getAnniversary_Date()))) {
                    String date = DateHelper.getDisplayFormat(customer.getAnniversary_Date(), "yyyy-MM-dd");
                    anniversaryDate.setText(date);
                } else {
                    anniversaryDate.setText("NA");
                }

                if (customer.getPhone_No() != null && !TextUtils.isEmpty(customer.getPhone_No())) {
                    mobileNo.setText(customer.getPhone_No());
                } else {
                    mobileNo.setText("NA");
                }

                if (customer.getAlternate_No() != null && !TextUtils.isEmpty(customer.getAlternate_No())) {
                    alternateNo.setText(customer.getAlternate_No());
                } else {
                    alternateNo.setText("NA");
                }
                if (customer.getAssistant_No() != null && !TextUtils.isEmpty(customer.getAssistant_No())) {
                    assistantNo.setText(customer.getAssistant_No());
                } else {
                    assistantNo.setText("NA");
                }
                if (customer.getRegistration_No() != null && !TextUtils.isEmpty(customer.getRegistration_No())) {
                    registrationNo.setText(customer.getRegistration_No());
                } else {
                    registrationNo.setText("NA");
                }
                if (customer.getEmail_Id() != null && !TextUtils.isEmpty(customer.getEmail_Id())) {
                    emailId.setText(customer.getEmail_Id());
                } else {
                    emailId.setText("NA");
                }
                view_layout_personal_details.setVisibility(View.VISIBLE);
                Button ok__details = (Button) dialog.findViewById(R.id.btn_ok__personal_details);
                ok__details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mParentView.setAlpha((float) 1.0);

                    }
                });

                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });

        layout_hospitalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.activity_pcp_details_show);
                RelativeLayout view_layout_hospital_details = (RelativeLayout) dialog.findViewById(R.id.view_layout_hospital_details);
                mParentView.setAlpha((float) 0.5);
                hospitalName = (TextView) dialog.findViewById(R.id.tv_hospital_name);
                hospitalAddress = (TextView) dialog.findViewById(R.id.tv_hospital_address);
                if ((customer.getHospital_Name() != null) && !TextUtils.isEmpty(customer.getHospital_Name())) {
                    hospitalName.setText(customer.getHospital_Name());
                } else {
                    hospitalName.setText("NA");
                }
                if ((customer.getHospital_Address() != null) && !TextUtils.isEmpty(customer.getHospital_Address())) {
                    hospitalAddress.setText(customer.getHospital_Address());
                } else {
                    hospitalAddress.setText("NA");
                }
                view_layout_hospital_details.setVisibility(View.VISIBLE);
                Button Hospital_details_ok = (Button) dialog.findViewById(R.id.btn_ok__hospital_details);
                Hospital_details_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mParentView.setAlpha((float) 1.0);

                    }
                });
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });

        layout_marketing_campaign_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.activity_pcp_details_show);
                RelativeLayout viewlayout_marketing_campign_product = (RelativeLayout) dialog.findViewById(R.id.view_layout_marketing_campign_product);
                mParentView.setAlpha((float) 0.5);
                viewlayout_marketing_campign_product.setVisibility(View.VISIBLE);
                EmptyRecyclerView mc_products_recyclerView = (EmptyRecyclerView) dialog.findViewById(R.id.mc_products_recyclerView);
                TextView empty_MCProductText = (TextView) dialog.findViewById(R.id.empty_MCProductText);

                // The dialog shares mcProductModelList and reassigns the
                // mcProductRecyclerViewAdapter field to its own list view.
                if (mcProductModelList != null && mcProductModelList.size() > 0) {
                    empty_MCProductText.setVisibility(View.GONE);
                    mc_products_recyclerView.setVisibility(View.VISIBLE);
                    mLayoutManager = new LinearLayoutManager(ViewDoctorActivityForPCP.this);
                    mc_products_recyclerView.setLayoutManager(mLayoutManager);
                    mcProductRecyclerViewAdapter = new MCProductRecyclerViewAdapter(mcProductModelList);
                    mc_products_recyclerView.setAdapter(mcProductRecyclerViewAdapter);
                } else {
                    empty_MCProductText.setVisibility(View.VISIBLE);
                    mc_products_recyclerView.setVisibility(View.GONE);
                }
                Button marketing_campign_product_ok = (Button) dialog.findViewById(R.id.btn_ok___marketing_campign_product);
                marketing_campign_product_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mParentView.setAlpha((float) 1.0);

                    }
                });
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });

        layout_customer_mapping_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.activity_pcp_details_show);
                RelativeLayout viewlayout_doctor_products = (RelativeLayout) dialog.findViewById(R.id.view_layout_doctor_products);
                mParentView.setAlpha((float) 0.5);
                viewlayout_doctor_products.setVisibility(View.VISIBLE);
                EmptyRecyclerView doctor_products_recyclerView = (EmptyRecyclerView) dialog.findViewById(R.id.doctor_products_recyclerView);
                TextView empty_doctorProductText = (TextView) dialog.findViewById(R.id.empty_doctorProductText);
                TextView doctorProductHeaderText = (TextView) dialog.findViewById(R.id.doctorProductHeaderText);

                doctorProductHeaderText.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " " + "Mapping Products");
                if (doctorProductList != null && doctorProductList.size() > 0) {
                    empty_doctorProductText.setVisibility(View.GONE);
                    doctor_products_recyclerView.setVisibility(View.VISIBLE);
                    mLayoutManager = new LinearLayoutManager(ViewDoctorActivityForPCP.this);
                    doctor_products_recyclerView.setLayoutManager(mLayoutManager);
                    doctorProductRecyclerViewAdapter = new DoctorProductRecyclerViewAdapter(doctorProductList);
                    doctor_products_recyclerView.setAdapter(doctorProductRecyclerViewAdapter);
                } else {
                    empty_doctorProductText.setVisibility(View.VISIBLE);
                    doctor_products_recyclerView.setVisibility(View.GONE);
                }
                Button customer_mapping__product_ok = (Button) dialog.findViewById(R.id.btn_ok_doctor_products);
                customer_mapping__product_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mParentView.setAlpha((float) 1.0);
                    }
                });
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });

        // Region types come from the local accompanist table, after a leading "Select" entry. OK
        // requires a real choice and opens the last-visit list for that type.
        layout_lastVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.activity_pcp_details_show);
                RelativeLayout view_layout_last_visit = (RelativeLayout) dialog.findViewById(R.id.view_layout_last_visit);
                view_layout_last_visit.setVisibility(View.VISIBLE);
                final Spinner regType_spinner = (Spinner) dialog.findViewById(R.id.spinner_region_type);
                regType_spinner.setOnItemSelectedListener(ViewDoctorActivityForPCP.this);
                AccompanistRepository accompanistRepository = new AccompanistRepository(ViewDoctorActivityForPCP.this);
                List<Accompanist> accompanists = accompanistRepository.getRegionType();
                List<String> spinner_region_type_array = new ArrayList<String>();
                spinner_region_type_array.add("Select");
                for (int i = 0; i < accompanists.size(); i++) {

                    spinner_region_type_array.add(accompanists.get(i).getRegion_Type_Name());
                }
                ArrayAdapter<String> region_adapter = new ArrayAdapter<String>(ViewDoctorActivityForPCP.this, android.R.layout.simple_spinner_item, spinner_region_type_array);
                region_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                regType_spinner.setAdapter(region_adapter);
                Button ok__details = (Button) dialog.findViewById(R.id.btn_ok_last_visit);
                Button cancel__details = (Button) dialog.findViewById(R.id.btn_cancel_last_visit);
                String mRegTypeName = regType_spinner.getSelectedItem().toString();
                ok__details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (regType_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                            Toast.makeText(ViewDoctorActivityForPCP.this, "Please select Region Type", Toast.LENGTH_LONG).show();
                        } else {
                            dialog.dismiss();
                            String mRegTypeName = regType_spinner.getSelectedItem().toString();

                            mParentView.setAlpha((float) 1.0);
                            Intent in = new Intent(ViewDoctorActivityForPCP.this, ViewLastVisitsForPCP.class);

                            in.putExtra("CUSTOMER_CODE", customer.getCustomer_Code());
                            in.putExtra("CUSTOMER_REGION_CODE", customer.getRegion_Code());
                            in.putExtra("SELECTED_REGION_TYPE", mRegTypeName);
                            in.putExtra("CUSTOMER_NAME", customer.getCustomer_Name());
                            startActivity(in);
                        }

                    }
                });

                cancel__details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                dialog.setCancelable(false);

            }
        });

    }

    /**
     * Left empty on purpose: each dialog reads the spinner's selection when its OK button is
     * pressed.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Wires two dialogs that share the regType_spinner field. The spinner gets an adapter only
     * when the matching server callback succeeds; until then getSelectedItem is null and OK treats
     * it like "Select".
     */
    private void displayOtherVisits() {

        layout_otherVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.activity_pcp_details_show);
                RelativeLayout view_layout_last_visit = (RelativeLayout) dialog.findViewById(R.id.view_layout_last_visit);
                view_layout_last_visit.setVisibility(View.VISIBLE);
                regType_spinner = (Spinner) dialog.findViewById(R.id.spinner_region_type);
                regType_spinner.setOnItemSelectedListener(ViewDoctorActivityForPCP.this);
                Button ok__details = (Button) dialog.findViewById(R.id.btn_ok_last_visit);
                Button cancel__details = (Button) dialog.findViewById(R.id.btn_cancel_last_visit);

                // The region-type lists are emptied before each request so entries from an earlier
                // opening are not repeated.
                if (lstPCPRegionType != null && lstPCPRegionType.size() > 0) {
                    lstPCPRegionType.clear();
                }
                lstRegTypeName.clear();

                getRegionTypeForPCP();

                ok__details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (regType_spinner.getSelectedItem() == null || regType_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                            Toast.makeText(ViewDoctorActivityForPCP.this, "Please select Region Type", Toast.LENGTH_LONG).show();
                        } else {
                            dialog.dismiss();

                            String mRegTypeName = regType_spinner.getSelectedItem().toString();
                            // Confirming stores the type in the field and in preferences and shows
                            // the loader. The dates list is dropped so that, if the new request
                            // returns nothing, the old dates are not shown again.
                            tv_selected_region_type.setText(mRegTypeName);
                            pcpLoader.setVisibility(View.VISIBLE);
                            RegionTypeForPCP = mRegTypeName;
                            PreferenceUtils.setSelectedRegionTypeForPPC(context, RegionTypeForPCP);
                            if (lstPCPDates != null && lstPCPDates.size() > 0) {
                                lstPCPDates = null;
                            }
                            getLastVisitDetails();

                        }

                    }
                });

                cancel__details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                dialog.setCancelable(false);

            }
        });

        layout_otherDPM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mapping labels are cleared before each request; getMappingForDetailsFromAPI adds
                // a fresh "Select" and the new labels.
                lstMappingForName.clear();
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.activity_pcp_details_show);
                RelativeLayout view_layout_last_visit = (RelativeLayout) dialog.findViewById(R.id.view_layout_last_visit);
                TextView headerTextView = (TextView) dialog.findViewById(R.id.header);
                headerTextView.setText("Please Select");
                view_layout_last_visit.setVisibility(View.VISIBLE);
                regType_spinner = (Spinner) dialog.findViewById(R.id.spinner_region_type);
                regType_spinner.setOnItemSelectedListener(ViewDoctorActivityForPCP.this);
                Button ok__details = (Button) dialog.findViewById(R.id.btn_ok_last_visit);
                Button cancel__details = (Button) dialog.findViewById(R.id.btn_cancel_last_visit);

                getMappingForDetailsFromAPI(customer.getRegion_Code());

                ok__details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (regType_spinner.getSelectedItem() == null || regType_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                            Toast.makeText(ViewDoctorActivityForPCP.this, "Please select ", Toast.LENGTH_LONG).show();
                        } else {
                            dialog.dismiss();

                            String mMappingName = regType_spinner.getSelectedItem().toString();
                            tv_selected_user.setText(mMappingName);
                            PreferenceUtils.setSelectedUserForDPM(context, mMappingName);

                            // Resolve the region code of the selected mapping entry
                            String regCode = "";
                            // The picked label is matched against each child entry in three forms:
                            // the user name alone, "Name(Region)", or "VACANT (Region)".
                            // "Asha(North)" matches user Asha in region North. The break leaves
                            // only the inner loop, so a match in a later parent overwrites
                            // regCode; with no match regCode stays empty.
                            for (DPMMappingForModel dpmMappingForModel : lstMappingFor) {
                                List<DPMMappingForModel.lstChildUserstoParentlevel> lstChildUserstoParentlevelList = dpmMappingForModel.getLstChildUserstoParentlevel();
                                for (DPMMappingForModel.lstChildUserstoParentlevel lstChildUserstoParentlevel : lstChildUserstoParentlevelList) {
                                    if (mMappingName.equalsIgnoreCase(lstChildUserstoParentlevel.getUser_Name())) {
                                        regCode = lstChildUserstoParentlevel.getRegion_Code();
                                        break;
                                    } else if (mMappingName.equalsIgnoreCase(lstChildUserstoParentlevel.getUser_Name() + "(" + lstChildUserstoParentlevel.getRegion_Name() + ")")) {
                                        regCode = lstChildUserstoParentlevel.getRegion_Code();
                                        break;
                                    } else if (mMappingName.equalsIgnoreCase("VACANT" + " " + "(" + lstChildUserstoParentlevel.getRegion_Name() + ")")) {
                                        regCode = lstChildUserstoParentlevel.getRegion_Code();
                                        break;
                                    }
                                }
                            }
                            // Both cards are rebuilt for the resolved region; either may fall back
                            // to the server when its local list is empty.
                            onBindDPMForOthers(regCode);
                            onBindMCForOthers(regCode);
                        }

                    }
                });

                cancel__details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                dialog.setCancelable(false);

            }
        });
    }

    /**
     * Mapped products use the selected region, but target products use the doctor's own region.
     * With an empty regCode the mapping query is skipped, so the current rows stay before the
     * target rows are added. An empty result fetches both lists from the server.
     */
    private void onBindDPMForOthers(String regCode) {
        doctor_products_CardView.setVisibility(View.VISIBLE);
        if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(regCode)) {
            doctorProductList = new ArrayList<ProductsListModel>(digitalAssetRepository.getDoctorProductMappingDetails(customer.getCustomer_Code(), regCode, "MAPPING"));
        }
        if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code())) {
            targetProductList = new ArrayList<ProductsListModel>(digitalAssetRepository.getDoctorProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), "TARGET_MAPPING"));
            if (targetProductList != null && targetProductList.size() > 0) {
                doctorProductList.addAll(targetProductList);
            }
        }

        if (doctorProductList != null && doctorProductList.size() > 0) {
            setUpDoctorProductRecyclerView();
        } else {
            getDPMandMCForPCPFromAPI(regCode);
        }
    }

    /**
     * Campaign products are queried for the doctor's own region and today's date; regCode is used
     * only for the server fallback when that list is empty.
     */
    private void onBindMCForOthers(String regCode) {
        mc_products_CardView.setVisibility(View.VISIBLE);
        if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code())) {
            mcProductModelList = new ArrayList<MCProductModel>(customerRepository.getMCProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), DateHelper.getCurrentDate()));
        }

        if (mcProductModelList != null && mcProductModelList.size() > 0) {
            setUpMCProductRecyclerView();
        } else {
            getDPMandMCForPCPFromAPI(regCode);
        }
    }

    /**
     * Hides the loader, then shows the dates as a horizontal strip with a new adapter, or the
     * no-visit text when the list is null or empty.
     */
    private void onBindPcdDates() {
        pcpLoader.setVisibility(View.GONE);
        if (lstPCPDates != null && lstPCPDates.size() > 0) {
            txt_no_visit.setVisibility(View.GONE);
            mPcdDatesRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(ViewDoctorActivityForPCP.this, LinearLayoutManager.HORIZONTAL, false);
            mPcdDatesRecyclerView.setLayoutManager(mLayoutManager);
            pcpDatesRecyclerViewAdapter = new PCPDatesRecyclerViewAdapter(lstPCPDates);
            mPcdDatesRecyclerView.setAdapter(pcpDatesRecyclerViewAdapter);
        } else {
            mPcdDatesRecyclerView.setVisibility(View.GONE);
            txt_no_visit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests recent visit dates for this doctor and the current region type, leaving date and
     * user code empty. Only the first response element's date list is used, and an empty response
     * keeps the previous lstPCPDates before rebinding.
     */
    private void getLastVisitDetails() {
        pcpLastVisitRepository.setgetPCPDetails(new PCPLastVisitRepository.GetPCPDetails() {
            @Override
            public void GetPCPDetailsOnSuccess(List<LastVistPCPDetails> lastVistPCPDetailsList) {
                if (lastVistPCPDetailsList != null && lastVistPCPDetailsList.size() > 0) {
                    lstPCPDates = new ArrayList<>(lastVistPCPDetailsList.get(0).getLstPCPDates());
                }
                onBindPcdDates();
            }

            @Override
            public void GetPCPDetailsOnFailure(String message) {
                hideProgressDialog();
                pcpLoader.setVisibility(View.GONE);
                Toast.makeText(ViewDoctorActivityForPCP.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });

        LastVistPCPDetails lastVistReqModel = new LastVistPCPDetails();
        lastVistReqModel.setDCR_Actual_Date("");
        lastVistReqModel.setUser_Code("");
        lastVistReqModel.setDoctor_Code(customer.getCustomer_Code());
        lastVistReqModel.setRegion_Type_Name(RegionTypeForPCP);
        lastVistReqModel.setDoctor_Region_Code(customer.getRegion_Code());
        pcpLastVisitRepository.getPCPDetailsForEDetailing(PreferenceUtils.getCompanyCode(this), lastVistReqModel);
    }

    /**
     * Logs that this visit date was opened and, only after the log succeeds, opens the visit
     * details for that date and user. A failed log leaves the user on this screen.
     */
    private void sendPCPAccessStatisticsLog(final LastVistPCPDetails.LstPCPDate lstPCPInfo, final Customer customerData) {
        pcpLastVisitRepository.setgetSendPCPAccessLog(new PCPLastVisitRepository.SendPCPAccessLog() {
            @Override
            public void SendPCPAccessLogOnSuccess(String successResult) {
                Intent in = new Intent(ViewDoctorActivityForPCP.this, ViewLastVisitsForPCP.class);
                in.putExtra("CUSTOMER_CODE", customerData.getCustomer_Code());
                in.putExtra("CUSTOMER_REGION_CODE", customerData.getRegion_Code());
                in.putExtra("SELECTED_REGION_TYPE", RegionTypeForPCP);
                in.putExtra("CUSTOMER_NAME", customerData.getCustomer_Name());
                in.putExtra("SELECTED_PCP_DATE", lstPCPInfo.getDcr_Actual_Date());
                in.putExtra("SELECTED_DATE_USERCODE", lstPCPInfo.getUser_Code());
                startActivity(in);
            }

            @Override
            public void SendPCPAccessLogOnFailure(String message) {

            }
        });

        LastVistPCPDetails pcpDetails = new LastVistPCPDetails();
        pcpDetails.setUser_Code(PreferenceUtils.getUserCode(this));
        pcpDetails.setCustomer_Code(customer.getCustomer_Code());
        pcpDetails.setCustomer_Entity_Type("D");
        pcpDetails.setPCP_Date(lstPCPInfo.getDcr_Actual_Date());
        pcpDetails.setCustomer_Region_Code(customer.getRegion_Code());
        pcpLastVisitRepository.sendPCPAccessLog(PreferenceUtils.getCompanyCode(this), pcpDetails);
    }

    /**
     * Shows each recent visit as a month and day tile; tapping a tile logs the access and then
     * opens that visit.
     */
    public class PCPDatesRecyclerViewAdapter extends RecyclerView.Adapter<PCPViewHolder> {
        List<LastVistPCPDetails.LstPCPDate> mlstPCPDates;

        public PCPDatesRecyclerViewAdapter(List<LastVistPCPDetails.LstPCPDate> mlstPCPDates) {
            this.mlstPCPDates = mlstPCPDates;
        }

        @Override
        public PCPViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(ViewDoctorActivityForPCP.this);
            View view = layoutInflater.inflate(R.layout.pcp_dates_list_items, parent, false);
            return new PCPViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PCPViewHolder holder, int position) {

            final LastVistPCPDetails.LstPCPDate lstPCPDate = this.mlstPCPDates.get(position);

            // Month and day are cut from the yyyy-MM-dd date. An empty date leaves the tile's
            // previous text, since the holder may be recycled.
            if (!TextUtils.isEmpty(lstPCPDate.getDcr_Actual_Date())) {
                String formattedMonth = DateHelper.getMonthOnly(lstPCPDate.getDcr_Actual_Date(), "yyyy-MM-dd");
                String formattedDate = DateHelper.getDateOnly(lstPCPDate.getDcr_Actual_Date(), "yyyy-MM-dd");
                holder.txt_month.setText(formattedMonth);
                holder.txt_date.setText(formattedDate);
            }

            holder.mDisplayGeneratedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendPCPAccessStatisticsLog(lstPCPDate, customer);
                }
            });

        }

        @Override
        public int getItemCount() {
            return (mlstPCPDates != null && !mlstPCPDates.isEmpty() ? mlstPCPDates.size() : 0);
        }
    }

    /**
     * Holds one date tile's views; the image is the tap target.
     */
    public class PCPViewHolder extends RecyclerView.ViewHolder {
        TextView txt_pcp_dates;
        ImageView mDisplayGeneratedImage;
        Bitmap mGeneratedDateIcon;
        Calendar mCurrentDate;
        TextView txt_date;
        TextView txt_month;

        public PCPViewHolder(View itemView) {
            super(itemView);
            txt_pcp_dates = (TextView) itemView.findViewById(R.id.txt_pcp_dates);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_month = (TextView) itemView.findViewById(R.id.txt_month);
            mDisplayGeneratedImage = (ImageView) itemView.findViewById(R.id.imgGenerated);
        }
    }

    /**
     * Fills the region-type spinner from the server with "Select" first. An empty or failed
     * response leaves the spinner without an adapter, so the OK button keeps asking for a
     * selection.
     */
    private void getRegionTypeForPCP() {
        pcpLastVisitRepository.setgetRegionTypeForPCP(new PCPLastVisitRepository.GetRegionTypeForPCP() {
            @Override
            public void GetRegionTypeForPCPOnSuccess(List<LastVistPCPDetails> lstPCPRegionTypeList) {
                if (lstPCPRegionTypeList != null && lstPCPRegionTypeList.size() > 0) {
                    lstPCPRegionType = new ArrayList<>(lstPCPRegionTypeList);
                    lstRegTypeName.add("Select");
                    if (lstPCPRegionType != null) {
                        for (LastVistPCPDetails lastVistPCPDetails : lstPCPRegionType) {
                            String regionTypeName = lastVistPCPDetails.getRegion_Type_Name();
                            lstRegTypeName.add(regionTypeName);

                        }
                    }

                    ArrayAdapter<String> region_type_adapter = new ArrayAdapter<String>(ViewDoctorActivityForPCP.this, android.R.layout.simple_spinner_item, lstRegTypeName);
                    region_type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    regType_spinner.setAdapter(region_type_adapter);

                }
            }

            @Override
            public void GetRegionTypeForPCPOnFailure(String message) {

            }
        });
        pcpLastVisitRepository.getRegionTypeForPCP(PreferenceUtils.getCompanyCode(this));
    }

    /**
     * Fetches mapped and campaign products for the selected region, sent with a trailing comma
     * (for example "R01,"). A non-empty response clears both lists and rebuilds them from the
     * first element before rebinding; an empty one shows both empty texts, and a failure changes
     * nothing.
     */
    private void getDPMandMCForPCPFromAPI(String regCode) {
        pcpLastVisitRepository.setgetGetDPMandMCForPCP(new PCPLastVisitRepository.GetDPMandMCForPCP() {
            @Override
            public void GetDPMandMCForPCPOnSuccess(List<DPMandMCForPCPListModel> dpmAndmCListForPCPList) {
                if (dpmAndmCListForPCPList != null && dpmAndmCListForPCPList.size() > 0) {
                    doctorProductList.clear();
                    mcProductModelList.clear();
                    doctorProductListFromAPI = new ArrayList<>(dpmAndmCListForPCPList.get(0).getLstDPMDoctorandProducts());
                    mcProductModelListFromAPI = new ArrayList<>(dpmAndmCListForPCPList.get(0).getLstMarketingDoctorandProducts());

                    if (doctorProductListFromAPI != null) {
                        for (DPMandMCForPCPListModel.lstDPMDoctorandProducts doctorProductList1 : doctorProductListFromAPI) {
                            ProductsListModel productsListModel = new ProductsListModel();
                            productsListModel.setDoctor_Code(doctorProductList1.getCustomer_Code());
                            productsListModel.setDoctor_Region_Code(doctorProductList1.getCustomer_Region_Code());
                            productsListModel.setPriority_Order(doctorProductList1.getProduct_Priority_No());
                            productsListModel.setBrand_Name(doctorProductList1.getBrand_Name());
                            productsListModel.setPriority_Order(doctorProductList1.getProduct_Priority_No());
                            productsListModel.setProduct_Code(doctorProductList1.getProduct_Code());
                            productsListModel.setProduct_Name(doctorProductList1.getProduct_Name());
                            doctorProductList.add(productsListModel);
                        }
                        if (doctorProductList != null && doctorProductList.size() > 0) {
                            setUpDoctorProductRecyclerView();
                        } else {
                            empty_doctorProductText.setVisibility(View.VISIBLE);
                            doctor_products_recyclerView.setVisibility(View.GONE);
                        }
                    }
                    if (mcProductModelListFromAPI != null) {
                        for (DPMandMCForPCPListModel.lstMarketingDoctorandProducts mcProductList : mcProductModelListFromAPI) {
                            MCProductModel mcProductModel = new MCProductModel();
                            mcProductModel.setMC_Code(mcProductList.getMC_Code());
                            mcProductModel.setMC_Name(mcProductList.getMC_Name());
                            mcProductModel.setCustomer_Region_Code(mcProductList.getCustomer_Region_Code());
                            mcProductModel.setBrand_Name(mcProductList.getBrand_Name());
                            mcProductModel.setPriority_Order(mcProductList.getProduct_Priority_No());
                            mcProductModel.setProduct_Code(mcProductList.getProduct_Code());
                            mcProductModel.setProduct_Name(mcProductList.getProduct_Name());
                            mcProductModel.setEffective_From(mcProductList.getMC_Effective_From());
                            mcProductModel.setEffective_To(mcProductList.getMC_Effective_To());
                            mcProductModel.setRef_Type(mcProductList.getRef_Type());
                            mcProductModelList.add(mcProductModel);
                        }
                        if (mcProductModelList != null && mcProductModelList.size() > 0) {
                            setUpMCProductRecyclerView();
                        } else {
                            empty_MCProductText.setVisibility(View.VISIBLE);
                            mcProductsRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    empty_doctorProductText.setVisibility(View.VISIBLE);
                    doctor_products_recyclerView.setVisibility(View.GONE);
                    empty_MCProductText.setVisibility(View.VISIBLE);
                    mcProductsRecyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void GetDPMandMCForPCPOnFailure(String message) {

            }
        });
        DPMDoctorDetailsModel dpmDoctorDetailsModel = new DPMDoctorDetailsModel();
        dpmDoctorDetailsModel.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        dpmDoctorDetailsModel.setCustomer_Code(customer.getCustomer_Code());
        dpmDoctorDetailsModel.setSelected_Region_Code(regCode + ",");
        pcpLastVisitRepository.getDPMandMCForPCP(dpmDoctorDetailsModel);
    }

    /**
     * Loads the users mapped under the given region. Labels are "Name(Region)" when both are
     * present, "VACANT (Region)" when the name is null, and otherwise the name alone; the OK
     * handler matches the selected label against these same three forms.
     */
    private void getMappingForDetailsFromAPI(String regCode) {
        dpmRepository = new DPMRepository(this);
        dpmRepository.SetGetMappingForDataListener(new DPMRepository.GetDPMMappingForDataAPIListenerCB() {
            @Override
            public void getMappingForSuccessCB(List<DPMMappingForModel> dpmMappingForModels) {
                if (dpmMappingForModels.size() > 0) {
                    lstMappingFor = new ArrayList<>(dpmMappingForModels);
                    lstMappingForName.add("Select");
                    if (lstMappingFor != null) {
                        for (DPMMappingForModel dpmMappingForModel : dpmMappingForModels) {
                            List<DPMMappingForModel.lstChildUserstoParentlevel> lstChildUserstoParentlevelList = dpmMappingForModel.getLstChildUserstoParentlevel();
                            for (DPMMappingForModel.lstChildUserstoParentlevel lstChildUserstoParentlevel : lstChildUserstoParentlevelList) {
                                if (!TextUtils.isEmpty(lstChildUserstoParentlevel.getUser_Name()) && !TextUtils.isEmpty(lstChildUserstoParentlevel.getRegion_Name())) {
                                    lstMappingForName.add(lstChildUserstoParentlevel.getUser_Name() + "(" + lstChildUserstoParentlevel.getRegion_Name() + ")");
                                } else if (lstChildUserstoParentlevel.getUser_Name() == null) {
                                    lstMappingForName.add("VACANT" + " " + "(" + lstChildUserstoParentlevel.getRegion_Name() + ")");
                                } else {
                                    lstMappingForName.add(lstChildUserstoParentlevel.getUser_Name());
                                }
                            }
                        }
                    }
                    ArrayAdapter<String> dpm_mapping_for_adapter = new ArrayAdapter<String>(ViewDoctorActivityForPCP.this, android.R.layout.simple_spinner_item, lstMappingForName);
                    dpm_mapping_for_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    regType_spinner.setAdapter(dpm_mapping_for_adapter);
                }

            }

            @Override
            public void getMappingForFailureCB(String errorMessage) {
            }
        });

        dpmRepository.getDPMMappedForFromAPI(regCode);

    }

    /**
     * Returns a new list of the flagged doctors in picker order. It is never null and is empty
     * when the picker list is empty or nothing is flagged.
     */
    private List<Customer> setGroupEdetailingList() {
        List<Customer> lstGroupEDetailingSelectedDoctors = new ArrayList<>();
        if (lstGroupEDetailingDoctors != null && lstGroupEDetailingDoctors.size() > 0) {
            for (Customer customer : lstGroupEDetailingDoctors) {

                if (customer.isFlag()) {
                    lstGroupEDetailingSelectedDoctors.add(customer);
                }
            }
        }
        return lstGroupEDetailingSelectedDoctors;
    }
}
