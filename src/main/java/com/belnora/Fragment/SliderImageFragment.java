/*
 * Shows one image of a list, finds the document's corners with a native OpenCV routine, and lets
 * the user adjust them in a PolygonView before a perspective crop. newInstance packs the
 * arguments, onCreate unpacks them, and onCreateView resolves the current image file. initView
 * decodes that file, and setBitmap fits it to the frame and places the polygon once the layout has
 * a size. cropImage runs CropImageAsyncTask, which saves the crop as a JPEG in a .temp folder and
 * then loads the next image into the same views. After the last image it starts
 * ImageProcessActivity with every saved path, first merging two sides into one page in I_CARD
 * mode.
 */
package com.belnora.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.belnora.Activity.ImageEditActivity;
import com.belnora.Activity.ImageEditActivityTemp;
import com.belnora.Activity.ImageProcessActivity;
import com.belnora.ImageProcessUtiles.ImageUtils;
import com.belnora.ImageProcessUtiles.NativeClass;
import com.belnora.ImageProcessUtiles.PerspectiveTransformation;
import com.belnora.ImageProcessUtiles.PolygonView;
import com.belnora.R;
import com.belnora.Utils.FileUtils;
import com.belnora.Utils.StaticData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;

public class SliderImageFragment extends Fragment {

    /**
     * Records the starting index only; currentImage is the field that advances as images are
     * cropped.
     */
    public int img_position;
    public ImageView iv_edit_image;
    /**
     * Full-resolution decoded bitmap of the current image. Crop points are scaled back to its
     * size, and joinBitmap uses its dimensions for the merged page.
     */
    public Bitmap original;
    File tempDirectory;
    String CaptureMode, Mode, existFolderPath;
    private FrameLayout sourceFrame;
    private PolygonView polygonView;
    private NativeClass nativeClass;
    /**
     * Set only when the host is ImageEditActivityTemp. The fragment reads that activity's
     * tv_position and prefManagerActivity.
     */
    private ImageEditActivityTemp context;

    private ArrayList<Uri> imageArrayList = new ArrayList<>();
    /**
     * Holds the last valid index (size − 1), not the count. With 3 images it is 2, and cropping
     * advances while it is greater than currentImage.
     */
    public int imageListSize = 0;
    public int currentImage = 0;
    /**
     * Decides how a Uri becomes a File. When true, its string form is used directly as a path;
     * otherwise FileUtils.getFile resolves it.
     */
    private Boolean captureCamera = false;

    /**
     * Absolute paths of saved crops, in crop order, accumulated across all images shown by this
     * instance and handed to ImageProcessActivity.
     */
    ArrayList<String> pathArrayList = new ArrayList<>();
    File imgFile;
    private ArrayList<String> imageExistArray = new ArrayList<>();
    /**
     * Degrees applied after the fit-to-frame scaling in scaledBitmap.
     */
    float rotation = 0;

    public SliderImageFragment() {
        // Required empty public constructor
    }


    /**
     * The keys written here must match those read in onCreate. Both lists travel as Serializable
     * values.
     */
    public static SliderImageFragment newInstance(int position, ArrayList<Uri> imageArrayList, ArrayList<String> imageExistArray, String Mode, String Capture_Mode, String existFolderPath, Boolean captureCamera) {
        SliderImageFragment fragment = new SliderImageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("imageArrayList", imageArrayList);
        args.putSerializable("imageExistArray", imageExistArray);
        args.putString("existFolderPath", existFolderPath);
        args.putString("Mode", Mode);
        args.putString("CaptureMode", Capture_Mode);
        args.putBoolean("captureCamera", captureCamera);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeClass = new NativeClass();
        if (getArguments() != null) {
            imageArrayList = (ArrayList<Uri>) getArguments().getSerializable("imageArrayList");
            imageExistArray = (ArrayList<String>) getArguments().getSerializable("imageExistArray");
            existFolderPath = getArguments().getString("existFolderPath");
            Mode = getArguments().getString("Mode");
            CaptureMode = getArguments().getString("CaptureMode");
            captureCamera = getArguments().getBoolean("captureCamera");
            // The passed position becomes the index of the first image shown.
            currentImage=getArguments().getInt("position");
        }
    }

    @Override
    public void onAttach(@NonNull Context activity) {
        if (activity instanceof ImageEditActivityTemp) {
            this.context = (ImageEditActivityTemp) activity;
        }
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider_image, container, false);
        iv_edit_image = view.findViewById(R.id.iv_edit_image);

        sourceFrame = view.findViewById(R.id.sourceFrame);
        polygonView = view.findViewById(R.id.polygonView);

        img_position = currentImage;
        // Example: a 3-image list gives imageListSize 2.
        imageListSize = imageArrayList.size() - 1;
        if (captureCamera) {
            imgFile = new File(String.valueOf(imageArrayList.get(currentImage)));
        } else {
            imgFile = FileUtils.getFile(context, imageArrayList.get(currentImage));
        }

        // The logo stays as a placeholder until the decoded bitmap is posted. It also stays if the
        // file is missing or cannot be decoded.
        iv_edit_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.logo));
        initView();
        return view;
    }

    public void initView() {

        // Decoding runs on the calling thread, but the result is applied in a post so that
        // sourceFrame has been laid out and has a real size for scaling.
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            iv_edit_image.post(new Runnable() {
                @Override
                public void run() {
                    original = myBitmap;
                    if (original != null) {
                        setBitmap(original);
                    }
                }
            });
        }
    }

    public void setBitmap(final Bitmap original) {
        // The bitmap is fitted to the frame's current size, so the polygon's points are in the
        // coordinates of this scaled bitmap, not of original.
        final Bitmap scaledBitmap = scaledBitmap(original, sourceFrame.getWidth(), sourceFrame.getHeight());
        iv_edit_image.setImageBitmap(scaledBitmap);
        polygonView.setVisibility(View.VISIBLE);
        // The polygon view is padded on every side, presumably so corner handles on the image edge
        // stay inside it.
        final int padding = (int) context.getResources().getDimension(R.dimen.scanPadding2);

        // Posted again so that iv_edit_image has taken the new bitmap's size before the polygon is
        // sized. Example: a 600×800 image with padding 20 gives a polygon 640×840, centred.
        iv_edit_image.post(new Runnable() {
            @Override
            public void run() {
                Map<Integer, PointF> pointFMap = getEdgeSquarePoints(scaledBitmap);
                polygonView.setPoints(pointFMap);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iv_edit_image.getWidth() + 2 * padding, iv_edit_image.getHeight() + 2 * padding);
                layoutParams.gravity = Gravity.CENTER;
                polygonView.setLayoutParams(layoutParams);
            }
        });
    }

    private Bitmap scaledBitmap(Bitmap bitmap, int width, int height) {
        Matrix m = new Matrix();
        // CENTER keeps the aspect ratio. Example: a 2000×1000 bitmap in a 1000×1000 frame gets
        // scale 0.5 and comes out 1000×500.
        m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        // createBitmap sizes the result to the bounds of the scaled and rotated image.
        m.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }



    /**
     * Finds the document's edge points in the bitmap, falling back to the
     * full bitmap outline when the detected shape is not valid.
     * @param tempBitmap input bitmap
     * @return a map of corner index to point
     */
    private Map<Integer, PointF> getEdgeSquarePoints(Bitmap tempBitmap) {
        return orderedValidEdgePoints(tempBitmap,getContourEdgePoints(tempBitmap));
    }
    private List<PointF> getContourEdgePoints(Bitmap tempBitmap) {
        // A null result is treated as an empty point list, which leaves the validity check below
        // to decide what to use.
        MatOfPoint2f point2f = nativeClass.getPoint(tempBitmap);
        if(point2f==null){
            point2f = new MatOfPoint2f();
        }
        List<Point> points = Arrays.asList(point2f.toArray());
        List<PointF> result = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            result.add(new PointF(((float) points.get(i).x), ((float) points.get(i).y)));
        }
        return result;
    }
    private Map<Integer, PointF> orderedValidEdgePoints(Bitmap tempBitmap,
                                                        List<PointF> pointFS) {
        // getOrderedPoints assigns the corner indexes 0–3 that getCroppedImage later reads.
        Map<Integer, PointF> pointFMap = polygonView.getOrderedPoints(pointFS);
        if (!polygonView.isValidShape(pointFMap)) {
            pointFMap = getOutlinePoints(tempBitmap);
        }
        return pointFMap;
    }
    /**
     * The indexes are 0 top-left, 1 top-right, 2 bottom-left and 3 bottom-right. For a 1000×500
     * bitmap they are (0,0), (1000,0), (0,500) and (1000,500).
     */
    private Map<Integer, PointF> getOutlinePoints(Bitmap tempBitmap) {
        Map<Integer, PointF> outlinePoints = new HashMap<>();
        outlinePoints.put(0, new PointF(0, 0));
        outlinePoints.put(1, new PointF(tempBitmap.getWidth(), 0));
        outlinePoints.put(2, new PointF(0, tempBitmap.getHeight()));
        outlinePoints.put(3, new PointF(tempBitmap.getWidth(), tempBitmap.getHeight()));
        return outlinePoints;
    }


    public void cropImage() {
        // A crop needs exactly four points; otherwise the user is asked to adjust.
        if (polygonView.getPoints().size() == 4) {
            new CropImageAsyncTask(context).execute();
        }else {
            Toast.makeText(context, R.string.please_crop_proper, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs getCroppedImage off the main thread and handles saving and advancing on the main
     * thread. Its context field shadows the fragment's, so SliderImageFragment.this.context is
     * used for the activity's views.
     */
    public class CropImageAsyncTask extends AsyncTask<Void, Void, Bitmap> {
        Context context;

        public CropImageAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Reads polygonView, iv_edit_image and original from this background thread.
            return getCroppedImage();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A crop that failed leaves this image on screen for the user to adjust.
            if (bitmap == null) {
                Toast.makeText(context, R.string.please_crop_proper, Toast.LENGTH_SHORT).show();
                return;
            }
            // Saving and advancing happen 700 ms after the crop result arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String imagePath = saveImage(bitmap);
                    // An empty path means saveImage hit an IOException, so that crop is left out
                    // of the list.
                    if (!imagePath.equalsIgnoreCase(""))
                        pathArrayList.add(imagePath);
                    // Example with 3 images: after index 0 is cropped, currentImage becomes 1 and
                    // the label reads "2 / 3". After index 2, the else branch runs.
                    if (imageListSize > currentImage) {
                        currentImage++;
                        SliderImageFragment.this.context.tv_position.setText((currentImage + 1) + " / " + imageArrayList.size());
                        if (captureCamera) {
                            imgFile = new File(String.valueOf(imageArrayList.get(currentImage)));
                        } else {
                            imgFile = FileUtils.getFile(context, imageArrayList.get(currentImage));
                        }
                        // The next image reuses this fragment's views; no new fragment is created.
                        initView();
                    } else {
                        // I_CARD expects the front and back crops at indexes 0 and 1 and merges
                        // them into a single page; with fewer than two saved paths the one saved
                        // side goes on as it is.
                        if (CaptureMode.equalsIgnoreCase("I_CARD") && pathArrayList.size() > 1) {
                            Bitmap front_bitmap = BitmapFactory.decodeFile(pathArrayList.get(0));
                            Bitmap back_bitmap = BitmapFactory.decodeFile(pathArrayList.get(1));
                            Bitmap joinedBitmap = joinBitmap(front_bitmap, back_bitmap);
                            pathArrayList.clear();
                            imagePath = saveImage(joinedBitmap);
                            if (!imagePath.equalsIgnoreCase(""))
                                pathArrayList.add(imagePath);

                        }
                        // When more paths are saved than there are source images, the newest extra
                        // is dropped.
                        if (pathArrayList.size() > imageArrayList.size()) {
                            pathArrayList.remove(pathArrayList.size() - 1);
                        }
                        Intent intent = new Intent(context, ImageProcessActivity.class);
                        // The existing-folder extras are sent only when a folder path was passed
                        // in.
                        if (existFolderPath != null) {
                            intent.putStringArrayListExtra("imageExistArray", imageExistArray);
                            intent.putExtra("existFolderPath", existFolderPath);
                        }
                        intent.putStringArrayListExtra("pathArrayList", pathArrayList);
                        intent.putExtra("captureCamera", captureCamera);
                        context.startActivity(intent);
                    }
                }
            }, 700);

        }
    }

    /**
     * Compresses to JPEG at quality 100 in memory first, then writes the bytes to a timestamped
     * file. It returns the absolute path, or "" on IOException.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // On API 30 and above the app-specific external files directory is used; below that, the
        // external storage root. The user folder comes from preference USER_FOLDER and defaults to
        // "FOLDER".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            tempDirectory = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + context.prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + ".temp");
        } else {
            tempDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + context.prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + ".temp");
        }
        if (!tempDirectory.exists()) {
            // The logged mkdirs call already creates the directory, so the second call returns
            // false once it exists.
            Log.d("dirrrrrr", "" + tempDirectory.mkdirs());
            tempDirectory.mkdirs();
        }

        try {
            File f;

            // The timestamp makes the file name unique; StaticData.getTimeStamp never returns the
            // same one twice.
            f = new File(tempDirectory, context.getString(R.string.app_name) + "_" + StaticData.getTimeStamp() + ".jpeg");

            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // Asks the media scanner to index the new file.
            MediaScannerConnection.scanFile(context,
                    new String[]{f.getPath()},
                    new String[]{"image/jpg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
            Log.e("saveImage", "saveImage: " + e1.getMessage());
        }
        return "";
    }

    protected Bitmap getCroppedImage() {
        if (polygonView.getPoints().size() == 4) {
                try {
                Map<Integer, PointF> points = polygonView.getPoints();
                // The ratios map view coordinates back to the full bitmap. Example: an original
                // 4000 px wide in a view 1000 px wide gives xRatio 4, so a point at x=250 becomes
                // 1000.
                float xRatio = (float) original.getWidth() / iv_edit_image.getWidth();
                float yRatio = (float) original.getHeight() / iv_edit_image.getHeight();

                // A missing corner index throws here. The catch below turns that into a null
                // result.
                float x1 = (Objects.requireNonNull(points.get(0)).x) * xRatio;
                float x2 = (Objects.requireNonNull(points.get(1)).x) * xRatio;
                float x3 = (Objects.requireNonNull(points.get(2)).x) * xRatio;
                float x4 = (Objects.requireNonNull(points.get(3)).x) * xRatio;
                float y1 = (Objects.requireNonNull(points.get(0)).y) * yRatio;
                float y2 = (Objects.requireNonNull(points.get(1)).y) * yRatio;
                float y3 = (Objects.requireNonNull(points.get(2)).y) * yRatio;
                float y4 = (Objects.requireNonNull(points.get(3)).y) * yRatio;

                return getScannedBitmap(original,x1, y1, x2, y2, x3, y3, x4, y4);

                } catch (Exception e) {
                    Log.w("getCroppedImage", "getCroppedImage: " + e.getMessage());
                    // Any failure yields null, and onPostExecute then keeps the image on screen.
                    return null;
                }
            }
        // Fewer or more than four points also yield null, which onPostExecute handles the same way
        // as a failed crop.
        return null;
    }

    /**
     * Lays out two card sides vertically on a white canvas the size of the current original. When
     * either input is null, frontBitmap is returned unchanged, which may itself be null.
     */
    private Bitmap joinBitmap(Bitmap frontBitmap, Bitmap backBitmap) {
        if (frontBitmap != null && backBitmap != null) {
            int width = original.getWidth();
            int height = original.getHeight();


            // A quarter of the width is used both as the side margin total and as the gap between
            // the two cards.
            double per = 0.25;
            double real_per = width * per;

            int imageWidth = width - (int) (real_per);
            // Example: a 1000×1400 original gives real_per 250, so each side is 750×450. cal_width
            // is 125 and gap is 250. The front is drawn at (125,125) and the back at
            // y=450+125+250=825, which leaves 125 px below it.
            int imageHeight = (height / 2) - (int) (real_per);

            frontBitmap = Bitmap.createScaledBitmap(frontBitmap, imageWidth, imageHeight, true);
            backBitmap = Bitmap.createScaledBitmap(backBitmap, imageWidth, imageHeight, true);

            // The corner radius is 2% of the width, 20 px for a 1000 px page.
            int roundPx = (int) (width * 0.02);

            frontBitmap = ImageEditActivity.getRoundedCornerBitmap(frontBitmap, roundPx);
            backBitmap = ImageEditActivity.getRoundedCornerBitmap(backBitmap, roundPx);

            Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dest);
            canvas.drawColor(context.getResources().getColor(R.color.white));


            int gap = (int) real_per;
            real_per = real_per / 2;
            int cal_width = (int) real_per;

            //merge bitmap
            canvas.drawBitmap(frontBitmap, cal_width, cal_width, new Paint(Paint.FILTER_BITMAP_FLAG));

            int tempBitmapHeight = frontBitmap.getHeight() + cal_width + gap;
            canvas.drawBitmap(backBitmap, cal_width, tempBitmapHeight, null);
            return dest;
        } else {
            return frontBitmap;
        }
    }

    /**
     * The points are in the original's pixel coordinates, in the polygon's index order 0–3. The
     * bitmap is converted to a Mat, warped, and converted back.
     */
    public Bitmap getScannedBitmap(Bitmap original, float x1, float y1, float x2, float y2,float x3, float y3, float x4, float y4){
        PerspectiveTransformation transformation = new PerspectiveTransformation();
        MatOfPoint2f point2f = new MatOfPoint2f();
        point2f.fromArray(new Point(x1, y1),
                new Point(x2, y2),
                new Point(x3, y3),
                new Point(x4, y4));
        return ImageUtils.matToBitmap(transformation.transform(ImageUtils.bitmapToMat(original), point2f));
    }

}
