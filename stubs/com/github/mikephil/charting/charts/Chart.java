// Stand-in for MPAndroidChart 3.0.x, written for this app: only the members the app calls.
// A chart view that holds its data, components, marker and selection listener. It draws no chart
// (only its background, and the no-data text while it has no data); a tap selects the entry whose
// x is nearest the tapped point, as does highlightValue.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    private String noDataText = "No chart data available.";
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private final Legend legend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlighted;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    // New data clears the selection.
    public void setData(T data) {
        mData = data;
        highlighted = null;
    }

    public T getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataPaint.setColor(color);
    }

    public void setDescription(Description desc) {
        description = desc;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    // Selects the entry of the given data set whose x is nearest x, and tells the listener.
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, callListener);
            return;
        }
        Entry entry = mData.getDataSetByIndex(dataSetIndex).getEntryForXValue(x);
        highlightValue(entry == null ? null : new Highlight(entry.getX(), entry.getY(), dataSetIndex), callListener);
    }

    // A null highlight, or one that matches no entry, clears the selection.
    public void highlightValue(Highlight high, boolean callListener) {
        Entry entry = (high == null || mData == null) ? null : mData.getEntryForHighlight(high);
        highlighted = entry == null ? null : high;
        if (entry != null && marker != null) {
            marker.refreshContent(entry, high);
        }
        if (callListener && selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, high);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getDataSetCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The view's width spans the data's x range.
            float fraction = getWidth() > 0 ? event.getX() / getWidth() : 0f;
            float x = mData.getXMin() + fraction * (mData.getXMax() - mData.getXMin());
            highlightValue(x, 0, true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null && noDataText != null && !noDataText.isEmpty()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
        }
    }
}
