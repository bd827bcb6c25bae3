/*
 * Lets the user enter a company name, checks it on the device, looks it up through
 * CompanyRepository and, on a match, stores the company's details before opening LoginActivity.
 * The Next button runs the chain: empty check, network check, pattern check, then an asynchronous
 * lookup whose listener receives the result. A progress dialog is shown before the lookup and
 * hidden on each callback path and again in onResume. A user who is already logged in goes
 * straight to DashboardActivity.
 */
package com.belvotec.pevonia.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.Alarm;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootFragment;
import com.belvotec.pevonia.db.CompanyRepository;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.Company;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;
import java.util.regex.Pattern;

public class CompanyFragment extends RootFragment {
    /**
     * Accepts 1 to 250 characters from the bracketed set, and matches() tests the whole string, so
     * "acme_corp" passes while "acme corp" fails on the space and an empty or 251-character name
     * fails on length.
     */
    private static final Pattern COMPANYNAME_PATTERN =
            Pattern.compile("[a-zA-Z0-9-._]{1,250}");

    EditText companyURLEditText;
    private Button buttonNext;
    /**
     * Set in onCreate by casting the host, so this fragment must live inside CompanyActivity; it
     * serves as the Context for preferences, the repository and intents.
     */
    private CompanyActivity companyActivity;
    ProgressDialog progressDialog;
    TextView txtHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        companyActivity = (CompanyActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a progress dialog that may still be showing when this screen returns to the
        // foreground.
        hideProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A stored login skips company entry: the dashboard is started and the host activity
        // finished.
        if (PreferenceUtils.isLoggedIn(companyActivity)) {
            startActivity(new Intent(companyActivity, DashboardActivity.class));
            companyActivity.finish();
        }
        View view = inflater.inflate(R.layout.fragment_login, container);
        companyURLEditText = (EditText) view.findViewById(R.id.edit_company);
        txtHelp = (TextView) view.findViewById(R.id.txt_help);
        txtHelp.setPaintFlags(txtHelp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // When the host's intent carries COMPANY_CHANGE_URL, the field is prefilled with that
        // value.
        if (getActivity().getIntent().getStringExtra("COMPANY_CHANGE_URL") != null) {
            companyURLEditText.setText(getActivity().getIntent().getStringExtra("COMPANY_CHANGE_URL"));
        }

        txtHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://help.example/loginhelp.html"));
                startActivity(intent);
            }
        });

        buttonNext = (Button) view.findViewById(R.id.btn_next);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("testing", "");
                // Leading and trailing spaces are trimmed before every check, so "  acme " is
                // checked and sent as "acme".
                String companyName = companyURLEditText.getText().toString().trim();


                // Checks run in the order empty, network, pattern; with no network, none of the
                // branches below runs and no message is shown.
                if (!companyName.isEmpty()) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        if (CheckCompanyName(companyName)) {
                            showProgressDialog("Loading ...");

                            // Results come back only through the listener registered here, which
                            // is set before the request is made at the end of this branch.
                            final CompanyRepository companyRepository = new CompanyRepository(companyActivity);
                            companyRepository.setListner(new CompanyRepository.CompanyAPICallBackListner() {
                                @Override
                                public void getCompanyAPIDetailsSuccssCB(List<Company> lstCompanyDetails) {
                                    // The response may arrive after the fragment has been
                                    // detached; it is then ignored entirely, dialog included.
                                    if (isAdded() ) {
                                        try {

                                            // Only the first company in the list is used; a null
                                            // or empty list is treated as an unknown name.
                                            if (lstCompanyDetails!=null &&lstCompanyDetails.size() > 0) {
                                                String companyCode = lstCompanyDetails.get(0).getCompany_Code();
                                                String companyName = lstCompanyDetails.get(0).getCompany_Name();
                                                lstCompanyDetails.get(0).getCompany_Id();
                                                // Preferences are written before the repository
                                                // insert, so they stay set even when the insert
                                                // fails.
                                                PreferenceUtils.setCompanyCode(companyActivity, companyCode);
                                                if (!TextUtils.isEmpty(lstCompanyDetails.get(0).getCompany_URL()))
                                                {
                                                    PreferenceUtils.setCompanyUrl(companyActivity, lstCompanyDetails.get(0).getCompany_URL());
                                                }
                                                PreferenceUtils.setCompanyName(companyActivity, companyName);
                                                PreferenceUtils.setIsPayrollIntegerated(companyActivity, lstCompanyDetails.get(0).getPayroll_Integrated());
                                                PreferenceUtils.setCompanyId(companyActivity, lstCompanyDetails.get(0).getCompany_Id());

                                                // Only a positive result counts as saved; zero or
                                                // less shows an error toast and keeps the user here.
                                                long result = companyRepository.Insert(lstCompanyDetails.get(0));
                                                if (result > 0) {
                                                    Toast.makeText(getActivity(), "Saved Company Details.",Toast.LENGTH_SHORT).show();
                                                    Intent intent = new Intent(companyActivity, LoginActivity.class);
                                                    intent.putExtra("COMPANY_URL",lstCompanyDetails.get(0).getCompany_URL());
                                                    // COMPANY_NAME carries the text the user typed,
                                                    // while the preference above holds the name returned
                                                    // by the lookup.
                                                    intent.putExtra("COMPANY_NAME",companyURLEditText.getText().toString().trim());
                                                    // cancel the alarm before opening the login screen
                                                    Alarm alarm = new Alarm();
                                                    alarm.cancelAlarm(getActivity()) ;
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(getActivity(), "Error: While inserting the company details.", Toast.LENGTH_SHORT).show();
                                                }
                                                // The dialog is dismissed whether or not the insert
                                                // succeeded.
                                                hideProgressDialog();
                                            } else {
                                                Toast.makeText(getActivity(), "Please Enter Valid Company Name", Toast.LENGTH_SHORT).show();
                                                hideProgressDialog();

                                            }
                                        } catch (Exception ex) {
                                            // Any exception while handling the response only hides
                                            // the dialog and prints the trace; the user sees no
                                            // message.
                                            hideProgressDialog();

                                            ex.printStackTrace();
                                        }

                                    }

                                }
                                @Override
                                public void getComapnayAPIDetailsFailureCB(String errorMsg) {
                                    // Failures are logged and the dialog hidden, with no message
                                    // shown to the user.
                                    Log.d("HiDoctor", errorMsg);
                                    hideProgressDialog();
                                }

                            });
                            Log.d("HiDoctor", companyName);
                            companyRepository.getCompanyDetailsFromAPI(companyName);
                        } else {
                            // A name with characters outside the pattern or longer than 250 is
                            // rejected before any request.
                            showMessagebox(getActivity(), "Please Enter Valid Company URL", null, true);

                            hideProgressDialog();
                        }
                    }


                } else {
                    showMessagebox(getActivity(), "Please Enter Valid Company URL", null, true);

                    hideProgressDialog();
                }

            }

            private boolean CheckCompanyName(String companyName) {
                return COMPANYNAME_PATTERN.matcher(companyName).matches();
            }
        });

        return view;
    }


}
