/*
 * Home screen fragment that inflates fragment_home and wires its one button. In onCreate it reads
 * its host and casts it to HomeActivity, so it can only be attached to that activity. A tap builds
 * a CompanyRepository on that activity and writes two debug log lines.
 */
package com.belvotec.pevonia.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootFragment;
import com.belvotec.pevonia.db.CompanyRepository;
import com.belvotec.pevonia.models.Company;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class HomeFragment extends RootFragment {

    private HomeActivity mActivity;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;

    private Button button;
    private Retrofit retrofit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This throws ClassCastException if any other activity hosts the fragment. onCreate runs
        // after the fragment is attached, so getActivity is already set here.
        mActivity = (HomeActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        button = (Button) view.findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new repository is created against the host activity on every tap, and the
                // fragment keeps no reference to it.
                CompanyRepository company = new CompanyRepository(mActivity);
                Log.d("hidoctor","TouchCall");
                Log.d("hidoctor","Complete Call");
            }
        });

        return view;
    }

    /**
     * Builds a Retrofit client with Gson conversion for the given base URL and stores it in the
     * retrofit field, replacing any client stored there before.
     */
    private void initializeRetrofitBuilder(String baseurl){
        retrofit = new Retrofit.Builder()
                .baseUrl(baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    public void ViewCompanyDetails(Company company){

    }

}
