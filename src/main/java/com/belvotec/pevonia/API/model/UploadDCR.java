/*
 * Bundles the records of one report as separate typed lists plus an integer checksum, with no
 * logic beyond storing and handing them back. The constructor gives every list an empty ArrayList,
 * so a new instance has no null list until a setter passes one in. Getters return the stored list
 * itself, not a copy. Callers fill a section either by adding to what a getter returns or by
 * swapping in a whole list through its setter. Several element types are reused across lists, so
 * the list a record sits in, not its type, tells which section it belongs to.
 */
package com.belvotec.pevonia.API.model;

import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DCRChemistDayAttachment;
import com.belvotec.pevonia.models.DCRChemistDayDetailedProduct;
import com.belvotec.pevonia.models.DCRChemistDayFollowUp;
import com.belvotec.pevonia.models.DCRChemistDayRCPACompetitor;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRFollowUp;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.models.OrderHeader;

import java.util.ArrayList;

/**
 * No code here relates entries across lists or checks their sizes against each other; any link
 * between a header and its detail records has to be carried inside the records themselves.
 */
public class UploadDCR {
    /**
     * Starts at Java's default 0 and changes only through setChecksum; nothing here derives it
     * from the lists, so it keeps whatever the caller last set even if the lists are changed
     * afterwards.
     */
    private int checksum;
    /**
     * Like the other private lists, reachable only through its getter and setter, both of which
     * work on the same list object.
     */
    private java.util.List<DCRHeader> lstDCRMasterStaging;
    private java.util.List<DCRAccompanist> lstDCRAccompanistModel;
    private java.util.List<DCRTravelledPlaces> lstTravelledPlaces;
    /**
     * DCRDoctorVisit is also the element type of lstAttendanceDoctorDetails, so the compiler will
     * not catch a visit added to the wrong one of the two lists.
     */
    private java.util.List<DCRDoctorVisit> lstDCRVisitStaging;
    private java.util.List<DCRRCPADetails> lstRCPAStaging;
    /**
     * One of three DCRSampleProducts lists, next to lstSamplePromotionsStaging and
     * lstAttendaceSamplesDetails; each is a separate ArrayList, so a record added to one never
     * appears in the others.
     */
    private java.util.List<DCRSampleProducts> lstSampleProductsStaging;
    private java.util.List<DCRDetailedProducts> lstDetailedStaging;
    private java.util.List<CompetitorProducts> lstCompetitorDetails;
    private java.util.List<DCRChemistVisit> lstChemistStaging;
    private java.util.List<DCRStockiest> lstStockiestStaging;
    private java.util.List<DCRExpense> lstExpenseStaging;
    /**
     * Shares the element type DCRDoctorAccompanist with lstChemistAccompStaging; only the choice
     * of list separates doctor-call accompanists from chemist ones.
     */
    private java.util.List<DCRDoctorAccompanist> lstAccompStaging;
    /**
     * Exposed through getDcrDoctorVisitAttachment and setDcrDoctorVisitAttachment, whose names do
     * not match this field, so search for those names when tracing where the list is read or
     * filled.
     */
    private java.util.List<DCRDoctorVisitAttachment> lstAttachmentStaging;
    /**
     * Likewise reached only through getDcrFollowUp and setDcrFollowUp rather than accessors named
     * after the field.
     */
    private java.util.List<DCRFollowUp> lstFollowupsStaging;
    private java.util.List<OrderHeader> lstOrderHeader;
    private java.util.List<OrderDetails> lstOrderDetails;
    /**
     * Same element type as lstDCRAccompanistModel but its own list; the constructor creates the
     * two independently, so they never share entries.
     */
    private java.util.List<DCRAccompanist> lstDCRInheritanceAccompanist;
    /**
     * GeoLocationModel and DCRTimeSheet are not imported, so they resolve to types in this same
     * package.
     */
    private java.util.List<GeoLocationModel> lstLocationDeviceInfo;
    private java.util.List<DCRDoctorAccompanist> lstChemistAccompStaging;
    private java.util.List<DCRChemistDayFollowUp> lstchemistFollowupstaging;
    private java.util.List<DCRSampleProducts> lstSamplePromotionsStaging;
    private java.util.List<DCRChemsitDayRCPAOwn> lstChemistRCPAOwnProductsStaging;
    private java.util.List<DCRChemistDayRCPACompetitor> lstChemistRCPACompetitorProductStaging;
    private java.util.List<DCRChemistDayDetailedProduct> lstDCRChemistDetailedStagging;
    private java.util.List<DCRChemistDayAttachment> lstChemistAttachmentStaging;
    private java.util.List<DCRDoctorVisit> lstAttendanceDoctorDetails;
    private java.util.List<DCRSampleProducts> lstAttendaceSamplesDetails;
    private java.util.List<DCRTimeSheet> lstTimeSheetActivityStaging;
    /**
     * This field and the five below it are public, so besides their accessors callers can read or
     * reassign them directly, bypassing the setter.
     */
    public java.util.List<DCRActivityModel> lstDCRCallActivity;
    public java.util.List<DCRActivityModel> lstDCRMCActivity;

    /**
     * Together with the two DCR activity lists above, five lists hold DCRActivityModel entries;
     * the list chosen decides whether an activity counts as a call, MC or attendance entry.
     */
    public java.util.List<DCRActivityModel> lstAttendancecallactivity;
    public java.util.List<DCRActivityModel> lstAttendanceMCactivity;
    public java.util.List<DCRActivityModel> lstAttendanceCMEproducts;
    public java.util.List<DCRLeaveMaster> lstLeaveAttachments;

    public java.util.List<CompetitorProducts> getLstCompetitorDetails() {
        return lstCompetitorDetails;
    }

    public void setLstCompetitorDetails(java.util.List<CompetitorProducts> lstCompetitorDetails) {
        this.lstCompetitorDetails = lstCompetitorDetails;
    }

    public java.util.List<DCRAccompanist> getLstDCRInheritanceAccompanist() {
        return lstDCRInheritanceAccompanist;
    }

    public void setLstDCRInheritanceAccompanist(java.util.List<DCRAccompanist> lstDCRInheritanceAccompanist) {
        this.lstDCRInheritanceAccompanist = lstDCRInheritanceAccompanist;
    }

    public java.util.List<GeoLocationModel> getLstLocationDeviceInfo() {
        return lstLocationDeviceInfo;
    }

    public void setLstLocationDeviceInfo(java.util.List<GeoLocationModel> lstLocationDeviceInfo) {
        this.lstLocationDeviceInfo = lstLocationDeviceInfo;
    }

    public java.util.List<DCRDoctorAccompanist> getLstChemistAccompStaging() {
        return lstChemistAccompStaging;
    }

    public void setLstChemistAccompStaging(java.util.List<DCRDoctorAccompanist> lstChemistAccompStaging) {
        this.lstChemistAccompStaging = lstChemistAccompStaging;
    }

    public java.util.List<DCRChemistDayFollowUp> getLstchemistFollowupstaging() {
        return lstchemistFollowupstaging;
    }

    public void setLstchemistFollowupstaging(java.util.List<DCRChemistDayFollowUp> lstchemistFollowupstaging) {
        this.lstchemistFollowupstaging = lstchemistFollowupstaging;
    }

    public java.util.List<DCRSampleProducts> getLstSamplePromotionsStaging() {
        return lstSamplePromotionsStaging;
    }

    public void setLstSamplePromotionsStaging(java.util.List<DCRSampleProducts> lstSamplePromotionsStaging) {
        this.lstSamplePromotionsStaging = lstSamplePromotionsStaging;
    }

    public java.util.List<DCRChemsitDayRCPAOwn> getLstChemistRCPAOwnProductsStaging() {
        return lstChemistRCPAOwnProductsStaging;
    }

    public void setLstChemistRCPAOwnProductsStaging(java.util.List<DCRChemsitDayRCPAOwn> lstChemistRCPAOwnProductsStaging) {
        this.lstChemistRCPAOwnProductsStaging = lstChemistRCPAOwnProductsStaging;
    }

    public java.util.List<DCRChemistDayRCPACompetitor> getLstChemistRCPACompetitorProductStaging() {
        return lstChemistRCPACompetitorProductStaging;
    }

    public void setLstChemistRCPACompetitorProductStaging(java.util.List<DCRChemistDayRCPACompetitor> lstChemistRCPACompetitorProductStaging) {
        this.lstChemistRCPACompetitorProductStaging = lstChemistRCPACompetitorProductStaging;
    }

    public java.util.List<DCRChemistDayDetailedProduct> getLstDCRChemistDetailedStagging() {
        return lstDCRChemistDetailedStagging;
    }

    public void setLstDCRChemistDetailedStagging(java.util.List<DCRChemistDayDetailedProduct> lstDCRChemistDetailedStagging) {
        this.lstDCRChemistDetailedStagging = lstDCRChemistDetailedStagging;
    }

    public java.util.List<DCRDoctorVisit> getLstAttendanceDoctorDetails() {
        return lstAttendanceDoctorDetails;
    }

    public void setLstAttendanceDoctorDetails(java.util.List<DCRDoctorVisit> lstAttendanceDoctorDetails) {
        this.lstAttendanceDoctorDetails = lstAttendanceDoctorDetails;
    }

    public java.util.List<DCRSampleProducts> getLstAttendaceSamplesDetails() {
        return lstAttendaceSamplesDetails;
    }

    public void setLstAttendaceSamplesDetails(java.util.List<DCRSampleProducts> lstAttendaceSamplesDetails) {
        this.lstAttendaceSamplesDetails = lstAttendaceSamplesDetails;
    }

    public java.util.List<DCRChemistDayAttachment> getLstChemistAttachmentStaging() {
        return lstChemistAttachmentStaging;
    }

    public void setLstChemistAttachmentStaging(java.util.List<DCRChemistDayAttachment> lstChemistAttachmentStaging) {
        this.lstChemistAttachmentStaging = lstChemistAttachmentStaging;
    }

    /**
     * Returns the live lstAttachmentStaging list, so adding to the result changes this object.
     */
    public java.util.List<DCRDoctorVisitAttachment> getDcrDoctorVisitAttachment() {
        return lstAttachmentStaging;
    }

    /**
     * Stores the caller's reference as is; passing null leaves the field null, and later callers
     * of the getter then receive null instead of an empty list.
     */
    public void setDcrDoctorVisitAttachment(java.util.List<DCRDoctorVisitAttachment> lstAttachmentStaging) {
        this.lstAttachmentStaging = lstAttachmentStaging;
    }

    /**
     * Returns the live lstFollowupsStaging list, empty unless records were added or a list was
     * set.
     */
    public java.util.List<DCRFollowUp> getDcrFollowUp() {

        return lstFollowupsStaging;
    }

    public void setDcrFollowUp(java.util.List<DCRFollowUp> lstFollowupsStaging) {
        this.lstFollowupsStaging = lstFollowupsStaging;
    }

    /**
     * Order headers and order details are kept in two unrelated lists; any pairing between them
     * lives in the records, not here.
     */
    public java.util.List<OrderHeader> getLstOrderHeader() {
        return lstOrderHeader;
    }

    public void setLstOrderHeader(java.util.List<OrderHeader> lstOrderHeader) {
        this.lstOrderHeader = lstOrderHeader;
    }

    public java.util.List<OrderDetails> getLstOrderDetails() {
        return lstOrderDetails;
    }

    public void setLstOrderDetails(java.util.List<OrderDetails> lstOrderDetails) {
        this.lstOrderDetails = lstOrderDetails;
    }

    public java.util.List<DCRTimeSheet> getLstTimeSheetActivityStaging() {
        return lstTimeSheetActivityStaging;
    }

    public void setLstTimeSheetActivityStaging(java.util.List<DCRTimeSheet> lstTimeSheetActivityStaging) {
        this.lstTimeSheetActivityStaging = lstTimeSheetActivityStaging;
    }

    public java.util.List<DCRDoctorAccompanist> getLstAccompStaging() {
        return lstAccompStaging;
    }

    public void setLstAccompStaging(java.util.List<DCRDoctorAccompanist> lstAccompStaging) {
        this.lstAccompStaging = lstAccompStaging;
    }

    /**
     * Creates an empty ArrayList for each of the 34 list fields, private and public alike, so a
     * fresh instance can be filled with add calls straight away; checksum is not touched and stays
     * 0.
     */
    public UploadDCR() {
        lstDCRMasterStaging = new ArrayList<>();
        lstDCRAccompanistModel = new ArrayList<>();
        lstTravelledPlaces = new ArrayList<>();
        lstDCRVisitStaging=new ArrayList<>();
        lstRCPAStaging=new ArrayList<>();
        lstSampleProductsStaging=new ArrayList<>();
        lstDetailedStaging=new ArrayList<>();
        lstCompetitorDetails=new ArrayList<>();
        lstChemistStaging=new ArrayList<>();
        lstStockiestStaging=new ArrayList<>();
        lstExpenseStaging=new ArrayList<>();
        lstAccompStaging=new ArrayList<>();
        lstAttachmentStaging=new ArrayList<>();
        lstFollowupsStaging = new ArrayList<>();
        lstOrderHeader = new ArrayList<>();
        lstOrderDetails = new ArrayList<>();
        lstTimeSheetActivityStaging = new ArrayList<>();
        lstDCRCallActivity = new ArrayList<>();
        lstDCRMCActivity = new ArrayList<>();
        lstDCRInheritanceAccompanist = new ArrayList<>();
        lstLocationDeviceInfo = new ArrayList<>();
        lstChemistAccompStaging = new ArrayList<>();
        lstchemistFollowupstaging = new ArrayList<>();
        lstSamplePromotionsStaging = new ArrayList<>();
        lstChemistRCPAOwnProductsStaging = new ArrayList<>();
        lstChemistRCPACompetitorProductStaging = new ArrayList<>();
        lstDCRChemistDetailedStagging = new ArrayList<>();
        lstChemistAttachmentStaging = new ArrayList<>();
        lstAttendanceDoctorDetails = new ArrayList<>();
        lstAttendaceSamplesDetails = new ArrayList<>();
        lstAttendancecallactivity = new ArrayList<>();
        lstAttendanceMCactivity = new ArrayList<>();
        lstAttendanceCMEproducts = new ArrayList<>();
        // Assigned last; a new list field needs its own line in this constructor, otherwise it
        // starts as null while every other list starts empty.
        lstLeaveAttachments = new ArrayList<>();

    }

    /**
     * Returns the value last given to setChecksum, or 0 if it was never set.
     */
    public int getChecksum() {
        return checksum;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    /**
     * Returns the live header list; callers that add headers through this reference change this
     * instance directly.
     */
    public java.util.List<DCRHeader> getLstDCRMasterStaging() {
        return lstDCRMasterStaging;
    }

    /**
     * Keeps the caller's list object itself, so changes the caller later makes to that list are
     * also seen through this instance.
     */
    public void setLstDCRMasterStaging(java.util.List<DCRHeader> lstDCRMasterStaging) {
        this.lstDCRMasterStaging = lstDCRMasterStaging;
    }

    public java.util.List<DCRAccompanist> getLstDCRAccompanistModel() {
        return lstDCRAccompanistModel;
    }

    public void setLstDCRAccompanistModel(java.util.List<DCRAccompanist> lstDCRAccompanistModel) {
        this.lstDCRAccompanistModel = lstDCRAccompanistModel;
    }

    public java.util.List<DCRTravelledPlaces> getLstTravelledPlaces() {
        return lstTravelledPlaces;
    }

    public void setLstTravelledPlaces(java.util.List<DCRTravelledPlaces> lstTravelledPlaces) {
        this.lstTravelledPlaces = lstTravelledPlaces;
    }

    public java.util.List<DCRDoctorVisit> getLstDCRVisitStaging() {
        return lstDCRVisitStaging;
    }

    public void setLstDCRVisitStaging(java.util.List<DCRDoctorVisit> lstDCRVisitStaging) {
        this.lstDCRVisitStaging = lstDCRVisitStaging;
    }

    public java.util.List<DCRRCPADetails> getLstRCPAStaging() {
        return lstRCPAStaging;
    }

    public void setLstRCPAStaging(java.util.List<DCRRCPADetails> lstRCPAStaging) {
        this.lstRCPAStaging = lstRCPAStaging;
    }

    public java.util.List<DCRSampleProducts> getLstSampleProductsStaging() {
        return lstSampleProductsStaging;
    }

    public void setLstSampleProductsStaging(java.util.List<DCRSampleProducts> lstSampleProductsStaging) {
        this.lstSampleProductsStaging = lstSampleProductsStaging;
    }

    public java.util.List<DCRDetailedProducts> getLstDetailedStaging() {
        return lstDetailedStaging;
    }

    public void setLstDetailedStaging(java.util.List<DCRDetailedProducts> lstDetailedStaging) {
        this.lstDetailedStaging = lstDetailedStaging;
    }

    public java.util.List<DCRChemistVisit> getLstChemistStaging() {
        return lstChemistStaging;
    }

    public void setLstChemistStaging(java.util.List<DCRChemistVisit> lstChemistStaging) {
        this.lstChemistStaging = lstChemistStaging;
    }

    public java.util.List<DCRStockiest> getLstStockiestStaging() {
        return lstStockiestStaging;
    }

    public void setLstStockiestStaging(java.util.List<DCRStockiest> lstStockiestStaging) {
        this.lstStockiestStaging = lstStockiestStaging;
    }

    public java.util.List<DCRExpense> getLstExpenseStaging() {
        return lstExpenseStaging;
    }

    public void setLstExpenseStaging(java.util.List<DCRExpense> lstExpenseStaging) {
        this.lstExpenseStaging = lstExpenseStaging;
    }

    /**
     * Accessors for a public field; the same list can equally be read or replaced through the
     * field without passing through here.
     */
    public java.util.List<DCRActivityModel> getLstAttendanceCMEproducts() {
        return lstAttendanceCMEproducts;
    }

    public void setLstAttendanceCMEproducts(java.util.List<DCRActivityModel> lstAttendanceCMEproducts) {
        this.lstAttendanceCMEproducts = lstAttendanceCMEproducts;
    }

    /**
     * Returns the live leave list, which holds DCRLeaveMaster entries despite the field name
     * mentioning attachments.
     */
    public java.util.List<DCRLeaveMaster> getLstLeaveAttachments() {
        return lstLeaveAttachments;
    }

    public void setLstLeaveAttachments(java.util.List<DCRLeaveMaster> lstLeaveAttachments) {
        this.lstLeaveAttachments = lstLeaveAttachments;
    }

    /**
     * Reads the public lstDCRMCActivity field; the getter and direct field access always see the
     * same list object.
     */
    public java.util.List<DCRActivityModel> getLstDCRMCActivity() {
        return lstDCRMCActivity;
    }

    public void setLstDCRMCActivity(java.util.List<DCRActivityModel> lstDCRMCActivity) {
        this.lstDCRMCActivity = lstDCRMCActivity;
    }

    public java.util.List<DCRActivityModel> getLstDCRCallActivity() {
        return lstDCRCallActivity;
    }

    /**
     * Replacing this list through the setter or by assigning the public field has the same effect,
     * since neither path copies.
     */
    public void setLstDCRCallActivity(java.util.List<DCRActivityModel> lstDCRCallActivity) {
        this.lstDCRCallActivity = lstDCRCallActivity;
    }

    public java.util.List<DCRActivityModel> getLstAttendancecallactivity() {
        return lstAttendancecallactivity;
    }

    public void setLstAttendancecallactivity(java.util.List<DCRActivityModel> lstAttendancecallactivity) {
        this.lstAttendancecallactivity = lstAttendancecallactivity;
    }

    public java.util.List<DCRActivityModel> getLstAttendanceMCactivity() {
        return lstAttendanceMCactivity;
    }

    public void setLstAttendanceMCactivity(java.util.List<DCRActivityModel> lstAttendanceMCactivity) {
        this.lstAttendanceMCactivity = lstAttendanceMCactivity;
    }
}
