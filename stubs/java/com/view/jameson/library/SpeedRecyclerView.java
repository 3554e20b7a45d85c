// Stand-in for the card gallery's SpeedRecyclerView: a RecyclerView whose flings are capped in speed.
package com.view.jameson.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SpeedRecyclerView extends RecyclerView {
    private static final int MAX_FLING = 4000; // px per second

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(cap(velocityX), cap(velocityY));
    }

    private static int cap(int velocity) {
        return Math.max(-MAX_FLING, Math.min(MAX_FLING, velocity));
    }
}
