/*
 * Shows short messages as Android toasts. The centered and resource variants create a fresh toast
 * each time, while showSingleToast reuses one shared toast, so repeated calls update its text
 * rather than creating new ones.
 */
package org.ixribex.newpay.android.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Created once from the application context, so it holds no Activity. Its 150dp offset is
     * computed from the context of the first call.
     */
    private static Toast lastToast;

    public static void showCenteredToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showSingleToast(Context context, String text) {
        if (lastToast == null) {
            lastToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            lastToast.setGravity(Gravity.CENTER, 0, DisplayUtils.dpToPx(context, 150.0F));
        }
        lastToast.setText(text);
        lastToast.show();
    }

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showStringResToast(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
