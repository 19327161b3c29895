/*
 * Image view that draws a bitmap drawable as a circle. onMeasure records the view size and a
 * radius of half the shorter side, and onDraw fills a circle centred in the view using a shader
 * built from the bitmap. When there is no drawable, or the drawable is not a bitmap, the normal
 * image view drawing is used instead.
 */
package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CircleImageView extends AppCompatImageView {
    private Paint paint;
    private Matrix matrix;
    private float viewWidth;
    private float viewHeight;
    private float radius;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // For example, a 120×80 view gives a radius of 40, so the circle fits within the shorter
        // side.
        radius = Math.min(viewWidth, viewHeight) / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
        } else if (drawable instanceof BitmapDrawable) {
            paint.setShader(createShader((BitmapDrawable)drawable));
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    private BitmapShader createShader(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        // The shader is rebuilt on every draw, so it always matches the current drawable and
        // measured size.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scaleX = viewWidth / bitmap.getWidth();
        float scaleY = viewHeight / bitmap.getHeight();
        // Taking the larger factor makes the bitmap cover the whole view. A 100×100 view with a
        // 200×100 bitmap gives factors of 0.5 and 1, so the scale is 1. Because no translation is
        // applied, the circle then shows the bitmap's left 100 pixels.
        float scale = Math.max(scaleX, scaleY);
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        return shader;
    }
}
