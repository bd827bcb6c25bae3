/*
 * Checks the travelled legs of one DCR against SFC rules and turns the outcome into one status
 * code. The constructor reads three comma-separated category privileges and loads the DCR header,
 * whose category name decides which checks apply; with no header, every check gated on a category
 * passes. validate() runs the duplication, HQ, SFC match, leg chaining, circular balance and
 * expiry checks in a fixed order and stops at the first failure. The header, the privilege strings
 * and the leg list are shared fields that the checks read, and checkIfCircularRouteApplicable
 * re-reads the SFC privilege into one of them. GenerateAutomaticCircleRoute appends a return leg
 * when the trip has a single leg.
 */
package com.belvotec.pevonia.dcr.header.sfcValidation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.SFC;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.HashMap;
import java.util.List;

public class SFCValidtion {


    /**
     * Comma-separated category names from the SFC_VALIDATION privilege, never null after loading;
     * checkIfCircularRouteApplicable overwrites it with a fresh read.
     */
    private String sfcValidationPrivValue;
    /**
     * Comma-separated category names from the INTERMEDIATE_PLACES privilege, with null turned into
     * an empty string.
     */
    private String intermediatePrivValue;
    /**
     * Comma-separated category names from the CIRCLE_ROUTE_APPLICABLE_CATEGORY privilege, with
     * null turned into an empty string.
     */
    private String circleRouteApplicableCatgeoryPrivValue;
    private String intermediateRoutePrivilege;
    private String circularRoutePrivilege;
    private List<DCRTravelledPlaces> dcrTravelledPlacesList;
    /**
     * Filled by the repository callback in getDCRHeaderDetails or by setDCRHeader; while it is
     * null, every applicability test returns false.
     */
    private DCRHeader dcrHeader;
    /**
     * Written by the callback in CheckHQCategory with the number of stored legs for this DCR; it
     * keeps its value between calls.
     */
    int dcrTravelledPlacesCount = 0;
    boolean ifCircularRouteApplicable = false;
    private Context context;
    private int DCRId;


    /**
     * Assigned on each call to checkSelectedSFCExpiredOrNot.
     */
    SFCRepository sfcRepository;


    /* Return values
          -1  HQ category
          -2  SFC not matching
          -3  Intermediate validation failed
          -4  Circular route failed
          -5  SFC duplication
          -6  SFC expired version
          1   Normal route
    */

    public SFCValidtion(List<DCRTravelledPlaces> travelledPlacesList, Context context, int dcrId) {
        // The caller's list is kept as it is, so later changes to it are seen by every check.
        this.dcrTravelledPlacesList = travelledPlacesList;
        this.context = context;
        this.DCRId = dcrId;


        // Privileges are read before the header is fetched; each applicability test needs both.
        GetPrivilegeValues();
        getDCRHeaderDetails();

    }

    /**
     * Each check returns true when it does not apply, so the codes only report rules that are
     * enabled for the category. Because the order is fixed, a list that is both duplicated and
     * unbalanced yields -5, never -4.
     */
    public int validate() {

        if (!SFCDuplicateValidation()) {
            return -5;
        }

        if (!CheckHQCategory()) {
            return -1;
        }

        if (!ValidateSFCValid()) {
            return -2;
        }


        if (!IntermediateValidation()) {
            return -3;
        }
        if (!IntermediateAndCircleRoute()) {
            return -4;
        }


        /*check sfc expired or not*/
        if (!checkSelectedSFCExpiredOrNot()) {
            return -6;
        }

        return 1;

    }

    /*---------------------------------------------------------------
     Function Name  : SFCDuplicateValidation()
     Description    : Check SFC duplication
     Return         : Boolean
     ---------------------------------------------------------------*/

    public boolean SFCDuplicateValidation() {

        // Duplicates are only rejected for categories where intermediate places apply, and never
        // for HQ.
        if (intermediateValidationApplicable()) {

            if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
                for (DCRTravelledPlaces places : dcrTravelledPlacesList) {
                    // The count restarts for each outer leg, and the inner loop also meets that
                    // leg itself, so a count of 1 is normal. A second case-insensitive match on
                    // both places, such as A→B and a→b, raises it to 2 and fails.
                    int count = 0;

                    String fromPlace = places.getFrom_Place();
                    String toPlace = places.getTo_Place();


                    for (DCRTravelledPlaces dcrTravelledPlace : dcrTravelledPlacesList) {

                        // Legs with a null place are skipped on either side and are never counted.
                        if (fromPlace != null && toPlace != null) {
                            if (dcrTravelledPlace.getFrom_Place() != null && dcrTravelledPlace.getTo_Place() != null) {
                                if (dcrTravelledPlace.getFrom_Place().equalsIgnoreCase(fromPlace) && dcrTravelledPlace.getTo_Place().equalsIgnoreCase(toPlace)) {
                                    count++;
                                }
                                if (count > 1) {
                                    return false;
                                }

                            }
                        }


                    }
                }
            }

        }


        return true;
    }







    /*---------------------------------------------------------------
    Function Name  : GetPrivilegeValues()
    Description    : Get privilege values
    Return         : Null
    ---------------------------------------------------------------*/

    public void GetPrivilegeValues() {

        PrivilegeHelper privilegeHelper = new PrivilegeHelper(context);
        PrivilegeUtil privilegeUtil=new PrivilegeUtil(context);


        // Each privilege is stored as an empty string when missing, so later isEmpty and split
        // calls never see null.
        sfcValidationPrivValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_VALIDATION.name());

        if (sfcValidationPrivValue == null) {
            sfcValidationPrivValue = "";
        }

        intermediatePrivValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.INTERMEDIATE_PLACES.name());

        if (intermediatePrivValue == null) {
            intermediatePrivValue = "";
        }


        circleRouteApplicableCatgeoryPrivValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CIRCLE_ROUTE_APPLICABLE_CATEGORY.name());

        if (circleRouteApplicableCatgeoryPrivValue == null) {
            circleRouteApplicableCatgeoryPrivValue = "";
        }

        Log.d("sfcValidationPriValue->", "" + sfcValidationPrivValue);
        Log.d("intermediatePrivValue->", "" + intermediatePrivValue);
        Log.d("circleRouteApplic", "" + circleRouteApplicableCatgeoryPrivValue);


    }


    /*---------------------------------------------------------------
    Function Name  : GenerateAutomaticCircleRoute()
    Description    : Generate automatic circle route
    Return         : List<DCRTravelledPlaces>
    ---------------------------------------------------------------*/

    public List<DCRTravelledPlaces> GenerateAutomaticCircleRoute(List<DCRTravelledPlaces> travelledPlaces) {


        // A return leg is added only when the validator's own list holds exactly one leg and the
        // given list is not empty.
        if (travelledPlaces != null && travelledPlaces.size() > 0 && dcrTravelledPlacesList.size() == 1) {

            // The start point comes from the validator's list, while the end point and every other
            // attribute come from the given list's first leg.
            String fromPlace = dcrTravelledPlacesList.get(0).getFrom_Place();
            String toPlace = travelledPlaces.get(0).getTo_Place();
            String travelMode = travelledPlaces.get(0).getTravel_Mode();
            float DFCDistance = travelledPlaces.get(0).getDistance();
            String DFC = travelledPlaces.get(0).getDistance_Fare_Code();
            String SFCcategoryName = travelledPlaces.get(0).getSFC_Category_Name();
            int SFCVersion = travelledPlaces.get(0).getSFC_Version();
            int DCRId = travelledPlaces.get(0).getDCR_Id();
            String SFCRegionCode = travelledPlaces.get(0).getSFC_Region_Code();


            DCRTravelledPlaces newTravelPlaces = new DCRTravelledPlaces();


            // Places are swapped to form the way back: a first leg A→B yields a new leg B→A with
            // the same mode, distance, fare code, category, version, DCR id and region.
            newTravelPlaces.setFrom_Place(toPlace);
            newTravelPlaces.setTo_Place(fromPlace);
            newTravelPlaces.setTravel_Mode(travelMode);
            newTravelPlaces.setDistance(DFCDistance);
            newTravelPlaces.setDistance_Fare_Code(DFC);
            newTravelPlaces.setSFC_Category_Name(SFCcategoryName);
            newTravelPlaces.setSFC_Version(SFCVersion);
            newTravelPlaces.setDCR_Id(DCRId);
            newTravelPlaces.setSFC_Region_Code(SFCRegionCode);
            // Marks the appended leg as generated by the circular route.
            newTravelPlaces.setIfCircularRouteApplied(1);
            // The given list itself is changed and is also returned.
            travelledPlaces.add(newTravelPlaces);


        }

        return travelledPlaces;

    }

    /**
     * Only the first header returned is kept; on failure or an empty result, dcrHeader keeps its
     * previous value.
     */
    public void getDCRHeaderDetails() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);

        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {

                if (dcrHeaderList != null) {
                    if (dcrHeaderList.size() > 0) {

                        dcrHeader = dcrHeaderList.get(0);
                    }
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String msg) {

            }
        });

        // The header is set only inside the success callback, so checks made later read whatever
        // that callback has stored by then.
        dcrHeaderRepository.GetDCRHeaderDetailsBasedOnDCRId(DCRId);
    }


    /*---------------------------------------------------------------
    Function Name  : ValidateSFCValid()
    Description    : Validate travelled places against the selected SFC
    Return         : true means validation success
                     false means validation failed
    ---------------------------------------------------------------*/

    public boolean ValidateSFCValid() {


        // When SFC validation does not apply to the category, every leg passes.
        if (sfcValidationApplicable()) {
            String dfcCode;
            int SFCVersion;
            String fromPlace;
            String toPlace;
            String travelModeType;

            for (DCRTravelledPlaces dcrTravelledPlaces : dcrTravelledPlacesList) {

                dfcCode = dcrTravelledPlaces.getDistance_Fare_Code();
                SFCVersion = dcrTravelledPlaces.getSFC_Version();
                fromPlace = dcrTravelledPlaces.getFrom_Place();
                toPlace = dcrTravelledPlaces.getTo_Place();
                travelModeType = dcrTravelledPlaces.getTravel_Mode();
                // While SFC validation applies, any leg without a fare code fails at once.
                if (!TextUtils.isEmpty(dfcCode)) {

                    // An empty travel mode is passed, so the lookup uses only the code and the
                    // version.
                    SFC selectedSFC = GetSFCDetailsBasedOnDFCCode(dfcCode, SFCVersion, "");

                    // A code that finds no stored SFC lets the leg pass.
                    if (selectedSFC != null) {
                        // A leg matches when it runs in the SFC's direction in any mode, or in the
                        // opposite direction with the same mode. For an SFC A→B by bus, A→B by
                        // train passes, B→A by bus passes, and B→A by train fails.
                        if (!((fromPlace.equalsIgnoreCase(selectedSFC.getFrom_Place()) && toPlace.equalsIgnoreCase(selectedSFC.getTo_Place())) ||
                                (fromPlace.equalsIgnoreCase(selectedSFC.getTo_Place()) && toPlace.equalsIgnoreCase(selectedSFC.getFrom_Place()) && travelModeType.equalsIgnoreCase(selectedSFC.getTravel_Mode())))) {

                            return false;
                        }

                    }

                } else {
                    return false;
                }


            }
        }
        return true;
    }


    /*---------------------------------------------------------------
    Function Name  : GetSFCDetailsBasedOnDFCCode()
    Description    : Get SFC details based on DFCCode
    Return         : SFC object
    ---------------------------------------------------------------*/

    public SFC GetSFCDetailsBasedOnDFCCode(String dfcCode, int sfcVersion, String travelMode) {

        // A new repository is made on each lookup; null is returned when nothing is stored for the
        // code and version.
        SFCRepository sfcRepository = new SFCRepository(context);

        SFC savedSFC = sfcRepository.getSFCDetailsForGivenDFCCode(dfcCode, sfcVersion, travelMode);

        if (savedSFC != null) {
            Log.d("GetSFC-SFC", "" + savedSFC.getFrom_Place());
        }
        return savedSFC;

    }


    /*---------------------------------------------------------------
    Function Name  : CheckHQCategory()
    Description    : Check HQ category
    Return         : Boolean
    ---------------------------------------------------------------*/

    public boolean CheckHQCategory() {

        // Only the HQ category is limited here; any other category, or a missing header, passes.
        if (dcrHeader != null && dcrHeader.getCategory_Name() != null) {
            if (dcrHeader.getCategory_Name().equalsIgnoreCase("HQ")) {

                DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);


                // The count comes from the legs stored for this DCR id, not from the list handed
                // to the constructor.
                dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
                    @Override
                    public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList) {

                        if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
                            dcrTravelledPlacesCount = dcrTravelledPlacesList.size();
                        }
                    }

                    @Override
                    public void getDCRTravelledPlacesFailureCB(String msg) {

                    }
                });
                dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(DCRId);

                // The field is read right after the request, so only a count the callback has set
                // by then is seen. More than one stored leg fails the HQ rule.
                if (dcrTravelledPlacesCount > 1) {
                    return false;
                }

            }

        }
        return true;
    }


    /*---------------------------------------------------------------
    Function Name  : IntermediateValidation()
    Description    : Validate intermediate places
    Return         : Boolean
    ---------------------------------------------------------------*/

    public boolean IntermediateValidation() {
        if (intermediateValidationApplicable()) {
            String existingVal = "";
            // Legs must form a chain in list order: each leg must start where the one before it
            // ended. A→B, B→C passes; A→B, C→D fails at the second leg. An empty list passes.
            for (int i = 0; i <= dcrTravelledPlacesList.size() - 1; i++) {

                if (i == 0) {
                    existingVal = dcrTravelledPlacesList.get(i).getTo_Place();

                } else if (existingVal.equalsIgnoreCase(dcrTravelledPlacesList.get(i).getFrom_Place())) {
                    existingVal = dcrTravelledPlacesList.get(i).getTo_Place();
                } else {
                    return false;
                }

            }
        }

        return true;
    }


    /*---------------------------------------------------------------
    Function Name  : IntermediateAndCircleRoute()
    Description    : To validate Intermediate and Circle route applicable places
    Return         : Boolean
    ---------------------------------------------------------------*/

    public boolean IntermediateAndCircleRoute() {

        if (intermediateValidationApplicable()) {

            // Also needs the category in the circle route and SFC lists, as checked by
            // intermediateAndCircleRouteValidationApplicable.
            if (intermediateAndCircleRouteValidationApplicable()) {
                if (dcrTravelledPlacesList != null && sfcValidationApplicable()) {


                    // Maps each place to how often it starts a leg and how often it ends one. Keys
                    // keep their case, while findFrequency counts regardless of case.
                    HashMap<String, Integer> fromData = new HashMap<String, Integer>();
                    HashMap<String, Integer> toData = new HashMap<String, Integer>();


                    for (DCRTravelledPlaces dcrTravelledPlaces : dcrTravelledPlacesList) {

                        fromData.put(dcrTravelledPlaces.getFrom_Place(), findFrequency(dcrTravelledPlacesList, "fromPlace", dcrTravelledPlaces.getFrom_Place()));
                        toData.put(dcrTravelledPlaces.getTo_Place(), findFrequency(dcrTravelledPlacesList, "toPlace", dcrTravelledPlaces.getTo_Place()));
                    }
                    // Each place must end as many legs as it starts, so the route closes on
                    // itself. A→B, B→A gives A:1, B:1 in both maps and passes. A→B, B→C fails
                    // because A never ends a leg.
                    for (HashMap.Entry<String, Integer> toP : fromData.entrySet()) {
                        if (!(toData.containsKey(toP.getKey()) && (toP.getValue() == toData.get(toP.getKey())))) {
                            return false;
                        }

                    }

                    // The reverse pass catches places that only end legs, such as C in A→B, B→C.
                    for (HashMap.Entry<String, Integer> toP : toData.entrySet()) {
                        if (!(fromData.containsKey(toP.getKey()) && (toP.getValue() == fromData.get(toP.getKey())))) {
                            return false;
                        }

                    }

                }
            }
        }

        return true;
    }


    /*---------------------------------------------------------------
     Function Name  : sfcValidationApplicable()
     Description    : Check the SFCValidation applicable category
     Return         : Boolean
     ---------------------------------------------------------------*/

    public boolean sfcValidationApplicable() {

        boolean isApplicable = false;
        if (dcrHeader != null) {
            if (dcrHeader.getCategory_Name() != null) {


                // The category must match one whole comma-separated entry, ignoring case; spaces
                // around an entry are not removed.
                if (!TextUtils.isEmpty(sfcValidationPrivValue)) {
                    String[] stringArray = sfcValidationPrivValue.split(",");

                    for (String string : stringArray) {
                        if (string.equalsIgnoreCase(dcrHeader.getCategory_Name())) {
                            isApplicable = true;

                            break;
                        }
                    }
                }

            }
        }
        return isApplicable;
    }

    /*---------------------------------------------------------------
       Function Name  : intermediateValidationApplicable()
       Description    : Check the intermediateValidationApplicable category
       Return         : Boolean
       ---------------------------------------------------------------*/

    public boolean intermediateValidationApplicable() {

        boolean isApplicable = false;

        if (dcrHeader != null) {
            if (dcrHeader.getCategory_Name() != null) {
                // HQ is excluded even when the privilege lists it.
                if (dcrHeader.getCategory_Name().equalsIgnoreCase("HQ")) {
                    return false;

                }

                if (!TextUtils.isEmpty(intermediatePrivValue)) {

                    String[] stringArray = intermediatePrivValue.split(",");

                    for (String string : stringArray) {
                        if (string.equalsIgnoreCase(dcrHeader.getCategory_Name())) {
                            isApplicable = true;

                            break;
                        }
                    }
                }

            }
        }
        return isApplicable;
    }


    /*---------------------------------------------------------------
      Function Name  : intermediateAndCircleRouteValidationApplicable()
      Description    : Check the intermediateAndCircleRouteValidationApplicable category
      Return         : Boolean
      ---------------------------------------------------------------*/

    public boolean intermediateAndCircleRouteValidationApplicable() {

        // True only when the category is not HQ, appears in both the circle route and SFC lists,
        // and passes intermediateValidationApplicable.
        if (dcrHeader != null) {
            if (dcrHeader.getCategory_Name() != null) {
                if (dcrHeader.getCategory_Name().equalsIgnoreCase("HQ")) {
                    return false;

                }
                boolean isApplicable = false;
                if (!TextUtils.isEmpty(circleRouteApplicableCatgeoryPrivValue) && sfcValidationApplicable()) {

                    String[] stringArray = circleRouteApplicableCatgeoryPrivValue.split(",");
                    for (String string : stringArray) {

                        if (string.equalsIgnoreCase(dcrHeader.getCategory_Name())) {
                            isApplicable = true;
                            break;
                        }
                    }

                }
                if (isApplicable && intermediateValidationApplicable()) {
                    return true;
                }
            }
        }
        return false;
    }


    /*---------------------------------------------------------------
       Function Name  : findFrequency()
       Description    : check frequncy of fromPlace and toPlace
       Return         : int
       ---------------------------------------------------------------*/

    static int findFrequency(List<DCRTravelledPlaces> travelledPlaces, String type, String place) {
        // Counts legs whose start place (type "fromPlace") or end place (type "toPlace") equals
        // the place, ignoring case. Any other type gives 0.
        int frequency = 0;
        for (DCRTravelledPlaces dcrTravelledPlaces : travelledPlaces) {
            if ("fromPlace".equalsIgnoreCase(type) && dcrTravelledPlaces.getFrom_Place().equalsIgnoreCase(place)) {
                frequency++;
            } else if ("toPlace".equalsIgnoreCase(type) && dcrTravelledPlaces.getTo_Place().equalsIgnoreCase(place)) {
                frequency++;
            }
        }
        return frequency;
    }

    /*---------------------------------------------------------------
         Function Name  : setDCRHeader()
         Description    : To set DCRHeader details
         Return         : Void
         ---------------------------------------------------------------*/
    public void setDCRHeader(DCRHeader dcrHeader) {
        // Replaces the header used by every applicability test, whether it was loaded or set
        // earlier.
        this.dcrHeader = dcrHeader;

    }

    /*---------------------------------------------------------------
     Function Name  : checkIfCircularRouteApplicable()
     Description    : To check the circular route apllicable or not
     Return         : boolean
     ---------------------------------------------------------------*/

    public boolean checkIfCircularRouteApplicable() {
        // Cleared first so a result left by an earlier call never leaks into this one.
        ifCircularRouteApplicable = false;

        if (dcrHeader != null && dcrHeader.getCategory_Name() != null) {
            if (dcrHeader.getCategory_Name().equalsIgnoreCase("HQ")) {
                return false;
            }
            // When the combined intermediate and circle route validation applies, this method
            // reports false.
            if (intermediateAndCircleRouteValidationApplicable()) {
                return false;
            } else {

                PrivilegeUtil privilegeUtil=new PrivilegeUtil(context);

                // Privileges are read again here, and the SFC value overwrites the shared field
                // that sfcValidationApplicable reads later.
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

                String[] sfcStringArray = sfcValidationPrivValue.split(",");
                String[] circularRouteStringArray = circularRoutePrivilege.split(",");

                // True needs the category to appear in both the SFC list and the circle route
                // list.
                for (String string : sfcStringArray) {

                    if (string.equalsIgnoreCase(dcrHeader.getCategory_Name())) {

                        for (String s : circularRouteStringArray) {
                            if (s.equalsIgnoreCase(dcrHeader.getCategory_Name())) {
                                ifCircularRouteApplicable = true;
                                break;
                            }
                        }
                    }
                }

            }
        }
        // The result is kept in a field that this method clears at the start of each call.
        return ifCircularRouteApplicable;
    }

    /*---------------------------------------------------------------
    Function Name  : checkSelectedSFCExpiredOrNot()
    Description    : To check the SFC expired or not for the current date
    Return         : boolean
    ---------------------------------------------------------------*/
    public boolean checkSelectedSFCExpiredOrNot() {

        sfcRepository = new SFCRepository(context);
        // The DCR date saved in preferences is passed to DateHelper.getDBFormat with the pattern
        // dd-MMM-yyyy before it is queried.
        String currentDate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(context),"dd-MMM-yyyy");

        boolean ifNoSFca = true;
        int sfcCollectionCount=0;
        // Only the first leg's fare code and version are checked against the date.
        if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0 && !TextUtils.isEmpty(dcrTravelledPlacesList.get(0).getDistance_Fare_Code())) {
            ifNoSFca = false;
              sfcCollectionCount = sfcRepository.checkSFCValidationExpiredOrNot(dcrTravelledPlacesList.get(0).getDistance_Fare_Code(), dcrTravelledPlacesList.get(0).getSFC_Version(), currentDate);
        }

        // A positive count passes. A zero count passes only when no code was queried, because the
        // list was empty or the first leg had no fare code. A queried code with a zero count
        // fails.
        return sfcCollectionCount>0 ? true : ifNoSFca;

    }


}
