/*
 * Binds the fragment_signatureadd layout, pairing two AppCompatButtons with the app's
 * PhotoEditorView and StickerView widgets under a LinearLayoutCompat root. inflate creates the
 * view tree and delegates to bind. bind checks the four children one at a time and only then
 * builds the binding through the private constructor.
 */
package com.belnora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.belnora.R;
import com.belnora.Utils.StickerView.StickerView;
import com.belnora.Utils.photoeditor.PhotoEditorView;

public final class FragmentSignatureaddBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnSignature;

  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final StickerView stickerView;

  private FragmentSignatureaddBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btnSignature,
      @NonNull PhotoEditorView photoEditorView, @NonNull StickerView stickerView) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSignature = btnSignature;
    this.photoEditorView = photoEditorView;
    this.stickerView = stickerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureaddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureaddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater constructs the PhotoEditorView and StickerView during this call, before bind
    // looks them up.
    View root = inflater.inflate(R.layout.fragment_signatureadd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureaddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findViewById is generic, so each assignment casts the found view to the declared type. A
    // view with the right id but another class throws ClassCastException instead of reaching the
    // null check.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_signature;
      AppCompatButton btnSignature = rootView.findViewById(id);
      if (btnSignature == null) {
        break missingId;
      }

      id = R.id.photoEditorView;
      PhotoEditorView photoEditorView = rootView.findViewById(id);
      if (photoEditorView == null) {
        break missingId;
      }

      // sticker_view is the last check, so its message appears only when both buttons and
      // photoEditorView were all found.
      id = R.id.sticker_view;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      return new FragmentSignatureaddBinding((LinearLayoutCompat) rootView, btnSave, btnSignature,
          photoEditorView, stickerView);
    }
    // This line is reached only through a break, so id holds the constant from the failed step,
    // never a stale value from an earlier success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
