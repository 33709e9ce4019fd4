/*
 * Binds the refer_activity_design layout, a RelativeLayout root holding a refer button, a
 * LinearLayout and five text views. inflate creates the tree, and bind resolves the seven children
 * by id before the private constructor stores them. If a child is missing, bind throws a
 * NullPointerException that names the first missing id. The fields are final and set once, so a
 * binding stays tied to the tree it was built from, and a new tree needs a new bind call.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

public final class ReferActivityDesignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReferNow;

  @NonNull
  public final LinearLayout lvSingleDoc;

  @NonNull
  public final TextView textTotalPaidCount;

  @NonNull
  public final TextView tvActiveInstallCount;

  @NonNull
  public final TextView tvTotalEarnCount;

  @NonNull
  public final TextView tvTotalRefer;

  @NonNull
  public final TextView tvTottalInstallCount;

  private ReferActivityDesignBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnReferNow, @NonNull LinearLayout lvSingleDoc,
      @NonNull TextView textTotalPaidCount, @NonNull TextView tvActiveInstallCount,
      @NonNull TextView tvTotalEarnCount, @NonNull TextView tvTotalRefer,
      @NonNull TextView tvTottalInstallCount) {
    this.rootView = rootView;
    this.btnReferNow = btnReferNow;
    this.lvSingleDoc = lvSingleDoc;
    this.textTotalPaidCount = textTotalPaidCount;
    this.tvActiveInstallCount = tvActiveInstallCount;
    this.tvTotalEarnCount = tvTotalEarnCount;
    this.tvTotalRefer = tvTotalRefer;
    this.tvTottalInstallCount = tvTottalInstallCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferActivityDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferActivityDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it. The addView below adds it only when asked.
    View root = inflater.inflate(R.layout.refer_activity_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferActivityDesignBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The seven lookups run in field order. For example, if lv_single_doc and tv_total_refer are
      // both absent, the first break comes at lv_single_doc and the later lookups never run.
      id = R.id.btn_refer_now;
      Button btnReferNow = rootView.findViewById(id);
      if (btnReferNow == null) {
        break missingId;
      }

      id = R.id.lv_single_doc;
      LinearLayout lvSingleDoc = rootView.findViewById(id);
      if (lvSingleDoc == null) {
        break missingId;
      }

      id = R.id.text_total_paid_count;
      TextView textTotalPaidCount = rootView.findViewById(id);
      if (textTotalPaidCount == null) {
        break missingId;
      }

      id = R.id.tv_active_install_count;
      TextView tvActiveInstallCount = rootView.findViewById(id);
      if (tvActiveInstallCount == null) {
        break missingId;
      }

      id = R.id.tv_total_earn_count;
      TextView tvTotalEarnCount = rootView.findViewById(id);
      if (tvTotalEarnCount == null) {
        break missingId;
      }

      id = R.id.tv_total_refer;
      TextView tvTotalRefer = rootView.findViewById(id);
      if (tvTotalRefer == null) {
        break missingId;
      }

      id = R.id.tv_tottal_install_count;
      TextView tvTottalInstallCount = rootView.findViewById(id);
      if (tvTottalInstallCount == null) {
        break missingId;
      }

      // Every argument here passed a null check above, and the root is cast only now. A root that
      // is not a RelativeLayout therefore throws ClassCastException after the lookups succeed.
      return new ReferActivityDesignBinding((RelativeLayout) rootView, btnReferNow, lvSingleDoc,
          textTotalPaidCount, tvActiveInstallCount, tvTotalEarnCount, tvTotalRefer,
          tvTottalInstallCount);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id has no entry in the
    // resources the view sees. In that case that exception replaces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
