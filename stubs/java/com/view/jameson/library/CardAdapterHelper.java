// Stand-in for the card gallery's CardAdapterHelper (com.view.jameson.library): sizes cards so the neighbours peek in.
package com.view.jameson.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class CardAdapterHelper {
    private static final int PAGE_PADDING = 15; // dp between cards
    private static final int SHOW_WIDTH = 15;   // dp of each neighbouring card left visible

    /** A card is the list's width less room for the gap and the two neighbours. */
    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        int width = parent.getWidth() - 2 * dp(itemView, PAGE_PADDING + SHOW_WIDTH);
        if (width > 0) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = width;
            itemView.setLayoutParams(lp);
        }
    }

    /** The first and last cards get the wider outer margin so they too can sit in the middle. */
    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int half = dp(itemView, PAGE_PADDING) / 2;
        int outer = dp(itemView, PAGE_PADDING + SHOW_WIDTH);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.leftMargin = position == 0 ? outer : half;
        lp.rightMargin = position == itemCount - 1 ? outer : half;
        itemView.setLayoutParams(lp);
    }

    private static int dp(View view, int dp) {
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
