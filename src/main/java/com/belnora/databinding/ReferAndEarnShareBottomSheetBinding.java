/*
 * Holds typed references to the twelve image buttons of a share bottom sheet layout whose root is
 * a LinearLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an already inflated root to bind. Both paths end in bind, which looks up every button by
 * resource ID in a fixed order and builds the instance through the private constructor. If any
 * lookup fails, bind throws a NullPointerException naming that ID, so a partly filled binding is
 * never returned. All fields are final and set once, so each binding keeps pointing at the views
 * it was built from.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

/**
 * ReferAndEarnShareBottomSheetBinding binding class.
 */
public final class ReferAndEarnShareBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to LinearLayout,
   * so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every button field below is non-null once construction succeeds, because bind throws before
   * calling the constructor if any lookup returns null.
   */
  @NonNull
  public final AppCompatImageButton ibFacebook;

  @NonNull
  public final AppCompatImageButton ibGmail;

  @NonNull
  public final AppCompatImageButton ibHangout;

  @NonNull
  public final AppCompatImageButton ibInsta;

  @NonNull
  public final AppCompatImageButton ibKaizala;

  @NonNull
  public final AppCompatImageButton ibMessages;

  @NonNull
  public final AppCompatImageButton ibMstTeam;

  @NonNull
  public final AppCompatImageButton ibSignal;

  @NonNull
  public final AppCompatImageButton ibSkype;

  @NonNull
  public final AppCompatImageButton ibSnapChat;

  @NonNull
  public final AppCompatImageButton ibTelegram;

  @NonNull
  public final AppCompatImageButton ibWhatsapp;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * already checked for null.
   */
  private ReferAndEarnShareBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibFacebook, @NonNull AppCompatImageButton ibGmail,
      @NonNull AppCompatImageButton ibHangout, @NonNull AppCompatImageButton ibInsta,
      @NonNull AppCompatImageButton ibKaizala, @NonNull AppCompatImageButton ibMessages,
      @NonNull AppCompatImageButton ibMstTeam, @NonNull AppCompatImageButton ibSignal,
      @NonNull AppCompatImageButton ibSkype, @NonNull AppCompatImageButton ibSnapChat,
      @NonNull AppCompatImageButton ibTelegram, @NonNull AppCompatImageButton ibWhatsapp) {
    this.rootView = rootView;
    this.ibFacebook = ibFacebook;
    this.ibGmail = ibGmail;
    this.ibHangout = ibHangout;
    this.ibInsta = ibInsta;
    this.ibKaizala = ibKaizala;
    this.ibMessages = ibMessages;
    this.ibMstTeam = ibMstTeam;
    this.ibSignal = ibSignal;
    this.ibSkype = ibSkype;
    this.ibSnapChat = ibSnapChat;
    this.ibTelegram = ibTelegram;
    this.ibWhatsapp = ibWhatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferAndEarnShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no layout params to go into,
    // and the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static ReferAndEarnShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false stops
    // the inflater from attaching, because with true it would return the parent instead of this
    // layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.refer_and_earn_share_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks a button fails the same way whether it
    // was inflated here or bound later.
    return bind(root);
  }

  @NonNull
  public static ReferAndEarnShareBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id always holds the ID of the latest lookup, so after a break it names the view that was not
    // found; lookups stop at the first miss, so if two buttons are missing only the earlier one in
    // this order is reported.
    missingId: {
      id = R.id.ib_facebook;
      AppCompatImageButton ibFacebook = rootView.findViewById(id);
      if (ibFacebook == null) {
        break missingId;
      }

      id = R.id.ib_gmail;
      AppCompatImageButton ibGmail = rootView.findViewById(id);
      if (ibGmail == null) {
        break missingId;
      }

      id = R.id.ib_hangout;
      AppCompatImageButton ibHangout = rootView.findViewById(id);
      if (ibHangout == null) {
        break missingId;
      }

      id = R.id.ib_insta;
      AppCompatImageButton ibInsta = rootView.findViewById(id);
      if (ibInsta == null) {
        break missingId;
      }

      id = R.id.ib_kaizala;
      AppCompatImageButton ibKaizala = rootView.findViewById(id);
      if (ibKaizala == null) {
        break missingId;
      }

      id = R.id.ib_messages;
      AppCompatImageButton ibMessages = rootView.findViewById(id);
      if (ibMessages == null) {
        break missingId;
      }

      id = R.id.ib_mst_team;
      AppCompatImageButton ibMstTeam = rootView.findViewById(id);
      if (ibMstTeam == null) {
        break missingId;
      }

      id = R.id.ib_signal;
      AppCompatImageButton ibSignal = rootView.findViewById(id);
      if (ibSignal == null) {
        break missingId;
      }

      id = R.id.ib_skype;
      AppCompatImageButton ibSkype = rootView.findViewById(id);
      if (ibSkype == null) {
        break missingId;
      }

      id = R.id.ib_snap_chat;
      AppCompatImageButton ibSnapChat = rootView.findViewById(id);
      if (ibSnapChat == null) {
        break missingId;
      }

      id = R.id.ib_telegram;
      AppCompatImageButton ibTelegram = rootView.findViewById(id);
      if (ibTelegram == null) {
        break missingId;
      }

      id = R.id.ib_whatsapp;
      AppCompatImageButton ibWhatsapp = rootView.findViewById(id);
      if (ibWhatsapp == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root is cast only at this point, so
      // a missing button is reported before a wrong root type would be.
      return new ReferAndEarnShareBottomSheetBinding((LinearLayout) rootView, ibFacebook, ibGmail,
          ibHangout, ibInsta, ibKaizala, ibMessages, ibMstTeam, ibSignal, ibSkype, ibSnapChat,
          ibTelegram, ibWhatsapp);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field, which is why every field can be
    // marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
