/*
 * Stand-in for DotsIndicator (com.tbuonomo:dotsindicator, served by no registry here): only the
 * members the app calls. It draws one round dot per page of the attached ViewPager2 and marks the
 * current page's dot, following page changes and changes in the adapter's item count.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Dots are rebuilt only when the adapter's item count changes, and the highlight moves only on
 * onPageSelected. The library's indicator also follows the scroll offset and widens the selected
 * dot; here every dot keeps the same size and only its color changes.
 */
public class DotsIndicator extends FrameLayout {

    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_SPACING_DP = 4;
    private static final int SELECTED_COLOR = Color.DKGRAY;
    private static final int DEFAULT_COLOR = Color.LTGRAY;

    private final LinearLayout dotsLayout;
    private ViewPager2 viewPager;
    private RecyclerView.Adapter<?> observedAdapter;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshDots();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshDots();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshDots();
        }
    };

    public DotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * attrs is handed to FrameLayout and never read, so the library's XML attributes for dot
     * color, size and spacing have no effect in this stub; the constants above always apply.
     */
    public DotsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(dotsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Binds the dots to [pager]: one dot per page, the current page's dot highlighted. */
    public void attachTo(ViewPager2 pager) {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
        viewPager = pager;
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
        }
        pager.registerOnPageChangeCallback(pageChangeCallback);
        refreshDots();
    }

    private void refreshDots() {
        int count = observedAdapter == null ? 0 : observedAdapter.getItemCount();
        if (dotsLayout.getChildCount() != count) {
            dotsLayout.removeAllViews();
            int size = dp(DOT_SIZE_DP);
            int spacing = dp(DOT_SPACING_DP);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                dot.setBackground(shape);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(spacing, 0, spacing, 0);
                final int page = i;
                dot.setOnClickListener(v -> {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(page, true);
                    }
                });
                dotsLayout.addView(dot, params);
            }
        }
        selectDot(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) dotsLayout.getChildAt(i).getBackground();
            shape.setColor(i == position ? SELECTED_COLOR : DEFAULT_COLOR);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
