/*
 * Counts down in hours, minutes and seconds to the next boundary of a round, with an optional
 * round label, using a child layout added once inflation finishes. setRoundInfo takes the round
 * timestamps and starts the countdown, and updateRound picks which of four target times to count
 * to. A one-second RxJava interval observed on the main thread redraws the digits and recomputes
 * the time left. When a target passes, a registered listener is notified and the next target is
 * chosen; without a listener the ticker stops.
 */
package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.RoundInfo;
import org.ixribex.newpay.android.utils.ResourceUtils;

public class CountDownLayout extends FrameLayout {

    /**
     * onStateChanged receives false while counting to a round start and true while counting to a
     * round end. onCountDownEmpty fires each time the current target has passed.
     */
    public interface CountDownListener {
        void onStateChanged(boolean isEnd);
        void onCountDownEmpty();
    }

    private String tag = "CountDownLayout";

    private TextView roundText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private View itemView;
    private LinearLayout container;
    private RoundInfo roundInfo;

    private Disposable tickSubscription;
    private Disposable emptySubscription;
    private CountDownListener emptyListener;
    /**
     * Whole seconds left to the current target, as last computed by getCountDownByFlag. onTick
     * displays this value before recomputing it.
     */
    private int remainingSeconds;

    private boolean showRound = false;
    private int textColor = Color.BLACK;
    private boolean isEnded = true;

    // Time the countdown runs to: current round start/end, next round start/end
    private final int STATE_ROUND_START = 1;
    private final int STATE_ROUND_END = 2;

    private final int STATE_NEXT_START = 3;
    private final int STATE_NEXT_END = 4;

    private int state = STATE_ROUND_START;
    private TextView loadingText;

    public CountDownLayout(Context context) {
        this(context, null);
    }

    public CountDownLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 of the styleable is read as the show-round flag and index 1 as the text colour,
        // defaulting to hidden and black.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.countDownLayout);
        if (array != null) {
            showRound = array.getBoolean(0, false);
            textColor = array.getColor(1, Color.BLACK);
            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are inflated here rather than in the constructor, so they exist only
        // after inflation finishes. setRoundInfo and setLoadingColor depend on that.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_count_down_round, this, false);
        addView(itemView);
        bindViews(itemView);
    }

    private void bindViews(View view) {
        roundText = view.findViewById(R.id.round);
        hourText = view.findViewById(R.id.hour);
        minuteText = view.findViewById(R.id.minute);
        secondText = view.findViewById(R.id.second);
        container = view.findViewById(R.id.container);
        loadingText = view.findViewById(R.id.loadingTextView);
        roundText.setVisibility(showRound ? View.VISIBLE : View.GONE);
        container.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        

        TextView hText = view.findViewById(R.id.h);
        TextView mText = view.findViewById(R.id.m);
        TextView sText = view.findViewById(R.id.s);

        roundText.setTextColor(textColor);
        hText.setTextColor(textColor);
        mText.setTextColor(textColor);
        sText.setTextColor(textColor);

        minuteText.setTextColor(textColor);
        hourText.setTextColor(textColor);
        secondText.setTextColor(textColor);
    }

    public void setLoadingColor(@ColorInt int color) {
        loadingText.setTextColor(color);
    }

    public void setRoundInfo(RoundInfo info) {
        // A null info or a non-positive start time is logged and ignored, leaving the loading text
        // and any running ticker unchanged.
        if (info == null || info.startTime <= 0) {
            Log.e(tag, "Round info is null");
            return;
        }
        roundInfo = info;

        loadingText.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);

        startCountDown();
    }

    private void updateRound() {
        // The checks run in time order, and the first target still in the future wins. For
        // example, if now is after startTime but before endTime, startRemain is negative and
        // endRemain is not, so the state becomes STATE_ROUND_END and the label uses roundId. When
        // every time has passed, the method ends in STATE_NEXT_END.
        long startRemain = roundInfo.startTime - System.currentTimeMillis();
        long endRemain = roundInfo.endTime - System.currentTimeMillis();
        long startNextRemain = roundInfo.nextStartTime - System.currentTimeMillis();
        long endNextRemain = roundInfo.nextEndTime - System.currentTimeMillis();

        long currentTimeMillis = System.currentTimeMillis();
        int roundId = roundInfo.roundId;
        int nextRoundId = roundInfo.roundId+1;
        if (startRemain >= 0) {
            state = STATE_ROUND_START;
            isEnded = false;
            if (emptyListener != null) {
                emptyListener.onStateChanged(isEnded);
            }
            roundText.setText(String.format(ResourceUtils.getString(R.string.text_round_begin),roundId+""));
            return;
        }

        if (endRemain >= 0) {
            state = STATE_ROUND_END;
            isEnded = true;
            if (emptyListener != null) {
                emptyListener.onStateChanged(isEnded);
            }
            roundText.setText(String.format(ResourceUtils.getString(R.string.text_round_end),roundId+""));
            return;
        }

        if (startNextRemain >= 0) {
            state = STATE_NEXT_START;
            isEnded = false;
            if (emptyListener != null) {
                emptyListener.onStateChanged(isEnded);
            }
            roundText.setText(String.format(ResourceUtils.getString(R.string.text_round_begin),nextRoundId+""));
            return;
        }

        state = STATE_NEXT_END;
        isEnded = true;
        if (emptyListener != null) {
            emptyListener.onStateChanged(isEnded);
        }
        roundText.setText(String.format(ResourceUtils.getString(R.string.text_round_end),nextRoundId+""));

    }

    private void startCountDown() {

        updateRound();
        // This must follow updateRound, because the result depends on the state that call just
        // chose.
        remainingSeconds = getCountDownByFlag();

        // This is negative only when the chosen target is at least a second in the past, which
        // happens when all four times are behind the clock. A toast is shown and no new ticker
        // starts, while any earlier ticker keeps running.
        if (remainingSeconds < 0) {
            Toast.makeText(getContext(), R.string.time_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Earlier subscriptions are disposed before a new one is made, so repeated setRoundInfo
        // calls do not stack tickers.
        cancelCountDown();
        cancelTick();

        // An initial delay of 0 draws the digits at once and then once a second. observeOn moves
        // each tick to the main thread, because interval emits on a background scheduler and
        // onTick updates views.
        tickSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick, this::onTickError);
    }

    private void onTick(Long tick) throws Exception {
        // For example, 3725 seconds splits into h=1, m=2 and s=5. The values are shown without
        // zero padding.
        int h = (remainingSeconds / (60 * 60));
        int m = (remainingSeconds - h * 60 * 60) / 60;
        int s = (remainingSeconds - h * 60 * 60 - m * 60);
        hourText.setText(String.format("%s", "" + h));
        minuteText.setText(String.format("%s", "" + m));
        secondText.setText(String.format("%s", "" + s));
        remainingSeconds = getCountDownByFlag();

        // Because division truncates toward zero, a target 500 ms in the past still gives 0. This
        // branch is reached only once the target is at least one full second behind.
        if (remainingSeconds < 0) {
            if (emptyListener != null) {
                emptyListener.onCountDownEmpty();
                // After notifying, the phase is re-evaluated so the ticker moves on to the next
                // target. It stops only when that target has also passed.
                updateRound();
                int remainSecond = getCountDownByFlag();
                if (remainSecond < 0) {
                    cancelTick();
                } else {
                    remainingSeconds = remainSecond;
                }
            } else {
                cancelTick();
            }
        }
    }

    private void onTickError(Throwable throwable) throws Exception {
        Log.e(tag, "Error:" + throwable.getMessage());
    }

    public void cancelTick() {
        if (tickSubscription != null && !tickSubscription.isDisposed()) {
            tickSubscription.dispose();
            tickSubscription = null;
        }
    }

    public void cancelCountDown() {
        if (emptySubscription != null && !emptySubscription.isDisposed()) {
            emptySubscription.dispose();
            emptySubscription = null;
        }
    }

    public void setOnCountDownEmptyListener(CountDownListener listener) {
        emptyListener = listener;
    }

    private int getCountDownByFlag() {
        long remain;
        switch (state) {
            case STATE_ROUND_START:
                remain = roundInfo.startTime - System.currentTimeMillis();
                break;
            case STATE_ROUND_END:
                remain = roundInfo.endTime - System.currentTimeMillis();
                break;
            case STATE_NEXT_START:
                remain = roundInfo.nextStartTime - System.currentTimeMillis();
                break;
            case STATE_NEXT_END:
                remain = roundInfo.nextEndTime - System.currentTimeMillis();
                break;
            default:
                remain = roundInfo.nextEndTime - System.currentTimeMillis();
                break;
        }

        return (int) (remain / 1000);
    }
}
