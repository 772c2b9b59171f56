// Stand-in for AndroidX's ViewPager: its children are the pages, side by side, each as wide as the pager; only what this app calls.
package androidx.viewpager.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Scroller;

import task.PendingTask;

public class ViewPager extends ViewGroup {
    public int currentItem;
    /** 0 idle, 2 settling. */
    public int scrollState;
    private final Scroller scroller;

    public ViewPager(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    /** Shows the current page. */
    public void populate() {
        scrollTo(currentItem * getWidth(), 0);
    }

    /** Scrolls to the page; when the scroll ends the pager goes idle on it. */
    public void setCurrentItem(int item) {
        // Unlike ViewPager, which clamps the item to its adapter's page count and jumps without
        // scrolling before the first layout, this stub keeps any value and always scrolls.
        currentItem = item;
        scroller.startScroll(getScrollX(), 0, item * getWidth() - getScrollX(), 0);
        setScrollState(2);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scrollState != 2) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else {
            post(new PendingTask(this, 4));
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
        }
        if (scrollState == 0) {
            populate();
        }
    }
}
