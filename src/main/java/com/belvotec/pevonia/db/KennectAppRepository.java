/*
 * Sends authentication and user-information requests to a separate Retrofit service from
 * RetrofitAPIBuilder.getKennectInstance, passing a key read through ConfigSettingsUtil with each
 * call. Both requests report through the single GetKennectAppTypeCB listener. That listener must
 * be set first, because the offline branch calls it immediately and the network callbacks use it
 * without a null check. The database handler is created in the constructor, but only the open and
 * close helpers touch it.
 */
package com.belvotec.pevonia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belvotec.pevonia.API.service.KennectAppService;
import com.belvotec.pevonia.models.KennectAuthRequestModel;
import com.belvotec.pevonia.models.KennectResponseModel;
import com.belvotec.pevonia.models.KennectUserInformationRequestModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class KennectAppRepository {

    private Retrofit retrofit;
    private GetKennectAppTypeCB getKennectType;
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Context mContext;

    public KennectAppRepository(Context mContext) {
        dbHandler = new DatabaseHandler(mContext);
        this.mContext = mContext;
    }

    /**
     * Must run before DBConnectionClose, which reads database without a null check.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        // The isOpen check makes a second close after an earlier one a no-op.
        if (database.isOpen()) {
            database.close();
        }
    }

    public void GetAuthenticationTockenFromAPI(KennectAuthRequestModel authRequestModel) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            KennectAppService mService = RetrofitAPIBuilder.getKennectInstance().create(KennectAppService.class);
            // The key is read again on every call, so a changed config value applies to the next
            // request.
            String MoneyTreeKey = new ConfigSettingsUtil(mContext).GetConfigValue(ConfigSettingsUtil.Config.MONEY_TREE_KEY.name());
            // A non-empty key is trimmed, so " abc " is sent as "abc". An empty or null key is
            // passed unchanged, since TextUtils.isEmpty is true for both.
            Call<KennectResponseModel> call = mService.getUserAuthenticationToken(!TextUtils.isEmpty(MoneyTreeKey) ? MoneyTreeKey.trim() : MoneyTreeKey, authRequestModel);

            call.enqueue(new retrofit.Callback<KennectResponseModel>() {
                @Override
                public void onResponse(Response<KennectResponseModel> response, Retrofit retrofit) {
                    KennectResponseModel resultApiResponse = response.body();

                    // Any parsed body counts as success, with no status check here, so the
                    // listener gets the raw response model to inspect. Only a null body becomes
                    // "Token Expired".
                    if (resultApiResponse != null) {
                        getKennectType.getKennectAppSuccessCB(resultApiResponse);
                    } else {
                        getKennectType.getKennectAppFailureCB("Token Expired");

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // The throwable is dropped and a fixed message is reported instead.
                    getKennectType.getKennectAppFailureCB("Network error, try again.");

                }
            });
        } else {
            // Offline reports failure synchronously, before this method returns.
            getKennectType.getKennectAppFailureCB("No data found");

        }
    }

    public void setGetKennectAppTypeCB(GetKennectAppTypeCB listCB) {
        getKennectType = listCB;
    }

    public void sendUserInformationtoAPI(KennectUserInformationRequestModel userInformationRequestModel) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            KennectAppService mService = RetrofitAPIBuilder.getKennectInstance().create(KennectAppService.class);
            String moneyTreeKey = new ConfigSettingsUtil(mContext).GetConfigValue(ConfigSettingsUtil.Config.MONEY_TREE_KEY.name());
            // The key is sent exactly as read, without the trimming the token request applies.
            Call<KennectResponseModel> call = mService.sendUserInformationData(moneyTreeKey, userInformationRequestModel);

            call.enqueue(new retrofit.Callback<KennectResponseModel>() {
                @Override
                public void onResponse(Response<KennectResponseModel> response, Retrofit retrofit) {
                    KennectResponseModel resultApiResponse = response.body();
                    if (resultApiResponse != null) {
                        getKennectType.getKennectAppSuccessCB(resultApiResponse);
                    } else {
                        getKennectType.getKennectAppFailureCB("No records found");

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Unlike the token request, this passes the throwable's own message, which can
                    // be null.
                    getKennectType.getKennectAppFailureCB(t.getMessage());
                }
            });
        } else {
            getKennectType.getKennectAppFailureCB("No data found");
        }
    }

    public interface GetKennectAppTypeCB {
        public void getKennectAppSuccessCB(KennectResponseModel response);

        public void getKennectAppFailureCB(String errorMsg);
    }
}
