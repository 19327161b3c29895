// Stand-in for MPAndroidChart 3.0.x, written for this app: only the members the app calls.
// The library's BaseDataSet and DataSet in one: a labelled list of entries with its colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected List<T> mValues;
    protected List<Integer> mColors = new ArrayList<>();
    private final String label;
    private boolean drawValues = true;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        this.label = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    // The entry whose x is nearest the given x, or null when the set is empty.
    public T getEntryForXValue(float x) {
        T nearest = null;
        for (T entry : mValues) {
            if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = entry;
            }
        }
        return nearest;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T entry : mValues) {
            min = Math.min(min, entry.getX());
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T entry : mValues) {
            max = Math.max(max, entry.getX());
        }
        return max;
    }

    // A single colour for every entry.
    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public int getColor() {
        return mColors.get(0);
    }

    // The colours repeat when there are fewer colours than entries.
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
