/*
 * Stand-in for the phone and its touch screen, driving the app as a user would. It sets up the
 * device (IR emitter, or none with -Dir=none, a location, the media player, the weather setting
 * pointing at the local WeatherServer), starts the app from the launcher, lets the splash run and
 * plays the steps given in -Dsteps, split by ';':
 *   tap ID | type ID TEXT | pick GROUP CHILD | swipe ID left|right | back | wait SECONDS | shot NAME
 *   | launch (the launcher starts the app again; its data stays)
 * ID is a view id name, or else the text a visible view shows. Each step is followed by a second
 * of the phone's time; `wait S` lets S seconds pass on the app's clock, up to 8 of them also in
 * real time for the app's own threads (its Timer and the weather fetch). After each step it prints
 * the screen: activity, visible texts, dialog, popup, new toast, intents that left the app, IR
 * frames sent. A step it cannot play prints a line marked ! and fails the run at the end.
 * Run: mvn -q test -Dtest=Phone -Dsteps="pick 0 0; tap Statistics; shot stats"
 */
package com.lorvitec.acremoteapp.stubs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.SpannedString;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvitec.acremoteapp.FlashScreenActivity;
import com.lorvitec.acremoteapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {
	/** Of each `wait`, at most this much also passes in real time, for the app's own threads. */
	private static final long MAX_REAL_WAIT_MS = 8000;

	private Application app;
	private ShadowApplication shadowApp;
	private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
	private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	private final List<String> events = new ArrayList<>();
	private Bitmap frame;
	private Toast lastToast;
	private int irFramesSeen;
	private int startId;
	private int errors;

	@Test
	public void play() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CONSUMER_IR,
				!"none".equals(System.getProperty("ir")));
		shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(18.5204); // Pune
		here.setLongitude(73.8567);
		here.setAccuracy(50);
		here.setTime(System.currentTimeMillis());
		here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.anti_mosquito),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		WeatherServer weather = WeatherServer.start();
		try {
			app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("WEATHER_URL", weather.url()).commit();
			launch();
			report("start");
			for (String step : System.getProperty("steps", "").split(";")) {
				if (!step.trim().isEmpty()) {
					try {
						play(step.trim());
					} catch (Throwable crash) {
						System.out.println("> " + step.trim() + "\n  ! the app crashed: " + crash);
						throw crash;
					}
					report(step.trim());
				}
			}
		} finally {
			weather.stop();
		}
		assertEquals("steps that could not be played (see the lines marked !)", 0, errors);
	}

	private void play(String step) throws Exception {
		String[] w = step.split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		String[] args = arg.split("\\s+", 2);
		Activity top = activities.isEmpty() ? null : activities.peek().get();
		View v;
		if (step.equals("launch")) {
			launch();
		} else if (top == null && !w[0].equals("wait")) {
			error("the app is closed");
		} else if (w[0].equals("tap") && !arg.isEmpty()) {
			if ((v = find(arg)) != null) {
				while (!v.isClickable() && v.getParent() instanceof View) {
					v = (View) v.getParent();
				}
				v.performClick();
			}
		} else if (w[0].equals("type") && !arg.isEmpty()) {
			if ((v = find(args[0])) instanceof EditText) {
				CharSequence text = args.length > 1 ? args[1] : "";
				KeyListener keys = ((EditText) v).getKeyListener();
				if (keys instanceof InputFilter) { // the keyboard for a number field has digits only
					CharSequence kept = ((InputFilter) keys).filter(text, 0, text.length(), new SpannedString(""), 0, 0);
					text = kept != null ? kept : text;
				}
				((EditText) v).setText(text);
			} else if (v != null) {
				error(args[0] + " is not a text field");
			}
		} else if (w[0].equals("pick") && arg.matches("\\d+ \\d+")) {
			if ((v = find("model_list")) != null) {
				pick((ExpandableListView) v, Integer.parseInt(args[0]), Integer.parseInt(args[1]));
			}
		} else if (w[0].equals("swipe") && arg.matches("\\S+ (left|right)")) {
			if ((v = find(args[0])) != null) {
				swipe(v, args[1].equals("left"));
			}
		} else if (step.equals("back")) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			Window.Callback target = dialog != null && dialog.isShowing() ? dialog : top;
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (w[0].equals("wait") && arg.matches("\\d+(\\.\\d+)?")) {
			long ms = (long) (Double.parseDouble(arg) * 1000);
			pass(ms, Math.min(ms, MAX_REAL_WAIT_MS));
		} else if (w[0].equals("shot") && arg.matches("[\\w.-]+")) {
			shot(top, arg);
		} else {
			error("unknown step: " + step + " (steps: tap ID, type ID TEXT, pick GROUP CHILD, swipe ID left|right, back, wait SECONDS, shot NAME, launch)");
		}
		pass(1000, 0); // a second between one touch and the next
	}

	/**
	 * The launcher starts the app, as at the first start or after the user left it: the screens
	 * still open go, the app's data stays. Lets the 5 s splash run, and the 3 s first-run banner.
	 */
	private void launch() throws InterruptedException {
		if (!activities.isEmpty()) {
			activities.peek().pause().stop(); // the ones below are stopped already
		}
		while (!activities.isEmpty()) {
			activities.pop().destroy();
		}
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, FlashScreenActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activities.push(Robolectric.buildActivity(FlashScreenActivity.class, launcher).setup());
		pass(5000, 0);
		View banner = activities.isEmpty() ? null : activities.peek().get().findViewById(R.id.flash_banner);
		if (banner != null && banner.isShown()) {
			pass(3000, 0);
		}
	}

	/** Opens group GROUP of the model list and touches its row CHILD. */
	private void pick(ExpandableListView list, int group, int child) throws InterruptedException {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		if (group >= adapter.getGroupCount() || child >= adapter.getChildrenCount(group)) {
			error("no model " + group + " " + child);
			return;
		}
		list.expandGroup(group);
		pass(100, 0);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View row = list.getChildAt(flat - list.getFirstVisiblePosition());
		if (row == null) {
			row = adapter.getChildView(group, child, false, null, list);
		}
		list.performItemClick(row, flat, adapter.getChildId(group, child));
	}

	/** Lets time pass on the main looper (and partly in real time), following what the app starts. */
	private void pass(long ms, long realMs) throws InterruptedException {
		for (long done = 0; done < ms; done += 100) {
			ShadowLooper.idleMainLooper(Math.min(100, ms - done), TimeUnit.MILLISECONDS);
			follow();
			drawFrame();
			if (done < realMs) {
				Thread.sleep(100);
			}
		}
		ShadowLooper.idleMainLooper();
		follow();
	}

	/** Draws the windows that changed, as the screen would, so scrolls and animations run on. */
	private void drawFrame() {
		for (View root : windows()) {
			if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
				if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
					frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				}
				root.draw(new Canvas(frame));
			}
		}
	}

	/** Starts the activities and services the app asked for; drops finished activities. */
	private void follow() {
		Intent intent;
		while ((intent = shadowApp.getNextStartedActivity()) != null) {
			ComponentName c = intent.getComponent();
			if (c == null || !c.getPackageName().equals(app.getPackageName())) {
				events.add("left the app: " + describe(intent));
				continue;
			}
			ActivityController<? extends Activity> below = activities.peek();
			if (below != null) {
				below.pause();
			}
			activities.push(Robolectric.buildActivity(classOf(c, Activity.class), intent).setup());
			if (below != null) {
				below.stop();
			}
		}
		boolean uncovered = false;
		for (Iterator<ActivityController<? extends Activity>> i = activities.iterator(); i.hasNext();) {
			ActivityController<? extends Activity> a = i.next();
			if (a.get().isFinishing()) {
				if (a == activities.peek()) {
					a.pause().stop();
					uncovered = true;
				}
				i.remove();
				a.destroy();
			}
		}
		if (uncovered && !activities.isEmpty()) {
			activities.peek().restart().resume();
		}
		while ((intent = shadowApp.getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> s = services.get(name);
			if (s == null) {
				services.put(name, s = Robolectric.buildService(classOf(intent.getComponent(), Service.class), intent).create());
				events.add("service started: " + intent.getComponent().getShortClassName());
			}
			s.withIntent(intent).startCommand(0, ++startId);
		}
		while ((intent = shadowApp.getNextStoppedService()) != null) {
			ServiceController<? extends Service> s = services.remove(intent.getComponent().getClassName());
			if (s != null) {
				s.destroy();
				events.add("service stopped: " + intent.getComponent().getShortClassName());
			}
		}
	}

	private static <T> Class<? extends T> classOf(ComponentName c, Class<T> kind) {
		try {
			return Class.forName(c.getClassName()).asSubclass(kind);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("the app started a missing class " + c.getClassName(), e);
		}
	}

	/** The view with this id name, or else showing this text, in the dialog, popup or activity. */
	private View find(String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		for (View root : windows()) {
			View v = id != 0 ? root.findViewById(id) : withText(root, name);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		error((id != 0 ? "no view shown with id " : "no view shown with id or text ") + name);
		return null;
	}

	private static View withText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The root views on screen, the topmost first: a showing dialog, a popup, the activity. */
	private List<View> windows() {
		List<View> roots = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			roots.add(dialog.getWindow().getDecorView());
		}
		PopupWindow popup = shadowApp.getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			roots.add(popup.getContentView().getRootView());
		}
		if (!activities.isEmpty()) {
			roots.add(activities.peek().get().getWindow().getDecorView());
		}
		return roots;
	}

	/** A finger put down on one side of the view, moved across it and lifted on the other. */
	private void swipe(View v, boolean left) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float y = at[1] + v.getHeight() / 2f, from = at[0] + v.getWidth() * (left ? 0.8f : 0.2f);
		float to = at[0] + v.getWidth() * (left ? 0.2f : 0.8f);
		View root = v.getRootView();
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(down, down + i * 20, action, from + (to - from) * i / 5, y, 0);
			root.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** Saves the screen as target/phone/NAME.png: the activity, then a showing popup and dialog. */
	private void shot(Activity top, String name) throws Exception {
		View decor = top.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		PopupWindow popup = shadowApp.getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			View root = popup.getContentView().getRootView();
			int[] at = new int[2];
			root.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			root.draw(canvas);
			canvas.restore();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View root = dialog.getWindow().getDecorView();
			canvas.drawColor(Color.argb(128, 0, 0, 0));
			canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
			root.draw(canvas);
		}
		File file = new File("target/phone/" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		events.add("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	private void report(String step) {
		System.out.println("> " + step);
		if (activities.isEmpty()) {
			System.out.println("  screen: none, the app is closed");
		} else {
			Activity top = activities.peek().get();
			System.out.println("  screen: " + top.getClass().getSimpleName());
			System.out.println("  texts:  " + texts(top.getWindow().getDecorView()));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
		}
		PopupWindow popup = shadowApp.getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			System.out.println("  popup:  " + texts(popup.getContentView()));
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			String text = ShadowToast.getTextOfLatestToast();
			System.out.println("  toast:  " + (text != null ? text : texts(toast.getView())));
		}
		for (String event : events) {
			System.out.println("  " + event);
		}
		events.clear();
		List<ShadowConsumerIrManager.Frame> frames = ShadowConsumerIrManager.getSentFrames();
		for (; irFramesSeen < frames.size(); irFramesSeen++) {
			ShadowConsumerIrManager.Frame f = frames.get(irFramesSeen);
			System.out.println("  IR:     " + f.frequency + " Hz, " + f.pattern.length + " timings " + java.util.Arrays.toString(f.pattern));
		}
	}

	/** The texts of the visible views under v, in screen order; text fields in [brackets]. */
	private static String texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return String.join(" | ", out);
	}

	private static void collect(View v, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && (!v.isAttachedToWindow() || v.getGlobalVisibleRect(new Rect()))) {
			CharSequence text = ((TextView) v).getText();
			if (v instanceof EditText) {
				out.add("[" + text + "]");
			} else if (text.length() > 0) {
				out.add(text.toString().replace('\n', ' '));
			}
		}
		if (v instanceof AdapterView && ((ViewGroup) v).getChildCount() == 0 && !(v instanceof ExpandableListView)) {
			Adapter adapter = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				out.add(String.valueOf(adapter.getItem(i)));
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	private static String describe(Intent intent) {
		StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getData() != null) {
			s.append(" data=").append(intent.getData());
		}
		if (intent.getType() != null) {
			s.append(" type=").append(intent.getType());
		}
		if (intent.getComponent() != null) {
			s.append(" to=").append(intent.getComponent().flattenToShortString());
		}
		for (String key : intent.getExtras() != null ? intent.getExtras().keySet() : java.util.Collections.<String>emptySet()) {
			s.append(' ').append(key).append('=').append(intent.getExtras().get(key));
		}
		return s.toString();
	}

	private void error(String message) {
		errors++;
		events.add("! " + message);
	}
}
