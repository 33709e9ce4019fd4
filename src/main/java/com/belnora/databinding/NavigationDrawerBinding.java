/*
 * Binds the navigation_drawer layout: a ConstraintLayout root and fourteen child views, namely a
 * profile image, a close icon, eleven text views and one plain View. Callers inflate the layout or
 * pass an existing tree to bind. bind resolves each child by id in declaration order and only then
 * calls the private constructor, so every public field is non-null once an instance exists. The
 * binding holds references only; it keeps no other state and does no work after construction.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here rather than finding a child, so
   * changes made through clDrawer and through getRoot() affect one view.
   */
  @NonNull
  public final ConstraintLayout clDrawer;

  @NonNull
  public final CircleImageView imgUserProfilePic;

  @NonNull
  public final AppCompatImageView navIvClose;

  @NonNull
  public final TextView navTvEarnRefer;

  @NonNull
  public final TextView navTvHelp;

  @NonNull
  public final TextView navTvHome;

  @NonNull
  public final TextView navTvLogin;

  @NonNull
  public final TextView navTvLogout;

  @NonNull
  public final View navTvLogoutView;

  @NonNull
  public final TextView navTvMultipleDoc;

  @NonNull
  public final TextView navTvMyDocs;

  @NonNull
  public final TextView navTvNotification;

  @NonNull
  public final TextView navTvSetting;

  @NonNull
  public final TextView navTvSingleDoc;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so outside callers obtain instances through bind or inflate, which pass only views
   * that were found.
   */
  private NavigationDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDrawer, @NonNull CircleImageView imgUserProfilePic,
      @NonNull AppCompatImageView navIvClose, @NonNull TextView navTvEarnRefer,
      @NonNull TextView navTvHelp, @NonNull TextView navTvHome, @NonNull TextView navTvLogin,
      @NonNull TextView navTvLogout, @NonNull View navTvLogoutView,
      @NonNull TextView navTvMultipleDoc, @NonNull TextView navTvMyDocs,
      @NonNull TextView navTvNotification, @NonNull TextView navTvSetting,
      @NonNull TextView navTvSingleDoc, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.clDrawer = clDrawer;
    this.imgUserProfilePic = imgUserProfilePic;
    this.navIvClose = navIvClose;
    this.navTvEarnRefer = navTvEarnRefer;
    this.navTvHelp = navTvHelp;
    this.navTvHome = navTvHome;
    this.navTvLogin = navTvLogin;
    this.navTvLogout = navTvLogout;
    this.navTvLogoutView = navTvLogoutView;
    this.navTvMultipleDoc = navTvMultipleDoc;
    this.navTvMyDocs = navTvMyDocs;
    this.navTvNotification = navTvNotification;
    this.navTvSetting = navTvSetting;
    this.navTvSingleDoc = navTvSingleDoc;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build layout params for the root.
    // Attaching is then done here only on request, and attachToParent true with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a tree whose root is not a ConstraintLayout fails
      // with ClassCastException before any missing-id check.
      ConstraintLayout clDrawer = (ConstraintLayout) rootView;

      // findViewById searches the root and its descendants. The fourteen lookups run in the order
      // below, and the first one that returns null ends the block.
      id = R.id.imgUserProfilePic;
      CircleImageView imgUserProfilePic = rootView.findViewById(id);
      if (imgUserProfilePic == null) {
        break missingId;
      }

      id = R.id.nav_iv_close;
      AppCompatImageView navIvClose = rootView.findViewById(id);
      if (navIvClose == null) {
        break missingId;
      }

      id = R.id.nav_tv_earn_refer;
      TextView navTvEarnRefer = rootView.findViewById(id);
      if (navTvEarnRefer == null) {
        break missingId;
      }

      id = R.id.nav_tv_help;
      TextView navTvHelp = rootView.findViewById(id);
      if (navTvHelp == null) {
        break missingId;
      }

      id = R.id.nav_tv_home;
      TextView navTvHome = rootView.findViewById(id);
      if (navTvHome == null) {
        break missingId;
      }

      id = R.id.nav_tv_login;
      TextView navTvLogin = rootView.findViewById(id);
      if (navTvLogin == null) {
        break missingId;
      }

      id = R.id.nav_tv_logout;
      TextView navTvLogout = rootView.findViewById(id);
      if (navTvLogout == null) {
        break missingId;
      }

      // The TextView lookups throw ClassCastException when the view found under their id is not a
      // TextView. This one is assigned to a plain View, so it accepts any view type.
      id = R.id.nav_tv_logout_view;
      View navTvLogoutView = rootView.findViewById(id);
      if (navTvLogoutView == null) {
        break missingId;
      }

      id = R.id.nav_tv_multiple_doc;
      TextView navTvMultipleDoc = rootView.findViewById(id);
      if (navTvMultipleDoc == null) {
        break missingId;
      }

      id = R.id.nav_tv_my_docs;
      TextView navTvMyDocs = rootView.findViewById(id);
      if (navTvMyDocs == null) {
        break missingId;
      }

      id = R.id.nav_tv_notification;
      TextView navTvNotification = rootView.findViewById(id);
      if (navTvNotification == null) {
        break missingId;
      }

      id = R.id.nav_tv_setting;
      TextView navTvSetting = rootView.findViewById(id);
      if (navTvSetting == null) {
        break missingId;
      }

      id = R.id.nav_tv_single_doc;
      TextView navTvSingleDoc = rootView.findViewById(id);
      if (navTvSingleDoc == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      return new NavigationDrawerBinding((ConstraintLayout) rootView, clDrawer, imgUserProfilePic,
          navIvClose, navTvEarnRefer, navTvHelp, navTvHome, navTvLogin, navTvLogout,
          navTvLogoutView, navTvMultipleDoc, navTvMyDocs, navTvNotification, navTvSetting,
          navTvSingleDoc, tvUsername);
    }
    // Reached only after a break, with id still holding the last id tried. For example, if
    // nav_tv_help is absent, the lookups for the ids after it never run and the message names
    // nav_tv_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
