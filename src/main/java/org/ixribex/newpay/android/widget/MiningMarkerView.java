package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.utils.AmountUtils;

/**
 * The bubble over the selected point of the mining chart: the NF of that round.
 */
public class MiningMarkerView extends MarkerView {

    private final TextView valueText;

    public MiningMarkerView(Context context, @LayoutRes int layoutRes) {
        super(context, layoutRes);
        valueText = findViewById(R.id.markerTextView);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        valueText.setText(String.format("%s %s", AmountUtils.formatAmount(String.valueOf(entry.getY())),
                getContext().getString(R.string.text_nf)));
        super.refreshContent(entry, highlight);
    }
}
