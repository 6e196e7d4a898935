/*
 * Checks the smart-tips pager: it opens on the first of 14 tips, a leftward drag moves to the
 * next, and setCurrentItem jumps straight to a page. The pager scrolls only while it is drawn, so
 * shown alternates idling and drawing before reading the page whose left edge matches the scroll.
 */
package com.lorvitec.acremoteapp;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmartTipsActivityTest {

	/** Lets the pager's scroll run to its end (it moves while drawn), then reads the page in view. */
	private static String shown(SmartTipsActivity activity) {
		ViewPager pager = activity.findViewById(R.id.pager);
		View decor = activity.getWindow().getDecorView();
		for (int i = 0; i < 3; i++) {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			// Drawing the window into an off-screen bitmap of its size advances the scroll each
			// round; three rounds of 500 ms let it finish.
			decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		}
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The page fully in view is the one whose left edge equals the scroll offset; if none
			// matches, the method returns null.
			if (page.getLeft() == pager.getScrollX()) {
				return ((TextView) page.findViewById(R.id.page)).getText() + " "
						+ ((TextView) page.findViewById(R.id.rank)).getText();
			}
		}
		return null;
	}

	@Test
	public void opensOnTheFirstTipAndSwipesToTheNext() {
		SmartTipsActivity activity = Robolectric.buildActivity(SmartTipsActivity.class).setup().get();
		assertEquals("1 of 14 Sleep Mode", shown(activity));

		ViewPager pager = activity.findViewById(R.id.pager);
		long t = SystemClock.uptimeMillis();
		// A drag from x 280 to 30 in 50-pixel steps over 120 ms is far and fast enough to turn one
		// page.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, 100, 0));
		for (int i = 1; i <= 5; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 280 - i * 50, 100, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 30, 100, 0));
		assertEquals("2 of 14 Turbo Mode", shown(activity));

		pager.setCurrentItem(2);
		assertEquals("3 of 14 Dry Mode", shown(activity));
	}
}
