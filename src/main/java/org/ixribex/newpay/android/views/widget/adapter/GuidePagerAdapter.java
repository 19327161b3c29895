package org.ixribex.newpay.android.views.widget.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.ixribex.newpay.android.R;

/**
 * Intro pages: the page count follows messages, and every array read by position must have at
 * least that many entries.
 */
public class GuidePagerAdapter extends PagerAdapter {
    private int[] titles = new int[] {
            R.string.guide_title1,
            R.string.guide_title2,
            R.string.guide_title3
    };
    private int[] messages = new int[] {
            R.string.guide_message1,
            R.string.guide_message2,
            R.string.guide_message3,
            R.string.guide_message4
    };
    private int[] images = new int[] {
            R.mipmap.img_intro_04,
            R.mipmap.img_intro_01,
            R.mipmap.img_intro_02,
            R.mipmap.img_intro_03
    };
    @Override
    public int getCount() {
        // images has four entries and titles three; titles is not read here, so its shorter length
        // does not matter.
        return messages.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the key is the view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching so the view can be added explicitly just below and removed in
        // destroyItem.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_page_intro, container, false);
        TextView messageTextView = view.findViewById(R.id.message);
        messageTextView.setText(messages[position]);

        ImageView imageView = view.findViewById(R.id.img);
        imageView.setImageResource(images[position]);

        container.addView(view);

        Log.e("TAG", view.getHeight() + "");

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public static class IntroPageTransformer implements ViewPager.PageTransformer {

        public void transformPage(@NonNull View view, float position) {
            int pageWidth = view.getWidth();
            if (position < -1) {
                // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resetting translation and scale undoes what the (0,1] branch applied while this
                // page was on the right.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);
                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);
                // Scale the page down (between 0.75 and 1)
                float scaleFactor = (float) (0.75f + (1 - Math.abs(position)) * 0.25f);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }

        }
    }
}
