/*
 * Builds one referral card for each Datum, showing a title, a description split into two parts, an
 * offer image and a button. For each row, getView encrypts the stored contact number joined with
 * the item id and appends the result to a store link as the referrer parameter. The button and the
 * card both start the same share flow. That flow decodes the refer_share drawable, saves it
 * through StaticClassMethod, wraps the file in a Uri, and sends it with the share text through a
 * chooser. sendFileToPackage sends text to one named app, or shows a dialog when that app is not
 * available.
 */
package com.belnora.Adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.belnora.Activity.MainActivity;
import com.belnora.Activity.ShareActivity;
import com.belnora.ModelClass.Datum;
import com.belnora.R;
import com.belnora.Utils.StaticClassMethod;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;

import se.simbio.encryption.Encryption;

public class Refer_and_earn_adapter extends BaseAdapter {

    private static final String TAG = FAQAdapter.class.getSimpleName();
    MainActivity context;
    int resource;
    List<Datum> ItemList;

    String sharelink;
    String refer_link_pref;
    String contact_no;

    public Refer_and_earn_adapter(MainActivity context, int resource, List<Datum> itemList) {
        this.context = context;
        this.resource = resource;
        ItemList = itemList;
    }

    @Override
    public int getCount() {
        return ItemList.size();
    }

    /**
     * No item objects or ids are exposed. Rows are built directly from ItemList by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A new row is inflated on every call rather than reusing convertView.
        View view = LayoutInflater.from(context).inflate(resource, null, false);

        TextView tv_invite_title = view.findViewById(R.id.tv_invite_title);
        TextView tv_refer_earn_details_first = view.findViewById(R.id.tv_refer_earn_details_first);
        TextView tv_refer_earn_details_sec = view.findViewById(R.id.tv_refer_earn_details_sec);
        Button btn_refer_and_earn = view.findViewById(R.id.btn_refer_and_earn);
        ImageView refer_background_image = view.findViewById(R.id.refer_background_image);

        CardView cv_refer = view.findViewById(R.id.cv_refer);



        tv_invite_title.setText(ItemList.get(position).getName());
        String description = ItemList.get(position).getDescription();
        // The description must contain a comma. The text before the first comma goes to the first
        // view with the comma put back, and the next token goes to the second view. Example:
        // "Invite friends, earn rewards" gives "Invite friends," and " earn rewards". Text after a
        // second comma is dropped, and a description with no comma throws NoSuchElementException
        // at the second nextToken.
        StringTokenizer tokens = new StringTokenizer(description, ",");
        String first = tokens.nextToken();
        String second = tokens.nextToken();

        tv_refer_earn_details_first.setText(first + ",");
        tv_refer_earn_details_sec.setText(second);



        Picasso.with(context).load(ItemList.get(position).getOfferImageUrl()).into(refer_background_image);

        // The item's colour string is parsed first, so a malformed value throws
        // IllegalArgumentException before the rounded background resource is set.
        btn_refer_and_earn.setBackgroundColor(Color.parseColor(ItemList.get(position).getButtonColor()));
        btn_refer_and_earn.setBackgroundResource(R.drawable.round_refer_earn_bg);
//        Creating the encryption object.
        Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        // Reads the contact number from the activity preferences. If nothing is stored, the
        // literal key name is used instead.
        contact_no = context.prefManagerActivity.getValue("CONTACT_NO","CONTACT_NO");

        // The plaintext is the contact number, a hyphen and the item id, for example
        // "<contact>-3". encryptOrNull returns null on failure, and concatenation would then put
        // "null" into the link.
        String encryptedString = encryption.encryptOrNull(contact_no + "-" + ItemList.get(position).getId());

        String decryptedString = encryption.decryptOrNull(encryptedString);

        // Both strings are written to logcat.
        Log.d("decryptedString", decryptedString);
        Log.d("encryptedString", encryptedString);
        // The encrypted value becomes the referrer parameter of the store link.
        refer_link_pref = "https://play.google.com/store/apps/details?id=com.belnora&referrer=" + encryptedString;
        Log.d("Sharelink",refer_link_pref);
        // The field is overwritten on every getView call, so this final copy lets each row's
        // listeners keep the link built for that row.
        final String offer_link = refer_link_pref;

        btn_refer_and_earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String referText=context.getString(R.string.refer_share);

                    // The share image is decoded from resources and written to a temporary file,
                    // so another app can read it through a Uri.
                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.refer_share);
                    File mFile = StaticClassMethod.saveTempBitmap(context, bm);

                    Uri uri;
                    // From API 24, handing a file Uri to another app throws
                    // FileUriExposedException. A FileProvider content Uri is used instead, and its
                    // authority must match a provider declared for the app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, "com.belnora", mFile);
                    } else {
                        uri = Uri.fromFile(mFile);
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The read grant lets the receiving app open the content Uri.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Refer and Earn");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,referText +offer_link);
                    context.startActivity(Intent.createChooser(shareIntent, "Refer and Earn"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the card runs the same share flow as the button, with the same image, text and
        // link.
        cv_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String referText=context.getString(R.string.refer_share);

                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.refer_share);
                    File mFile = StaticClassMethod.saveTempBitmap(context, bm);

                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, "com.belnora", mFile);
                    } else {
                        uri = Uri.fromFile(mFile);
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Refer and Earn");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, referText + offer_link);
                    context.startActivity(Intent.createChooser(shareIntent, "Refer and Earn"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }


    /**
     * setPackage limits the send to the named app when it is available. Otherwise a borderless
     * dialog explains that the app is not installed.
     */
    private void sendFileToPackage(String mRefer_text, String packageName) {
        if (ShareActivity.isAppAvailable(context, packageName)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Refer and Earn");
            intent.putExtra(Intent.EXTRA_TEXT, mRefer_text);
            context.startActivity(Intent.createChooser(intent, "Refer and Earn"));
        } else {
            final Dialog notInstalledDialog = new Dialog(context);
            notInstalledDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            notInstalledDialog.setContentView(R.layout.app_not_installed_alert);
            notInstalledDialog.setCanceledOnTouchOutside(true);

            // requireNonNull throws if the dialog has no window. The next line relies on the same
            // window.
            Objects.requireNonNull(notInstalledDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background lets the layout's own shape show.
            notInstalledDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button btn_ok = notInstalledDialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notInstalledDialog.cancel();
                }
            });
            notInstalledDialog.show();
        }
    }
}
