/*
 * Hosts a single-activity shell: a toolbar, a navigation drawer and a floating scan button placed
 * around one fragment container. Clicks from the toolbar, the drawer entries and the scan button
 * all go through onClick. It looks at the exact class of the fragment in the container and either
 * calls that fragment's own method or swaps screens through setFragment. Screens sit on the
 * fragment back stack with the home fragment as the first entry, so removeAllFragments,
 * onBackPressed and onResume all count entries against that base. Startup checks camera and
 * storage permissions and creates the document folders once they are granted, while scanning
 * launches ScannerActivity with a mode and, from a folder detail screen, that folder's existing
 * images.
 */
package com.belnora.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.belnora.Fragment.FragmentAddStamp;
import com.belnora.Fragment.FragmentChildDoc;
import com.belnora.Fragment.FragmentChildDocDetail;
import com.belnora.Fragment.FragmentDocDetail;
import com.belnora.Fragment.FragmentGeneralSettings;
import com.belnora.Fragment.FragmentHelp;
import com.belnora.Fragment.FragmentHome;
import com.belnora.Fragment.FragmentMyDoc;
import com.belnora.Fragment.FragmentPageView;
import com.belnora.Fragment.FragmentSubDoc;
import com.belnora.Fragment.FragmentSubDocDetail;
import com.belnora.Fragment.ImageOpenFragment;
import com.belnora.Fragment.Terms_and_condition_refer_and_earn;
import com.belnora.Fragment.Fragment_Refer_and_earn_tab;
import com.belnora.Model.DirectoryData;
import com.belnora.R;
import com.belnora.Utils.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements View.OnClickListener so that one onClick serves every view that onCreate registers
 * with this activity; the clicked view's id selects the action.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{
    private static final int PERMISSION_REQUEST_CODE = 200;
    private static final String TAG = MainActivity.class.getSimpleName();
    public static Uri fileUri;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * The public static view fields are reassigned on every onCreate, so they always point at the
     * views of the most recently created instance and can be reached from other classes without an
     * activity reference.
     */
    public static FloatingActionButton fab_scan;
    private DrawerLayout drawer_layout;
    /**
     * Assigned once in onCreate and used by setFragment and onResume; the remove helpers fetch the
     * same manager again through getSupportFragmentManager.
     */
    FragmentManager fragmentManager;
    Toolbar toolbar;
    public static Button toolbar_save_btn;
    public static TextView toolbar_text_extra_start, toolbar_text_extra_end;
    public static ImageView toolbar_back, toolbar_share, toolbar_pdf, toolbar_search;
    public AppCompatImageView img_close_right;
    public TextView tv_username;
    public TextView nav_tv_single_doc, nav_tv_multiple_doc, nav_tv_my_docs, nav_tv_notification, nav_tv_setting, nav_tv_help, nav_tv_earn_refer, nav_tv_logout, nav_tv_home, nav_tv_login;
    FragmentContainerView fragment_container_view, frame_container;
    public static ImageView toolbar_menu, toolbar_more;
    public static TextView toolbar_text, toolbar_term_condition;
    private boolean option_my_doc = false;
    private ImageView imgUserProfilePic;
    ReviewInfo reviewInfo;
    private ReviewManager reviewManager;
    public Boolean msignature_cancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any of the findViewById calls below; without it every
        // lookup returns null and the listener setup that follows fails.
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        fab_scan = findViewById(R.id.fab_scan);
        fragmentManager = getSupportFragmentManager();
        fragment_container_view = findViewById(R.id.fragment_container_view);
        toolbar_text = findViewById(R.id.toolbar_text);
        toolbar_menu = findViewById(R.id.toolbar_menu);
        toolbar_more = findViewById(R.id.toolbar_more);
        drawer_layout = findViewById(R.id.drawer_layout);
        toolbar_save_btn = findViewById(R.id.toolbar_save_btn);
        toolbar_text_extra_start = findViewById(R.id.toolbar_text_extra_start);
        toolbar_text_extra_end = findViewById(R.id.toolbar_text_extra_end);
        toolbar_term_condition = findViewById(R.id.toolbar_term_condition);
        toolbar_back = findViewById(R.id.toolbar_back);
        toolbar_share = findViewById(R.id.toolbar_share);
        toolbar_pdf = findViewById(R.id.toolbar_pdf);
        toolbar_search = findViewById(R.id.toolbar_search);
        // This only writes toolbar_text, so it has to come after that view is looked up above.
        setActionBarTitle(getString(R.string.app_name_toolbar));

        tv_username = findViewById(R.id.tv_username);
        nav_tv_home = findViewById(R.id.nav_tv_home);
        imgUserProfilePic = findViewById(R.id.imgUserProfilePic);
        nav_tv_single_doc = findViewById(R.id.nav_tv_single_doc);
        nav_tv_multiple_doc = findViewById(R.id.nav_tv_multiple_doc);
        nav_tv_my_docs = findViewById(R.id.nav_tv_my_docs);
        nav_tv_notification = findViewById(R.id.nav_tv_notification);
        nav_tv_setting = findViewById(R.id.nav_tv_setting);
        nav_tv_help = findViewById(R.id.nav_tv_help);
        nav_tv_earn_refer = findViewById(R.id.nav_tv_earn_refer);
        nav_tv_logout = findViewById(R.id.nav_tv_logout);
        nav_tv_login = findViewById(R.id.nav_tv_login);
        img_close_right = findViewById(R.id.nav_iv_close);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Only menu items of the NavigationView reach this listener; the drawer's TextView entries
        // are wired to onClick separately below.
        navigationView.setNavigationItemSelectedListener(onDrawerItemSelectedListener);

        // The save button starts hidden, and onResume hides it again whenever the back stack is
        // empty.
        toolbar_save_btn.setVisibility(View.GONE);
        //onClick
        fab_scan.setOnClickListener(this);
        toolbar_more.setOnClickListener(this);
        toolbar_menu.setOnClickListener(this);
        toolbar_text_extra_end.setOnClickListener(this);
        toolbar_term_condition.setOnClickListener(this);
        toolbar_back.setOnClickListener(this);
        toolbar_share.setOnClickListener(this);
        toolbar_pdf.setOnClickListener(this);
        toolbar_search.setOnClickListener(this);

        nav_tv_home.setOnClickListener(this);
        imgUserProfilePic.setOnClickListener(this);
        nav_tv_single_doc.setOnClickListener(this);
        nav_tv_multiple_doc.setOnClickListener(this);
        nav_tv_my_docs.setOnClickListener(this);
        nav_tv_notification.setOnClickListener(this);
        nav_tv_setting.setOnClickListener(this);
        nav_tv_help.setOnClickListener(this);
        nav_tv_earn_refer.setOnClickListener(this);
        nav_tv_logout.setOnClickListener(this);
        nav_tv_login.setOnClickListener(this);
        img_close_right.setOnClickListener(this);
        toolbar_save_btn.setOnClickListener(this);

        // SKIP_LOGIN defaults to true, so a user with no stored value is treated as not logged in:
        // logout is hidden, login is shown, and USER_NAME is overwritten with the welcome text
        // before the next lines read it, so the drawer header greets with that text.
        if (prefManagerActivity.getValue("SKIP_LOGIN", true)) {
            nav_tv_logout.setVisibility(View.GONE);
            nav_tv_login.setVisibility(View.VISIBLE);
            prefManagerActivity.setValue("USER_NAME", getString(R.string.welcome));
        } else {
            nav_tv_logout.setVisibility(View.VISIBLE);
            nav_tv_login.setVisibility(View.GONE);
        }
        reviewManager = new FakeReviewManager(this);
        tv_username.setText(String.valueOf(prefManagerActivity.getValue("USER_NAME", getString(R.string.app_name))));
        // Below Android M there are no runtime permissions, so the folders are created at once.
        // From M on, checkPermission returning true means at least one permission is missing; the
        // request is sent, and the folders are created later in onRequestPermissionsResult if the
        // camera is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                requestPermissions();
            } else {
                createDirectory();
            }
        } else {
            createDirectory();
        }
        // Home is committed first, so it becomes the first back-stack entry; later code treats a
        // count of one as "only home is left".
        setFragment(new FragmentHome());
    }

    /**
     * Only the nav_home item has an action, a toast; returning true marks whichever item was
     * tapped as selected.
     */
    private NavigationView.OnNavigationItemSelectedListener onDrawerItemSelectedListener =
            new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    if (item.getItemId() == R.id.nav_home) {
                        Toast.makeText(getApplicationContext(), "Home", Toast.LENGTH_SHORT).show();

                    }
                    return true;
                }
            };

    @Override
    public void onClick(View view) {
        // The current fragment is read once before the switch. The branches compare its exact
        // class with getClass().equals, so a subclass of a listed fragment would match none of
        // them. For example, with FragmentDocDetail on screen, toolbar_pdf calls its
        // sharePDFAllImage("view").
        Fragment currentFragment = currentFragment();
        switch (view.getId()) {

            // With FragmentAddStamp showing, its own SaveStamp runs. With FragmentPageView
            // showing, the static saveImageFromToolSave on ImageOpenFragment runs instead, not a
            // method of the current fragment. Any other screen ignores the tap.
            case R.id.toolbar_save_btn:
                if (currentFragment != null) {
                    if (currentFragment.getClass().equals(FragmentAddStamp.class)) {
                        ((FragmentAddStamp) currentFragment).SaveStamp();
                    } else if (currentFragment != null && currentFragment.getClass().equals(FragmentPageView.class)) {
                        ImageOpenFragment.saveImageFromToolSave();
                    }
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // Both the profile picture and the home entry pop back to the home entry and restore
            // the home toolbar: app title, search shown, more and terms hidden.
            case R.id.imgUserProfilePic:
            case R.id.nav_tv_home:
                removeAllFragments();
                setActionBarTitle(getString(R.string.app_name));
                toolbar_search.setVisibility(View.VISIBLE);
                toolbar_more.setVisibility(View.GONE);
                toolbar_term_condition.setVisibility(View.GONE);
                drawer_layout.close();
                break;
            case R.id.nav_iv_close:
                drawer_layout.close();
                break;
            // The drawer entry first closes the drawer and pops back to home, then falls through
            // into the same permission check and scan as the fab. Because captureImage looks up
            // the current fragment itself after this pop, a scan started from the drawer always
            // starts a new document, while the fab on a detail screen adds pages to that folder.
            case R.id.nav_tv_single_doc:
                drawer_layout.close();
                removeAllFragments();
                // fall through
            case R.id.fab_scan:
            case R.id.lv_single_doc:
                // When a permission is missing, the tap only triggers the request; nothing resumes
                // the scan after the grant, so the user must tap again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        requestPermissions();
                    } else {
                        captureImage("Single");
                    }
                } else {
                    captureImage("Single");
                }
                break;
            // Same flow as the single-document entry, but the scanner receives the mode
            // "Multiple".
            case R.id.nav_tv_multiple_doc:
                drawer_layout.close();
                removeAllFragments();
                // fall through
            case R.id.lv_iv_multiple_doc:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        requestPermissions();
                    } else {
                        captureImage("Multiple");
                    }
                } else {
                    captureImage("Multiple");
                }
                break;
            case R.id.nav_tv_login:
                showLogin();
                drawer_layout.close();
                break;
            // The lv_ cases handle ids that onCreate never registers, so they fire only when
            // another view uses this activity as its listener. They push on top of the current
            // screen, while the matching nav_ entries pop to home first and leave exactly home
            // plus the new screen, a count of two.
            case R.id.lv_my_doc:
                setFragment(new FragmentMyDoc());
                break;
            case R.id.nav_tv_my_docs:
                removeAllFragments();
                setFragment(new FragmentMyDoc());
                drawer_layout.close();
                break;
            // On MyDoc the activity's own popup is shown; the five detail or list fragments open
            // their own popups anchored at the more button, and any other screen ignores the tap.
            case R.id.toolbar_more:
                if (currentFragment != null) {
                    if (currentFragment.getClass().equals(FragmentMyDoc.class)) {
                        showMorePopup(view);
                    } else if (currentFragment != null && currentFragment.getClass().equals(FragmentDocDetail.class)) {
                        ((FragmentDocDetail) currentFragment).showDocDetailMorePopup(view);
                    } else if (currentFragment != null && currentFragment.getClass().equals(FragmentSubDoc.class)) {
                        ((FragmentSubDoc) currentFragment).showMoreSubDocPopup(view);
                    } else if (currentFragment != null && currentFragment.getClass().equals(FragmentSubDocDetail.class)) {
                        ((FragmentSubDocDetail) currentFragment).showSubDocDetailMorePopup(view);
                    } else if (currentFragment != null && currentFragment.getClass().equals(FragmentChildDoc.class)) {
                        ((FragmentChildDoc) currentFragment).showMoreSubDocPopup(view);
                    } else if (currentFragment != null && currentFragment.getClass().equals(FragmentChildDocDetail.class)) {
                        ((FragmentChildDocDetail) currentFragment).showSubDocDetailMorePopup(view);
                    }
                }
                break;
            // On MyDoc the search button toggles: if the fragment's action_search view is hidden,
            // search() opens it; if it is visible, it is hidden. Elsewhere a fresh FragmentMyDoc
            // is pushed with the argument openSearch set to true.
            case R.id.toolbar_search:
                if (currentFragment != null && currentFragment.getClass().equals(FragmentMyDoc.class)) {
                    FragmentMyDoc fragmentMyDoc = (FragmentMyDoc) currentFragment;
                    if (fragmentMyDoc.action_search.getVisibility() == View.GONE) {
                        fragmentMyDoc.search();
                    } else {
                        fragmentMyDoc.action_search.setVisibility(View.GONE);
                    }
                } else {
                    FragmentMyDoc fragmentMyDoc = new FragmentMyDoc();
                    Bundle args = new Bundle();
                    args.putBoolean("openSearch", true);
                    fragmentMyDoc.setArguments(args);
                    setFragment(fragmentMyDoc);
                }
                break;
            case R.id.toolbar_menu:
                drawer_layout.open();
                break;
            case R.id.nav_tv_setting:
                removeAllFragments();
                setFragment(new FragmentGeneralSettings());
                drawer_layout.close();
                break;
            case R.id.lv_settings:
                setFragment(new FragmentGeneralSettings());
                break;
            case R.id.nav_tv_help:
                removeAllFragments();
                setFragment(new FragmentHelp());
                drawer_layout.close();
                break;
            case R.id.lv_help:
                setFragment(new FragmentHelp());
                break;
            // The drawer version pops to home before showing the dialog; neither notification
            // entry pushes a fragment.
            case R.id.nav_tv_notification:
                removeAllFragments();
                showComingSoonDialog();
                drawer_layout.close();
                break;
            case R.id.lv_notification:
                showComingSoonDialog();
                break;
            case R.id.nav_tv_logout:
                showLogoutDialog();
                drawer_layout.close();
                break;
            // Only the three detail fragments respond, each through its own onSelectionChange.
            case R.id.toolbar_text_extra_end: {
                if (currentFragment != null && currentFragment.getClass().equals(FragmentDocDetail.class)) {
                    ((FragmentDocDetail) currentFragment).onSelectionChange();
                } else if (currentFragment != null && currentFragment.getClass().equals(FragmentSubDocDetail.class)) {
                    ((FragmentSubDocDetail) currentFragment).onSelectionChange();
                } else if (currentFragment != null && currentFragment.getClass().equals(FragmentChildDocDetail.class)) {
                    ((FragmentChildDocDetail) currentFragment).onSelectionChange();
                }
            }
            break;
            case R.id.nav_tv_earn_refer: {
                removeAllFragments();
                setFragment(new Fragment_Refer_and_earn_tab());
                drawer_layout.close();
            }
            break;
            // Unlike the drawer entries, the terms screen is pushed on top of the current screen
            // without popping to home.
            case R.id.toolbar_term_condition: {
                setFragment(new Terms_and_condition_refer_and_earn());
                drawer_layout.close();
            }
            break;
            // The pdf and share buttons call the same sharePDFAllImage method on the detail
            // fragment; only the string argument differs, "view" versus "share".
            case R.id.toolbar_pdf: {
                if (currentFragment != null && currentFragment.getClass().equals(FragmentDocDetail.class)) {
                    ((FragmentDocDetail) currentFragment).sharePDFAllImage("view");
                } else if (currentFragment != null && currentFragment.getClass().equals(FragmentSubDocDetail.class)) {
                    ((FragmentSubDocDetail) currentFragment).sharePDFAllImage("view");
                } else if (currentFragment != null && currentFragment.getClass().equals(FragmentChildDocDetail.class)) {
                    ((FragmentChildDocDetail) currentFragment).sharePDFAllImage("view");
                }
            }
            break;
            case R.id.toolbar_share: {
                if (currentFragment != null && currentFragment.getClass().equals(FragmentDocDetail.class)) {
                    ((FragmentDocDetail) currentFragment).sharePDFAllImage("share");
                } else if (currentFragment != null && currentFragment.getClass().equals(FragmentSubDocDetail.class)) {
                    ((FragmentSubDocDetail) currentFragment).sharePDFAllImage("share");
                } else if (currentFragment != null && currentFragment.getClass().equals(FragmentChildDocDetail.class)) {
                    ((FragmentChildDocDetail) currentFragment).sharePDFAllImage("share");
                }
            }
            break;
            // Ids with no case, including any new view registered with this listener, are only
            // logged.
            default:
                Log.d(TAG, "onClick: " + view.getId());
                break;
        }
    }

    /**
     * The no-title feature is requested before setContentView, because a window feature cannot be
     * requested after content has been added. The window is made full width with wrap-content
     * height on a transparent background, so only the layout's own drawing shows. requireNonNull
     * makes a missing window fail right there, and the second getWindow call relies on that check.
     */
    @Override
    public void showComingSoonDialog() {
        final Dialog coming_soon_dialog = new Dialog(MainActivity.this);
        coming_soon_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        coming_soon_dialog.setContentView(R.layout.cloud_storage_pop_up);
        coming_soon_dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(coming_soon_dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        coming_soon_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_ok = coming_soon_dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coming_soon_dialog.cancel();
            }
        });
        coming_soon_dialog.show();
    }

    /**
     * Unlike the other dialogs, this one wraps both dimensions and uses a black window background.
     * Tapping the image sends a plain-text share intent through a chooser, with a subject and the
     * store page address as text. The dialog itself stays open.
     */
    public void showReferandEarnDialouge() {
        final Dialog refer_and_earn_dialog = new Dialog(MainActivity.this);
        refer_and_earn_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        refer_and_earn_dialog.setContentView(R.layout.refer_and_earn_popup);
        refer_and_earn_dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(refer_and_earn_dialog.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refer_and_earn_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        ImageView mImageView = refer_and_earn_dialog.findViewById(R.id.iv_refer_and_earn);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Refer and Earn");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.belnora");
                startActivity(Intent.createChooser(sendIntent, "Refer and Earn"));
            }
        });
        refer_and_earn_dialog.show();
    }

    /**
     * The language is read before clear() and written back afterwards, so it is the one preference
     * this method restores; with LANG "de" the next start still reads "de". finish() removes this
     * activity, so back does not return to it from WelcomeActivity.
     */
    private void showLogin() {
        String language = prefManagerActivity.getValue("LANG", "en");
        prefManagerActivity.clear();
        prefManagerActivity.setValue("LANG", language);
        Intent mIntent = new Intent(MainActivity.this, WelcomeActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
        finish();
    }

    /**
     * OK runs the same preference reset and move to WelcomeActivity as showLogin, then cancels the
     * dialog. Cancel and taps outside only close it.
     */
    private void showLogoutDialog() {
        final Dialog logout_dialog = new Dialog(MainActivity.this);
        logout_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logout_dialog.setContentView(R.layout.log_out_alert);
        logout_dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(logout_dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logout_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_ok = logout_dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = logout_dialog.findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String language = prefManagerActivity.getValue("LANG", "en");
                prefManagerActivity.clear();
                prefManagerActivity.setValue("LANG", language);
                Intent mIntent = new Intent(MainActivity.this, WelcomeActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                finish();
                logout_dialog.cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout_dialog.cancel();
            }
        });
        logout_dialog.show();
    }

    /**
     * Builds a BelnoRa root folder plus NOTES, ID_CARDS and BILLS subfolders. API 30 and up use
     * the app-specific directory from getExternalFilesDir(""); older versions use the shared
     * external storage root. With USER_FOLDER "u1" the notes folder is <base>/BelnoRa/u1/NOTES.
     * mkdirs also creates missing parents, and failures are only logged, so a failed folder does
     * not stop the method.
     */
    private void createDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The root uses "" as the USER_FOLDER default, but the subfolders use "FOLDER". With
            // no stored value, the subfolders end up under BelnoRa/FOLDER, not directly under
            // BelnoRa.
            final File mainBelnoRa = new File(getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerActivity.getValue("USER_FOLDER", ""));
            if (!mainBelnoRa.exists()) {
                if (!mainBelnoRa.mkdirs()) {
                    Log.d("App", "failed to create directory");
                }
            }
            //sub folders
            try {
                // On API 30 and up this block runs on every call, and STATIC_FOLDER is set to
                // false afterwards whether or not the mkdirs calls succeeded.
                final File notesFolder = new File(getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + "NOTES");
                if (!notesFolder.exists()) {
                    if (!notesFolder.mkdirs()) {
                        Log.d("App", "failed to create directory");
                    }
                }
                final File cardFolder = new File(getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + "ID_CARDS");
                if (!cardFolder.exists()) {
                    if (!cardFolder.mkdirs()) {
                        Log.d("App", "failed to create directory");
                    }
                }
                final File billsFolder = new File(getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + "BILLS");
                if (!billsFolder.exists()) {
                    if (!billsFolder.mkdirs()) {
                        Log.d("App", "failed to create directory");
                    }
                }
                prefManagerActivity.setValue("STATIC_FOLDER", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below API 30, the subfolders are created only while STATIC_FOLDER is true (the
            // default). Once a pass leaves all three in place the flag is false and this block is skipped.
            if (prefManagerActivity.getValue("STATIC_FOLDER", true)) {
                try {
                    final File notesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + "NOTES");
                    if (!notesFolder.exists()) {
                        if (!notesFolder.mkdirs()) {
                            Log.d("App", "failed to create directory");
                        }
                    }
                    final File cardFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + "ID_CARDS");
                    if (!cardFolder.exists()) {
                        if (!cardFolder.mkdirs()) {
                            Log.d("App", "failed to create directory");
                        }
                    }
                    final File billsFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + "BILLS");
                    if (!billsFolder.exists()) {
                        if (!billsFolder.mkdirs()) {
                            Log.d("App", "failed to create directory");
                        }
                    }
                    prefManagerActivity.setValue("STATIC_FOLDER", !(notesFolder.isDirectory() && cardFolder.isDirectory() && billsFolder.isDirectory()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The root is created after the subfolders and outside the STATIC_FOLDER check, so
            // below API 30 it is checked on every call.
            final File mainBelnoRa = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + prefManagerActivity.getValue("USER_FOLDER", ""));
            if (!mainBelnoRa.exists()) {
                if (!mainBelnoRa.mkdirs()) {
                    Log.d("App", "failed to create directory");
                }
            }
        }
    }

    /**
     * FEATURE_CAMERA reports only a rear-facing camera, so a device that has just a front camera
     * returns false here and captureImage shows the camera-not-found toast.
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }


    /**
     * The mode string reaches ScannerActivity as the "Mode" extra. When a detail screen is
     * showing, the intent also carries the absolute paths of the images already in that folder as
     * "imageExistArray" and the folder path as "existFolderPath". The data comes from the
     * fragments' static list and position fields, not from the fragment instance, so those fields
     * must still describe the folder on screen.
     */
    public void captureImage(String mode) {
        if (checkCameraHardware(MainActivity.this)) {
            Intent intent = new Intent(MainActivity.this, ScannerActivity.class);
            intent.putExtra("Mode", mode);
            Fragment currentFragment = currentFragment();
            if (currentFragment != null) {
                if (currentFragment.getClass().equals(FragmentDocDetail.class)) {
                    final ArrayList<String> imagePath = new ArrayList<>();
                    // For example, with FragmentDocDetail.staticPosition equal to 3, every file in
                    // item 3's folder data is listed, and item 3's main file becomes the existing
                    // folder path.
                    for (DirectoryData.DirectoryDataItem.FolderDataItem data : FragmentDocDetail.directoryDataItems.get(FragmentDocDetail.staticPosition).getFolderData()) {
                        imagePath.add(data.getSubFile().getAbsolutePath());
                    }
                    intent.putStringArrayListExtra("imageExistArray", imagePath);
                    intent.putExtra("existFolderPath", FragmentDocDetail.directoryDataItems.get(FragmentDocDetail.staticPosition).getMainFile().getAbsolutePath());
                } else if (currentFragment.getClass().equals(FragmentSubDocDetail.class)) {
                    final ArrayList<String> imagePath = new ArrayList<>();
                    // One level deeper: staticPosition picks the top item and subPosition picks
                    // its subfolder, whose data and main file are used.
                    for (DirectoryData.DirectoryDataItem.FolderDataItem data : FragmentSubDocDetail.directoryDataItems.get(FragmentSubDocDetail.staticPosition).getSubFolder().get(FragmentSubDocDetail.subPosition).getSubFolderData()) {
                        imagePath.add(data.getSubFile().getAbsolutePath());
                    }
                    intent.putStringArrayListExtra("imageExistArray", imagePath);
                    intent.putExtra("existFolderPath", FragmentSubDocDetail.directoryDataItems.get(FragmentSubDocDetail.staticPosition).getSubFolder().get(FragmentSubDocDetail.subPosition).getSubFolderMainFile().getAbsolutePath());
                } else if (currentFragment.getClass().equals(FragmentChildDocDetail.class)) {
                    final ArrayList<String> imagePath = new ArrayList<>();
                    // Three levels: staticPosition, then subPosition, then childPosition select
                    // the child folder whose images and main file are sent.
                    for (DirectoryData.DirectoryDataItem.FolderDataItem data : FragmentChildDocDetail.directoryDataItems.get(FragmentChildDocDetail.staticPosition).getSubFolder().get(FragmentChildDocDetail.subPosition).getChildFolder().get(FragmentChildDocDetail.childPosition).getChildFolderData()) {
                        imagePath.add(data.getSubFile().getAbsolutePath());
                    }
                    intent.putStringArrayListExtra("imageExistArray", imagePath);
                    intent.putExtra("existFolderPath", FragmentChildDocDetail.directoryDataItems.get(FragmentChildDocDetail.staticPosition).getSubFolder().get(FragmentChildDocDetail.subPosition).getChildFolder().get(FragmentChildDocDetail.childPosition).getChildFolderMainFile().getAbsolutePath());
                }
            }
            // On any other screen, or with no fragment at all, the intent carries only the mode,
            // so the scanner starts a new document.
            startActivity(intent);
        }else {
            Toasty.error(this,R.string.camera_not_found, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentManager.beginTransaction().replace(R.id.fragment_container_view, fragment)
                    .addToBackStack(null).commit();
        } else {
            Log.e("Dashboard", "Error in creating fragment");
        }
    }

    @Override
    protected void onResume() {
        // A count of zero means nothing has been pushed, so the toolbar is reset to its home state
        // before super.onResume runs.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            toolbar_more.setVisibility(View.GONE);
            toolbar_share.setVisibility(View.GONE);
            toolbar_pdf.setVisibility(View.GONE);
            toolbar_save_btn.setVisibility(View.GONE);
            toolbar_term_condition.setVisibility(View.GONE);
            toolbar_search.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // In-screen states are undone before any pop: a visible selection checkbox mode, read from
        // the fragments' static flags, is cleared through notifyRecycleDataChange, and an open
        // MyDoc search bar is hidden. In each of these cases back stops there.
        Fragment currentFragment = currentFragment();
        if (currentFragment != null) {
            if (currentFragment.getClass().equals(FragmentDocDetail.class)) {
                if (FragmentDocDetail.checkboxVisible) {
                    ((FragmentDocDetail) currentFragment).notifyRecycleDataChange();
                    return;
                }
            } else if (currentFragment.getClass().equals(FragmentSubDocDetail.class)) {
                if (FragmentSubDocDetail.subFolderCheckboxVisible) {
                    ((FragmentSubDocDetail) currentFragment).notifyRecycleDataChange();
                    return;
                }
            } else if (currentFragment.getClass().equals(FragmentChildDocDetail.class)) {
                if (FragmentChildDocDetail.childFolderCheckboxVisible) {
                    ((FragmentChildDocDetail) currentFragment).notifyRecycleDataChange();
                    return;
                }
            } else if (currentFragment.getClass().equals(FragmentMyDoc.class)) {
                FragmentMyDoc fragmentMyDoc = (FragmentMyDoc) currentFragment;
                if (fragmentMyDoc.action_search.getVisibility() == View.VISIBLE) {
                    fragmentMyDoc.action_search.setVisibility(View.GONE);
                    return;
                }
            }
        }

        // Above one entry the toolbar is reset to the home look and one entry is popped. At one
        // entry, only home, or at zero, the exit dialog appears instead, so back never pops the
        // home entry. For example, home plus MyDoc is two entries and back returns to home.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fab_scan.setVisibility(View.VISIBLE);
            setActionBarTitle(getString(R.string.app_name));
            toolbar_more.setVisibility(View.GONE);
            toolbar_term_condition.setVisibility(View.GONE);
            toolbar_search.setVisibility(View.VISIBLE);
            super.onBackPressed();

        } else {
            showExitpopup();
        }

    }

    /**
     * OK closes the dialog and finishes the activity. Cancel and taps outside only close the
     * dialog.
     */
    private void showExitpopup() {
        final Dialog exit_dialog = new Dialog(MainActivity.this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.exit_alert);
        exit_dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(exit_dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_ok = exit_dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = exit_dialog.findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_dialog.cancel();
                finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_dialog.cancel();
            }
        });
        exit_dialog.show();
    }

    /**
     * This sets the custom toolbar_text view, not the framework action bar title.
     */
    public void setActionBarTitle(String title) {
        toolbar_text.setText(title);
    }

    // true when any of the required permissions is still missing
    public boolean checkPermission() {
        int cameraResult = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        int writeResult = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return cameraResult != PackageManager.PERMISSION_GRANTED || writeResult != PackageManager.PERMISSION_GRANTED || readResult != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Four permissions are requested, including RECORD_AUDIO, which checkPermission does not
     * examine. Request code 100 is the one onRequestPermissionsResult handles. This calls the API
     * 23 Activity.requestPermissions(String[], int), which is why every caller first checks for M.
     */
    public void requestPermissions() {
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // grantResults follow the order of the request array, so index 0 is CAMERA and
                // only the camera decides whether folders are created. An empty array from an
                // interrupted request takes the denial branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult: Permission Granted");
                    createDirectory();
                }else {
                    // A denial asks again straight away, unless the camera is denied for good
                    // (the system then answers at once); a scan tap asks again.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        requestPermissions();
                    }
                    Toast.makeText(MainActivity.this, "Need permissions", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns the fragment shown in the container, or null before the first transaction has run.
     */
    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    /**
     * Pops until only the home entry is left; a count of four takes three pops, and a count of
     * zero or one does nothing. The pops must be immediate: popBackStack only schedules its work,
     * so the count would never drop and the loop would not end.
     */
    public void removeAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        while (fm.getBackStackEntryCount() > 1) {
            fm.popBackStackImmediate();
        }
    }

    /**
     * Keeps two entries, home and the screen directly above it; a count of five takes three pops.
     */
    public void removeAllFragmentsExcludeFirst() {
        FragmentManager fm = getSupportFragmentManager();
        while (fm.getBackStackEntryCount() > 2) {
            fm.popBackStackImmediate();
        }
    }

    /**
     * popBackStack only schedules the pop, so the entry is still counted until the main thread
     * runs it; removeFragment below pops at once.
     */
    public void removeCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack();
    }

    public void removeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate();
    }

    // Main More
    private void showMorePopup(View mView) {
        // The fragment is captured when the popup is built, and the item handlers use that
        // reference even though they run later.
        Fragment currentFragment = currentFragment();
        PopupMenu popup = new PopupMenu(MainActivity.this, mView, Gravity.RIGHT);
        popup.inflate(R.menu.menu_my_doc_more);
        // MY_DOC_OPTION defaults to "Grid", and the handlers store "GRID" or "LIST"; the
        // case-insensitive compare lets "GRID" match. Any other value counts as list mode. The
        // menu offers only the layout not in use: in grid mode only the list item is visible.
        if (prefManagerActivity.getValue("MY_DOC_OPTION", "Grid").equalsIgnoreCase("Grid")) {
            popup.getMenu().findItem(R.id.nav_list_view).setVisible(true);
            popup.getMenu().findItem(R.id.nav_grid_view).setVisible(false);
        } else {
            popup.getMenu().findItem(R.id.nav_list_view).setVisible(false);
            popup.getMenu().findItem(R.id.nav_grid_view).setVisible(true);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // The new layout is stored first because FragmentMyDoc's static
                    // setGridListAdapter is called right after, while MyDoc is showing, to rebuild
                    // the list.
                    case R.id.nav_grid_view:
                        prefManagerActivity.setValue("MY_DOC_OPTION", "GRID");
                        if (currentFragment != null && currentFragment.getClass().equals(FragmentMyDoc.class)) {
                            FragmentMyDoc.setGridListAdapter();
                        }
                        return true;
                    case R.id.nav_list_view:
                        prefManagerActivity.setValue("MY_DOC_OPTION", "LIST");
                        if (currentFragment != null && currentFragment.getClass().equals(FragmentMyDoc.class)) {
                            FragmentMyDoc.setGridListAdapter();
                        }
                        return true;
                    // A second popup is anchored on the same view. Each choice stores SHORT_BY and
                    // reloads through the static FragmentMyDoc.getFolderList. The outer item
                    // returns true even when MyDoc is not showing and no submenu opens.
                    case R.id.nav_sort_by:
                        if (currentFragment != null && currentFragment.getClass().equals(FragmentMyDoc.class)) {
                            PopupMenu popupSort = new PopupMenu(MainActivity.this, mView, Gravity.RIGHT);
                            popupSort.inflate(R.menu.short_by_menu);
                            popupSort.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.lv_a_to_z:
                                            prefManagerActivity.setValue("SHORT_BY", "A_TO_Z");
                                            FragmentMyDoc.getFolderList();
                                            return true;
                                        case R.id.lv_z_to_a:
                                            prefManagerActivity.setValue("SHORT_BY", "Z_TO_A");
                                            FragmentMyDoc.getFolderList();
                                            return true;
                                        case R.id.lv_date:
                                            prefManagerActivity.setValue("SHORT_BY", "DATE");
                                            FragmentMyDoc.getFolderList();
                                            return true;
                                    }
                                    return false;
                                }
                            });
                            // The popup is shown through MenuPopupHelper with the menu cast to
                            // MenuBuilder, so that setForceShowIcon can draw item icons, which
                            // PopupMenu's own show does not display.
                            MenuPopupHelper menuHelper = new MenuPopupHelper(MainActivity.this, (MenuBuilder) popupSort.getMenu(), mView);
                            menuHelper.setForceShowIcon(true);
                            Log.w(TAG, "showMorePopup: "+menuHelper.getGravity() );
                            menuHelper.show();
                        }
                        return true;
                    // The import and new-folder items forward to the instance methods of the
                    // captured FragmentMyDoc, and only when it is the screen showing.
                    case R.id.nav_import_gallery:
                        if (currentFragment != null && currentFragment.getClass().equals(FragmentMyDoc.class)) {
                            ((FragmentMyDoc) currentFragment).ImportGallery();
                        }
                        return true;
                    case R.id.nav_import_pdf:
                        if (currentFragment != null && currentFragment.getClass().equals(FragmentMyDoc.class)) {
                            ((FragmentMyDoc) currentFragment).ImportPDF();
                        }
                        return true;
                    case R.id.nav_create_new_folder:
                        if (currentFragment != null && currentFragment.getClass().equals(FragmentMyDoc.class)) {
                            ((FragmentMyDoc) currentFragment).CreateFolder();
                        }
                        return true;
                    // Unknown items return false, so the click is not marked as consumed.
                    default:
                        return false;
                }
            }
        });
        // The main popup is shown through the same icon-forcing helper as the sort menu, anchored
        // at the more button that was tapped.
        MenuPopupHelper menuHelper = new MenuPopupHelper(this, (MenuBuilder) popup.getMenu(),mView);
        menuHelper.setForceShowIcon(true);
        Log.w(TAG, "showMorePopup: "+menuHelper.getGravity() );
        menuHelper.show();
    }

}
