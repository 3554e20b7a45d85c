// Stand-in for SpringView 1.x (com.liaoinstan.springview): pull down to refresh, pull up to load more.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps its one child (the list). Dragging down while the list is at its top shows the header,
 * dragging up at its bottom shows the footer; released past the limit, the listener is told and
 * the header/footer stays until onFinishFreshAndLoad.
 */
public class SpringView extends FrameLayout {

    /**
     * Only FOLLOW is defined, where SpringView also has OVERLAP; with no type set, show() leaves
     * the list in place.
     */
    public enum Type {FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** A header or footer: its view, and its look while dragged, working and done. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    private Type type;
    private OnFreshListener listener;
    private DragHander header, footer;
    private View headerView, footerView;
    private final int touchSlop;
    private final int limit;
    private float downY;
    private int pulled;
    private boolean busy;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // One fixed 60 dp limit for header and footer, with no cap on the drag; in SpringView each
        // header or footer gives its own limits.
        limit = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander header) {
        if (headerView != null) removeView(headerView);
        this.header = header;
        headerView = addHandlerView(header, Gravity.TOP);
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) removeView(footerView);
        this.footer = footer;
        footerView = addHandlerView(footer, Gravity.BOTTOM);
    }

    private View addHandlerView(DragHander hander, int gravity) {
        View view = hander.getView(LayoutInflater.from(getContext()), this);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, gravity));
        return view;
    }

    /** Ends a refresh or load: header and footer close and the list goes back in place. */
    public void onFinishFreshAndLoad() {
        if (busy) {
            if (header != null) header.onFinishAnim();
            if (footer != null) footer.onFinishAnim();
        }
        busy = false;
        show(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) return child;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = content();
            if (dy > touchSlop && header != null) {
                return content == null || !content.canScrollVertically(-1);
            }
            if (dy < -touchSlop && footer != null) {
                return content == null || !content.canScrollVertically(1);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) ((ev.getY() - downY) / 2);
                if (dy > 0 && header == null || dy < 0 && footer == null) dy = 0;
                if (dy > 0) header.onLimitDes(headerView, dy < limit);
                if (dy < 0) footer.onLimitDes(footerView, -dy < limit);
                show(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release(boolean up) {
        if (up && pulled >= limit) {
            busy = true;
            show(limit);
            header.onStartAnim();
            if (listener != null) listener.onRefresh();
        } else if (up && pulled <= -limit) {
            busy = true;
            show(-limit);
            footer.onStartAnim();
            if (listener != null) listener.onLoadmore();
        } else {
            show(0);
        }
    }

    /** Opens the header (distance > 0) or the footer (< 0); FOLLOW moves the list with it. */
    private void show(int distance) {
        // Sizes change at once, with no animation; SpringView springs the header or footer open
        // and shut.
        pulled = distance;
        if (headerView != null) resize(headerView, Math.max(distance, 0));
        if (footerView != null) resize(footerView, Math.max(-distance, 0));
        View content = content();
        if (content != null) content.setTranslationY(type == Type.FOLLOW ? distance : 0);
    }

    private void resize(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
