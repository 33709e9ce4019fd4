package com.belnora.Utils;

import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared values and small helpers used across the screens.
 */
public class StaticData {

    /**
     * Simple name of the screen the user last came back from; ShareActivity sets it.
     */
    public static String IS_BACK_FROM = "";

    /**
     * The last value handed out, in milliseconds. It is shared by all callers, hence synchronized.
     */
    private static long lastTimeStamp = 0;

    public StaticData() {
    }

    /**
     * Time stamp for folder and page names, e.g. 20240131_235959123 (milliseconds included). Fixed
     * width digits, so names sort in time order. Loops write several pages within one millisecond,
     * so a call that would repeat the previous value takes the next millisecond instead.
     */
    public static synchronized String getTimeStamp() {
        long now = System.currentTimeMillis();
        // Also covers the clock stepping back: names keep increasing until real time passes the
        // last one.
        if (now <= lastTimeStamp) {
            now = lastTimeStamp + 1;
        }
        lastTimeStamp = now;
        // Locale.US keeps ASCII digits whatever the device language, so names stay sortable.
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date(now));
    }

    /**
     * True when the field holds nothing but blanks.
     */
    public static boolean editTextIsEmpty(EditText editText) {
        // trim also removes tabs and newlines, so a field holding only those counts as empty.
        return editText.getText().toString().trim().isEmpty();
    }
}
