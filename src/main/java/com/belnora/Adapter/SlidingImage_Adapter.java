/*
 * Shows picked or captured images in a ViewPager and crops each one to a four-corner polygon, one
 * image after another. instantiateItem binds the shared views and loads the first image. initView
 * decodes the file, and setBitmap fits it to the frame, asks NativeClass for contour corners and
 * places the PolygonView over it. cropImage starts CropImageAsyncTask, which maps the corners onto
 * the full bitmap and warps it in the background. Back on the main thread it saves a JPEG, loads
 * the next image into the same views and, after the last image, starts ImageProcessActivity with
 * the saved paths; in ID card mode the two saved sides are first joined into one page.
 */
package com.belnora.Adapter;

import android.annotation.SuppressLint;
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

import androidx.viewpager.widget.PagerAdapter;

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

/**
 * Pager adapter that shows one image at a time for corner cropping; pages share one set of view
 * fields, which the first instantiated page owns: iv_edit_image, sourceFrame and polygonView.
 */
public class SlidingImage_Adapter extends PagerAdapter {
    /**
     * Source URIs in pager order. When captureCamera is true, each URI's string form is used
     * directly as a file path.
     */
    private ArrayList<Uri> imageArrayList = new ArrayList<>();
    /**
     * Index of the last image, set to size minus one when the first page is bound. The crop chain
     * stops advancing once currentImage reaches it.
     */
    public int imageListSize = 0;
    /**
     * Index of the image now shown in the shared views, raised by one after each crop that returns
     * a bitmap.
     */
    public int currentImage = 0;
    private LayoutInflater inflater;
    File tempDirectory;
    /**
     * Absolute paths of saved crops, in the order they were made; this list is what
     * ImageProcessActivity receives.
     */
    ArrayList<String> pathArrayList = new ArrayList<>();
    private Boolean captureCamera = false;
    /**
     * Full-resolution bitmap of the current image, set on the UI thread by initView. Crop corners
     * are scaled up to it, and joinBitmap sizes its page from it.
     */
    public Bitmap original;
    Bitmap tmp;
    /**
     * Degrees given to postRotate in scaledBitmap after the fit-to-frame scale.
     */
    float rotation = 0.f;
    /**
     * File of the current image, rebuilt from imageArrayList each time currentImage changes.
     */
    File imgFile;
    public int img_position;
    String existFolderPath;
    String Mode;
    String CaptureMode;
    public ImageView iv_edit_image;
    private FrameLayout sourceFrame;
    private PolygonView polygonView;
    private ArrayList<String> imageExistArray = new ArrayList<>();
    private NativeClass nativeClass;


    private ImageEditActivityTemp context;

    /**
     * The lists are stored by reference, so later changes by the caller are seen here.
     */
    public SlidingImage_Adapter(ImageEditActivityTemp context, ArrayList<Uri> imageArrayList, ArrayList<String> imageExistArray, String mode, String CaptureMode, String existFolderPath, Boolean captureCamera, NativeClass nativeClass) {
        this.context = context;
        this.imageArrayList = imageArrayList;
        this.imageExistArray = imageExistArray;
        this.existFolderPath = existFolderPath;
        Mode = mode;
        this.CaptureMode = CaptureMode;
        this.captureCamera = captureCamera;
        this.nativeClass = nativeClass;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the root of slidingimages_layout is a FrameLayout, as instantiateItem
        // returns that root.
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        return imageArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((FrameLayout) object);
    }


    // Forces the pager to recreate pages whenever the data set changes.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // attachToRoot is false, so the page is returned unattached and then added to the
        // container explicitly below.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        // Only the first page made, the one on screen, is bound: the crop chain walks every image
        // on it, so a preloaded neighbour must not take over its views, bitmap and index.
        if (iv_edit_image != null) {
            view.addView(imageLayout, 0);
            return imageLayout;
        }
        iv_edit_image = imageLayout.findViewById(R.id.iv_edit_image);
        sourceFrame = imageLayout.findViewById(R.id.sourceFrame);
        polygonView = imageLayout.findViewById(R.id.polygonView);

        // These fields are set once, for the first page made, which the crop chain then reuses.
        this.img_position = position;
        // With three images, imageListSize is 2, so a chain starting at position 0 crops indices
        // 0, 1 and 2 before moving on.
        imageListSize = imageArrayList.size() - 1;
        currentImage = position;
        // Camera captures hold a plain path in the URI string; other URIs are resolved to a File
        // by FileUtils.
        if (captureCamera) {
            imgFile = new File(String.valueOf(imageArrayList.get(currentImage)));
        } else {
            imgFile = FileUtils.getFile(context, imageArrayList.get(currentImage));
        }
        initView();
        view.addView(imageLayout, 0);
        return imageLayout;
    }


    public void initView() {
        // If the file is missing, nothing is loaded and the views keep whatever they showed
        // before.
        if (imgFile.exists()) {
            // A file that cannot be decoded gives null, and the null check below then leaves the
            // views unchanged. The work is posted so sourceFrame has been laid out before
            // setBitmap reads its size.
            final Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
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
        // For example, a 2000x1000 bitmap in a 1000x1000 frame is scaled by 0.5 to 1000x500.
        final Bitmap scaledBitmap = scaledBitmap(original, sourceFrame.getWidth(), sourceFrame.getHeight());
        iv_edit_image.setImageBitmap(scaledBitmap);
        polygonView.setVisibility(View.VISIBLE);
        final int padding = (int) context.getResources().getDimension(R.dimen.scanPadding2);
        // Posted so the ImageView has been measured with the new bitmap before the corners are
        // found and the polygon is sized to it.
        iv_edit_image.post(new Runnable() {
            @Override
            public void run() {
                Map<Integer, PointF> pointFMap = getEdgeSquarePoints(scaledBitmap);
                polygonView.setPoints(pointFMap);
                // The polygon is the image size plus padding on every side and is centred, so its
                // corner handles can reach the image edges.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iv_edit_image.getWidth() + 2 * padding, iv_edit_image.getHeight() + 2 * padding);
                layoutParams.gravity = Gravity.CENTER;
                polygonView.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * ScaleToFit.CENTER keeps the aspect ratio and fits the whole bitmap inside width by height.
     * The returned bitmap takes the size of the transformed bounds, so centring does not add
     * borders.
     */
    private Bitmap scaledBitmap(Bitmap bitmap, int width, int height) {
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        m.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }


    private Map<Integer, PointF> getEdgeSquarePoints(Bitmap finalBitmap) {
        List<PointF> pointFList = getContourEdgePoints(finalBitmap);
        return orderedValidEdgePoints(finalBitmap, pointFList);
    }


    private List<PointF> getContourEdgePoints(Bitmap tempBitmap) {
        // A null result becomes an empty list, which is passed on to getOrderedPoints like any
        // other contour.
        MatOfPoint2f point2f = nativeClass.getPoint(tempBitmap);
        if (point2f == null)
            point2f = new MatOfPoint2f();
        List<Point> cornerSquarePoints = new ArrayList<Point>(Arrays.asList(point2f.toArray()));
        List<PointF> pointFS = new ArrayList<>();
        for (int i = 0; i < cornerSquarePoints.size(); i++) {
            pointFS.add(new PointF((float) cornerSquarePoints.get(i).x, (float) cornerSquarePoints.get(i).y));
        }
        return pointFS;
    }


    // Falls back to the full bitmap outline when the detected contour is not a valid quadrilateral.
    private Map<Integer, PointF> orderedValidEdgePoints(Bitmap tempBitmap, List<PointF> pointFList) {
        // The points are keyed 0 to 3 by PolygonView, and getCroppedImage reads them in that key
        // order.
        Map<Integer, PointF> pointFMap = polygonView.getOrderedPoints(pointFList);
        if (!polygonView.isValidShape(pointFMap)) {
            pointFMap = getOutlinePoints(tempBitmap);
        }
        return pointFMap;
    }


    /**
     * The keys follow the order top-left, top-right, bottom-left, bottom-right, given in
     * scaled-bitmap pixels.
     */
    private Map<Integer, PointF> getOutlinePoints(Bitmap tempBitmap) {
        Map<Integer, PointF> outlinePoints = new HashMap<>();
        outlinePoints.put(0, new PointF(0, 0));
        outlinePoints.put(1, new PointF(tempBitmap.getWidth(), 0));
        outlinePoints.put(2, new PointF(0, tempBitmap.getHeight()));
        outlinePoints.put(3, new PointF(tempBitmap.getWidth(), tempBitmap.getHeight()));
        return outlinePoints;
    }


    /**
     * Crops only when the polygon holds exactly four points; otherwise it shows a toast and the
     * image stays on screen.
     */
    public void cropImage() {
        if (polygonView.getPoints().size() == 4) {
            new CropImageAsyncTask(context).execute();
        } else {
            Toast.makeText(context, R.string.please_crop_proper, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns the saved file's absolute path, or an empty string if writing fails with an
     * IOException. Callers treat an empty string as "not saved".
     */
    public String saveImage(Bitmap finalBitmap) {
        String file_path = "";
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // From Android 11 (API 30) on, the file goes under the app's own external files directory;
        // below that, it goes under the shared external storage root. Both use the user-folder
        // preference, which defaults to FOLDER.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            tempDirectory = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("") + File.separator + "BelnoRa" + File.separator + context.prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + ".temp");
        } else {
            tempDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "BelnoRa" + File.separator + context.prefManagerActivity.getValue("USER_FOLDER", "FOLDER") + File.separator + ".temp");
        }

        if (!tempDirectory.exists()) {
            Log.d("dirrrrrr", "" + tempDirectory.mkdirs());
            tempDirectory.mkdirs();
        }
        try {
            // The timestamp keeps the file names of successive crops apart.
            File file = new File(tempDirectory, context.getString(R.string.app_name) + "_" + StaticData.getTimeStamp() + ".jpeg");
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            // The scan is asked for before the stream is closed.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + file.getAbsolutePath());
            file_path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("saveImage", "saveImage: " + e.getMessage());
        }
        return file_path;
    }


    // Maps the polygon corners from view coordinates back to the original bitmap and warps it.
    protected Bitmap getCroppedImage() {
        if (polygonView.getPoints().size() == 4) {
            try {
                Map<Integer, PointF> points = polygonView.getPoints();
                // Corners are in ImageView pixels. With a 3000x4000 original shown at 750x1000,
                // both ratios are 4, so a corner at (100, 50) maps to (400, 200).
                float widthRatio = (float) original.getWidth() / iv_edit_image.getWidth();
                float heightRatio = (float) original.getHeight() / iv_edit_image.getHeight();
                float x1 = (Objects.requireNonNull(points.get(0)).x) * widthRatio;
                float x2 = (Objects.requireNonNull(points.get(1)).x) * widthRatio;
                float x3 = (Objects.requireNonNull(points.get(2)).x) * widthRatio;
                float x4 = (Objects.requireNonNull(points.get(3)).x) * widthRatio;
                float y1 = (Objects.requireNonNull(points.get(0)).y) * heightRatio;
                float y2 = (Objects.requireNonNull(points.get(1)).y) * heightRatio;
                float y3 = (Objects.requireNonNull(points.get(2)).y) * heightRatio;
                float y4 = (Objects.requireNonNull(points.get(3)).y) * heightRatio;
                return getScannedBitmap(original, x1, y1, x2, y2, x3, y3, x4, y4);
            } catch (Exception e) {
                Log.w("getCroppedImage", "getCroppedImage: " + e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    // Stacks both card sides vertically on a white page the size of the original image.
    private Bitmap joinBitmap(Bitmap firstSide, Bitmap secondSide) {
        // If either side is null, the first side is returned as it is and no page is built.
        Bitmap final_image = firstSide;
        if (firstSide != null && secondSide != null) {
            int width = original.getWidth();
            int height = original.getHeight();

            // For a 1000x1600 original, padding is 250, so each side is 750x550, drawn with a
            // corner radius of 20 and an offset of 125.
            double padding = width * 0.25;
            int paddingSize = (int) padding;

            int sideWidth = width - paddingSize;
            int sideHeight = height / 2 - paddingSize;

            firstSide = Bitmap.createScaledBitmap(firstSide, sideWidth, sideHeight, true);
            secondSide = Bitmap.createScaledBitmap(secondSide, sideWidth, sideHeight, true);

            firstSide = ImageEditActivity.getRoundedCornerBitmap(firstSide, (int) (0.02 * width));
            secondSide = ImageEditActivity.getRoundedCornerBitmap(secondSide, (int) (0.02 * width));


            final_image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(final_image);
            canvas.drawColor(context.getResources().getColor(R.color.white));
            int offset = (int) (padding / 2.0);
            canvas.drawBitmap(firstSide, offset, offset, new Paint(Paint.FILTER_BITMAP_FLAG));
            // The second side starts one side height plus the full padding below the first. In the
            // example it sits at y=925 and ends at 1475, which leaves a 125-pixel margin at the
            // bottom and on each side.
            canvas.drawBitmap(secondSide, offset, firstSide.getHeight() + offset + paddingSize, null);
        }
        return final_image;
    }


    /**
     * The points are passed in key order 0 to 3. PerspectiveTransformation warps the region they
     * enclose into the returned bitmap.
     */
    public Bitmap getScannedBitmap(Bitmap original, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        PerspectiveTransformation perspective = new PerspectiveTransformation();
        MatOfPoint2f point2f = new MatOfPoint2f();
        point2f.fromArray(new Point(x1, y1), new Point(x2, y2), new Point(x3, y3), new Point(x4, y4));
        return ImageUtils.matToBitmap(perspective.transform(ImageUtils.bitmapToMat(original), point2f));
    }


    /**
     * Runs one crop step off the main thread and then drives the rest of the chain from
     * onPostExecute.
     */
    public class CropImageAsyncTask extends AsyncTask<Void, Void, Bitmap> {
        @SuppressLint("StaticFieldLeak")
        Context context;

        public CropImageAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Runs on a worker thread. A null result means there were not four corners or the
            // transform threw.
            return getCroppedImage();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            // A crop that failed leaves this image on screen for the user to adjust.
            if (bitmap == null) {
                Toast.makeText(context, R.string.please_crop_proper, Toast.LENGTH_SHORT).show();
                return;
            }
            // The Handler is created in onPostExecute, so it uses the main looper. Saving and
            // loading the next image run on the main thread 700 ms later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    String path = saveImage(bitmap);
                    // When the save fails, this image leaves no path, but the chain still moves
                    // on.
                    if (!path.equalsIgnoreCase("")) {
                        pathArrayList.add(path);
                    }
                    // Reloads the shared views with the next image. The user then adjusts its
                    // corners and calls cropImage again to continue.
                    if (imageListSize > currentImage) {
                        currentImage = currentImage + 1;
                        if (captureCamera) {
                            imgFile = new File(String.valueOf(imageArrayList.get(currentImage)));
                        } else {
                            imgFile = FileUtils.getFile(context, imageArrayList.get(currentImage));
                        }

                        // If the next file is missing, the index has already moved on but the
                        // previous image stays on screen.
                        if (imgFile.exists()) {
                            initView();
                        }
                    } else {
                        // ID card mode expects exactly two saved sides in pathArrayList and
                        // replaces them with one joined page; a single saved side goes on as it
                        // is.
                        if (CaptureMode.equalsIgnoreCase("I_CARD") && pathArrayList.size() > 1) {
                            Bitmap firstSide = BitmapFactory.decodeFile(pathArrayList.get(0));
                            Bitmap secondSide = BitmapFactory.decodeFile(pathArrayList.get(1));
                            Bitmap joinBitmap = joinBitmap(firstSide, secondSide);
                            // The two side paths are dropped, and only the joined page's path is
                            // kept if it saves.
                            pathArrayList.clear();
                            String get_path = saveImage(joinBitmap);
                            if (!get_path.equalsIgnoreCase("")) {
                                pathArrayList.add(get_path);
                            }
                        }

                        // Removes at most one trailing path so the list is not longer than the
                        // number of source images.
                        if (pathArrayList.size() > imageArrayList.size()) {
                            pathArrayList.remove(pathArrayList.size() - 1);
                        }

                        Intent i = new Intent(context, ImageProcessActivity.class);
                        // The existing-folder extras are sent only when a target folder was given.
                        if (existFolderPath != null) {
                            i.putStringArrayListExtra("imageExistArray", imageExistArray);
                            i.putExtra("existFolderPath", existFolderPath);
                        }

                        i.putStringArrayListExtra("pathArrayList", pathArrayList);
                        i.putExtra("captureCamera", captureCamera);
                        context.startActivity(i);
                    }
                }
            }, 700);
        }
    }


}
