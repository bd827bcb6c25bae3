// Route handlers of the backend stand-in (StubServer): each reply is computed from the seed tables and the stored posts.
import com.google.gson.*;

import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;

import static java.util.stream.Collectors.toList;

class Handlers extends StubServer {

    static void on(String key, Handler h) { H.put(key.toLowerCase(), h); }

    /** Path parameters that narrow rows of a table: the parameter name and the row fields it is compared with. */
    static final Map<String, String[]> ALIAS = new HashMap<>();
    static {
        for (String[] a : new String[][]{
                {"usercode", "User_Code"}, {"regioncode", "Region_Code"}, {"dcrcode", "DCR_Code"},
                {"visitid", "Visit_Id", "CV_Visit_Id", "Chemist_Visit_Code", "DCR_Visit_Code"},
                {"doctorvisitcode", "DCR_Visit_Code", "Doctor_Visit_Code"}, {"chemistvisitcode", "Chemist_Visit_Code"},
                {"customercode", "Customer_Code"}, {"taskid", "Task_Id"}, {"claimcode", "Claim_Code"},
                {"feedbackid", "Feedback_Id"}, {"usertypecode", "User_Type_Code"}, {"detailid", "Detail_Id"},
                {"batchnumber", "Batch_Number"}, {"campaigncode", "Campaign_Code"}})
            ALIAS.put(a[0], Arrays.copyOfRange(a, 1, a.length));
    }

    static final Set<String> QUERY_BODIES = new HashSet<>(Arrays.asList("DCRParameterV59", "TPParameterV61", "LstAccompanist",
            "DAParameters", "OrderParameters", "PSParameter", "NoticeBoardParameters", "MessagePagingParameter", "DivisionParameter",
            "DashboardAssetParams", "ExpenseApprovalParameterModel", "TPLockParameter", "MDMPostData"));

    // ------------------------------------------------------------------ generic

    /** Unlisted routes: a read returns the rows of the reply type's table, a post of data keeps it. */
    static Rep dflt(Req q) {
        Route r = q.r;
        if (r.method.equals("GET") || r.body == null || QUERY_BODIES.contains(r.body)) return ok(sel(r.type, q));
        List<JsonObject> kept = keep(r.body.replaceAll("List<(.*)>", "$1"), q);
        return ok(r.body.contains(String.valueOf(r.type)) ? kept : List.of(), "Saved successfully");
    }

    /** Stores the posted rows (one object or a list) in a table, stamped with the caller and a key. */
    static List<JsonObject> keep(String table, Req q) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject u = who(q);
        for (JsonObject b : q.bl()) {
            JsonObject row = b.deepCopy();
            row.addProperty("$id", next());
            row.addProperty("$at", now());
            if (u != null) row.addProperty("$by", s(u, "User_Code"));
            t(table).add(row);
            rows.add(row);
        }
        return rows;
    }

    /** Rows of a table that fit the caller (the "$User_Type_Code" / "$User_Code" / "$Region_Code" marks) and the path parameters. */
    static List<JsonObject> sel(String table, Req q) {
        List<JsonObject> out = new ArrayList<>();
        if (table == null) return out;
        JsonObject u = who(q);
        for (JsonObject row : t(table)) if (fits(row, u, q.p("regionCode")) && byParams(row, q)) out.add(row);
        return out;
    }

    static boolean fits(JsonObject row, JsonObject u, String region) {
        String ut = s(row, "$User_Type_Code"), uc = s(row, "$User_Code"), rc = s(row, "$Region_Code");
        if (ut != null && (u == null || !in(set(ut), s(u, "User_Type_Code")))) return false;
        if (uc != null && (u == null || !in(set(uc), s(u, "User_Code")))) return false;
        if (rc != null && !in(set(rc), first(region, u == null ? null : s(u, "Region_Code")))) return false;
        return true;
    }

    static boolean byParams(JsonObject row, Req q) {
        for (Map.Entry<String, String> e : q.p.entrySet()) {
            String[] fields = ALIAS.get(e.getKey());
            if (fields == null) continue;
            boolean has = false, hit = false;
            for (String f : fields) { String v = s(row, f); if (v != null) { has = true; hit |= eq(v, e.getValue()); } }
            if (has && !hit) return false;
        }
        return true;
    }

    /** The company and division logo: a plain generated 96x48 one-colour PNG. */
    static final byte[] LOGO = logo();

    static byte[] logo() {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x00, 0x79, 0x6B));
        g.fillRect(0, 0, 96, 48);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try { javax.imageio.ImageIO.write(img, "png", out); } catch (java.io.IOException e) { throw new RuntimeException(e); }
        return out.toByteArray();
    }

    /** Files posted earlier (by stored name), the company logos and the seeded web pages of the company site. */
    static Object[] staticFile(List<String> segs) throws Exception {
        if (segs.isEmpty()) return null;
        Path f = FILES.resolve(segs.get(segs.size() - 1).replaceAll("[/\\\\]", "_"));
        if (Files.isRegularFile(f)) {
            String ct = Files.probeContentType(f);
            return new Object[]{ct == null ? "application/octet-stream" : ct, Files.readAllBytes(f)};
        }
        String path = "/" + String.join("/", segs);
        if (path.startsWith("/Images/Company_Logo/")) return new Object[]{"image/png", LOGO};
        for (JsonObject w : t("WebContent"))
            if (eq(s(w, "Path"), path)) return new Object[]{s(w, "Content_Type"), zip(s(w, "Zip_Entry"), s(w, "Body_Base64") != null
                    ? java.util.Base64.getDecoder().decode(s(w, "Body_Base64")) : s(w, "Body").getBytes(java.nio.charset.StandardCharsets.UTF_8))};
        return null;
    }

    /** With an entry name, the body packed as that one entry of a zip (a web asset package); else the body itself. */
    static byte[] zip(String entry, byte[] body) throws java.io.IOException {
        if (entry == null) return body;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(out)) { z.putNextEntry(new java.util.zip.ZipEntry(entry)); z.write(body); }
        return out.toByteArray();
    }

    /** Keeps an uploaded file; its name is served back at https://files.storage.example/{company}/{name}. */
    static String saveFile(Req q, String company) throws Exception {
        if (q.file == null) return null;
        String name = next() + "_" + (blank(q.fileName) ? "file" : q.fileName.trim()).replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(FILES.resolve(name), q.file);
        return name;
    }

    static String fileUrl(String company, String name) { return name == null ? null : "https://files.storage.example/" + company + "/" + name; }

    // ------------------------------------------------------------------ users, regions, hierarchy

    static JsonObject user(String code) {
        if (blank(code)) return null;
        for (JsonObject u : t("User")) if (eq(s(u, "User_Code"), code)) return u;
        for (JsonObject u : t("User")) if (eq(s(u, "User_Name"), code)) return u;
        return null;
    }

    /** The user a request is about: the user code in the path, else in the body. */
    static JsonObject who(Req q) {
        JsonObject u = user(q.p("userCode", "Selected_userCode", "SelecteduserCode", "Child_User_Code"));
        if (u == null) u = user(q.b("UserCode", "User_Code"));
        if (u == null) u = user(q.parts.get("UserCode"));
        return u;
    }

    static JsonObject region(String code) {
        for (JsonObject r : t("Region")) if (eq(s(r, "Region_Code"), code)) return r;
        return null;
    }

    static JsonObject manager(JsonObject u) {
        JsonObject r = region(s(u, "Region_Code"));
        String parent = r == null ? null : s(r, "Under_Region_Code");
        for (JsonObject x : t("User")) if (eq(s(x, "Region_Code"), parent)) return x;
        return null;
    }

    static List<JsonObject> team(JsonObject u, boolean all) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : t("User")) {
            if (x == u) continue;
            for (JsonObject m = manager(x); m != null; m = all ? manager(m) : null)
                if (m == u) { out.add(x); break; }
        }
        return out;
    }

    static String fullIndex(JsonObject u) {
        JsonObject m = manager(u);
        return (m == null ? "" : fullIndex(m) + ".") + s(u, "User_Code");
    }

    static String companyCode() { return s(t("Company").get(0), "Company_Code"); }

    /** A user row as the app reads it, with the hierarchy and region fields filled in. */
    static JsonObject userOut(JsonObject u) {
        JsonObject o = u.deepCopy(), r = region(s(u, "Region_Code")), m = manager(u), c = t("Company").get(0);
        o.addProperty("Company_Id", i(c, "Company_Id"));
        o.addProperty("Under_User_Code", m == null ? "" : s(m, "User_Code"));
        o.addProperty("Manager_Name", m == null ? "" : s(m, "Employee_Name"));
        o.addProperty("Full_index", fullIndex(u));
        if (r != null) for (String f : new String[]{"Region_Name", "Region_Type_Code", "Region_Type_Name"}) o.addProperty(f, s(r, f));
        o.addProperty("Current_Date", today());
        if (s(o, "Is_Account_Locked") == null) o.addProperty("Is_Account_Locked", "N");
        if (s(o, "Last_Password_Updated_Date") == null) o.addProperty("Last_Password_Updated_Date", s(u, "HiDOCTOR_Start_Date"));
        return o;
    }

    static String privilege(JsonObject u, String name) {
        for (JsonObject p : t("Privilege"))
            if (eq(s(p, "Privilege_Name"), name) && fits(p, u, null)) return s(p, "Privilege_Value");
        return null;
    }

    static String config(String name) {
        for (JsonObject c : t("ConfigSettings")) if (eq(s(c, "Config_Name"), name)) return s(c, "Config_Value");
        return null;
    }

    /** Region codes sent as "R1," entries (LstAccompanist.lstAccompanist, Customer.Region_Code). */
    static Set<String> regions(JsonElement e) {
        Set<String> r = new HashSet<>();
        if (e == null || e.isJsonNull()) return r;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) r.addAll(regions(x));
        else for (String x : e.getAsString().split(",")) if (!x.isBlank()) r.add(x.trim().toLowerCase());
        return r;
    }

    static List<JsonObject> inRegions(String table, Set<String> regions) {
        return t(table).stream().filter(x -> {
            Set<String> r = set(first(s(x, "Region_Code"), s(x, "$Region_Code")));
            return r == null || r.stream().anyMatch(regions::contains);
        }).collect(toList());
    }

    // ------------------------------------------------------------------ registration

    static void register() {
        // ---- company, login, session, password
        on("GET CompanyApi/GetCompanyDetailsV2", q -> {
            String n = q.p("subDomainName");
            List<JsonObject> l = t("Company").stream().filter(c -> eq(s(c, "Company_Code"), n) || eq(s(c, "Company_Url"), n)
                    || eq(s(c, "Company_Name"), n) || eq(String.valueOf(s(c, "Company_Url")).split("\\.")[0], n)).collect(toList());
            return ok(l, l.isEmpty() ? "Invalid company name" : "Success");
        });
        on("GET CompanyApi/GetAppDetails", q -> ok(sel("AppInfo", q)));
        on("POST User/Authentication/V2", q -> {
            JsonObject b = q.b();
            if (!eq(s(b, "CompanyCode"), companyCode())) return fail(0, "Invalid company code.");
            JsonObject u = null;
            for (JsonObject x : t("User")) if (eq(s(x, "User_Name"), s(b, "UserName"))) u = x;
            if (u == null || !Objects.equals(s(u, "$Password"), s(b, "Password"))) return fail(0, "Invalid user name or password.");
            if (eq(s(u, "Is_Account_Locked"), "Y")) return fail(0, "Your account is locked. Please contact your administrator.");
            u.addProperty("$Device", first(s(b, "Ref_Number"), s(b, "Device_Model"), ""));
            return ok(List.of(userOut(u)), "Login successful");
        });
        on("GET UserApi/CheckMultiDeviceLogin", q -> {
            JsonObject u = user(q.p("userCode"));
            if (u == null) return fail(0, "Invalid user.");
            boolean single = eq(config("IS_SINGLE_DEVICE_LOGIN_ENABLED"), "YES") || eq(s(u, "$Single_Device_Login"), "YES");
            if (single && t("Session").stream().anyMatch(x -> eq(s(x, "User_Code"), s(u, "User_Code"))))
                return fail(-1, "You are already logged in on another device. Press Ok to log out from there and continue here.");
            int id = next();
            t("Session").add(o("User_Code", s(u, "User_Code"), "Session_Id", id, "Started", now()));
            return count(id, "Success");
        });
        on("GET UserApi/ClearAllSessions", q -> {
            t("Session").removeIf(x -> eq(s(x, "User_Code"), q.p("userCode")));
            return count(0, "All sessions cleared.");
        });
        on("GET UserApi/ClearSessionsBySessionId", q -> {
            t("Session").removeIf(x -> eq(s(x, "User_Code"), q.p("userCode")) && eq(s(x, "Session_Id"), q.p("SessionId")));
            return count(0, "Session cleared.");
        });
        Handler session = q -> {
            JsonObject u = user(q.pb("userCode", "UserCode"));
            if (u == null) return fail(0, "Invalid user.");
            String pw = q.b("Password");
            if (pw != null && !pw.equals(s(u, "$Password"))) return fail(2, "Your password has been changed. Please log in again.");
            String sid = q.pb("sessionId", "SessionId");
            boolean live = t("Session").stream().anyMatch(x -> eq(s(x, "User_Code"), s(u, "User_Code")) && eq(s(x, "Session_Id"), sid));
            return live ? ok(List.of(userOut(u))) : ok(List.of(), "You have logged in on another device.");
        };
        on("POST UserApi/CheckUserExistsWithSessionID/V2", session);
        on("GET UserApi/CheckUserExistsWithSessionID", session);
        Handler account = q -> {
            JsonObject u = user(q.p("userCode"));
            return u == null ? fail(0, "Invalid user.") : ok(List.of(userOut(u)));
        };
        on("GET User/AccountDetails", account);
        on("GET UserApi/CheckUserExist", account);
        on("GET UserApi/CheckUserDetailsV2", account);
        on("GET CustomerApi/Password/Change/Details", account);
        on("GET UserApi/GetandSendPassWord", q -> {
            JsonObject u = user(q.p("userName"));
            return u == null ? fail(0, "Invalid user name.") : ok(List.of(), "Your password has been sent to " + first(s(u, "Email_Id"), "your registered e-mail") + ".");
        });
        on("POST UserApi/UpdateResetPassword/V2", q -> {
            JsonObject u = user(first(q.b("User_Code"), q.b("User_Name")));
            if (u == null) return fail(0, "Invalid user.");
            if (!Objects.equals(q.b("Old_Password"), s(u, "$Password"))) return fail(0, "Old password is incorrect.");
            if (blank(q.b("New_Password")) || q.b("New_Password").equals(q.b("Old_Password"))) return fail(0, "New password must differ from the old one.");
            u.addProperty("$Password", q.b("New_Password"));
            u.addProperty("Last_Password_Updated_Date", today());
            u.addProperty("Is_Account_Locked", "N");
            return ok(List.of(userOut(u)), "Password changed successfully.");
        });
        on("POST Confirm/Password", q -> {
            JsonObject u = user(first(q.b("User_Code"), q.b("User_Name")));
            if (u == null || !Objects.equals(q.b("Password"), s(u, "$Password"))) return fail(0, "Invalid password.");
            u.addProperty("Is_Account_Locked", "N");
            return ok(List.of(userOut(u)), "Password confirmed.");
        });
        on("GET CustomerApi/CodeOfConduct", q -> {
            JsonObject u = user(q.p("User_Code"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : t("CodeOfConductModel"))
                if (u != null && fits(c, u, null) && t("CodeOfConductAck").stream().noneMatch(a -> eq(s(a, "User_Code"), s(u, "User_Code")) && eq(s(a, "File_Id"), s(c, "File_Id"))))
                    l.add(c);
            return ok(l);
        });
        on("POST CustomerApi/SaveAcknowledegementInfo", q -> { keep("CodeOfConductAck", q); return ok(List.of(), "Acknowledged."); });
        on("POST UserApi/ErrorHandling", q -> { keep("LogEntry", q); return ok(List.of(), "Logged."); });

        // ---- prepare my device: masters computed from the seed
        on("GET DCRHeaderApi/GetAccompanistData_V62", q -> {
            JsonObject u = user(q.p("userCode"));
            if (u == null) return fail(0, "Invalid user.");
            List<JsonObject> team = team(u, true), users = new ArrayList<>();
            for (JsonObject x : t("User")) {
                if (x == u) continue;
                JsonObject o = userOut(x);
                o.addProperty("Is_Child", team.contains(x) ? 1 : 0);
                o.addProperty("Is_Immediate", manager(x) == u ? 1 : 0);
                o.addProperty("Child_User_Count", team(x, false).size());
                o.addProperty("Company_Code", companyCode());
                users.add(o);
            }
            Map<String, Integer> counts = new TreeMap<>();
            for (JsonObject c : t("Customer")) counts.merge(s(c, "Region_Code") + "|" + s(c, "Customer_Entity_Type"), 1, Integer::sum);
            List<JsonObject> cust = new ArrayList<>();
            counts.forEach((k, n) -> cust.add(o("Region_Code", k.split("\\|")[0], "Entity_Type", k.split("\\|")[1], "Customer_Count", String.valueOf(n))));
            return ok(List.of(o("lstusermodel", arr(users), "lstCustomer", arr(cust))));
        });
        for (String k : new String[]{"POST CampaignPlannerApi/GetCampaignPlannerHeader_V61", "POST CampaignPlannerApi/GetCampaignPlannerSFC_V61",
                "POST CampaignPlannerApi/GetCampaignPlannerDoctors_V61", "POST CustomerApi/GetAccCustomerData", "POST SFCApi/GetSFCData_V61",
                "POST Product/Region/GetAccSaleProductsForSKU"})
            on(k, q -> ok(inRegions(q.r.type, regions(q.b().get("lstAccompanist")))));
        on("GET CustomerApi/GetCustomerData_V60", q -> ok(sel("Customer", q).stream()
                .filter(c -> in(set(q.p("Customer_Status_Str")), s(c, "Customer_Status")))
                .map(c -> { JsonObject x = c.deepCopy(); x.addProperty("Customer_Status_Str", s(c, "Customer_Status")); return x; }).collect(toList())));
        on("POST CustomerApi/CustomerGpsDataCount", q -> {
            int n = inRegions("Customer", regions(q.b().get("Region_Code"))).size(), size = 100;
            return ok(List.of(o("Total_Records", n, "Page_Size", size, "No_Of_Pages", (n + size - 1) / size)));
        });
        on("POST CustomerApi/CustomerGpsData/V2", q -> {
            List<JsonObject> cs = inRegions("Customer", regions(q.b().get("Region_Code"))), out = new ArrayList<>();
            int page = Math.max(1, i(q.b(), "PageNo"));
            for (JsonObject c : cs.subList(Math.min(cs.size(), (page - 1) * 100), Math.min(cs.size(), page * 100))) {
                List<JsonObject> addr = t("CustomerAddress").stream().filter(a -> eq(s(a, "Customer_Code"), s(c, "Customer_Code"))).collect(toList());
                out.add(o("RegionCode", s(c, "Region_Code"), "CustomerCode", s(c, "Customer_Code"), "CustomerEntityType", s(c, "Customer_Entity_Type"),
                        "Qualifications", s(c, "Qualification"), "lstAddressdetails", arr(addr),
                        "lstHospitalInfo", arr(addr.stream().filter(a -> !blank(s(a, "Hospital_Name"))).collect(toList()))));
            }
            return ok(out);
        });
        on("POST CustomerApi/CustomerGpsAddressUpdate", q -> {
            for (JsonObject a : q.bl()) {
                // the app sends an address's id with its new latitude and longitude; Updated_By keeps the address source ('CA')
                JsonObject old = t("CustomerAddress").stream().filter(x -> i(a, "Address_Id") > 0 && i(x, "Address_Id") == i(a, "Address_Id")).findFirst().orElse(null);
                if (old != null) {
                    for (String k : new String[]{"Latitude", "Longitude"}) if (s(a, k) != null) old.addProperty(k, s(a, k));
                    old.addProperty("$by", q.p("User_Code"));
                    old.addProperty("Updated_DateTime", now());
                    continue;
                }
                JsonObject c = a.deepCopy();
                if (i(c, "Address_Id") <= 0) c.addProperty("Address_Id", next());
                c.addProperty("Updated_By", q.p("User_Code"));
                c.addProperty("Updated_DateTime", now());
                t("CustomerAddress").add(c);
            }
            return ok(List.of(new JsonPrimitive("Success")), "Address updated.");
        });
        on("GET CustomerApi/CallActivityBasedOnEntity", q -> {
            JsonObject u = who(q);
            JsonObject a = new JsonObject();
            for (String l : new String[]{"lstCampaignHeader", "lstCampaignActivityDetails", "lstCustomerActivity", "lstBusinessStatus", "lstCallObjective"})
                a.add(l, arr(t(l).stream().filter(x -> fits(x, u, q.p("Region_Code"))).collect(toList())));
            return ok(List.of(a));
        });
        on("POST CustomerApi/GetBusinessStatusPrefill", q -> {
            // the business status each doctor (and each doctor's product) was last given in an uploaded visit of these regions
            Set<String> regs = regions(q.b().get("lstAccompanist"));
            Map<String, JsonObject> doc = new TreeMap<>(), prod = new TreeMap<>();
            for (JsonObject h : Dcr.headers(new Req(), "ALL", false))
                for (JsonObject v : Dcr.rowsOf(h, "lstDCRVisitStaging")) {
                    if (!regs.contains(String.valueOf(s(v, "Doctor_Region_Code")).toLowerCase())) continue;
                    if (i(v, "Business_Status_ID") > 0)
                        doc.put(s(v, "Doctor_Code"), o("Dcr_Date", s(h, "DCR_Actual_Date"), "Business_Status_Id", i(v, "Business_Status_ID"), "Entity_Type", 1,
                                "Entity_Description", "DOCTOR", "Business_Status_Name", s(v, "Status_Name"), "Doctor_Code", s(v, "Doctor_Code"), "Doctor_Region_Code", s(v, "Doctor_Region_Code")));
                    for (JsonObject d : Dcr.rowsOf(h, "lstDetailedStaging"))
                        if (eq(s(d, "DCR_Visit_Code"), s(v, "DCR_Visit_Code")) && i(d, "Business_Status_ID") > 0)
                            prod.put(s(v, "Doctor_Code") + "|" + s(d, "Product_Code"), o("Dcr_Date", s(h, "DCR_Actual_Date"), "Business_Status_Id", i(d, "Business_Status_ID"),
                                    "Business_Potential", s(d, "BusinessPotential"), "Business_Status_Name", s(d, "BusinessStatusName", "Status_Name"), "Product_Code", s(d, "Product_Code"),
                                    "Doctor_Code", s(v, "Doctor_Code"), "Doctor_Region_Code", s(v, "Doctor_Region_Code"), "Entity_Type", 1, "Entity_Description", "DOCTOR"));
                }
            return ok(List.of(o("lstBusinessStatusPrefillDoctor", arr(doc.values()), "lstBusinessStatusProduct", arr(prod.values()))));
        });
        on("POST User/Asset/Details/List/V1", q -> ok(t("DigitalAssetTag")));
        on("GET ProductApi/GetUserProducts_V59", q -> {
            // the seeded stock less what the user's DCRs have given out
            JsonObject u = who(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : sel("SampleProducts", q)) {
                int given = 0;
                for (JsonObject h : t("DCR"))
                    if (u != null && eq(s(h, "User_Code"), s(u, "User_Code")))
                        for (String l : new String[]{"lstSampleProductsStaging", "lstAttendaceSamplesDetails", "lstSamplePromotionsStaging"})
                            for (JsonObject r : Dcr.rowsOf(h, l)) if (eq(s(r, "Product_Code"), s(p, "Product_Code"))) given += i(r, "Quantity_Provided");
                JsonObject o = p.deepCopy();
                o.addProperty("Current_Stock", Math.max(0, i(p, "Current_Stock") - given));
                out.add(o);
            }
            return ok(out);
        });
        on("GET CustomerApi/MCCustomerProductMappingCount/V2", q -> {
            int n = sel("MCProductModel", q).size(), size = 100;
            return ok(List.of(o("Total_Records", n, "Page_Size", size, "No_Of_Pages", (n + size - 1) / size)));
        });
        on("GET CustomerApi/MCCustomerProductMapping/V2", q -> {
            List<JsonObject> l = sel("MCProductModel", q);
            int page = Math.max(1, num(q.p("PageNo")));
            return ok(l.subList(Math.min(l.size(), (page - 1) * 100), Math.min(l.size(), page * 100)));
        });
        on("GET DCRHeaderApi/UpdateMasterDataDownloadCount", q -> {
            t("MasterDataDownload").add(o("User_Code", q.p("User_Code"), "Region_Code", q.p("Region_Code"), "Download_Date", now()));
            return count((int) t("MasterDataDownload").stream().filter(x -> eq(s(x, "User_Code"), q.p("User_Code"))).count(), "Success");
        });
        on("GET DCRHeaderApi/GetMasterDataDownloadCount", q ->
                count((int) t("MasterDataDownload").stream().filter(x -> eq(s(x, "User_Code"), q.p("User_Code"))).count(), "Success"));
        on("GET DCRHeaderApi/MasterDataDownloadInfo", q -> raw(o("Status", 1, "Message", "Success", "list",
                arr(t("MasterDataDownload").stream().filter(x -> eq(s(x, "User_Code"), q.p("User_Code"))).collect(toList())))));
        on("POST DCRHeaderApi/SaveMasterData", q -> { keep("SelectedMasterdataModel", q); return ok(List.of(), "Saved."); });
        on("GET UserApi/GetUserTypeMenuAccess", q -> ok(sel("UserTypeMenus", q)));
        on("POST UserApi/GetEncryptedUrl", q -> raw(o("Status", 1, "Message", "Success", "list", o("EncryptedUrl", Base64.getUrlEncoder().encodeToString(
                (q.b("Company_Code") + "|" + q.b("User_Code") + "|" + q.b("Region_Code") + "|" + now()).getBytes())))));
        on("GET HolidayApi/GetHolidayDetials", q -> ok(t("Holiday").stream().filter(h -> in(set(s(h, "$Region_Code")), q.p("regionCode"))).collect(toList())));
        on("POST Division/Region/Details", q -> ok(t("DivisionDetail")));
        on("GET LocalizationAPI/GetLocalizationStrings", q -> ok(t("Localization").stream()
                .filter(x -> blank(s(x, "$Language")) || String.valueOf(q.p("languageTag")).toLowerCase().startsWith(s(x, "$Language").toLowerCase())).collect(toList())));
        on("GET ProductApi/GetCompetitor", q -> ok(t("CompetitorProducts")));
        on("GET ProductApi/Competitor", q -> ok(t("Competitor")));
        on("GET ProductApi/GetUserProducts", q -> ok(t("CompetitorProductMaster")));
        on("POST ProductApi/InsertNewCompetitorMaster", q -> {
            JsonObject b = q.b();
            JsonObject comp = t("Competitor").stream().filter(x -> eq(s(x, "Competitor_Code"), s(b, "Competitor_Code"))
                    || eq(s(x, "Competitor_Name"), s(b, "Competitor_Name"))).findFirst().orElse(null);
            if (comp == null) {
                if (blank(s(b, "Competitor_Name"))) return fail(0, "Please enter the competitor name.");
                t("Competitor").add(comp = o("Competitor_Code", next(), "Competitor_Name", s(b, "Competitor_Name"), "Competitor_Status", 1));
            }
            String cc = s(comp, "Competitor_Code");
            if (t("CompetitorProductMaster").stream().anyMatch(x -> eq(s(x, "Competitor_Code"), cc) && eq(s(x, "Product_Name"), s(b, "Product_Name"))))
                return fail(0, "This product already exists for the competitor.");
            JsonObject p = b.deepCopy();
            p.addProperty("Competitor_Code", num(cc));
            p.addProperty("Product_Code", "CP" + next());
            p.addProperty("$by", q.p("User_Name"));
            t("CompetitorProductMaster").add(p);
            return ok(List.of(), "Product added successfully.");
        });

        Dcr.register();
        More.register();
    }
}
