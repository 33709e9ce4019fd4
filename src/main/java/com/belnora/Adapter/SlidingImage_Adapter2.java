/*
 * Shows each picked or captured image in turn so the user can drag corner points, then crops,
 * saves and hands the results on. Binding a position points imgFile at that image, and initView
 * decodes it into original. setBitmap scales it into sourceFrame and places polygonView on edge
 * points detected by nativeClass, or on the full outline when the detected shape is not valid.
 * cropImage starts CropImageAsyncTask, which maps the polygon back to full-size pixels and applies
 * a perspective transform. The task then saves the result and either loads the next image or,
 * after the last one, opens ImageProcessActivity with the saved paths. The views, original,
 * imgFile, currentImage and pathArrayList are shared fields, so a holder must exist before any
 * image is bound or cropped.
 */
package com.belnora.Adapter;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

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

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;

public class SlidingImage_Adapter2 extends RecyclerView.Adapter<SlidingImage_Adapter2.ViewHolder> {

    /**
     * Folder that saveImage writes into, rebuilt on every call from the API level and the stored
     * user folder.
     */
    File tempDirectory;
    /**
     * The ViewHolder constructor assigns this and the sourceFrame and polygonView fields, so they
     * always refer to the most recently created holder's views, and all loading and cropping below
     * acts on them.
     */
    public ImageView iv_edit_image;
    private NativeClass nativeClass;
    /**
     * Full-size decoded bitmap of the current image; the crop ratios in getCroppedImage and the
     * canvas size in joinBitmap are both taken from it.
     */
    public Bitmap original;
    private PolygonView polygonView;
    private FrameLayout sourceFrame;
    float rotation = 0;
    private ArrayList<Uri> imageArrayList = new ArrayList<>();
    /**
     * Index of the last image (size minus one), set on bind; the crop flow stops advancing once
     * currentImage reaches it.
     */
    public int imageListSize = 0;
    public int currentImage=0;
    private Boolean captureCamera=false;
    /**
     * Absolute paths of saved crops in the order they were made, passed to ImageProcessActivity
     * under "pathArrayList".
     */
    ArrayList<String> pathArrayList = new ArrayList<>();
    /**
     * File of the image currently being edited, read by initView; URIs are turned into files as
     * plain strings when captureCamera is set and through FileUtils otherwise.
     */
    File imgFile;
    private LayoutInflater inflater;
    private ImageEditActivityTemp context;
    private ArrayList<String> imageExistArray = new ArrayList<>();
    String existFolderPath;
    String Mode;
    String CaptureMode;

    public SlidingImage_Adapter2(ImageEditActivityTemp context, ArrayList<Uri> imageArrayList,ArrayList<String> imageExistArray,
                                 String Mode,String CaptureMode,String existFolderPath,Boolean captureCamera,
                                 NativeClass nativeClass) {
        this.context = context;
        this.imageArrayList = imageArrayList;
        this.imageExistArray = imageExistArray;
        this.existFolderPath = existFolderPath;
        this.Mode= Mode;
        this.CaptureMode = CaptureMode;
        this.captureCamera = captureCamera;
        this.nativeClass = nativeClass;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return imageArrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View photoView = inflater.inflate(R.layout.slidingimages_layout, viewGroup, false);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(photoView);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        img_position=position;
        imageListSize = imageArrayList.size()-1;
        currentImage=position;
        if (captureCamera){
            imgFile = new File(String.valueOf(imageArrayList.get(currentImage)));
        }else {
            imgFile =FileUtils.getFile(context, imageArrayList.get(currentImage));
        }
        // The logo stays visible until decoding finishes, or for good if the file is missing or
        // cannot be decoded.
        iv_edit_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.logo));
        initView();
    }

        public int img_position;
        @Override
        public int getItemViewType(int position) {
            return position;
        }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder (View view){
            super(view);

            iv_edit_image = view.findViewById(R.id.iv_edit_image);
            sourceFrame = view.findViewById(R.id.sourceFrame);
            polygonView = view.findViewById(R.id.polygonView);
        }
    }

    public void initView() {
        // The bitmap is decoded on the calling thread, and setBitmap is posted to the image view
        // so that it runs in a later turn of the UI thread, after pending layout. A null decode
        // result is skipped.
        if (imgFile.exists()) {
            final Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            iv_edit_image.post(new Runnable() {
                public void run() {
                    original = myBitmap;
                    if (original != null) {
                        setBitmap(original);
                    }
                }
            });
        }
    }

    /**
     * The polygon points are computed on the scaled bitmap, so they are in the image view's
     * coordinates. The polygon view is then made larger than the image view by the scan padding on
     * each side and centred, for example an 800x600 image view with 20 px padding gives an 840x640
     * polygon.
     */
    public void setBitmap(final Bitmap bitmap) {
        final Bitmap scaledBitmap = scaledBitmap(bitmap, sourceFrame.getWidth(), sourceFrame.getHeight());
        iv_edit_image.setImageBitmap(scaledBitmap);
        polygonView.setVisibility(View.VISIBLE);
        final int padding = (int) context.getResources().getDimension(R.dimen.scanPadding2);
        iv_edit_image.post(new Runnable() {
            public void run() {
                Map<Integer, PointF> pointFMap = SlidingImage_Adapter2.this.getEdgeSquarePoints(scaledBitmap);
                polygonView.setPoints(pointFMap);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((iv_edit_image.getWidth() + (padding * 2)), (iv_edit_image.getHeight() + (padding * 2)));
                layoutParams.gravity = Gravity.CENTER;
                polygonView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * The source rectangle is fitted into width by height while keeping its aspect ratio, and then
     * the rotation is applied. For example, a 2000x1000 bitmap in a 1000x1000 frame is scaled by
     * 0.5 to give 1000x500.
     */
    private Bitmap scaledBitmap(Bitmap bitmap, int width, int height) {
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), new RectF(0.0f, 0.0f, (float) width, (float) height), Matrix.ScaleToFit.CENTER);
        m.postRotate(this.rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    private Map<Integer, PointF> getEdgeSquarePoints(Bitmap bitmap) {
        return orderedValidEdgePoints(bitmap, getContourEdgePoints(bitmap));
    }

    /**
     * Converts the native detector's OpenCV points to PointF; a null result becomes an empty list
     * rather than a null.
     */
    private List<PointF> getContourEdgePoints(Bitmap tempBitmap) {
        MatOfPoint2f pointMat = nativeClass.getPoint(tempBitmap);
        if (pointMat == null) {
            pointMat = new MatOfPoint2f();
        }
        List<Point> point2fList = Arrays.asList(pointMat.toArray());

        List<PointF> pointFList = new ArrayList<>();
        for (int i = 0; i < point2fList.size(); i++) {
            pointFList.add(new PointF((float) point2fList.get(i).x, (float) point2fList.get(i).y));
        }

        return pointFList;
    }

    /**
     * When the ordered detected points do not form a valid shape, the four corners of the whole
     * bitmap are used instead, so the user always gets four handles.
     */
    private Map<Integer, PointF> orderedValidEdgePoints(Bitmap tempBitmap, List<PointF> pointFList) {
        Map<Integer, PointF> pointFMap = polygonView.getOrderedPoints(pointFList);
        if (!polygonView.isValidShape(pointFMap)) {
            pointFMap = getOutlinePoints(tempBitmap);
        }
        return pointFMap;
    }

    /**
     * Keys are 0 top-left, 1 top-right, 2 bottom-left and 3 bottom-right, in the scaled bitmap's
     * pixels.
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
     * Cropping needs exactly four corner points; otherwise a toast asks for a proper crop and
     * nothing runs.
     */
    public void cropImage() {
        if (polygonView.getPoints().size() == 4) {

            new CropImageAsyncTask(context).execute();
        } else {
            Toast.makeText(context, R.string.please_crop_proper, Toast.LENGTH_SHORT).show();
        }
    }
    public class CropImageAsyncTask extends AsyncTask<Void,Void, Bitmap> {
        Context context;

        public CropImageAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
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
            // The save and the next step are delayed by 700 ms and run through a Handler on the
            // thread that runs onPostExecute. An empty path from saveImage is not added.
            new Handler().postDelayed(() -> {
                String path = saveImage(bitmap);
                if (!path.equalsIgnoreCase("")) {
                    pathArrayList.add(path);
                }

                // With three images, imageListSize is 2, so crops at positions 0 and 1 load the
                // next image and the crop at position 2 finishes the flow.
                if (imageListSize > currentImage) {
                    currentImage++;
                    if (captureCamera){
                        imgFile = new File(String.valueOf(imageArrayList.get(currentImage)));
                    }else {
                        imgFile =FileUtils.getFile(context, imageArrayList.get(currentImage));
                    }
                    initView();
                } else {
                    // ID card mode expects two saved sides; they are stacked into one picture,
                    // which replaces both paths. A single saved side goes on as it is.
                    if (CaptureMode.equalsIgnoreCase("I_CARD") && pathArrayList.size() > 1){
                        Bitmap IDCardBitmap = joinBitmap(BitmapFactory.decodeFile(pathArrayList.get(0)), BitmapFactory.decodeFile(pathArrayList.get(1)));
                        pathArrayList.clear();
                        path = saveImage(IDCardBitmap);
                        if (!path.equalsIgnoreCase("")) {
                            pathArrayList.add(path);
                        }
                    }
                    // If more paths than input images have been collected, the last path is
                    // dropped so the count is at most the image count.
                    if (pathArrayList.size() > imageArrayList.size()) {
                        pathArrayList.remove(pathArrayList.size() - 1);
                    }
                    Intent intent = new Intent(context, ImageProcessActivity.class);
                    // The existing-document list and folder path are added only when
                    // existFolderPath is set.
                    if (existFolderPath!=null){
                        intent.putStringArrayListExtra("imageExistArray", imageExistArray);
                        intent.putExtra("existFolderPath", existFolderPath);
                    }
                    intent.putStringArrayListExtra("pathArrayList", pathArrayList);
                    intent.putExtra("captureCamera",captureCamera);
                    context.startActivity(intent);
                }
            }, 700);

        }

    }
    /**
     * Compresses the bitmap to JPEG at quality 100 in memory, writes it to tempDirectory and asks
     * the media scanner to index it. Returns the absolute path, or "" on an IOException.
     */
    public String saveImage(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // On Android R and newer the folder sits under the app's external files directory; on
        // older versions it sits under shared external storage. In both cases the path goes
        // through BelnoRa, the stored USER_FOLDER value (default "FOLDER") and then .temp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            tempDirectory = new File(FacebookSdk.getApplicationContext().getExternalFilesDir("")+File.separator+"BelnoRa"+File.separator+ context.prefManagerActivity.getValue("USER_FOLDER","FOLDER")+File.separator+".temp");
        }else {
            tempDirectory = new File(Environment.getExternalStorageDirectory()+ File.separator + "BelnoRa" + File.separator +context.prefManagerActivity.getValue("USER_FOLDER","FOLDER")+File.separator+".temp");
        }
        if (!tempDirectory.exists()) {
            Log.d("dirrrrrr", "" + tempDirectory.mkdirs());
            tempDirectory.mkdirs();
        }
        try {
            // File names are the app name, an underscore and a timestamp from StaticData, with a
            // .jpeg extension.
            File f = new File(tempDirectory, context.getString(R.string.app_name)+"_"+ StaticData.getTimeStamp()+ ".jpeg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(context,
                    new String[]{f.getPath()},
                    new String[]{"image/jpg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("saveImage", "saveImage: "+e.getMessage() );
        }
        return "";
    }

    /**
     * Polygon points are in image-view pixels and are scaled per axis to original-bitmap pixels.
     * For example, a 3000 px wide original in a 1000 px wide view gives xRatio 3, so a corner at x
     * 200 becomes 600. Any exception, including a missing corner key, returns null, which the
     * caller reports with a toast.
     */
    protected Bitmap getCroppedImage() {
        if (polygonView.getPoints().size() == 4) {
            try {
                Map<Integer, PointF> points = polygonView.getPoints();
                float xRatio = ((float) original.getWidth()) / ((float) iv_edit_image.getWidth());
                float yRatio = ((float) original.getHeight()) / ((float) iv_edit_image.getHeight());
                float x1 = (Objects.requireNonNull(points.get(0)).x) * xRatio;
                float x2 = (Objects.requireNonNull(points.get(1)).x) * xRatio;
                float x3 = (Objects.requireNonNull(points.get(2)).x) * xRatio;
                float x4 = (Objects.requireNonNull(points.get(3)).x) * xRatio;
                float y1 = (Objects.requireNonNull(points.get(0)).y) * yRatio;
                float y2 = (Objects.requireNonNull(points.get(1)).y) * yRatio;
                float y3 = (Objects.requireNonNull(points.get(2)).y) * yRatio;
                float y4 = (Objects.requireNonNull(points.get(3)).y) * yRatio;
                return getScannedBitmap(original, x1, y1, x2, y2, x3, y3, x4, y4);
            }catch (Exception e){
                Log.w("getCroppedImage", "getCroppedImage: "+e.getMessage() );
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Stacks the two sides vertically on a white canvas the size of original, with rounded
     * corners. For a 1000x1400 original, the margin is 25% of width = 250, each side is 750x450,
     * and the first side is drawn at (125,125). If either side failed to decode, the first side is
     * returned as is, and that may be null.
     */
    private Bitmap joinBitmap(Bitmap firstSide, Bitmap secondSide) {
        if (firstSide == null || secondSide == null) {
            return firstSide;
        }
        int width = (original.getWidth());
        int height = (original.getHeight());
        double percent = 25;
        int extraDimension = (int) ((double) width * (percent / 100));
        int itemWidth = width - extraDimension;
        int itemHeight = height / 2 - extraDimension;
        Bitmap resizedFirstSide = Bitmap.createScaledBitmap(firstSide, itemWidth, itemHeight, true);
        Bitmap resizedSecondSide = Bitmap.createScaledBitmap(secondSide, itemWidth, itemHeight, true);
        int cornerRadius = (int) (width * 0.02);
        resizedFirstSide = ImageEditActivity.getRoundedCornerBitmap(resizedFirstSide, cornerRadius);
        resizedSecondSide = ImageEditActivity.getRoundedCornerBitmap(resizedSecondSide, cornerRadius);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(context.getResources().getColor(R.color.white));
        int startP = (int) ((double) extraDimension / 2);
        canvas.drawBitmap(resizedFirstSide, startP, startP, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The second side starts one full margin below the first, at y = 125 + 450 + 250 = 825 in
        // the example above.
        canvas.drawBitmap(resizedSecondSide, startP, startP + resizedFirstSide.getHeight() + extraDimension, null);
        return bitmap;
    }

    /**
     * The four points are passed in polygon key order (0 to 3) and are in original-bitmap pixels.
     * The warp is done on an OpenCV Mat and then converted back to a Bitmap.
     */
    public Bitmap getScannedBitmap(Bitmap original, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        PerspectiveTransformation perspectiveTransformation = new PerspectiveTransformation();
        MatOfPoint2f mat2f = new MatOfPoint2f();
        mat2f.fromArray(new Point(x1, y1), new Point(x2, y2), new Point(x3, y3), new Point(x4, y4));
        Mat mat = ImageUtils.bitmapToMat(original);
        mat = perspectiveTransformation.transform(mat, mat2f);
        return ImageUtils.matToBitmap(mat);
    }
}
