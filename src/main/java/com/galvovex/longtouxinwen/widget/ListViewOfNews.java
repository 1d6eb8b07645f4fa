/*
 * Turns raw touch events into pull-to-refresh and scroll position into load-more, calling the
 * listener given to setRefreshListener. The footer TextView, added once in the constructor, shows
 * the state chosen by setFooter; state 3 arms load-more, and onScroll sets the state to -1 when it
 * fires, so the caller must call setFooter again before another load. A refresh likewise stays
 * blocked until onRefreshComplete clears the refreshing flag.
 */
package com.galvovex.longtouxinwen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.longtouxinwen.R;
import com.galvovex.longtouxinwen.base.NewsListBaseFragment;

/**
 * A ListView that refreshes when pulled down at its top and released, and loads more when
 * scrolled to its end while the footer offers it.
 */
public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {
    private static final int PULL_DP = 60;
    private final TextView footer;
    private NewsListBaseFragment.RefreshListener listener;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private int footerState;
    /**
     * Touch-down Y when the gesture began at the top of the list, or -1 when it did not, which
     * keeps the release from refreshing.
     */
    private float downY = -1;

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        addFooterView(footer, null, false);
        setFooter(0, "", 0);
        setOnScrollListener(this);
    }

    public void setRefreshListener(NewsListBaseFragment.RefreshListener listener, boolean refreshEnabled, boolean loadMoreEnabled) {
        this.listener = listener;
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setFooter(int state, String text, int heightDp) {
        footerState = state;
        // Footer states index this array: 0 empty and collapsed to zero height, 1 the no-more
        // text, 2 the caller's text, 3 the load-more text.
        String[] texts = {"", getContext().getString(R.string.list_no_more), text, getContext().getString(R.string.list_load_more)};
        footer.setText(texts[state]);
        footer.setHeight(state == 0 ? 0 : (int) (heightDp * getResources().getDisplayMetrics().density));
    }

    public void setLoadingColor(int color) {
        footer.setTextColor(color);
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    public void scrollToTop() {
        setSelection(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // At the top means position 0 is first and its row is not scrolled up past the edge,
            // or the list has no rows yet.
            boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
            downY = atTop ? ev.getY() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // The drag must exceed PULL_DP scaled by density: at density 2 that is 120 px, so a
            // move from y 10 to y 300 qualifies.
            boolean pulled = downY >= 0 && ev.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density;
            downY = -1;
            if (pulled && refreshEnabled && !refreshing && listener != null) {
                refreshing = true;
                listener.onRefresh();
            }
        }
        // Every event still reaches the normal ListView handling, so the list scrolls as usual
        // during a pull.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so the condition holds once the footer is in view.
        if (footerState == 3 && loadMoreEnabled && listener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            footerState = -1;
            listener.onLoadMore();
        }
    }
}
