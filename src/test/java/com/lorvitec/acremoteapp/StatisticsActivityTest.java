/*
 * Fills the power-use table with rows at chosen dates, then opens the statistics screen. Taps and
 * swipes on the graph area check the weekly bar graph and the monthly line graph. Further tests
 * cover the scaling of both graphs, the stopping of the bar animation, and the summary panel built
 * from totals in MyPrefs. Bar positions are read from BarGraph's static arrays after a draw, so a
 * bar can be tapped at its middle.
 */
package com.lorvitec.acremoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

	private StatisticsActivity activity;
	private Calendar yesterday;

	/**
	 * Rows from before the graphs' three months, on the 2nd of the first of them (none on the 1st),
	 * three days ago, yesterday and today; each of the last three at an earlier hour than the one
	 * before.
	 */
	@Before
	public void openWithRows() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putInt("starrating", 3)
				.putFloat("totalHours", 12.5f).putFloat("totalConsumption", 18.1f).putFloat("totalCost", 90.6f)
				.putInt("dateNum", 10).putInt("ratePerUnit", 5).commit();
		MySqliteHelper db = new MySqliteHelper(app);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar day = Calendar.getInstance();
		// Thirty daily rows from 150 days back end 121 days ago, before the three months the
		// graphs cover.
		day.add(Calendar.DATE, -150);
		for (int i = 0; i < 30; i++) {
			db.addPowerConsumption(new PowerConsumption(format.format(day.getTime()), 5, 25));
			day.add(Calendar.DATE, 1);
		}
		day = Calendar.getInstance();
		day.set(Calendar.DATE, 1);
		day.add(Calendar.MONTH, -2);
		day.set(Calendar.DATE, 2);
		db.addPowerConsumption(new PowerConsumption(format.format(day.getTime()), 6, 30));
		day = Calendar.getInstance();
		day.add(Calendar.DATE, -3);
		day.set(Calendar.HOUR_OF_DAY, 22);
		db.addPowerConsumption(new PowerConsumption(format.format(day.getTime()), 7, 35));
		day.add(Calendar.DATE, 2);
		day.set(Calendar.HOUR_OF_DAY, 9);
		db.addPowerConsumption(new PowerConsumption(format.format(day.getTime()), 4, 20));
		// Cloned before day moves on, so yesterday keeps the date of the 9 o'clock row.
		yesterday = (Calendar) day.clone();
		day.add(Calendar.DATE, 1);
		day.set(Calendar.HOUR_OF_DAY, 1);
		db.addPowerConsumption(new PowerConsumption(format.format(day.getTime()), 9, 45));
		activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
	}

	private View graph() {
		return activity.findViewById(R.id.layGraph);
	}

	private void touch(float downX, float downY, float upX) {
		long t = SystemClock.uptimeMillis();
		graph().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, downX, downY, 0));
		graph().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, upX, downY, 0));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	private void draw() {
		View decor = activity.getWindow().getDecorView();
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Taps the middle of the drawn bar for that day of the month, which must be in the week shown. */
	private String tapBar(int dayOfMonth) {
		draw();
		// Bars are indexed by day within the week: days 1–7 map to 0–6, and day 8 maps to 0 again.
		// For example day 17 gives (17 − 1) % 7 = 2.
		int i = (dayOfMonth - 1) % 7;
		// Touches at the bar's horizontal centre, one pixel short of its y stop position. Down and
		// up share x, so the touch reads as a tap, not a swipe.
		touch((BarGraph.xaxisBarStartPosition[i] + BarGraph.xaxisBarStopPosition[i]) / 2,
				BarGraph.yAxisBarStopPosition[i] - 1, (BarGraph.xaxisBarStartPosition[i] + BarGraph.xaxisBarStopPosition[i]) / 2);
		return ShadowToast.getTextOfLatestToast();
	}

	private String label() {
		return ((TextView) activity.findViewById(R.id.month_week_tview1)).getText().toString();
	}

	/** Swipes to the older week or month and back again unless the day is there. */
	private void swipeToAndFrom(boolean stay) {
		String shown = label();
		// A drag from x 50 to 250 moves to the older period, and 250 to 50 moves back.
		touch(50, 50, 250);
		assertNotEquals(shown, label());
		if (!stay) {
			touch(250, 50, 50);
			assertEquals(shown, label());
		}
	}

	@Test
	public void weeksAndMonthsShowEachDaysRow() {
		int day = yesterday.get(Calendar.DAY_OF_MONTH);
		// yesterday is in the week before when today is the 1st, 8th, 15th, 22nd or 29th
		boolean weekBefore = day % 7 == 0 || day == yesterday.getActualMaximum(Calendar.DAY_OF_MONTH);
		swipeToAndFrom(weekBefore);
		assertEquals("Power Consumption 4 Units", tapBar(day));
		activity.findViewById(R.id.power_cost).performClick();
		swipeToAndFrom(weekBefore);
		assertEquals("Power Cost 20 Rupees", tapBar(day));

		activity.findViewById(R.id.monthly_button).performClick();
		activity.findViewById(R.id.power_consumption).performClick();
		// In the monthly view, yesterday lies in the previous month only when its day number
		// exceeds today's, that is, when today is the 1st.
		swipeToAndFrom(day > Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		// drawLineArray is indexed by day of month from 0 and holds the 4 units of yesterday's
		// row.
		assertEquals(4, activity.drawView_line.drawLineArray[day - 1]);
	}

	@Test
	public void graphsDrawAndScaleToTheLargestValue() {
		View decor = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// Of these seven bar values 999 is the largest, so its bar starts higher up, at a smaller
		// y, than the bar for 500.
		new BarGraph(activity, new int[] { 500, 999, 0, 0, 0, 0, 0 }, 1, new Date()).draw(canvas);
		assertTrue(BarGraph.yAxisBarStartPosition[1] < BarGraph.yAxisBarStartPosition[0]);
		// A month of 35 zeros is drawn only to show that drawing it does not throw.
		new LineGraph(activity, new int[35], "Units").draw(canvas);
	}

	@Test
	public void anOlderBarAnimationStopsToo() throws InterruptedException {
		TimerTask older = activity.drawBarTimer;
		touch(50, 50, 250);
		// The swipe replaces drawBarTimer. After 2.5 s of real time, the old task's last scheduled
		// run must not move in the next 300 ms, which shows it has stopped.
		Thread.sleep(2500);
		long last = older.scheduledExecutionTime();
		Thread.sleep(300);
		assertEquals(last, older.scheduledExecutionTime());
	}

	@Test
	public void summaryAndStarRating() {
		RatingBar stars = activity.findViewById(R.id.ratingBar);
		assertEquals(3f, stars.getRating(), 0f);
		assertEquals(View.VISIBLE, stars.getVisibility());
		activity.findViewById(R.id.power_summary).performClick();
		// 1.81 is 18.1 over dateNum 10, and 271.8 matches 90.6 / 10 × 30.
		String[] expected = { "18.1Units", "12.5Hrs", "1.81Units", "Rs 90.6", "Rs 271.8" };
		int[] ids = { R.id.value1, R.id.value2, R.id.value3, R.id.value4, R.id.value5 };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(expected[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
		}
		assertEquals("Based on Electricity cost of Rs.5 per unit",
				((TextView) activity.findViewById(R.id.costBanner)).getText().toString());
	}
}
