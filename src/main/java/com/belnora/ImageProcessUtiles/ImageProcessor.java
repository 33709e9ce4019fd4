package com.belnora.ImageProcessUtiles;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * The page filters of the process screen.
 */
public class ImageProcessor {

    /**
     * Filters an RGBA page in place; it stays RGBA (CV_8UC4) of the same size.
     *
     * @param mat          the page, replaced by the result
     * @param mode         ORIGINAL, COLOR_SCAN, GRAYSCALE, BLACK_AND_WHITE1, BLACK_AND_WHITE2 or LIGHTEN
     * @param contrastGain 1.5 .. 2.4, default 2: contrast of COLOR_SCAN, background cleaning of
     *                     BLACK_AND_WHITE1, brightening of LIGHTEN
     * @param details      odd smoothing size (1 = none) before the black and white thresholds
     * @param brightness   multiplies the result's intensities; 1 leaves them unchanged
     */
    public static void ProcessImage(Mat mat, String mode, double contrastGain, int details, float brightness) {
        // rgb and gray are working copies; mat is written only at the end.
        Mat rgb = new Mat();
        Imgproc.cvtColor(mat, rgb, Imgproc.COLOR_RGBA2RGB);
        Mat gray = new Mat();
        Imgproc.cvtColor(rgb, gray, Imgproc.COLOR_RGB2GRAY);
        switch (mode) {
            case "COLOR_SCAN":
                // Stretches the colours around the page's mean brightness and lifts the result a
                // little, so paper turns white while ink and colours get stronger.
                double mean = Core.mean(gray).val[0];
                // convertTo clamps to 0..255. Example: with gain 2 and mean 150 the output is 2v -
                // 125, so 150 becomes 175, 200 becomes 255 and 62 becomes 0.
                rgb.convertTo(rgb, -1, contrastGain, (1 - contrastGain) * mean + 25);
                break;
            case "GRAYSCALE":
                Imgproc.cvtColor(gray, rgb, Imgproc.COLOR_GRAY2RGB);
                break;
            case "BLACK_AND_WHITE1":
                // Local threshold: each pixel is compared with its neighbourhood, which copes with
                // uneven light; a higher gain treats more faint marks as background.
                Imgproc.GaussianBlur(gray, gray, new Size(details, details), 0);
                // The block is about 1/30 of the shorter side, made odd and at least 3, as
                // adaptiveThreshold requires. Example: a 1200 px side gives 40 | 1 = 41.
                int block = Math.max(3, (Math.min(gray.cols(), gray.rows()) / 30) | 1);
                // The offset is gain * 5, which is 10 at the default gain of 2.
                Imgproc.adaptiveThreshold(gray, gray, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, block, contrastGain * 5);
                Imgproc.cvtColor(gray, rgb, Imgproc.COLOR_GRAY2RGB);
                break;
            case "BLACK_AND_WHITE2":
                // Global threshold chosen by Otsu's method.
                Imgproc.GaussianBlur(gray, gray, new Size(details, details), 0);
                Imgproc.threshold(gray, gray, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
                Imgproc.cvtColor(gray, rgb, Imgproc.COLOR_GRAY2RGB);
                break;
            case "LIGHTEN":
                // Gamma curve 1 / gain: mid-tones brighten, black and white stay.
                Mat lut = new Mat(1, 256, CvType.CV_8U);
                byte[] table = new byte[256];
                for (int i = 0; i < 256; i++) {
                    // Example: with gain 2, an input of 64 maps to 128. Values above 127 wrap to
                    // negative bytes, which the CV_8U table reads back as 128..255.
                    table[i] = (byte) Math.round(255 * Math.pow(i / 255.0, 1 / contrastGain));
                }
                lut.put(0, 0, table);
                Core.LUT(rgb, lut, rgb);
                break;
            default:
                // ORIGINAL
                break;
        }
        // Brightness applies to every mode and saturates. Example: with 1.1, 240 becomes 255.
        rgb.convertTo(rgb, -1, brightness, 0);
        // The original alpha was dropped at the start, so the result is fully opaque.
        Imgproc.cvtColor(rgb, mat, Imgproc.COLOR_RGB2RGBA);
    }
}
