/*
 * Holds fixed lookup data for one remote model: a starting byte frame, a table of timing values,
 * and a two-level table that maps a feature constant and then a setting key to a byte. The
 * constructor builds every inner table once and files each under its feature constant in C06Array.
 * Callers read C06Array.get(feature).get(setting) and take the frame and timings through the two
 * getters. This class does no encoding of its own.
 */
package com.lorvitec.acremoteapp;

import android.util.SparseArray;

public class VoltasC06 {

    /**
     * Outer keys of C06Array. They need not be consecutive or in declared order: TIMEROFF4 is 17,
     * yet it is declared before TIMERON, which is 11.
     */
    static final int POWER = 0;
    static final int MODE2 = 1;
    static final int MODE4 = 2;
    static final int FANSPEED = 3;
    static final int SLEEP = 4;
    /**
     * No table is stored under this key, so C06Array.get(VERTICALSWING) yields null and a caller
     * must check before indexing the inner table.
     */
    static final int VERTICALSWING = 5;
    static final int HORIZONTALSWING = 6;
    static final int DISPLAY = 7;
    static final int TURBO = 8;
    static final int TEMPERATURE = 9;
    static final int TIMEROFF2 = 10;
    static final int TIMEROFF4 = 17;
    static final int TIMERON = 11;
    /**
     * Like VERTICALSWING, this key has no table in C06Array, so a lookup on it returns null.
     */
    static final int MODENEW = 20;

    /**
     * Twelve-byte starting frame made of the same six-byte run written twice. getByteArray hands
     * out this very array, so any edit a caller makes persists in this instance for later reads.
     */
    private byte[] byteArray = new byte[] {77, -78, -4, 3, 2, -3, 77, -78, -4, 3, 2, -3};
    /**
     * Timing values kept as ints. getPatternArray returns this same object to every caller, so
     * changes made by one caller are seen by all.
     */
    private int[] pattern =  new int []{172, 165, 23, 59, 21, 20, 21, 62, 23, 59, 23, 18, 21, 20, 21, 61, 23, 18, 21, 20, 21, 61, 23, 18, 21, 20, 21, 62, 23, 60, 23, 18, 21, 62, 23, 18, 21, 20, 21, 62, 23, 60, 23, 60, 23, 59, 23, 59, 23, 60, 23, 60, 23, 59, 23, 18, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 61, 23, 18, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 62, 23, 18, 21, 61, 23, 59, 23, 59, 23, 60, 23, 60, 23, 59, 23, 198, 169, 167, 23, 59, 23, 18, 21, 62, 21, 61, 21, 20, 21, 20, 21, 61, 21, 20, 21, 20, 21, 61, 21, 20, 21, 20, 21, 62, 21, 61, 21, 20, 21, 62, 21, 20, 21, 20, 21, 62, 21, 62, 21, 61, 21, 61, 21, 61, 21, 62, 21, 62, 21, 61, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 62, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 62, 21, 20, 21, 61, 21, 61, 21, 61, 21, 62, 21, 61, 21, 61, 21, 206};

    /**
     * Public and mutable: the outer key is one of the feature constants above and the inner key is
     * a setting for that feature. Besides its setting keys, every inner table also carries an
     * entry under key 100.
     */
    public SparseArray<SparseArray<Byte>> C06Array = new SparseArray<>();

    public VoltasC06() {
        SparseArray<Byte>Power = new SparseArray<>();
        // Keys are put out of order (0, 2, 4, 1, 3, 5). This does no harm, because SparseArray
        // keeps its keys sorted, so keyAt walks them from 0 to 5.
        Power.put(0, (byte) 77);
        Power.put(2, (byte) -7);
        Power.put(4, (byte) 2);
        Power.put(1, (byte)77);
        Power.put(3, (byte)-34);
        Power.put(5, (byte) 7);
        Power.put(100, (byte)0);


        C06Array.put(POWER, Power);

        // The MODE2 and MODE4 tables share keys 0 to 4 and the 100 entry. They differ only at key
        // 1 (0 versus 32) and at key 4 (0 versus 16).
        SparseArray<Byte>Mode = new SparseArray<>();
        Mode.put(0, (byte) 0);
        Mode.put(1, (byte) 0);
        Mode.put(2, (byte)32);
        Mode.put(3, (byte)48);
        Mode.put(4, (byte)0);
        Mode.put(100, (byte) -49);


        C06Array.put(MODE2, Mode);

        SparseArray<Byte>Mode4 = new SparseArray<>();
        Mode4.put(0, (byte) 0);
        Mode4.put(1, (byte) 32);
        Mode4.put(2, (byte)32);
        Mode4.put(3, (byte)48);
        Mode4.put(4, (byte)16);
        Mode4.put(100, (byte) -49);


        C06Array.put(MODE4, Mode4);

        SparseArray<Byte>FanSpeed = new SparseArray<>();
        // Keys 0 to 3 give 1, 2, 4 and 5; key 3 is not 1 above key 2.
        FanSpeed.put(0, (byte)1);
        FanSpeed.put(1, (byte)2);
        FanSpeed.put(2, (byte)4);
        FanSpeed.put(3, (byte)5);
        FanSpeed.put(100, (byte) -8);


        C06Array.put(FANSPEED, FanSpeed);

        SparseArray<Byte>Sleep = new SparseArray<>();
        // Only keys 2 and 4 are set, so any other setting key gets null from get(int), or the
        // supplied fallback from get(int, Object).
        Sleep.put(2, (byte)7);
        Sleep.put(4, (byte)-64);
        Sleep.put(100, (byte)0);


        C06Array.put(SLEEP, Sleep);

        SparseArray<Byte>HorizontalSwing = new SparseArray<>();
        // Same key layout as Display and Turbo: keys 0, 2 and 4, plus 100.
        HorizontalSwing.put(0, (byte)77);
        HorizontalSwing.put(2, (byte)-42);
        HorizontalSwing.put(4, (byte)7);
        HorizontalSwing.put(100, (byte)0);


        C06Array.put(HORIZONTALSWING, HorizontalSwing);

        SparseArray<Byte>Display = new SparseArray<>();
        Display.put(0, (byte)-83);
        Display.put(2, (byte)-81);
        Display.put(4, (byte)-91);
        Display.put(100, (byte)0);


        C06Array.put(DISPLAY, Display);

        SparseArray<Byte>Turbo = new SparseArray<>();
        Turbo.put(0, (byte)-83);
        Turbo.put(2, (byte)-81);
        Turbo.put(4, (byte)69);
        Turbo.put(100, (byte)0);

        C06Array.put(TURBO, Turbo);

        SparseArray<Byte>Temperature = new SparseArray<>();
        // Keys run from 17 to 31 inclusive. The values are not in key order (17 gives 0, 18 gives
        // 8, 24 gives 2), so the byte cannot be computed from the key and must be looked up here.
        Temperature.put(17, (byte)0);
        Temperature.put(18, (byte)8);
        Temperature.put(19, (byte)12);
        Temperature.put(20, (byte)4);
        Temperature.put(21, (byte)6);
        Temperature.put(22, (byte)14);
        Temperature.put(23, (byte)10);
        Temperature.put(24, (byte)2);
        Temperature.put(25, (byte)3);
        Temperature.put(26, (byte)11);
        Temperature.put(27, (byte)9);
        Temperature.put(28, (byte)1);
        Temperature.put(29, (byte)5);
        Temperature.put(30, (byte)13);
        Temperature.put(31, (byte)7);
        Temperature.put(100, (byte)-16);

        C06Array.put(TEMPERATURE, Temperature);

        SparseArray<Byte>TimerOn = new SparseArray<>();
        // Keys 1 to 25 each map to a different byte, so unlike TimerOff every key here gives a
        // distinct value.
        TimerOn.put(1, (byte)-64);
        TimerOn.put(2, (byte)-32);
        TimerOn.put(3, (byte)-48);
        TimerOn.put(4, (byte)-16);
        TimerOn.put(5, (byte)-56);
        TimerOn.put(6, (byte)-24);
        TimerOn.put(7, (byte)-40);
        TimerOn.put(8, (byte)-8);
        TimerOn.put(9, (byte)-60);
        TimerOn.put(10, (byte)-28);
        TimerOn.put(11, (byte)-44);
        TimerOn.put(12, (byte)-12);
        TimerOn.put(13, (byte)-52);
        TimerOn.put(14, (byte)-20);
        TimerOn.put(15, (byte)-36);
        TimerOn.put(16, (byte)-4);
        TimerOn.put(17, (byte)-62);
        TimerOn.put(18, (byte)-30);
        TimerOn.put(19, (byte)-46);
        TimerOn.put(20, (byte)-14);
        TimerOn.put(21, (byte)-54);
        TimerOn.put(22, (byte)-22);
        TimerOn.put(23, (byte)-38);
        TimerOn.put(24, (byte)-6);
        TimerOn.put(25, (byte)-2);
        TimerOn.put(100, (byte)0);

        C06Array.put(TIMERON, TimerOn);

        SparseArray<Byte>TimerOff = new SparseArray<>();
        // Keys 1-8, 9-16 and 17-24 repeat the same eight bytes: 1, 9 and 17 all give -64. The byte
        // here is therefore the same for keys eight apart, and only key 25 gives -3.
        TimerOff.put(1, (byte)-64);
        TimerOff.put(2, (byte)-32);
        TimerOff.put(3, (byte)-48);
        TimerOff.put(4, (byte)-16);
        TimerOff.put(5, (byte)-56);
        TimerOff.put(6, (byte)-24);
        TimerOff.put(7, (byte)-40);
        TimerOff.put(8, (byte)-8);
        TimerOff.put(9, (byte) -64);
        TimerOff.put(10, (byte)-32);
        TimerOff.put(11, (byte)-48);
        TimerOff.put(12, (byte)-16);
        TimerOff.put(13, (byte)-56);
        TimerOff.put(14, (byte)-24);
        TimerOff.put(15, (byte)-40);
        TimerOff.put(16, (byte)-8);
        TimerOff.put(17, (byte)-64);
        TimerOff.put(18, (byte)-32);
        TimerOff.put(19, (byte)-48);
        TimerOff.put(20, (byte)-16);
        TimerOff.put(21, (byte)-56);
        TimerOff.put(22, (byte)-24);
        TimerOff.put(23, (byte)-40);
        TimerOff.put(24, (byte)-8);
        TimerOff.put(25, (byte)-3);
        TimerOff.put(100, (byte)0);

        // Stored under TIMEROFF2 (10), not under a TIMEROFF constant.
        C06Array.put(TIMEROFF2, TimerOff);

        SparseArray<Byte>TimerOff4 = new SparseArray<>();
        // Uses the same runs of eight: 1-7 give 2 and 8 gives 1, 9-16 give -127, 17-24 give 65,
        // and 25 gives 2. This is the only table with a key 1000 next to the usual 100.
        TimerOff4.put(1, (byte)2);
        TimerOff4.put(2, (byte)2);
        TimerOff4.put(3, (byte)2);
        TimerOff4.put(4, (byte)2);
        TimerOff4.put(5, (byte)2);
        TimerOff4.put(6, (byte)2);
        TimerOff4.put(7, (byte)2);
        TimerOff4.put(8, (byte)1);
        TimerOff4.put(9, (byte)-127);
        TimerOff4.put(10, (byte)-127);
        TimerOff4.put(11, (byte)-127);
        TimerOff4.put(12, (byte)-127);
        TimerOff4.put(13, (byte)-127);
        TimerOff4.put(14, (byte)-127);
        TimerOff4.put(15, (byte)-127);
        TimerOff4.put(16, (byte)-127);
        TimerOff4.put(17, (byte)65);
        TimerOff4.put(18, (byte)65);
        TimerOff4.put(19, (byte)65);
        TimerOff4.put(20, (byte)65);
        TimerOff4.put(21, (byte)65);
        TimerOff4.put(22, (byte)65);
        TimerOff4.put(23, (byte)65);
        TimerOff4.put(24, (byte)65);
        TimerOff4.put(25, (byte)2);
        TimerOff4.put(100, (byte)0);
        TimerOff4.put(1000, (byte)-2);

        // Filed under TIMEROFF4 (17), far from TIMEROFF2 (10) in C06Array.
        C06Array.put(TIMEROFF4, TimerOff4);

    }

    /**
     * Returns the field itself, not a copy.
     */
    public byte[] getByteArray() {
        return byteArray;
    }

    /**
     * Returns the shared timing array itself.
     */
    public int[] getPatternArray() {
        return pattern;
    }
}
