package com.application.hide.computer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hide.computer.R;

/**
 * A vertical list whose rows slide left to reveal their ib_item button. The row lays ib_item out
 * past its right edge; a horizontal drag scrolls the row by up to the button's width, and on
 * release it snaps open or shut. Touching another row closes the open one.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private View touchedRow;
    private View openRow;
    private float downX;
    private float downY;
    private int startScrollX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            sliding = false;
            touchedRow = findChildViewUnder(e.getX(), e.getY());
            if (openRow != null && openRow != touchedRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
            startScrollX = touchedRow == null ? 0 : touchedRow.getScrollX();
        }
        return isSliding(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isSliding(e)) {
            return super.onTouchEvent(e);
        }
        View button = touchedRow.findViewById(R.id.ib_item);
        int menuWidth = button == null ? 0 : button.getWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (startScrollX + downX - e.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(x, menuWidth)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean open = touchedRow.getScrollX() > menuWidth / 2;
                touchedRow.scrollTo(open ? menuWidth : 0, 0);
                openRow = open ? touchedRow : null;
                sliding = false;
                break;
        }
        return true;
    }

    /**
     * True from the move where a drag over a row turns out horizontal (past the touch slop) until
     * the finger lifts.
     */
    private boolean isSliding(MotionEvent e) {
        if (!sliding && e.getActionMasked() == MotionEvent.ACTION_MOVE && touchedRow != null) {
            float dx = Math.abs(e.getX() - downX);
            sliding = dx > touchSlop && dx > Math.abs(e.getY() - downY);
        }
        return sliding;
    }

    /**
     * A row leaving the list is closed, so it is reused shut.
     */
    @Override
    public void onChildDetachedFromWindow(View child) {
        child.scrollTo(0, 0);
        if (child == openRow) {
            openRow = null;
        }
    }
}
