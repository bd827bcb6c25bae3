/*
 * Takes a company subdomain typed by the user, builds a host name from it, and asks
 * CompanyRepository to fetch that company's details. The repository reports back through a
 * listener. On a non-empty result, the first company's code is stored in preferences, the company
 * is inserted locally, and the login-package CompanyActivity is started whatever the insert
 * returns. The fragment must be hosted by this package's CompanyActivity, because onCreate casts
 * the host to that type. Failures and empty results are only logged.
 */
package com.belvotec.pevonia.company;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.CompanyAPICallBack;
import com.belvotec.pevonia.db.CompanyRepository;
import com.belvotec.pevonia.models.Company;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

import retrofit.Retrofit;

public class CompanyFragment extends Fragment {

    private Button btnNext;
    private CompanyActivity companyActivity;
    private EditText company_urlEditText;
    private Retrofit retrofit;
    private ProgressDialog progress;
    private CompanyAPICallBack companyAPICallBack;
    private TextView domainNameTextView;
    private View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("HiDoctor","Frage-First");
        super.onCreate(savedInstanceState);

        // Throws ClassCastException if any other activity hosts the fragment; this reference is
        // later the Context for the repository, the preferences and both intents.
        companyActivity=(CompanyActivity)getActivity();
        Log.d("HiDoctor","Frage-Second");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company, container, false);
        company_urlEditText = (EditText) view.findViewById(R.id.company_urlEditText);
         // Prefills the field with a fixed value, so pressing Next right away submits it.
         company_urlEditText.setText("hdtesta1");
        Log.d("HiDoctor","Btn Click");
        btnNext = (Button) view.findViewById(R.id.company_btn_nxt);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty input starts a lookup; input of just spaces still counts as
                // non-empty and is sent.
                if(company_urlEditText.getText().toString().length() > 0){

                    // For input "acme", url becomes "acme.company.example".
                    String url = company_urlEditText.getText().toString().concat(".company.example");

                    // A new repository is made on every click; it is final so the anonymous
                    // listener can call Insert on the same instance.
                    final CompanyRepository companyRepository = new CompanyRepository(companyActivity);
                    companyRepository.setListner(new CompanyRepository.CompanyAPICallBackListner() {
                        @Override
                        public void getCompanyAPIDetailsSuccssCB(List<Company> companies) {
                            // Only the first company in the list is used; a null or empty list
                            // goes to the else branch and is only logged.
                            if (companies != null && companies.size() > 0) {
                                String  cn = companies.get(0).getCompany_Name();

                                String s = companies.get(0).getCompany_Code();
                                Log.d("Hidoctor",s);

                                PreferenceUtils.setCompanyCode(companyActivity,s);

                                long id = companyRepository.Insert(companies.get(0));

                                // A positive row id counts as a successful insert; both branches
                                // start the same login activity and differ only in the toast.
                                if(id > 0){

                                    Toast.makeText(getActivity(), "Saved Company Details." , Toast.LENGTH_LONG).show();

                                    Intent mIntent = new Intent(companyActivity, com.belvotec.pevonia.login.CompanyActivity
                                                                                    .class);
                                    startActivity(mIntent);
                                }else{

                                    Toast.makeText(getActivity(), "Error: While inserting the company details." , Toast.LENGTH_LONG).show();
                                    Intent mIntent = new Intent(companyActivity,com.belvotec.pevonia.login.CompanyActivity.class);
                                    startActivity(mIntent);
                                }

                                Log.d("-------> Company Name: ",cn);
                            }else {
                                Log.d("-------> Company Name: ","Company Does not exist");
                            }
                        }

                        @Override
                        public void getComapnayAPIDetailsFailureCB(String error) {
                            // The error is only logged; the user gets no message and stays on this
                            // screen.
                            Log.d("HiDoctor",error);

                        }
                    });
                    // The listener is registered before this call so the response reaches the
                    // callbacks above.
                    companyRepository.getCompanyDetailsFromAPI(url);

                }else{
                    Log.d("HiDoctor","Empty");
                }

            }
        });
        return view;

    }


}
