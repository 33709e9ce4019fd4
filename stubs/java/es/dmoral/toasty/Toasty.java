/*
 * Stand-in for es.dmoral.toasty.Toasty (GrenderG/Toasty), which no Maven registry reachable here
 * serves. Only the calls the app makes: success/error with a text or a string id, returning the
 * Toast for show(). Success toasts are green, error toasts red, with white text.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int ERROR_COLOR = Color.parseColor("#D32F2F");

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, SUCCESS_COLOR, duration);
    }

    public static Toast success(Context context, int message, int duration) {
        return success(context, context.getString(message), duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return custom(context, message, ERROR_COLOR, duration);
    }

    public static Toast error(Context context, int message, int duration) {
        return error(context, context.getString(message), duration);
    }

    /**
     * No icon is drawn here, whereas the library's success and error toasts show one by default.
     */
    private static Toast custom(Context context, CharSequence message, int color, int duration) {
        // made with makeText so the toast also carries its text, then given the coloured view
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        text.setPadding(padding * 2, padding, padding * 2, padding);
        text.setTextColor(Color.WHITE);
        text.setText(message);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(padding * 2);
        text.setBackground(background);
        toast.setView(text);
        return toast;
    }
}
