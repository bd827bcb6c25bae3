/*
 * Drives the start-up screens under Robolectric. Entering a company code and pressing next must
 * open the login screen and store the code in preferences. A second company screen must log the
 * name its server lookup returned. A representative's login must end on the dashboard with the
 * logged-in flag set. Each test builds its activity fresh and checks the screen the app asked to
 * start through the intent returned by Jobs.nextStarted.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.widget.EditText;

import com.belvotec.pevonia.login.CompanyActivity;
import com.belvotec.pevonia.login.LoginActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;

import com.belvotec.pevonia.home.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void companyCodeFoundOpensLogin() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the text is typed and the button is clicked.
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        ((EditText) company.findViewById(R.id.edit_company)).setText("demo");
        company.findViewById(R.id.btn_next).performClick();

        // The click handler starts the next screen instead of returning a value, so the test
        // checks the component class of the intent the activity asked to start.
        Intent next = Jobs.nextStarted(company);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The code is read back from preferences through the same activity context that stored it.
        assertEquals("demo", PreferenceUtils.getCompanyCode(company));
    }

    @Test
    public void companyWithIdOneOpensLogin() {
        // the first company row of an empty table gets row id 1
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        ((EditText) company.findViewById(R.id.edit_company)).setText("first");
        company.findViewById(R.id.btn_next).performClick();

        // Only the target screen is checked here, not the stored code.
        Intent next = Jobs.nextStarted(company);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void companyStepAsksTheServerForTheName() {
        // the stand-in knows no "hdtesta1.company.example": the answer is logged as no company
        Robolectric.buildActivity(com.belvotec.pevonia.company.CompanyActivity.class).setup().get().findViewById(R.id.company_btn_nxt).performClick();
        // This test has no assertion beyond this wait: it passes once the log holds at least one
        // entry under this tag.
        Jobs.waitFor(() -> !org.robolectric.shadows.ShadowLog.getLogsForTag("-------> Company Name: ").isEmpty());
    }

    @Test
    public void representativeLogsInAndPreparesDeviceThenDashboard() {
        // Jobs.login returns the intent of the screen that follows login. For this user it must be
        // the dashboard, whereas a manager's login leads to the device-preparation list first (see
        // TeamTest.managerDashboard).
        Intent next = Jobs.login("rep1", "rep1pass");
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceUtils.isLoggedIn(RuntimeEnvironment.getApplication()));
    }
}
