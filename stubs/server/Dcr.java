// DCR (daily call report), leave, lock and tour-plan handlers of the backend stand-in (StubServer).
import com.google.gson.*;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.*;

import static java.util.stream.Collectors.toList;

class Dcr extends Handlers {
    static final String LOCK_MSG = "Your DVR has been Locked for this day, Due to delay in uploading DVR. Please contact H.O. to release the lock.";
    static final String ACTIVITY_LOCK_MSG = "Your DVR has been Locked, due to unapproved DVR activity Lock.";
    static final String[] VISIT_LISTS = {"lstDCRVisitStaging", "lstAttendanceDoctorDetails"};
    static final String[] TP_LISTS = {"lstTPDoctorsStaging", "lstTPAccompanist", "lstTpSFCStaging", "lstTPProductsStaging"};

    /** Read routes of the stored DCR lists: route, list ("" = the DCR headers), status list used when the request gives none. */
    static final String[][] QUERIES = {
            {"GET DCRHeaderApi/GetDCRHeaderDetails", "", "ALL"}, {"POST DCRHeaderApi/GetDCRHeaderDetailsV59", ""},
            {"POST UserPerdayReportAPI/GetDCRHeaderDetailsForUserPerdayReport", ""}, {"GET DCRHeaderApi/GetSelectedUserDCRDetails", "", "ALL"},
            {"GET DCRHeaderApi/GetDCRAccomapnists", "lstDCRAccompanistModel", "0,3"}, {"POST DCRHeaderApi/GetDCRAccompanistV59", "lstDCRAccompanistModel"},
            {"POST UserPerdayReportAPI/GetDCRAccompanistForUserPerday", "lstDCRAccompanistModel"},
            {"GET DCRHeaderApi/GetDCRTravelledPlaces", "lstTravelledPlaces", "0,3"}, {"POST DCRHeaderApi/GetDCRTravelledPlacesV59", "lstTravelledPlaces"},
            {"POST UserPerdayReportAPI/GetDCRTravelledPlacesForUserPerday", "lstTravelledPlaces"},
            {"GET DCRHeaderApi/GetDCRTimeSheetEntry", "lstTimeSheetActivityStaging", "0,3"}, {"POST DCRHeaderApi/GetDCRTimeSheetEntryV59", "lstTimeSheetActivityStaging"},
            {"POST UserPerdayReportAPI/GetDCRTimeSheetEntryForUserPerday", "lstTimeSheetActivityStaging"},
            {"GET DCRDoctorVisitApi/GetDCRDoctorVisitDetails", "lstDCRVisitStaging", "0,3"}, {"POST DCRDoctorVisitAPI/GetDCRDoctorVisitDetailsV59", "lstDCRVisitStaging"},
            {"POST UserPerdayReportAPI/GetDCRDoctorVisitDetailsForUserPerday", "lstDCRVisitStaging"},
            {"GET UserPerdayReportAPI/GetDCRADoctorVisitDetails", "lstDCRVisitStaging", "ALL"},
            {"POST DCRDoctorVisitApi/AttendanceDoctorDetails", "lstAttendanceDoctorDetails"},
            {"GET DCRDoctorVisitApi/GetDCRDoctorAccompanist", "lstAccompStaging", "0,3"}, {"POST DCRDoctorVisitAPI/GetDCRDoctorAccompanistV59", "lstAccompStaging"},
            {"GET UserPerdayReportAPI/GetDCRDoctorAccompanistForADoctorVisit", "lstAccompStaging", "ALL"},
            {"GET DCRDoctorVisitApi/GetDCRSampleDetails", "lstSampleProductsStaging", "0,3"}, {"POST DCRDoctorVisitAPI/GetDCRSampleDetailsV59", "lstSampleProductsStaging"},
            {"GET UserPerdayReportAPI/GetDCRSampleDetailsForADoctorVisit", "lstSampleProductsStaging", "ALL"},
            {"GET DCRDoctorVisitApi/GetDCRDetailedProductsDetails", "lstDetailedStaging", "0,3"}, {"POST DCRDoctorVisitAPI/GetDCRDetailedProductsDetailsV59", "lstDetailedStaging"},
            {"GET UserPerdayReportAPI/GetDCRDetailedProductsDetailsForADoctorVisit", "lstDetailedStaging", "ALL"},
            {"POST ProductApi/DCRCompetitorDetails", "lstCompetitorDetails"},
            {"GET DCRDoctorVisitApi/GetDCRChemistVisitDetails", "lstChemistStaging", "0,3"}, {"POST DCRDoctorVisitAPI/GetDCRChemistVisitDetailsV59", "lstChemistStaging"},
            {"GET UserPerdayReportAPI/GetDCRChemistVisitDetailsForADoctorVisit", "lstChemistStaging", "ALL"},
            {"POST DCRDoctorVisitAPI/ChemistVisitDetailsForDate", "lstChemistStaging"}, {"GET ChemistVisit/Perday", "lstChemistStaging", "ALL"},
            {"GET DCRDoctorVisitApi/GetDCRRCPADetails", "lstRCPAStaging", "0,3"}, {"POST DCRDoctorVisitAPI/GetDCRRCPADetailsV59", "lstRCPAStaging"},
            {"GET UserPerdayReportAPI/GetDCRRCPADetailsForADoctorAndChemistVisit", "lstRCPAStaging", "ALL"},
            {"GET DCRStockiestVisitApi/GetDCRStockiestVisitDetails", "lstStockiestStaging", "0,3"},
            {"POST DCRStockiestVisitAPi/GetDCRStockiestVisitDetailsV59", "lstStockiestStaging"},
            {"POST UserPerdayReportAPI/GetDCRStockiestVisitDetailsForUserPerday", "lstStockiestStaging"},
            {"GET DCRExpenseApi/GetDCRExpenseDetails", "lstExpenseStaging", "0,3"}, {"POST DCRExpenseApi/GetDCRExpenseDetailsV59", "lstExpenseStaging"},
            {"POST UserPerdayReportAPI/GetDCRExpenseDetailsUserPerday", "lstExpenseStaging"},
            {"POST DCR/DoctorVisit/Attachments", "lstAttachmentStaging"}, {"GET Userperday/Doctor/DCR/Attachments", "lstAttachmentStaging", "ALL"},
            {"POST DCR/DoctorVisit/Followups", "lstFollowupsStaging"}, {"GET Userperday/Doctor/DCR/Followups", "lstFollowupsStaging", "ALL"},
            {"POST DCRDoctorVisitAPI/DCRCallActivityDetails", "lstDCRCallActivity"}, {"POST DCRDoctorVisitAPI/MCCallActivityDetails", "lstDCRMCActivity"},
            {"POST DCRDoctorVisitAPI/AttendanceDCRCallActivityDetails", "lstAttendancecallactivity"},
            {"POST DCRDoctorVisitAPI/AttendanceMCCallActivityDetails", "lstAttendanceMCactivity"},
            {"POST DCRDoctorVisitAPI/DCRInheritanceAccompanist", "lstDCRInheritanceAccompanist"},
            {"POST DCRDoctorVisitAPI/GetDCRChemistAccompanistV59", "lstChemistAccompStaging"},
            {"GET Userperday/ChemistVisit/Accompanist", "lstChemistAccompStaging", "ALL"},
            {"POST DCRDoctorVisitAPI/GetDCRChemistSamplePromotion", "lstSamplePromotionsStaging"},
            {"GET Userperday/ChemistVisit/SamplePromotion", "lstSamplePromotionsStaging", "ALL"},
            {"POST DCRDoctorVisitAPI/GetDCRChemistDetailedProductsDetails", "lstDCRChemistDetailedStagging"},
            {"GET Userperday/ChemistVisit/DetailedProducts", "lstDCRChemistDetailedStagging", "ALL"},
            {"POST DCRDoctorVisitAPI/GetDCRChemistRCPAOwnProductDetails", "lstChemistRCPAOwnProductsStaging"},
            {"GET Userperday/ChemistVisit/RCPAOwnProducts", "lstChemistRCPAOwnProductsStaging", "ALL"},
            {"POST DCRDoctorVisitAPI/GetDCRChemistRCPACompetitorProductDetails", "lstChemistRCPACompetitorProductStaging"},
            {"GET Userperday/ChemistVisit/RCPACompetitorProducts", "lstChemistRCPACompetitorProductStaging", "ALL"},
            {"POST DCR/ChemistDay/Followups", "lstchemistFollowupstaging"}, {"GET Userperday/ChemistVisit/Followups", "lstchemistFollowupstaging", "ALL"},
            {"POST DCR/ChemistDay/Attachments", "lstChemistAttachmentStaging"}, {"GET Userperday/ChemistVisit/Attachments", "lstChemistAttachmentStaging", "ALL"},
            {"POST Asset/CustomerwiseAnalyticsDetails/List/v1", "$Analytics"},
    };

    static void register() {
        for (String[] x : QUERIES) {
            String list = x[1], def = x.length > 2 ? x[2] : null;
            on(x[0], q -> ok(list.isEmpty() ? headers(q, def, true).stream().map(Dcr::headerOut).collect(toList()) : rows(q, list, def)));
        }
        on("POST DCRUploadApi/UploadDCRStagingV66", Dcr::upload);
        on("POST Order/OrderList", q -> ok(orders(q, false)));
        on("POST Order/OrderListV63", q -> ok(orders(q, true)));
        on("GET DCRHeaderApi/CheckDCRExist", q -> count(headers(q, "ALL", true).size(), "Success"));
        on("GET DCRHeaderApi/GetGreytipLeaves", q -> ok(headers(q, "ALL", true).stream().filter(h -> i(h, "Flag") == 3).map(Dcr::headerOut).collect(toList())));
        on("GET DCRCalenderApi/GetDCRCalenderDetails", Dcr::calendar);
        on("POST DCRCalendarApi/GetDCRCalenderDetailsV59", Dcr::calendar);
        on("GET DCRCalenderApi/GetLockLeaves/V2", q -> ok(locks(q.p("userCode")).stream().map(l -> o("Activity_Date", s(l, "DCR_Actual_Date"),
                "Flag", eq(s(l, "Lock_Type"), "LOCK_LEAVE") ? "3" : "1", "Activity_Flag", eq(s(l, "Lock_Type"), "LOCK_LEAVE") ? "3" : "1",
                "Is_LockLeave", 1, "Is_Holiday", 0, "Is_WeekEnd", weekend(s(l, "DCR_Actual_Date")), "DCR_Status", -1, "Activity_Count", 0)).collect(toList())));
        on("POST DCRDoctorVisit/Attachment/Upload", q -> attachment(q, "lstAttachmentStaging", "DCRDoctorVisitAttachmentInfo", "DCR_Visit_Code"));
        on("POST DCRChemistVisit/Attachment/Upload", q -> attachment(q, "lstChemistAttachmentStaging", "DCRChemistVisitAttachmentInfo", "Chemist_Visit_Code"));
        on("POST DCRDoctorVisit/UploadLeaveAttachment", q -> attachment(q, "LeaveAttachment", "DCRLeaveAttachmentInfo", null));
        on("POST DCRUploadApi/OnlineInsertLeave", Dcr::leave);
        on("GET DCRHeaderApi/Leave/ApprovalPendingUserDetails", Dcr::pendingLeaves);
        on("POST DCRHeaderApi/UpdateDCRStatusV68", Dcr::status);
        on("POST DCRHeaderApi/UpdateDCRStatus", Dcr::status);
        on("POST DCRHeaderApi/UpdateLeaveDCRStatus", Dcr::status);
        on("GET DCRHeaderApi/GetDCRATotalAppliedCount", q -> count(applied(user(q.p("userCode")), "DCR", null), "Success"));
        on("GET TourPlannerApi/GetTPTotalAppliedCount", q -> count(applied(user(q.p("userCode")), "TP", null), "Success"));
        on("GET DCRHeaderApi/GetDCRUserWiseAppliedCount_V77", q -> ok(appliedUsers(user(q.p("userCode")), "DCR", null)));
        on("GET TourPlannerApi/GetTPUserWiseAppliedCount_V77", q -> ok(appliedUsers(user(q.p("userCode")), "TP", null)));
        on("GET DCRHeaderApi/GetSearchDCRUserWiseAppliedCount_V77", q -> ok(appliedUsers(user(q.p("userCode")), "DCR", q.p("searchText"))));
        on("GET TourPlannerApi/GetSearchTPUserWiseAppliedCount_V77", q -> ok(appliedUsers(user(q.p("userCode")), "TP", q.p("searchText"))));
        on("GET DCRHeaderApi/GetDCRMonthWiseCount", q -> ok(monthWise("DCR", q.p("userCode"), q.p("status"))));
        on("GET TourPlannerApi/GetTPMonthWiseCount", q -> ok(monthWise("TP", q.p("userCode"), q.p("status"))));
        on("GET DashboardApi/GetAppliedDCRDates", q -> ok(t("DCR").stream().filter(h -> eq(s(h, "User_Code"), q.p("userCode")) && i(h, "DCR_Status") == 1)
                .map(h -> o("Activity_Date", s(h, "DCR_Actual_Date"), "Activity", i(h, "Flag"))).collect(toList())));

        // ---- DCR locks (seeded "DCRLockRelease" rows and the ones unapproval adds) and their release
        on("GET DCRHeaderApi/GetLockedDataCount", q -> count(lockRows(q, "DCRLockRelease").size(), "Success"));
        on("GET DCRHeaderApi/GetLockedUniqueUserList", q -> ok(lockUsers(lockRows(q, "DCRLockRelease"))));
        on("GET DCRHeaderApi/GetLockedDetailsForPeruser", q -> ok(locks(q.p("userCode"))));
        on("POST DCRHeaderApi/UpdateDCRLockToRelease", q -> release(q, "DCRLockRelease"));
        on("GET DCRHeaderApi/GetReleaseHistoryDetails", q -> ok(released("DCRLockRelease", q.p("userCode"))));
        on("GET DCRHeaderApi/ActivityLockedDataCount", q -> ok(lockRows(q, "ActivityLock"), "Success"));
        on("GET DCRHeaderApi/ActivityLockedUniqueUserList", q -> ok(lockUsers(lockRows(q, "ActivityLock"))));
        on("GET DCRHeaderApi/DCRActivityLock", q -> ok(t("ActivityLock").stream().filter(l -> eq(s(l, "User_Code"), q.p("User_Code")) && eq(s(l, "Lock_Status"), "LOCKED")).collect(toList())));
        on("POST DCRHeaderApi/DCRActivityLockRelease", q -> release(q, "ActivityLock"));
        on("GET DCRHeaderApi/DCRActivityLockHistory", q -> ok(released("ActivityLock", q.p("User_Code"))));
        on("GET ParentHierarchy/Users", q -> {
            JsonArray l = new JsonArray();
            for (JsonObject m = manager(user(q.p("userCode"))); m != null; m = manager(m))
                l.add(o("UserName", s(m, "User_Name"), "UserCode", s(m, "User_Code")));
            return raw(o("Status", 1, "Message", "Success", "list", l));
        });

        // ---- tour plan
        on("POST TourPlannerApi/TPUploadV62", Dcr::tpUpload);
        on("POST TourPlan/CheckUnavailabilitylock/Release", q -> ok(List.of(), "No unavailability lock."));
        // An accompanist's approved field plan may be copied into one's own (CopyAccess 1); other plans may not.
        on("POST TourPlanner/AccUser/TPHeaderDetails", q -> ok(tps(q, null).stream()
                .peek(h -> h.addProperty("CopyAccess", i(h, "Activity") == 1 ? 1 : 0)).collect(toList())));
        for (String[] x : new String[][]{{"POST TourPlannerApi/GetTPHeaderDetailsV61", ""},
                {"GET TourPlannerApi/GetTPHeader", ""}, {"GET TourPlannerApi/GetAppliedTPlistforPerUser", "", "2"},
                {"POST TourPlannerApi/GetTPDoctorsDetailsV61", "lstTPDoctorsStaging"}, {"POST TourPlanner/AccUser/TPDoctorsDetails", "lstTPDoctorsStaging"},
                {"GET TourPlannerApi/GetTPDoctors", "lstTPDoctorsStaging"}, {"POST TourPlan/GetTPAccompanistDetailsForDCR", "lstTPAccompanist"},
                {"POST TourPlannerApi/GetTPSFCDetailsV61", "lstTpSFCStaging"}, {"POST TourPlanner/AccUser/TPSFCDetails", "lstTpSFCStaging"},
                {"GET TourPlannerApi/GetTPSFC", "lstTpSFCStaging"}, {"POST TourPlannerApi/GetTPProducts", "lstTPProductsStaging"}}) {
            String list = x[1], def = x.length > 2 ? x[2] : null;
            on(x[0], q -> ok(list.isEmpty() ? tps(q, def) : tpRows(q, list, def)));
        }
        on("POST TourPlannerApi/UpdateTPStatus68", Dcr::tpStatus);
        on("POST TourPlannerApi/UpdateTPStatus", Dcr::tpStatus);
        on("POST TP/Unfreeze/Dates", q -> ok(t("TPUnfreeze").stream().filter(x -> eq(s(x, "User_Code"), q.b("UserCode"))).collect(toList())));
        on("GET TP/Unfreeze/UsersList", q -> ok(lockUsers(frozen(q.p("UserCode"), null, null, null))));
        on("GET TP/UnfreezeDetails", q -> ok(frozen(null, q.p("userCode"), q.p("Month"), q.p("Year"))));
        on("POST TP/freezerelease", q -> {
            for (JsonObject r : q.bl()) {
                JsonObject x = r.deepCopy();
                x.addProperty("TP_Unfreeze_Id", next());
                x.addProperty("TP_Date", d10(s(r, "TP_Date")));
                x.addProperty("Released_Date", now());
                t("TPUnfreeze").add(x);
            }
            return ok(List.of(), "Tour plan released.");
        });
    }

    // ------------------------------------------------------------------ DCR store

    static JsonObject find(String user, String date, int flag) {
        for (JsonObject h : t("DCR")) if (eq(s(h, "User_Code"), user) && eq(s(h, "DCR_Actual_Date"), date) && i(h, "Flag") == flag) return h;
        return null;
    }

    static void remove(String code) {
        t("DCR").removeIf(h -> eq(s(h, "DCR_Code"), code));
        for (Map.Entry<String, List<JsonObject>> e : DB.entrySet())
            if (e.getKey().startsWith("DCR.")) e.getValue().removeIf(r -> eq(s(r, "$dcr"), code));
    }

    static int flagOf(String f) {
        if (blank(f)) return 0;
        switch (f.trim().toUpperCase()) { case "F": return 1; case "A": return 2; case "L": return 3; default: return num(f); }
    }

    /** The DCR headers a request asks for: user, status list, date or range, flag. */
    static List<JsonObject> headers(Req q, String defStatus, boolean byFlag) {
        JsonObject b = q.b();
        String user = first(q.p("userCode", "UserCode", "User_Code"), s(b, "UserCode"), s(b, "User_Code"));
        Set<String> st = set(first(s(b, "DCRStatus"), defStatus));
        String from = first(s(b, "StartDate"), q.p("startDate")), to = first(s(b, "EndDate"), q.p("endDate"));
        String day = first(q.p("dcrDate", "DcrDate", "Dcr_Date", "DCR_Date", "DCR_Actual_Date"), s(b, "DcrDate"));
        if (day != null) from = to = day;
        int flag = byFlag ? flagOf(first(q.p("flag"), s(b, "Flag"))) : flagOf(q.p("flag"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : t("DCR"))
            if ((user == null || eq(s(h, "User_Code"), user)) && in(st, s(h, "DCR_Status")) && between(s(h, "DCR_Actual_Date"), from, to)
                    && (flag == 0 || i(h, "Flag") == flag) && byParams(h, q)) out.add(h);
        out.sort(Comparator.comparing(h -> s(h, "DCR_Actual_Date")));
        return out;
    }

    static List<JsonObject> rowsOf(JsonObject h, String list) {
        return t("DCR." + list).stream().filter(r -> eq(s(r, "$dcr"), s(h, "DCR_Code"))).collect(toList());
    }

    static int countOf(String code, String... lists) {
        int n = 0;
        for (String l : lists) for (JsonObject r : t("DCR." + l)) if (eq(s(r, "$dcr"), code)) n++;
        return n;
    }

    static JsonObject headerOut(JsonObject h) {
        JsonObject o = h.deepCopy();
        String c = s(h, "DCR_Code");
        o.addProperty("Doctors_Count", countOf(c, VISIT_LISTS));
        o.addProperty("Chemist_Count", countOf(c, "lstChemistStaging"));
        o.addProperty("RCPA_Count", countOf(c, "lstRCPAStaging"));
        o.addProperty("Stockiest_Count", countOf(c, "lstStockiestStaging"));
        o.addProperty("Expenses_Count", countOf(c, "lstExpenseStaging"));
        return o;
    }

    /** Child rows of the matching DCRs, with the DCR's code and date filled in. */
    static List<JsonObject> rows(Req q, String list, String defStatus) {
        Map<String, JsonObject> hs = new HashMap<>();
        for (JsonObject h : headers(q, defStatus, false)) hs.put(s(h, "DCR_Code"), h);
        List<JsonObject> out = new ArrayList<>();
        if (list.equals("$Analytics")) {
            for (JsonObject r : t("DigitalAssetAnalytics")) if (eq(s(r, "$by"), q.b("UserCode")) && between(s(r, "DCR_Date", "Detailed_Date"), q.b("StartDate"), q.b("EndDate"))) out.add(r);
            return out;
        }
        for (JsonObject r : t("DCR." + list)) {
            JsonObject h = hs.get(s(r, "$dcr"));
            if (h == null || !byParams(r, q)) continue;
            JsonObject o = r.deepCopy();
            for (String f : new String[]{"DCR_Actual_Date", "User_Code"}) if (blank(s(o, f))) o.addProperty(f, s(h, f));
            if (list.equals("lstTimeSheetActivityStaging") && blank(s(o, "DCR_Date"))) o.addProperty("DCR_Date", s(h, "DCR_Actual_Date"));
            // an office-day activity comes with its code only; its name comes from the activity master
            if (list.equals("lstTimeSheetActivityStaging") && blank(s(o, "Activity_Name")))
                t("ProjectActivityModel").stream().filter(a -> eq(s(a, "Activity_Code"), s(o, "Activity_Code"))).findFirst()
                        .ifPresent(a -> o.addProperty("Activity_Name", s(a, "Activity_Name")));
            // a visited doctor's MDL number and category come from the customer master
            if (list.equals("lstDCRVisitStaging")) fromMaster(o, s(r, "Doctor_Code"), "MDL_Number", "MDL_Number", "Category_Name", "Category_Name");
            out.add(o);
        }
        return out;
    }

    /** Orders taken in the user's DCRs (chemist orders or the others), each with its product lines. */
    static List<JsonObject> orders(Req q, boolean chemist) {
        JsonObject b = q.b();
        Set<String> st = set(s(b, "Order_Status"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : t("DCR"))
            if (eq(s(h, "User_Code"), s(b, "User_Code")) && between(s(h, "DCR_Actual_Date"), s(b, "Start_Date"), s(b, "End_Date")))
                for (JsonObject o : rowsOf(h, "lstOrderHeader")) {
                    if (chemist != String.valueOf(s(o, "Entity_Type")).toUpperCase().startsWith("C") || !in(st, s(o, "Order_Status"))) continue;
                    JsonObject x = o.deepCopy();
                    if (objs(x.get("Orderdetails")).isEmpty())
                        x.add("Orderdetails", arr(rowsOf(h, "lstOrderDetails").stream().filter(d -> eq(s(d, "Client_Order_Id"), s(o, "Client_Order_Id"))).collect(toList())));
                    if (blank(s(x, "DCR_Actual_Date"))) x.addProperty("DCR_Actual_Date", s(h, "DCR_Actual_Date"));
                    out.add(x);
                }
        return out;
    }

    static Rep upload(Req q) {
        List<JsonObject> ups = q.bl();
        JsonObject u = user(q.p("userCode"));
        if (u == null) return fail(0, "Invalid user.");
        if (ups.isEmpty() || objs(ups.get(0).get("lstDCRMasterStaging")).isEmpty()) return fail(0, "The DVR has no header.");
        JsonObject up = ups.get(0), h = objs(up.get("lstDCRMasterStaging")).get(0);
        String uc = s(u, "User_Code"), date = d10(first(s(h, "DCR_Actual_Date"), q.p("DCRDate")));
        int flag = i(h, "Flag");
        if (locks(uc).stream().anyMatch(l -> eq(s(l, "DCR_Actual_Date"), date))) return fail(0, LOCK_MSG);
        // an activity lock (set when a DCR is unapproved with the lock ticked) blocks every other day until it is released
        if (t("ActivityLock").stream().anyMatch(l -> eq(s(l, "User_Code"), uc) && eq(s(l, "Lock_Status"), "LOCKED") && !eq(s(l, "DCR_Actual_Date"), date)))
            return fail(0, ACTIVITY_LOCK_MSG);
        // a DVR sent more than the company's lock days after its date locks that day until a manager releases it
        int lockDays = i(t("Company").get(0), "$DCR_Lock_Days");
        if (lockDays > 0 && LocalDate.parse(date).plusDays(lockDays).isBefore(LocalDate.now())
                && t("DCRLockRelease").stream().noneMatch(l -> eq(s(l, "User_Code"), uc) && eq(d10(s(l, "DCR_Actual_Date")), date))) {
            t("DCRLockRelease").add(o("User_Code", uc, "Region_Code", s(u, "Region_Code"), "Employee_Name", s(u, "Employee_Name"), "User_Name", s(u, "User_Name"),
                    "User_Type_Name", s(u, "User_Type_Name"), "DCR_Actual_Date", date, "Locked_Date", today(), "Lock_Type", "DCR_LOCK", "Lock_Status", "LOCKED"));
            return fail(0, LOCK_MSG);
        }
        JsonObject old = find(uc, date, flag);
        if (old != null && i(old, "DCR_Status") == 2) return fail(3, "The DVR of " + date + " is already approved.");
        String code = old != null ? s(old, "DCR_Code") : first(s(h, "DCR_Code"), "DCR" + next());
        if (old != null) remove(code);

        JsonObject nh = h.deepCopy();
        JsonObject r = region(s(u, "Region_Code"));
        nh.addProperty("DCR_Code", code);
        nh.addProperty("DCR_Actual_Date", date);
        nh.addProperty("User_Code", uc);
        nh.addProperty("Region_Code", s(u, "Region_Code"));
        nh.addProperty("Region_Name", r == null ? "" : s(r, "Region_Name"));
        nh.addProperty("Employee_Name", s(u, "Employee_Name"));
        nh.addProperty("User_Name", s(u, "User_Name"));
        nh.addProperty("User_Type_Name", s(u, "User_Type_Name"));
        nh.addProperty("DCR_Month", Integer.parseInt(date.substring(5, 7)));
        nh.addProperty("DCR_Year", Integer.parseInt(date.substring(0, 4)));
        if (blank(s(nh, "DCR_Entered_Date"))) nh.addProperty("DCR_Entered_Date", today());
        nh.addProperty("$synced", now());
        int st = i(h, "DCR_Status");
        if (st == 1 && eq(privilege(u, "DCR_AUTO_APPROVAL"), "YES")) { st = 2; nh.addProperty("Approved_By", "AUTO"); nh.addProperty("Approved_Date", today()); }
        nh.addProperty("DCR_Status", st);
        nh.addProperty("DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK", eq(privilege(manager(u), "DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK"), "YES") ? "Enabled" : "");
        nh.addProperty("Is_Checked", 1);
        if (flag == 3) nh.addProperty("$leave", code);
        // the upload carries a leave's type code as "Type"
        if (flag == 3 && blank(s(nh, "Leave_Type_Code"))) nh.addProperty("Leave_Type_Code", s(h, "Type"));
        // and the server reads back the type's name with it, as for a leave applied online
        if (flag == 3) t("LeaveTypeModel").stream().filter(l -> eq(s(l, "Leave_Type_Code"), s(nh, "Leave_Type_Code"))).findFirst()
                .ifPresent(l -> nh.addProperty("leaveTypeName", s(l, "Leave_Type_Name")));
        t("DCR").add(nh);

        // copies of every list, with the server's codes: DCR_Code, doctor visit codes (by Visit_Id), chemist visit ids (by CV_Visit_Id)
        Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : up.entrySet()) {
            if (!e.getKey().startsWith("lst") || e.getKey().equals("lstDCRMasterStaging")) continue;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : objs(e.getValue())) {
                JsonObject c = x.deepCopy();
                c.addProperty("$dcr", code);
                c.addProperty("DCR_Code", code);
                l.add(c);
            }
            lists.put(e.getKey(), l);
        }
        Map<String, String> visits = new HashMap<>(), chem = new HashMap<>();
        for (String vl : VISIT_LISTS)
            for (JsonObject v : lists.getOrDefault(vl, List.of())) {
                if (blank(s(v, "DCR_Visit_Code"))) v.addProperty("DCR_Visit_Code", "V" + next());
                visits.put(s(v, "Visit_Id"), s(v, "DCR_Visit_Code"));
            }
        for (JsonObject c : lists.getOrDefault("lstOrderHeader", List.of())) {
            if (i(c, "Order_Id") <= 0) c.addProperty("Order_Id", next());
            if (blank(s(c, "Order_Number"))) c.addProperty("Order_Number", "ORD" + i(c, "Order_Id"));
        }
        for (JsonObject c : lists.getOrDefault("lstChemistStaging", List.of()))
            if (i(c, "CV_Visit_Id") > 0) {
                if (blank(s(c, "Chemist_Visit_Code"))) c.addProperty("Chemist_Visit_Code", String.valueOf(next()));
                chem.put(s(c, "CV_Visit_Id"), s(c, "Chemist_Visit_Code"));
            }
        for (Map.Entry<String, List<JsonObject>> e : lists.entrySet()) {
            for (JsonObject c : e.getValue()) {
                String vc = visits.get(s(c, "Visit_Id", "Visit_ID", "VisitId"));
                if (vc != null && !Arrays.asList(VISIT_LISTS).contains(e.getKey())) {
                    if (blank(s(c, "DCR_Visit_Code"))) c.addProperty("DCR_Visit_Code", vc);
                    if (e.getKey().equals("lstAccompStaging") && blank(s(c, "Doctor_Visit_Code"))) c.addProperty("Doctor_Visit_Code", vc);
                    if (e.getKey().toLowerCase().contains("activity") && blank(s(c, "DCR_Doctor_Visit_Code"))) c.addProperty("DCR_Doctor_Visit_Code", vc);
                }
                String cc = chem.get(s(c, "CV_Visit_Id"));
                if (cc != null && blank(s(c, "Chemist_Visit_Code"))) c.addProperty("Chemist_Visit_Code", cc);
            }
            t("DCR." + e.getKey()).addAll(e.getValue());
        }

        JsonObject m = o("DCR_Date", date, "Flag", String.valueOf(flag), "IgnoredOrderNumbers", "");
        String[][] totals = {{"Total_Accomp_Count", "lstDCRAccompanistModel"}, {"Total_Travelled_Places", "lstTravelledPlaces"},
                {"Total_Doctor_Count", "lstDCRVisitStaging"}, {"Total_Sample_Details", "lstSampleProductsStaging"},
                {"Total_Detailed_Produts", "lstDetailedStaging"}, {"Total_Stockiest_Count", "lstStockiestStaging"},
                {"Total_Chemist_Count", "lstChemistStaging"}, {"Total_RCPA_Count", "lstRCPAStaging"}, {"Total_Expense_Count", "lstExpenseStaging"},
                {"Total_Doctor_Accomp_Count", "lstAccompStaging"}, {"Total_Attachment_Count", "lstAttachmentStaging"},
                {"Total_FollowUps_Count", "lstFollowupsStaging"}, {"Total_OrderHeader_Count", "lstOrderHeader"}, {"Total_OrderDetail_Count", "lstOrderDetails"}};
        for (String[] tt : totals) m.addProperty(tt[0], objs(up.get(tt[1])).size());
        m.add("lstDCRAttachment", arr(lists.getOrDefault("lstAttachmentStaging", List.of()).stream().map(a -> o("DCR_Id", i(a, "DCR_Id"),
                "Visit_Id", i(a, "Visit_Id"), "DCR_Visit_Code", s(a, "DCR_Visit_Code"), "DCR_Code", code, "Uploaded_File_Name", s(a, "Uploaded_File_Name"))).collect(toList())));
        m.add("lstDCRChemistAttachment", arr(lists.getOrDefault("lstChemistAttachmentStaging", List.of()).stream().map(a -> o("DCR_Id", i(a, "DCR_Id"),
                "CV_Visit_Id", i(a, "CV_Visit_Id"), "chemistVisit_Id", num(s(a, "Chemist_Visit_Code")), "DCR_Code", code)).collect(toList())));
        return ok(List.of(m), "DVR of " + date + " uploaded successfully.");
    }

    /** Multipart attachment: the file is kept and the matching stored row (or a new one) gets its Blob_Url. */
    static Rep attachment(Req q, String list, String infoPart, String visitKey) throws Exception {
        String company = first(q.p("companyCode"), companyCode()), name = saveFile(q, company);
        if (name == null) return fail(0, "No file received.");
        List<JsonObject> info = objs(parse(first(q.parts.get(infoPart), "[]")));
        if (info.isEmpty()) info.add(new JsonObject());
        String table = list.startsWith("lst") ? "DCR." + list : list;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : info) {
            String base = first(q.fileName, s(a, "Uploaded_File_Name"), name).replaceAll(".*/", "");
            JsonObject row = null;
            for (JsonObject r : t(table))
                if ((visitKey == null || eq(s(r, visitKey), s(a, visitKey))) && eq(String.valueOf(s(r, "Uploaded_File_Name")).replaceAll(".*/", ""), base)) row = r;
            if (row == null) {
                row = a.deepCopy();
                JsonObject h = t("DCR").stream().filter(x -> eq(s(x, "User_Code"), q.p("userCode")) && (eq(s(x, "DCR_Code"), s(a, "DCR_Code"))
                        || eq(s(x, "DCR_Actual_Date"), d10(s(a, "DCR_Actual_Date", "Dcr_Actual_Date"))))).findFirst().orElse(null);
                if (h != null) row.addProperty("$dcr", s(h, "DCR_Code"));
                row.addProperty("User_Code", q.p("userCode"));
                t(table).add(row);
            }
            row.addProperty("Blob_Url", fileUrl(company, name));
            row.addProperty("Uploaded_File_Name", base);
            if (q.file != null) row.addProperty("Attachment_Size", String.valueOf(q.file.length));
            JsonObject reply = a.deepCopy();
            reply.addProperty("Blob_Url", fileUrl(company, name));
            // a leave attachment is answered with its Document_Url
            if (visitKey == null) reply.addProperty("Document_Url", fileUrl(company, name));
            out.add(reply);
        }
        return ok(out, "Attachment uploaded.");
    }

    // ------------------------------------------------------------------ calendar, leave

    static int weekend(String d) {
        try { return LocalDate.parse(d10(d)).getDayOfWeek() == DayOfWeek.SUNDAY ? 1 : 0; } catch (Exception e) { return 0; }
    }

    static Rep calendar(Req q) {
        JsonObject u = who(q);
        if (u == null) return fail(0, "Invalid user.");
        String from = q.b("StartDate"), to = q.b("EndDate");
        TreeMap<String, JsonObject> days = new TreeMap<>();
        LocalDate t0 = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        for (LocalDate d = t0; d.isBefore(t0.plusMonths(3)); d = d.plusDays(1))
            if (d.getDayOfWeek() == DayOfWeek.SUNDAY && between(d.toString(), from, to)) day(days, d.toString());
        for (JsonObject h : headers(q, "ALL", false)) {
            JsonObject c = day(days, s(h, "DCR_Actual_Date"));
            c.addProperty("Activity_Count", i(c, "Activity_Count") + 1);
            if (i(c, "DCR_Status") < 0 || i(c, "DCR_Status") == 2) c.addProperty("DCR_Status", i(h, "DCR_Status"));
            c.addProperty("Flag", blank(s(c, "Flag")) ? s(h, "Flag") : s(c, "Flag") + "," + s(h, "Flag"));
            c.addProperty("Activity_Flag", s(c, "Flag"));
            c.getAsJsonArray("lstActivities").add(o("DCR_Activity", i(h, "Flag"), "DCR_Status", i(h, "DCR_Status"), "Activity_Count", 1,
                    "DCR_Actual_Date", s(h, "DCR_Actual_Date")));
        }
        for (JsonObject hol : t("Holiday"))
            if (in(set(s(hol, "$Region_Code")), s(u, "Region_Code")) && between(s(hol, "Holiday_Date"), from, to)) day(days, d10(s(hol, "Holiday_Date"))).addProperty("Is_Holiday", 1);
        for (JsonObject l : locks(s(u, "User_Code")))
            if (between(s(l, "DCR_Actual_Date"), from, to)) day(days, s(l, "DCR_Actual_Date")).addProperty("Is_LockLeave", 1);
        return ok(days.values());
    }

    static JsonObject day(Map<String, JsonObject> days, String d) {
        return days.computeIfAbsent(d, k -> o("Activity_Date", k, "Activity_Count", 0, "DCR_Status", -1, "Is_WeekEnd", weekend(k),
                "Is_Holiday", 0, "Is_LockLeave", 0, "Flag", "", "Activity_Flag", "", "lstActivities", new JsonArray()));
    }

    /** Leave applied online: one leave DCR (flag 3) per day of the range, reported back with its code. */
    static Rep leave(Req q) {
        JsonObject u = user(q.p("userCode"));
        if (u == null) return fail(0, "Invalid user.");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : q.bl()) {
            LocalDate a = LocalDate.parse(d10(s(l, "Start_Date"))), b = LocalDate.parse(d10(first(s(l, "End_Date"), s(l, "Start_Date"))));
            for (LocalDate d = a; !d.isAfter(b); d = d.plusDays(1)) {
                String day = d.toString();
                JsonObject other = t("DCR").stream().filter(h -> eq(s(h, "User_Code"), s(u, "User_Code")) && eq(s(h, "DCR_Actual_Date"), day)
                        && i(h, "DCR_Status") != 0).findFirst().orElse(null);
                if (other != null && i(other, "Flag") != 3) return fail(0, "A DVR is already entered for " + day + ".");
                if (locks(s(u, "User_Code")).stream().anyMatch(k -> eq(s(k, "DCR_Actual_Date"), day))) return fail(0, LOCK_MSG);
            }
            int group = next();
            for (LocalDate d = a; !d.isAfter(b); d = d.plusDays(1)) {
                String day = d.toString();
                JsonObject old = find(s(u, "User_Code"), day, 3);
                String code = old != null ? s(old, "DCR_Code") : "DCR" + next();
                if (old != null) remove(code);
                JsonObject r = region(s(u, "Region_Code"));
                t("DCR").add(o("DCR_Code", code, "DCR_Actual_Date", day, "Flag", 3, "DCR_Status", first(s(l, "DCR_Status"), "1"), "User_Code", s(u, "User_Code"),
                        "Region_Code", s(u, "Region_Code"), "Region_Name", r == null ? "" : s(r, "Region_Name"), "Employee_Name", s(u, "Employee_Name"),
                        "User_Name", s(u, "User_Name"), "User_Type_Name", s(u, "User_Type_Name"), "Leave_Type_Code", s(l, "Leave_Type_Code"),
                        "leaveTypeName", s(l, "Leave_Type_Name"), "Reason", s(l, "Reason"), "DCR_Entered_Date", today(), "Source_Of_Entry", s(l, "Source_Of_Entry"),
                        "DCR_Month", d.getMonthValue(), "DCR_Year", d.getYear(), "Is_Checked", 1, "$leave", String.valueOf(group)));
                JsonObject reply = l.deepCopy();
                reply.addProperty("LeaveDCRDate", day);
                reply.addProperty("DCR_Code", code);
                out.add(reply);
            }
            for (JsonObject att : objs(l.get("lstLeaveAttachments"))) {
                JsonObject x = att.deepCopy();
                x.addProperty("User_Code", s(u, "User_Code"));
                x.addProperty("From_Date", a.toString());
                x.addProperty("To_Date", b.toString());
                t("LeaveAttachment").add(x);
            }
        }
        return ok(out, "Leave applied successfully.");
    }

    /** Leaves of a user with a status, one row per application (the days it covers). */
    static Rep pendingLeaves(Req q) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject h : t("DCR"))
            if (i(h, "Flag") == 3 && eq(s(h, "User_Code"), q.p("UserCode")) && in(set(q.p("Status")), s(h, "DCR_Status")))
                groups.computeIfAbsent(first(s(h, "$leave"), s(h, "DCR_Code")) + "|" + s(h, "DCR_Status"), k -> new ArrayList<>()).add(h);
        List<JsonObject> out = new ArrayList<>();
        for (List<JsonObject> g : groups.values()) {
            g.sort(Comparator.comparing(h -> s(h, "DCR_Actual_Date")));
            JsonObject h = g.get(0);
            String from = s(h, "DCR_Actual_Date"), to = s(g.get(g.size() - 1), "DCR_Actual_Date");
            JsonObject lt = t("LeaveTypeModel").stream().filter(x -> eq(s(x, "Leave_Type_Code"), s(h, "Leave_Type_Code"))).findFirst().orElse(new JsonObject());
            List<JsonObject> att = t("LeaveAttachment").stream().filter(a -> eq(s(a, "User_Code"), s(h, "User_Code"))
                    && (between(s(a, "From_Date", "Dcr_Actual_Date"), from, to))).map(a -> o("Attachment_Id", i(a, "Attachment_id"),
                    "Blob_Url", s(a, "Blob_Url"), "Uploaded_File_Name", s(a, "Uploaded_File_Name"))).collect(toList());
            out.add(o("Leave_Type_Id", i(lt, "Leave_Type_Id"), "Leave_Type_Code", s(h, "Leave_Type_Code"), "Leave_Type_Name", first(s(lt, "Leave_Type_Name"), s(h, "leaveTypeName")),
                    "From_Date", from, "To_Date", to, "Reason", s(h, "Reason"), "Unapprove_Reason", s(h, "Unapprove_Reason"), "Is_Checked", i(h, "Is_Checked"),
                    "DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK", s(h, "DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK"), "lstLeaveAttachmentData", arr(att)));
        }
        return ok(out);
    }

    /** Approve (2) / unapprove (0) DCRs: by DCR code, else the path user's DCRs of that flag in the date range. */
    static Rep status(Req q) {
        JsonObject approver = null;
        int n = 0;
        for (JsonObject s : q.bl()) {
            for (JsonObject x : t("User")) if (eq(s(x, "User_Name"), s(s, "User_Name"))) approver = x;
            String from = d10(first(s(s, "From_Date"), s(s, "DCR_Actual_Date"))), to = d10(first(s(s, "To_Date"), s(s, "DCR_Actual_Date")));
            for (JsonObject h : t("DCR")) {
                boolean hit = !blank(s(s, "DCR_Code")) ? eq(s(h, "DCR_Code"), s(s, "DCR_Code"))
                        : eq(s(h, "User_Code"), q.p("userCode")) && (i(s, "Client_Flag") == 0 || i(h, "Flag") == i(s, "Client_Flag")) && between(s(h, "DCR_Actual_Date"), from, to);
                if (!hit) continue;
                int st = i(s, "DCR_Status");
                h.addProperty("DCR_Status", st);
                h.addProperty("Unapprove_Reason", first(s(s, "Unapproval_Reason"), ""));
                h.addProperty("Approved_By", s(s, "User_Name"));
                h.addProperty("Approved_Date", today());
                h.addProperty("Is_Checked", i(s, "Is_Checked"));
                n++;
                if (st == 0 && i(s, "Is_Checked") == 0 && eq(s(h, "DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK"), "Enabled"))
                    t("ActivityLock").add(o("User_Code", s(h, "User_Code"), "Region_Code", s(h, "Region_Code"), "Employee_Name", s(h, "Employee_Name"),
                            "User_Name", s(h, "User_Name"), "User_Type_Name", s(h, "User_Type_Name"), "DCR_Actual_Date", s(h, "DCR_Actual_Date"),
                            "Locked_Date", today(), "Activity_Flag", s(h, "Flag"), "Lock_Type", "ACTIVITY_LOCK", "Lock_Status", "LOCKED",
                            "Unapproved_by", s(s, "User_Name"), "Unapproval_Reason", s(s, "Unapproval_Reason")));
            }
        }
        return n == 0 ? fail(0, "No matching DVR found.") : ok(List.of(), n + " DVR(s) updated.");
    }

    // ------------------------------------------------------------------ counts for approvers

    /** Entries of the approver's team waiting for approval: DCRs in status 1, TPs in status 2. */
    static int applied(JsonObject approver, String kind, JsonObject only) {
        if (approver == null) return 0;
        int n = 0;
        for (JsonObject x : team(approver, true)) {
            if (only != null && x != only) continue;
            if (kind.equals("DCR")) n += (int) t("DCR").stream().filter(h -> eq(s(h, "User_Code"), s(x, "User_Code")) && i(h, "DCR_Status") == 1).count();
            else n += (int) t("TP").stream().filter(h -> eq(s(h, "User_Code"), s(x, "User_Code")) && i(h, "TP_Status") == 2).count();
        }
        return n;
    }

    static List<JsonObject> appliedUsers(JsonObject approver, String kind, String search) {
        List<JsonObject> out = new ArrayList<>();
        if (approver == null) return out;
        for (JsonObject x : team(approver, true)) {
            int n = applied(approver, kind, x);
            if (n == 0 || (!blank(search) && !(s(x, "Employee_Name") + " " + s(x, "User_Name") + " " + s(x, "Region_Code")).toLowerCase().contains(search.toLowerCase()))) continue;
            JsonObject o = userOut(x);
            o.addProperty(kind.equals("DCR") ? "DCR_Count" : "TP_Count", n);
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> monthWise(String kind, String user, String status) {
        TreeMap<String, Integer> m = new TreeMap<>();
        boolean dcr = kind.equals("DCR");
        for (JsonObject h : t(dcr ? "DCR" : "TP"))
            if (eq(s(h, "User_Code"), user) && in(set(status), s(h, dcr ? "DCR_Status" : "TP_Status")))
                m.merge(d10(s(h, dcr ? "DCR_Actual_Date" : "TP_Date")).substring(0, 7), 1, Integer::sum);
        List<JsonObject> out = new ArrayList<>();
        m.forEach((ym, n) -> out.add(dcr ? o("DCR_Year", num(ym.substring(0, 4)), "DCR_Month", num(ym.substring(5)), "Count_Of_DCRId", n, "User_Code", user)
                : o("TP_Year", num(ym.substring(0, 4)), "TP_Month", num(ym.substring(5)), "Count_Of_TP_Id", n, "User_Code", user)));
        return out;
    }

    // ------------------------------------------------------------------ locks

    /** Lock rows of a user that are still locked. */
    static List<JsonObject> locks(String user) {
        return t("DCRLockRelease").stream().filter(l -> eq(s(l, "User_Code"), user) && eq(s(l, "Lock_Status"), "LOCKED")).collect(toList());
    }

    /** Locked rows of the team of the path user. */
    static List<JsonObject> lockRows(Req q, String table) {
        JsonObject m = user(q.p("userCode"));
        List<JsonObject> team = m == null ? List.of() : team(m, true);
        return t(table).stream().filter(l -> eq(s(l, "Lock_Status"), "LOCKED") && team.stream().anyMatch(x -> eq(s(x, "User_Code"), s(l, "User_Code")))).collect(toList());
    }

    /** One row per user with the number of rows (Lock_Count). */
    static List<JsonObject> lockUsers(List<JsonObject> rows) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject l : rows) {
            JsonObject u = user(s(l, "User_Code"));
            if (u == null) continue;
            JsonObject o = m.computeIfAbsent(s(u, "User_Code"), k -> { JsonObject x = userOut(u); x.addProperty("Lock_Count", 0); return x; });
            o.addProperty("Lock_Count", i(o, "Lock_Count") + 1);
        }
        return new ArrayList<>(m.values());
    }

    static Rep release(Req q, String table) {
        int n = 0;
        for (JsonObject r : q.bl())
            for (JsonObject l : t(table))
                if (eq(s(l, "User_Code"), s(r, "User_Code")) && eq(s(l, "Lock_Status"), "LOCKED") && eq(d10(s(l, "DCR_Actual_Date")), d10(s(r, "DCR_Actual_Date")))
                        && (blank(s(r, "Lock_Type")) || eq(s(l, "Lock_Type"), s(r, "Lock_Type")))) {
                    l.addProperty("Lock_Status", "RELEASED");
                    l.addProperty("Released_By", first(q.p("userCode"), s(r, "Released_by", "Released_By")));
                    l.addProperty("Released_by", s(l, "Released_By"));
                    l.addProperty("Released_Date", now());
                    l.addProperty("Released_Reason", s(r, "Released_Reason"));
                    l.addProperty("Request_Released_By", s(r, "Request_Released_By", "Request_Released_by"));
                    n++;
                }
        return n == 0 ? fail(0, "No locked entry matched.") : ok(List.of(), "Lock released successfully.");
    }

    static List<JsonObject> released(String table, String user) {
        return t(table).stream().filter(l -> eq(s(l, "User_Code"), user) && eq(s(l, "Lock_Status"), "RELEASED")).collect(toList());
    }

    // ------------------------------------------------------------------ tour plan

    static Rep tpUpload(Req q) {
        JsonObject u = user(q.p("userCode"));
        if (u == null) return fail(0, "Invalid user.");
        int done = 0;
        List<JsonObject> skipped = new ArrayList<>();
        for (JsonObject m : q.bl()) {
            Map<String, String> ids = new HashMap<>();
            for (JsonObject h : objs(m.get("lstTPHeaderStaging"))) {
                String date = d10(s(h, "TP_Date"));
                JsonObject old = t("TP").stream().filter(x -> eq(s(x, "User_Code"), s(u, "User_Code")) && eq(s(x, "TP_Date"), date)).findFirst().orElse(null);
                if (old != null && i(old, "TP_Status") == 1 && t("TPUnfreeze").stream().noneMatch(x -> eq(s(x, "User_Code"), s(u, "User_Code")) && eq(s(x, "TP_Date"), date))) {
                    skipped.add(old);
                    continue;
                }
                String id = old != null ? s(old, "TP_Id") : String.valueOf(next());
                if (old != null) {
                    t("TP").remove(old);
                    for (String l : TP_LISTS) t("TP." + l).removeIf(r -> eq(s(r, "$tp"), id));
                }
                JsonObject nh = h.deepCopy();
                nh.addProperty("TP_Id", num(id));
                nh.addProperty("TP_Date", date);
                nh.addProperty("TP_Day", java.time.LocalDate.parse(date).getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
                nh.addProperty("User_Code", s(u, "User_Code"));
                nh.addProperty("Region_Code", s(u, "Region_Code"));
                nh.addProperty("Employee_Name", s(u, "Employee_Name"));
                nh.addProperty("User_Type_Name", s(u, "User_Type_Name"));
                nh.addProperty("Company_Code", companyCode());
                // the app sends the campaign plan's code only; the plan's id and name come from the master,
                t("CampaignPlanner").stream().filter(c -> eq(s(c, "CP_Code"), s(h, "CP_Code"))).findFirst()
                        .ifPresent(c -> { nh.addProperty("CP_Id", i(c, "CP_Id")); nh.addProperty("CP_Name", s(c, "CP_Name")); });
                // and the work category's name only; its code comes from the master
                t("WorkCategory").stream().filter(c -> eq(s(c, "Category_Name"), s(h, "Category_Name"))).findFirst()
                        .ifPresent(c -> nh.addProperty("Category_Code", s(c, "Category_Code")));
                nh.addProperty("TP_Month", num(date.substring(5, 7)));
                nh.addProperty("TP_Year", num(date.substring(0, 4)));
                t("TP").add(nh);
                ids.put(s(h, "TP_Entry_Id"), id);
                ids.put(date, id);
                done++;
            }
            for (String l : TP_LISTS)
                for (JsonObject r : objs(m.get(l))) {
                    String id = first(ids.get(s(r, "TP_Entry_Id")), ids.get(d10(s(r, "TP_Date"))), ids.size() == 2 ? ids.values().iterator().next() : null);
                    if (id == null) continue;
                    JsonObject c = r.deepCopy();
                    c.addProperty("$tp", id);
                    c.addProperty("TP_Id", num(id));
                    t("TP." + l).add(c);
                }
        }
        if (done == 0 && !skipped.isEmpty()) {
            Rep r = fail(0, "You have already entered an activity and approved/applied the same.");
            r.list.addAll(skipped);
            return r;
        }
        return ok(List.of(), "Success");
    }

    static List<JsonObject> tpHeaders(Req q, String defStatus) {
        JsonObject b = q.b();
        String user = first(q.p("userCode"), s(b, "UserCode"), s(b, "User_Code"));
        Set<String> st = set(first(s(b, "TPStatus"), defStatus));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : t("TP"))
            if (eq(s(h, "User_Code"), user) && in(st, s(h, "TP_Status")) && between(s(h, "TP_Date"), s(b, "StartDate"), s(b, "EndDate"))) out.add(h);
        out.sort(Comparator.comparing(h -> s(h, "TP_Date")));
        return out;
    }

    static List<JsonObject> tps(Req q, String defStatus) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : tpHeaders(q, defStatus)) {
            JsonObject o = h.deepCopy();
            o.addProperty("doctorsCount", (int) t("TP.lstTPDoctorsStaging").stream().filter(r -> eq(s(r, "$tp"), s(h, "TP_Id"))).count());
            // a planned office day is shown under its activity's name, a planned leave under its leave type's
            if (i(h, "Activity") == 2 && blank(s(h, "Activity_Name")))
                t("ProjectActivityModel").stream().filter(a -> eq(s(a, "Activity_Code"), s(h, "Activity_Code"))).findFirst()
                        .ifPresent(a -> o.addProperty("Activity_Name", s(a, "Activity_Name")));
            if (i(h, "Activity") == 3 && blank(s(h, "Activity_Name")))
                t("LeaveTypeModel").stream().filter(l -> eq(s(l, "Leave_Type_Code"), s(h, "Activity_Code"))).findFirst()
                        .ifPresent(l -> o.addProperty("Activity_Name", s(l, "Leave_Type_Name")));
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> tpRows(Req q, String list, String defStatus) {
        Map<String, JsonObject> hs = new HashMap<>();
        for (JsonObject h : tpHeaders(q, defStatus)) hs.put(s(h, "TP_Id"), h);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : t("TP." + list)) {
            JsonObject h = hs.get(s(r, "$tp"));
            if (h == null) continue;
            JsonObject o = r.deepCopy();
            if (blank(s(o, "TP_Date"))) o.addProperty("TP_Date", s(h, "TP_Date"));
            if (blank(s(o, "User_Code"))) o.addProperty("User_Code", s(h, "User_Code"));
            // a planned doctor's row carries only his codes: his name, MDL number, speciality, category and region come from the customer master
            if (list.equals("lstTPDoctorsStaging"))
                fromMaster(o, s(r, "Doctor_Code"), "Doctor_Name", "Customer_Name", "MDL", "MDL_Number", "Speciality_Name", "Speciality_Name",
                        "Category_Name", "Category_Name", "Region_Name", "Region_Name");
            out.add(o);
        }
        return out;
    }

    /** The doctor's row with its blank keys filled from his customer-master row: pairs of row key and master key. */
    static JsonObject fromMaster(JsonObject o, String doctor, String... keys) {
        for (JsonObject c : t("Customer"))
            if (eq(s(c, "Customer_Code"), doctor))
                for (int k = 0; k < keys.length; k += 2)
                    if (blank(s(o, keys[k])) && s(c, keys[k + 1]) != null) o.addProperty(keys[k], s(c, keys[k + 1]));
        return o;
    }

    static Rep tpStatus(Req q) {
        int n = 0;
        for (JsonObject s : q.bl())
            for (JsonObject h : t("TP"))
                if (eq(s(h, "TP_Id"), s(s, "TP_Id"))) {
                    h.addProperty("TP_Status", num(s(s, "Status")));
                    h.addProperty("UnApprove_Reason", first(s(s, "Unapproval_Reason"), ""));
                    h.addProperty("TP_ApprovedBy", first(s(s, "Approved_User_Name"), s(s, "Approved_User_Code")));
                    h.addProperty("Approved_Date", today());
                    n++;
                }
        return n == 0 ? fail(0, "No matching tour plan found.") : ok(List.of(), n + " tour plan day(s) updated.");
    }

    /** Approved tour-plan days of a team (or of one user in a month) that have not been released for change. */
    static List<JsonObject> frozen(String approver, String user, String month, String year) {
        JsonObject a = user(approver);
        List<JsonObject> team = a == null ? List.of() : team(a, true), out = new ArrayList<>();
        for (JsonObject h : t("TP")) {
            if (i(h, "TP_Status") != 1) continue;
            if (user != null ? !eq(s(h, "User_Code"), user) : team.stream().noneMatch(x -> eq(s(x, "User_Code"), s(h, "User_Code")))) continue;
            if (month != null && (i(h, "TP_Month") != num(month) || i(h, "TP_Year") != num(year))) continue;
            if (t("TPUnfreeze").stream().anyMatch(x -> eq(s(x, "User_Code"), s(h, "User_Code")) && eq(s(x, "TP_Date"), s(h, "TP_Date")))) continue;
            JsonObject u = user(s(h, "User_Code"));
            out.add(o("User_Code", s(h, "User_Code"), "Employee_Name", s(u, "Employee_Name"), "User_Name", s(u, "User_Name"),
                    "Region_Code", s(u, "Region_Code"), "TP_Date", s(h, "TP_Date"), "TP_Day", s(h, "TP_Day"), "Activity_Code", first(s(h, "Activity_Code"), s(h, "Activity")),
                    "CP_name", Objects.toString(s(h, "CP_Name"), ""), "Work_Area", Objects.toString(s(h, "Work_Area", "Category_Place"), ""),
                    "Category", Objects.toString(s(h, "Category_Name", "Category"), ""), "Lock_Status", "LOCKED"));
        }
        return out;
    }
}
