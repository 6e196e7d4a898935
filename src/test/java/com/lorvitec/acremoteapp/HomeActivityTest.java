/*
 * Presses the remote's buttons on HomeActivity for each IR protocol and checks two results. The
 * first is the byte frame the activity keeps in the SaveState preferences; the second is the
 * pattern handed to the shadowed ConsumerIrManager. Decoding the last sent pattern back into bytes
 * ties the two together. Rebuilding the activity shows that the kept frame and the button texts
 * survive a restart. The protocol is chosen through MyPrefs before each activity is built.
 */
package com.lorvitec.acremoteapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.lorvitec.acremoteapp.stubs.ShadowConsumerIrManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The remote over IR: frames sent and kept per protocol. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * MyPrefs holds settings such as the protocol and timer flag, while SaveState holds the kept
	 * frames.
	 */
	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static ActivityController<HomeActivity> start(String protocol) {
		// Stored before setup so the activity starts on that protocol; it stays stored for
		// activities later built without this helper, which the restart checks rely on.
		prefs("MyPrefs").edit().putString("protocol", protocol).commit();
		return Robolectric.buildActivity(HomeActivity.class).setup();
	}

	static void tap(HomeActivity home, int id, int times) {
		for (int i = 0; i < times; i++) {
			home.findViewById(id).performClick();
		}
	}

	static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** The frame IROperartion keeps under key, parsed from its "[a, b, ...]" form. */
	static byte[] saved(String key) {
		// For example "[1, -2, 3]" loses its brackets and splits into 1, -2 and 3, and signed
		// values parse straight back into bytes. A missing key gives null, and replaceAll then
		// throws, failing the test.
		String[] parts = prefs("SaveState").getString(key, null).replaceAll("[\\[\\]]", "").split(", ");
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			bytes[i] = Byte.parseByte(parts[i]);
		}
		return bytes;
	}

	static int[] lastFrame() {
		List<ShadowConsumerIrManager.Frame> frames = ShadowConsumerIrManager.getSentFrames();
		// Only the most recent transmit counts; with nothing sent yet the index would be -1 and
		// this throws.
		return frames.get(frames.size() - 1).pattern;
	}

	/**
	 * The byte sent from pattern entry start on: every second entry is a bit, least first; an
	 * entry of one or more is a 1.
	 */
	static byte decode(int[] pattern, int start, int one) {
		int value = 0;
		for (int bit = 0; bit < 8; bit++) {
			// Bit n is read at start + 2n, skipping the entry between bits. With start 99 the bits
			// are read at 99, 101, …, 113. A byte therefore spans 16 entries, which is why callers
			// pass byte index × 16 plus an offset.
			if (pattern[start + 2 * bit] >= one) {
				value |= 1 << bit;
			}
		}
		// The cast keeps the low eight bits, so a byte with bit 7 set compares equal to the
		// negative byte stored in the frame.
		return (byte) value;
	}

	static int sum(byte[] bytes, int count) {
		int sum = 0;
		for (int i = 0; i < count; i++) {
			// Masking with 0xFF adds the bytes as 0–255 rather than as signed values. The total is
			// then cut to its low byte; for example 200 + 100 = 300 gives 44.
			sum += bytes[i] & 0xFF;
		}
		return sum & 0xFF;
	}

	@Test
	public void c02PressSendsTheChangedFrameAndSurvivesRestart() {
		ActivityController<HomeActivity> controller = start("C02");
		tap(controller.get(), R.id.button_mode_layout, 1);
		byte[] frame = saved("myByteArray");
		// Cool to dry: MODE key 3, bits 0b001 in byte 6; the checksum is the byte sum.
		assertEquals(0b001, frame[6] & 0b111);
		assertEquals(sum(frame, 13), frame[13] & 0xFF);
		// Byte k starts at pattern entry k × 16 + 3, so byte 6 is read from entry 99 and byte 13
		// from entry 211.
		assertEquals(frame[6], decode(lastFrame(), 6 * 16 + 3, 45));
		assertEquals(frame[13], decode(lastFrame(), 13 * 16 + 3, 45));
		controller.pause().stop().destroy();

		// Built directly rather than through start. MyPrefs still names C02, so the new activity
		// has only the stored state to restore its mode and frame from.
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("Mode: Dry", text(again, R.id.button_mode_layout));
		assertArrayEquals(frame, again.ir.getByteArray());
	}

	@Test
	public void temperatureStopsAtTheEndsOfTheTable() {
		// C06's table runs from 17 to 31.
		HomeActivity home = start("C06").get();
		List<ShadowConsumerIrManager.Frame> frames = ShadowConsumerIrManager.getSentFrames();
		int before = frames.size();
		// Eight taps down send only seven frames, one per step down to 17. The eighth tap, at the
		// end of the table, sends none.
		tap(home, R.id.button_temp_down_layout, 8);
		assertEquals(before + 7, frames.size());
		assertEquals("17°C", text(home, R.id.text_tempMain));
		tap(home, R.id.button_temp_up_layout, 15);
		// Fifteen taps up from 17 send fourteen frames, one per step to 31, so 7 + 14 = 21 new
		// frames in all.
		assertEquals(before + 21, frames.size());
		assertEquals("31°C", text(home, R.id.text_tempMain));
	}

	@Test
	public void c01UsesOneBasedBytesAndTheTimerFrame() {
		ActivityController<HomeActivity> controller = start("C01");
		HomeActivity home = controller.get();
		tap(home, R.id.button_switch, 1);
		byte[] frame = saved("C01Array");
		// Byte 1 is index 0: POWER1 sets bit 3. Index 7 holds the nibble checksum.
		assertEquals(0b1000, frame[0] & 0b1000);
		// The high nibble of index 7 is the low nibbles of indices 0–2 summed, less 4, kept to
		// four bits. For example 9 + 3 + 5 − 4 = 13 gives 0xD0.
		assertEquals((((frame[0] & 15) + (frame[1] & 15) + (frame[2] & 15) - 4) << 4) & 0xF0, frame[7] & 0xF0);

		tap(home, R.id.button_timer_layout, 1);
		assertTrue(prefs("MyPrefs").getBoolean("isC01Timer", false));
		// A timer press sends the longer timer pattern instead of the normal frame, and sets the
		// flag in MyPrefs.
		assertEquals(home.ir.getTimerPatternArray().length, lastFrame().length);
		// Byte 15: TIMEROFF15 key 1 in the timer frame; byte 9 (index 8, sent from entry 143): TIMEROFF9.
		assertEquals(3, saved("C01TimerArray")[14]);
		assertEquals(0, decode(lastFrame(), 8 * 16 + 15, 63));
		frame = saved("C01Array");
		controller.pause().stop().destroy();

		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The restarted activity shows the kept hour and reloads the normal frame unchanged.
		assertEquals("Timer: 1 h", text(again, R.id.timer_text));
		assertArrayEquals(frame, again.ir.getByteArray());
		// 15 hours sets only the high nibble of byte 2, whose low nibble the timer keeps.
		int kept = saved("C01TimerArray")[1] & 0x0F;
		// Fourteen more taps take the timer from 1 h to 15 h, one hour per tap.
		tap(again, R.id.button_timer_layout, 14);
		assertEquals("Timer: 15 h", text(again, R.id.timer_text));
		assertEquals(0b10100000 | kept, saved("C01TimerArray")[1] & 0xFF);
	}

	@Test
	public void c03InvertsItsChecksumAndHasNoHeat() {
		HomeActivity home = start("C03").get();
		tap(home, R.id.button_temp_up_layout, 1);
		byte[] frame = saved("C03Array");
		// Byte 4 is index 3: temperature 25 is 9 in the low nibble.
		assertEquals(9, frame[3] & 0x0F);
		// The checksum is the bitwise complement of the low byte of the sum of bytes 0–8; for
		// example a sum of 0x3C gives 0xC3.
		assertEquals(~sum(frame, 9) & 0xFF, frame[9] & 0xFF);

		tap(home, R.id.button_mode_layout, 3);
		assertEquals("Mode: Auto", text(home, R.id.button_mode_layout));
		assertEquals(0b1000, saved("C03Array")[1] & 0x0F);
	}

	@Test
	public void c06SendsCommandsOnceAndKeepsItsFrame() {
		HomeActivity home = start("C06").get();
		tap(home, R.id.button_switch, 1);
		byte[] kept = saved("C06Array");
		// Byte 3 is the complement of byte 2, so the pair checks itself; for example 0x1F is
		// followed by 0xE0.
		assertEquals((byte) ~kept[2], kept[3]);

		tap(home, R.id.button_sleep_layout, 1);
		// The sleep command's byte 2 is sent; the kept frame is saved and loaded unchanged.
		assertEquals(7, decode(lastFrame(), 2 * 16 + 3, 61));
		assertArrayEquals(kept, saved("C06Array"));
		assertArrayEquals(kept, home.ir.getByteArray());
		assertEquals("Sleep: On", text(home, R.id.button_sleep_layout));

		// Fan low (1) in bits 0-2 of byte 2 outlasts the modes, whose bits 4-5 end clear in auto.
		tap(home, R.id.button_fan_speed_layout, 1);
		tap(home, R.id.button_mode_layout, 4);
		assertEquals("Mode: Auto", text(home, R.id.button_mode_layout));
		// The mask 0b110111 leaves out bit 3, so only fan bits 0–2 and mode bits 4–5 are compared:
		// fan 1, mode bits clear.
		assertEquals(0b000001, decode(lastFrame(), 2 * 16 + 3, 61) & 0b110111);

		// The off-timer's hours 1-8 go out in byte 2 as 0xC0 plus hour - 1, bits reversed.
		tap(home, R.id.button_timer_layout, 7);
		assertEquals((byte) 0xD8, decode(lastFrame(), 2 * 16 + 3, 61));
	}

	@Test
	public void c07SetsAndClearsTheTimerFlags() {
		HomeActivity home = start("C07").get();
		tap(home, R.id.button_switch, 1);
		// The first press changes bytes 9 and 12 of the default pattern, which carries the rest.
		byte[] frame = saved("C07Array");
		// The 211 entries hold 13 bytes at 16 entries each, starting at entry 3. The loop below
		// therefore checks every kept byte against what went out.
		assertEquals(211, lastFrame().length);
		for (int i = 0; i < frame.length; i++) {
			assertEquals(frame[i], decode(lastFrame(), i * 16 + 3, 60));
		}
		tap(home, R.id.button_timer_layout, 1);
		frame = saved("C07Array");
		assertEquals(123, frame[5]);
		assertEquals(96, frame[9]);

		// 23 hours is the last; the next tap clears the timer.
		tap(home, R.id.button_timer_layout, 22);
		assertEquals("Timer: 23 h", text(home, R.id.timer_text));
		// The 24th tap switches the timer off. Indices 5 and 9 return to their untimed values, and
		// the checksum at index 12 is again the byte sum of 0–11.
		tap(home, R.id.button_timer_layout, 1);
		frame = saved("C07Array");
		assertEquals(64, frame[5]);
		assertEquals(32, frame[9]);
		assertEquals(sum(frame, 12), frame[12] & 0xFF);
	}
}
