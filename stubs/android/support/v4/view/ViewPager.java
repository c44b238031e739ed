// Stand-in for the support library's ViewPager, written on FrameLayout and the framework's fragment classes.
// It shows one page of the adapter at a time; a horizontal swipe moves to the next or previous page.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.aa;
import android.support.v4.app.k;
import android.support.v4.app.r;
import android.support.v4.app.y;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {

    /** Page change listener: scrolled, selected, scroll state changed. */
    public interface f {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void a(int position);

        void b(int state);
    }

    private final ArrayList<f> listeners = new ArrayList<>();
    private final int touchSlop;
    private y adapter;
    private int current;
    private float downX, downY;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Adds every page into this view, showing only the current one. */
    public void setAdapter(y adapter) {
        this.adapter = adapter;
        current = 0;
        r fm = adapter.getFragmentManager();
        aa t = fm.a();
        for (int i = 0; i < adapter.b(); i++) {
            k page = adapter.a(i);
            if (!page.isAdded()) {
                t.a(getId(), page);
            }
            if (i != current) {
                t.a(page);
            }
        }
        t.b();
        fm.b();
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= adapter.b() || item == current) {
            return;
        }
        aa t = adapter.getFragmentManager().a();
        t.a(adapter.a(current));
        t.b(adapter.a(item));
        t.b();
        current = item;
        for (f listener : new ArrayList<>(listeners)) {
            listener.a(item);
        }
    }

    /** Adds a page change listener. */
    public void a(f listener) {
        listeners.add(listener);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return isHorizontalSwipe(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isHorizontalSwipe(ev)) {
            setCurrentItem(ev.getX() < downX ? current + 1 : current - 1);
        }
        return true;
    }
}
