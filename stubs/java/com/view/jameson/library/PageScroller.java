// Stand-in for the card gallery's PageScroller: snaps a horizontal RecyclerView to whole cards and reports the page.
package com.view.jameson.library;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

public class PageScroller {
    private int scrollMode;
    private int currentPos;

    public interface ScrollListener {
        void onPageChanged(int currentPos);
    }

    /** 1: a fling moves one card at most; any other value: a fling may pass several cards. */
    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public void attachToRecyclerView(RecyclerView recyclerView, final ScrollListener listener) {
        final SnapHelper snapHelper = scrollMode == 1 ? new PagerSnapHelper() : new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                View snapView = snapHelper.findSnapView(rv.getLayoutManager());
                if (snapView == null) return;
                int position = rv.getLayoutManager().getPosition(snapView);
                if (position != currentPos) {
                    currentPos = position;
                    if (listener != null) listener.onPageChanged(position);
                }
            }
        });
    }
}
