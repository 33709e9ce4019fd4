package com.belnora.Utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belnora.Activity.MainActivity;
import com.belnora.Retrofit.APIInterface;

/**
 * Base fragment of the screens hosted by MainActivity. Some (FragmentAddStamp) are also hosted by
 * ImageProcessActivity: mContext is only set by a MainActivity host, the rest reaches whichever
 * BaseActivity hosts the fragment.
 */
public class BaseFragment extends Fragment {

    /**
     * Static, so it outlives one fragment and keeps the last MainActivity host. It is left as is
     * when the host is another activity.
     */
    public static MainActivity mContext;
    /**
     * Same UserData preferences as the activities' prefManagerActivity.
     */
    public static SharedPreferencesManager prefManagerFragment;
    protected APIInterface apiInterface;
    private BaseActivity hostActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mContext = (MainActivity) context;
        }
        prefManagerFragment = SharedPreferencesManager.getInstance(context);
        // The host must extend BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        hostActivity = (BaseActivity) context;
        // The fragment shares its host's API interface instead of building its own.
        apiInterface = hostActivity.apiInterface;
    }

    /**
     * These delegate to the host and need onAttach to have run first; before that, hostActivity is
     * null.
     */
    public void checkConnection() {
        hostActivity.checkConnection();
    }

    public void showProgressDialog() {
        hostActivity.showProgressDialog();
    }

    public void dismissProgressDialog() {
        hostActivity.dismissProgressDialog();
    }
}
