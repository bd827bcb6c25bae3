/*
 * Brings each travelled place of a DCR up to date with the SFC master data and saves the places it
 * changes. For each place, it first asks SFCRepository, with the flag set to true, for a newer SFC
 * version valid on the DCR date. If one is found, it copies the route, distance, category, travel
 * mode and version onto the place, marks it modified and saves it through DCRHeaderRepository. If
 * none is found, it repeats the lookup with the flag set to false and overwrites the place only
 * when the route, travel mode or category differ. The same place objects come back in input order,
 * whether or not they changed.
 */
package com.belvotec.pevonia.dcr.header.sfcValidation;

import android.content.Context;

import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.SFC;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class CheckUpdatedSFC {
    private Context context;
    private DCRHeader dcrHeader;
    private List<DCRTravelledPlaces> dcrTravelledPlaces;

    public CheckUpdatedSFC(DCRHeader dcrHeader, List<DCRTravelledPlaces> dcrTravelledPlaces, Context context) {
        this.dcrHeader = dcrHeader;
        this.dcrTravelledPlaces = dcrTravelledPlaces;
        this.context = context;
    }

    public List<DCRTravelledPlaces> CheckUpdatedSFC() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        SFCRepository sfcRepository = new SFCRepository(context);
        List<DCRTravelledPlaces> newTravelledPlace = new ArrayList<>();
        for (DCRTravelledPlaces dcrPlace : dcrTravelledPlaces) {
            String SFCId = dcrPlace.getDistance_Fare_Code();
            int versionNo = dcrPlace.getSFC_Version();
            // The stored DCR date is read as dd-MMM-yyyy and converted to the database format on
            // every pass, though it is the same for all places.
            String dcrDate = PreferenceUtils.getDCRDate(context);
            String formattedDate = DateHelper.getDBFormat(dcrDate,"dd-MMM-yyyy");
            SFC sfc = sfcRepository.CheckSFCForNextVersionNumber(SFCId, versionNo, formattedDate, true);
            if (sfc != null) {
                dcrPlace.setFrom_Place(sfc.getFrom_Place());
                dcrPlace.setTo_Place(sfc.getTo_Place());
                dcrPlace.setDistance(sfc.getDistance());
                dcrPlace.setSFC_Category_Name(sfc.getCategory_Name());
                dcrPlace.setTravel_Mode(sfc.getTravel_Mode());
                // The SFC version is held as a string and parsed here; a non-numeric value throws
                // NumberFormatException.
                dcrPlace.setSFC_Version(Integer.parseInt(sfc.getSFC_Version()));
                dcrPlace.setIsModified(1);
                dcrHeaderRepository.UpdateSFCVersion(dcrPlace);
            } else {
                SFC checksfc = sfcRepository.CheckSFCForNextVersionNumber(SFCId, versionNo, formattedDate, false);
                if (checksfc != null) {
                    // The two places are compared in either order, so a stored A to B matches a
                    // master record of B to A. An update happens only when the places differ as a
                    // pair, or when the travel mode or category name differs, all compared
                    // ignoring case.
                    if ((!checksfc.getFrom_Place().equalsIgnoreCase(dcrPlace.getFrom_Place()) && !checksfc.getFrom_Place().equalsIgnoreCase(dcrPlace.getTo_Place())) || (!checksfc.getTo_Place().equalsIgnoreCase(dcrPlace.getTo_Place()) && !checksfc.getTo_Place().equalsIgnoreCase(dcrPlace.getFrom_Place())) || !checksfc.getTravel_Mode().equalsIgnoreCase(dcrPlace.getTravel_Mode()) || !checksfc.getCategory_Name().equalsIgnoreCase(dcrPlace.getSFC_Category_Name())) {
                        dcrPlace.setFrom_Place(checksfc.getFrom_Place());
                        dcrPlace.setTo_Place(checksfc.getTo_Place());
                        dcrPlace.setDistance(checksfc.getDistance());
                        dcrPlace.setSFC_Category_Name(checksfc.getCategory_Name());
                        dcrPlace.setTravel_Mode(checksfc.getTravel_Mode());
                        dcrPlace.setSFC_Version(Integer.parseInt(checksfc.getSFC_Version()));
                        dcrPlace.setIsModified(1);
                        dcrHeaderRepository.UpdateSFCVersion(dcrPlace);
                    }
                }
            }
            // Every place is added, changed or not, so the result has the same size and order as
            // the input.
            newTravelledPlace.add(dcrPlace);
        }
        return newTravelledPlace;
    }

}
