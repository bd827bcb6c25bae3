/*
 * Checks the routes (SFC legs) entered for a tour plan against the current user's privilege
 * settings and the stored SFC master data, and can add a return leg to a one-leg route. The
 * constructor loads the privilege strings and the current TP header; every later check reads them.
 * validate() runs the checks in a fixed order and returns the code of the first one that fails.
 * Several checks also look up stored SFC, tour-plan and accompanist records through repository
 * callbacks, and read the results from fields or lists that those callbacks fill.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.SFC;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.utils.PrivilegeHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class TPSFCValidtion {
    private Context context;
    /**
     * Comma-separated category lists read from privileges; GetPrivilegeValues replaces a null
     * value with "", so later isEmpty and split calls get a non-null string.
     */
    private String sfcValidationPrivValue, intermediatePrivValue, circleRouteApplicableCatgeoryPrivValue;
    private List<TPSFC> tpsfcList;
    private String intermediateRoutePrivilege;
    private String circularRoutePrivilege;
    private int TPId;
    int TPEntryId;
    /**
     * Set only by the success callback in CheckHQCategory and never reset, so a count from an
     * earlier call stays until a later callback overwrites it.
     */
    int tpTravelledPlacesCount = 0;
    TourPlannerRepository mTourPlannerRepository;
    boolean ifCircularRouteApplicable = false;

    /**
     * The repository must be created before getTPHeaderDetails, which uses it to load tpHeader;
     * the privilege strings and the header are both needed by every applicability check.
     */
    public TPSFCValidtion(List<TPSFC> tpsfcList, Context context, int TPId) {
        this.tpsfcList = tpsfcList;
        this.context = context;
        this.TPId = TPId;
        mTourPlannerRepository = new TourPlannerRepository(context);
        GetPrivilegeValues();
        getTPHeaderDetails();
    }

    private TPHeader tpHeader;

    /**
     * Checks run in this order and the first failure decides the result: -5 duplicate leg, -1 HQ
     * leg count, -2 SFC mismatch, -3 broken chain, -6 SFC date check; 1 means every check passed.
     */
    public int validate() {
        if (!SFCDuplicateValidation())
            return -5;

        if (!CheckHQCategory()) // HQ category cannot have more than one record
            return -1;

        if (!ValidateSFCValid())
            return -2;

        if (!IntermediateValidation()) // Intermediate Validation
            return -3;

        if (!checkSelectedSFCExpiredOrNot()) // Check Selected SFC Expired or Not
            return -6;

        return 1;
    }

    /**
     * Runs only when intermediate validation applies to the header category. Each leg is compared
     * with every leg, itself included, so its own match gives a count of 1 and a second match
     * fails. Example: [A→B, B→C, a→b] fails on the first leg, because A→B and a→b match
     * case-insensitively. A leg with a null from or to place is never counted.
     */
    public boolean SFCDuplicateValidation() {
        if (intermediateValidationApplicable()) {
            if (tpsfcList != null && tpsfcList.size() > 0) {
                for (TPSFC entity : tpsfcList) {
                    String fromPlace = entity.getFrom_Place();
                    String toPlace = entity.getTo_Place();
                    int count = 0;
                    // Same from/to pair appearing more than once is a duplicate
                    for (TPSFC other : tpsfcList) {
                        if (fromPlace != null && fromPlace.equalsIgnoreCase(other.getFrom_Place())
                                && toPlace != null && toPlace.equalsIgnoreCase(other.getTo_Place())) {
                            count++;
                            if (count > 1)
                                return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The str argument picks the field to compare: "fromPlace" counts legs whose from place equals
     * place, and "toPlace" counts matching to places, both ignoring case. Any other str gives 0.
     * Example: legs [A→B, A→C] with "fromPlace" and "a" give 2.
     */
    static int findFrequency(List<TPSFC> list, String str, String place) {

        int count = 0;
        for (TPSFC tpsfc : list) {
            if ("fromPlace".equalsIgnoreCase(str) && tpsfc.getFrom_Place().equalsIgnoreCase(place)) {
                count++;
            } else if ("toPlace".equalsIgnoreCase(str) && tpsfc.getTo_Place().equalsIgnoreCase(place)) {
                count++;
            }
        }
        return count;
    }

    public void GetPrivilegeValues() {
        PrivilegeHelper privilegeHelper = new PrivilegeHelper(context);
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
        sfcValidationPrivValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_VALIDATION.name());
        if(sfcValidationPrivValue==null)
            sfcValidationPrivValue ="";
        intermediatePrivValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.INTERMEDIATE_PLACES.name());
        if(intermediatePrivValue==null)
            intermediatePrivValue ="";

        circleRouteApplicableCatgeoryPrivValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CIRCLE_ROUTE_APPLICABLE_CATEGORY.name());
        if(circleRouteApplicableCatgeoryPrivValue==null)
            circleRouteApplicableCatgeoryPrivValue ="";

        Log.d("sfcValidationPriValue->", "" + sfcValidationPrivValue);
        Log.d("intermediatePrivValue->", "" + intermediatePrivValue);
        Log.d("circleRouteApplic", "" + circleRouteApplicableCatgeoryPrivValue);
    }

    /**
     * Only a list with exactly one leg is changed: a reversed copy is appended, keeping the travel
     * mode, fare code, category, version, TP id and region code. [A→B] becomes [A→B, B→A]. The
     * same list object is changed and returned; empty, null or longer lists come back as they are.
     */
    public List<TPSFC> GenerateAutomaticCircleRoute(List<TPSFC> tpsfcList){
        if (tpsfcList != null && tpsfcList.size() > 0) {
            if (tpsfcList.size() == 1){
            String from_Place = tpsfcList.get(0).getFrom_Place();
            String to_Place = tpsfcList.get(0).getTo_Place();
            String travel_Mode = tpsfcList.get(0).getTravel_Mode();
            String distance_Fare_Code = tpsfcList.get(0).getDistance_Fare_Code();
            String sfc_Category_Name = tpsfcList.get(0).getSFC_Category_Name();
            int sfc_Version = tpsfcList.get(0).getSFC_Version();
            int tp_Id = tpsfcList.get(0).getTP_Id();
            String sfc_Region_Code = tpsfcList.get(0).getSFC_Region_Code();

            TPSFC tpsfc2 = new TPSFC();
            tpsfc2.setFrom_Place(to_Place);
            tpsfc2.setTo_Place(from_Place);
            tpsfc2.setTravel_Mode(travel_Mode);
            tpsfc2.setDistance_Fare_Code(distance_Fare_Code);
            tpsfc2.setSFC_Category_Name(sfc_Category_Name);
            tpsfc2.setSFC_Version(sfc_Version);
            tpsfc2.setTP_Id(tp_Id);
            tpsfc2.setSFC_Region_Code(sfc_Region_Code);
            tpsfcList.add(tpsfc2);
            }
        }
        return tpsfcList;
    }
    public void getTPHeaderDetails() {
        tpHeader = mTourPlannerRepository.getCurrentTPObj(context);
    }

    /**
     * Runs only when SFC validation applies. A leg with a fare code passes if the stored SFC is
     * missing, or if it matches the same direction, or the reverse direction with the same travel
     * mode. By Java's && over || precedence, the same-direction match ignores the travel mode.
     * Example: stored A→B by bus accepts A→B by train, and B→A only by bus. The first failing leg
     * returns false.
     */
    public boolean ValidateSFCValid() {
        if (sfcValidationApplicable()) {
            for (TPSFC tpsfc : tpsfcList) {
                String distanceFareCode = tpsfc.getDistance_Fare_Code();

                int sfc_Version = tpsfc.getSFC_Version();
                String from_Place = tpsfc.getFrom_Place();
                String to_Place = tpsfc.getTo_Place();
                String travel_Mode = tpsfc.getTravel_Mode();

                if (!TextUtils.isEmpty(distanceFareCode)) {
                    SFC sfc = GetSFCDetailsBasedOnDFCCode(distanceFareCode, sfc_Version,"");

                    if (sfc != null) {
                        if (!((from_Place.equalsIgnoreCase(sfc.getFrom_Place()) && to_Place.equalsIgnoreCase(sfc.getTo_Place())) ||
                                (from_Place.equalsIgnoreCase(sfc.getTo_Place()) && to_Place.equalsIgnoreCase(sfc.getFrom_Place()) && travel_Mode.equalsIgnoreCase(sfc.getTravel_Mode())))) {
                            return false;
                        }
                    }
                } else {
                    PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
                    String SFC_CATEGORY_DONT_CHECK = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_CATEGORY_DONT_CHECK.name());
                    if (!TextUtils.isEmpty(SFC_CATEGORY_DONT_CHECK) && SFC_CATEGORY_DONT_CHECK.contains("TP")) {
                        SFCRepository sfcRepository = new SFCRepository(context);
                        boolean isExist = sfcRepository.checkEnteredPlaceToMaterSFC(from_Place, to_Place, travel_Mode, tpHeader.getTP_Date(),getRegionCodes());
                        if (!isExist) return false;
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Registers a callback and then asks for the accompanists of TPId. The success callback adds
     * their region codes only when the accompanist SFC privilege includes "SFC". The list returned
     * holds whatever the callback added by the time the request call returns, and it is empty
     * otherwise.
     */
    private List<String> getRegionCodes() {
        List<String> lstRegions = new ArrayList<>();
        mTourPlannerRepository.SetTPAccompanistCB(new TourPlannerRepository.GetTPAccompanistCB() {
            @Override
            public void GetTPAccompanistSuccessCB(List<TPAccompanist> lstTPAccompanist) {
                if (showAccSFCValidation()) {
                    for (TPAccompanist tpAccompanist : lstTPAccompanist) {
                        lstRegions.add(tpAccompanist.getAcc_Region_Code());
                    }
                }
            }

            @Override
            public void GetTPAccompanistFailureCB(String message) {
            }
        });

        mTourPlannerRepository.getTPAccompanistDetailsBasedOnTPId(TPId);

        return lstRegions;
    }

    /**
     * The privilege is split on commas with no trimming, so "SFC" matches in any letter case, but
     * " SFC" with a leading space does not.
     */
    public boolean showAccSFCValidation() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
        String showaccData = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
        if(!TextUtils.isEmpty(showaccData)){
            String[] categorySplit = showaccData.split(",");
            for (String category : categorySplit) {
                if ("SFC".equalsIgnoreCase(category)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passes the region code straight to the repository; the calling code in this class always
     * passes "".
     */
    public SFC GetSFCDetailsBasedOnDFCCode(String distanceFareCode, int sfc_Version,String regionCode) {
        SFCRepository sfcRepository = new SFCRepository(context);
        SFC sfc = sfcRepository.getSFCDetailsForGivenDFCCode(distanceFareCode, sfc_Version,regionCode);
        if (sfc != null) {
            Log.d("GetSFC-SFC", "" + sfc.getFrom_Place());
        }
        return sfc;
    }

    /**
     * Applies only to HQ headers. It counts the legs stored for TPId, not tpsfcList, through a
     * callback on a new repository instance. The check passes while the count is 0 or 1.
     */
    public boolean CheckHQCategory() {
        if (tpHeader != null && tpHeader.getCategory_Name() != null) {
            if (tpHeader.getCategory_Name().equalsIgnoreCase("HQ")) {
                TourPlannerRepository mTPRepository = new TourPlannerRepository(context);
                mTPRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
                    @Override
                    public void GetTpSFCSuccessCB(List<TPSFC> tpSFCS) {
                        if (tpSFCS != null && tpSFCS.size() > 0) {
                            tpTravelledPlacesCount = tpSFCS.size();
                        }
                    }

                    @Override
                    public void GetTpSFCFailureCB(String message) {

                    }
                });
                mTPRepository.getTPSFCDetailsBasedOnTPId(TPId);
                // Read right after the request call, so the decision uses whatever value the
                // success callback has stored in the field by then, or the value left from an
                // earlier call.
                if (tpTravelledPlacesCount > 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Legs must form a chain: each leg's from place must equal the previous leg's to place,
     * ignoring case. A→B, B→C passes; A→B, C→D fails at the second leg. An empty or one-leg list
     * passes.
     */
    public boolean IntermediateValidation() {
        if (intermediateValidationApplicable()) {
            String intermediateToPlace = "";
            for (int i = 0; i <= tpsfcList.size() - 1; i++) {
                if (i == 0) {
                    intermediateToPlace = tpsfcList.get(i).getTo_Place();
                } else {
                    if (intermediateToPlace.equalsIgnoreCase(tpsfcList.get(i).getFrom_Place())) {
                        intermediateToPlace = tpsfcList.get(i).getTo_Place();
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // Check Category Validation allowed or not
   public boolean sfcValidationApplicable() {
        // True only when the header category appears in the SFC_VALIDATION list. Entries are
        // compared whole and without trimming, so "HQ,EX" matches "ex" but "HQ, EX" does not.
        if (tpHeader != null && tpHeader.getCategory_Name() != null) {
            if (!TextUtils.isEmpty(sfcValidationPrivValue)) {
                String[] categorySplit = sfcValidationPrivValue.split(",");
                for (String category : categorySplit) {
                    if (category.equalsIgnoreCase(tpHeader.getCategory_Name())) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    // Check Category Validation allowed or not
   public boolean intermediateValidationApplicable() {
        // HQ is always excluded, even when it appears in the INTERMEDIATE_PLACES list.
        if (tpHeader != null && tpHeader.getCategory_Name() != null) {
            if (tpHeader.getCategory_Name().equalsIgnoreCase("HQ")) {
                return false;
            } else {
                if (!TextUtils.isEmpty(intermediatePrivValue)) {
                    String[] categorySplit = intermediatePrivValue.split(",");
                    for (String category : categorySplit) {
                        if (category.equalsIgnoreCase(tpHeader.getCategory_Name())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // Check Category Validation allowed or not
    public boolean intermediateAndCircleRouteValidationApplicable() {
        // True only for a non-HQ category that appears in all three lists: circle route, SFC
        // validation and intermediate places. Example: category EX with lists "EX", "EX,OS" and
        // "EX" gives true; if EX is dropped from any one list, the result is false.
        if (tpHeader != null && tpHeader.getCategory_Name() != null) {
            if (tpHeader.getCategory_Name().equalsIgnoreCase("HQ")) {
                return false;
            } else {
                boolean isCR=false;
                if (!TextUtils.isEmpty(circleRouteApplicableCatgeoryPrivValue)) {
                    if(sfcValidationApplicable()) {
                        String[] categorySplit = circleRouteApplicableCatgeoryPrivValue.split(",");
                        for (String category : categorySplit) {
                            if (category.equalsIgnoreCase(tpHeader.getCategory_Name())) {
                                isCR = true;
                            }
                        }
                    }
                }
                if (isCR){
                    if (intermediateValidationApplicable())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces the header loaded in the constructor; every later applicability check then reads
     * this header's category.
     */
    public void setDCRHeader(TPHeader tpHeader) {
        this.tpHeader = tpHeader;
    }

    /**
     * ifCircularRouteApplicable is cleared at the start of each call. Calling this method
     * reloads sfcValidationPrivValue from privileges.
     */
    public boolean checkIfCircularRouteApplicable() {
        ifCircularRouteApplicable = false;
        // HQ gives false, and so does a category for which
        // intermediateAndCircleRouteValidationApplicable is true. A true result therefore needs
        // the category in both the SFC_VALIDATION and circle-route lists while that method is
        // false, for example when it is missing from the intermediate list.
        if (tpHeader != null && tpHeader.getCategory_Name() != null) {
            if (tpHeader.getCategory_Name().equalsIgnoreCase("HQ")  ) {
                return false;
            }
            if (intermediateAndCircleRouteValidationApplicable()) {
                return false;
            }
            PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
            sfcValidationPrivValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_VALIDATION.name());
            if (sfcValidationPrivValue == null) {
                sfcValidationPrivValue = "";
            }
            intermediateRoutePrivilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.INTERMEDIATE_PLACES.name());
            if (intermediateRoutePrivilege == null) {
                intermediateRoutePrivilege = "";
            }
            circularRoutePrivilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CIRCLE_ROUTE_APPLICABLE_CATEGORY.name());
            if (circularRoutePrivilege == null) {
                circularRoutePrivilege = "";
            }
            String[] sfcArray = sfcValidationPrivValue.split(",");
            String[] circularRouteArray = circularRoutePrivilege.split(",");
            for (String catgeory : sfcArray) {
                if (catgeory.equalsIgnoreCase(tpHeader.getCategory_Name())) {
                    for (String circularRouteCatgeory : circularRouteArray) {
                        if (circularRouteCatgeory.equalsIgnoreCase(tpHeader.getCategory_Name())) {
                            ifCircularRouteApplicable = true;
                            // Leaves only the inner loop; the outer loop keeps running, but the
                            // flag stays true once set.
                            break;
                        }
                    }
                }
            }
        }
        return ifCircularRouteApplicable;
    }

    /**
     * Only the first leg is checked. An empty or null list, or a first leg without a fare code, is
     * allowed. Otherwise the result is true only when the repository returns a count above 0 for
     * that fare code, SFC version and TP date; a count of 0 gives false.
     */
    public boolean checkSelectedSFCExpiredOrNot() {
        boolean isAllowed = false;
        SFCRepository sfcRepo = new SFCRepository(context);
        int sfcRowsCount = 0;
        if (tpsfcList != null && tpsfcList.size() > 0) {
            if (!TextUtils.isEmpty(tpsfcList.get(0).getDistance_Fare_Code())) {
                isAllowed = false;
                sfcRowsCount = sfcRepo.checkSFCValidationExpiredOrNot(tpsfcList.get(0).getDistance_Fare_Code(), tpsfcList.get(0).getSFC_Version(), tpHeader.getTP_Date());

            } else {
                isAllowed = true;
            }
        } else {
            isAllowed = true;
        }

        if (sfcRowsCount > 0) {
            isAllowed = true;
        }
        return isAllowed;
    }
}
