/*
 * Lists the report menus available to the user and, when one is tapped, asks a remote service for
 * an encrypted address to open in DynamicMenuWebView. A tap looks up the menu's base URL in
 * UserTypeMenuRepository, keeps that URL and the menu name in fields, and calls urlencoder.
 * urlencoder fills a shared MDMPostData from PreferenceUtils and posts it with Retrofit. A
 * status-1 response then starts the web view with the encrypted URL, the base URL and the title as
 * extras. The web view opens only from the response callback, never directly from the click.
 */
package com.belvotec.pevonia.Adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.service.UserService;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.menus.UserTypeMenuRepository;
import com.belvotec.pevonia.menus.UserTypeMenus;
import com.belvotec.pevonia.models.MDMPostData;
import com.belvotec.pevonia.models.MDM_URL;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.reports.ReportActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ReportsDynamicMenuAdapter extends RecyclerView.Adapter<ReportsDynamicMenuAdapter.ViewHolder> {


    /**
     * The constructor replaces this list, and getItemCount calls size on it directly, so the list
     * passed in must not be null.
     */
    private List<UserTypeMenus> dynamicMenuList = new ArrayList<>();
    private ReportActivity mContext;

    /**
     * Holds the encrypted address from the latest status-1 response and keeps it across taps.
     */
    private String Encrypted_URL;

    UserTypeMenuRepository userTypeMenuRepository;
    private String url;
    /**
     * Base URL of the most recently tapped menu. The click handler sets it and urlencoder reads
     * it.
     */
    private String URL;
    private String temptitle;
    private String tempPath;

    private String tempYear;


    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout dynamic_menu_layout;
        private TextView txt_dynamicReport;

        private ViewHolder(View itemView) {
            super(itemView);
            txt_dynamicReport = itemView.findViewById(R.id.txt_dynamicReport);
            dynamic_menu_layout = itemView.findViewById(R.id.dynamic_menu_layout);
        }
    }

    public ReportsDynamicMenuAdapter(ReportActivity context, List<UserTypeMenus> dynamicMenuList) {
        this.mContext = context;
        this.dynamicMenuList = dynamicMenuList;
        // Created once per adapter with the activity, and reused for every menu lookup.
        userTypeMenuRepository = new UserTypeMenuRepository(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        /* inflate a layout from xml and return the holder*/

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_reprts_dynamic_menu_list_items, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        /*bind the data with textView*/

        holder.txt_dynamicReport.setText(dynamicMenuList.get(position).getMenu_Name());

        holder.dynamic_menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network connection the tap is ignored silently, with no message.
                // urlencoder checks the network again before sending.
                if (NetworkUtils.isNetworkAvailable(mContext)) {

                    // The base URL is looked up by the menu id of the tapped row, not by its name.
                    URL = userTypeMenuRepository.getMdmurl(dynamicMenuList.get(position).getMenu_Id());
                    // The MDM request in urlencoder is asynchronous, so the web view is opened
                    // from its response. A base URL of 4 characters or fewer never opens.
                    if (URL != null && URL.length() > 4) {

                        temptitle = dynamicMenuList.get(position).getMenu_Name();
                        urlencoder();
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return dynamicMenuList.size();
    }

    /**
     * A single request object is reused for every tap. Each call to urlencoder overwrites all
     * eight fields, so nothing from an earlier tap is left in it.
     */
    MDMPostData mdmPostData=new MDMPostData();
    private String urlencoder() {
        mdmPostData.setCompany_Code(PreferenceUtils.getCompanyCode(mContext));
        mdmPostData.setCompany_Id(String.valueOf(PreferenceUtils.getCompanyId(mContext)));
        mdmPostData.setRegion_Code(PreferenceUtils.getRegionCode(mContext));
        mdmPostData.setUser_Code(PreferenceUtils.getUserCode(mContext));
        mdmPostData.setUser_Name(PreferenceUtils.getUserName(mContext));
        mdmPostData.setUser_Type_Code(PreferenceUtils.getUserTypeCode(mContext));
        mdmPostData.setUser_Type_Name(PreferenceUtils.getUserTypeName(mContext));
        mdmPostData.setSubDomainName(PreferenceUtils.getCompanyUrl(mContext));


        if (NetworkUtils.isNetworkAvailable(mContext)) {
            UserService service = RetrofitAPIBuilder.getInstance().create(UserService.class);
            Call<MDM_URL> call = service.getMDM_url(mdmPostData);
            // These values are copied into final locals, so the callback uses the values from this
            // tap even if another tap changes URL or temptitle before the response arrives.
            final String baseUrl = URL;
            final String title = temptitle;
            call.enqueue(new Callback<MDM_URL>() {
                @Override
                public void onResponse(Response<MDM_URL> response, Retrofit retrofit) {
                    MDM_URL cd = response.body();

                    // Only status 1 updates the stored URL and opens the web view. Any other
                    // status, or an empty body, keeps the previous value.
                    if (cd != null && cd.getStatus() == 1) {
                        MDM_URL.List listvalue = cd.getList();
                        Encrypted_URL = listvalue.getEncryptedUrl();
                        // A status-1 response with no encrypted URL opens nothing.
                        if (Encrypted_URL != null) {
                            Intent intent = new Intent(mContext, DynamicMenuWebView.class);
                            intent.putExtra("encrypted_url", Encrypted_URL);
                            intent.putExtra("base_url", baseUrl);
                            intent.putExtra("toolbar_title", title);

                            mContext.startActivity(intent);
                        }
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure only shows a toast. There is no retry, and Encrypted_URL
                    // keeps its earlier value.
                    Toast.makeText(mContext, "Error in urlencoder", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // enqueue returns before the response arrives, so this returns the value stored by an
        // earlier response, or null on the first call. The click handler does not use the result.
        return Encrypted_URL;

    }


}
