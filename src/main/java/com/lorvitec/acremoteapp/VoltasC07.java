/*
 * Holds fixed data for a second model in the same shape: a 13-byte starting frame, signal timings,
 * and a two-level table from feature constant and setting key to a byte, built once in the
 * constructor. Besides the settings tables, it files four two-entry tables under the flag
 * constants 16 to 19. CHECKSUMBYTE names the frame's last index.
 */
package com.lorvitec.acremoteapp;

import android.util.SparseArray;

public class VoltasC07 {

    static final int POWER = 0;
    /**
     * MODE is 1 and FANSPEED is 3; no constant uses 2 in this class.
     */
    static final int MODE = 1;
    static final int FANSPEED = 3;
    static final int SLEEP = 4;
    /**
     * VERTICALSWING, DISPLAY and TURBO are declared, but the constructor stores no table for them,
     * so C07Array.get on these keys yields null.
     */
    static final int VERTICALSWING = 5;
    static final int HORIZONTALSWING = 6;
    static final int DISPLAY = 7;
    static final int TURBO = 8;
    static final int TEMPERATURE = 9;
    static final int TIMEROFF = 10;
    static final int TIMERON = 11;
    /**
     * The four flag keys, 16 to 19, each hold a table with keys 0 and 1 only, plus the 100 entry.
     */
    static final int TIMERONFLAG5 = 16;
    static final int TIMEROFFFLAG5 = 17;
    static final int TIMERONFLAG9 = 18;
    static final int TIMEROFFFLAG9 = 19;

    /**
     * Index 12 is the last slot of the 13-byte frame, which starts out as 111. The field is not
     * static, so it is read through an instance.
     */
    final int CHECKSUMBYTE = 12;
    /**
     * getByteArray returns this array itself, so caller edits stay in this instance.
     */
    private byte[] byteArray = new byte[] {-61, -121, -32, 0, 32, 0, 32, 0, 0, 0, 0, 5, 111};
    private int[] pattern =  new int []{344, 171, 24, 60, 23, 61, 23, 18, 23, 18, 23, 18, 23, 18, 23, 62, 22, 61, 23, 61, 23, 61, 23, 61, 23, 18, 23, 18, 23, 18, 23, 18, 23, 62, 22, 18, 23, 18, 23, 18, 23, 18, 23, 18, 23, 62, 22, 63, 21, 61, 23, 18, 23, 18, 23, 18, 23, 18, 23, 18, 23, 18, 23, 18, 23, 18, 23, 18, 23, 18, 23, 18, 21, 20, 21, 20, 23, 62, 22, 18, 23, 18, 23, 18, 23, 18, 23, 18, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 64, 22, 18, 23, 18, 23, 18, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 20, 21, 64, 22, 18, 21, 65, 21, 18, 21, 20, 21, 20, 21, 20, 21, 20, 21, 64, 22, 61, 23, 61, 23, 61, 23, 18, 21, 65, 19, 63, 23, 18, 22};

    /**
     * The outer key is a feature constant and the inner key is a setting. Every inner table also
     * has an entry under key 100.
     */
    public SparseArray<SparseArray<Byte>> C07Array = new SparseArray<>();

    public VoltasC07() {
        SparseArray<Byte>Power = new SparseArray<>();
        Power.put(0, (byte) 32);
        Power.put(1, (byte)0);
        Power.put(100, (byte)-33);

        C07Array.put(POWER, Power);

        SparseArray<Byte>Mode = new SparseArray<>();
        Mode.put(0, (byte) 32);
        Mode.put(1, (byte)64);
        Mode.put(2, (byte)-64);
        Mode.put(3, (byte)-128);
        Mode.put(4, (byte)0);
        Mode.put(100, (byte) 31);


        C07Array.put(MODE, Mode);

        SparseArray<Byte>FanSpeed = new SparseArray<>();
        // Values fall as the key rises: 0 gives 96, 1 gives 64, 2 gives 32.
        FanSpeed.put(0, (byte)96);
        FanSpeed.put(1, (byte)64);
        FanSpeed.put(2, (byte)32);
        FanSpeed.put(100, (byte) -97);


        C07Array.put(FANSPEED, FanSpeed);

        SparseArray<Byte>Sleep = new SparseArray<>();
        Sleep.put(0, (byte)4);
        Sleep.put(1, (byte)0);
        Sleep.put(100, (byte)-5);


        C07Array.put(SLEEP, Sleep);

        SparseArray<Byte>HorizontalSwing = new SparseArray<>();
        HorizontalSwing.put(0, (byte)0);
        HorizontalSwing.put(1, (byte)7);
        HorizontalSwing.put(100, (byte)-8);


        C07Array.put(HORIZONTALSWING, HorizontalSwing);

        SparseArray<Byte>Temperature = new SparseArray<>();
        // Keys run from 16 to 30, and each step adds 8, so the value is (key - 8) * 8 cast to a
        // byte. For example, 16 gives 64, 23 gives 120, 24 gives 128, which wraps to -128, and 30
        // gives 176, stored as -80.
        Temperature.put(16, (byte)64);
        Temperature.put(17, (byte)72);
        Temperature.put(18, (byte)80);
        Temperature.put(19, (byte)88);
        Temperature.put(20, (byte)96);
        Temperature.put(21, (byte)104);
        Temperature.put(22, (byte)112);
        Temperature.put(23, (byte)120);
        Temperature.put(24, (byte)-128);
        Temperature.put(25, (byte)-120);
        Temperature.put(26, (byte)-112);
        Temperature.put(27, (byte)-104);
        Temperature.put(28, (byte)-96);
        Temperature.put(29, (byte)-88);
        Temperature.put(30, (byte)-80);

        Temperature.put(100, (byte)7);

        C07Array.put(TEMPERATURE, Temperature);

        SparseArray<Byte>TimerOff = new SparseArray<>();
        // Keys 1 to 23 map to key minus 1, except keys 11 to 16, which map to 26 to 31 (key plus
        // 15). TimerOff and TimerOn therefore agree on keys 1-10 and 17-23 and differ only on
        // 11-16.
        TimerOff.put(1, (byte)0);
        TimerOff.put(2, (byte)1);
        TimerOff.put(3, (byte)2);
        TimerOff.put(4, (byte)3);
        TimerOff.put(5, (byte)4);
        TimerOff.put(6, (byte)5);
        TimerOff.put(7, (byte)6);
        TimerOff.put(8, (byte)7);
        TimerOff.put(9, (byte)8);
        TimerOff.put(10, (byte)9);
        TimerOff.put(11, (byte)26);
        TimerOff.put(12, (byte)27);
        TimerOff.put(13, (byte)28);
        TimerOff.put(14, (byte)29);
        TimerOff.put(15, (byte)30);
        TimerOff.put(16, (byte)31);
        TimerOff.put(17, (byte)16);
        TimerOff.put(18, (byte)17);
        TimerOff.put(19, (byte)18);
        TimerOff.put(20, (byte)19);
        TimerOff.put(21, (byte)20);
        TimerOff.put(22, (byte)21);
        TimerOff.put(23, (byte)22);

        TimerOff.put(100, (byte)-32);

        C07Array.put(TIMEROFF, TimerOff);

        SparseArray<Byte>TimerOn = new SparseArray<>();
        // Every key from 1 to 23 maps to key minus 1, so 12 gives 11. Key 0, and any key above 23
        // other than 100, returns null.
        TimerOn.put(1, (byte)0);
        TimerOn.put(2, (byte)1);
        TimerOn.put(3, (byte)2);
        TimerOn.put(4, (byte)3);
        TimerOn.put(5, (byte)4);
        TimerOn.put(6, (byte)5);
        TimerOn.put(7, (byte)6);
        TimerOn.put(8, (byte)7);
        TimerOn.put(9, (byte)8);
        TimerOn.put(10, (byte)9);
        TimerOn.put(11, (byte)10);
        TimerOn.put(12, (byte)11);
        TimerOn.put(13, (byte)12);
        TimerOn.put(14, (byte)13);
        TimerOn.put(15, (byte)14);
        TimerOn.put(16, (byte)15);
        TimerOn.put(17, (byte)16);
        TimerOn.put(18, (byte)17);
        TimerOn.put(19, (byte)18);
        TimerOn.put(20, (byte)19);
        TimerOn.put(21, (byte)20);
        TimerOn.put(22, (byte)21);
        TimerOn.put(23, (byte)22);

        TimerOn.put(100, (byte)-32);

        C07Array.put(TIMERON, TimerOn);

        SparseArray<Byte>TimerOnFlag5 = new SparseArray<>();

        // The two FLAG5 tables hold identical entries (0 gives 123, 1 gives 64). The two FLAG9
        // tables differ: the on table gives -128 and 0, the off table gives 96 and 32.
        TimerOnFlag5.put(0, (byte)123);
        TimerOnFlag5.put(1, (byte)64);
        TimerOnFlag5.put(100, (byte)0);

        C07Array.put(TIMERONFLAG5, TimerOnFlag5);

        SparseArray<Byte>TimerOffFlag5 = new SparseArray<>();

        TimerOffFlag5.put(0, (byte)123);
        TimerOffFlag5.put(1, (byte)64);
        TimerOffFlag5.put(100, (byte)0);

        C07Array.put(TIMEROFFFLAG5, TimerOffFlag5);

        SparseArray<Byte>TimerOnFlag9 = new SparseArray<>();

        TimerOnFlag9.put(0, (byte)-128);
        TimerOnFlag9.put(1, (byte)0);
        TimerOnFlag9.put(100, (byte)0);

        C07Array.put(TIMERONFLAG9, TimerOnFlag9);

        SparseArray<Byte>TimerOffFlag9 = new SparseArray<>();

        TimerOffFlag9.put(0, (byte)96);
        TimerOffFlag9.put(1, (byte)32);
        TimerOffFlag9.put(100, (byte)0);

        C07Array.put(TIMEROFFFLAG9, TimerOffFlag9);
    }

    public byte[] getByteArray() {
        return byteArray;
    }

    /**
     * Returns the shared timing array itself, not a copy.
     */
    public int[] getPatternArray() {
        return pattern;
    }
}
