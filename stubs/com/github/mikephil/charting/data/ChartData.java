// Stand-in for MPAndroidChart 3.0.x, written for this app: only the members the app calls.
// The data sets a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Recomputes x bounds on each call, without the library's cache.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected final List<T> mDataSets;

    protected ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        // Out-of-range indexes throw here; the library returns null.
        return mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    // The entry at the highlight's x in its data set, or null when there is none there.
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= mDataSets.size()) {
            return null;
        }
        Entry entry = mDataSets.get(highlight.getDataSetIndex()).getEntryForXValue(highlight.getX());
        // Only an exact x match counts; the library takes the nearest entry.
        return entry != null && entry.getX() == highlight.getX() ? entry : null;
    }

    protected static <S> List<S> listOf(S[] sets) {
        List<S> list = new ArrayList<>();
        for (S set : sets) {
            list.add(set);
        }
        return list;
    }
}
