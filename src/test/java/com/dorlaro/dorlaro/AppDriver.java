/*
 * Test helpers that drive the app inside Robolectric. The constructor builds and resumes
 * MainActivity, idle runs the main looper forward, and touch, keys and addBill produce taps so the
 * app's own listeners run. Most helpers end with idle because clicks and popups post work to the
 * looper. picture renders a view into a PNG under target for inspection.
 */
package com.dorlaro.dorlaro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.dorlaro.dorlaro.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts MainActivity as its host does and works its screens as a person would. close() destroys
 * the activity, which releases the database, so the next test opens its own freshly seeded one.
 */
public class AppDriver {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public AppDriver() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first idle.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    public static void idle() {
        // Runs the tasks posted to the main looper, including ones delayed by up to 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public View view(int id) {
        return activity.findViewById(id);
    }

    /** A press and release at the middle of a view, as a finger gives them. */
    public static void touch(View v) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // Both events carry time 0. The click that View posts on release runs in the idle below.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Presses calculator keys in the popup the add screen shows. */
    public static void keys(int... ids) {
        // The latest popup must be the calculator: each id is looked up in its content view, and
        // an id missing there fails on a null view.
        View calculator = latestPopup().getContentView();
        for (int id : ids) {
            calculator.findViewById(id).performClick();
        }
        idle();
    }

    /**
     * Adds a bill through the add tab: the category at gridPosition of the pay or income grid,
     * then the keys.
     */
    public void addBill(boolean income, int gridPosition, int... keys) {
        touch(view(R.id.id_tab3));
        if (income) {
            // The income button switches the add screen's page; the idle lets that finish before
            // the grid is read.
            view(R.id.id_btn_income).performClick();
            idle();
        }
        android.widget.GridView grid = (android.widget.GridView)
                view(income ? R.id.id_gridview_income : R.id.id_gridview_pay);
        // The position doubles as the item id, and the cell must already be laid out for
        // getChildAt to return it.
        grid.performItemClick(grid.getChildAt(gridPosition), gridPosition, gridPosition);
        keys(keys);
        keys(R.id.id_btn_ok);
    }

    public static void picture(View root, String name) throws Exception {
        // The view must be laid out, because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void close() {
        // The calls follow the order of a real exit from the activity.
        controller.pause().stop().destroy();
    }
}
