// Stand-in for the swipe list library's SwipeListView (com.fortysevendeg.swipelistview), which
// no registry serves. Written from the app's calls (views/SmsListActivity,
// views/CallLogsListActivity, views/MessageHandler): a ListView whose rows slide their front view
// to the left to reveal a back view (the delete control). A tap on a closed row's front view calls
// the listener's onClickFrontView(position); a tap on the revealed back view closes the row and
// calls onClickBackView(position); a tap on an open row's front view closes it. Positions passed
// to the listener do not count header views; header and footer rows are left to the ListView.
// Row views are found by id name in the app's package, without the app's R:
// "swipelist_frontview" / "swipelist_backview", else "front" / "back". A row without a front
// view does not swipe but still reports taps. The back view is shown only while its row is
// swiped or open.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListView;

public class SwipeListView extends ListView {

    /** Swipe modes for setSwipeMode(int); the app uses SWIPE_MODE_LEFT (left only). */
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;

    /** Action of a swipe for setSwipeActionLeft(int): reveal the back view. */
    public static final int SWIPE_ACTION_REVEAL = 0;

    private int swipeMode = SWIPE_MODE_LEFT;
    /** Action of a left swipe as passed to setSwipeActionLeft(int); only SWIPE_ACTION_REVEAL is done. */
    private int leftAction;
    /** Width of the front view that stays visible on an open row; 0 = the back view's width is revealed. */
    private float offsetLeft;
    private long animationTime = 200L;
    private boolean closeOnScroll = true;
    private BaseSwipeListViewListener listener;

    private final int touchSlop;
    private int frontId = -1;
    private int backId = -1;

    /** Position (in ListView terms, headers included) of the open row, or INVALID_POSITION. */
    private int openedPosition = INVALID_POSITION;
    private View animatingFront;

    private boolean tracking;
    private boolean swiping;
    private boolean scrolling;
    private float downX;
    private float downY;
    private float startTranslation;
    private int downPosition = INVALID_POSITION;
    private View downFront;
    private View downBack;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- setters the app calls -------------------------------------------------------------

    /** Swipe mode; SWIPE_MODE_LEFT (the app's value), SWIPE_MODE_NONE = no swiping. */
    public void setSwipeMode(int mode) {
        swipeMode = mode;
    }

    /** Action of a left swipe; SWIPE_ACTION_REVEAL = reveal the back view (the app's value). */
    public void setSwipeActionLeft(int action) {
        leftAction = action;
    }

    /** Width of the front view left visible when a row is open (pixels). */
    public void setOffsetLeft(float offset) {
        offsetLeft = offset;
    }

    /** Duration of the open/close slide in milliseconds. */
    public void setAnimationTime(long millis) {
        animationTime = millis < 0 ? 0 : millis;
    }

    /** Whether a vertical scroll of the list closes the open row. */
    public void setSwipeCloseAllItemsWhenMoveList(boolean close) {
        closeOnScroll = close;
    }

    /** Closes the open row, if any. */
    public void closeOpenedItems() {
        closeRow(openedPosition, true);
    }

    /** Closes the row at this position (headers not counted) if it is the open one. */
    public void closeAnimate(int position) {
        int listPosition = position + getHeaderViewsCount();
        if (listPosition == openedPosition) {
            closeRow(listPosition, true);
        }
    }

    /** The listener for front and back taps. */
    public void setSwipeListViewListener(BaseSwipeListViewListener swipeListener) {
        listener = swipeListener;
    }

    // ---- rows ------------------------------------------------------------------------------

    private void resolveIds() {
        if (frontId != -1) {
            return;
        }
        frontId = idNamed("swipelist_frontview", "front");
        backId = idNamed("swipelist_backview", "back");
    }

    private int idNamed(String name, String fallback) {
        String pkg = getContext().getPackageName();
        int id = getResources().getIdentifier(name, "id", pkg);
        if (id == 0) {
            id = getResources().getIdentifier(fallback, "id", pkg);
        }
        return id;
    }

    private View rowAt(int position) {
        if (position == INVALID_POSITION) {
            return null;
        }
        return getChildAt(position - getFirstVisiblePosition());
    }

    private View frontOf(View row) {
        resolveIds();
        if (row == null || frontId == 0) {
            return null;
        }
        return row.findViewById(frontId);
    }

    private View backOf(View row) {
        resolveIds();
        if (row == null || backId == 0) {
            return null;
        }
        return row.findViewById(backId);
    }

    private boolean isDataRow(int position) {
        return position != INVALID_POSITION
                && position >= getHeaderViewsCount()
                && position < getCount() - getFooterViewsCount();
    }

    private boolean canSwipeLeft() {
        return swipeMode != SWIPE_MODE_NONE && swipeMode != SWIPE_MODE_RIGHT;
    }

    /** How far the front view slides to open its row. */
    private float openDistance(View front, View back) {
        float width = front.getWidth();
        float distance = offsetLeft > 0 ? width - offsetLeft : 0;
        if (distance <= 0 && back != null) {
            distance = back.getWidth();
        }
        if (distance <= 0 || distance > width) {
            distance = width > 0 ? width / 4f : 0;
        }
        return distance;
    }

    private void slide(final View front, final View back, float target, boolean animate) {
        front.animate().cancel();
        final boolean closing = target == 0f;
        if (back != null && !closing) {
            back.setVisibility(View.VISIBLE);
        }
        if (!animate || animationTime == 0) {
            front.setTranslationX(target);
            if (back != null && closing) {
                back.setVisibility(View.INVISIBLE);
            }
            return;
        }
        animatingFront = front;
        front.animate().translationX(target).setDuration(animationTime).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (animatingFront == front) {
                    animatingFront = null;
                }
                if (back != null && closing && front.getTranslationX() == 0f) {
                    back.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void closeRow(int position, boolean animate) {
        if (position == INVALID_POSITION) {
            return;
        }
        if (position == openedPosition) {
            openedPosition = INVALID_POSITION;
        }
        View row = rowAt(position);
        View front = frontOf(row);
        if (front != null) {
            slide(front, backOf(row), 0f, animate);
        }
    }

    /** Recycled rows take the state of the position they now show. */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            View front = frontOf(row);
            if (front == null || front == animatingFront || (swiping && front == downFront)) {
                continue;
            }
            View back = backOf(row);
            boolean open = first + i == openedPosition;
            front.setTranslationX(open ? -openDistance(front, back) : 0f);
            if (back != null) {
                back.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    // ---- touch -----------------------------------------------------------------------------

    private void cancelSuper(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** Left edge of v in this list's coordinates, slide included. */
    private float leftInList(View v) {
        float x = 0;
        View view = v;
        while (view != null && view != this) {
            x += view.getLeft() + view.getTranslationX();
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return x;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN: {
            swiping = false;
            scrolling = false;
            downX = x;
            downY = y;
            int position = pointToPosition((int) x, (int) y);
            tracking = isDataRow(position);
            downPosition = tracking ? position : INVALID_POSITION;
            View row = rowAt(downPosition);
            downFront = frontOf(row);
            downBack = backOf(row);
            if (openedPosition != INVALID_POSITION && openedPosition != downPosition) {
                closeRow(openedPosition, true);
            }
            startTranslation = downFront == null ? 0f : downFront.getTranslationX();
            super.dispatchTouchEvent(ev);
            return true;
        }
        case MotionEvent.ACTION_MOVE: {
            if (!tracking) {
                break;
            }
            float dx = x - downX;
            float dy = y - downY;
            if (!swiping && !scrolling && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                scrolling = true;
                if (closeOnScroll) {
                    closeRow(openedPosition, true);
                }
            }
            if (!swiping && !scrolling && downFront != null && canSwipeLeft()
                    && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                    && (dx < 0 || downPosition == openedPosition)) {
                swiping = true;
                cancelSuper(ev);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                downFront.animate().cancel();
                if (downBack != null) {
                    downBack.setVisibility(View.VISIBLE);
                }
            }
            if (swiping) {
                float t = startTranslation + dx;
                t = Math.max(-downFront.getWidth(), Math.min(0f, t));
                downFront.setTranslationX(t);
                return true;
            }
            break;
        }
        case MotionEvent.ACTION_UP: {
            if (!tracking) {
                break;
            }
            tracking = false;
            if (swiping) {
                swiping = false;
                float distance = openDistance(downFront, downBack);
                if (downFront.getTranslationX() < -distance / 2f) {
                    openedPosition = downPosition;
                    slide(downFront, downBack, -distance, true);
                } else {
                    if (openedPosition == downPosition) {
                        openedPosition = INVALID_POSITION;
                    }
                    slide(downFront, downBack, 0f, true);
                }
                return true;
            }
            boolean tap = !scrolling
                    && Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop
                    && pointToPosition((int) x, (int) y) == downPosition;
            if (tap) {
                cancelSuper(ev);
                onTap(x);
                return true;
            }
            break;
        }
        case MotionEvent.ACTION_CANCEL: {
            tracking = false;
            if (swiping) {
                swiping = false;
                boolean open = downPosition == openedPosition;
                slide(downFront, downBack, open ? -openDistance(downFront, downBack) : 0f, true);
                return true;
            }
            break;
        }
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onTap(float x) {
        int position = downPosition;
        int dataPosition = position - getHeaderViewsCount();
        if (position == openedPosition && downFront != null) {
            float frontRight = leftInList(downFront) + downFront.getWidth();
            boolean onBack = downBack != null && x >= frontRight;
            closeRow(position, !onBack);
            if (onBack && listener != null) {
                listener.onClickBackView(dataPosition);
            }
            return;
        }
        if (listener != null) {
            listener.onClickFrontView(dataPosition);
        }
    }
}
