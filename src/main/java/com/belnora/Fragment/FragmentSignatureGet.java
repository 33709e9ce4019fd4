/*
 * Puts a drawing view into the layout's canvas container and wires three buttons: clear wipes the
 * drawing, accept writes it to the app's cache directory, and cancel leaves without writing. The
 * pad records all strokes in one Path that onDraw strokes, and the bounds of that path set the
 * size of the saved bitmap. The host is found by its activity type, and ImageProcessActivity and
 * MainActivity each keep their own cancel flag.
 */
package com.belnora.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belnora.Activity.ImageProcessActivity;
import com.belnora.Activity.MainActivity;
import com.belnora.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad opened from FragmentSignatureAdd. Accept saves the drawn signature as a PNG with
 * a transparent background, hands its path back through FragmentSignatureAdd.signaturePath and
 * clears the host's cancel flag; cancel sets the flag. Both return to FragmentSignatureAdd, which
 * places the signature as a sticker when its view is rebuilt.
 */
public class FragmentSignatureGet extends Fragment {

    LinearLayout canvasLayout;
    Button clear, getsign, cancel;
    SignatureView signatureView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signature_get, container, false);
        canvasLayout = view.findViewById(R.id.canvasLayout);
        clear = view.findViewById(R.id.clear);
        getsign = view.findViewById(R.id.getsign);
        cancel = view.findViewById(R.id.cancel);
        // The view is created in code, and MATCH_PARENT makes it fill canvasLayout.
        signatureView = new SignatureView(getContext());
        canvasLayout.addView(signatureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        getsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing drawn, nothing is saved and the pad stays open.
                if (signatureView.isEmpty()) {
                    return;
                }
                // The file name is fixed, so each accept overwrites the previous signature.
                File file = new File(requireContext().getCacheDir(), "signature.png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG keeps the transparent background. The quality value has no effect on
                    // this lossless format.
                    signatureView.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    // If the write fails, no path is handed back and the pad stays open.
                    e.printStackTrace();
                    return;
                }
                // The path is set before the fragment is removed, so the host can read it
                // afterwards.
                FragmentSignatureAdd.signaturePath = file.getAbsolutePath();
                finish(false);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        return view;
    }

    /**
     * Sets the host's cancel flag and returns to FragmentSignatureAdd.
     */
    private void finish(boolean cancelled) {
        // If the host is neither activity, no flag is set and the fragment stays.
        if (getActivity() instanceof ImageProcessActivity) {
            ImageProcessActivity iContext = (ImageProcessActivity) getActivity();
            iContext.isignature_cancel = cancelled;
            iContext.removeCurrentFragment();
        } else if (getActivity() instanceof MainActivity) {
            MainActivity mContext = (MainActivity) getActivity();
            mContext.msignature_cancel = cancelled;
            mContext.removeCurrentFragment();
        }
    }

    /**
     * A white pad that records one path of black strokes.
     */
    static class SignatureView extends View {
        /**
         * Each ACTION_DOWN starts a new subpath with moveTo, so separate strokes are never joined.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignatureView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The stroke is 4 dp wide; at a density of 2.625 that is 10.5 px.
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops ancestors from taking over the gesture in the middle of a stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    path.moveTo(event.getX(), event.getY());
                    // A tap leaves a dot.
                    path.lineTo(event.getX() + 0.1f, event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    // On ACTION_UP the stroke already ends at the last move point, so nothing is
                    // redrawn.
                    return false;
            }
            invalidate();
            return true;
        }

        void clear() {
            path.reset();
            invalidate();
        }

        boolean isEmpty() {
            // The tiny segment added on down makes even a single tap count as non-empty.
            return path.isEmpty();
        }

        /**
         * The strokes on a transparent bitmap cropped to their bounds plus the stroke width.
         */
        Bitmap getSignatureBitmap() {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            float margin = paint.getStrokeWidth();
            // If the strokes span x 100 to 300 with a 10.5 px stroke, the bounds become 89.5 to
            // 310.5, which is 221 px wide, so the round caps are not clipped.
            bounds.inset(-margin, -margin);
            Bitmap bitmap = Bitmap.createBitmap(Math.round(bounds.width()), Math.round(bounds.height()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Moves the bounds' top-left corner to the bitmap's origin. The new ARGB_8888 bitmap
            // starts transparent, and the view's white background is not drawn into it.
            canvas.translate(-bounds.left, -bounds.top);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
