package org.ixribex.newpay.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ixribex.newpay.android.App;

/**
 * Usage events and the small view helpers that go with the screens: button states, QR images,
 * view captures, bar backgrounds and the panel slide animations.
 */
public class AnalyticsUtils {

    private static final String TAG = "Analytics";
    private static final long SLIDE_DURATION = 300;

    public static void logEvent(String event) {
        logEvent(event, Collections.emptyMap());
    }

    // The event and its properties go to the log, one line per event.
    public static void logEvent(String event, Map<String, String> properties) {
        LogUtils.d(TAG, event + (properties == null || properties.isEmpty() ? "" : " " + new LinkedHashMap<>(properties)));
    }

    // Enables or disables the button and sets its label.
    public static void setButtonState(TextView button, boolean enabled, @StringRes int textRes) {
        setButtonState(button, enabled, button.getContext().getString(textRes));
    }

    public static void setButtonState(TextView button, boolean enabled, String text) {
        button.setEnabled(enabled);
        button.setText(text);
    }

    // True when the field holds text other than spaces; otherwise the message is toasted.
    public static boolean checkNotEmpty(EditText editText, Context context, @StringRes int messageRes) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // A square QR code of the content, as wide as the given part of the screen width.
    public static Bitmap createQrBitmap(Context context, String content, float widthRatio) {
        int size = Math.max(1, (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio));
        Map<EncodeHintType, Object> hints = new LinkedHashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            return new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException("Cannot encode a QR code of " + content, e);
        }
    }

    // What the view shows now, drawn into a bitmap of its size (measured first if never laid out).
    public static Bitmap captureView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // White with a soft shadow along the bottom edge, stretched across the toolbar.
    public static BitmapDrawable createToolbarBackground() {
        return shadowedBackground(false);
    }

    // White with a soft shadow along the top edge, stretched across a bottom bar.
    public static BitmapDrawable getBottomBarBackground() {
        return shadowedBackground(true);
    }

    // Slides a panel out to the left.
    public static Animation createHideAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(SLIDE_DURATION);
        return animation;
    }

    // Slides a panel in from the right.
    public static TranslateAnimation createShowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(SLIDE_DURATION);
        return animation;
    }

    private static BitmapDrawable shadowedBackground(boolean shadowOnTop) {
        Resources resources = App.getContext().getResources();
        int shadow = Math.max(2, Math.round(4 * resources.getDisplayMetrics().density));
        int height = shadow * 4;
        Bitmap bitmap = Bitmap.createBitmap(1, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        float start = shadowOnTop ? 0 : height;
        float end = shadowOnTop ? shadow : height - shadow;
        paint.setShader(new LinearGradient(0, start, 0, end, 0x22000000, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(0, Math.min(start, end), 1, Math.max(start, end), paint);
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        drawable.setFilterBitmap(true);
        return drawable;
    }
}
