/*
 * Fetches the refer offers from the API when the view is created and shows them in a ListView
 * through Refer_and_earn_adapter. A progress dialog is opened before the call, and both the
 * response and failure callbacks dismiss it. The connectivity check only reports the network state
 * to the host activity through alertMassege. The request is sent whether or not a network is
 * present.
 */
package com.belnora.Fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnora.Adapter.Refer_and_earn_adapter;
import com.belnora.ModelClass.ReferOfferItems;
import com.belnora.R;
import com.belnora.Utils.BaseFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the offer list from the API into a ListView. The fields are replaced on each
 * onCreateView, so they always refer to this instance's latest view.
 */
public class Fragment_refer_offers extends BaseFragment {

    public Refer_and_earn_adapter refer_and_earn_adapter;
    public ArrayList<String> Itemlist;
    public ListView listView;

    public Fragment_refer_offers() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer_offers, container, false);

        listView = view.findViewById(R.id.lv_refer_earn);
        Itemlist = new ArrayList<>();


        mContext.toolbar_more.setVisibility(View.GONE);
        mContext.toolbar_search.setVisibility(View.GONE);
        mContext.toolbar_share.setVisibility(View.GONE);
        mContext.toolbar_pdf.setVisibility(View.GONE);
        mContext.toolbar_save_btn.setVisibility(View.GONE);
        mContext.toolbar_menu.setVisibility(View.VISIBLE);
        mContext.toolbar_back.setVisibility(View.GONE);
        mContext.toolbar_term_condition.setVisibility(View.VISIBLE);

        // The request runs asynchronously, so the view is returned before the list is filled; the
        // adapter is set later from the callback.
        getOfferlist();

        return view;
    }
    private void getOfferlist() {
        checkConnection();
        showProgressDialog();
        Call<ReferOfferItems> call = apiInterface.getOffers();
          call.enqueue(new Callback<ReferOfferItems>() {
            @Override
            public void onResponse(Call<ReferOfferItems> call, Response<ReferOfferItems> response) {
                // A non-2xx response skips both branches and shows no message, but the dialog is
                // still dismissed below.
                if (response.isSuccessful()) {
                    // The body carries its own status flag. When it is false, the server's message
                    // is shown as an error toast instead of a list.
                    if (response.body().getStatus()) {
                        ReferOfferItems referOfferItems = response.body();
                        // Each response builds a new adapter from getData and replaces the list's
                        // adapter, so a later fetch fully replaces the earlier rows.
                        refer_and_earn_adapter = new Refer_and_earn_adapter(mContext, R.layout.refer_and_earn_item, referOfferItems.getData());
                        listView.setAdapter(refer_and_earn_adapter);

                    } else {
                        Toasty.error(mContext, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs for every onResponse, successful or not, so the dialog opened in
                // getOfferlist is always closed.
                dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<ReferOfferItems> call, Throwable t) {
                // Reached on network or conversion errors; a generic error toast is shown instead
                // of the server message.
                dismissProgressDialog();
                Toasty.error(mContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Reports true only when an active network exists and is connected. A null NetworkInfo,
     * meaning no active network, reports false.
     */
    public void checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        mContext.alertMassege(activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }
}
