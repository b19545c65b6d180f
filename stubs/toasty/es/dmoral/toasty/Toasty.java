// Stand-in for Toasty (es.dmoral.toasty.Toasty): plain Android text Toasts (no coloured styling or icon).
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Every method ignores withIcon and returns the plain Toast.makeText result, where Toasty styles
 * it.
 */
public class Toasty {

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
