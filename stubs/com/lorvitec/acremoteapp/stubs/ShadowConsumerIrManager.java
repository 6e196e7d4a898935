/*
 * Stand-in for the phone's IR emitter: a Robolectric shadow of android.hardware.ConsumerIrManager,
 * which Robolectric does not provide. The emitter is always present; every transmit is recorded
 * and printed, with its carrier frequency and pattern, in place of the light it would send.
 */
package com.lorvitec.acremoteapp.stubs;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * hasIrEmitter is always true here, whatever the device, while the real manager reports whether
 * the hardware has an emitter.
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {

	/** One transmit call: the carrier frequency and a copy of the pattern sent. */
	public static class Frame {
		public final int frequency;
		public final int[] pattern;

		Frame(int frequency, int[] pattern) {
			this.frequency = frequency;
			this.pattern = pattern;
		}
	}

	private static final List<Frame> sent = new ArrayList<Frame>();

	@Implementation
	protected void __constructor__(Context context) {
	}

	@Implementation
	protected boolean hasIrEmitter() {
		return true;
	}

	@Implementation
	protected void transmit(int carrierFrequency, int[] pattern) {
		sent.add(new Frame(carrierFrequency, pattern.clone()));
		System.out.println("IR transmit " + carrierFrequency + " Hz " + Arrays.toString(pattern));
	}

	/** The frames sent in this run, oldest first. */
	public static List<Frame> getSentFrames() {
		return sent;
	}
}
