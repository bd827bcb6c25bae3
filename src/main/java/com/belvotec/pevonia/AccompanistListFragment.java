/*
 * Shows the accompanists passed in the fragment arguments as a vertical list, each row with a
 * colored initial badge and the name, and opens ViewTPEntryFragment for a tapped row. onCreateView
 * runs setup in a fixed order: first views and repository, then arguments and the current header,
 * then the RecyclerView with its adapter over the list. The adapter and view holder are inner
 * classes so they can reach the host activity and the navigation method. Tapping a row swaps the
 * new fragment in while keeping this list on the back stack.
 */
package com.belvotec.pevonia;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;

import java.util.List;
import java.util.Random;

public class AccompanistListFragment extends Fragment {

    EmptyRecyclerView mRecyclerView;
    ViewAccompanistsTPActivity mActivity;
    View mView;
    List<TPAccompanist> mTPAccompanistList;
    TPHeader mTPHeader;
    int tpId;
    TourPlannerRepository mTourPlannerRepository;
    LinearLayoutManager mLayoutManager;
    AccompanistListFragment.AccompanistRecyclerAdapter mAdapter;
    String date;
    TPParameterV61 mTPParameterV61;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be ViewAccompanistsTPActivity, or this cast throws ClassCastException; the
        // stored reference is later used for inflation, the repository, the action bar and
        // fragment transactions.
        mActivity = (ViewAccompanistsTPActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_accompanist_list, container, false);
        // Order matters: intializeViews builds the repository that getData reads, and getData
        // fills mTPAccompanistList before setUpRecyclerView hands it to the adapter.
        intializeViews();
        getData();
        setUpRecyclerView();
        return mView;
    }

    private void intializeViews() {
        mRecyclerView = mView.findViewById(R.id.accompanist_recycler_view);
        mTourPlannerRepository = new TourPlannerRepository(mActivity);
    }

    private void getData() {
        Bundle bundle = getArguments();
        // Without arguments the list stays null; the adapter then reports zero items instead of
        // failing.
        if (bundle != null) {
            mTPAccompanistList = (List<TPAccompanist>) getArguments().getSerializable("accompanistList");
            date = bundle.getString(getString(R.string.tp_date));
        }

        mTPHeader = mTourPlannerRepository.getCurrentTPObj(mActivity);
        tpId = mTPHeader.getTP_Entry_Id();
        mActivity.getSupportActionBar().setTitle(getString(R.string.accompanist_list));
    }

    private void setUpRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AccompanistListFragment.AccompanistRecyclerAdapter(mTPAccompanistList);
        mRecyclerView.setAdapter(mAdapter);
    }

    public class AccompanistRecyclerAdapter extends RecyclerView.Adapter<AccompanistListFragment.ViewHolder> {

        List<TPAccompanist> accompanistList;
        int red, green, blue;
        int color;

        public AccompanistRecyclerAdapter(List<TPAccompanist> mTPAccompanistList) {
            // Keeps the same list reference the fragment holds rather than a copy of it.
            accompanistList = mTPAccompanistList;
        }

        @Override
        public AccompanistListFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity)
                    .inflate(R.layout.selected_accompanist_list_item, parent, false);
            AccompanistListFragment.ViewHolder viewHolder = new AccompanistListFragment.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AccompanistListFragment.ViewHolder holder, final int position) {
            Random rnd = new Random();
            red = rnd.nextInt(256);
            green = rnd.nextInt(256);
            blue = rnd.nextInt(256);
            // Each icon gets a random opaque background color
            int argb = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256),
                    rnd.nextInt(256));
            // mutate() gives this icon its own drawable state, so setting its color below does not
            // recolor other rows that share the same background resource; the cast requires that
            // background to be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) holder.icon.getBackground().mutate();
            // With a null or empty name, the icon text is cleared.
            if (!TextUtils.isEmpty(accompanistList.get(position).getAcc_Employee_Name()))
                holder.icon.setText(String.valueOf(accompanistList.get(position).getAcc_Employee_Name().charAt(0)));
            else
                holder.icon.setText("");

            // The color is drawn again on every bind, so a row's badge changes color whenever it
            // is recycled or rebound, for example when row 0 scrolls off screen and back.
            drawable.setColor(argb);

            holder.name.setText(accompanistList.get(position).getAcc_Employee_Name());

            // The listener uses the position captured at bind time to pick which accompanist to
            // open.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadViewTPFragment(accompanistList.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list and an empty list both give 0, as when the fragment was created without
            // arguments.
            return (accompanistList != null && !accompanistList.isEmpty()) ? accompanistList.size() : 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, call, details, action, icon;
        RelativeLayout parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.accompanist_icon);
            name = itemView.findViewById(R.id.accompanist_name);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);

        }
    }

    private void loadViewTPFragment(TPAccompanist mTPAccompanist) {
        ViewTPEntryFragment viewTPEntryFragment = new ViewTPEntryFragment();
        Bundle bundle = new Bundle();
        // Hands the tapped accompanist to the new fragment as a Serializable under the key
        // accompanist_obj.
        bundle.putSerializable("accompanist_obj", mTPAccompanist);
        viewTPEntryFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        // Adding to the back stack lets Back undo the replace and return to this list; replace
        // removes whatever fragment currently sits in the accompanist_fragment container.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.accompanist_fragment, viewTPEntryFragment).commit();
    }
}
