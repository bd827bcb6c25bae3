/*
 * Robolectric tests that drive the app's customer screens end to end: they log in, open screens
 * from the dashboard menu, tap list rows, spinners and dialog buttons, then check what the screens
 * show and what the local SQLite repositories hold. Small static helpers give every test the same
 * steps: a menu click that returns the next started Intent, rows forced through layout so their
 * views exist, waits on list contents, and reads of dialog and toast text. Loading and uploading
 * run in the background, so tests wait on something they can see (an adapter with items, a hidden
 * loader, a finishing activity, a dialog text) before asserting. Several tests write data, such as
 * an e-mail, an address or a mapping, that a later login, repository read or reloaded screen must
 * bring back.
 */
package com.belvotec.pevonia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.dashboard.AccompanistRegionListActivity;
import com.belvotec.pevonia.db.CustomerEditRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.DoctorHospitalInfoRepository;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorsORCustomersListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.EditDoctorDetailsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.MarkDoctorsListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.ViewDetailsOnMapForPCP;
import com.belvotec.pevonia.dcr.doctorVisit.ViewDoctorActivityForPCP;
import com.belvotec.pevonia.dcr.doctorVisit.ViewLastVisitsForPCP;
import com.belvotec.pevonia.doctorProductMapping.DPMDoctorListActivity;
import com.belvotec.pevonia.doctorProductMapping.DPMProductListActivity;
import com.belvotec.pevonia.doctorProductMapping.DoctorProductMappingHomeScreenActivity;
import com.belvotec.pevonia.doctorProductMapping.PDMDoctorListActivity;
import com.belvotec.pevonia.doctorProductMapping.PDMProductListActivity;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.home.RejectionListActivity;

import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.ProductsListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under RobolectricTestRunner so that Android classes and their shadows (menus, dialogs,
 * toasts, the location manager, the main looper) work on the JVM; the class keeps no fields, so
 * tests share only what Jobs and the databases hold.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    /**
     * Logs in as rep1 and starts the dashboard with what Jobs.login returns; most tests begin
     * here, so they see rep1's region data (R002, Delhi HQ).
     */
    private static DashboardActivity dashboard() {
        return Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
    }

    /**
     * Clicks the option through the activity's shadow and returns the Intent that the click
     * started, read by Jobs.nextStarted; callers hand it to Jobs.start or
     * Robolectric.buildActivity to bring up the target screen.
     */
    private static Intent menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        return Jobs.nextStarted(activity);
    }

    private static View row(RecyclerView list, int position) {
        // Nothing lays the list out in a test, and a RecyclerView only binds view holders during
        // layout, so it is measured and laid out at an exact 480x1600 first; a position that does
        // not fit in that height has no holder, and the .itemView read then throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the list of the screen has rows. */
    private static RecyclerView rows(final Activity screen, final int id) {
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                // The list is looked up again on each check because its adapter can be set or
                // replaced later by a background load; a null adapter counts as not ready.
                RecyclerView list = (RecyclerView) screen.findViewById(id);
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        return (RecyclerView) screen.findViewById(id);
    }

    /**
     * Collects one string per adapter item, in adapter order, by laying out each row through row()
     * and reading the TextView with the given id; an empty adapter gives an empty list.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Assumes the id names a TextView or a subclass; any other view type fails the cast.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String message() {
        // The app's message dialogs put their text in R.id.text_dialog, so this reads the message
        // of whichever dialog was shown last.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString();
    }

    /** Taps the button of the latest (iOS style) dialog that shows the text. */
    private static void tap(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches when a view's text contains the search text, ignoring case, so
        // "Yes" or "OK" finds the button even among other words; only the first match is clicked,
        // and get(0) throws if nothing matched.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void pick(Activity screen, int spinner, int item) {
        // Clicking these views shows their choices in an AlertDialog; its shadow then clicks the
        // entry at the given index, counted from 0.
        screen.findViewById(spinner).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Waits until the TextView holds at least one character, for fields filled in after a
     * background load.
     */
    private static void waitForText(final Activity screen, final int id) {
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                return ((TextView) screen.findViewById(id)).length() > 0;
            }
        });
    }

    @Test
    public void customerListOpensDoctorProfileWithAddressesAndPreCallPlanning() {
        DashboardActivity home = dashboard();
        // Records and uploads a visit to the second doctor, dated by ReportsTest.day(-2), before
        // the list opens, so that pre-call planning later has a visit on the server to show.
        ReportsTest.fieldDvr(ReportsTest.day(-2), "D002|Dr. Priya Nair");
        ReportsTest.upload(home);
        DoctorsORCustomersListActivity list = Jobs.start(DoctorsORCustomersListActivity.class, menu(home, R.id.dashboard_customer_list));
        RecyclerView doctors = (RecyclerView) list.findViewById(R.id.recyclerview);
        // Only approved doctors of the region are listed (Dr. Kiran Das is still applied).
        assertEquals(Arrays.asList("Dr. Anil Mehta", "Dr. Priya Nair"), texts(doctors, R.id.doctor_name));

        // Position 1 is the second doctor in the order asserted above.
        row(doctors, 1).findViewById(R.id.parent_layout).performClick();
        final ViewDoctorActivityForPCP profile = Jobs.start(ViewDoctorActivityForPCP.class, Jobs.nextStarted(list));
        assertEquals("Pediatrics", text(profile, R.id.tv_speciality));
        assertEquals("B Class", text(profile, R.id.tv_category_name));
        assertEquals("Delhi HQ", text(profile, R.id.tv_region_name));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.eDetailingParentView).getVisibility());
        RecyclerView addresses = (RecyclerView) profile.findViewById(R.id.personal_address_recyclerView);
        // This doctor is expected to have exactly two stored addresses.
        assertEquals(2, addresses.getAdapter().getItemCount());
        row(addresses, 0).findViewById(R.id.location_layout).performClick();
        // Starting the started Intent shows that tapping an address's location opens the map
        // screen for it.
        Jobs.start(ViewDetailsOnMapForPCP.class, Jobs.nextStarted(profile));
        // Pre-call planning: the last visits come from the server; the loader goes once it answered.
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                return profile.findViewById(R.id.pcpLoader).getVisibility() == View.GONE;
            }
        });
        // the uploaded visit is the last one: its day and month, and tapped, who visited
        View last = row((RecyclerView) profile.findViewById(R.id.recycler_pcp_dates), 0);
        // Only the shape is checked, digits for the day and a three-letter month such as "Mar",
        // because the actual values depend on the day the test runs.
        assertTrue(((TextView) last.findViewById(R.id.txt_date)).getText().toString().matches("\\d+"));
        assertTrue(((TextView) last.findViewById(R.id.txt_month)).getText().toString().matches("[A-Z][a-z]{2}"));
        last.findViewById(R.id.imgGenerated).performClick();
        final ViewLastVisitsForPCP visit = Jobs.start(ViewLastVisitsForPCP.class, Jobs.nextStarted(profile));
        // The visit screen fills the user name after loading, so the test waits until the field
        // exists and is not empty; startsWith allows text after the login name.
        Jobs.waitFor(() -> visit.findViewById(R.id.txt_user_name) != null && text(visit, R.id.txt_user_name).length() > 0);
        assertTrue(text(visit, R.id.txt_user_name).startsWith("rep1"));

        // OK in the other-visits dialog before its region types have come asks for one
        profile.findViewById(R.id.layout_otherVisit).performClick();
        // OK is tapped straight away, before any region type could be chosen or loaded.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_last_visit).performClick();
        assertEquals("Please select Region Type", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedHospitalKeepsItsOwnLongitude() {
        Jobs.login("rep1", "rep1pass");
        // Login alone is expected to download hospital info, so the test just waits until region
        // R002 has a row for doctor D002.
        final DoctorHospitalInfoRepository hospitals = new DoctorHospitalInfoRepository(RuntimeEnvironment.getApplication());
        Jobs.waitFor(() -> !hospitals.getHospitalInfo("R002", "D002").isEmpty());
        DoctorLocationAddressListDetailModel hospital = hospitals.getHospitalInfo("R002", "D002").get(0);
        assertEquals("Little Steps Hospital", hospital.getHospital_Name());
        // The expected latitude and longitude differ, so the two assertions can tell the two
        // columns apart.
        assertEquals("28.6521", hospital.getHospital_Latitude());
        assertEquals("77.1912", hospital.getHospital_Longitude());
    }

    @Test
    public void customerMasterEditsDoctorDetailsAndRejectsBadEmail() {
        DashboardActivity home = dashboard();
        // The customer master menu opens the list of users or regions; the first row leads to that
        // user's doctors.
        AccompanistRegionListActivity users = Jobs.start(AccompanistRegionListActivity.class, menu(home, R.id.dashboard_customer_master));
        row((RecyclerView) users.findViewById(R.id.recyclerview), 0).findViewById(R.id.nameView).performClick();
        TPAndAllDoctorCustomerTabListActivity master = Jobs.start(TPAndAllDoctorCustomerTabListActivity.class, Jobs.nextStarted(users));
        RecyclerView doctors = rows(master, R.id.recyclerview);
        // The customer master also lists the doctor still waiting for approval.
        assertTrue(texts(doctors, R.id.doctor_name).contains("Dr. Kiran Das"));
        // The row is found by name through indexOf, so the test does not rely on the list order; a
        // name that is missing gives -1 and no view holder.
        row(doctors, texts(doctors, R.id.doctor_name).indexOf("Dr. Anil Mehta")).findViewById(R.id.parent_layout).performClick();

        // The profile is built with an ActivityController rather than Jobs.start so that the same
        // screen can be paused and resumed later, which makes it show the edited details.
        ActivityController<ViewDoctorActivityForPCP> profile = Robolectric.buildActivity(ViewDoctorActivityForPCP.class, Jobs.nextStarted(master)).setup();
        assertEquals("Approved", text(profile.get(), R.id.tv_status_value));
        // the doctor's stored photo link must survive an edit of other details
        String photo = "https://files.example/D001.jpg";
        SQLiteDatabase db = new DatabaseHandler(home).getWritableDatabase();
        // The photo link is written straight into the edit table before the form opens; after the
        // save, it is read back through CustomerEditRepository to check that the save did not drop
        // it.
        db.execSQL("UPDATE mst_Customer_Master_Edit SET BLOB_URL=? WHERE Customer_Code=?", new Object[]{photo, "D001"});
        db.close();
        EditDoctorDetailsActivity edit = Jobs.start(EditDoctorDetailsActivity.class, menu(profile.get(), R.id.action_edit));
        assertEquals("MD", text(edit, R.id.edit_qualification));
        // The form opens with the doctor's address, so saving other details keeps it.
        assertEquals("12 Barakhamba Road", text(edit, R.id.edit_address1));

        ((TextView) edit.findViewById(R.id.edit_email)).setText("anil.mehta@");
        // Called directly, as a click handler would be, with no view passed in.
        edit.saveDoctorDetails(null);
        assertEquals("Please enter a valid e-mail id.", message());
        // A rejected e-mail leaves the form open, so the user can correct it.
        assertFalse(edit.isFinishing());

        // The millisecond clock makes the e-mail unique to this run, so a value saved by an
        // earlier run cannot make the later checks pass.
        String email = "anil" + System.currentTimeMillis() + "@clinic.example";
        ((TextView) edit.findViewById(R.id.edit_email)).setText(email);
        ((TextView) edit.findViewById(R.id.edit_mobile)).setText("9811122233");
        // The remainder keeps the suffix to at most three digits: a clock ending in 84567 gives
        // "Block 567".
        String block = "Block " + System.currentTimeMillis() % 1000;
        ((TextView) edit.findViewById(R.id.edit_address2)).setText(block);
        edit.saveDoctorDetails(null);
        final Activity editing = edit;
        // A valid save finishes the edit screen only after its work is done, so the test waits for
        // that before reading the toast or stored data.
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                return editing.isFinishing();
            }
        });
        assertEquals("Details updated successfully.", ShadowToast.getTextOfLatestToast());
        final List<Customer> edited = new ArrayList<>();
        CustomerEditRepository masterInfo = new CustomerEditRepository(home);
        masterInfo.setGetDoctorListCB(new CustomerEditRepository.GetDoctorListCB() {
            // The callback copies the result into edited; the assertion right after the call
            // relies on the callback having run by then.
            public void GetDoctorListSuccessCB(List<Customer> list) { edited.addAll(list); }
            public void GetDoctorListFailureCB(String message) { }
        });
        masterInfo.getCustomerPersonalInfoDetails("R002", "D001");
        assertEquals(photo, edited.get(0).getBlob_Photo_URL());
        // Pausing and resuming the same profile makes it show the saved e-mail, mobile and
        // address.
        profile.pause().resume();
        assertEquals(email, text(profile.get(), R.id.tv_email_id));
        assertEquals("9811122233", text(profile.get(), R.id.tv_mobile_no));
        RecyclerView addresses = (RecyclerView) profile.get().findViewById(R.id.personal_address_recyclerView);
        assertEquals("12 Barakhamba Road,", ((TextView) row(addresses, 0).findViewById(R.id.tv_address1)).getText().toString());
        assertEquals(block + ",", ((TextView) row(addresses, 0).findViewById(R.id.tv_address2)).getText().toString());

        // the next prepare-my-device brings the edited address back
        TeamTest.logout(home, "rep1pass");
        home = dashboard();
        // After a new login, the address downloaded for D001 in R002 has to carry the block saved
        // before logout.
        assertEquals(block, new DoctorAddressLocationRepository(home).getAddressdDetails("D001", "R002").get(0).getAddress2());

        // an e-mail edit of a doctor with two addresses keeps both
        TeamTest.logout(home, "rep1pass");
        // rep6 is used here because that login's list holds the doctor with two addresses.
        home = Jobs.start(DashboardActivity.class, Jobs.login("rep6", "rep6pass"));
        users = Jobs.start(AccompanistRegionListActivity.class, menu(home, R.id.dashboard_customer_master));
        row((RecyclerView) users.findViewById(R.id.recyclerview), 0).findViewById(R.id.nameView).performClick();
        master = Jobs.start(TPAndAllDoctorCustomerTabListActivity.class, Jobs.nextStarted(users));
        doctors = rows(master, R.id.recyclerview);
        row(doctors, texts(doctors, R.id.doctor_name).indexOf("Dr. Meena Deshpande")).findViewById(R.id.parent_layout).performClick();
        profile = Robolectric.buildActivity(ViewDoctorActivityForPCP.class, Jobs.nextStarted(master)).setup();
        edit = Jobs.start(EditDoctorDetailsActivity.class, menu(profile.get(), R.id.action_edit));
        ((TextView) edit.findViewById(R.id.edit_email)).setText("meena" + System.currentTimeMillis() + "@clinic.example");
        edit.saveDoctorDetails(null);
        final Activity saving = edit;
        Jobs.waitFor(() -> saving.isFinishing());
        profile.pause().resume();
        addresses = (RecyclerView) profile.get().findViewById(R.id.personal_address_recyclerView);
        // Both addresses appear in this order after the save.
        assertEquals(Arrays.asList("14 Karve Road,", "3 Paud Road,"), texts(addresses, R.id.tv_address1));
    }

    @Test
    public void marksDoctorLocationAtOneOfItsAddresses() {
        // Only rep6 has the location privileges Mark Location needs; the device is at Dr. Meena
        // Deshpande's Paud Road address, so the server keeps its coordinates.
        DcrVisitTest.deviceAt(18.5062, 73.8120);
        Jobs.namedNetworks(RuntimeEnvironment.getApplication());
        // rep6 logs in after the device location and networks are set up, so the mark-location
        // flow starts from them.
        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.login("rep6", "rep6pass"));
        final MarkDoctorsListActivity mark = Jobs.start(MarkDoctorsListActivity.class, menu(home, R.id.dashboard_mark_location));
        RecyclerView doctors = rows(mark, R.id.recyclerview);
        // rep6's mark-location list holds exactly these two doctors.
        assertEquals(Arrays.asList("Dr. Meena Deshpande", "Dr. Sanjay Kulkarni"), texts(doctors, R.id.doctor_name));

        row(doctors, 0).performClick();
        // Tapping a doctor first asks for confirmation; OK starts reading the location.
        assertTrue(message().startsWith("Please confirm you are at Dr. Meena Deshpande's location."));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // The fix is polled once a second; then, two addresses: exactly one must be chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The address-choice dialog appears only after the location is read, so the test waits
        // until the latest dialog has the address list.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.doctor_address_recycler_view) != null);
        Dialog choice = ShadowDialog.getLatestDialog();
        RecyclerView addresses = (RecyclerView) choice.findViewById(R.id.doctor_address_recycler_view);
        assertEquals(2, addresses.getAdapter().getItemCount());
        // Done with no address checked shows a toast and keeps the dialog open.
        choice.findViewById(R.id.done).performClick();
        assertEquals("Select Any One of the Address", ShadowToast.getTextOfLatestToast());
        row(addresses, 0).findViewById(R.id.address_check).performClick();
        // Both addresses are now checked, which Done rejects with a toast.
        row(addresses, 1).findViewById(R.id.address_check).performClick();
        choice.findViewById(R.id.done).performClick();
        assertEquals("Select only one Address to update.", ShadowToast.getTextOfLatestToast());
        // The current adapter is kept so that the later wait can tell that the list was reloaded:
        // a new adapter instance appears.
        final RecyclerView.Adapter before = doctors.getAdapter();
        // Unchecking row 0 leaves only row 1 (Paud Road) checked, so Done accepts it and closes
        // the dialog.
        row(addresses, 0).findViewById(R.id.address_check).performClick();
        choice.findViewById(R.id.done).performClick();
        assertFalse(choice.isShowing());

        // The chosen address (Paud Road) is marked and uploaded; on the server's success the list is
        // loaded again.
        DoctorAddressLocationRepository repository = new DoctorAddressLocationRepository(mark);
        List<Integer> marked = new ArrayList<>();
        // Only the chosen address, id 506, is expected among the addresses read with sync code
        // "0".
        for (DoctorLocationAddressListDetailModel address : repository.getCustomerAddressDataFromSyncCode("0")) {
            marked.add(address.getAddress_Id());
        }
        assertEquals(Arrays.asList(506), marked);
        // Waits for the reload that follows the server's reply, seen as a new adapter on the
        // doctor list.
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                return ((RecyclerView) mark.findViewById(R.id.recyclerview)).getAdapter() != before;
            }
        });
        // After the reload, doctor D402 in R004 still has both of its addresses.
        assertEquals(2, repository.getCustomerAddressDataForMarkLocation("D402", "R004").get(0).getLstAddressdetails().size());
    }

    @Test
    public void marksDoctorAtDeviceLocationWhenLocationIsMandatory() {
        // rep6 has APP_GEO_LOCATION_MANDATORY: the device's GPS fix is taken, here a last known one.
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions and turns on location and both providers, so the app
        // can read the last known position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // This run's own spot, so an earlier run's mark on the server can't pass for it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // Adds millis % 1000 divided by 1e6 to 18.53: a clock ending in 250 gives 18.53025, so
        // each run marks a slightly different latitude.
        here.setLatitude(18.53 + System.currentTimeMillis() % 1000 / 1e6);
        here.setLongitude(73.8475);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Jobs.namedNetworks(app);

        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.login("rep6", "rep6pass"));
        // Builds the dashboard's options menu into a RoboMenu to check that rep6 is shown the
        // mark-location item.
        RoboMenu options = new RoboMenu(home);
        home.onCreateOptionsMenu(options);
        assertTrue(options.findItem(R.id.dashboard_mark_location).isVisible());
        final MarkDoctorsListActivity mark = Jobs.start(MarkDoctorsListActivity.class, menu(home, R.id.dashboard_mark_location));
        RecyclerView doctors = rows(mark, R.id.recyclerview);
        row(doctors, texts(doctors, R.id.doctor_name).indexOf("Dr. Sanjay Kulkarni")).performClick();
        // The adapter is kept before confirming so that the wait below can detect the reloaded
        // list.
        final RecyclerView.Adapter before = doctors.getAdapter();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // The fix is polled once a second; then his one address is marked at it and uploaded, and
        // the list reloaded from the server carries it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                return ((RecyclerView) mark.findViewById(R.id.recyclerview)).getAdapter() != before;
            }
        });
        // Reads the first address of doctor D401 in R004 from the data reloaded after the upload.
        DoctorLocationAddressListDetailModel address = new DoctorAddressLocationRepository(mark).getCustomerAddressDataForMarkLocation("D401", "R004").get(0).getLstAddressdetails().get(0);
        assertEquals(504, address.getAddress_Id());
        // Stored coordinates are strings; parsed, they must match the planted location within
        // 1e-9.
        assertEquals(here.getLatitude(), Double.parseDouble(address.getLatitude()), 1e-9);
        assertEquals(73.8475, Double.parseDouble(address.getLongitude()), 1e-9);
    }

    @Test
    public void mapsProductsToDoctorWithUniquePriorities() {
        DashboardActivity home = dashboard();
        // The product-mapping menu opens a user list; its first row leads to the mapping setup
        // screen.
        Activity users = Jobs.start(RejectionListActivity.class, menu(home, R.id.dashboard_dpm));
        row((RecyclerView) users.findViewById(R.id.recyclerview), 0).findViewById(R.id.nameView).performClick();
        final DoctorProductMappingHomeScreenActivity mapping = Jobs.start(DoctorProductMappingHomeScreenActivity.class, Jobs.nextStarted(users));
        // Go with no mapping type chosen shows this message instead of moving on.
        mapping.findViewById(R.id.goTextView).performClick();
        assertEquals("Select Type of Mapping", message());
        pick(mapping, R.id.type_of_mapping_Spinner, 0);
        pick(mapping, R.id.mapping_mode_Spinner, 0);
        // The mapping-for choices load in the background, so the test waits for them before
        // picking the first.
        waitForMappingFor(mapping);
        assertEquals("rep1(Delhi HQ)", pickMappingFor(mapping));
        mapping.findViewById(R.id.goTextView).performClick();

        DPMDoctorListActivity doctors = Jobs.start(DPMDoctorListActivity.class, Jobs.nextStarted(mapping));
        RecyclerView doctorRows = rows(doctors, R.id.empty_recycler_view);
        List<String> names = texts(doctorRows, R.id.doctor_name);
        int priya = 0;
        // Finds the doctor by name prefix; the loop has no bound, so a missing name ends in an
        // IndexOutOfBoundsException.
        while (!names.get(priya).startsWith("Dr. Priya Nair")) {
            priya++;
        }
        row(doctorRows, priya).findViewById(R.id.doctor_name).performClick();

        final DPMProductListActivity products = Jobs.start(DPMProductListActivity.class, Jobs.nextStarted(doctors));
        RecyclerView productRows = rows(products, R.id.empty_recycler_view);
        // The doctor's product screen lists these three products in this order.
        assertEquals(Arrays.asList("Product name: Cardiomax 10mg", "Product name: Paedicure Syrup", "Product name: Gastrofix 40mg"),
                texts(productRows, R.id.product_name));
        // Rows 1 and 2 are checked, if not checked already, and both given priority 1, so the
        // first submit hits the duplicate rule.
        for (int i = 1; i < 3; i++) {
            View product = row(productRows, i);
            if (!((android.widget.CheckBox) product.findViewById(R.id.checkBox)).isChecked()) {
                product.findViewById(R.id.checkBox).performClick();
            }
            ((TextView) product.findViewById(R.id.product_priority_no)).setText("1");
        }
        // Row 0 is unchecked, so only rows 1 and 2 take part.
        if (((android.widget.CheckBox) row(productRows, 0).findViewById(R.id.checkBox)).isChecked()) {
            row(productRows, 0).findViewById(R.id.checkBox).performClick();
        }
        products.findViewById(R.id.submit_btn).performClick();
        tap("Yes");
        // Two checked products with the same priority are refused after the Yes confirmation.
        assertEquals("Same Priority No's occurred", message());

        ((TextView) row(productRows, 2).findViewById(R.id.product_priority_no)).setText("2");
        products.findViewById(R.id.submit_btn).performClick();
        tap("Yes");
        // Waits for the refresh-success dialog; OK then closes the product screen.
        waitForRefreshed();
        tap("OK");
        assertTrue(products.isFinishing());
        List<String> mapped = new ArrayList<>();
        // The stored mappings for D002 in R002 of type MAPPING are exactly SP002 then SP003, so
        // the unchecked product is not mapped.
        for (ProductsListModel product : new DigitalAssetRepository(products).getDoctorProductMappingDetails("D002", "R002", "MAPPING")) {
            mapped.add(product.getProduct_Code());
        }
        assertEquals(Arrays.asList("SP002", "SP003"), mapped);
        // the doctor's profile names each mapped product with its brand
        DoctorsORCustomersListActivity list = Jobs.start(DoctorsORCustomersListActivity.class, menu(home, R.id.dashboard_customer_list));
        row((RecyclerView) list.findViewById(R.id.recyclerview), 1).findViewById(R.id.parent_layout).performClick();
        ViewDoctorActivityForPCP profile = Jobs.start(ViewDoctorActivityForPCP.class, Jobs.nextStarted(list));
        // The profile shows each mapped product as its name, a bar and its brand.
        assertEquals(Arrays.asList("Paedicure Syrup | Paedia", "Gastrofix 40mg | Gastro"), texts((RecyclerView) profile.findViewById(R.id.doctor_products_recyclerView), R.id.mcvalueBindTv));
    }

    @Test
    public void mapsDoctorsToProductAndNeedsOneDoctor() {
        DashboardActivity home = dashboard();
        Activity users = Jobs.start(RejectionListActivity.class, menu(home, R.id.dashboard_dpm));
        row((RecyclerView) users.findViewById(R.id.recyclerview), 0).findViewById(R.id.nameView).performClick();
        DoctorProductMappingHomeScreenActivity mapping = Jobs.start(DoctorProductMappingHomeScreenActivity.class, Jobs.nextStarted(users));
        pick(mapping, R.id.type_of_mapping_Spinner, 0);
        // Mode index 1 starts from products: the products screen opens first, then the doctor
        // list.
        pick(mapping, R.id.mapping_mode_Spinner, 1);
        waitForMappingFor(mapping);
        pickMappingFor(mapping);
        mapping.findViewById(R.id.goTextView).performClick();

        PDMProductListActivity products = Jobs.start(PDMProductListActivity.class, Jobs.nextStarted(mapping));
        RecyclerView productRows = rows(products, R.id.empty_recycler_view);
        List<String> names = texts(productRows, R.id.product_name);
        int gastrofix = 0;
        while (!names.get(gastrofix).contains("Gastrofix 40mg")) {
            gastrofix++;
        }
        row(productRows, gastrofix).findViewById(R.id.product_name).performClick();

        final PDMDoctorListActivity doctors = Jobs.start(PDMDoctorListActivity.class, Jobs.nextStarted(products));
        RecyclerView doctorRows = rows(doctors, R.id.empty_recycler_view);
        List<String> doctorNames = texts(doctorRows, R.id.doctor_name);
        // Every checked doctor is unchecked, so the first submit has none selected.
        for (int i = 0; i < doctorNames.size(); i++) {
            if (((android.widget.CheckBox) row(doctorRows, i).findViewById(R.id.checkBox)).isChecked()) {
                row(doctorRows, i).findViewById(R.id.checkBox).performClick();
            }
        }
        doctors.findViewById(R.id.submit_btn).performClick();
        tap("Yes");
        assertEquals("Please select any one Doctor", message());

        int priya = 0;
        while (!doctorNames.get(priya).startsWith("Dr. Priya Nair")) {
            priya++;
        }
        // Checking one doctor is enough for the submit to be accepted.
        row(doctorRows, priya).findViewById(R.id.checkBox).performClick();
        doctors.findViewById(R.id.submit_btn).performClick();
        tap("Yes");
        waitForRefreshed();
        tap("OK");
        List<String> mapped = new ArrayList<>();
        for (ProductsListModel product : new DigitalAssetRepository(doctors).getDoctorProductMappingDetails("D002", "R002", "MAPPING")) {
            mapped.add(product.getProduct_Code());
        }
        // Only containment is checked, because other doctors or products may already be mapped;
        // the list text is the failure message.
        assertTrue(mapped.toString(), mapped.contains("SP003"));
    }

    /** rep1's region (R002) takes part in campaign MC1: its doctor is mapped to its product under it. */
    @Test
    public void mapsProductsToDoctorUnderMarketingCampaign() {
        DashboardActivity home = dashboard();
        Activity users = Jobs.start(RejectionListActivity.class, menu(home, R.id.dashboard_dpm));
        row((RecyclerView) users.findViewById(R.id.recyclerview), 0).findViewById(R.id.nameView).performClick();
        DoctorProductMappingHomeScreenActivity mapping = Jobs.start(DoctorProductMappingHomeScreenActivity.class, Jobs.nextStarted(users));
        // Type index 2 brings in the marketing campaign choice, which is picked before the mode.
        pick(mapping, R.id.type_of_mapping_Spinner, 2);
        pick(mapping, R.id.marketing_for_Spinner, 0);
        // The campaign view is read as a TextView and shows the chosen campaign name.
        assertEquals("Heart Health Month", text(mapping, R.id.marketing_for_Spinner));
        pick(mapping, R.id.mapping_mode_Spinner, 0);
        waitForMappingFor(mapping);
        assertEquals("rep1(Delhi HQ)", pickMappingFor(mapping));
        mapping.findViewById(R.id.goTextView).performClick();

        DPMDoctorListActivity doctors = Jobs.start(DPMDoctorListActivity.class, Jobs.nextStarted(mapping));
        RecyclerView doctorRows = rows(doctors, R.id.empty_recycler_view);
        // Under the campaign, the doctor list holds only one doctor, shown as name, class and
        // speciality.
        assertEquals(Arrays.asList("Dr. Anil Mehta | A Class | Cardiology"), texts(doctorRows, R.id.doctor_name));
        row(doctorRows, 0).findViewById(R.id.doctor_name).performClick();
        DPMProductListActivity products = Jobs.start(DPMProductListActivity.class, Jobs.nextStarted(doctors));
        View product = row(rows(products, R.id.empty_recycler_view), 0);
        assertEquals("Product name: Cardiomax 10mg", ((TextView) product.findViewById(R.id.product_name)).getText().toString());
        if (!((android.widget.CheckBox) product.findViewById(R.id.checkBox)).isChecked()) {
            product.findViewById(R.id.checkBox).performClick();
        }
        ((TextView) product.findViewById(R.id.product_priority_no)).setText("1");
        products.findViewById(R.id.submit_btn).performClick();
        tap("Yes");
        waitForRefreshed();
        // The mapping row is expected to carry the product, the campaign reference type and the
        // campaign code, read through DcrVisitTest.rows as one bar-joined string.
        assertEquals("SP001|MARKETING_CAMPAIGN|MC1", DcrVisitTest.rows("SELECT Product_Code, Ref_Type, MC_Code FROM mst_Doctor_Product_Mapping WHERE Customer_Code = 'D001' AND MC_Code = 'MC1'"));
    }

    /** The mapping is saved and the device's mappings refreshed from the server. */
    private static void waitForRefreshed() {
        // The latest dialog is searched again on each check, because the success text appears only
        // after the save and the refresh from the server.
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                ArrayList<View> found = new ArrayList<>();
                ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "refreshed successfully", View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            }
        });
    }

    private static void waitForMappingFor(final DoctorProductMappingHomeScreenActivity mapping) {
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                // Each check opens the dropdown, counts its entries and then dismisses it, so that
                // the next check or the later pick opens a fresh dialog.
                mapping.findViewById(R.id.mapping_for_Spinner).performClick();
                Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                boolean ready = ((android.app.AlertDialog) dialog).getListView().getAdapter().getCount() > 0;
                dialog.dismiss();
                return ready;
            }
        });
    }

    private static String pickMappingFor(DoctorProductMappingHomeScreenActivity mapping) {
        // Picks the first entry and returns the text the view then shows, such as "rep1(Delhi
        // HQ)".
        pick(mapping, R.id.mapping_for_Spinner, 0);
        return ((TextView) mapping.findViewById(R.id.mapping_for_Spinner)).getText().toString();
    }
}
