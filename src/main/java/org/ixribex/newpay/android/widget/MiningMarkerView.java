package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.math.BigInteger;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.RewardTokenHistory;
import org.ixribex.newpay.android.utils.AmountUtils;

/**
 * The bubble over the selected point of the mining chart: the NF of that round, from the reward
 * the entry carries (raw units, as MiningActivity reads it).
 */
public class MiningMarkerView extends MarkerView {

    private final TextView valueText;

    public MiningMarkerView(Context context, @LayoutRes int layoutRes) {
        super(context, layoutRes);
        valueText = findViewById(R.id.markerTextView);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        RewardTokenHistory.RewardToken reward = (RewardTokenHistory.RewardToken) entry.getData();
        valueText.setText(String.format("%s %s", AmountUtils.formatAmount(new BigInteger(AmountUtils.toIntegerString(reward.rewardNf))),
                getContext().getString(R.string.text_nf)));
        super.refreshContent(entry, highlight);
    }
}
