// Messaging, notes, tasks, customers, approvals, expenses, dashboards, reports and assets handlers of the backend stand-in (StubServer).
import com.google.gson.*;

import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;

import static java.util.stream.Collectors.toList;

/**
 * Serves the app's calls for messaging, notices, notes, tasks, customers, doctor-product mapping,
 * expense claims, inward acknowledgments, dashboards, reports and digital assets from in-memory
 * tables: register() binds each method-and-path key to a handler with on(), and the handlers read
 * or write rows through t(name) and wrap their results with ok, fail or raw. Some areas share
 * state: a message is kept once in "Mail", and each user has a "MailBox" row for it that holds the
 * folder and read flag; notice reads in "NoticeRead" feed both the notice list and the unread
 * counts. Dashboards, hourly reports, pre-call planning and expense claims keep no rows of their
 * own. They are recomputed on each call from the stored "DCR" headers and their child lists, which
 * are joined to a header through each child's $dcr code. Claims are built per user and calendar
 * month from those DCR expenses, and a claim's status is taken from the last row added for it to
 * "ExpenseClaimState" by the approval handlers.
 */
class More extends Handlers {
    static final String[] FOLDERS = {"", "INBOX", "DRAFT", "SENT", "TRASH", "OUTBOX"};

    static void register() {
        // ---- messaging: "Mail" holds the messages, "MailBox" one row per user and message (folder, read flag)
        on("POST MessageApi/InsertMessage_V61", q -> {
            JsonObject u = user(q.p("userCode"));
            if (u == null) return fail(0, "Invalid user.");
            JsonObject m = q.b().deepCopy();
            String code = "MSG" + next();
            m.addProperty("Msg_Code", code);
            m.addProperty("Sender", s(u, "User_Code"));
            m.addProperty("Employee_Name", s(u, "Employee_Name"));
            m.addProperty("User_Name", s(u, "User_Name"));
            m.addProperty("Date_From", now());
            m.addProperty("Msg_Date", now());
            m.addProperty("$id", next());
            Set<String> to = new LinkedHashSet<>();
            for (JsonObject a : objs(m.get("lstAgent"))) if (user(s(a, "UserCode", "User_Code")) != null) to.add(s(user(s(a, "UserCode", "User_Code")), "User_Code"));
            for (String f : new String[]{"To_User_Names", "Target_Address", "CC_User_Names", "To_User_Name"})
                for (String x : String.valueOf(s(m, f)).split("[,;^]")) if (user(x.trim()) != null) to.add(s(user(x.trim()), "User_Code"));
            if (to.isEmpty()) return fail(0, "Please select at least one recipient.");
            JsonArray agents = new JsonArray();
            for (String c : to) {
                agents.add(o("MsgCode", code, "UserCode", c, "EmployeeName", s(user(c), "Employee_Name"), "AddressType", "TO", "isRead", 0));
                t("MailBox").add(o("Msg_Code", code, "User_Code", c, "Folder", "INBOX", "IsRead", 0));
            }
            m.add("lstAgent", agents);
            m.addProperty("To_Employee_Name", to.stream().map(c -> s(user(c), "Employee_Name")).collect(Collectors.joining(", ")));
            t("Mail").add(m);
            t("MailBox").add(o("Msg_Code", code, "User_Code", s(u, "User_Code"), "Folder", "SENT", "IsRead", 1));
            return ok(List.of(m), "Message sent.");
        });
        on("POST Mails/v1", q -> {
            JsonObject b = q.b();
            int mode = i(b, "MailMode"), page = Math.max(1, i(b, "PageNum")), size = i(b, "PageSize") > 0 ? i(b, "PageSize") : 10;
            String folder = mode > 0 && mode < FOLDERS.length ? FOLDERS[mode] : first(s(b, "MailMode"), "INBOX");
            String key = eq(s(b, "SearchKeyWord"), "NA") ? null : s(b, "SearchKeyWord"); // the app sends "NA" for no search
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject box : t("MailBox"))
                if (eq(s(box, "User_Code"), s(b, "UserCode")) && eq(s(box, "Folder"), folder)) {
                    JsonObject m = mail(s(box, "Msg_Code"));
                    if (m == null || (!blank(key) && !(s(m, "Subject") + " " + s(m, "Message_Content") + " " + s(m, "Employee_Name")).toLowerCase().contains(key.toLowerCase()))) continue;
                    JsonObject o = m.deepCopy();
                    o.addProperty("Msg_Id", i(m, "$id"));
                    o.addProperty("IsRead", i(box, "IsRead"));
                    o.addProperty("Row_Status", folder);
                    o.addProperty("Address_Type", "FROM"); // the header's user is the sender; the app keeps it as one more agent
                    l.add(o);
                }
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "Msg_Date")).reversed());
            return ok(l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size)));
        });
        on("POST MessageApi/UpdateMessageReadStatus_V61", q -> {
            for (JsonObject m : q.bl()) for (JsonObject box : box(q.p("UserCode"), s(m, "Msg_Code"))) box.addProperty("IsRead", num(q.p("isRead")));
            return ok(List.of(), "Updated.");
        });
        on("POST MessageApi/UpdateMessageStatus_V61", q -> {
            for (JsonObject m : q.bl())
                for (JsonObject box : box(q.p("userCode"), s(m, "Msg_Code")))
                    if (num(q.p("rowStatus")) == 3) t("MailBox").remove(box); else box.addProperty("Folder", "TRASH");
            return ok(List.of(), "Updated.");
        });
        on("GET MessageApi/GetUnreadMessageCount", q -> ok(List.of(alerts(q.p("UserCode")))));
        on("GET NoticeBoardApi/GetUnreadNoticeCount", q -> ok(List.of(alerts(q.p("UserCode")))));
        Handler recipients = q -> ok(t("User").stream().filter(u -> !eq(s(u, "User_Code"), q.p("userCode")) || q.p("LoginUserCode") == null).map(u -> {
            JsonObject r = region(s(u, "Region_Code"));
            return o("User_Code", s(u, "User_Code"), "User_Name", s(u, "User_Name"), "Employee_Name", s(u, "Employee_Name"),
                    "Display_Name", s(u, "Employee_Name") + " (" + (r == null ? "" : s(r, "Region_Name")) + ")", "Type_Name", s(u, "User_Type_Name"),
                    "Email_id", s(u, "Email_Id"), "Code", s(u, "User_Code"));
        }).collect(toList()));
        on("GET MessageApi/GetOBOUsersForMessaging_V61", recipients);
        on("GET MessageApi/GetOBOUsers", recipients);
        on("POST MessageApi/UploadMailAttachment", q -> {
            String name = saveFile(q, q.p("companyCode"));
            if (name == null) return fail(0, "No file received.");
            JsonObject a = objs(parse(first(q.parts.get("MailAttachmentInfo"), "{}"))).stream().findFirst().orElse(new JsonObject()).deepCopy();
            a.addProperty("Blob_URL", name);
            a.addProperty("File_Name", first(q.fileName, name));
            a.addProperty("Is_Processed", 1);
            return ok(List.of(a), "Uploaded.");
        });
        on("POST NoticeBoard/List/V1", q -> {
            JsonObject b = q.b();
            String uc = s(b, "UserCode");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : t("NoticeBoard"))
                if (fits(n, user(uc), s(b, "RegionCode")) && (blank(s(b, "MsgCode")) || eq(s(n, "MsgCode"), s(b, "MsgCode")))) {
                    JsonObject o = n.deepCopy();
                    o.addProperty("IsRead", read(uc, s(n, "MsgCode")) ? "Y" : "N");
                    if (!blank(s(b, "Filter_By")) && !eq(s(b, "Filter_By"), "ALL") && !eq(s(o, "IsRead"), s(b, "Filter_By"))) continue;
                    l.add(o);
                }
            int page = Math.max(1, i(b, "Page_Number")), size = i(b, "Page_Size");
            return ok(size <= 0 ? l : l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size)));
        });
        on("POST NoticeBoard/Read/V1", q -> {
            if (!read(q.b("UserCode"), q.b("MsgCode"))) t("NoticeRead").add(o("User_Code", q.b("UserCode"), "MsgCode", q.b("MsgCode"), "Read_On", now()));
            return ok(t("NoticeBoard").stream().filter(n -> eq(s(n, "MsgCode"), q.b("MsgCode"))).collect(toList()), "Read.");
        });

        // ---- quick notes and tasks ("Note", "QTask")
        on("GET QuickNoteApi/Calendar", q -> ok(noteCalendar(q.p("userCode"), q.p("year"), null)));
        on("POST QuickNoteApi/Note/action", q -> noteSave(q, "Note", "_objNotes", "Note_HeaderId", "Note_Actual_Date", q.p("noteactualDate"), null));
        on("POST QuickNoteApi/Notes", q -> noteSave(q, "Note", "_objNotes", "Note_HeaderId", "Note_Actual_Date", q.p("noteactualDate"), q.p("noteHeaderId")));
        on("POST QuickNoteApi/Task/action", q -> q.p("taskStatus") != null ? taskStatus(q)
                : noteSave(q, "QTask", "_objTask", "Task_HeaderId", "Task_Actual_Date", q.p("taskactualDate"), null));
        on("POST QuickNoteApi/Task", q -> noteSave(q, "QTask", "_objTask", "Task_HeaderId", "Task_Actual_Date", q.p("taskactualDate"), q.p("taskHeaderId")));
        on("POST QuickNoteApi/Notes/action/deactivate", q -> {
            t("Note").removeIf(n -> eq(s(n, "Note_HeaderId"), q.p("noteHeaderId")) && eq(s(n, "User_Code"), q.p("userCode")));
            return ok(noteCalendar(q.p("userCode"), null, q.p("noteactualDate")), "Note deleted.");
        });
        on("GET QuickNoteApi/Notes", q -> ok(notes("Note", "Note_Actual_Date", q)));
        on("GET QuickNoteApi/Tasks", q -> ok(notes("QTask", "Task_Actual_Date", q)));
        on("POST QuickNoteApi/Attachment/Upload", q -> {
            String name = saveFile(q, q.p("companyCode"));
            return name == null ? fail(0, "No file received.") : ok(List.of(o("File_Name", first(q.fileName, name), "Attachment_URL",
                    fileUrl(q.p("companyCode"), name), "Attachment_Size", String.valueOf(q.file.length), "Company_Code", q.p("companyCode"), "Created_DateTime", now())), "Uploaded.");
        });

        // ---- customer tasks (models/TaskModel in "Task": 1 open, 2 in progress, 3 completed, 0 reviewed)
        on("POST CustomerApi/TaskSave", q -> {
            JsonObject to = user(q.p("Selected_userCode")), by = user(q.p("createdBy"));
            if (to == null) return fail(0, "Invalid user.");
            JsonObject t = q.b().deepCopy();
            // the app posts the new task as taskName / taskDescription / taskDueDate; lists read the Task_ fields
            t.addProperty("Task_Name", s(t, "Task_Name", "taskName"));
            t.addProperty("Task_Description", s(t, "Task_Description", "taskDescription"));
            t.addProperty("Task_Due_Date", s(t, "Task_Due_Date", "taskDueDate"));
            t.addProperty("Task_Id", next());
            t.addProperty("User_Code", s(to, "User_Code"));
            t.addProperty("User_Name", s(to, "User_Name"));
            t.addProperty("Task_User_Employee_Name", s(to, "Employee_Name"));
            t.addProperty("Created_By", by == null ? q.p("createdBy") : s(by, "User_Name"));
            t.addProperty("Created_By_Employee_Name", by == null ? q.p("createdBy") : s(by, "Employee_Name"));
            t.addProperty("Created_DateTime", today());
            if (i(t, "Task_Status") == 0) t.addProperty("Task_Status", 1);
            t("Task").add(t);
            return ok(List.of(), "Task assigned.");
        });
        on("POST CustomerApi/UpdateTask", q -> {
            JsonObject b = q.b();
            for (JsonObject t : t("Task"))
                if (eq(s(t, "Task_Id"), s(b, "Task_Id"))) {
                    for (Map.Entry<String, JsonElement> e : b.entrySet()) if (!e.getValue().isJsonNull()) t.add(e.getKey(), e.getValue());
                    t.addProperty("Updated_DateTime", today());
                    if (i(b, "Task_Status") == 3) { t.addProperty("Completed_On", today()); t.addProperty("Assignee_Remarks", s(b, "Remarks")); }
                    if (i(b, "Task_Status") == 0) t.addProperty("Task_Closed_Date", today());
                    return ok(List.of(), "Task updated.");
                }
            return fail(0, "Task not found.");
        });
        on("GET CustomerApi/UserTasks", q -> ok(tasks(t -> eq(q.p("Mode"), "ByMe") ? eq(s(t, "Created_By"), q.p("userName")) : eq(s(t, "User_Name"), q.p("userName")))));
        // the tasks of one user: "Me" only those the caller (user name) assigned, "ALL" every one
        on("GET CustomerApi/GetTasks", q -> ok(tasks(t -> eq(s(t, "User_Code"), q.p("userCode")) && (!eq(q.p("mode"), "Me") || eq(s(t, "Created_By"), q.p("createdBy"))))));
        // the user's tasks that the caller (user code) assigned and has reviewed
        on("GET CustomerApi/TaskHistory", q -> ok(tasks(t -> i(t, "Task_Status") == 0 && eq(s(t, "User_Code"), q.p("userCode"))
                && user(s(t, "Created_By")) != null && eq(s(user(s(t, "Created_By")), "User_Code"), q.p("createdBy")))));
        on("GET CustomerApi/TaskById", q -> ok(tasks(t -> eq(s(t, "Task_Id"), q.p("Task_Id")))));
        on("GET CustomerApi/TaskCount", q -> ok(List.of(o("Task_Count", tasks(t -> eq(s(t, "User_Code"), q.p("User_Code")) && i(t, "Task_Status") > 0 && i(t, "Task_Status") < 3).size()))));
        // "Me": the user's own follow-ups; "Team": those of the users under the user
        on("GET CustomerApi/GetFollowupTask", q -> ok(eq(q.p("Mode"), "Team") ? team(user(q.p("User_Code")), true).stream()
                .flatMap(x -> followUps(s(x, "User_Code")).stream()).collect(toList()) : followUps(q.p("User_Code"))));

        // ---- customers: personal info / photo edits merge into "Customer"; complaints; approval of new doctors
        on("POST CustomerApi/UploadCustomerPersonelInfo", q -> ok(customerEdit(q, q.bl(), null)));
        on("POST CustomerApi/UploadCustomerPersonelInfoWithPhoto", q -> ok(customerEdit(q, objs(parse(first(q.parts.get("customerpersonlinfo"), "[]"))), saveFile(q, q.p("companyCode")))));
        on("POST CustomerApi/UploadCustomerPersonelInfoWithPhotoV60", q -> ok(customerEdit(q, objs(parse(first(q.parts.get("customerpersonlinfo"), "[]"))), saveFile(q, q.p("companyCode")))));
        on("POST CustomerApi/UploadCustomerPhoto", q -> ok(customerEdit(q, objs(parse(first(q.parts.get("customerpersonlinfo"), "[]"))), saveFile(q, q.p("companyCode")))));
        on("POST api/v1/DOCGeo/ModuleName", q -> {
            for (JsonObject c : q.bl()) merge(c);
            return ok(List.of(new JsonPrimitive("Success")), "Success");
        });
        on("POST CustomerApi/Customer/Complaint", q -> {
            JsonObject c = q.b().deepCopy();
            c.addProperty("Complaint_Id", next());
            c.addProperty("Complaint_Date", now()); // the track list splits it into date and time
            c.addProperty("Complaint_Status", 1);
            t("Complaint").add(c);
            return ok(List.of(c), "Complaint registered.");
        });
        on("GET CustomerApi/Customer/ComplaintDetails", q -> ok(t("Complaint").stream().filter(c -> eq(s(c, "Region_Code"), q.p("Region_Code"))).map(c -> {
            JsonObject cu = customer(s(c, "Customer_Code"));
            return o("Complaint_Status", i(c, "Complaint_Status"), "Customer_Name", first(s(c, "Customer_Name"), s(cu, "Customer_Name")),
                    "Customer_Entity_Type", first(s(c, "Customer_Entity_Type"), s(cu, "Customer_Entity_Type")), "Complaint_Date", s(c, "Complaint_Date"),
                    "Problem_Short_Description", s(c, "Problem_Short_Description", "Remarks"), "Problem_Description", s(c, "Problem_Description", "Notes"),
                    "Resolution_By", s(c, "Resolution_By"), "Resolution_Date", s(c, "Resolution_Date"), "Resolution_Remarks", s(c, "Resolution_Remarks"),
                    "Customer_Region_Name", first(s(cu, "Region_Name"), s(c, "Region_Name")));
        }).collect(toList())));
        on("GET CustomerApi/CustomerCategory", q -> ok(t("CustomerCategory")));
        on("GET CustomerApi/CustomerSpeciality", q -> ok(t("Speciality")));
        on("GET CustomerApi/Search/Doctor/Details", q -> ok(t("Customer").stream().filter(c -> eq(s(c, "Region_Code"), q.p("Region_Code"))
                && eq(s(c, "Customer_Entity_Type"), "DOCTOR") && i(c, "Customer_Status") == num(q.p("Customer_Status"))).map(More::approvalRow).collect(toList())));
        on("GET CustomerApi/Pending/Doctor/ApprovalCount", q -> ok(pendingDoctors(q, null)));
        on("GET CustomerApi/Search/Doctor/ApprovalCount", q -> ok(pendingDoctors(q, q.p("Search_Text"))));
        on("POST CustomerApi/Doctor/Approval/Details", q -> {
            int st = num(q.p("Customer_Status"));
            JsonArray mdl = new JsonArray();
            List<JsonObject> picked = new ArrayList<>();
            for (JsonObject cc : objs(q.b().get("lstCustomerCode"))) { JsonObject c = customer(s(cc, "Customer_Code")); if (c != null) picked.add(c); }
            for (JsonObject c : picked)
                if (st == 1 && !blank(s(c, "MDL_Number")) && t("Customer").stream().anyMatch(x -> x != c && i(x, "Customer_Status") == 1
                        && eq(s(x, "Region_Code"), s(c, "Region_Code")) && eq(s(x, "MDL_Number"), s(c, "MDL_Number"))))
                    mdl.add(approvalRow(c));
            if (mdl.size() == 0 || num(q.p("User_Confirmation")) == 1)
                for (JsonObject c : picked) { c.addProperty("Customer_Status", st); c.addProperty("Approved_By", q.p("User_Name")); }
            return ok(List.of(o("lstMCError", new JsonArray(), "lstCategoryError", new JsonArray(), "lstSpltyError", new JsonArray(),
                    "lstMDLError", num(q.p("User_Confirmation")) == 1 ? new JsonArray() : mdl)),
                    mdl.size() > 0 && num(q.p("User_Confirmation")) != 1 ? "Duplicate MDL numbers found." : "SUCCESS");
        });
        on("GET CustomerApi/GetCustomerData", q -> ok(sel("Customer", q)));
        on("GET CustomerApi/GetCustomerData_V59", q -> ok(sel("Customer", q).stream().filter(c -> i(c, "Customer_Status") == 1 || s(c, "Customer_Status") == null).collect(toList())));
        on("GET MarkMyDoctorLocation/GetCustomerGPSData", q -> ok(t("Customer").stream().filter(c -> eq(s(c, "Region_Code"), q.p("regionCode"))).map(c -> o(
                "CustomerCode", s(c, "Customer_Code"), "CustomerName", s(c, "Customer_Name"), "RegionCode", s(c, "Region_Code"), "RegionName", s(c, "Region_Name"),
                "MDLNumber", s(c, "MDL_Number"), "Latitude", first(s(c, "Lat"), "0"), "Longitude", first(s(c, "Lng"), "0"), "Status", 1)).collect(toList())));
        on("POST MarkMyDoctorLocation/UpdateDoctorLocation", q -> {
            for (JsonObject g : q.bl()) {
                JsonObject c = customer(s(g, "CustomerCode"));
                if (c != null) { c.addProperty("Lat", num(s(g, "Latitude")) == 0 ? 0 : Double.parseDouble(s(g, "Latitude"))); c.addProperty("Lng", Double.parseDouble(first(s(g, "Longitude"), "0"))); }
            }
            return ok(q.bl(), "Location updated.");
        });

        // ---- in-chamber effectiveness (ICE) feedback
        on("GET CustomerApi/ActiveQuestions", q -> ok(t("IceQuestion")));
        on("POST CustomerApi/FeedbackSave", q -> {
            JsonObject f = q.b().deepCopy(), u = user(q.p("userCode"));
            f.addProperty("Feedback_Id", next());
            f.addProperty("User_Code", q.p("userCode"));
            f.addProperty("User_Name", s(u, "User_Name"));
            f.addProperty("Feedback_User_Employee_Name", s(u, "Employee_Name"));
            f.addProperty("Created_By", q.p("createdBy"));
            JsonObject by = user(q.p("createdBy"));
            f.addProperty("Created_By_Employee_Name", by == null ? q.p("createdBy") : s(by, "Employee_Name"));
            f.addProperty("Created_DateTime", now());
            f.addProperty("Evaluation_Date", d10(q.p("Eval_Date")));
            t("IceFeedback").add(f);
            return ok(List.of(), "Feedback saved.");
        });
        on("GET CustomerApi/FeedbackHistory", q -> ok(t("IceFeedback").stream().filter(f -> eq(s(f, "User_Code"), q.p("SelecteduserCode"))).map(f -> {
            JsonObject o = f.deepCopy(); o.remove("lstMappedUserQuestionsNew"); return o;
        }).collect(toList())));
        on("GET CustomerApi/FeedbackHistoryDetails", q -> ok(t("IceFeedback").stream().filter(f -> eq(s(f, "Feedback_Id"), q.p("Feedback_Id"))).map(f -> {
            JsonArray qs = new JsonArray();
            for (JsonObject m : objs(f.get("lstMappedUserQuestionsNew")))
                for (JsonObject r : objs(m.get("lstRating")))
                    qs.add(o("Questions", s(m, "Questions"), "Question_Id", i(m, "Question_Id"), "Question_Type", i(m, "Question_Type"), "Rating_Value", i(r, "Rating_Value"),
                            "Rating_Description", s(r, "Rating_Description"), "Remarks", s(r, "Remarks"), "Parameter_Id", i(r, "Parameter_Id"), "Feedback_Id", i(f, "Feedback_Id")));
            JsonObject eval = o("Evaluation_Date", s(f, "Evaluation_Date"), "Feedback_Remarks", first(s(f, "OverAllRemarks"), s(f, "Feedback_Remarks")), "User_Code", s(f, "User_Code"),
                    "User_Name", s(f, "User_Name"), "Created_By", s(f, "Created_By"), "Created_DateTime", s(f, "Created_DateTime"),
                    "Feedback_User_Employee_Name", s(f, "Feedback_User_Employee_Name"), "Created_By_Employee_Name", s(f, "Created_By_Employee_Name"));
            return o("lstfeedbackEval", arr(List.of(eval)), "lstfeedbackQuestions", qs);
        }).collect(toList())));
        on("GET CustomerApi/JointWorkDates", q -> ok(List.of(o("lstParentDates", jointDates(q.p("Login_User_Code"), q.p("Child_User_Code"), q),
                "lstChildDates", jointDates(q.p("Child_User_Code"), q.p("Login_User_Code"), q)))));

        // ---- doctor-product mapping ("DPM")
        for (String k : new String[]{"POST CustomerApi/Insert/DoctorProductMapping", "POST CustomerApi/MC/DoctorProductMapping"})
            on(k, q -> {
                JsonObject b = q.b();
                t("DPM").removeIf(x -> eq(s(x, "Customer_Code"), s(b, "Customer_Code")) && Objects.equals(first(s(x, "Campaign_Code")), first(s(b, "Campaign_Code"))) && eq(s(x, "Mapped_Region_Code"), s(b, "Mapped_Region_Code")));
                for (JsonObject p : objs(b.get("lstMappedDPMProducts"))) {
                    JsonObject r = p.deepCopy();
                    for (String f : new String[]{"Customer_Code", "Customer_Name", "Customer_Category_Code", "Campaign_Code", "Selected_Region_Code", "Mapped_Region_Code", "Mapping_Type", "Created_By"})
                        if (s(b, f) != null) r.addProperty(f, s(b, f));
                    // as the app stores a mapping: Ref_Type is the mapping kind, MC_Code the campaign ('' for none)
                    r.addProperty("Ref_Type", first(s(b, "Mapping_Type"), s(b, "RefType")));
                    r.addProperty("MC_Code", blank(s(b, "Campaign_Code")) ? "" : s(b, "Campaign_Code"));
                    if (blank(s(r, "Customer_Region_Code"))) r.addProperty("Customer_Region_Code", s(b, "Selected_Region_Code"));
                    t("DPM").add(r);
                }
                return ok(List.of(new JsonPrimitive("Success")), "Mapping saved.");
            });
        for (String k : new String[]{"POST CustomerApi/Insert/ProductDoctorMapping", "POST CustomerApi/MC/ProductDoctorMapping"})
            on(k, q -> {
                JsonObject b = q.b();
                t("DPM").removeIf(x -> eq(s(x, "Product_Code"), s(b, "Product_Code")) && Objects.equals(first(s(x, "Campaign_Code")), first(s(b, "Campaign_Code"))) && eq(s(x, "Mapped_Region_Code"), s(b, "Mapped_Region_Code")));
                for (JsonObject d : objs(b.get("lstMappedDoctors"))) {
                    JsonObject r = d.deepCopy();
                    for (String f : new String[]{"Product_Code", "Product_Name", "Campaign_Code", "Selected_Region_Code", "Mapped_Region_Code", "Mapping_Type", "Created_By"})
                        if (s(b, f) != null) r.addProperty(f, s(b, f));
                    // as the app stores a mapping: Ref_Type is the mapping kind, MC_Code the campaign ('' for none)
                    r.addProperty("Ref_Type", first(s(b, "Mapping_Type"), s(b, "RefType")));
                    r.addProperty("MC_Code", blank(s(b, "Campaign_Code")) ? "" : s(b, "Campaign_Code"));
                    if (blank(s(r, "Customer_Region_Code"))) r.addProperty("Customer_Region_Code", s(b, "Selected_Region_Code"));
                    t("DPM").add(r);
                }
                return ok(List.of(new JsonPrimitive("Success")), "Mapping saved.");
            });
        on("POST CustomerApi/Delete/DoctorProductMapping", q -> {
            JsonObject b = q.b();
            int before = t("DPM").size();
            t("DPM").removeIf(x -> eq(s(x, "Customer_Code"), s(b, "Customer_Code")) && (blank(s(b, "Product_Code")) || eq(s(x, "Product_Code"), s(b, "Product_Code")))
                    && (blank(s(b, "Campaign_Code")) || eq(s(x, "Campaign_Code"), s(b, "Campaign_Code"))));
            return before == t("DPM").size() ? fail(0, "No mapping found.") : ok(List.of(), "Mapping deleted.");
        });
        on("POST CustomerApi/DPMDoctorAndProductsMapped", q -> {
            Set<String> regs = regions(q.b().get("Mapped_Region_Code"));
            regs.addAll(regions(q.b().get("Selected_Region_Code")));
            List<JsonObject> l = t("DPM").stream().filter(x -> regs.isEmpty() || regs.contains(String.valueOf(s(x, "Mapped_Region_Code")).toLowerCase())
                    || regs.contains(String.valueOf(s(x, "Selected_Region_Code")).toLowerCase())).map(More::branded).collect(toList());
            return ok(List.of(mapped(l)));
        });
        on("POST CustomerApi/PCPDoctorAndProductsMappedList", q -> raw(o("Status", 1, "Message", "Success", "Count", 0, "list",
                arr(List.of(mapped(t("DPM").stream().filter(x -> eq(s(x, "Customer_Code"), q.b("Customer_Code"))).map(More::branded).collect(toList())))))));
        Handler mappingFor = q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : t("User"))
                if (eq(s(u, "Region_Code"), q.p("Selected_Region_Code"))) {
                    JsonObject o = userOut(u);
                    o.addProperty("Full_Index", fullIndex(u));
                    o.addProperty("Campaign_Code", q.p("Campaign_Code"));
                    // the selected user and each manager above, up to the logged-in user's level
                    JsonArray levels = new JsonArray();
                    for (JsonObject m = u; m != null; m = eq(s(m, "Region_Code"), q.p("Logged_in_Region_Code")) ? null : manager(m))
                        levels.add(o("Region_Code", s(m, "Region_Code"), "Region_Name", s(region(s(m, "Region_Code")), "Region_Name"),
                                "User_Name", s(m, "User_Name"), "User_Type_Name", s(m, "User_Type_Name")));
                    o.add("lstChildUserstoParentlevel", levels);
                    l.add(o);
                }
            return ok(l);
        };
        on("GET CustomerApi/DPMParentHierarchyRegion", mappingFor);
        on("GET CustomerApi/DPMParentHierarchyCampaignCode", mappingFor);
        on("GET CustomerApi/GetMCDPM", q -> ok(t("MarketingCampaignModel")));

        // ---- pre-call planning: the last visit of a doctor, from the stored DCRs
        on("POST CustomerApi/PreCallPlanning", q -> {
            JsonObject b = q.b();
            String doc = first(s(b, "Customer_Code"), s(b, "Doctor_Code"));
            JsonObject last = null, lastH = null;
            for (JsonObject v : t("DCR.lstDCRVisitStaging"))
                if (eq(s(v, "Doctor_Code"), doc)) {
                    JsonObject h = t("DCR").stream().filter(x -> eq(s(x, "DCR_Code"), s(v, "$dcr"))).findFirst().orElse(null);
                    if (h != null && (lastH == null || s(h, "DCR_Actual_Date").compareTo(s(lastH, "DCR_Actual_Date")) > 0)) { last = v; lastH = h; }
                }
            if (last == null) return raw(o("Status", 1, "Message", "No previous visit.", "Count", 0, "list", new JsonArray()));
            String vc = s(last, "DCR_Visit_Code");
            JsonObject r = o("Customer_Code", doc, "Doctor_Code", doc, "DCR_Actual_Date", s(lastH, "DCR_Actual_Date"), "User_Code", s(lastH, "User_Code"),
                    "User_Name", s(lastH, "User_Name"), "lstPCPDates", arr(List.of(o("Dcr_Actual_Date", s(lastH, "DCR_Actual_Date"), "User_Code", s(lastH, "User_Code"), "User_Name", s(lastH, "User_Name")))),
                    "lstSampleDetails", visitRows("lstSampleProductsStaging", vc), "lstDetailedProductsDetails", visitRows("lstDetailedStaging", vc),
                    "lstAccompanistDetails", visitRows("lstAccompStaging", vc), "lstRCPADetails", visitRows("lstRCPAStaging", vc),
                    "lstCallActivityDetails", visitRows("lstDCRCallActivity", vc), "lstMCActivityDetails", visitRows("lstDCRMCActivity", vc),
                    "lstPOBDetails", new JsonArray(), "lstEDetailingDetails", new JsonArray(), "lstUserDetails", arr(List.of(o("Flag", "F", "User_Name", s(lastH, "User_Name"), "User_Type", s(lastH, "User_Type_Name"), "Doctor_Visit_Time", s(last, "Visit_Time"),
                            "Visit_Mode", s(last, "Visit_Mode"), "Latitude", s(last, "Lattitude", "Latitude"), "Longitude", s(last, "Longitude")))), "lstAttendenceActivityDetails", new JsonArray());
            return raw(o("Status", 1, "Message", "Success", "Count", 1, "list", arr(List.of(r))));
        });
        on("GET CustomerApi/GetRegionTypeName", q -> raw(o("Status", 1, "Message", "Success", "Count", 0, "list", arr(t("Region").stream().map(r ->
                o("Region_Type_Code", s(r, "Region_Type_Code"), "Region_Type_Name", s(r, "Region_Type_Name"))).distinct().collect(toList())))));
        on("POST DCRDoctorVisitAPI/InsertPCPStatisticsLog", q -> { keep("PCPLog", q); return raw(o("Status", 1, "Message", "Logged.", "Count", 0, "list", new JsonArray())); });

        // ---- expense claims: one claim per user and month, made of the DCR expenses ("ExpenseClaimState" keeps decisions)
        on("GET ExpenseClaim/GetDCRExpenseClaimSummary", q -> ok(claims(q.p("userCode"), null)));
        on("GET ExpenseClaim/GetDCRExpenseClaimDetails", q -> ok(expenses(q.p("userCode"), q.p("dcrFrom"), q.p("dcrTo"))));
        on("POST Pending/ExpenseClaimApproval", q -> {
            JsonObject a = user(q.b("User_Code"));
            List<JsonObject> l = new ArrayList<>();
            if (a != null) for (JsonObject x : team(a, true)) for (JsonObject c : claims(s(x, "User_Code"), q.b("Search_Key"))) if (eq(s(c, "Status_Code"), "APPLIED")) l.add(c);
            return ok(l);
        });
        on("GET ExpenseClaimDetails", q -> {
            JsonObject c = claims(q.p("User_Code"), null).stream().filter(x -> eq(s(x, "Claim_Code"), q.p("claimCode"))).findFirst().orElse(null);
            if (c == null) return fail(0, "Claim not found.");
            JsonObject u = user(q.p("User_Code")), m = manager(u);
            Map<String, Double> byType = new TreeMap<>();
            Map<String, String> names = new HashMap<>();
            for (JsonObject e : expenses(q.p("User_Code"), s(c, "Date_From"), s(c, "Date_To"))) {
                byType.merge(s(e, "Expense_Type_Code"), Double.parseDouble(first(s(e, "Expense_Amount"), "0")), Double::sum);
                names.put(s(e, "Expense_Type_Code"), s(e, "Expense_Type_Name"));
            }
            List<JsonObject> types = new ArrayList<>();
            byType.forEach((k, v) -> types.add(o("Expense_Type_Code", k, "Expense_Type_Name", names.get(k), "Expense_Amount", v, "Total_Deduction", 0, "Approved_Amount", v)));
            JsonObject month = new JsonObject();
            for (String l : new String[]{"lstMonthlySFCDetails", "lstLeaveDetaisExpense", "lstExpenseMonthwise", "lstFieldCount", "lstAttendanceDays", "lstExpenseWeekendList", "lstHolidayList"})
                month.add(l, new JsonArray());
            return ok(List.of(o("lstExpenseUserDetails", arr(List.of(o("User_Name", s(u, "User_Name"), "User_Type_Name", s(u, "User_Type_Name"), "Employee_Name", s(u, "Employee_Name"),
                    "Region_Code", s(u, "Region_Code"), "Region_Name", s(region(s(u, "Region_Code")), "Region_Name"), "Reporting_Manager_Name", m == null ? "" : s(m, "Employee_Name")))),
                    "lstClaimDetails", arr(List.of(o("Item_Wise_Deduction", 0)).stream().peek(d -> c.entrySet().forEach(kv -> d.add(kv.getKey(), kv.getValue()))).collect(toList())),
                    "lstExpenseTypeWiseAmount", arr(types), "lstStatusbtn", c.get("lstStatusbtn"),
                    "lstStatushistory", arr(t("ExpenseClaimState").stream().filter(x -> eq(s(x, "Claim_Code"), s(c, "Claim_Code"))).map(x -> o("Status_Name", s(x, "Status_Name"),
                            "Updated_By", s(x, "Updated_By"), "Updated_Date", s(x, "Updated_Date"))).collect(toList())),
                    "lstRemarks", new JsonArray(), "lstOtherDeduction", arr(List.of(o("Claim_Code", s(c, "Claim_Code"), "Actual_Amount", i(c, "Actual_Amount"),
                            "Total_Deduction", 0, "Item_Wise_Deduction", 0, "Approved_Amount", i(c, "Actual_Amount")))), "lstAdditionalClaimDetails", new JsonArray(),
                    "lstAdditionalClaimSummary", new JsonArray(), "lstMonthwiseExpense", month)));
        });
        on("GET ClaimDetails", q -> {
            // without a day: the expenses of the whole claim, of the claim's own user
            if (blank(q.p("ClaimDate")))
                for (JsonObject u : t("User"))
                    for (JsonObject c : claims(s(u, "User_Code"), null))
                        if (eq(s(c, "Claim_Code"), q.p("claimCode")))
                            return ok(List.of(o("lstDcrSfcExpense", arr(expenses(s(u, "User_Code"), s(c, "Date_From"), s(c, "Date_To"))),
                                    "lstDcrSfcDetails", new JsonArray(), "lstTPSfcDetails", new JsonArray())));
            return ok(List.of(o("lstDcrSfcExpense", arr(expenses(q.p("UserCode"), q.p("ClaimDate"), q.p("ClaimDate"))),
                    "lstDcrSfcDetails", arr(dayRows(q.p("UserCode"), q.p("ClaimDate"), "lstTravelledPlaces")), "lstTPSfcDetails", arr(tpDay(q.p("UserCode"), q.p("ClaimDate"))))));
        });
        on("GET ExpenseClaim/Attachments", q -> ok(List.of()));
        on("POST Expense/Approve", q -> claimDecision(q, List.of(q.b())));
        on("POST Expense/MultipleApprove", q -> claimDecision(q, q.bl()));

        // ---- inward acknowledgment of samples sent to a user ("InwardAcknowledgmentModel" seeded)
        on("GET ProductApi/GetInwardACK", q -> {
            List<JsonObject> l = new ArrayList<>();
            int pending = 0;
            for (JsonObject h : t("InwardAcknowledgmentModel"))
                if (eq(s(h, "$User_Code"), q.p("userCode"))) {
                    JsonObject o = h.deepCopy();
                    JsonArray d = new JsonArray();
                    for (JsonObject x : objs(h.get("lstInwardAckDetails"))) if (i(x, "Pending_Quantity") > 0) { d.add(x); pending++; }
                    if (d.size() == 0) continue;
                    o.add("lstInwardAckDetails", d);
                    o.addProperty("Server_Date", now());
                    l.add(o);
                }
            for (JsonObject o : l) o.addProperty("count", pending);
            return ok(l);
        });
        on("POST ProductApi/SaveInwardAck", q -> {
            int n = 0;
            for (JsonObject a : q.bl())
                for (JsonObject h : t("InwardAcknowledgmentModel"))
                    for (JsonObject x : objs(h.get("lstInwardAckDetails")))
                        if (i(x, "Details_Id") == i(a, "Details_Id") && eq(s(h, "$User_Code"), q.p("User_Code"))) {
                            int got = i(a, "Received_Quantity");
                            x.addProperty("Received_So_Far", i(x, "Received_So_Far") + got);
                            x.addProperty("Pending_Quantity", Math.max(0, i(x, "Pending_Quantity") - got));
                            t("InwardRemarks").add(o("Details_Id", i(x, "Details_Id"), "Batch_Number", s(x, "Batch_Number"), "Product_Name", s(x, "Product_Name"),
                                    "Received_Quantity", got, "Remarks", s(a, "Remarks", "productRemarks"), "Created_On", now()));
                            n++;
                        }
            return n == 0 ? fail(0, "Nothing to acknowledge.") : ok(List.of(new JsonPrimitive("Success")), "Acknowledged successfully.");
        });
        on("GET ProductApi/GetInwardAckRemarks", q -> {
            List<JsonObject> r = t("InwardRemarks").stream().filter(x -> eq(s(x, "Details_Id"), q.p("DetailId"))).collect(toList());
            if (r.isEmpty()) return ok(List.of());
            return ok(List.of(o("Batch_Number", q.p("Batch_Number"), "Product_Name", s(r.get(0), "Product_Name"), "Created_On", s(r.get(0), "Created_On"),
                    "Total_Sent_Quantity", r.stream().mapToInt(x -> i(x, "Received_Quantity")).sum(), "lstInwardRemarksDetails", arr(r))));
        });
        on("POST ProductApi/InsertInwardAckSkipRemarks", q -> { keep("InwardSkip", q); return ok(List.of(new JsonPrimitive("Success")), "Saved."); });

        // ---- my documents
        on("GET CompanyApi/MyDocuments", q -> ok(sel("MyDocument", q)));
        on("POST CompanyApi/MyDocumentsDownloadLog", q -> { keep("DocumentLog", q); return ok(List.of(), "Logged."); });

        // ---- dashboard and reports, computed from the stored DCRs and TPs
        on("GET DashboardApi/GetDashboardDetails", q -> ok(dashboard(user(q.p("userCode")), false)));
        // summary flag 1: the team's totals; 0: one row per team member's region for the entity type (1 = missed doctors)
        on("GET DashboardApi/GetDashboardDetails_V61", q -> ok(num(q.p("summaryFlag")) == 1 ? dashboard(user(q.p("userCode")), true)
                : team(user(q.p("userCode")), true).stream().map(x -> o("EntityType", num(q.p("entityType")), "RegionCode", s(x, "Region_Code"),
                "RegionName", s(region(s(x, "Region_Code")), "Region_Name"), "UserCode", s(x, "User_Code"), "EmployeeName", s(x, "Employee_Name"),
                "Count", missedDoctors(s(x, "User_Code"), s(x, "Region_Code")).size(), "SelfOrTeam", 1)).collect(toList())));
        on("GET DashboardApi/DCRAppliedCount/Self", q -> ok(pendingDates(List.of(user(q.p("UserCode"))), "DCR")));
        on("GET DashboardApi/DCRAppliedCount/Team", q -> ok(pendingDates(team(user(q.p("UserCode")), true), "DCR")));
        on("GET DashboardApi/TPAppliedCount/Self", q -> ok(pendingDates(List.of(user(q.p("UserCode"))), "TP")));
        on("GET DashboardApi/TPAppliedCount/Team", q -> ok(pendingDates(team(user(q.p("UserCode")), true), "TP")));
        on("GET DashboardApi/ChemistCallAverage/Self", q -> ok(List.of(callAverage(List.of(user(q.p("UserCode"))), "lstChemistStaging"))));
        on("GET DashboardApi/ChemistCallAverage/Team", q -> ok(List.of(callAverage(team(user(q.p("UserCode")), true), "lstChemistStaging"))));
        on("GET DashboardApi/GetMissedDoctors", q -> ok(missedDoctors(q.p("userCode"), q.p("regionCode"))));
        on("GET CustomerApi/Update/Doctor/VisitCount", q -> {
            JsonObject u = user(q.p("User_Code"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : u == null ? List.<JsonObject>of() : concat(List.of(u), team(u, true)))
                l.add(o("User_Code", s(x, "User_Code"), "User_Name", s(x, "User_Name"), "Employee_Name", s(x, "Employee_Name"), "Region_Name", s(region(s(x, "Region_Code")), "Region_Name"),
                        "User_Type_Name", s(x, "User_Type_Name"), "Visit_Count", dayRows(s(x, "User_Code"), q.p("DCR_Date"), "lstDCRVisitStaging").size()));
            return ok(l);
        });
        on("GET CustomerApi/TodaySplashScreen", q -> ok(t("SplashModel").stream().filter(x -> between(today(), s(x, "Effective_From"), s(x, "Effective_To"))).collect(toList())));
        on("GET HDReports/HourlyRptDetails", q -> ok(hourly(q.p("userCode"), q.p("startDate"), q.p("endDate"))));
        on("GET HDReports/HourlyReport/Summary", q -> {
            TreeMap<String, Integer> n = new TreeMap<>();
            for (JsonObject v : hourly(q.p("userCode"), q.p("startDate"), q.p("endDate"))) n.merge(s(v, "DCR_Actual_Date"), 1, Integer::sum);
            return ok(n.entrySet().stream().map(e -> o("DCR_Actual_Date", e.getKey(), "Doctor_Visit_Count", String.valueOf(e.getValue()), "User_Code", q.p("userCode"))).collect(toList()));
        });
        on("GET HDReportsApi/GethourlyRpt", q -> ok(hourly(q.p("userCode"), q.p("startDate"), q.p("endDate"))));
        on("POST Userperday/ChemistVisit/Details", q -> {
            List<JsonObject> l = new ArrayList<>();
            Set<String> st = set(q.parts.get("DCRStatus"));
            for (JsonObject h : t("DCR"))
                if (eq(s(h, "User_Code"), q.parts.get("UserCode")) && in(st, s(h, "DCR_Status")) && between(s(h, "DCR_Actual_Date"), q.parts.get("startDate"), q.parts.get("endDate")))
                    for (JsonObject c : t("DCR.lstChemistStaging"))
                        if (eq(s(c, "$dcr"), s(h, "DCR_Code"))) {
                            JsonObject o = c.deepCopy();
                            o.addProperty("DCR_Actual_Date", s(h, "DCR_Actual_Date"));
                            o.addProperty("Company_Code", companyCode());
                            l.add(o);
                        }
            return ok(l);
        });
        on("POST DCRDoctorVisitApi/InsertCustomerTravelTracking", q -> {
            List<JsonObject> rows = keep("TravelTracking", q);
            for (JsonObject r : rows) r.addProperty("Server_Time", now());
            return ok(rows, "Tracking saved.");
        });
        on("GET CustomerApi/CustomerTrack", q -> {
            String uc = q.p("User_Code"), day = d10(q.p("DCR_Actual_Date"));
            JsonArray track = arr(t("TravelTracking").stream().filter(r -> eq(s(r, "User_Code"), uc) && eq(d10(first(s(r, "DCR_Actual_Date"), s(r, "Synced_DateTime"))), day))
                    .map(r -> o("Latitude", s(r, "Lattitude", "Latitude"), "Longitude", s(r, "Longitude"), "Entered_DateTime", first(s(r, "Synced_DateTime"), s(r, "Server_Time")),
                            "Location_Mode", s(r, "Location_Mode"))).collect(toList()));
            JsonArray docs = arr(dayRows(uc, day, "lstDCRVisitStaging").stream().map(v -> Dcr.fromMaster(o("Doctor_Name", s(v, "Doctor_Name"), "MDL_Number", s(v, "MDL_Number"),
                    "Latitude", s(v, "Lattitude", "Latitude"), "Longitude", s(v, "Longitude"), "Entered_DateTime", first(s(v, "Created_DateTime"), s(v, "Entered_DateTime")),
                    "Speciality_Name", s(v, "Speciality_Name"), "Category_Name", s(v, "Category_Name")),
                    s(v, "Doctor_Code"), "MDL_Number", "MDL_Number", "Category_Name", "Category_Name", "Region_Name", "Region_Name")).collect(toList()));
            JsonArray chem = arr(dayRows(uc, day, "lstChemistStaging").stream().map(v -> o("Chemist_Name", s(v, "Chemist_Name"), "Latitude", s(v, "Chemists_Visit_latitude"),
                    "Longitude", s(v, "Chemists_Visit_Longitude"), "Entered_DateTime", s(v, "Visit_Time"))).collect(toList()));
            JsonArray stock = arr(dayRows(uc, day, "lstStockiestStaging").stream().map(v -> o("Stockist_Name", s(v, "Stockiest_Name"), "Latitude", s(v, "Latitude"),
                    "Longitude", s(v, "Longitude"), "Entered_DateTime", s(v, "Visit_Time"))).collect(toList()));
            JsonObject row = o("lstTravelTracking", track, "lstDoctorVisitTracking", docs, "lstChemistVisitTracking", chem, "lstStockistVisitTracking", stock);
            return raw(o("Status", 1, "Message", "Success", "Count", track.size() + docs.size(), "list", arr(List.of(row))));
        });
        on("POST Dashboard/PSValues", q -> ok(sel("PrimarySales", q)));
        on("POST Dashboard/PSProductValues", q -> ok(sel("PrimarySales", q)));
        on("POST Dashboard/CollectionValues", q -> ok(sel("PrimarySales", q)));

        // ---- digital assets (seeded "DigitalAssets"; analytics, feedback and stories posted by the app)
        on("POST User/Asset/Header/List/V1", q -> ok(assets(q)));
        on("POST User/Asset/Images/List/V1", q -> ok(assets(q)));
        on("GET Asset/Product/MappingDetails", q -> ok(t("DigitalAssetProduct")));
        on("POST Asset/Upload/CustomerwiseAnalyticsDetails", q -> { keep("DigitalAssetAnalytics", q); return ok(List.of(), "Analytics saved."); });
        on("POST User/Asset/Analytics/Upload", q -> { keep("DigitalAssetAnalytics", q); return ok(List.of(), "Analytics saved."); });
        on("POST User/Asset/TagAnalytics/Upload", q -> { keep("DigitalAssetTagAnalytics", q); return ok(List.of(), "Saved."); });
        on("POST Customer/DA/Feedback", q -> { keep("DigitalAssetFeedback", q); return ok(List.of(), "Feedback saved."); });
        on("POST Doctor/Visit/Feedback", q -> { keep("DoctorVisitFeedback", q); return ok(List.of(), "Feedback saved."); });
        on("POST User/Asset/Usage/Count", q -> ok(assetUsage(q, false)));
        on("POST User/Asset/ReadUnread/Details", q -> ok(assetUsage(q, true)));
        on("GET Dashboard/Top10Doctor", q -> ok(top10(q.p("regionCode"), "Customer_Code")));
        on("GET Dashboard/Top10Asset", q -> ok(top10(q.p("regionCode"), "DA_Code")));
        on("GET Userperday/Customer/DA/Analytics/List/V1", q -> ok(t("DigitalAssetAnalytics").stream().filter(a -> eq(s(a, "$by"), q.p("UserCode"))
                && eq(d10(s(a, "DCR_Date", "Detailed_Date")), d10(q.p("dcrDate"))) && eq(s(a, "Customer_Code"), q.p("customerCode"))).collect(toList())));
        on("POST MC/Story", q -> ok(t("Story").stream().filter(x -> fits(x, user(q.b("User_Code", "UserCode")), q.b("Region_Code"))).collect(toList())));
        on("POST User/Story", q -> { keep("UserStory", q); return ok(List.of(), "Stories saved."); });
        on("POST AssetApi/InsertAssetDownloadLog", q -> {
            keep("AssetDownloadLog", q);
            JsonObject r = q.b().deepCopy();
            r.addProperty("Status", 1);
            r.addProperty("Message", "Logged.");
            r.addProperty("Count", (int) t("AssetDownloadLog").stream().filter(x -> eq(s(x, "DA_Code"), q.b("DA_Code"))).count());
            return raw(r);
        });
        on("GET AssetApi/GetAccompanistData", q -> ok(t("AssetTags")));
        on("GET AssetApi/GetAssetImagesByCode", q -> ok(t("AssetTags").stream().filter(x -> eq(s(x, "DACode"), q.p("assetId"))).collect(toList())));
        on("POST AssetApi/GetUserAssetDetails", q -> ok(t("AssetTags")));

        // ---- logs and device data the app sends
        on("POST APPLocation/DeviceInfo/Upload", q -> { keep("DeviceInfo", q); return ok(List.of(), "Saved."); });
        // the hourly report: each tracked visit gets the server's time, and the day's tracked customers come back for the DCR
        on("POST DCRDoctorVisitApi/InsertDoctorVisitTracker", q -> {
            String at = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd h:mm:ss a", Locale.US));
            List<JsonObject> rows = keep("DoctorVisitTracker", q);
            for (JsonObject r : rows) {
                r.addProperty("Synced_DateTime", at);
                r.addProperty("Visit_Time", at);
                if (blank(s(r, "Doctor_Visit_Date_Time"))) r.addProperty("Doctor_Visit_Date_Time", now());
            }
            return ok(rows, "Saved.");
        });
        on("GET DCRDoctorVisitAPI/CustomerVisitTracking", q -> ok(t("DoctorVisitTracker").stream()
                .filter(r -> eq(s(r, "$by"), q.p("UserCode")) && eq(d10(s(r, "DCR_Actual_Date")), d10(q.p("DcrDate")))).collect(toList())));
        on("POST DCRDoctorVisitApi/InsertEdetailingDoctorDelete", q -> { keep("EdetailingDoctorDelete", q); return ok(List.of(), "Saved."); });
        on("GET DCRHeaderApi/DcrUploadvalidation", q -> {
            long unapproved = t("DCR").stream().filter(h -> eq(s(h, "User_Code"), q.p("userCode")) && i(h, "DCR_Status") == 0).count();
            // each row is a reason that stops the upload (the app lists them all), so none when nothing stops it
            return ok(unapproved > 0 ? List.of(o("Status", 1, "Result", "1", "Message", unapproved + " unapproved DVR(s) pending correction.")) : List.of());
        });
        on("POST DCRDoctorVisitAPI/DCRInheritance", q -> {
            JsonObject b = q.b();
            List<JsonObject> acc = dayRows(s(b, "ACC_User_Code"), s(b, "DcrDate"), "lstDCRVisitStaging");
            JsonObject r = b.deepCopy();
            r.add("lstDCRInheritanceDetails", arr(acc));
            r.add("lstSuccessUsers", new JsonArray());
            r.add("lstErrorUsers", new JsonArray());
            return ok(List.of(r));
        });
        on("GET DCRHeaderApi/GetSavedDetailsFromStaging", q -> ok(t("DCR").stream().filter(h -> eq(s(h, "User_Code"), q.p("userCode")) && eq(s(h, "DCR_Actual_Date"), d10(q.p("dcrDate"))))
                .map(h -> o("DCR_Date", s(h, "DCR_Actual_Date"), "Flag", s(h, "Flag"), "Total_Doctor_Count", Dcr.countOf(s(h, "DCR_Code"), "lstDCRVisitStaging"),
                        "Total_Chemist_Count", Dcr.countOf(s(h, "DCR_Code"), "lstChemistStaging"), "Total_Expense_Count", Dcr.countOf(s(h, "DCR_Code"), "lstExpenseStaging"),
                        "Total_Accomp_Count", Dcr.countOf(s(h, "DCR_Code"), "lstDCRAccompanistModel"), "Total_Travelled_Places", Dcr.countOf(s(h, "DCR_Code"), "lstTravelledPlaces"),
                        "Total_Sample_Details", Dcr.countOf(s(h, "DCR_Code"), "lstSampleProductsStaging"), "Total_Detailed_Produts", Dcr.countOf(s(h, "DCR_Code"), "lstDetailedStaging"),
                        "Total_Stockiest_Count", Dcr.countOf(s(h, "DCR_Code"), "lstStockiestStaging"), "Total_RCPA_Count", Dcr.countOf(s(h, "DCR_Code"), "lstRCPAStaging"),
                        "Total_Doctor_Accomp_Count", Dcr.countOf(s(h, "DCR_Code"), "lstAccompStaging"))).collect(toList())));
        on("POST tenant/v0.1/user/get-auth", q -> {
            JsonObject u = user(first(q.b("userName", "username", "email", "User_Code"), ""));
            return raw(o("ok", u != null, "createdUser", false, "token", u == null ? null : Base64.getEncoder().encodeToString((s(u, "User_Code") + ":" + now()).getBytes())));
        });
        on("POST twsa/v0.1/invoke/example_user-t12-wlc/datastorage", q -> { keep("KennectUser", q); return raw(o("ok", true, "createdUser", true)); });
        on("GET DCRDoctorVisitAPI/InheritanceAccompanistCount", q -> ok(List.of(o("Company_Code", q.p("Company_Code"), "User_Code", q.p("User_Code"),
                "ACC_User_Code", q.p("Acc_User_Code"), "DcrDate", q.p("Dcr_Date"), "lstDCRInheritanceDetails", arr(dayRows(q.p("Acc_User_Code"), q.p("Dcr_Date"), "lstDCRVisitStaging"))))));
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject mail(String code) { return t("Mail").stream().filter(m -> eq(s(m, "Msg_Code"), code)).findFirst().orElse(null); }

    static List<JsonObject> box(String user, String code) {
        return t("MailBox").stream().filter(b -> eq(s(b, "User_Code"), user) && eq(s(b, "Msg_Code"), code)).collect(toList());
    }

    static boolean read(String user, String msg) { return t("NoticeRead").stream().anyMatch(r -> eq(s(r, "User_Code"), user) && eq(s(r, "MsgCode"), msg)); }

    static JsonObject alerts(String user) {
        JsonObject u = user(user);
        return o("Total_Unread_Messages", t("MailBox").stream().filter(b -> eq(s(b, "User_Code"), user) && eq(s(b, "Folder"), "INBOX") && i(b, "IsRead") == 0).count(),
                "Total_Unread_Notice_Count", t("NoticeBoard").stream().filter(n -> fits(n, u, null) && !read(user, s(n, "MsgCode"))).count());
    }

    /**
     * The quick-notes calendar: each day of the year (or the one day given) with the user's notes and tasks counted.
     * DCR_Status 90 marks a day without any, where the app offers to add one; 1 a day that has some, where it lists them.
     */
    static List<JsonObject> noteCalendar(String user, String year, String day) {
        JsonObject u = user(user);
        List<JsonObject> out = new ArrayList<>();
        LocalDate from = day != null ? LocalDate.parse(d10(day)) : LocalDate.of(num(year) > 0 ? num(year) : LocalDate.now().getYear(), 1, 1);
        LocalDate to = day != null ? from : from.plusYears(1).minusDays(1);
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            String x = d.toString();
            long n = t("Note").stream().filter(m -> eq(s(m, "User_Code"), user) && x.equals(d10(s(m, "Note_Actual_Date")))).count()
                    + t("QTask").stream().filter(m -> eq(s(m, "User_Code"), user) && x.equals(d10(s(m, "Task_Actual_Date")))).count();
            boolean holiday = t("Holiday").stream().anyMatch(h -> x.equals(d10(s(h, "Holiday_Date"))) && in(set(s(h, "$Region_Code")), s(u, "Region_Code")));
            out.add(o("Activity_Date", x, "Activity_Count", n, "DCR_Status", n > 0 ? 1 : 90, "Is_WeekEnd", Dcr.weekend(x), "Is_Holiday", holiday ? 1 : 0, "Is_LockLeave", 0));
        }
        return out;
    }

    /** Creates or replaces a note / task sent as a JSON part; replies with the user's notes calendar. */
    static Rep noteSave(Req q, String table, String part, String idKey, String dateKey, String date, String id) {
        JsonObject u = user(q.p("userCode"));
        if (u == null) return fail(0, "Invalid user.");
        List<JsonObject> sent = objs(parse(first(q.parts.get(part), "{}")));
        JsonObject n = sent.isEmpty() ? new JsonObject() : sent.get(0).deepCopy();
        if (id != null) {
            JsonObject old = t(table).stream().filter(x -> eq(s(x, idKey), id)).findFirst().orElse(null);
            if (old == null) return fail(0, "Not found.");
            t(table).remove(old);
            n.addProperty("Created_By", s(old, "Created_By"));
            n.addProperty("Created_DateTime", s(old, "Created_DateTime"));
            n.addProperty("Updated_By", q.p("updatedBy"));
        } else {
            n.addProperty("Created_By", q.p("createdBy"));
            n.addProperty("Created_DateTime", now());
        }
        n.addProperty(idKey, id != null ? num(id) : next());
        n.addProperty(dateKey, d10(date));
        n.addProperty("User_Code", s(u, "User_Code"));
        n.addProperty("Region_Code", s(u, "Region_Code"));
        n.addProperty("Region_Name", s(region(s(u, "Region_Code")), "Region_Name"));
        n.addProperty("Company_Code", companyCode());
        if (table.equals("QTask") && blank(s(n, "Task_Status"))) n.addProperty("Task_Status", "Open"); // the task list shows it as it is
        t(table).add(n);
        Rep r = ok(noteCalendar(s(u, "User_Code"), null, date), "Saved successfully.");
        return r;
    }

    static Rep taskStatus(Req q) {
        for (JsonObject n : t("QTask"))
            if (eq(s(n, "Task_HeaderId"), q.p("taskHeaderId"))) {
                // the app sends 1 Open, 2 InProgress or 3 Closed and lists the status by name
                n.addProperty("Task_Status", List.of("Open", "InProgress", "Closed").get(num(q.p("taskStatus")) - 1));
                n.addProperty("Updated_By", q.p("updatedBy"));
                return ok(noteCalendar(q.p("userCode"), null, s(n, "Task_Actual_Date")), "Task status updated.");
            }
        return fail(0, "Task not found.");
    }

    static List<JsonObject> notes(String table, String dateKey, Req q) {
        return t(table).stream().filter(n -> (eq(s(n, "User_Code"), q.p("userCode")) || (i(n, "IsNotePublic") == 1 && team(user(s(n, "User_Code")), true).contains(user(q.p("userCode")))))
                && between(s(n, dateKey), q.p("fromDate"), q.p("toDate"))).map(n -> {
            // the lists read the day as dd/MM/yyyy (and send it back so)
            JsonObject o = n.deepCopy();
            o.addProperty(dateKey, LocalDate.parse(d10(s(n, dateKey))).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            return o;
        }).collect(toList());
    }

    /** Tasks that fit, each marked Over_Due when still open (1, 2 or 5) after its due date. */
    static List<JsonObject> tasks(java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> l = t("Task").stream().filter(p).collect(toList());
        for (JsonObject t : l) {
            String due = d10(s(t, "Task_Due_Date"));
            int st = i(t, "Task_Status");
            t.addProperty("Over_Due", due != null && due.compareTo(today()) < 0 && (st == 1 || st == 2 || st == 5) ? 1 : 0);
        }
        return l;
    }

    /** Follow-ups entered in the user's DCRs, as tasks. */
    static List<JsonObject> followUps(String user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : t("DCR.lstFollowupsStaging")) {
            JsonObject h = t("DCR").stream().filter(x -> eq(s(x, "DCR_Code"), s(f, "$dcr"))).findFirst().orElse(null);
            if (h == null || !eq(s(h, "User_Code"), user)) continue;
            l.add(o("Task_Id", i(f, "DCR_FollowUp_Id"), "Task_Name", s(f, "Tasks"), "Task_Description", s(f, "Tasks"), "Task_Due_Date", s(f, "Due_Date"),
                    "Created_DateTime", s(h, "DCR_Actual_Date"), "User_Code", user, "User_Name", s(h, "User_Name"), "Task_Status", 1));
        }
        return l;
    }

    /** The doctor-product mapping rows, and apart those of a marketing campaign. */
    static JsonObject mapped(List<JsonObject> l) {
        return o("lstDPMDoctorandProducts", arr(l), "lstMarketingDoctorandProducts", arr(l.stream().filter(x -> !blank(s(x, "Campaign_Code"))).collect(toList())));
    }

    /** A mapping row with its product's brand: the product master's Brand_Code, named in the brand table. */
    static JsonObject branded(JsonObject x) {
        JsonObject r = x.deepCopy();
        for (JsonObject p : t("DetailedProducts")) for (JsonObject b : t("Brand"))
            if (eq(s(p, "Product_Code"), s(x, "Product_Code")) && eq(s(p, "Brand_Code"), s(b, "Brand_Code"))) r.addProperty("Brand_Name", s(b, "Brand_Name"));
        return r;
    }

    static JsonObject customer(String code) {
        return t("Customer").stream().filter(c -> eq(s(c, "Customer_Code"), code)).findFirst().orElse(null);
    }

    static void merge(JsonObject c) {
        JsonObject old = customer(s(c, "Customer_Code"));
        if (old == null) return;
        for (Map.Entry<String, JsonElement> e : c.entrySet())
            if (!e.getValue().isJsonNull() && !(e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty()) && !e.getKey().equals("Customer_Id"))
                old.add(e.getKey(), e.getValue());
    }

    /** Personal-info edits of existing customers; a new customer (no code) is added as applied (status 2) for approval. */
    static List<JsonObject> customerEdit(Req q, List<JsonObject> rows, String photo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) {
            JsonObject x = c.deepCopy();
            if (photo != null) { x.addProperty("Photo_URL", fileUrl(q.p("companyCode"), photo)); x.addProperty("Blob_Photo_URL", fileUrl(q.p("companyCode"), photo)); }
            if (customer(s(x, "Customer_Code")) != null) {
                for (String k : List.of("Customer_Status", "Lat", "Lng")) x.remove(k); // personal info only: approval and location stay
                merge(x);
                // the address the form showed: the doctor's first address row in the region (the upload names no address id)
                t("CustomerAddress").stream().filter(a -> eq(s(a, "Customer_Code"), s(x, "Customer_Code")) && eq(s(a, "Region_Code"), first(s(x, "Region_Code"), q.p("regionCode"))))
                        .findFirst().ifPresent(a -> { for (String k : List.of("Address1", "Address2", "Local_Area", "City", "Pincode")) if (s(x, k) != null) a.addProperty(k.equals("Pincode") ? "Pin_Code" : k, s(x, k)); });
            } else {
                x.addProperty("Customer_Code", "C" + next());
                x.addProperty("Customer_Id", next());
                x.addProperty("Customer_Status", 2);
                if (blank(s(x, "Region_Code"))) x.addProperty("Region_Code", q.p("regionCode"));
                if (blank(s(x, "Customer_Entity_Type"))) x.addProperty("Customer_Entity_Type", "DOCTOR");
                t("Customer").add(x);
            }
            out.add(customer(s(x, "Customer_Code")));
        }
        return out;
    }

    static JsonObject approvalRow(JsonObject c) {
        JsonObject r = region(s(c, "Region_Code"));
        return o("Customer_Code", s(c, "Customer_Code"), "Customer_Name", s(c, "Customer_Name"), "Speciality_Name", s(c, "Speciality_Name"), "Category_Name", s(c, "Category_Name"),
                "MDL_Number", s(c, "MDL_Number"), "Customer_Status", i(c, "Customer_Status"), "Region_Code", s(c, "Region_Code"), "Region_Name", r == null ? "" : s(r, "Region_Name"),
                "lstMCError", new JsonArray(), "lstCategoryError", new JsonArray(), "lstMDLError", new JsonArray(), "lstSpltyError", new JsonArray());
    }

    static List<JsonObject> pendingDoctors(Req q, String search) {
        JsonObject a = user(q.p("User_Code"));
        List<JsonObject> l = new ArrayList<>();
        if (a == null) return l;
        for (JsonObject x : team(a, num(q.p("Is_Immediate")) != 1)) {
            long n = t("Customer").stream().filter(c -> eq(s(c, "Region_Code"), s(x, "Region_Code")) && i(c, "Customer_Status") == num(q.p("Customer_Status"))).count();
            if (n == 0 || (!blank(search) && !(s(x, "Employee_Name") + s(x, "User_Name")).toLowerCase().contains(search.toLowerCase()))) continue;
            JsonObject o = userOut(x);
            o.addProperty("Pending_Approval_Count", n);
            l.add(o);
        }
        return l;
    }

    static JsonArray jointDates(String owner, String other, Req q) {
        TreeSet<String> d = new TreeSet<>();
        for (JsonObject a : t("DCR.lstDCRAccompanistModel"))
            if (eq(s(a, "Acc_User_Code"), other)) {
                JsonObject h = t("DCR").stream().filter(x -> eq(s(x, "DCR_Code"), s(a, "$dcr"))).findFirst().orElse(null);
                if (h != null && eq(s(h, "User_Code"), owner) && between(s(h, "DCR_Actual_Date"), q.p("startDate"), q.p("endDate"))) d.add(s(h, "DCR_Actual_Date"));
            }
        return arr(d.stream().map(x -> o("Jointdates", x)).collect(toList()));
    }

    static JsonArray visitRows(String list, String visitCode) {
        // field ("F") rows of the visit, as the pre-call planning screens filter them
        return arr(t("DCR." + list).stream().filter(r -> eq(s(r, "DCR_Visit_Code"), visitCode)).map(r -> { JsonObject c = r.deepCopy(); c.addProperty("Flag", "F"); return c; }).collect(toList()));
    }

    /** Rows of one list of a user's DCRs on a day. */
    static List<JsonObject> dayRows(String user, String day, String list) {
        Set<String> codes = t("DCR").stream().filter(h -> eq(s(h, "User_Code"), user) && eq(s(h, "DCR_Actual_Date"), d10(day))).map(h -> s(h, "DCR_Code")).collect(Collectors.toSet());
        return t("DCR." + list).stream().filter(r -> codes.contains(s(r, "$dcr"))).collect(toList());
    }

    static List<JsonObject> tpDay(String user, String day) {
        Set<String> ids = t("TP").stream().filter(h -> eq(s(h, "User_Code"), user) && eq(s(h, "TP_Date"), d10(day))).map(h -> s(h, "TP_Id")).collect(Collectors.toSet());
        return t("TP.lstTpSFCStaging").stream().filter(r -> ids.contains(s(r, "$tp"))).collect(toList());
    }

    /** DCR expenses of a user in a date range, as ExpenseClaim rows. */
    static List<JsonObject> expenses(String user, String from, String to) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : t("DCR"))
            if (eq(s(h, "User_Code"), user) && between(s(h, "DCR_Actual_Date"), from, to) && i(h, "DCR_Status") != 3)
                for (JsonObject e : t("DCR.lstExpenseStaging"))
                    if (eq(s(e, "$dcr"), s(h, "DCR_Code")))
                        l.add(o("DCR_Date", s(h, "DCR_Actual_Date"), "DCR_Actual_Date", s(h, "DCR_Actual_Date"), "DCR_Flag", s(h, "Flag"), "DCR_Status", s(h, "DCR_Status"),
                                "DCR_Activity_Flag", i(h, "Flag") == 1 ? "F" : i(h, "Flag") == 2 ? "A" : "L", "Doctor_Visit_Count", Dcr.countOf(s(h, "DCR_Code"), Dcr.VISIT_LISTS),
                                "Expense_Type_Name", s(e, "Expense_Type_Name"), "Expense_Type_Code", s(e, "DCR_Expense_Type_Code"), "Expense_Amount", Math.round(Double.parseDouble(first(s(e, "Expense_Amount"), "0"))),
                                "DCR_Expense_Code", s(e, "DCR_Expense_Type_Code"), "DCR_Expense_Remarks", s(e, "Remarks"), "Category", s(h, "Category_Name"), "User_Code", user,
                                "Company_Code", companyCode(), "IsWeekEnd", Dcr.weekend(s(h, "DCR_Actual_Date"))));
        l.sort(Comparator.comparing(x -> s(x, "DCR_Date")));
        return l;
    }

    /** One claim per user and month with expenses; its status comes from the last decision taken on it. */
    static List<JsonObject> claims(String user, String search) {
        JsonObject u = user(user);
        List<JsonObject> out = new ArrayList<>();
        if (u == null || (!blank(search) && !(s(u, "Employee_Name") + s(u, "User_Name")).toLowerCase().contains(search.toLowerCase()))) return out;
        TreeMap<String, Double> months = new TreeMap<>();
        for (JsonObject e : expenses(user, null, null)) months.merge(s(e, "DCR_Date").substring(0, 7), Double.parseDouble(s(e, "Expense_Amount")), Double::sum);
        for (Map.Entry<String, Double> m : months.entrySet()) {
            LocalDate from = LocalDate.parse(m.getKey() + "-01");
            String code = "CLM" + s(u, "User_Code") + m.getKey().replace("-", "");
            JsonObject state = null;
            for (JsonObject x : t("ExpenseClaimState")) if (eq(s(x, "Claim_Code"), code)) state = x;
            String st = state == null ? "APPLIED" : s(state, "Status_Code");
            JsonObject r = region(s(u, "Region_Code"));
            JsonArray buttons = arr(t("ExpenseStatus").stream().filter(x -> !eq(s(x, "Status_Code"), st)).collect(toList()));
            out.add(o("Claim_Code", code, "Company_Code", companyCode(), "User_Code", s(u, "User_Code"), "User_Name", s(u, "User_Name"), "Employee_Name", s(u, "Employee_Name"),
                    "User_Type_Name", s(u, "User_Type_Name"), "Region_Code", s(u, "Region_Code"), "Region_Name", r == null ? "" : s(r, "Region_Name"),
                    "Request_Name", "Monthly claim", "Request_Code", "1", "Request_Entity", "DCR", "Cylce_Code", "CYC1", "Cycle_Name", "Monthly",
                    "Status_Code", st, "Status_Name", state == null ? "Applied" : s(state, "Status_Name"), "Actual_Amount", Math.round(m.getValue()),
                    "Approved_Amount", state == null ? 0 : Math.round(Double.parseDouble(first(s(state, "Approved_Amount"), String.valueOf(m.getValue())))),
                    "Date_From", from.toString(), "Date_To", from.plusMonths(1).minusDays(1).toString(), "Entered_DateTime", from.plusMonths(1).minusDays(1).toString(),
                    "Favouring_User_Code", s(u, "User_Code"), "Move_Order", state == null ? "1" : s(state, "Move_Order"), "Order_No", 1, "Remarks_Count", 0,
                    "Remarks_By_Admin", state == null ? "" : s(state, "Remarks"), "Expense_Claim_Screen_Mode", "MONTHLY", "lstStatusbtn", buttons));
        }
        return out;
    }

    static Rep claimDecision(Req q, List<JsonObject> rows) {
        int n = 0;
        for (JsonObject r : rows) {
            String code = s(r, "Claim_Code", "claim_Code"), st = first(s(r, "Status_Code", "statusCode"), s(r, "Status"));
            JsonObject status = t("ExpenseStatus").stream().filter(x -> eq(s(x, "Status_Code"), st)).findFirst().orElse(null);
            if (blank(code) || status == null) continue;
            t("ExpenseClaimState").add(o("Claim_Code", code, "Status_Code", s(status, "Status_Code"), "Status_Name", s(status, "Status_Name"),
                    "Move_Order", s(status, "Move_Order"), "Approved_Amount", s(r, "Approved_Amount"), "Remarks", s(r, "Admin_Remarks", "Remarks"),
                    "Updated_By", first(q.p("User_Code"), s(r, "User_Code")), "Updated_Date", now()));
            n++;
        }
        return n == 0 ? fail(0, "No claim updated.") : ok(List.of(new JsonPrimitive("Success")), n + " claim(s) updated.");
    }

    static <T> List<T> concat(List<T> a, List<T> b) { List<T> l = new ArrayList<>(a); l.addAll(b); return l; }

    static double fieldDays(List<JsonObject> users, String month) {
        return t("DCR").stream().filter(h -> i(h, "Flag") == 1 && String.valueOf(s(h, "DCR_Actual_Date")).startsWith(month)
                && users.stream().anyMatch(u -> u != null && eq(s(u, "User_Code"), s(h, "User_Code")))).count();
    }

    static double calls(List<JsonObject> users, String month, String list) {
        double n = 0;
        for (JsonObject h : t("DCR"))
            if (String.valueOf(s(h, "DCR_Actual_Date")).startsWith(month) && users.stream().anyMatch(u -> u != null && eq(s(u, "User_Code"), s(h, "User_Code"))))
                n += Dcr.countOf(s(h, "DCR_Code"), list);
        return n;
    }

    static JsonObject callAverage(List<JsonObject> users, String list) {
        String cur = today().substring(0, 7), pre = LocalDate.now().minusMonths(1).toString().substring(0, 7);
        double cd = fieldDays(users, cur), pd = fieldDays(users, pre);
        return o("Current_Month_Count", cd == 0 ? 0 : calls(users, cur, list) / cd, "Previous_Month_Count", pd == 0 ? 0 : calls(users, pre, list) / pd);
    }

    static List<JsonObject> missedDoctors(String user, String regionCode) {
        String cur = today().substring(0, 7);
        Set<String> met = new HashSet<>();
        for (JsonObject h : t("DCR"))
            if ((eq(s(h, "User_Code"), user) || eq(s(h, "Region_Code"), regionCode)) && String.valueOf(s(h, "DCR_Actual_Date")).startsWith(cur))
                for (JsonObject v : t("DCR.lstDCRVisitStaging")) if (eq(s(v, "$dcr"), s(h, "DCR_Code"))) met.add(String.valueOf(s(v, "Doctor_Code")).toLowerCase());
        return t("Customer").stream().filter(c -> eq(s(c, "Region_Code"), regionCode) && eq(s(c, "Customer_Entity_Type"), "DOCTOR") && i(c, "Customer_Status") == 1
                && !met.contains(String.valueOf(s(c, "Customer_Code")).toLowerCase())).collect(toList());
    }

    /** Entity 1: missed doctors this month (header row), entity 2: doctor call average. */
    static List<JsonObject> dashboard(JsonObject u, boolean team) {
        List<JsonObject> l = new ArrayList<>();
        if (u == null) return l;
        List<JsonObject> users = team ? team(u, true) : List.of(u);
        int missed = 0;
        for (JsonObject x : users) missed += missedDoctors(s(x, "User_Code"), s(x, "Region_Code")).size();
        JsonObject avg = callAverage(users, "lstDCRVisitStaging");
        l.add(o("EntityType", 1, "Count", missed, "UserCode", s(u, "User_Code"), "RegionCode", s(u, "Region_Code"), "EmployeeName", s(u, "Employee_Name"),
                "LastUpdatedDate", LocalDate.now() + "T00:00:00", "SelfOrTeam", team ? 1 : 0));
        l.add(o("EntityType", 2, "CurMonthValue", avg.get("Current_Month_Count"), "PreMonthValue", avg.get("Previous_Month_Count"), "SelfOrTeam", team ? 1 : 0));
        return l;
    }

    static List<JsonObject> pendingDates(List<JsonObject> users, String kind) {
        TreeMap<String, Integer> m = new TreeMap<>();
        Map<String, String> who = new HashMap<>();
        boolean dcr = kind.equals("DCR");
        for (JsonObject h : t(dcr ? "DCR" : "TP"))
            if (i(h, dcr ? "DCR_Status" : "TP_Status") == (dcr ? 1 : 2) && users.stream().anyMatch(u -> u != null && eq(s(u, "User_Code"), s(h, "User_Code")))) {
                int f = i(h, dcr ? "Flag" : "Activity");
                String k = s(h, dcr ? "DCR_Actual_Date" : "TP_Date") + "|" + (f == 1 ? "F" : f == 2 ? "A" : "L") + "|" + s(h, "User_Code");
                m.merge(k, 1, Integer::sum);
                who.put(k, s(user(s(h, "User_Code")), "User_Name"));
            }
        List<JsonObject> l = new ArrayList<>();
        m.forEach((k, n) -> l.add(o("Applied_Date", k.split("\\|", -1)[0], "Flag", k.split("\\|", -1)[1], "Count", n, "UserName", who.get(k))));
        return l;
    }

    static List<JsonObject> hourly(String user, String from, String to) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : t("DCR"))
            if (eq(s(h, "User_Code"), user) && between(s(h, "DCR_Actual_Date"), from, to))
                for (JsonObject v : t("DCR.lstDCRVisitStaging"))
                    if (eq(s(v, "$dcr"), s(h, "DCR_Code"))) {
                        JsonObject c = customer(s(v, "Doctor_Code"));
                        l.add(Dcr.fromMaster(o("Doctor_Name", s(v, "Doctor_Name"), "Doctor_Code", s(v, "Doctor_Code"), "Doctor_Region_Code", s(v, "Doctor_Region_Code"),
                                "Doctor_Region_Name", s(v, "Doctor_Region_Name"), "MDL_Number", s(v, "MDL_Number"), "Specilaity_Name", s(v, "Speciality_Name"),
                                "Speciality_Code", s(c, "Speciality_Code"), "Category_Code", s(v, "Category_Code"), "Doctor_Category", s(v, "Category_Name"),
                                "Entered_Date_Time", first(s(v, "Created_DateTime"), s(v, "Entered_DateTime")), "Synced_Date_Time", first(s(h, "$synced"), s(h, "DCR_Entered_Date")),
                                "DCR_Actual_Date", s(h, "DCR_Actual_Date"), "Customer_Entity_Type", "DOCTOR", "Doctor_Visit_Count", "1",
                                "Latitude", s(v, "Lattitude", "Latitude"), "Longitude", s(v, "Longitude"), "Doctor_Address", s(c, "Hospital_Address")),
                                s(v, "Doctor_Code"), "MDL_Number", "MDL_Number", "Doctor_Category", "Category_Name"));
                    }
        return l;
    }

    static List<JsonObject> assets(Req q) {
        JsonObject u = user(q.b("UserCode", "User_Code"));
        return t("DigitalAssets").stream().filter(a -> fits(a, u, q.b("RegionCode"))).collect(toList());
    }

    /** Per user (self, or each team member): total, detailed and non-detailed assets; with perAsset the user's detailed (entity 3) or non-detailed (4) assets. */
    static List<JsonObject> assetUsage(Req q, boolean perAsset) {
        List<JsonObject> l = new ArrayList<>();
        JsonObject u = user(q.b("UserCode"));
        List<JsonObject> users = u == null ? List.of() : i(q.b(), "SelforTeam") == 1 ? team(u, true) : List.of(u);
        for (JsonObject x : users) {
            List<JsonObject> mine = t("DigitalAssets").stream().filter(a -> fits(a, x, null)).collect(toList());
            List<JsonObject> seen = mine.stream().filter(a -> t("DigitalAssetAnalytics").stream()
                    .anyMatch(v -> eq(s(v, "DA_Code"), s(a, "DA_Code")) && eq(s(v, "$by"), s(x, "User_Code")))).collect(toList());
            if (perAsset) mine.stream().filter(a -> seen.contains(a) == (i(q.b(), "EntityType") == 3)).forEach(l::add);
            else l.add(o("User_Code", s(x, "User_Code"), "Employee_Name", s(x, "Employee_Name"), "Total_Assets", mine.size(),
                    "Detailed_Assets", seen.size(), "Non_Detailed_Assets", mine.size() - seen.size()));
        }
        return l;
    }

    /** The ten most detailed doctors (key Customer_Code) or assets (key DA_Code) of the region, with their detailing count and time. */
    static List<JsonObject> top10(String region, String key) {
        Map<String, List<JsonObject>> by = new HashMap<>();
        for (JsonObject a : t("DigitalAssetAnalytics"))
            if (blank(region) || eq(s(a, "Customer_Region_Code", "Region_Code"), region)) by.computeIfAbsent(s(a, key), k -> new ArrayList<>()).add(a);
        return by.values().stream().sorted(Comparator.comparing((List<JsonObject> l) -> l.size()).reversed()).limit(10).map(l -> {
            JsonObject f = l.get(0), da = t("DigitalAssets").stream().filter(d -> eq(s(d, "DA_Code"), s(f, "DA_Code"))).findFirst().orElse(new JsonObject());
            int time = l.stream().mapToInt(x -> i(x, "Played_Time_Duration")).sum();
            if (key.equals("DA_Code"))
                return o("DA_Code", s(f, "DA_Code"), "Asset_Name", s(da, "DA_Name"), "DA_Thumbnail_URL", first(s(da, "DA_Thumbnail_URL"), ""), "Total_Count", l.size(), "Total_Detail_time_duration", time);
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject x : l) seen.add(s(x, "DA_Code"));
            JsonArray assets = arr(t("DigitalAssets").stream().filter(d -> seen.contains(s(d, "DA_Code"))).map(d -> o("DA_Code", s(d, "DA_Code"), "DA_Name", s(d, "DA_Name"),
                    "DA_Thumbnail_URL", first(s(d, "DA_Thumbnail_URL"), ""), "DA_Type", s(d, "DA_Type"))).collect(toList()));
            return o("Customer_Code", s(f, "Customer_Code"), "Customer_Name", s(f, "Customer_Name"), "Speciality_Name", s(f, "Customer_Speciality_Name"),
                    "Category_Name", s(f, "Customer_Category_Name"), "CustomerImage_URL", "", "Total_Count", l.size(), "Total_Detail_time_duration", time, "lstCustomerAsset_Details", assets);
        }).collect(toList());
    }
}
