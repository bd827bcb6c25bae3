/*
 * Runs a one-time data refresh after the app is updated: it re-checks the user's session, picks
 * one download chain from the stored upgrade flags, rewrites local tables from the server, reports
 * the app version and device details, then opens the dashboard. Each step is a repository request
 * whose success callback starts the next step, so the order of work is set by the callbacks and
 * not by the method that starts the request. Most failure callbacks go to errorOccured, which
 * clears the upgrade flag and ends the process; a few only hide the dialog and show a toast. Most
 * chains end in successfullyCompleted or sendUpdatedVersionToServer, which may first ask for the
 * phone-state permission so a device id can be read. The codes cached in onCreate, the
 * privilegeUtil built in intializeViews and the expenseGroupRepository set in
 * serverDataIntegration are shared by the callbacks.
 */
package com.belvotec.pevonia;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.p_v.flexiblecalendar.Calendar_Constants;
import com.p_v.flexiblecalendar.FlexibleCalendarHelper;
import com.belvotec.pevonia.API.model.AccompanistListModel;
import com.belvotec.pevonia.API.model.DPMDetailsUploadModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.ModuleAccess;
import com.belvotec.pevonia.API.model.PageCountModel;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository;
import com.belvotec.pevonia.common.FileDownloader;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.CompanyRepository;
import com.belvotec.pevonia.db.CompetitorProductsRepository;
import com.belvotec.pevonia.db.ConfigSettingsRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.db.DetailedProductsRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.DivisionDetailRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.db.ExpenseGroupRepository;
import com.belvotec.pevonia.db.PrivilegeRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.menus.UserTypeMenuRepository;
import com.belvotec.pevonia.menus.UserTypeMenus;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.Company;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.ConfigSettings;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DetailedProducts;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.DivisionDetail;
import com.belvotec.pevonia.models.DivisionParameter;
import com.belvotec.pevonia.models.ExpenseGroup;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.models.MarketingCampaignModel;
import com.belvotec.pevonia.models.Privilege;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.models.UserAuthentication;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.TPRefreshRepository;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatabaseUpgradeActivity extends RootActivity {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DatabaseUpgradeActivity.class);
    /**
     * Company, user and region codes read once in onCreate. The privilege, division, TP and
     * accompanist requests pass these cached values, while other requests read PreferenceUtils
     * again at call time, so a company code saved later by getCompanyDetails reaches only the
     * requests that read the preferences again.
     */
    String mCompanyCode, mUserCode, mRegionCode;
    /**
     * Set only in serverDataIntegration, which also drops the expense group table;
     * DownloadExpenseGroups uses this same instance, so it needs serverDataIntegration to have run
     * first on this activity.
     */
    ExpenseGroupRepository expenseGroupRepository;
    DigitalAssetRepository digitalAssetRepository;
    /**
     * The network dialog built by showNetworkEnableAlertDialog; it stays null until first shown.
     * serverDataIntegration and updateVersion95Only dismiss it once the network is back, and build
     * a new one only while this is still null.
     */
    AlertDialog pleaseEnableAlert;
    /**
     * Built in intializeViews during onCreate; successfullyCompleted and the customer and
     * competitor steps read NEED_TO_CHECK_IMEI_NUMBER through it.
     */
    PrivilegeUtil privilegeUtil;
    /**
     * Holds the last NEED_TO_CHECK_IMEI_NUMBER value read; it is compared with YES ignoring case.
     */
    String needToCheckIMEINumber = "";
    private TelephonyManager mTelephonyManager;
    /**
     * deviceid is sent as Ref_Number by sendUpdatedVersionToServer; onResume resets it to the
     * not-available string before each pass, and getDeviceImei replaces it.
     */
    String deviceid, deviceSpecificId = "";
    /**
     * Guards onResume so that coming back to this activity, after a permission prompt or a dialog,
     * does not start a second chain; it is set just before the session request goes out and
     * cleared by two of the failure callbacks so that the next resume can try again.
     */
    private boolean upgradeStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_database_upgrade);
        intializeViews();
        // The codes are cached here, after intializeViews has built privilegeUtil and before
        // onResume can start any request.
        mCompanyCode = PreferenceUtils.getCompanyCode(this);
        mUserCode = PreferenceUtils.getUserCode(this);
        mRegionCode = PreferenceUtils.getRegionCode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after the permission prompt closes and after returning from other
        // screens; once a chain has started, this return keeps it from being started twice.
        if (upgradeStarted)
            return;
        // Reset before the upgrade starts, so a device id read in an earlier pass is never reported again.
        // getDeviceImei overwrites it only when the permission is granted.
        deviceid = getResources().getString(R.string.not_available);
        final UserRepository userRepository = new UserRepository(this);
        // The dialog covers the session check; the success branch hides it, and most branches then
        // show it again with the upgrade message.
        showProgressDialog("Checking User Authentication.Please Wait");
        // The listener is attached before checkUserExistsWithSessionID is called below, so it
        // receives the outcome of that request.
        userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
            @Override
            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> userList) {
                // A non-empty user list means the session is still valid; an empty list is handled
                // like an invalid user and shows the re-login dialog.
                if (userList != null && userList.size() > 0) {
                    hideProgressDialog();
                    // Flags are checked from newest to oldest and the first one set wins, so one
                    // chain runs per pass. For example, with both V3107 and V3101 set, only
                    // downloadV318Utils runs. Several flags share a chain: V3204 and V3203 both
                    // run downloadv324Utils.
                    if (PreferenceUtils.getIsAppUpgradedV3204(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        // downloadv324Utils reloads the quick notes calendar, then the user-type
                        // menus, then reports the version.
                        downloadv324Utils();
                    } else if (PreferenceUtils.getIsAppUpgradedV3203(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        downloadv324Utils();
                    } else if (PreferenceUtils.getIsAppUpgradedV3202(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        // V3202 downloads nothing; it reports the version and opens the dashboard.
                        sendUpdatedVersionToServer();
                    } else if (PreferenceUtils.getIsAppUpgradedV3201(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        // downloadv322Utils refreshes the division name and the company logo
                        // before the version report.
                        downloadv322Utils();
                    } else if (PreferenceUtils.getIsAppUpgradedV3109(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        // downloadv319Utils refreshes the user-type menus, then reports the
                        // version.
                        downloadv319Utils();
                    } else if (PreferenceUtils.getIsAppUpgradedV3108(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        // V3108 and V3107 refresh privileges and then the status prefill.
                        downloadV318Utils();
                    } else if (PreferenceUtils.getIsAppUpgradedV3107(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        downloadV318Utils();
                    } else if (PreferenceUtils.getIsAppUpgradedV3106(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        // V3106 and V3105 refresh privileges only.
                        downloadV317Utils();
                    } else if (PreferenceUtils.getIsAppUpgradedV3105(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        downloadV317Utils();
                    } else if (PreferenceUtils.getIsAppUpgradedV3104(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        // downloadV315Utils refreshes privileges, then detailed products, asset
                        // mapping, marketing campaigns, doctor-product mapping and the call and
                        // campaign activity tables.
                        downloadV315Utils();
                    } else if (PreferenceUtils.getIsAppUpgradedV3103(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        downloadV315Utils();
                        // The migration runs once downloadV315Utils returns after starting its
                        // request; it is not tied to any of that chain's callbacks.
                        migrationForPOBAmount();
                    } else if (PreferenceUtils.getIsAppUpgradedV3102(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        downloadV315Utils();
                        migrationForPOBAmount();
                    } else if (PreferenceUtils.getIsAppUpgradedV3101(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        downloadV315Utils();
                        migrationForPOBAmount();
                    } else if (PreferenceUtils.getIsAppUpgradedV3009(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        downloadV315Utils();
                        migrationForPOBAmount();
                    } else if (PreferenceUtils.getIsAppUpgradedV3008(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        // V3008 has nothing to download and goes straight to the IMEI check and
                        // the version report.
                        successfullyCompleted();
                    } else if (PreferenceUtils.getIsAppUpgradedV3007(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        migrationForPOBAmount();
                        successfullyCompleted();
                    } else if (PreferenceUtils.getIsAppUpgradedV3006(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        migrationForPOBAmount();
                        successfullyCompleted();
                    } else if (PreferenceUtils.getIsAppUpgradedV3005(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        migrationForPOBAmount();
                        successfullyCompleted();
                    } else if (PreferenceUtils.getIsAppUpgradedV3004(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        migrationForPOBAmount();
                        successfullyCompleted();
                    } else if (PreferenceUtils.getIsAppUpgradedV3003(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        migrationForPOBAmount();
                        successfullyCompleted();
                    } else if (PreferenceUtils.getIsAppUpgradedV3002(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        migrationForPOBAmount();
                        // downloadV3003 refreshes privileges and then either competitor masters or
                        // customers, chosen by COLLECT_RETAIL_COMPETITOR_INFO.
                        downloadV3003();
                    } else if (PreferenceUtils.getIsAppUpgradedV3001(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        migrationForPOBAmount();
                        downloadV3003();
                    } else if (PreferenceUtils.getIsAppUpgradedV2999(DatabaseUpgradeActivity.this)) {
                        // V2999 shows no upgrade dialog here and goes directly to completion after
                        // the migration.
                        migrationForPOBAmount();
                        successfullyCompleted();
                    } else if (PreferenceUtils.getIsAppUpgradedV2997(DatabaseUpgradeActivity.this)) {
                        // In these older branches the migration runs before the dialog is shown,
                        // the reverse of the newer branches above.
                        migrationForPOBAmount();
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        // downloadV99 refreshes privileges, menus and accompanists, then
                        // completes.
                        downloadV99();
                    } else if (PreferenceUtils.getIsAppUpgradedV2996(DatabaseUpgradeActivity.this)) {
                        migrationForPOBAmount();
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        // downloadV97, and downloadV94 which only calls it, refresh privileges,
                        // company, config settings, module access, the user's region and the
                        // activity tables.
                        downloadV97();
                    } else if (PreferenceUtils.getIsAppUpgradedV2995(DatabaseUpgradeActivity.this)) {
                        migrationForPOBAmount();
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        downloadV97();
                    } else if (PreferenceUtils.getIsAppUpgradedV2994(DatabaseUpgradeActivity.this)) {
                        migrationForPOBAmount();
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        downloadV94();
                    } else if (PreferenceUtils.getIsAppUpgradedV2993(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        migrationForPOBAmount();
                        // V2993 and V2992 both end in downloadV94Data, since downloadV93Data only
                        // forwards to it.
                        downloadV94Data();
                    } else if (PreferenceUtils.getIsAppUpgradedV2992(DatabaseUpgradeActivity.this)) {
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        migrationForPOBAmount();
                        downloadV93Data();
                    } else if (PreferenceUtils.getIsAppUpgradedV2991(DatabaseUpgradeActivity.this)) {
                        migrationForPOBAmount();
                        showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                        // downloadV92Data adds privileges, config settings and doctor-product
                        // mapping before the downloadV94Data steps.
                        downloadV92Data();
                    } else {
                        // No flag set means a full resync. The geo-fencing pages and
                        // serverDataIntegration are started one after the other and neither waits
                        // for the other; the serverDataIntegration chain is the one that reaches
                        // the dashboard.
                        migrationForPOBAmount();
                        DownloadCustomerGeoFencingPageCount();
                        serverDataIntegration();
                    }
                } else {
                    hideProgressDialog();
                    // Shows the re-login dialog from AppUtil; upgradeStarted stays true here, so a
                    // later resume does not repeat the check.
                    AppUtil.userAuthenticationDialog(DatabaseUpgradeActivity.this);
                }
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String error) {
                hideProgressDialog();
                // An invalid session shows the same re-login dialog as an empty user list.
                AppUtil.userAuthenticationDialog(DatabaseUpgradeActivity.this);
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String error) {
                hideProgressDialog();
                // The check runs again on resume, once the password has been confirmed.
                upgradeStarted = false;
                AppUtil.userAuthenticationPasswordDialog(DatabaseUpgradeActivity.this);
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdFailureCB(String error) {
                hideProgressDialog();
                // Clearing the guard lets the next onResume send the whole session check again.
                upgradeStarted = false;
                showMessagebox(DatabaseUpgradeActivity.this, "User Authentication Process failed", null, true);
            }
        });
        // The guard is set only when the request actually goes out; offline it stays false and the
        // settings dialog, whose button leaves this activity, is shown instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            upgradeStarted = true;
            userRepository.checkUserExistsWithSessionID();
        } else {
            hideProgressDialog();
            showNetworkEnableAlertDialog();
        }
    }

    /**
     * Entry for the V3201 upgrade; all of its work is in getUserDetails.
     */
    private void downloadv322Utils() {
        getUserDetails();
    }

    /**
     * Re-authenticates with the stored credentials to read division data, stores the division
     * name, then picks where the logo comes from. The device fields are left empty here; the
     * device report goes out later with sendUpdatedVersionToServer. Each callback outcome,
     * including an exception while building the URL, leads to sendUpdatedVersionToServer.
     */
    void getUserDetails() {
        final UserRepository userRepository = new UserRepository(this);
        userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {
            @Override
            public void getCheckUserAuthenticationSuccessCB(List<User> users) {
                if (users != null && users.size() > 0) {
                    PreferenceUtils.setDivisionName(DatabaseUpgradeActivity.this, users.get(0).getDivision_Name());
                    try {
                        if (!TextUtils.isEmpty(users.get(0).getDivision_Code())) {
                            String[] mDivisionCodeList = users.get(0).getDivision_Code().split(",");
                            if (mDivisionCodeList.length == 1) {
                                String logo_URL = "https://" + PreferenceUtils.getCompanyUrl(DatabaseUpgradeActivity.this) + "/Images/Company_Logo/" + PreferenceUtils.getCompanyUrl(DatabaseUpgradeActivity.this) + "_" + mDivisionCodeList[0].toString().trim() + ".jpg";
                                downloadLogo(logo_URL);
                            } else {
                                downloadCompanyLogo();
                            }
                        } else {
                            downloadCompanyLogo();
                        }
                    } catch (Exception e) {
                        sendUpdatedVersionToServer();
                    }
                } else {
                    sendUpdatedVersionToServer();
                }
            }

            // A failed lookup skips the logo and goes on to the version report.
            @Override
            public void getCheckUserAuthenticationFailureCB(String error) {
                sendUpdatedVersionToServer();
            }
        });
        // Only company code, user name and password carry values in this request.
        UserAuthentication userCredential = new UserAuthentication();
        userCredential.CompanyCode = PreferenceUtils.getCompanyCode(this);
        userCredential.UserName = PreferenceUtils.getUserName(this);
        userCredential.Password = PreferenceUtils.getUserPassword(this);
        userCredential.DeviceType = "";
        userCredential.VersionCode = "";
        userCredential.VersionName = "";
        userCredential.DeviceOSVersion = "";
        userCredential.Device_Model = "";
        userCredential.Device_Name = "";
        userCredential.Device_Release_Version = "";
        userCredential.Ref_Number = "";
        userRepository.CheckUserAuthentication(userCredential);
    }

    /**
     * Looks the company up by its stored company URL and downloads the Logo_URL of the first
     * record. No record, an empty Logo_URL or a failed request skip the logo and go straight to
     * the version report.
     */
    private void downloadCompanyLogo() {
        final CompanyRepository companyRepository = new CompanyRepository(this);
        companyRepository.setListner(new CompanyRepository.CompanyAPICallBackListner() {
            @Override
            public void getCompanyAPIDetailsSuccssCB(List<Company> companyDetails) {
                if (companyDetails != null && companyDetails.size() > 0) {
                    if (!TextUtils.isEmpty(companyDetails.get(0).getLogo_URL())) {
                        downloadLogo(companyDetails.get(0).getLogo_URL());
                    } else {
                        sendUpdatedVersionToServer();
                    }
                } else {
                    sendUpdatedVersionToServer();
                }
            }

            @Override
            public void getComapnayAPIDetailsFailureCB(String error) {
                sendUpdatedVersionToServer();
            }
        });
        companyRepository.getCompanyDetailsFromAPI(PreferenceUtils.getCompanyUrl(this));
    }

    /**
     * Downloads the image with FileDownloader and saves the returned local path as the company
     * logo before reporting the version. Progress updates are ignored, and a download error still
     * goes on to the version report without changing the stored path.
     */
    private void downloadLogo(String logo_url) {
        Log.d("parm logo url", logo_url);
        new FileDownloader(this, new FileDownloader.OnTaskComplete() {
            @Override
            public void onComplete(String path) {
                PreferenceUtils.setCompanyLogoFilePath(DatabaseUpgradeActivity.this, path);
                sendUpdatedVersionToServer();
            }

            @Override
            public void onProgress(double progress, int max, double speed) {
            }

            @Override
            public void onError(Exception e) {
                sendUpdatedVersionToServer();
            }
        }).execute(logo_url);
    }

    /**
     * Reloads the quick notes and tasks calendar for the year of the last DCR date, then continues
     * to the menu refresh. The year is stored both in preferences and in
     * Calendar_Constants.SELECTED_QN_YEAR. Success, failure and any exception while reading the
     * date all continue to downloadv319Utils, so a calendar problem never stops the upgrade.
     */
    public void downloadv324Utils() {
        final QuickNotesCalendarRepository quickTaskAndNotesCalendarRepository = new QuickNotesCalendarRepository(this);
        quickTaskAndNotesCalendarRepository.setDCRCalendarAPICB(new QuickNotesCalendarRepository.QuickTaskAndNotesCalendarAPICB() {
            @Override
            public void getQuickTaskAndNotesCalendarAPISuccessCB(List<DCRCalendar> dcrCalendarList) {
                // The calendar rows are stored before the menu step starts.
                quickTaskAndNotesCalendarRepository.QuickNotesTaskCalendarBulkInsert(dcrCalendarList);

                downloadv319Utils();
            }

            @Override
            public void getQuickTaskAndNotesCalendarAPIFailureCB(String errorMsg) {
                downloadv319Utils();
            }
        });
        try {
            String companyCode = PreferenceUtils.getCompanyCode(this);
            String userCode = PreferenceUtils.getUserCode(this);
            String regionCode = PreferenceUtils.getRegionCode(this);
            // Only the year of the last DCR date is used; it is sent to the server as a string.
            Calendar calendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(this);
            int selectedYear = calendar.get(Calendar.YEAR);
            PreferenceUtils.setSelectedQNYear(this, String.valueOf(selectedYear));
            Calendar_Constants.SELECTED_QN_YEAR = selectedYear;
            quickTaskAndNotesCalendarRepository.getCalendarDetailsFromAPI(companyCode, userCode, regionCode, String.valueOf(selectedYear));
        } catch (Exception e) {
            downloadv319Utils();
        }
    }

    /**
     * Downloads the user-type menus for this company, user and region and stores them when the
     * list is non-empty; an empty list still goes on to the version report. A failed download ends
     * the run through errorOccured.
     */
    private void downloadv319Utils() {
        final UserTypeMenuRepository userTypeMenuRepository = new UserTypeMenuRepository(this);
        userTypeMenuRepository.setUserTypeMenusDB(new UserTypeMenuRepository.GetUserTypeMenusFromDB() {
            @Override
            public void getMenusFromDBSuccess(List<UserTypeMenus> userTypeMenus) {
                if (userTypeMenus != null && userTypeMenus.size() > 0) {
                    userTypeMenuRepository.userTypeMenuBulkInsert(userTypeMenus);
                }
                sendUpdatedVersionToServer();
            }

            @Override
            public void getMenusFromDBFailure(String errorMsg) {
                errorOccured();
                showToast(" Menu Data Download Failed", Toast.LENGTH_SHORT);
            }
        });
        userTypeMenuRepository.getMenusFromWebService(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this));
    }

    /**
     * Refreshes privileges from the server and stores them, then loads the status prefill. A
     * privilege failure ends the run through errorOccured.
     */
    private void downloadV318Utils() {
        final PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
        privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
            @Override
            public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                // Privileges are stored before DownloadStatusPrefill starts.
                privilegeRepository.PrivilegeBulkInsert(privilegeList);
                DownloadStatusPrefill();
            }

            @Override
            public void getUserPrivilegesFailureCB(String errorMessage) {
                errorOccured();
                LOG_TRACER.e(errorMessage);
            }
        });
        privilegeRepository.GetUserPrivilegesFromAPI(mCompanyCode,
                mUserCode, mRegionCode);
    }

    /**
     * Downloads the status prefill for the user's region and its accompanists and stores it
     * through bulkStatusPrefillDetailsInsert. The region list is built from the local accompanist
     * table before the request, and the listener is set before getStatusPrefill is called.
     */
    private void DownloadStatusPrefill() {
        final ActivityRepository activityRepository = new ActivityRepository(this);
        activityRepository.setGettingCallActivity(new ActivityRepository.GetCallActivity() {
            @Override
            public void getCallActivityListOnSuccess(List<DCRActivityModel> dcrActivityModelArrayList) {
                activityRepository.setActivityBulkInsert(new ActivityRepository.InsertActivity() {
                    // Only insertCampaignHeaderSuccess leads on to the version report; the other
                    // callbacks of this interface do nothing here.
                    @Override
                    public void insertCampaignHeaderSuccess(int successCount) {
                        sendUpdatedVersionToServer();
                    }

                    @Override
                    public void insertCampaignActivityDetailsSuccess(int successCount) {

                    }

                    @Override
                    public void insertCustomerActivitySuccess(int successCount) {

                    }

                    @Override
                    public void insertBusinessStatusSuccess(int successCount) {

                    }

                    @Override
                    public void insertCallObjectiveSuccess(int successCount) {

                    }

                    @Override
                    public void ActivityFailureOnInsertion(String errorMsg) {
                        errorOccured();
                        LOG_TRACER.e(errorMsg);
                    }
                });
                activityRepository.bulkStatusPrefillDetailsInsert(dcrActivityModelArrayList, true);
            }

            @Override
            public void getCallActivityListOnFailure(String errorMsg) {
                errorOccured();
                LOG_TRACER.e(errorMsg);
            }
        });
        DownloadAccompanistRepository downloadAccompanistInLocalDB = new DownloadAccompanistRepository(this);
        List<LstAccompanist> downloadAccompanistregionCodeList = new ArrayList<>();
        // The region list starts with the user's own region and appends each downloaded
        // accompanist region, each followed by a comma. Example: region R1 with accompanists R2
        // and R3 gives R1,R2,R3,
        downloadAccompanistregionCodeList = downloadAccompanistInLocalDB.MasterDataDownload();
        List<String> mAccompanistRegionCodeList = new ArrayList<>();
        String str = PreferenceUtils.getRegionCode(this) + ",";
        if (downloadAccompanistregionCodeList != null && downloadAccompanistregionCodeList.size() > 0) {
            for (LstAccompanist pref : downloadAccompanistregionCodeList) {
                str += pref.getRegion_Code() + ",";
            }
        }
        // The whole comma list goes in as one element, not one element per region.
        mAccompanistRegionCodeList.add(str);
        LstAccompanist lstAccompanist = new LstAccompanist();
        lstAccompanist.setLstAccompanist(mAccompanistRegionCodeList);

        activityRepository.getStatusPrefill(lstAccompanist);
    }

    /**
     * Refreshes privileges only, then reports the version. A privilege failure ends the run
     * through errorOccured.
     */
    private void downloadV317Utils() {
        final PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
        privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
            @Override
            public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                privilegeRepository.PrivilegeBulkInsert(privilegeList);
                sendUpdatedVersionToServer();
            }

            @Override
            public void getUserPrivilegesFailureCB(String errorMessage) {
                errorOccured();
                LOG_TRACER.e(errorMessage);
            }
        });
        privilegeRepository.GetUserPrivilegesFromAPI(mCompanyCode,
                mUserCode, mRegionCode);
    }

    /**
     * First step of the V315 chain: privileges, then downloadDetailProduct,
     * downloadAssetDetailsv315, downloadMarketingDetails, downloadDPMV315 and
     * downloadCallAndMCActivityDetailsV315, which reports the version at the end.
     */
    private void downloadV315Utils() {
        final PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
        privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
            @Override
            public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                privilegeRepository.PrivilegeBulkInsert(privilegeList);
                downloadDetailProduct();
            }

            @Override
            public void getUserPrivilegesFailureCB(String errorMessage) {
                errorOccured();
                LOG_TRACER.e(errorMessage);
            }
        });
        privilegeRepository.GetUserPrivilegesFromAPI(mCompanyCode,
                mUserCode, mRegionCode);
    }

    /**
     * Downloads detailed products for the user's region and its accompanists, using the same comma
     * list as DownloadStatusPrefill, stores a non-empty result and continues to the asset mapping.
     * An empty result is not stored but still continues.
     */
    private void downloadDetailProduct() {
        LstAccompanist lstData = new LstAccompanist();
        List<String> mAccompanistRegionCodeList = new ArrayList<>();
        DownloadAccompanistRepository downloadAccompanistInLocalDBDownload = new DownloadAccompanistRepository(this.getApplicationContext());
        List<LstAccompanist> downloadAccompanistregionCodeList = downloadAccompanistInLocalDBDownload.MasterDataDownload();
        String str = PreferenceUtils.getRegionCode(this.getApplicationContext()) + ",";
        if (downloadAccompanistregionCodeList != null && downloadAccompanistregionCodeList.size() > 0) {
            for (LstAccompanist pref : downloadAccompanistregionCodeList) {
                str += pref.getRegion_Code() + ",";
            }
        }
        mAccompanistRegionCodeList.add(str);
        lstData.setLstAccompanist(mAccompanistRegionCodeList);

        final DetailedProductsRepository detailedProductsRepository = new DetailedProductsRepository(this);
        detailedProductsRepository.setGetDetailProductsCBListner(new DetailedProductsRepository.GetDetailProductsCBListner() {
            @Override
            public void getDetailProductsSuccessCB(List<DetailedProducts> detailedProductsList) {
                if (detailedProductsList != null && detailedProductsList.size() > 0) {
                    detailedProductsRepository.DetailProductBulkInsert(detailedProductsList, true);
                }
                downloadAssetDetailsv315();
            }

            // A failure here hides the dialog and shows a toast without calling errorOccured, so
            // the process stays on this screen and no later step is started.
            @Override
            public void getDetailProductsFailureCB(String errorMsg) {
                hideProgressDialog();
                showToast("Download Detail Product Failed", Toast.LENGTH_SHORT);
            }
        });
        detailedProductsRepository.GetDetailedProductDataAcc(lstData);
    }

    /**
     * Downloads all marketing campaign details. A non-empty result is written through
     * insertMstMCAllDetails and the chain continues from its submit callback; an empty result
     * skips the insert and goes straight to doctor-product mapping. Either failure ends the run
     * through errorOccured.
     */
    private void downloadMarketingDetails() {
        final DPMRepository dpmRepository = new DPMRepository(this);
        dpmRepository.SetGetMCAllDetailsDataListener(new DPMRepository.GetMarketingCampaignDetails() {
            @Override
            public void getMCAllDetailSuccessCB(List<MarketingCampaignModel> marketingCampaignModels) {
                if (marketingCampaignModels != null && marketingCampaignModels.size() > 0) {
                    // The submit listener is set before insertMstMCAllDetails is called, so its
                    // success callback carries the chain on to downloadDPMV315.
                    dpmRepository.SetGetPDMSubmitDataListener(new DPMRepository.GetPDMSubmitAPIListenerCB() {
                        @Override
                        public void getPDMSubmitSuccessCB(String status) {
                            downloadDPMV315();
                        }

                        @Override
                        public void getPDMSubmitFailureCB(String error) {
                            errorOccured();
                        }
                    });
                    dpmRepository.insertMstMCAllDetails(marketingCampaignModels);
                } else {
                    downloadDPMV315();
                }
            }

            @Override
            public void getMCAllDetailsFailureCB(String error) {
                errorOccured();
            }
        });
        dpmRepository.getAllMarketingCampaignDetails();
    }

    /**
     * Downloads the general doctor-product mapping for the user's region and its accompanists and
     * replaces the local mapping with it, then continues to the activity tables. A failure ends
     * the run through errorOccured.
     */
    private void downloadDPMV315() {
        final DPMRepository dpmRepository = new DPMRepository(this);
        dpmRepository.SetGetDPMDetailsDataListener(new DPMRepository.GETDPMDetailsAPIListenerCB() {
            @Override
            public void getDPMDetailSuccessCB(List<DPMDoctorDetailsModel> dpmDoctorDetailsModels) {
                if (dpmDoctorDetailsModels != null && dpmDoctorDetailsModels.size() > 0) {
                    // The existing mapping is deleted whether or not the response has rows, so an
                    // empty response leaves the mapping empty.
                    dpmRepository.deleteDPMData();
                    DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(DatabaseUpgradeActivity.this);
                    // Each doctor record's product list is written through the digital asset
                    // repository.
                    for (DPMDoctorDetailsModel dpmDoctorDetailsModel : dpmDoctorDetailsModels)
                        digitalAssetRepository.insertCustomerProductMappingDetailsNew(dpmDoctorDetailsModel.getLstDPMDoctorandProducts());
                } else {
                    dpmRepository.deleteDPMData();
                }
                downloadCallAndMCActivityDetailsV315();
            }

            @Override
            public void getDPMDetailsFailureCB(String error) {
                Toast.makeText(DatabaseUpgradeActivity.this, "Error Occurred in Doctor Product, Please Try Again.", Toast.LENGTH_SHORT);
                errorOccured();
            }
        });
        AccompanistRepository accompanistRepository = new AccompanistRepository(this);
        // Each accompanist region is appended with a trailing comma. Example: R1 with accompanists
        // R2 and R3 gives R1,R2,R3, and with no accompanists the extra comma gives R1,,
        String maccompanistRegionCode = PreferenceUtils.getRegionCode(this) + ",";
        List<Accompanist> accompanistList = accompanistRepository.getDownloadAccompanistRegionCodeList();
        if (accompanistList != null && accompanistList.size() > 0) {
            for (Accompanist accompanist : accompanistList) {
                String regionCode = maccompanistRegionCode + accompanist.getRegion_Code() + ",";
                maccompanistRegionCode = "" + regionCode;
            }
        } else {
            maccompanistRegionCode += ",";
        }
        DPMDetailsUploadModel dpmDetailsUploadModel = new DPMDetailsUploadModel();
        dpmDetailsUploadModel.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        dpmDetailsUploadModel.setCustomer_Code("");
        dpmDetailsUploadModel.setCampaign_Code("");
        // The same region list is sent as the selected, current and mapped region.
        dpmDetailsUploadModel.setSelected_Region_Code(maccompanistRegionCode);
        dpmDetailsUploadModel.setCurrent_Region_Code(maccompanistRegionCode);
        dpmDetailsUploadModel.setMapped_Region_Code(maccompanistRegionCode);
        dpmDetailsUploadModel.setMapping_Type("GEN_MAP");
        dpmDetailsUploadModel.setMode("DOCTOR_PRODUCT");
        dpmRepository.getDPMDetailsFromAPI(dpmDetailsUploadModel);
    }

    /**
     * Downloads call and marketing-campaign activity masters for the user and writes them into
     * five local tables, one after another, before reporting the version. The user type and region
     * type codes come from preferences.
     */
    private void downloadCallAndMCActivityDetailsV315() {
        final CustomerRepository customerRepository = new CustomerRepository(this);
        final ActivityRepository activityRepository = new ActivityRepository(this);
        customerRepository.setGetCustomerActivityDataCBListner(new CustomerRepository.GetCustomerActivityCBListener() {
            @Override
            public void GetCustomerActivityDataSuccessCB(List<DCRActivityModel> dcrActivityModelList) {
                if (dcrActivityModelList != null && dcrActivityModelList.size() > 0) {
                    // Only the first model's five lists are used; each is copied into a new list
                    // before the inserts start.
                    final ArrayList<DCRActivityModel.lstCampaignHeader> lstCampaignHeader = new ArrayList<DCRActivityModel.lstCampaignHeader>(dcrActivityModelList.get(0).getLstCampaignHeader());
                    final List<DCRActivityModel.lstCampaignActivityDetails> lstCampaignActivityDetails = new ArrayList<DCRActivityModel.lstCampaignActivityDetails>(dcrActivityModelList.get(0).getLstCampaignActivityDetails());
                    final List<DCRActivityModel.lstCustomerActivity> lstCustomerActivities = new ArrayList<DCRActivityModel.lstCustomerActivity>(dcrActivityModelList.get(0).getLstCustomerActivity());
                    final List<DCRActivityModel.lstBusinessStatus> businessStatusList = new ArrayList<DCRActivityModel.lstBusinessStatus>(dcrActivityModelList.get(0).getLstBusinessStatus());
                    final List<DCRActivityModel.lstCallObjective> callObjectiveList = new ArrayList<DCRActivityModel.lstCallObjective>(dcrActivityModelList.get(0).getLstCallObjective());
                    // The inserts run one table at a time: each success callback starts the next
                    // insert, in the order campaign header, campaign activity details, customer
                    // activities, business status and call objectives, and the last one reports
                    // the version.
                    activityRepository.setActivityBulkInsert(new ActivityRepository.InsertActivity() {
                        @Override
                        public void insertCampaignHeaderSuccess(int successCount) {
                            activityRepository.bulkCampaignActivityDetailsInsert(lstCampaignActivityDetails, true);
                        }

                        @Override
                        public void insertCampaignActivityDetailsSuccess(int successCount) {
                            activityRepository.bulkCustomerActivitiesDetailsInsert(lstCustomerActivities, true);
                        }

                        @Override
                        public void insertCustomerActivitySuccess(int successCount) {
                            activityRepository.bulkBusinessStatusDetailsInsert(businessStatusList, true);
                        }

                        @Override
                        public void insertBusinessStatusSuccess(int successCount) {
                            activityRepository.bulkCallObjectiveDetailsInsert(callObjectiveList, true);
                        }

                        @Override
                        public void insertCallObjectiveSuccess(int successCount) {
                            sendUpdatedVersionToServer();
                        }

                        @Override
                        public void ActivityFailureOnInsertion(String errorMsg) {
                            // An insert failure hides the dialog and shows a toast without
                            // errorOccured, so no later step is started.
                            hideProgressDialog();
                            showToast("Download Doctor/Customer Failed", Toast.LENGTH_SHORT);
                        }
                    });
                    // Starting the header insert sets off the chain set up above.
                    activityRepository.bulkMCActivityHeaderDetailsInsert(lstCampaignHeader, true);
                } else {
                    // An empty response is treated like a failure: the dialog is hidden and a
                    // toast is shown, with no exit and no later step.
                    hideProgressDialog();
                    showToast("Download Doctor/Customer Failed", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void GetCustomerActivityDataFailureCB(String errorMsg) {
                hideProgressDialog();
                showToast("Download Doctor/Customer Failed", Toast.LENGTH_SHORT);
            }
        });
        customerRepository.getCustomerCallAndMCActivity(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                PreferenceUtils.getUserTypeCode(this), PreferenceUtils.getRegionCode(this), PreferenceUtils.getRegionTypeCode(this));
    }

    /**
     * Downloads the asset-to-product mapping for the company, stores a non-empty result and
     * continues to the marketing campaign step; an empty result still continues. A failure hides
     * the dialog and ends the run through errorOccured.
     */
    private void downloadAssetDetailsv315() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    digitalAssetRepository.DAAssetMappingProductsBulkInsert(digitalAssetsList);
                }
                downloadMarketingDetails();
            }

            @Override
            public void getDigitalAssetDataFailureCB(String errorMsg) {
                hideProgressDialog();
                errorOccured();
            }
        });
        digitalAssetRepository.getAssetProductsList(PreferenceUtils.getCompanyCode(this));
    }

    /**
     * Makes one call on each of five local repositories, in a fixed order: doctor visits,
     * attendance doctor visits, chemist visits, stockist visits and the DCR header. It sets no
     * listener and starts no next step, so each caller continues its own chain after it.
     */
    private void migrationForPOBAmount() {
        DCRDoctorVisitRepository doctorVisitRepository = new DCRDoctorVisitRepository(this);
        doctorVisitRepository.getDcrDoctorVisitId();

        DCRAttendanceDoctorVisitRepository attendanceDoctorVisitRepository = new DCRAttendanceDoctorVisitRepository(this);
        attendanceDoctorVisitRepository.getDcrAttendanceDoctorVisitId();

        DCRChemistsVisitRepository chemistsVisitRepository = new DCRChemistsVisitRepository(this);
        chemistsVisitRepository.getDcrChemistVisitId();

        DCRStockiestVisitRepository stockiestVisitRepository = new DCRStockiestVisitRepository(this);
        stockiestVisitRepository.getDcrStockiestVisitId();

        DCRHeaderRepository headerRepository = new DCRHeaderRepository(this);
        headerRepository.getDCRAccompanistDCR();
    }

    /**
     * Downloads privileges and writes them with PrivilegeBulkInsertWithRef, then reads
     * COLLECT_RETAIL_COMPETITOR_INFO from the stored privileges to choose between competitor
     * masters and customer data. Both branches end with the IMEI check and the version report.
     */
    private void downloadV3003() {
        final PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
        privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
            @Override
            public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                // A second repository with its own listener receives the result of
                // PrivilegeBulkInsertWithRef, so the competitor-or-customer choice is made only
                // after the insert reports success.
                PrivilegeRepository privilegeRepository = new PrivilegeRepository(DatabaseUpgradeActivity.this);
                privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
                    @Override
                    public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList1) {
                        PrivilegeUtil privilegeUtil = new PrivilegeUtil(DatabaseUpgradeActivity.this);
                        // COLLECT_RETAIL_COMPETITOR_INFO: 1 downloads competitor data, and any
                        // other number or an empty value downloads customers. Another value that
                        // Integer.parseInt cannot read throws out of this callback.
                        String competitorInfo = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.COLLECT_RETAIL_COMPETITOR_INFO.name());
                        int intValue = TextUtils.isEmpty(competitorInfo) ? 0 : Integer.parseInt(competitorInfo);
                        if (intValue == 1)
                            downloadCompetitorMasterDetails();
                        else
                            downloadCustomerData();
                    }

                    @Override
                    public void getUserPrivilegesFailureCB(String errorMessage) {
                        errorOccured();
                    }
                });
                privilegeRepository.PrivilegeBulkInsertWithRef(privilegeList);
            }

            @Override
            public void getUserPrivilegesFailureCB(String errorMessage) {
                errorOccured();
                LOG_TRACER.e(errorMessage);
            }
        });
        privilegeRepository.GetUserPrivilegesFromAPI(mCompanyCode,
                mUserCode, mRegionCode);
    }

    /**
     * Downloads customers for the user's region and its accompanists, using the same comma list as
     * DownloadStatusPrefill, and stores them. It then makes the same IMEI decision as
     * successfullyCompleted. A failure ends the run through errorOccured.
     */
    private void downloadCustomerData() {
        List<String> mAccompanistRegionCodeList = new ArrayList<>();
        List<LstAccompanist> downloadAccompanistregionCodeList = new ArrayList<>();
        DownloadAccompanistRepository downloadAccompanistInLocalDBDownload = new DownloadAccompanistRepository(this.getApplicationContext());
        downloadAccompanistregionCodeList = downloadAccompanistInLocalDBDownload.MasterDataDownload();
        String str = PreferenceUtils.getRegionCode(this.getApplicationContext()) + ",";
        if (downloadAccompanistregionCodeList != null && downloadAccompanistregionCodeList.size() > 0) {
            for (LstAccompanist pref : downloadAccompanistregionCodeList) {
                str += pref.getRegion_Code() + ",";
            }
        }
        mAccompanistRegionCodeList.add(str);
        LstAccompanist lstAccompanist = new LstAccompanist();
        lstAccompanist.setLstAccompanist(mAccompanistRegionCodeList);
        Log.d("Customer", "Start API Call");
        final CustomerRepository customerRepository = new CustomerRepository(DatabaseUpgradeActivity.this);
        customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
            @Override
            public void GetCustomerDataSuccessCB(List<Customer> customerList) {
                Log.d("HiDoctor Customer", String.valueOf("" + customerList.size()));
                customerRepository.CustomersDataBulkInsert(customerList, false);
                // Reads NEED_TO_CHECK_IMEI_NUMBER from the privileges stored earlier in
                // downloadV3003; YES in any case asks for the device id first.
                needToCheckIMEINumber = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.NEED_TO_CHECK_IMEI_NUMBER.name());
                if (needToCheckIMEINumber.equalsIgnoreCase("YES"))
                    checkPhoneReadState();
                else
                    sendUpdatedVersionToServer();
            }

            @Override
            public void GetCustomerDataFailureCB(String errorMsg) {
                errorOccured();
                LOG_TRACER.e(errorMsg);
                showToast("Download Doctor/Customer Failed", Toast.LENGTH_SHORT);
            }
        });
        customerRepository.getCustomerDataFromAPI_V61(PreferenceUtils.getCompanyCode
                (this.getApplicationContext()), PreferenceUtils.getUserCode(this.getApplicationContext()), "NA", lstAccompanist);
    }

    /**
     * Downloads the competitor master list, stores it and continues to the competitor products. A
     * failure ends the run through errorOccured.
     */
    private void downloadCompetitorMasterDetails() {
        final CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(this);
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProductsList) {
                competitorProductsRepository.CompetitorMaterBulkInsert(competitorProductsList);
                downloadMasterCompetitorProductDetails();
            }

            @Override
            public void GetCompetitorProductsFailureCB(String errorMsg) {
                errorOccured();
                LOG_TRACER.e(errorMsg);
            }
        });
        competitorProductsRepository.GetCompetitorMaster();
    }

    /**
     * Downloads the user's competitor products, stores them, then makes the IMEI decision before
     * the version report. A failure ends the run through errorOccured.
     */
    private void downloadMasterCompetitorProductDetails() {
        final CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(this);
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProductsList) {
                competitorProductsRepository.CompetitorProductMaterBulkInsert(competitorProductsList);
                needToCheckIMEINumber = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.NEED_TO_CHECK_IMEI_NUMBER.name());
                if (needToCheckIMEINumber.equalsIgnoreCase("YES"))
                    checkPhoneReadState();
                else
                    sendUpdatedVersionToServer();
            }

            @Override
            public void GetCompetitorProductsFailureCB(String errorMsg) {
                errorOccured();
                LOG_TRACER.e(errorMsg);
            }
        });
        competitorProductsRepository.GetCompUserProducts();
    }

    /**
     * Downloads privileges and writes them with PrivilegeBulkInsertWithRef; the inner listener
     * then moves on to the menus, the accompanist data and completion. Either privilege failure
     * ends the run through errorOccured.
     */
    private void downloadV99() {
        final PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
        privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
            @Override
            public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                // The inner listener handles the result of PrivilegeBulkInsertWithRef, so the menu
                // download starts only after the insert reports success.
                PrivilegeRepository privilegeRepository = new PrivilegeRepository(DatabaseUpgradeActivity.this);
                privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
                    @Override
                    public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                        downloadMenu();
                    }

                    @Override
                    public void getUserPrivilegesFailureCB(String errorMessage) {
                        errorOccured();
                    }
                });
                privilegeRepository.PrivilegeBulkInsertWithRef(privilegeList);
            }

            @Override
            public void getUserPrivilegesFailureCB(String errorMessage) {
                errorOccured();
                LOG_TRACER.e(errorMessage);
            }
        });
        privilegeRepository.GetUserPrivilegesFromAPI(mCompanyCode,
                mUserCode, mRegionCode);
    }

    /**
     * Same menu download as downloadv319Utils, but it continues to the accompanist data instead of
     * the version report. A failure ends the run through errorOccured.
     */
    private void downloadMenu() {
        final UserTypeMenuRepository userTypeMenuRepository = new UserTypeMenuRepository(this);
        userTypeMenuRepository.setUserTypeMenusDB(new UserTypeMenuRepository.GetUserTypeMenusFromDB() {
            @Override
            public void getMenusFromDBSuccess(List<UserTypeMenus> userTypeMenus) {
                if (userTypeMenus != null && userTypeMenus.size() > 0) {
                    userTypeMenuRepository.userTypeMenuBulkInsert(userTypeMenus);
                }
                downloadAccompanistData();
            }

            @Override
            public void getMenusFromDBFailure(String errorMsg) {
                errorOccured();
                showToast(" Menu Data Download Failed", Toast.LENGTH_SHORT);
            }
        });
        userTypeMenuRepository.getMenusFromWebService(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this));
    }

    /**
     * Downloads the accompanist list and region entity counts, stores each part that is present in
     * the first model, then completes. A failure ends the run through errorOccured.
     */
    private void downloadAccompanistData() {

        final AccompanistRepository accompanistRepository = new AccompanistRepository(this.getApplicationContext());
        accompanistRepository.SetGetAccompanistListDataListner(new AccompanistRepository.GetAccompanistListDataAPIListnerCB() {
            @Override
            public void getAccompanistListDataSuccessCB(List<AccompanistListModel> accompanistListModels) {
                // The user list and the customer counts are checked separately, so one part can be
                // stored while the other is missing.
                if (accompanistListModels != null && accompanistListModels.get(0).getLstusermodel() != null)
                    accompanistRepository.AccompanistListModelBulkInsert(accompanistListModels.get(0).getLstusermodel());
                if (accompanistListModels != null && accompanistListModels.get(0).getLstCustomer() != null)
                    accompanistRepository.Region_Entity_Count_BulkInsert(accompanistListModels.get(0).getLstCustomer());

                successfullyCompleted();
            }

            @Override
            public void getAccompanistListDataFailureCB(String errorMsg) {
                errorOccured();
                showToast("Download Accompanist Data Failed", Toast.LENGTH_SHORT);
            }
        });
        accompanistRepository.getAccompanistDataV62FromAPI(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this));
    }

    /**
     * Shows a toast with the given text and duration, which is one of the Toast length constants.
     */
    void showToast(String msg, int length) {
        Toast.makeText(this, msg, length).show();
    }

    /**
     * V2994 runs the same steps as V2996 and V2995.
     */
    private void downloadV94() {
        downloadV97();
    }

    /**
     * Downloads privileges and writes them with PrivilegeBulkInsertWithRef; the inner listener
     * starts the company, config, module access, user region and activity steps. Either privilege
     * failure ends the run through errorOccured.
     */
    private void downloadV97() {
        final PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
        privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
            @Override
            public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                PrivilegeRepository privilegeRepository = new PrivilegeRepository(DatabaseUpgradeActivity.this);
                privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
                    @Override
                    public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                        downloadCompanyDetails();
                    }

                    @Override
                    public void getUserPrivilegesFailureCB(String errorMessage) {
                        errorOccured();
                    }
                });
                privilegeRepository.PrivilegeBulkInsertWithRef(privilegeList);
            }

            @Override
            public void getUserPrivilegesFailureCB(String errorMessage) {
                errorOccured();
                LOG_TRACER.e(errorMessage);
            }
        });
        privilegeRepository.GetUserPrivilegesFromAPI(mCompanyCode,
        mUserCode, mRegionCode);
    }

    /**
     * Looks the company up by the stored company name and saves its code, name and id in
     * preferences. The config step runs after the callback whatever happened here: an empty
     * response only shows a toast and hides the dialog, and a thrown exception only prints a
     * trace.
     */
    public void downloadCompanyDetails() {
        final CompanyRepository companyRepository = new CompanyRepository(this);
        companyRepository.setListner(new CompanyRepository.CompanyAPICallBackListner() {
            @Override
            public void getCompanyAPIDetailsSuccssCB(List<Company> companyDetails) {
                try {
                    if (companyDetails != null && companyDetails.size() > 0) {
                        String companyCode = companyDetails.get(0).getCompany_Code();
                        String companyName = companyDetails.get(0).getCompany_Name();
                        PreferenceUtils.setCompanyCode(DatabaseUpgradeActivity.this, companyCode);
                        PreferenceUtils.setCompanyName(DatabaseUpgradeActivity.this, companyName);
                        PreferenceUtils.setCompanyId(DatabaseUpgradeActivity.this, companyDetails.get(0).getCompany_Id());
                    } else {
                        Toast.makeText(DatabaseUpgradeActivity.this, "Please Enter Valid Company Name", Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                downloadConfigSettingsForUpdateForV97();
            }

            @Override
            public void getComapnayAPIDetailsFailureCB(String error) {
                errorOccured();
            }
        });
        companyRepository.getCompanyDetailsFromAPI(PreferenceUtils.getCompanyName(this));
    }

    /**
     * Downloads the account details and writes the region type code and name into the local user
     * row, then saves the region type code, company id and full index value in preferences before
     * the activity tables. An empty response or a failure ends the run through errorOccured.
     */
    private void userDetailsV96() {
        UserRepository userRepository = new UserRepository(this);
        userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {
            @Override
            public void getCheckUserAuthenticationSuccessCB(List<User> users) {
                if (users != null && users.size() > 0) {
                    User user = users.get(0);
                    userRepository.UpdateRegionDetails(user.getRegion_Type_Code(), user.getRegion_Type_Name(), user.getUserName());
                    PreferenceUtils.setRegionTypeCode(DatabaseUpgradeActivity.this, user.getRegion_Type_Code());
                    PreferenceUtils.setCompanyId(DatabaseUpgradeActivity.this, user.getCompany_Id());
                    PreferenceUtils.setFullIndexValue(DatabaseUpgradeActivity.this, users.get(0).getFull_index());
                    downloadActivityDetails();
                } else {
                    errorOccured();
                }
            }
            @Override
            public void getCheckUserAuthenticationFailureCB(String error) {
                errorOccured();
            }
        });
        userRepository.getAccountDetailsInfo();
    }

    /**
     * Downloads the call and campaign activity masters and writes the same five tables, in the
     * same order, as downloadCallAndMCActivityDetailsV315. The chain ends with the potential-value
     * migration and completion, and any failure or empty response ends the run through
     * errorOccured.
     */
    private void downloadActivityDetails() {
        final CustomerRepository customerRepository = new CustomerRepository(this);
        final ActivityRepository activityRepository = new ActivityRepository(this);
        customerRepository.setGetCustomerActivityDataCBListner(new CustomerRepository.GetCustomerActivityCBListener() {
            @Override
            public void GetCustomerActivityDataSuccessCB(List<DCRActivityModel> dcrActivityModelList) {
                if (dcrActivityModelList != null && dcrActivityModelList.size() > 0) {
                    final ArrayList<DCRActivityModel.lstCampaignHeader> lstCampaignHeader = new ArrayList<DCRActivityModel.lstCampaignHeader>(dcrActivityModelList.get(0).getLstCampaignHeader());
                    final List<DCRActivityModel.lstCampaignActivityDetails> lstCampaignActivityDetails = new ArrayList<DCRActivityModel.lstCampaignActivityDetails>(dcrActivityModelList.get(0).getLstCampaignActivityDetails());
                    final List<DCRActivityModel.lstCustomerActivity> lstCustomerActivities = new ArrayList<DCRActivityModel.lstCustomerActivity>(dcrActivityModelList.get(0).getLstCustomerActivity());
                    final List<DCRActivityModel.lstBusinessStatus> businessStatusList = new ArrayList<DCRActivityModel.lstBusinessStatus>(dcrActivityModelList.get(0).getLstBusinessStatus());
                    final List<DCRActivityModel.lstCallObjective> callObjectiveList = new ArrayList<DCRActivityModel.lstCallObjective>(dcrActivityModelList.get(0).getLstCallObjective());
                    activityRepository.setActivityBulkInsert(new ActivityRepository.InsertActivity() {
                        @Override
                        public void insertCampaignHeaderSuccess(int successCount) {
                            activityRepository.bulkCampaignActivityDetailsInsert(lstCampaignActivityDetails, true);
                        }

                        @Override
                        public void insertCampaignActivityDetailsSuccess(int successCount) {
                            activityRepository.bulkCustomerActivitiesDetailsInsert(lstCustomerActivities, true);
                        }

                        @Override
                        public void insertCustomerActivitySuccess(int successCount) {
                            activityRepository.bulkBusinessStatusDetailsInsert(businessStatusList, true);
                        }

                        @Override
                        public void insertBusinessStatusSuccess(int successCount) {
                            activityRepository.bulkCallObjectiveDetailsInsert(callObjectiveList, true);
                        }

                        @Override
                        public void insertCallObjectiveSuccess(int successCount) {
                            // The potential-value migration runs on local data once the last
                            // activity table is written, and only then does completion start.
                            detailedProductPotentialValueMigration();
                            successfullyCompleted();
                        }

                        @Override
                        public void ActivityFailureOnInsertion(String errorMsg) {
                            errorOccured();
                        }
                    });
                    activityRepository.bulkMCActivityHeaderDetailsInsert(lstCampaignHeader, true);
                } else {
                    errorOccured();
                }
            }

            @Override
            public void GetCustomerActivityDataFailureCB(String errorMsg) {
                errorOccured();
            }
        });
        // The user type code comes from the locally stored user record here, while
        // downloadCallAndMCActivityDetailsV315 reads it from preferences.
        UserRepository userRepository = new UserRepository(this);
        User userDetails = userRepository.getUserDetailsFromLocalDB();
        customerRepository.getCustomerCallAndMCActivity(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                userDetails.getUserTypeCode(), PreferenceUtils.getRegionCode(this), PreferenceUtils.getRegionTypeCode(this));
    }

    /**
     * Makes one local update of detailed-product potential values; it has no callback and starts
     * no next step.
     */
    private void detailedProductPotentialValueMigration() {
        DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(this);
        dcrDetailedProductsRepository.updatePotentialValueForMigration();
    }

    /**
     * V2992 runs the same steps as V2993.
     */
    private void downloadV93Data() {
        downloadV94Data();
    }

    /**
     * Downloads privileges and hands them to insertingBulkPrivilege, where the password-policy
     * check decides the last step. A failure ends the run through errorOccured.
     */
    private void downloadV94Data() {
        PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
        privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
            @Override
            public void getUserPrivilegesSuccessCB(List<Privilege> privilegesList) {
                insertingBulkPrivilege(privilegesList);
            }

            @Override
            public void getUserPrivilegesFailureCB(String errorMessage) {
                errorOccured();
                LOG_TRACER.e(errorMessage);
            }
        });
        privilegeRepository.GetUserPrivilegesFromAPI(mCompanyCode,
                mUserCode, mRegionCode);

    }

    /**
     * Writes the privileges with PrivilegeBulkInsertWithRef; once that reports success, the
     * PASSWORD_POLICY value just written chooses the next step. A failure ends the run through
     * errorOccured.
     */
    private void insertingBulkPrivilege(List<Privilege> privilegesList) {
        PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
        privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
            @Override
            public void getUserPrivilegesSuccessCB(List<Privilege> privilegesList) {
                PrivilegeUtil privilegeUtil = new PrivilegeUtil(DatabaseUpgradeActivity.this);
                String isPassWordPolicy = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.PASSWORD_POLICY.name());
                // PASSWORD_POLICY YES, in any case, refreshes the account lock and password dates
                // before completing; any other value completes at once.
                if (isPassWordPolicy.equalsIgnoreCase("YES"))
                    callAppDetailsService();
                else
                    successfullyCompleted();
            }

            @Override
            public void getUserPrivilegesFailureCB(String errorMessage) {
                errorOccured();
            }
        });
        privilegeRepository.PrivilegeBulkInsertWithRef(privilegesList);

    }

    /**
     * Downloads account details and copies the lock and password dates into the local user row and
     * the full index value into preferences, then completes. An empty response or a failure ends
     * the run through errorOccured.
     */
    private void callAppDetailsService() {
        final UserRepository userRepository = new UserRepository(this);
        userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {
            @Override
            public void getCheckUserAuthenticationSuccessCB(List<User> users) {
                if (users != null && users.size() > 0) {
                    User userObj = users.get(0);
                    // The lock status preference is reset to 0 before the server values are
                    // applied.
                    PreferenceUtils.setAccountLockedStatus(DatabaseUpgradeActivity.this, 0);
                    // Empty server fields are filled with defaults: lock flag N, lock time and
                    // last password change empty.
                    if (TextUtils.isEmpty(userObj.getIs_Account_Locked())) {
                        userObj.setIs_Account_Locked("N");
                    }
                    if (TextUtils.isEmpty(userObj.getAccount_Locked_DateTime())) {
                        userObj.setAccount_Locked_DateTime("");
                    }
                    if (TextUtils.isEmpty(userObj.getPassword_Last_Updated_DateTime())) {
                        userObj.setPassword_Last_Updated_DateTime("");
                    }

                    String lastUpdate = userObj.getPassword_Last_Updated_DateTime();
                    String AccountLock = userObj.getIs_Account_Locked();
                    String LockedDateTime = userObj.getAccount_Locked_DateTime();
                    String serverDate = userObj.getServerCurrentDate();
                    String Indexvalue = userObj.getFull_index();
                    // The local row is updated only when the server gave a last password change
                    // time; when it is empty the local lock and date values stay as they were.
                    if (!TextUtils.isEmpty(lastUpdate)) {
                        userRepository.UpdatePasswordLastUpdateDate(AccountLock, LockedDateTime, lastUpdate, PreferenceUtils.getUserName(DatabaseUpgradeActivity.this));
                    }
                    // An empty full index leaves the stored preference unchanged.
                    if (!TextUtils.isEmpty(Indexvalue)) {
                        PreferenceUtils.setFullIndexValue(DatabaseUpgradeActivity.this, users.get(0).getFull_index());
                    }
                    successfullyCompleted();
                }else{
                    errorOccured();
                }
            }

            @Override
            public void getCheckUserAuthenticationFailureCB(String error) {
                errorOccured();
            }
        });
        userRepository.getAccountDetailsInfo();
    }

    /**
     * V2991 starts here with privileges, then config settings and doctor-product mapping, and then
     * the downloadV94Data steps.
     */
    private void downloadV92Data() {
        DownloadPrivilegesValues();
    }

    /**
     * Same doctor-product mapping download as downloadDPMV315, with the same region list and the
     * same delete-then-insert, but it continues to downloadV94Data. A failure ends the run through
     * errorOccured.
     */
    private void DownloadDoctorProductMapping() {
        final DPMRepository dpmRepository = new DPMRepository(this);
        dpmRepository.SetGetDPMDetailsDataListener(new DPMRepository.GETDPMDetailsAPIListenerCB() {
            @Override
            public void getDPMDetailSuccessCB(List<DPMDoctorDetailsModel> dpmDoctorDetailsModels) {
                if (dpmDoctorDetailsModels != null && dpmDoctorDetailsModels.size() > 0) {
                    dpmRepository.deleteDPMData();
                    DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(DatabaseUpgradeActivity.this);
                    for (DPMDoctorDetailsModel dpmDoctorDetailsModel : dpmDoctorDetailsModels)
                        digitalAssetRepository.insertCustomerProductMappingDetailsNew(dpmDoctorDetailsModel.getLstDPMDoctorandProducts());
                } else {
                    dpmRepository.deleteDPMData();
                }
                downloadV94Data();
            }

            @Override
            public void getDPMDetailsFailureCB(String error) {
                Toast.makeText(DatabaseUpgradeActivity.this, "Error Occurred in Doctor Product, Please Try Again.", Toast.LENGTH_SHORT);
                errorOccured();
            }
        });
        AccompanistRepository accompanistRepository = new AccompanistRepository(this);
        // The region list is built as in downloadDPMV315; with no accompanists an extra comma
        // gives R1,,
        String maccompanistRegionCode = PreferenceUtils.getRegionCode(this) + ",";
        List<Accompanist> accompanistList = accompanistRepository.getDownloadAccompanistRegionCodeList();
        if (accompanistList != null && accompanistList.size() > 0) {
            for (Accompanist accompanist : accompanistList) {
                String regionCode = maccompanistRegionCode + accompanist.getRegion_Code() + ",";
                maccompanistRegionCode = "" + regionCode;
            }
        } else {
            maccompanistRegionCode += ",";
        }
        DPMDetailsUploadModel dpmDetailsUploadModel = new DPMDetailsUploadModel();
        dpmDetailsUploadModel.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        dpmDetailsUploadModel.setCustomer_Code("");
        dpmDetailsUploadModel.setCampaign_Code("");
        dpmDetailsUploadModel.setSelected_Region_Code(maccompanistRegionCode);
        dpmDetailsUploadModel.setCurrent_Region_Code(maccompanistRegionCode);
        dpmDetailsUploadModel.setMapped_Region_Code(maccompanistRegionCode);
        dpmDetailsUploadModel.setMapping_Type("GEN_MAP");
        dpmDetailsUploadModel.setMode("DOCTOR_PRODUCT");
        dpmRepository.getDPMDetailsFromAPI(dpmDetailsUploadModel);
    }


    /**
     * With network, dismisses any open network dialog, shows the upgrade dialog and starts the
     * config, privilege, asset mapping and module access chain; without network it shows the
     * network dialog if none exists yet.
     */
    private void updateVersion95Only() {
        // The network check and the dialog handling run together under this activity's monitor.
        synchronized (this) {
            if (NetworkUtils.checkIfNetworkAvailable(this)) {
                if (pleaseEnableAlert != null)
                    pleaseEnableAlert.dismiss();
                showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
                DownloadConfigSettingsForUpdate();
            } else if (pleaseEnableAlert == null) {
                showNetworkEnableAlertDialog();
            }
        }
    }

    /**
     * Goes straight to completion with no downloads.
     */
    private void updateVersion96Only() {
        successfullyCompleted();
    }


    /**
     * Must run before any chain, because successfullyCompleted and the customer and competitor
     * steps use privilegeUtil.
     */
    private void intializeViews() {
        /***** Data Members *****/
        privilegeUtil = new PrivilegeUtil(this);

    }

    /**
     * Starts the full resync used when no upgrade flag is set. With network it runs config
     * settings, privileges, TP, divisions, products, accompanists, expense groups, account,
     * company, user session, digital assets, stories, module access, and then the downloadV92Data
     * steps.
     */
    private void serverDataIntegration() {
        expenseGroupRepository = new ExpenseGroupRepository(this);
        // The expense group table is dropped before the network check, so it is gone even when
        // offline; it is filled again only when DownloadExpenseGroups succeeds.
        expenseGroupRepository.dropExpenseGroupTableFromDB();
        synchronized (this) {
            if (NetworkUtils.checkIfNetworkAvailable(this)) {
                if (pleaseEnableAlert != null)
                    pleaseEnableAlert.dismiss();
                DownloadConfigSettings(this);
            } else if (pleaseEnableAlert == null) {
                showNetworkEnableAlertDialog();
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and whose one button opens the system settings and
     * finishes this activity, so after enabling the network the user has to open the app again.
     * The dialog is kept in pleaseEnableAlert so it is not shown twice.
     */
    public void showNetworkEnableAlertDialog() {
        pleaseEnableAlert = new AlertDialog.Builder(this)
                .setMessage("Please enable network settings to proceed")
                .setPositiveButton("Go to settings",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                                finish();
                            }

                        }).setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).create();
        pleaseEnableAlert.show();
    }


    /**
     * Shows the upgrade dialog, downloads the company's config settings and stores them, then
     * saves whether payroll is integrated before going on to privileges. A failed request or an
     * exception while starting it ends the run through errorOccured.
     */
    private void DownloadConfigSettings(final Context context) {

        try {
            showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
            final ConfigSettingsRepository configSettingsRepository = new ConfigSettingsRepository(this);
            configSettingsRepository.SetConfigSettingsCB(new ConfigSettingsRepository.GetConfigSettingsCB() {
                @Override
                public void GetConfigSettingSuccessCB(List<ConfigSettings> configSettingsList) {
                    if (configSettingsList != null && configSettingsList.size() > 0) {
                        configSettingsRepository.ConfigSettingsBulkInsert(configSettingsList);
                        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(context);
                        String payrollStatus = configSettingsUtil.GetConfigValue
                                (ConfigSettingsUtil.Config.IsPayRollIntegrated.name());
                        int payrollintegratedStatus;
                        // YES in any case stores 1; null or any other value stores 0. This is
                        // stored only when settings came back, and getCompanyDetails later
                        // overwrites it from the company record.
                        if (payrollStatus != null && payrollStatus.equalsIgnoreCase("YES")) {
                            payrollintegratedStatus = 1;
                        } else {
                            payrollintegratedStatus = 0;
                        }
                        PreferenceUtils.setIsPayrollIntegerated(context,
                                payrollintegratedStatus);
                    }
                    // Privileges are downloaded even when no settings came back.
                    DownloadPrivileges(context);
                }

                @Override
                public void GetConfigSettingsFailureCB(String errorMsg) {
                    errorOccured();
                    LOG_TRACER.e(errorMsg);
                }
            });
            configSettingsRepository.GetConfigSettingsFromAPI(mCompanyCode);
        } catch (Exception e) {
            errorOccured();
            LOG_TRACER.e(e);
        }
    }

    /**
     * Downloads and stores privileges, clears the local doctor visit tracker when
     * HOURLY_REPORT_ENABLED is No, then refreshes the tour plan. A failure ends the run through
     * errorOccured.
     */
    private void DownloadPrivileges(final Context context) {

        try {
            final PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
            privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
                @Override
                public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                    if (privilegeList != null && privilegeList.size() > 0) {
                        privilegeRepository.PrivilegeBulkInsert(privilegeList);
                    }
                    PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
                    String hourlyReportEnabled = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name());
                    // No in any case clears the tracker; an empty or missing value keeps it.
                    if ("No".equalsIgnoreCase(hourlyReportEnabled)) {
                        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(context);
                        dcrDoctorVisitRepository.DeleteDoctorVisitTracker();
                    }
                    DownloadTP();
                }

                @Override
                public void getUserPrivilegesFailureCB(String errorMessage) {
                    errorOccured();
                    LOG_TRACER.e(errorMessage);
                }
            });
            privilegeRepository.GetUserPrivilegesFromAPI(mCompanyCode, mUserCode, mRegionCode);

        } catch (Exception e) {
            errorOccured();
            LOG_TRACER.e(e);
        }
    }

    /**
     * Refreshes the tour plan headers for the user and region, then continues to the division
     * details. A failure ends the run through errorOccured.
     */
    private void DownloadTP() {

        TPRefreshRepository tpRefreshRepository = new TPRefreshRepository(this);
        tpRefreshRepository.setGetTPRefresh(new TPRefreshRepository.GetTPRefresh() {
            @Override
            public void GetTPRefreshSuccess() {
                DownloadDivisionDetails();
            }

            @Override
            public void GetTPRefreshFailure(String errorMsg) {
                errorOccured();
                LOG_TRACER.e(errorMsg);
            }
        });
        TPParameterV61 parameter = new TPParameterV61();
        parameter.setCompanyCode(mCompanyCode);
        parameter.setUserCode(mUserCode);
        parameter.setRegionCode(mRegionCode);
        // Status is the all string from resources and both dates are null, so no date range is
        // given to refreshTPHeaders.
        parameter.setTPStatus(getResources().getString(R.string.all));
        parameter.setStartDate(null);
        parameter.setEndDate(null);
        tpRefreshRepository.refreshTPHeaders(parameter);
    }

    /**
     * Downloads division details for the user's own region, sent as Entity_Code with Entity_Type 1
     * and an empty code list, stores a non-empty result with the true flag and moves on to the
     * accompanists' divisions.
     */
    public void DownloadDivisionDetails() {
        final DivisionDetailRepository divisionDetailRepository = new DivisionDetailRepository(this);
        divisionDetailRepository.SetDivisionDetailsCB(new DivisionDetailRepository.getDivisionDetailsCB() {
            @Override
            public void getDivisionDetailsSuccessCB(List<DivisionDetail> divisionDetailsList) {
                if (divisionDetailsList != null && divisionDetailsList.size() > 0) {
                    divisionDetailRepository.DivisionDetailBulkInsert(divisionDetailsList, true);
                }
                DownloadDivisionDetailsAcc();
            }

            @Override
            public void getDivisionDetailsFailureCB(String errorMsg) {
                errorOccured();
                LOG_TRACER.e(errorMsg);
            }
        });
        DivisionParameter divisionParameter = new DivisionParameter();
        divisionParameter.CompanyCode = mCompanyCode;
        divisionParameter.Entity_Code = mRegionCode;
        divisionParameter.Entity_Type = 1;
        divisionParameter.lstEntity_Code = new ArrayList<>();
        divisionDetailRepository.GetDivisionDetailsFromAPI(divisionParameter);
    }

    /**
     * Downloads division details for the downloaded accompanist regions and stores a non-empty
     * result with the false flag, then passes the same lstData, holding user, region and
     * accompanist codes, to DownloadDetailedProductsAcc.
     */
    public void DownloadDivisionDetailsAcc() {
        final DivisionDetailRepository divisionDetailRepository = new DivisionDetailRepository(this);
        final LstAccompanist lstData = new LstAccompanist();
        lstData.setUser_Code(mUserCode);
        lstData.setRegion_Code(mRegionCode);
        divisionDetailRepository.SetDivisionDetailsCB(new DivisionDetailRepository.getDivisionDetailsCB() {
            @Override
            public void getDivisionDetailsSuccessCB(List<DivisionDetail> divisionDetailsList) {
                if (divisionDetailsList != null && divisionDetailsList.size() > 0) {
                    divisionDetailRepository.DivisionDetailBulkInsert(divisionDetailsList, false);
                }
                DownloadDetailedProductsAcc(lstData);
            }

            @Override
            public void getDivisionDetailsFailureCB(String errorMsg) {
                errorOccured();
                LOG_TRACER.e(errorMsg);
            }
        });
        AccompanistRepository accompanistRepository = new AccompanistRepository(this);
        List<String> mAccRegionCodes = accompanistRepository.getDownloadedAccompanistRegionCodes();
        // The cast needs getDownloadedAccompanistRegionCodes to return an ArrayList.
        lstData.setLstAccompanist((ArrayList<String>) mAccRegionCodes);

        DivisionParameter divisionParameter = new DivisionParameter();
        divisionParameter.CompanyCode = mCompanyCode;
        divisionParameter.lstEntity_Code = lstData.getLstAccompanist();
        divisionParameter.Entity_Type = 1;
        // Here Entity_Code is empty and the list carries the accompanist regions, the reverse of
        // DownloadDivisionDetails.
        divisionParameter.Entity_Code = "";
        divisionDetailRepository.GetDivisionDetailsFromAPI(divisionParameter);
    }

    /**
     * Downloads detailed products for the accompanists in lstData and stores them with the true
     * flag, then continues to the user's own products. A failure ends the run through
     * errorOccured.
     */
    public void DownloadDetailedProductsAcc(LstAccompanist lstData) {
        final DetailedProductsRepository detailedProductsRepository = new DetailedProductsRepository(this);
        detailedProductsRepository.setGetDetailProductsCBListner(new DetailedProductsRepository.GetDetailProductsCBListner() {
            @Override
            public void getDetailProductsSuccessCB(List<DetailedProducts> detailedProductsList) {
                if (detailedProductsList != null && detailedProductsList.size() > 0) {
                    detailedProductsRepository.DetailProductBulkInsert(detailedProductsList, true);
                } else {
                    // An empty response deletes all stored products before the user's own products
                    // are downloaded.
                    detailedProductsRepository.deleteAllProducts();
                }
                DownloadDetailProducts();
            }

            @Override
            public void getDetailProductsFailureCB(String errorMsg) {
                errorOccured();
                LOG_TRACER.e(errorMsg);
            }
        });
        detailedProductsRepository.GetDetailedProductDataAcc(lstData);
    }

    /**
     * Downloads the user's own detailed products and stores a non-empty result with the false
     * flag, then continues to the accompanist list. A failure ends the run through errorOccured.
     */
    public void DownloadDetailProducts() {

        final DetailedProductsRepository detailedProductsRepository = new DetailedProductsRepository(this);
        detailedProductsRepository.setGetDetailProductsCBListner(new DetailedProductsRepository.GetDetailProductsCBListner() {
            @Override
            public void getDetailProductsSuccessCB(List<DetailedProducts> detailedProductsList) {
                if (detailedProductsList != null && detailedProductsList.size() > 0) {
                    detailedProductsRepository.DetailProductBulkInsert(detailedProductsList, false);
                }
                DownloadAccompanist(DatabaseUpgradeActivity.this);
            }

            @Override
            public void getDetailProductsFailureCB(String errorMsg) {
                errorOccured();
                LOG_TRACER.e(errorMsg);
            }
        });
        detailedProductsRepository.GetDetailedProductsDataFromAPI(mCompanyCode, mUserCode, mRegionCode);
    }

    /**
     * Downloads the accompanist list and region entity counts, stores each part that is present,
     * then continues to the expense groups. A failure or an exception ends the run through
     * errorOccured.
     */
    private void DownloadAccompanist(final Context context) {
        try {
            // When the network check fails no request is sent and no later step is started.
            if (NetworkUtils.isNetworkAvailable(context)) {
                final AccompanistRepository accompanistRepository = new AccompanistRepository(context);
                accompanistRepository.SetGetAccompanistListDataListner(new AccompanistRepository.GetAccompanistListDataAPIListnerCB() {
                    @Override
                    public void getAccompanistListDataSuccessCB(List<AccompanistListModel> accompanistListModels) {

                        if (accompanistListModels != null && accompanistListModels.get(0).getLstusermodel() != null)
                            accompanistRepository.AccompanistListModelBulkInsert(accompanistListModels.get(0).getLstusermodel());
                        if (accompanistListModels != null && accompanistListModels.get(0).getLstCustomer() != null)
                            accompanistRepository.Region_Entity_Count_BulkInsert(accompanistListModels.get(0).getLstCustomer());
                        DownloadExpenseGroups();

                    }

                    @Override
                    public void getAccompanistListDataFailureCB(String errorMsg) {
                        errorOccured();
                        LOG_TRACER.e(errorMsg);
                    }
                });
                accompanistRepository.getAccompanistDataV62FromAPI(mCompanyCode, mUserCode, mRegionCode);
            }
        } catch (Exception e) {
            errorOccured();
            LOG_TRACER.e(e);
        }
    }

    /**
     * Downloads expense groups into the repository created by serverDataIntegration, stores a
     * non-empty list, then continues to the account details. A failure or an exception ends the
     * run through errorOccured.
     */
    public void DownloadExpenseGroups() {
        try {

            expenseGroupRepository.setGetExpenseGroupCB(new ExpenseGroupRepository.GetExpenseGroupCB() {
                @Override
                public void GetExpenseGroupSuccessCB(List<ExpenseGroup> expenseGroupList) {
                    if (expenseGroupList != null && expenseGroupList.size() > 0) {
                        DatabaseUpgradeActivity.this.expenseGroupRepository.ExpenseGroupBulkInsert(expenseGroupList);
                    }
                    getAccountDetails();
                }

                @Override
                public void GetExpenseGroupFailureCB(String errorMsg) {
                    errorOccured();
                }
            });
            expenseGroupRepository.GetExpenseGroupDetailsFromAPI(mCompanyCode, mUserCode, mRegionCode);

        } catch (Exception e) {
            errorOccured();
            LOG_TRACER.e(e);
        }
    }

    /**
     * Downloads account details and applies the same lock and password defaults and updates as
     * callAppDetailsService, then continues to the company details. An empty response or a failure
     * ends the run through errorOccured.
     */
    private void getAccountDetails() {
        final UserRepository userRepository = new UserRepository(this);
        userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {
            @Override
            public void getCheckUserAuthenticationSuccessCB(List<User> users) {
                if (users != null && users.size() > 0) {
                    User userObj = users.get(0);
                    // The lock status preference is reset to 0 before the server values are
                    // applied.
                    PreferenceUtils.setAccountLockedStatus(DatabaseUpgradeActivity.this, 0);
                    if (TextUtils.isEmpty(userObj.getIs_Account_Locked())) {
                        userObj.setIs_Account_Locked("N");
                    }
                    if (TextUtils.isEmpty(userObj.getAccount_Locked_DateTime())) {
                        userObj.setAccount_Locked_DateTime("");
                    }
                    if (TextUtils.isEmpty(userObj.getPassword_Last_Updated_DateTime())) {
                        userObj.setPassword_Last_Updated_DateTime("");
                    }

                    String lastUpdate = userObj.getPassword_Last_Updated_DateTime();
                    String AccountLock = userObj.getIs_Account_Locked();
                    String LockedDateTime = userObj.getAccount_Locked_DateTime();
                    String serverDate = userObj.getServerCurrentDate();
                    String Indexvalue = userObj.getFull_index();
                    // The local row is updated only when the server gave a last password change
                    // time.
                    if (!TextUtils.isEmpty(lastUpdate)) {
                        userRepository.UpdatePasswordLastUpdateDate(AccountLock, LockedDateTime,
                                lastUpdate, PreferenceUtils.getUserName(DatabaseUpgradeActivity.this));
                    }
                    if (!TextUtils.isEmpty(Indexvalue)) {
                        PreferenceUtils.setFullIndexValue(DatabaseUpgradeActivity.this, users.get(0).getFull_index());
                    }
                    getCompanyDetails();
                } else {
                    errorOccured();
                }
            }

            @Override
            public void getCheckUserAuthenticationFailureCB(String error) {
                errorOccured();
            }
        });
        userRepository.getAccountDetailsInfo();
    }

    /**
     * Looks the company up by the stored company name, saves its code, name and payroll flag in
     * preferences and inserts the record into the local company table. The user step runs after
     * the callback whatever happened here; an empty response, a failed insert or an exception only
     * show a toast or print a trace.
     */
    public void getCompanyDetails() {
        final CompanyRepository companyRepository = new CompanyRepository(this);
        companyRepository.setListner(new CompanyRepository.CompanyAPICallBackListner() {
            @Override
            public void getCompanyAPIDetailsSuccssCB(List<Company> companyDetails) {
                try {
                    if (companyDetails != null && companyDetails.size() > 0) {
                        String companyCode = companyDetails.get(0).getCompany_Code();
                        String companyName = companyDetails.get(0).getCompany_Name();
                        PreferenceUtils.setCompanyCode(DatabaseUpgradeActivity.this, companyCode);
                        PreferenceUtils.setCompanyName(DatabaseUpgradeActivity.this, companyName);
                        // This overwrites the payroll flag that DownloadConfigSettings stored from
                        // the config settings.
                        PreferenceUtils.setIsPayrollIntegerated(DatabaseUpgradeActivity.this, companyDetails.get(0).getPayroll_Integrated());
                        long rowId = companyRepository.Insert(companyDetails.get(0));
                        // A row id above 0 means the insert worked; 0 or less shows the error
                        // toast and hides the dialog.
                        if (rowId > 0) {
                            Toast.makeText(DatabaseUpgradeActivity.this, "Saved Company Details.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DatabaseUpgradeActivity.this, "Error: While inserting the company details.", Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                        }

                    } else {
                        Toast.makeText(DatabaseUpgradeActivity.this, "Please Enter Valid Company Name", Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkUserDetails();
            }

            @Override
            public void getComapnayAPIDetailsFailureCB(String error) {
                    errorOccured();
            }
        });
        companyRepository.getCompanyDetailsFromAPI(PreferenceUtils.getCompanyName(this));
    }

    /**
     * Downloads the user record, replaces the local user row with the first user returned, saves
     * the user id and checks for logins on other devices. users.get(0) needs a non-empty list. A
     * failure ends the run through errorOccured.
     */
    private void checkUserDetails() {
        final UserRepository userRepository = new UserRepository(this);
        userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {
            @Override
            public void getCheckUserAuthenticationSuccessCB(List<User> users) {
                userRepository.Delete();
                userRepository.InsertUserDetails(users.get(0));
                PreferenceUtils.setUserId(DatabaseUpgradeActivity.this, users.get(0).getUserId());
                checkMultiDeviceLogin(users);
            }

            @Override
            public void getCheckUserAuthenticationFailureCB(String error) {
                errorOccured();
            }
        });
        userRepository.CheckUserDetailsV2();
    }

    /**
     * Asks the server whether this user may log in on this device. Status 1 writes the user row
     * again, stores the returned count as the login session id and continues to the digital
     * assets. Status -1 shows the server's message with OK and Cancel; any other status or a
     * failure ends the run through errorOccured.
     */
    private void checkMultiDeviceLogin(final List<User> users) {
        final UserRepository userRepository = new UserRepository(this);
        userRepository.setCheckLoginServices(new UserRepository.CheckMultiDeviceLogin() {
            @Override
            public void getCheckMultiDeviceLoginSuccessCB(APIResponse apiResponse) {
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    userRepository.Delete();
                    userRepository.InsertUserDetails(users.get(0));
                    PreferenceUtils.setLoginSessionId(DatabaseUpgradeActivity.this, apiResponse.getCount());
                    downloadDigitalAssetsHeader();
                } else if (apiResponse != null && apiResponse.getStatus() == -1) {
                    hideProgressDialog();
                    new MessageDialog(DatabaseUpgradeActivity.this).showAlertDialog(DatabaseUpgradeActivity.this, apiResponse.getMessage(), "Alert", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK clears the other sessions only with network; offline, OK starts
                            // no step.
                            if (NetworkUtils.isNetworkAvailable(DatabaseUpgradeActivity.this)) {
                                showProgressDialog("Loading ...");
                                clearAllPreviousSession(users);
                            }
                        }

                    }, null, "Ok", "Cancel");
                } else {
                    Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_SHORT).show();
                    errorOccured();
                }
            }

            @Override
            public void CheckMultiDeviceLoginFailureCB(String error) {
                Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_SHORT).show();
                errorOccured();
            }
        });
        userRepository.checkMultiDeviceLogin(users.get(0).getUserCode());
    }

    /**
     * Clears the user's sessions on other devices; status 1 runs checkMultiDeviceLogin again with
     * the same users, so a second -1 shows the alert again. Any other status or a failure ends the
     * run through errorOccured.
     */
    private void clearAllPreviousSession(final List<User> users) {
        UserRepository userRepository = new UserRepository(this);
        userRepository.setCheckLoginServices(new UserRepository.CheckMultiDeviceLogin() {
            @Override
            public void getCheckMultiDeviceLoginSuccessCB(APIResponse apiResponse) {
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    checkMultiDeviceLogin(users);
                } else {
                    Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_SHORT).show();
                    errorOccured();
                }
            }

            @Override
            public void CheckMultiDeviceLoginFailureCB(String error) {
                Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_SHORT).show();
                errorOccured();
            }
        });
        userRepository.clearAllSessions(users.get(0).getUserCode());
    }

    /**
     * Downloads the digital asset headers for company, user and region and stores a non-empty
     * result, then continues to the asset details. A failure hides the dialog and ends the run
     * through errorOccured.
     */
    private void downloadDigitalAssetsHeader() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    digitalAssetRepository.DAHeaderBulkInsert(digitalAssetsList);
                }
                Log.d("parm DIGITAL_HEADER", "DownloadSuccessfully");
                downloadDigitalAssetsDetails();
            }

            @Override
            public void getDigitalAssetDataFailureCB(String errorMsg) {
                hideProgressDialog();
                errorOccured();
            }
        });
        digitalAssetRepository.getDigitalAssetHeaderService(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this), "", 0, 1);
    }

    /**
     * Downloads the digital asset tag details with the same arguments as the header request and
     * stores a non-empty result, then continues to the marketing stories. A failure ends the run
     * through errorOccured.
     */
    private void downloadDigitalAssetsDetails() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    digitalAssetRepository.DATagDetailsBulkInsert(digitalAssetsList);
                }
                downLoadMCStories();
            }

            @Override
            public void getDigitalAssetDataFailureCB(String errorMsg) {
                hideProgressDialog();
                errorOccured();
            }
        });
        digitalAssetRepository.getDigitalAssetDetailListService(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this), "", 0, 1);
    }

    /**
     * Downloads the marketing stories and, when there are any, replaces the local story details
     * and headers and adds the stories to the display order list. An empty list changes nothing
     * and still continues to the asset products. A failure ends the run through errorOccured.
     */
    private void downLoadMCStories() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetStory(new DigitalAssetRepository.GetStory() {
            @Override
            public void GetStorySuccess(List<Story> storyList) {
                if (storyList != null && storyList.size() > 0) {
                    digitalAssetRepository.deleteMCStoryDetails();
                    digitalAssetRepository.insertMCStoryHeader(storyList, true);
                    List<DigitalAssets> digitalAssetsList = digitalAssetRepository.getDAShowListOrderWise();
                    if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                        // With a display list already stored, each story not yet in it is appended
                        // after the current highest order, read again before each insert. Example:
                        // highest order 5 and two new stories give orders 6 and 7.
                        for (Story story : storyList) {
                            if (digitalAssetRepository.checkStoryExits(story.getStory_Id()) == 0) {
                                int maxdisplayOrder = digitalAssetRepository.getMaxValueDisplayOrder();
                                DigitalAssets digitalAssets = new DigitalAssets();
                                digitalAssets.setDisplay_Order(maxdisplayOrder + 1);
                                digitalAssets.setStory(story);
                                digitalAssetRepository.insertDAShowListOrder(digitalAssets);
                            }
                        }
                    } else {
                        // With no display list stored, stories are numbered from 1 in the order
                        // received. Example: three stories get orders 1, 2 and 3.
                        int displayOrder = 1;
                        for (Story story : storyList) {
                            DigitalAssets digitalAssets = new DigitalAssets();
                            digitalAssets.setStory(story);
                            digitalAssets.setDisplay_Order(displayOrder);
                            digitalAssetRepository.insertDAShowListOrder(digitalAssets);
                            displayOrder++;
                        }
                    }
                }
                downLoadAssetProducts();
            }

            @Override
            public void GetStoryFailure(String error) {
                errorOccured();
            }
        });
        digitalAssetRepository.getMCStoriesList();
    }

    /**
     * Downloads the asset-to-product mapping for the company, stores a non-empty result and
     * continues to module access. A failure hides the dialog and ends the run through
     * errorOccured.
     */
    private void downLoadAssetProducts() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    digitalAssetRepository.DAAssetMappingProductsBulkInsert(digitalAssetsList);
                }
                downloadModuleAccess();
            }

            @Override
            public void getDigitalAssetDataFailureCB(String errorMsg) {
                hideProgressDialog();
                errorOccured();
            }
        });
        digitalAssetRepository.getAssetProductsList(PreferenceUtils.getCompanyCode(this));
    }

    /**
     * Downloads module access for the company and region, stores a non-empty result in the config
     * settings table, runs the expense flag update on local DCRs and starts the downloadV92Data
     * steps. A failure hides the dialog and ends the run through errorOccured.
     */
    private void downloadModuleAccess() {
        final DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(this);
        dcrChemistsVisitRepository.setGetModuleAccessCB(new DCRChemistsVisitRepository.GetModuleAccessCB() {
            @Override
            public void getModuleAccessSuccessCB(List<ModuleAccess> moduleAccessList) {
                if (moduleAccessList != null && moduleAccessList.size() > 0) {
                    ConfigSettingsRepository configSettingsRepository = new ConfigSettingsRepository(DatabaseUpgradeActivity.this);
                    configSettingsRepository.ConfigSettingsModuleAccessBulkInsert(moduleAccessList);
                }
                // The expense flag update runs on local data before downloadV92Data starts the
                // next round of privilege, config and doctor-product downloads.
                dcrExpenesMigrationwithFlag();
                downloadV92Data();
            }

            @Override
            public void getModuleAccessFailureCB(String errorMsg) {
                hideProgressDialog();
                errorOccured();
            }
        });
        dcrChemistsVisitRepository.getModuleWiseAccessFromAPI(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getRegionCode(this));
    }

    /**
     * Reads the DCR master headers and, when there are any, passes them to DCRExpenseUpdateFlag;
     * an empty or null list skips the update.
     */
    private void dcrExpenesMigrationwithFlag() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        List<DCRHeader> dcrHeaderList = dcrHeaderRepository.getDCRMater();
        if (dcrHeaderList != null && dcrHeaderList.size() > 0) {
            dcrHeaderRepository.DCRExpenseUpdateFlag(dcrHeaderList);
        }
    }

    /**
     * Same asset mapping download as downLoadAssetProducts, also continuing to module access; it
     * is the asset step of the config, privilege, asset and module access chain.
     */
    private void downLoadAssetProductsMapping() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    digitalAssetRepository.DAAssetMappingProductsBulkInsert(digitalAssetsList);
                }
                downloadModuleAccess();
            }

            @Override
            public void getDigitalAssetDataFailureCB(String errorMsg) {
                hideProgressDialog();
                errorOccured();
            }
        });
        digitalAssetRepository.getAssetProductsList(PreferenceUtils.getCompanyCode(this));
    }


    /**
     * Shows the upgrade dialog, downloads and stores privileges, clears the doctor visit tracker
     * when HOURLY_REPORT_ENABLED is No, then downloads config settings before completing. A
     * failure or an exception ends the run through errorOccured.
     */
    private void DownloadPrivilegesForV96(final Context context) {

        try {
            showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
            final PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
            privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
                @Override
                public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                    if (privilegeList != null && privilegeList.size() > 0) {
                        privilegeRepository.PrivilegeBulkInsert(privilegeList);
                    }
                    PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
                    String hourlyReportEnabled = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name());
                    if ("No".equalsIgnoreCase(hourlyReportEnabled)) {
                        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(context);
                        dcrDoctorVisitRepository.DeleteDoctorVisitTracker();
                    }
                    DownloadConfigSettingsForUpdateForV90();
                }

                @Override
                public void getUserPrivilegesFailureCB(String errorMessage) {
                    errorOccured();
                    LOG_TRACER.e(errorMessage);
                }
            });
            privilegeRepository.GetUserPrivilegesFromAPI(mCompanyCode, mUserCode, mRegionCode);

        } catch (Exception e) {
            errorOccured();
            LOG_TRACER.e(e);
        }
    }

    /**
     * Downloads and stores config settings, then completes; an empty list still completes. A
     * failure or an exception ends the run through errorOccured.
     */
    private void DownloadConfigSettingsForUpdateForV90() {

        try {
            final ConfigSettingsRepository configSettingsRepository = new ConfigSettingsRepository(this);
            configSettingsRepository.SetConfigSettingsCB(new ConfigSettingsRepository.GetConfigSettingsCB() {
                @Override
                public void GetConfigSettingSuccessCB(List<ConfigSettings> configSettingsList) {
                    if (configSettingsList != null && configSettingsList.size() > 0) {
                        configSettingsRepository.ConfigSettingsBulkInsert(configSettingsList);
                    }
                    successfullyCompleted();
                }

                @Override
                public void GetConfigSettingsFailureCB(String errorMsg) {
                    errorOccured();
                    LOG_TRACER.e(errorMsg);
                }
            });
            configSettingsRepository.GetConfigSettingsFromAPI(mCompanyCode);
        } catch (Exception e) {
            errorOccured();
            LOG_TRACER.e(e);
        }
    }

    /**
     * Downloads and stores config settings, then continues to module access and the user's region.
     * An empty list still continues. A failure or an exception ends the run through errorOccured.
     */
    private void downloadConfigSettingsForUpdateForV97() {
        try {
            final ConfigSettingsRepository configSettingsRepository = new ConfigSettingsRepository(this);
            configSettingsRepository.SetConfigSettingsCB(new ConfigSettingsRepository.GetConfigSettingsCB() {
                @Override
                public void GetConfigSettingSuccessCB(List<ConfigSettings> configSettingsList) {
                    if (configSettingsList != null && configSettingsList.size() > 0)
                        configSettingsRepository.ConfigSettingsBulkInsert(configSettingsList);
                    downloadModuleWiseAccess();
                }

                @Override
                public void GetConfigSettingsFailureCB(String errorMsg) {
                    errorOccured();
                    LOG_TRACER.e(errorMsg);
                }
            });
            configSettingsRepository.GetConfigSettingsFromAPI(mCompanyCode);
        } catch (Exception e) {

            errorOccured();
            LOG_TRACER.e(e);
        }
    }

    /**
     * Downloads module access for the company and region and stores a non-empty result in the
     * config settings table, then continues to userDetailsV96. A failure ends the run through
     * errorOccured.
     */
    private void downloadModuleWiseAccess() {
        final DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(this);
        dcrChemistsVisitRepository.setGetModuleAccessCB(new DCRChemistsVisitRepository.GetModuleAccessCB() {
            @Override
            public void getModuleAccessSuccessCB(List<ModuleAccess> moduleAccessList) {
                if (moduleAccessList != null && moduleAccessList.size() > 0) {
                    ConfigSettingsRepository configSettingsRepository = new ConfigSettingsRepository(DatabaseUpgradeActivity.this);
                    configSettingsRepository.ConfigSettingsModuleAccessBulkInsert(moduleAccessList);

                }
                userDetailsV96();
            }

            @Override
            public void getModuleAccessFailureCB(String errorMsg) {
                errorOccured();
                LOG_TRACER.e(errorMsg);
            }
        });
        dcrChemistsVisitRepository.getModuleWiseAccessFromAPI(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getRegionCode(this));
    }


    /**
     * Downloads and stores config settings, then privileges; an empty list still continues. A
     * failure or an exception ends the run through errorOccured.
     */
    private void DownloadConfigSettingsForUpdate() {

        try {
            final ConfigSettingsRepository configSettingsRepository = new ConfigSettingsRepository(this);
            configSettingsRepository.SetConfigSettingsCB(new ConfigSettingsRepository.GetConfigSettingsCB() {
                @Override
                public void GetConfigSettingSuccessCB(List<ConfigSettings> configSettingsList) {
                    if (configSettingsList != null && configSettingsList.size() > 0) {
                        configSettingsRepository.ConfigSettingsBulkInsert(configSettingsList);
                    }
                    DownloadPrivilegesForUpdate();
                }

                @Override
                public void GetConfigSettingsFailureCB(String errorMsg) {
                    errorOccured();
                    LOG_TRACER.e(errorMsg);
                }
            });
            configSettingsRepository.GetConfigSettingsFromAPI(mCompanyCode);
        } catch (Exception e) {
            errorOccured();
            LOG_TRACER.e(e);
        }
    }

    /**
     * Downloads and stores privileges, then continues to the asset mapping and module access. A
     * failure or an exception ends the run through errorOccured.
     */
    private void DownloadPrivilegesForUpdate() {
        try {
            final PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
            privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
                @Override
                public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                    if (privilegeList != null && privilegeList.size() > 0) {
                        privilegeRepository.PrivilegeBulkInsert(privilegeList);
                    }
                    downLoadAssetProductsMapping();
                }

                @Override
                public void getUserPrivilegesFailureCB(String errorMessage) {
                    errorOccured();
                    LOG_TRACER.e(errorMessage);
                }
            });
            privilegeRepository.GetUserPrivilegesFromAPI(mCompanyCode, mUserCode, mRegionCode);

        } catch (Exception e) {
            errorOccured();
            LOG_TRACER.e(e);
        }
    }

    /**
     * First step of downloadV92Data: downloads and stores privileges, clears the doctor visit
     * tracker when HOURLY_REPORT_ENABLED is No, then downloads config settings. A failure or an
     * exception ends the run through errorOccured.
     */
    private void DownloadPrivilegesValues() {
        try {
            final PrivilegeRepository privilegeRepository = new PrivilegeRepository(this);
            privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
                @Override
                public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                    if (privilegeList != null && privilegeList.size() > 0) {
                        privilegeRepository.PrivilegeBulkInsert(privilegeList);
                    }

                    PrivilegeUtil privilegeUtil = new PrivilegeUtil(DatabaseUpgradeActivity.this);
                    String hourlyReportEnabled = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name());
                    if ("No".equalsIgnoreCase(hourlyReportEnabled)) {
                        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(DatabaseUpgradeActivity.this);
                        dcrDoctorVisitRepository.DeleteDoctorVisitTracker();
                    }
                    DownloadConfigSettingData();
                }

                @Override
                public void getUserPrivilegesFailureCB(String errorMessage) {
                    errorOccured();
                    LOG_TRACER.e(errorMessage);
                }
            });
            privilegeRepository.GetUserPrivilegesFromAPI(mCompanyCode,
                    mUserCode, mRegionCode);


        } catch (Exception e) {
            errorOccured();
            LOG_TRACER.e(e);
        }
    }

    /**
     * Shows the upgrade dialog, downloads and stores config settings, then continues to the
     * doctor-product mapping; an empty list still continues. A failure or an exception ends the
     * run through errorOccured.
     */
    private void DownloadConfigSettingData() {

        try {
            showProgressDialog(getString(R.string.please_wait_while_upgrading_your_databases));
            final ConfigSettingsRepository configSettingsRepository = new ConfigSettingsRepository(this);
            configSettingsRepository.SetConfigSettingsCB(new ConfigSettingsRepository.GetConfigSettingsCB() {
                @Override
                public void GetConfigSettingSuccessCB(List<ConfigSettings> configSettingsList) {
                    if (configSettingsList != null && configSettingsList.size() > 0) {
                        configSettingsRepository.ConfigSettingsBulkInsert(configSettingsList);
                    }
                    DownloadDoctorProductMapping();
                }

                @Override
                public void GetConfigSettingsFailureCB(String errorMsg) {
                    errorOccured();
                    LOG_TRACER.e(errorMsg);

                }
            });
            configSettingsRepository.GetConfigSettingsFromAPI(mCompanyCode);
        } catch (Exception e) {
            errorOccured();
            LOG_TRACER.e(e);
        }
    }

    /**
     * Ends the upgrade on failure: hides the dialog, stores false in the V3208 flag that
     * allowUserToAccess sets to true, and stops the whole process with System.exit(0), so nothing
     * after this call in the caller runs.
     */
    private void errorOccured() {
        hideProgressDialog();
        PreferenceUtils.setIsAppUpgradedV3208(this, false);
        System.exit(0);
    }

    /**
     * Last step of most chains: YES in NEED_TO_CHECK_IMEI_NUMBER, in any case, reads the device id
     * through the permission check before the version report; any other value reports the version
     * with the not-available id set in onResume.
     */
    private void successfullyCompleted() {
        needToCheckIMEINumber = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.NEED_TO_CHECK_IMEI_NUMBER.name());
        if (needToCheckIMEINumber.equalsIgnoreCase("YES"))
            checkPhoneReadState();
        else
            sendUpdatedVersionToServer();
    }

    /**
     * Marks the upgrade as done by setting the V3208 flag and the updated flag, then opens the
     * dashboard.
     */
    private void allowUserToAccess() {
        PreferenceUtils.setIsAppUpgradedV3208(this, true);
        PreferenceUtils.setIsUpdated(this, true);
        hideProgressDialog();
        Intent intent = new Intent(this, DashboardActivity.class);
        // The three flags start the dashboard as the root of a new task and clear this activity
        // and any below it, so back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the stored credentials with device and version details to the login check. Any
     * response, even one with a status other than 1, opens the dashboard; a failure ends the run
     * through errorOccured.
     */
    private void sendUpdatedVersionToServer() {
        final UserRepository userRepository = new UserRepository(this);
        userRepository.setLoginCredential(new UserRepository.CheckLoginCredential() {
            @Override
            public void getCheckLoginCredentialSuccess(APIResponse apiResponse) {
                // Only status 1 with at least one user refreshes the user id, email, employee
                // number and manager name in preferences.
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<User> results = apiResponse.getResult();
                    if (results != null && results.size()>0) {
                        PreferenceUtils.setUserId(DatabaseUpgradeActivity.this, results.get(0).getUserId());
                        PreferenceUtils.setUserEmailId(DatabaseUpgradeActivity.this, results.get(0).getEmail_Id());
                        PreferenceUtils.setEmployeeNumber(DatabaseUpgradeActivity.this, results.get(0).getEmployee_Number());
                        PreferenceUtils.setManagerName(DatabaseUpgradeActivity.this, results.get(0).getManager_Name());
                    }
                }
                allowUserToAccess();
            }

            @Override
            public void getCheckLoginCredentialFailure(String error) {
                errorOccured();
            }


        });
        UserAuthentication userAuthentication = new UserAuthentication();
        userAuthentication.CompanyCode = PreferenceUtils.getCompanyCode(this);
        userAuthentication.UserName = PreferenceUtils.getUserName(this);
        userAuthentication.Password = PreferenceUtils.getUserPassword(this);
        // Device type A, version code and name from resources, and SDK level, model, manufacturer
        // and release string from android.os.Build.
        userAuthentication.DeviceType = "A";
        userAuthentication.VersionCode = getString(R.string.versionCode);
        userAuthentication.VersionName = getString(R.string.versionName);
        userAuthentication.DeviceOSVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        userAuthentication.Device_Model = String.valueOf(android.os.Build.MODEL);
        userAuthentication.Device_Name = String.valueOf(android.os.Build.MANUFACTURER);
        userAuthentication.Device_Release_Version = String.valueOf(android.os.Build.VERSION.RELEASE);
        // Ref_Number is the id read by getDeviceImei, or the not-available string set in onResume.
        userAuthentication.Ref_Number = deviceid;
        userRepository.CheckLoginAuthenticationCredential(userAuthentication);
    }

    /**
     * Asks how many pages of customer geo-location data exist for the user's own region, sent as
     * the region code with a trailing comma, and requests each page. A failure only hides the
     * progress dialog.
     */
    private void DownloadCustomerGeoFencingPageCount() {
        final DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(this);
        doctorAddressLocationRepository.setCustomerDetailsPageCountCB(new DoctorAddressLocationRepository.CustomerDetailsPageCountCB() {
            @Override
            public void customerDetailsPageCountSuccessCB(List<PageCountModel> pageCountModelList) {
                // Each page model adds requests for pages 1 to No_Of_Pages. For example, 3 pages
                // request 1, 2 and 3. The page requests run on their own and are not waited for;
                // completion is reported by the full resync that runs alongside.
                for (PageCountModel pageCountModel : pageCountModelList) {
                    for (int i = 1; i <= pageCountModel.getNo_Of_Pages(); i++) {
                        insertGeoFencingDoctorDetails(i);
                    }
                }
            }

            @Override
            public void customerDetailsPageCountFailureCB(String error) {
                hideProgressDialog();
            }
        });
        doctorAddressLocationRepository.getGeoFencingCustomerDetailsPageCount(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getRegionCode(this) + ",");
    }

    /**
     * Requests one page of customer geo-location data for the user's region and stores what comes
     * back. A failure for a page is ignored, so the other pages still load.
     */
    private void insertGeoFencingDoctorDetails(int pageNo) {
        DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(this);
        doctorAddressLocationRepository.setCustomerLatLongDetailsCB(new DoctorAddressLocationRepository.CustomerLatLongDetailsCB() {
            @Override
            public void customerLatLongDetailsSuccessCB(List<DoctorLocationAddressModel> customerAddressModelList) {
                doctorAddressLocationRepository.addCustomerAddressDetails(customerAddressModelList);
            }

            @Override
            public void customerLatLongDetailsFailureCB(String error) {
            }
        });
        doctorAddressLocationRepository.getLatLongLocationData(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getRegionCode(this) + ",", pageNo);
    }

    /**
     * From API 23 on, READ_PHONE_STATE is a runtime permission: if already granted the id is read
     * at once, otherwise the prompt is shown and onRequestPermissionsResult carries on. Below API
     * 23 the install-time grant applies and the id is read directly.
     */
    private void checkPhoneReadState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                getDeviceImei();
            } else {
                // Request code 9999 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 9999);
            }
        } else {
            getDeviceImei();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 9999) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                getDeviceImei();
            else {
                // A denial still reports the version; deviceid keeps the not-available value set
                // in onResume unless it is empty.
                if (TextUtils.isEmpty(deviceid))
                    deviceid = getResources().getString(R.string.not_available);
                sendUpdatedVersionToServer();
            }
        }
    }

    /**
     * Reads the device id through TelephonyManager and reports the version with it. Callers reach
     * it after a granted check or below API 23.
     */
    private void getDeviceImei() {
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without the permission the method returns before reading the id or reporting the
        // version.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getDeviceId can return null when no id is available; null or empty falls back to the
        // not-available string.
        deviceid = mTelephonyManager.getDeviceId();
        if (TextUtils.isEmpty(deviceid))
            deviceid = getResources().getString(R.string.not_available);
        sendUpdatedVersionToServer();
    }

    /**
     * Back does nothing, so the user cannot leave in the middle of a chain; this screen is left
     * through the dashboard launch, the settings button or errorOccured.
     */
    @Override
    public void onBackPressed() {
    }
}
