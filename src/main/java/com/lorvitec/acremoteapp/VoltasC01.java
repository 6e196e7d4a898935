/*
 * Holds fixed lookup data for one remote model: two base byte frames, two int sequences, and a
 * table of per-setting byte values with masks. The constructor fills every field once. After that
 * the four getters hand out the arrays, and C01Array is read directly because it is public. Each
 * row of C01Array is stored under one of the index constants. Inside a row the keys are state
 * values, such as the States codes or numbers from 16 to 30 or 1 to 24, and key 100 is kept for
 * that row's mask. Nothing in this class writes to the frames after construction.
 */
package com.lorvitec.acremoteapp;

import android.util.SparseArray;

/**
 * Model definition for Voltas C01 family ACs
 */

public class VoltasC01 {
    /**
     * Index to parameters
     */

    final static int POWER1 = 0;
    /**
     * These are row keys of C01Array, not byte offsets. They run from 0 to 20, then 22 to 24 and
     * 26 to 29. A new index must not reuse one of these numbers, or its put would replace an
     * existing row.
     */
    final static int POWER9 = 1;
    final static int MODE1 = 2;
    final static int MODE2 = 3;
    final static int MODE9 = 4;
    final static int FANSPEED = 5;
    final static int SLEEP = 6;
    final static int SWING1 = 7;
    final static int SWING2 = 8;
    final static int SWING6 = 9;
    final static int DISPLAY = 10;
    final static int TURBO = 11;
    final static int TEMPERATURE2 = 12;
    final static int TEMPERATURE9 = 13;
    final static int TIMEROFF2 = 14;
    final static int TIMEROFF3 = 15;
    final static int TIMEROFF9 = 16;
    final static int TIMEROFF15 = 17;
    final static int TIMEROFF16 = 18;
    final static int TIMEROFF17 = 19;
    final static int TIMEROFF18 = 20;
    final static int TIMERON2 = 22;
    final static int TIMERON3 = 23;
    final static int TIMERON9 = 24;
    final static int TIMERON15 = 26;
    final static int TIMERON16 = 27;
    final static int TIMERON17 = 28;
    final static int TIMERON18 = 29;

    /**
     * Byte values for each parameter (rows), keyed by state; key 100 holds the bit mask
     */

    public SparseArray<SparseArray<Byte>> C01Array;

    /**
     * Eight-byte base frame returned by getByteArray; the constructor sets it and nothing else in
     * this class changes it.
     */
    private byte[] byteArray;
    /**
     * Int sequence returned by getPatternArray; no code here derives it from byteArray or updates
     * it when a setting changes.
     */
    private int[]  pattern;

    /**
     * Sixteen-byte frame returned by getTimerByteArray. Its bytes 8 to 10 repeat bytes 0 to 2, and
     * bytes 0, 1, 2 and 7 differ from byteArray.
     */
    private byte[] timerByteArray;
    /**
     * Longer int sequence returned by getTimerPatternArray; the 343, 171 pair that opens it
     * appears again right after the 1535 entry.
     */
    private int[]  timerPatternArray;

    /**
     * Builds all the data up front, so each instance owns its own arrays and its own C01Array, and
     * every new instance repeats the whole table build.
     */
    public VoltasC01()
    {
        byteArray = new byte[]{
                (byte)0b00110001, // 0 = 0      off = 1    Mode:4    // normal - power button 
                (byte)0b00001001, // 1 = 8      off = 0              // normal - power button 
                (byte)0b01100000, // 2 = 0   (Lower four bits)       
                (byte)0b01010000, // 3 = 1   (Upper four bits)       
                (byte)0b00000000, // 4                                
                (byte)0b00100000, // 5 =       0 = Turbo, 1 = Normal, 2 = Sleep, 3 = Timer
                (byte)0b00000000, // 6 = 0                                
                (byte)0b11100000, // 7 = 0  (4th bit of 6, fan speed, TD bits)
        };

        timerByteArray = new byte[]{
            (byte)0b00111001, // 0 = 0      off = 1    Mode:4    // normal - power button 
            (byte)0b10001001, // 1 = 8      off = 0              // normal - power button 
            (byte)0b01100101, // 2 = 0   (Lower four bits)       
            (byte)0b01010000, // 3 = 1   (Upper four bits)  
            (byte)0b00000000, // 4 
            (byte)0b00100000, // 5 =       0 = Turbo, 1 = Normal, 2 = Sleep, 3 = Timer
            (byte)0b00000000, // 6 = 0
            (byte)0b00110000, // 7
            (byte)0b00111001, // 8 
            (byte)0b10001001, // 9
            (byte)0b01100101, // 10 // timer2               
            (byte)0b01100000, // 11  // timer3
            (byte)0b00000000, // 12    
            (byte)0b01101000, // 13  // timer9          
            (byte)0b00010010, // 14                                
            (byte)0b10000001, // 15   
        };


        pattern = new int[] {344, 171, 24, 62, 25, 20, 25, 20, 24, 20, 24, 62, 24, 62, 25, 20, 25, 20, 
            24, 62, 24, 21, 25, 20, 25, 62, 25, 20, 24, 21, 25, 20, 25, 20, 24, 21, 
            25, 20, 25, 20, 24, 21, 25, 21, 25, 62, 25, 62, 25, 20, 24, 21, 
            25, 20, 25, 20, 24, 21, 24, 62, 25, 20, 25, 62, 24, 21, 25, 21, 
            25, 62, 25, 20, 24, 763, 25, 20, 25, 20, 24, 21, 25, 20, 25, 20, 24, 21, 
            25, 20, 25, 20, 24, 21, 24, 20, 25, 20, 25, 20, 24, 21, 
            25, 62, 25, 20, 25, 20, 24, 21, 25, 20, 25, 20, 24, 21, 
            25, 20, 25, 20, 24, 21, 25, 21, 25, 20, 25, 20, 24, 21, 
            25, 20, 25, 20, 24, 62, 24, 62, 25, 62, 25};

        timerPatternArray = new int[] { 343, 171, 25, 62, 24, 21, 25, 20, 25, 62, 25, 62, 24, 63, 24, 21, 25, 20, 25, 62,
            25, 20, 25, 20, 25, 62, 25, 20, 24, 21, 25, 20, 25, 62, 25, 62, 24, 21, 25, 62, 25, 20,
            25, 20, 24, 62, 25, 62, 25, 20, 25, 20, 24, 21, 25, 20, 25, 20, 24, 63, 24, 21, 25, 62,
            25, 20, 25, 20, 25, 62, 25, 20, 25, 763, 25, 20, 25, 20, 24, 20, 25, 20, 25, 20, 24, 21,
            25, 20, 27, 18, 25, 20, 24, 20, 27, 18, 27, 18, 26, 19, 27, 60, 27, 18, 27, 18, 26, 19,
            27, 18, 27, 18, 26, 19, 27, 18, 27, 18, 27, 18, 26, 19, 27, 18, 27, 18, 26, 19, 27, 18,
            27, 60, 26, 61, 26, 19, 27, 18, 27, 1535, 343, 171, 27, 60, 27, 18, 26, 19, 26, 60,
            27, 60, 27, 60, 27, 18, 26, 19, 27, 60, 27, 18, 27, 18, 26, 60, 27, 18, 27, 18, 27,
            18, 27, 60, 27, 60, 27, 18, 27, 60, 26, 19, 27, 18, 27, 60, 27, 60, 26, 19, 27,
            18, 27, 18, 27, 18, 27, 18, 27, 18, 27, 60, 26, 60, 26, 19, 27, 18, 27, 60, 26, 19, 27,
            761, 26, 19, 27, 18, 27, 18, 26, 19, 27, 18, 27, 18, 27, 18, 27, 19, 27, 18, 27, 18, 26,
            19, 27, 60, 27, 18, 27, 60, 26, 60, 26, 18, 27, 18, 27, 60, 26, 19, 27, 18, 27, 60, 27, 16, 28,
            19, 27, 18, 27, 60, 27, 18, 26, 19, 27, 18, 27, 18, 26, 19, 27, 18, 27, 60, 27};

        // Outer map from index constant to row. SparseArray.get returns null for a key with no
        // row, so readers should only ask for indices that get a put below.
        C01Array = new SparseArray<SparseArray<Byte>>();

        // X is the row being built; each block below fills it and then stores it under its index.
        SparseArray<Byte> X = new SparseArray<Byte>();

        // POWER1
        X.put(0, (byte)0b00001000);
        // Keys 0 and 1 match States.POWER_ON and POWER_OFF. The mask 11110111 has bit 3 as its
        // only zero bit, and that is the one bit state 0 sets and state 1 leaves clear.
        X.put(1, (byte)0b0);
        X.put(100, (byte)0b11110111);
        C01Array.put(POWER1, X);

        // A fresh SparseArray is needed before each row. Reusing the stored object would make the
        // next puts change the row already in C01Array, and two indices would share one map.
        X = new SparseArray<Byte>();

        // POWER9
        X.put(0, (byte)0b11010000);
        // The two values differ only in bit 7. This row's mask is all zeros, unlike POWER1, whose
        // mask keeps seven bits.
        X.put(1, (byte)0b01010000);
        X.put(100, (byte)0b00000000);
        C01Array.put(POWER9, X);

        X = new SparseArray<Byte>();

        // MODE1
        X.put(0, (byte)0b00001001);
        // Keys 0 to 4 match the States MODE_ codes. The low three bits, which the mask 11111000
        // leaves out, hold 1, 2, 3, 4 and 0 for states 0 to 4.
        X.put(1, (byte)0b00001010);
        X.put(2, (byte)0b00001011);
        X.put(3, (byte)0b00001100);
        X.put(4, (byte)0b00000000);
        X.put(100, (byte)0b11111000);
        C01Array.put(MODE1, X);

        X = new SparseArray<Byte>();

        // MODE2
        X.put(0, (byte)0b00001001);
        // States 0, 1, 2 and 4 share 00001001, and only state 3 differs, with 00001100; the mask's
        // zero bits are 0, 2 and 3.
        X.put(1, (byte)0b00001001);
        X.put(2, (byte)0b00001001);
        X.put(3, (byte)0b00001100);
        X.put(4, (byte)0b00001001);
        X.put(100, (byte)0b11110010);
        C01Array.put(MODE2, X);

        X = new SparseArray<Byte>();

        // MODE9
        X.put(0, (byte)0b11100000);
        // Values sit in the upper four bits, which the mask 00001111 leaves out, and state 2 maps
        // to all zeros.
        X.put(1, (byte)0b11110000);
        X.put(2, (byte)0b00000000);
        X.put(3, (byte)0b01000000);
        X.put(4, (byte)0b11010000);
        X.put(100, (byte)0b00001111);
        C01Array.put(MODE9, X);

        X = new SparseArray<Byte>();

        // FANSPEED
        X.put(0, (byte)0b00010000);
        // Bits 4 and 5, which the mask 11001111 leaves out, carry 1, 2 and 3 for FAN_LOW,
        // FAN_MEDIUM and FAN_HIGH, while FAN_AUTO (3) maps to 0. For example, FAN_HIGH (2) gives
        // 00110000.
        X.put(1, (byte)0b00100000);
        X.put(2, (byte)0b00110000);
        X.put(3, (byte)0b00000000);
        X.put(100, (byte)0b11001111);
        C01Array.put(FANSPEED, X);

        X = new SparseArray<Byte>();

        // SLEEP
        X.put(0, (byte)0b10000000);
        // Only bit 7 varies: state 0 sets it and state 1 clears it, and the mask 01111111 leaves
        // out that bit alone.
        X.put(1, (byte)0b00000000);
        X.put(100, (byte)0b01111111);
        C01Array.put(SLEEP, X);

        X = new SparseArray<Byte>();

        // SWING1
        X.put(0, (byte)0b01000000);
        // Only key 0, the value of VERTICALSWING_SWING and HORIZONTALSWING_SWING, sets bit 6; keys
        // 1 to 9 all give zero. Bit 6 is the mask's only zero bit.
        X.put(1, (byte)0b00000000);
        X.put(2, (byte)0b00000000);
        X.put(3, (byte)0b00000000);
        X.put(4, (byte)0b00000000);
        X.put(5, (byte)0b00000000);
        X.put(6, (byte)0b00000000);
        X.put(7, (byte)0b00000000);
        X.put(8, (byte)0b00000000);
        X.put(9, (byte)0b00000000);
        X.put(100, (byte)0b10111111);
        C01Array.put(SWING1, X);

        X = new SparseArray<Byte>();

        // SWING2
        X.put(0, (byte)0b00001001);
        // Keys 6 and 7 alone add bit 6; every other key gives 00001001.
        X.put(1, (byte)0b00001001);
        X.put(2, (byte)0b00001001);
        X.put(3, (byte)0b00001001);
        X.put(4, (byte)0b00001001);
        X.put(5, (byte)0b00001001);
        X.put(6, (byte)0b01001001);
        X.put(7, (byte)0b01001001);
        X.put(8, (byte)0b00001001);
        X.put(9, (byte)0b00001001);
        X.put(100, (byte)0b11111000);
        C01Array.put(SWING2, X);

        X = new SparseArray<Byte>();

        // SWING6
        X.put(0, (byte)0b00000001);
        // Keys 0 to 6 give 1 to 7 in the low four bits, key 7 gives 9 and key 8 gives 11. Key 9,
        // the value of HORIZONTALSWING_SWING_OFF, gives 0. The mask 11110000 leaves out that low
        // nibble.
        X.put(1, (byte)0b00000010);
        X.put(2, (byte)0b00000011);
        X.put(3, (byte)0b00000100);
        X.put(4, (byte)0b00000101);
        X.put(5, (byte)0b00000110);
        X.put(6, (byte)0b00000111);
        X.put(7, (byte)0b00001001);
        X.put(8, (byte)0b00001011);
        X.put(9, (byte)0b00000000);
        X.put(100, (byte)0b11110000);
        C01Array.put(SWING6, X);

        X = new SparseArray<Byte>();

        // DISPLAY
        X.put(0, (byte)0b01100000);
        // Keys follow DISPLAY_ON (0) and DISPLAY_OFF (1), whose values differ only in bit 5; the
        // mask 10011111 leaves out bits 5 and 6.
        X.put(1, (byte)0b01000000);
        X.put(100, (byte)0b10011111);
        C01Array.put(DISPLAY, X);

        X = new SparseArray<Byte>();

        // TURBO
        X.put(5, (byte)0b01010000);
        // Keys are 5 and 6, the values of States.TURBO_ON and TURBO_OFF, so a lookup with 0 or 1
        // returns null. The two values differ only in bit 4, the mask's single zero bit.
        X.put(6, (byte)0b01000000);
        X.put(100, (byte)0b11101111);
        C01Array.put(TURBO, X);

        X = new SparseArray<Byte>();

        // TEMPERATURE2
        X.put(16, (byte)0b0000);
        // Keys run from 16 to 30, and each value is the key minus 16 in the low four bits, so 24
        // gives 1000 (8). Keys outside 16 to 30 have no entry, and get returns null for them.
        X.put(17, (byte)0b0001);
        X.put(18, (byte)0b0010);
        X.put(19, (byte)0b0011);
        X.put(20, (byte)0b0100);
        X.put(21, (byte)0b0101);
        X.put(22, (byte)0b0110);
        X.put(23, (byte)0b0111);
        X.put(24, (byte)0b1000);
        X.put(25, (byte)0b1001);
        X.put(26, (byte)0b1010);
        X.put(27, (byte)0b1011);
        X.put(28, (byte)0b1100);
        X.put(29, (byte)0b1101);
        X.put(30, (byte)0b1110);
        X.put(100, (byte)0b11110000);
        C01Array.put(TEMPERATURE2, X);

        X = new SparseArray<Byte>();

        // TEMPERATURE9
        X.put(16, (byte)0b01010000);
        // The upper four bits hold (key minus 11) mod 16: 16 gives 0101, 26 gives 1111, 27 wraps
        // to 0000 and 30 gives 0011. Unlike TEMPERATURE2, this row's mask is all zeros.
        X.put(17, (byte)0b01100000);
        X.put(18, (byte)0b01110000);
        X.put(19, (byte)0b10000000);
        X.put(20, (byte)0b10010000);
        X.put(21, (byte)0b10100000);
        X.put(22, (byte)0b10110000);
        X.put(23, (byte)0b11000000);
        X.put(24, (byte)0b11010000);
        X.put(25, (byte)0b11100000);
        X.put(26, (byte)0b11110000);
        X.put(27, (byte)0b00000000);
        X.put(28, (byte)0b00010000);
        X.put(29, (byte)0b00100000);
        X.put(30, (byte)0b00110000);
        X.put(100, (byte)0b00000000);
        C01Array.put(TEMPERATURE9, X);

        X = new SparseArray<Byte>();

        // TIMEROFF2
        X.put(1, (byte)0b10000000);
        // Keys 1 to 24 fall into three groups in the upper bits: 1 to 9 give 10000000, 10 to 19
        // give 10100000 and 20 to 24 give 11000000. The mask 00001111 leaves out the upper nibble.
        X.put(2, (byte)0b10000000);
        X.put(3, (byte)0b10000000);
        X.put(4, (byte)0b10000000);
        X.put(5, (byte)0b10000000);
        X.put(6, (byte)0b10000000);
        X.put(7, (byte)0b10000000);
        X.put(8, (byte)0b10000000);
        X.put(9, (byte)0b10000000);
        X.put(10, (byte)0b10100000);
        X.put(11, (byte)0b10100000);
        X.put(12, (byte)0b10100000);
        X.put(13, (byte)0b10100000);
        X.put(14, (byte)0b10100000);
        X.put(15, (byte)0b10100000);
        X.put(16, (byte)0b10100000);
        X.put(17, (byte)0b10100000);
        X.put(18, (byte)0b10100000);
        X.put(19, (byte)0b10100000);
        X.put(20, (byte)0b11000000);
        X.put(21, (byte)0b11000000);
        X.put(22, (byte)0b11000000);
        X.put(23, (byte)0b11000000);
        X.put(24, (byte)0b11000000);
        X.put(100, (byte)0b00001111);
        C01Array.put(TIMEROFF2, X);

        X = new SparseArray<Byte>();

        // TIMEROFF3
        X.put(1, (byte)0b00000001);
        // Keys 1 to 24 map to values in the low four bits, which the mask 11110000 leaves out;
        // keys 1 to 9 give the key itself and key 10 gives 0.
        X.put(2, (byte)0b00000010);
        X.put(3, (byte)0b00000011);
        X.put(4, (byte)0b00000100);
        X.put(5, (byte)0b00000101);
        X.put(6, (byte)0b00000110);
        X.put(7, (byte)0b00000111);
        X.put(8, (byte)0b00001000);
        X.put(9, (byte)0b00001001);
        X.put(10, (byte)0b00000000);
        X.put(11, (byte)0b00000001);
        X.put(12, (byte)0b00000010);
        X.put(13, (byte)0b00000001);
        X.put(14, (byte)0b00000010);
        X.put(15, (byte)0b00000011);
        X.put(16, (byte)0b00000100);
        X.put(17, (byte)0b00000101);
        X.put(18, (byte)0b00000110);
        X.put(19, (byte)0b00000111);
        X.put(20, (byte)0b00001000);
        X.put(21, (byte)0b00001001);
        X.put(22, (byte)0b00000000);
        X.put(23, (byte)0b00000001);
        X.put(24, (byte)0b00000010);
        X.put(100, (byte)0b11110000);
        C01Array.put(TIMEROFF3, X);

        X = new SparseArray<Byte>();

        // TIMEROFF9
        X.put(1, (byte)0b00000000);
        // Every key from 1 to 24, and the mask itself, is zero, so this row yields the same byte
        // whatever the key.
        X.put(2, (byte)0b00000000);
        X.put(3, (byte)0b00000000);
        X.put(4, (byte)0b00000000);
        X.put(5, (byte)0b00000000);
        X.put(6, (byte)0b00000000);
        X.put(7, (byte)0b00000000);
        X.put(8, (byte)0b00000000);
        X.put(9, (byte)0b00000000);
        X.put(10, (byte)0b00000000);
        X.put(11, (byte)0b00000000);
        X.put(12, (byte)0b00000000);
        X.put(13, (byte)0b00000000);
        X.put(14, (byte)0b00000000);
        X.put(15, (byte)0b00000000);
        X.put(16, (byte)0b00000000);
        X.put(17, (byte)0b00000000);
        X.put(18, (byte)0b00000000);
        X.put(19, (byte)0b00000000);
        X.put(20, (byte)0b00000000);
        X.put(21, (byte)0b00000000);
        X.put(22, (byte)0b00000000);
        X.put(23, (byte)0b00000000);
        X.put(24, (byte)0b00000000);
        X.put(100, (byte)0b00000000);
        C01Array.put(TIMEROFF9, X);

        X = new SparseArray<Byte>();

        // TIMEROFF15
        X.put(1, (byte)0b00000011);
        // Values rise with the key in steps of three or four, from 3 at key 1 to 90 at key 24.
        X.put(2, (byte)0b00000111);
        X.put(3, (byte)0b00001011);
        X.put(4, (byte)0b00001111);
        X.put(5, (byte)0b00010010);
        X.put(6, (byte)0b00010110);
        X.put(7, (byte)0b00011010);
        X.put(8, (byte)0b00011110);
        X.put(9, (byte)0b00100001);
        X.put(10, (byte)0b00100101);
        X.put(11, (byte)0b00101001);
        X.put(12, (byte)0b00101101);
        X.put(13, (byte)0b00110000);
        X.put(14, (byte)0b00110100);
        X.put(15, (byte)0b00111000);
        X.put(16, (byte)0b00111100);
        X.put(17, (byte)0b00111111);
        X.put(18, (byte)0b01000011);
        X.put(19, (byte)0b01000111);
        X.put(20, (byte)0b01001011);
        X.put(21, (byte)0b01001110);
        X.put(22, (byte)0b01010010);
        X.put(23, (byte)0b01010110);
        X.put(24, (byte)0b01011010);
        X.put(100, (byte)0b10100111);
        C01Array.put(TIMEROFF15, X);

        X = new SparseArray<Byte>();

        // TIMEROFF16
        X.put(1, (byte)0b11001000);
        // Values repeat every four keys: key mod 4 of 1, 2, 3 and 0 gives 11001000, 10001000,
        // 01001000 and 00001000. So key 5 gives 11001000, the same as key 1. Every value keeps bit
        // 3 set, and bit 3 is also the only bit set in the mask.
        X.put(2, (byte)0b10001000);
        X.put(3, (byte)0b01001000);
        X.put(4, (byte)0b00001000);
        X.put(5, (byte)0b11001000);
        X.put(6, (byte)0b10001000);
        X.put(7, (byte)0b01001000);
        X.put(8, (byte)0b00001000);
        X.put(9, (byte)0b11001000);
        X.put(10, (byte)0b10001000);
        X.put(11, (byte)0b01001000);
        X.put(12, (byte)0b00001000);
        X.put(13, (byte)0b11001000);
        X.put(14, (byte)0b10001000);
        X.put(15, (byte)0b01001000);
        X.put(16, (byte)0b00001000);
        X.put(17, (byte)0b11001000);
        X.put(18, (byte)0b10001000);
        X.put(19, (byte)0b01001000);
        X.put(20, (byte)0b00001000);
        X.put(21, (byte)0b11001000);
        X.put(22, (byte)0b10001000);
        X.put(23, (byte)0b01001000);
        X.put(24, (byte)0b00001000);
        X.put(100, (byte)0b00001000);
        C01Array.put(TIMEROFF16, X);

        X = new SparseArray<Byte>();

        // TIMEROFF17
        X.put(1, (byte)0b00000000);
        // Only keys 1 to 12 are stored, so get with 13 to 24 returns null, even though TIMEROFF2,
        // TIMEROFF3 and TIMEROFF15 go up to 24. Keys 2 to 12 repeat the TIMEROFF15 values, and key
        // 1 gives 0.
        X.put(2, (byte)0b00000111);
        X.put(3, (byte)0b00001011);
        X.put(4, (byte)0b00001111);
        X.put(5, (byte)0b00010010);
        X.put(6, (byte)0b00010110);
        X.put(7, (byte)0b00011010);
        X.put(8, (byte)0b00011110);
        X.put(9, (byte)0b00100001);
        X.put(10, (byte)0b00100101);
        X.put(11, (byte)0b00101001);
        X.put(12, (byte)0b00101101);
        X.put(100, (byte)0b11110000);
        C01Array.put(TIMEROFF17, X);

        X = new SparseArray<Byte>();

        // TIMEROFF18
        X.put(1, (byte)0b00000000);
        // Also keyed 1 to 12 only. Every value except key 1's keeps bit 0 set, and the mask
        // 00001111 leaves out the upper nibble.
        X.put(2, (byte)0b01100001);
        X.put(3, (byte)0b00110001);
        X.put(4, (byte)0b00000001);
        X.put(5, (byte)0b11100001);
        X.put(6, (byte)0b10110001);
        X.put(7, (byte)0b10000001);
        X.put(8, (byte)0b01010001);
        X.put(9, (byte)0b00110001);
        X.put(10, (byte)0b01100001);
        X.put(11, (byte)0b00110001);
        X.put(12, (byte)0b00000001);
        X.put(100, (byte)0b00001111);
        C01Array.put(TIMEROFF18, X);

        X = new SparseArray<Byte>();

        // TIMERON3
        X.put(1, (byte)0b00111100);
        // Keyed 1 to 24 and stored under TIMERON3; the mask 10010000 leaves out bits 0 to 3, 5 and
        // 6.
        X.put(2, (byte)0b01111000);
        X.put(3, (byte)0b10110100);
        X.put(4, (byte)0b11110000);
        X.put(5, (byte)0b00101100);
        X.put(6, (byte)0b01101000);
        X.put(7, (byte)0b10100100);
        X.put(8, (byte)0b11100000);
        X.put(9, (byte)0b00011100);
        X.put(10, (byte)0b01011000);
        X.put(11, (byte)0b10010100);
        X.put(12, (byte)0b11010000);
        X.put(13, (byte)0b00001100);
        X.put(14, (byte)0b01001000);
        X.put(15, (byte)0b10000100);
        X.put(16, (byte)0b11000000);
        X.put(17, (byte)0b11111100);
        X.put(18, (byte)0b00111000);
        X.put(19, (byte)0b01110100);
        X.put(20, (byte)0b10110000);
        X.put(21, (byte)0b11101100);
        X.put(22, (byte)0b00101000);
        X.put(23, (byte)0b01100100);
        X.put(24, (byte)0b10100000);
        X.put(100, (byte)0b10010000);
        C01Array.put(TIMERON3, X);

        X = new SparseArray<Byte>();

        // TIMERON9
        X.put(1, (byte)0b00001000);
        // The low four bits climb from 1000 at key 1 to 1101 at key 24, one step per group of
        // keys: 1 to 4, 5 to 8, 9 to 12, 13 to 17, 18 to 21 and 22 to 24.
        X.put(2, (byte)0b00001000);
        X.put(3, (byte)0b00001000);
        X.put(4, (byte)0b00001000);
        X.put(5, (byte)0b00001001);
        X.put(6, (byte)0b00001001);
        X.put(7, (byte)0b00001001);
        X.put(8, (byte)0b00001001);
        X.put(9, (byte)0b00001010);
        X.put(10, (byte)0b00001010);
        X.put(11, (byte)0b00001010);
        X.put(12, (byte)0b00001010);
        X.put(13, (byte)0b00001011);
        X.put(14, (byte)0b00001011);
        X.put(15, (byte)0b00001011);
        X.put(16, (byte)0b00001011);
        X.put(17, (byte)0b00001011);
        X.put(18, (byte)0b00001100);
        X.put(19, (byte)0b00001100);
        X.put(20, (byte)0b00001100);
        X.put(21, (byte)0b00001100);
        X.put(22, (byte)0b00001101);
        X.put(23, (byte)0b00001101);
        X.put(24, (byte)0b00001101);
        X.put(100, (byte)0b11110000);
        C01Array.put(TIMERON9, X);
    }

    /**
     * Returns the field itself, not a copy, so a caller that edits the array changes this
     * instance's base frame for every later caller.
     */
    public byte[] getByteArray()
    {
        return byteArray;
    }

    /**
     * Same sharing as getByteArray: the returned array is the instance's own pattern.
     */
    public int[] getPatternArray()
    {
        return pattern;
    }

    /**
     * Returns the instance's own array, so edits by a caller persist in this object.
     */
    public int[] getTimerPatternArray()
    {
        return timerPatternArray;
    }

    /**
     * Returns the sixteen-byte frame itself; edits by a caller persist in this object.
     */
    public byte[] getTimerByteArray()
    {
        return timerByteArray;
    }
}
