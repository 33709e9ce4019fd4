package org.opencv.android;

import nu.pattern.OpenCV;

/**
 * Stand-in for OpenCV's Android OpenCVLoader. The org.opencv:opencv AAR carries only Android native
 * libraries, which cannot load on this host, so initDebug() loads the desktop natives that the
 * served org.openpnp:opencv jar bundles (same org.opencv.core / imgproc API).
 */
public class OpenCVLoader {

    public static boolean initDebug() {
        try {
            OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            // Like the Android loader, a failed load is reported by the result.
            return false;
        }
    }
}
