/*
 * Lays out one child per adapter item in a single row and scrolls by shifting every child by
 * scrollOffset rather than through View scrolling. A data change sets dataChanged, and the next
 * measure or layout rebuilds the children in fillChildren, reusing old views by index. Drags move
 * scrollOffset directly, and flings run through a Scroller stepped by a posted Runnable.
 * positionChildren clamps the offset and places the children.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A row of adapter views side by side that scrolls sideways by drag and fling; a tap on an item
 * reaches the item click listener. Every item's view is kept while the data stays the same.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

   private ListAdapter adapter;
   /**
    * Starts true so the first measure builds the children; only fillChildren clears it.
    */
   private boolean dataChanged = true;
   /**
    * How far the row is scrolled to the left, in pixels.
    */
   private int scrollOffset = 0;
   /**
    * Item index to bring to the row's start at the next layout, or -1 for none.
    */
   private int pendingSelection = -1;
   private final Scroller scroller;
   private final GestureDetector gestures;

   /**
    * Registered only on the current adapter; both callbacks force a rebuild at the next layout.
    */
   private final DataSetObserver observer = new DataSetObserver() {
      @Override
      public void onChanged() {
         dataChanged = true;
         requestLayout();
         invalidate();
      }

      @Override
      public void onInvalidated() {
         onChanged();
      }
   };

   /**
    * One fling frame: copies the Scroller's position into scrollOffset and reposts itself until
    * the Scroller is finished; onDown stops it through forceFinished.
    */
   private final Runnable flingStep = new Runnable() {
      @Override
      public void run() {
         if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
            positionChildren();
            post(this);
         }
      }
   };

   public HorizontalListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      scroller = new Scroller(context);
      gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onDown(MotionEvent e) {
            // Stops a running fling so a new touch holds the row still; returning true lets the
            // detector go on to report scrolls and flings.
            scroller.forceFinished(true);
            return true;
         }

         @Override
         public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, so the offset grows and the row
            // shifts left.
            scrollOffset += (int) distanceX;
            positionChildren();
            return true;
         }

         @Override
         public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward fling, with negative velocityX, must raise
            // the offset; the Scroller bounds X to 0..maxOffset.
            scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
            post(flingStep);
            return true;
         }

         @Override
         public boolean onSingleTapUp(MotionEvent e) {
            // The child index serves as the adapter position, which holds because fillChildren
            // adds one child per item, in order.
            for (int i = 0; i < getChildCount(); i++) {
               View child = getChildAt(i);
               if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                     && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                  performItemClick(child, i, adapter.getItemId(i));
                  return true;
               }
            }
            return false;
         }
      });
   }

   @Override
   public ListAdapter getAdapter() {
      return adapter;
   }

   @Override
   public void setAdapter(ListAdapter adapter) {
      if (this.adapter != null) {
         this.adapter.unregisterDataSetObserver(observer);
      }
      this.adapter = adapter;
      if (adapter != null) {
         adapter.registerDataSetObserver(observer);
      }
      // A new adapter starts unscrolled with no old views, so fillChildren reuses nothing from the
      // previous adapter.
      scrollOffset = 0;
      dataChanged = true;
      removeAllViewsInLayout();
      requestLayout();
   }

   @Override
   public View getSelectedView() {
      return null;
   }

   /**
    * Scrolls so that the item at this position starts the row (a position before the first counts
    * as the first).
    */
   @Override
   public void setSelection(int position) {
      // For example, setSelection(-3) becomes 0; a position past the end is cut to the last child
      // in onLayout.
      pendingSelection = Math.max(0, position);
      requestLayout();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      return gestures.onTouchEvent(event) || super.onTouchEvent(event);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Children must exist before they can be measured, so a pending rebuild runs first.
      fillChildren();
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int available = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
      int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
            ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            : MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST);
      int tallest = 0;
      for (int i = 0; i < getChildCount(); i++) {
         View child = getChildAt(i);
         child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
         tallest = Math.max(tallest, child.getMeasuredHeight());
      }
      // Unless the height is exact, the row wraps its tallest child plus padding, capped by an
      // AT_MOST size: tallest 80 with padding 8 and 8 under AT_MOST 90 gives 90.
      if (heightMode != MeasureSpec.EXACTLY) {
         int height = tallest + getPaddingTop() + getPaddingBottom();
         if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
         }
         setMeasuredDimension(getMeasuredWidth(), height);
      }
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Data may have changed since the last measure; new children are then measured against the
      // laid-out height before they are placed.
      if (fillChildren()) {
         measureChildren();
      }
      if (pendingSelection >= 0) {
         // The offset becomes the summed widths of the children before the target: widths 50, 60
         // and 70 with selection 2 give 110. With no children the index is -1 and the offset stays
         // 0.
         int index = Math.min(pendingSelection, getChildCount() - 1);
         scrollOffset = 0;
         for (int i = 0; i < index; i++) {
            scrollOffset += getChildAt(i).getMeasuredWidth();
         }
         pendingSelection = -1;
      }
      positionChildren();
   }

   /**
    * Makes one child per adapter item after a data change, handing the old views back as convert
    * views. Returns whether the children changed.
    */
   private boolean fillChildren() {
      if (!dataChanged) {
         return false;
      }
      dataChanged = false;
      // Old children are collected before removal so adapter.getView can reuse the one at the same
      // index.
      ArrayList<View> old = new ArrayList<View>();
      for (int i = 0; i < getChildCount(); i++) {
         old.add(getChildAt(i));
      }
      removeAllViewsInLayout();
      if (adapter == null) {
         return true;
      }
      for (int i = 0; i < adapter.getCount(); i++) {
         View convert = i < old.size() ? old.get(i) : null;
         View child = adapter.getView(i, convert, this);
         ViewGroup.LayoutParams params = child.getLayoutParams();
         if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT);
         }
         addViewInLayout(child, -1, params, true);
      }
      return true;
   }

   private void measureChildren() {
      int available = getHeight() - getPaddingTop() - getPaddingBottom();
      for (int i = 0; i < getChildCount(); i++) {
         getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
               MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST));
      }
   }

   private int contentWidth() {
      int width = 0;
      for (int i = 0; i < getChildCount(); i++) {
         width += getChildAt(i).getMeasuredWidth();
      }
      return width;
   }

   private int maxOffset() {
      // Content width minus the inner width, never negative: content 500 in a 320-pixel inner
      // width gives 180.
      return Math.max(0, contentWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
   }

   /**
    * Places the children one after another from the scroll offset, kept within the row's ends.
    */
   private void positionChildren() {
      // One bound shared by drags, flings and selections.
      scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset()));
      int x = getPaddingLeft() - scrollOffset;
      int y = getPaddingTop();
      for (int i = 0; i < getChildCount(); i++) {
         View child = getChildAt(i);
         child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
         x += child.getMeasuredWidth();
      }
      invalidate();
   }
}
