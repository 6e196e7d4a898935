/*
 * Holds the data for a second command format: a default 10-byte frame, a fixed int pattern, and
 * per-setting lookup tables of option bits. The constructor builds C03Array once; each inner table
 * maps an option index to a bit value and keeps a mask under key 100. Several settings use the
 * same bit positions, for example bit 5 for fan, vertical swing, turbo and display, and bit 7 for
 * power, clock and the timer-on flag. Nothing here picks which frame byte a setting goes into or
 * computes the byte at CHECKSUMBYTE. The getters expose the internal arrays, so callers that edit
 * them change this object's state.
 */
package com.lorvitec.acremoteapp;

import android.util.SparseArray;

public class VoltasC03 {
    /**
     * Same shape as the other format's table: setting constant → (option index → bits), with index
     * 100 reserved for the mask.
     */
    public SparseArray<SparseArray<Byte>> C03Array;
    /**
     * These are only outer keys, so they must be distinct; CLOCK and the flag and
     * FIFTHBYTE/SIXTHBYTE keys take 15–19, above the 0–11 range the other settings use.
     */
    final static int POWER =0, MODE=1, FANSPEED=3, SLEEP=4, VERTICALSWING=5, HORIZONTALSWING=6,CLOCK=15, DISPLAY=7, TURBO=8,TIMERONFLAG=16,TIMEROFFFLAG =17, TIMEROFF = 10, TIMERON  =11, TEMPERATURE=9, FIFTHBYTE=18, SIXTHBYTE=19;
    /**
     * Index 9 is the last byte of the 10-byte default frame.
     */
    final int CHECKSUMBYTE = 9; // starting from zero

    /**
     * Default frame, returned directly by getByteArray; edits through that reference stay on this
     * instance.
     */
    private byte[] byteArray = new byte[]{(byte) 0x33, (byte) 0x82, 0, 0x18, 0x3B, 0x3B,0x3B ,0x11,0x00, 0x70};
    /**
     * Fixed as written; no code here links it to byteArray, so editing the frame leaves it
     * unchanged.
     */
    private int[] pattern = new int [] {39, 22, 38, 22, 38, 96, 39, 96, 39, 21, 38, 21, 38, 96, 39, 96, 39, 96, 39, 22, 38, 22, 38, 22, 38, 22, 38, 21, 38, 96, 39, 22, 38, 22, 39, 21, 38, 21, 38, 21, 38, 21, 38, 22, 38, 22, 38, 22, 38, 22, 38, 22, 38, 22, 38, 96, 39, 96, 39, 21, 38, 20, 39, 20, 39, 20, 39, 20, 39, 96, 39, 96, 39, 96, 39, 20, 39, 96, 39, 96, 39, 21, 39, 21, 39, 96, 39, 96, 39, 96, 39, 20, 39, 96, 39, 96, 39, 20, 39, 20, 39, 96, 39, 96, 39, 96, 39, 21, 39, 96, 39, 96, 41, 18, 41, 18, 41, 18, 41, 94, 41, 18, 41, 18, 41, 18, 41, 94, 41, 19, 41, 19, 41, 19, 41, 19, 41, 19, 41, 18, 41, 18, 41, 18, 41, 94, 41, 94, 41, 94, 41, 94, 41, 19, 41, 19, 41, 19, 41, 19, 41};

    public VoltasC03(){
        C03Array = new SparseArray<SparseArray<Byte>>();
        // Power byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Power is bit 7 alone; mask 0b01111111 is its complement.
            Array.put(0, (byte) 0b10000000); // On
            Array.put(1, (byte) 0b00000000); // Off

            Array.put(100, (byte) 0b01111111); // mask
            C03Array.put(POWER, Array);
        }
        // Mode byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Each mode sets one bit of the low nibble (Auto bit 3, Cool bit 2, Dehum bit 1, Fan
            // Only bit 0); mask 0b11110000 covers the rest. Index 4 has no entry, so get(4)
            // returns null.
            Array.put(0, (byte) 0b00001000); // Auto
            Array.put(1, (byte) 0b00000100); // Cool
            Array.put(2, (byte) 0b00000001); // Fan Only
            Array.put(3, (byte) 0b00000010); // Dehum

            Array.put(100, (byte) 0b11110000); // mask
            C03Array.put(MODE, Array);
        }
        // Fan Byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Fan uses bits 5–7, with High setting all three; mask 0b00011111 is their complement.
            Array.put(0, (byte) 0b10000000); // Auto
            Array.put(1, (byte) 0b01000000); // Low
            Array.put(2, (byte) 0b00100000); //  Med
            Array.put(3, (byte) 0b11100000); //  High

            Array.put(100, (byte) 0b00011111); // mask
            C03Array.put(FANSPEED, Array);
        }
        // Sleep byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Bit 6 is set for Off and cleared for Sleep On.
            Array.put(0, (byte) 0b01000000); // Off
            Array.put(1, (byte) 0b00000000); // Sleep On

            Array.put(100, (byte) 0b10111111); // mask
            C03Array.put(SLEEP, Array);
        }
        // Vertical Swing byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Bit 5 is set for Auto and cleared for a fixed position.
            Array.put(0, (byte) 0b00100000); // Auto
            Array.put(1, (byte) 0b00000000); // Pos

            Array.put(100, (byte) 0b11011111); // mask
            C03Array.put(VERTICALSWING, Array);
        }
        // Horizontal Swing byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Auto sets bits 0–2 and far left clears them; mask 0b11111000 is their complement.
            Array.put(0, (byte) 0b00000111); // Auto
            Array.put(1, (byte) 0b00000000); // far left

            Array.put(100, (byte) 0b11111000); // mask
            C03Array.put(HORIZONTALSWING, Array);
        }
        // Turbo byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Keys are 5 and 6, not 0 and 1, so get(0) and get(1) on this table return null.
            Array.put(5, (byte) 0b00100000); // On
            Array.put(6, (byte) 0b00000000); // OFF

            Array.put(100, (byte) 0b11011111); // mask
            C03Array.put(TURBO, Array);
        }
        // Display byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Bit 5 is set for Off; uses the same bit and mask as the vertical swing and turbo
            // tables.
            Array.put(0, (byte) 0b00000000); // On
            Array.put(1, (byte) 0b00100000); // Off

            Array.put(100, (byte) 0b11011111); // mask
            C03Array.put(DISPLAY, Array);
        }
        // Temperature byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Value is the key minus 16: 16 → 0, 24 → 8, 30 → 14, all in the low nibble kept clear
            // by mask 0b11110000. Key 31 has no entry.
            Array.put(16, (byte) 0b00000000); // 16
            Array.put(17, (byte) 0b00000001); // 17
            Array.put(18, (byte) 0b00000010); // 18
            Array.put(19, (byte) 0b00000011); // 19
            Array.put(20, (byte) 0b00000100); // 20
            Array.put(21, (byte) 0b00000101); // 21
            Array.put(22, (byte) 0b00000110); // 22
            Array.put(23, (byte) 0b00000111); // 23
            Array.put(24, (byte) 0b00001000); // 24
            Array.put(25, (byte) 0b00001001); // 25
            Array.put(26, (byte) 0b00001010); // 26
            Array.put(27, (byte) 0b00001011); // 27
            Array.put(28, (byte) 0b00001100); // 28
            Array.put(29, (byte) 0b00001101); // 29
            Array.put(30, (byte) 0b00001110); // 30

            Array.put(100, (byte) 0b11110000); // mask
            C03Array.put(TEMPERATURE, Array);
        }
        // Timer OFF byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();
            // Upper nibble holds k mod 12: key 1 → 0x10, key 11 → 0xB0, key 12 → 0, key 13 → 0x10
            // again. So keys k and k+12 give the same byte, and mask 0b00001111 leaves the low
            // nibble outside this field.
            Array.put(1, (byte) 0b00010000); // 0.5 - 0
            Array.put(2, (byte) 0b00100000); // 1.0 - 0
            Array.put(3, (byte) 0b00110000); // 1.5 - 0
            Array.put(4, (byte) 0b01000000); // 2.0 - 0
            Array.put(5, (byte) 0b01010000); // 2.5 - 0
            Array.put(6, (byte) 0b01100000); // 3.0 - 0
            Array.put(7, (byte) 0b01110000); // 3.5 - 0
            Array.put(8, (byte) 0b10000000); // 4.0 - 0
            Array.put(9, (byte) 0b10010000); // 4.5 - 0
            Array.put(10,(byte) 0b10100000); // 5.0 - 0
            Array.put(11,(byte) 0b10110000); // 5.5 - 0
            Array.put(12,(byte) 0b00000000); // 6.0 - 0
            Array.put(13,(byte) 0b00010000); // 6.5 - 0
            Array.put(14,(byte) 0b00100000); // 7.0 - 0
            Array.put(15,(byte) 0b00110000); // 7.5 - 0

            Array.put(16,(byte) 0b01000000); // 8.0 - 0
            Array.put(17,(byte) 0b01010000); // 8.5 - 0
            Array.put(18,(byte) 0b01100000); // 9.0 - 0
            Array.put(19,(byte) 0b01110000); // 9.5 - 0
            Array.put(20,(byte) 0b10000000); // 10.0 - 0

            Array.put(21,(byte) 0b10010000); // 10.5 - 0
            Array.put(22,(byte) 0b10100000); // 11.0 - 0
            Array.put(23,(byte) 0b10110000); // 11.5 - 0
            Array.put(24,(byte) 0b00000000); // 12.0 - 0

            Array.put(100, (byte) 0b00001111); // mask
            C03Array.put(TIMEROFF, Array);
        }
        // Timer ON byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();
            // Same k mod 12 count but in the low nibble (key 11 → 0x0B, key 12 → 0); mask
            // 0b11110000 is the exact complement of the Timer OFF mask, so the two fields never
            // share bits.
            Array.put(1, (byte) 0b00000001); // 0.5 - 0
            Array.put(2, (byte) 0b00000010); // 1.0 - 0
            Array.put(3, (byte) 0b00000011); // 1.5 - 0
            Array.put(4, (byte) 0b00000100); // 2.0 - 0
            Array.put(5, (byte) 0b00000101); // 2.5 - 0
            Array.put(6, (byte) 0b00000110); // 3.0 - 0
            Array.put(7, (byte) 0b00000111); // 3.5 - 0
            Array.put(8, (byte) 0b00001000); // 4.0 - 0
            Array.put(9, (byte) 0b00001001); // 4.5 - 0
            Array.put(10,(byte) 0b00001010); // 5.0 - 0
            Array.put(11,(byte) 0b00001011); // 5.5 - 0
            Array.put(12,(byte) 0b00000000); // 6.0 - 0
            Array.put(13,(byte) 0b00000001); // 6.5 - 0
            Array.put(14,(byte) 0b00000010); // 7.0 - 0
            Array.put(15,(byte) 0b00000011); // 7.5 - 0

            Array.put(16,(byte) 0b00000100); // 8.0 - 0
            Array.put(17,(byte) 0b00000101); // 8.5 - 0
            Array.put(18,(byte) 0b00000110); // 9.0 - 0
            Array.put(19,(byte) 0b00000111); // 9.5 - 0
            Array.put(20,(byte) 0b00001000); // 10.0 - 0

            Array.put(21,(byte) 0b00001001); // 10.5 - 0
            Array.put(22,(byte) 0b00001010); // 11.0 - 0
            Array.put(23,(byte) 0b00001011); // 11.5 - 0
            Array.put(24,(byte) 0b00000000); // 12.0 - 0

            Array.put(100, (byte) 0b11110000); // mask
            C03Array.put(TIMERON, Array);
        }
        // CLOCK byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Bit 7 is set for OFF and cleared for On; mask 0.
            Array.put(0, (byte) 0b00000000); // On
            Array.put(1, (byte) 0b10000000); // OFF

            Array.put(100, (byte) 0b00000000); // mask
            C03Array.put(CLOCK, Array);
        }
        // TIMERONFLAG
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Bit 7 is set for On, the opposite sense of the CLOCK table.
            Array.put(0, (byte) 0b10000000); // On
            Array.put(1, (byte) 0b00000000); // OFF

            Array.put(100, (byte) 0b00000000); // mask
            C03Array.put(TIMERONFLAG, Array);
        }
        // TIMEROFFFLAG
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Uses bit 6, so it does not overlap the timer-on flag's bit 7.
            Array.put(0, (byte) 0b01000000); // On
            Array.put(1, (byte) 0b00000000); // OFF

            Array.put(100, (byte) 0b00000000); // mask
            C03Array.put(TIMEROFFFLAG, Array);
        }
        // FIFTHBYTE
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Same values and mask as the CLOCK table; SIXTHBYTE below repeats them again.
            Array.put(0, (byte) 0b00000000); // On
            Array.put(1, (byte) 0b10000000); // OFF

            Array.put(100, (byte) 0b00000000); // mask
            C03Array.put(FIFTHBYTE, Array);
        }
        // SIXTHBYTE
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            Array.put(0, (byte) 0b00000000); // On
            Array.put(1, (byte) 0b10000000); // OFF

            Array.put(100, (byte) 0b00000000); // mask
            C03Array.put(SIXTHBYTE, Array);
        }
    }

    /**
     * Returns the field itself, not a copy; writes by a caller change the frame this instance and
     * later callers see.
     */
    public byte[] getByteArray(){
        return this.byteArray;
    }

    /**
     * Returns the field itself; changes made through the result persist on this instance.
     */
    public int[] getPatternArray(){
        return this.pattern;
    }
}
