/*
 * Supplies the data for one air-conditioner command format: a default 14-byte frame, a fixed int
 * pattern, and a two-level lookup table of bit values per setting. The constructor fills C02Array
 * once; each inner table maps an option index to the bits for that option, plus key 100 holding a
 * mask. Nothing here combines table values into byteArray or updates byte 13, so any combining and
 * checksum work happens in callers. Both getters hand out the instance's own arrays, so that work
 * edits state shared by every later caller of this object.
 */
package com.lorvitec.acremoteapp;

import android.util.SparseArray;

public class VoltasC02 {
    /**
     * Outer keys are the setting constants below; inner keys are option indexes, with key 100
     * reserved for the mask, so no option may use index 100. SparseArray.get returns null for a
     * key that has no entry.
     */
    public SparseArray<SparseArray<Byte>> C02Array;
    /**
     * Values act only as outer table keys, so they need to be distinct but not contiguous (2 is
     * never used).
     */
    final static int POWER =0, MODE=1, FANSPEED=3, SLEEP=4, VERTICALSWING=5, HORIZONTALSWING=6, DISPLAY=7, TURBO=8, TEMPERATURE=9, TIMEROFF = 10, TIMERON  =11;
    /**
     * Index 13 is the last byte of the 14-byte frame; in the default frame it holds the low 8 bits
     * of the sum of bytes 0–12: 309 mod 256 = 53 = 0x35. Changing any default byte breaks that
     * equality unless byte 13 is recomputed.
     */
    final int CHECKSUMBYTE = 13; // starting from zero

    /**
     * Default frame; getByteArray exposes this exact array, so edits made through it persist on
     * this instance.
     */
    private byte[] byteArray = new byte[]{(byte) 0x23, (byte) 0xCB, 0x26, 1, 0, 0, 3, 7, 0x12, 0, 0, 4, 0x00, 0x35};
    /**
     * Kept as-is; no code here derives it from byteArray, so changing byteArray does not change
     * this array.
     */
    private int[] pattern = new int [] {146, 54, 22, 45, 22, 45, 22, 17, 22, 17, 22, 17, 22, 45, 22, 17, 22, 17, 22, 45, 22, 45, 22,
            17, 22, 45, 22, 17, 22, 17, 22, 45, 22, 45, 22, 17, 22, 45, 22, 45, 22, 17, 22, 17, 22, 45, 22, 17, 22,
            17, 22, 45, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22,
            17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 45, 22,
            45, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 45, 22, 45, 22, 45, 22, 17, 22, 17, 22, 17, 22,
            17, 22, 17, 22, 17, 22, 45, 22, 17, 22, 17, 22, 45, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22,
            17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22,
            17, 22, 17, 22, 45, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22, 17, 22,
            17, 22, 17, 22, 17, 22, 45, 22, 17, 22, 45, 22, 17, 22, 45, 22, 45, 22, 17, 22, 17, 25};

    /**
     * Each brace block gets its own local Array, so the same name can be reused per setting.
     */
    public VoltasC02(){
        C02Array = new SparseArray<SparseArray<Byte>>();
        // Power byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Power values use bits 2–4: On sets bit 2, Timer On bit 4, Timer Off bits 2 and 3.
            Array.put(0, (byte) 0b00000100); // On
            Array.put(1, (byte) 0b00000000); // Off
            Array.put(2, (byte) 0b00010000); // Timer On
            Array.put(3, (byte) 0b00001100); // Timer Off

            // Mask 0 here, unlike tables whose mask is the exact complement of their value bits.
            Array.put(100, (byte) 0b00000); // mask
            C02Array.put(POWER, Array);
        }
        // Mode byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Mode values live in bits 0–2; mask 0b11111000 sets exactly the bits those values
            // never use.
            Array.put(0, (byte) 0b00000011); // Auto
            Array.put(1, (byte) 0b00000010); // Cool
            Array.put(2, (byte) 0b00000111); // Fan Only
            Array.put(3, (byte) 0b00000001); // dehumidify
            Array.put(4, (byte) 0b00000000); // heat

            Array.put(100, (byte) 0b11111000); // mask
            C02Array.put(MODE, Array);
        }
        // Fan Byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // High (3) and Silent (6) both map to 0, so a byte value alone cannot tell those two
            // options apart.
            Array.put(0, (byte) 0b00000010); // Auto
            Array.put(1, (byte) 0b00000011); // Low
            Array.put(2, (byte) 0b00000101); //  Med
            Array.put(3, (byte) 0b00000000); //  High
            Array.put(4, (byte) 0b00000001); //  Turbo
            Array.put(5, (byte) 0b00000111); //  Breeze
            Array.put(6, (byte) 0b00000000); //  Silent

            Array.put(100, (byte) 0b11111000); // mask
            C02Array.put(FANSPEED, Array);
        }
        // Sleep byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Keys 0 and 4 both give 0; the values use bits 4–5 and mask 0b11001111 is their
            // complement.
            Array.put(0, (byte) 0b00000000); // Off
            Array.put(1, (byte) 0b00010000); // Sleep 1
            Array.put(2, (byte) 0b00100000); // Sleep 2
            Array.put(3, (byte) 0b00110000); // Sleep 3
            Array.put(4, (byte) 0b00000000); // Off

            Array.put(100, (byte) 0b11001111); // mask
            C02Array.put(SLEEP, Array);
        }
        // Vertical Swing byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Positions 1–5 are the index shifted left by 3 (key 3 → 3<<3 = 0b00011000); Auto is
            // 7<<3. Mask 0b11000111 covers the remaining bits.
            Array.put(0, (byte) 0b00111000); // Auto
            Array.put(1, (byte) 0b00001000); // Pos 1
            Array.put(2, (byte) 0b00010000); // Pos 2
            Array.put(3, (byte) 0b00011000); // Pos 3
            Array.put(4, (byte) 0b00100000); // Pos 4
            Array.put(5, (byte) 0b00101000); // Pos 5

            Array.put(100, (byte) 0b11000111); // mask
            C02Array.put(VERTICALSWING, Array);
        }
        // Horizontal Swing byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Values sit in bits 0–2 with Auto as all three set; mask 0b11111000 is their
            // complement.
            Array.put(0, (byte) 0b00000111); // Auto
            Array.put(1, (byte) 0b00000001); // far left
            Array.put(2, (byte) 0b00000010); // mid
            Array.put(3, (byte) 0b00000011); // more left
            Array.put(4, (byte) 0b00000100); // more right
            Array.put(5, (byte) 0b00000101); // far right

            Array.put(100, (byte) 0b11111000); // mask
            C02Array.put(HORIZONTALSWING, Array);
        }
        // Display byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();

            // Only bit 7 is used, set for Off; mask 0b01111111 covers every other bit.
            Array.put(0, (byte) 0b00000000); // On
            Array.put(1, (byte) 0b10000000); // Off

            Array.put(100, (byte) 0b01111111); // mask
            C02Array.put(DISPLAY, Array);
        }
        // Temperature byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();
            // Value is 31 minus the key: 16 → 15, 24 → 7, 31 → 0. Keys outside 16–31 have no
            // entry, so get returns null for them.
            Array.put(16, (byte) 0b00001111); // 16
            Array.put(17, (byte) 0b00001110); // 17
            Array.put(18, (byte) 0b00001101); // 18
            Array.put(19, (byte) 0b00001100); // 19
            Array.put(20, (byte) 0b00001011); // 20
            Array.put(21, (byte) 0b00001010); // 21
            Array.put(22, (byte) 0b00001001); // 22
            Array.put(23, (byte) 0b00001000); // 23
            Array.put(24, (byte) 0b00000111); // 24
            Array.put(25, (byte) 0b00000110); // 25
            Array.put(26, (byte) 0b00000101); // 26
            Array.put(27, (byte) 0b00000100); // 27
            Array.put(28, (byte) 0b00000011); // 28
            Array.put(29, (byte) 0b00000010); // 29
            Array.put(30, (byte) 0b00000001); // 30
            Array.put(31, (byte) 0b00000000); // 31

            Array.put(100, (byte) 0b00000000); // mask
            C02Array.put(TEMPERATURE, Array);
        }
        // Timer OFF byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();
            // Key k stands for k/2 hours and the value is 6·k: key 3 (1.5) → 18 = 0b00010010, key
            // 24 → 144, which becomes -112 when cast to byte. There is no key 0.
            Array.put(1, (byte) 0b00000110); // 0.5
            Array.put(2, (byte) 0b00001100); // 1.0
            Array.put(3, (byte) 0b00010010); // 1.5
            Array.put(4, (byte) 0b00011000); // 2.0
            Array.put(5, (byte) 0b00011110); // 2.5
            Array.put(6, (byte) 0b00100100); // 3.0
            Array.put(7, (byte) 0b00101010); // 3.5
            Array.put(8, (byte) 0b00110000); // 4.0
            Array.put(9, (byte) 0b00110110); // 4.5
            Array.put(10, (byte) 0b00111100); // 5.0
            Array.put(11, (byte) 0b01000010); // 5.5
            Array.put(12, (byte) 0b01001000); // 6.0
            Array.put(13, (byte) 0b01001110); // 6.5
            Array.put(14, (byte) 0b01010100); // 7.0
            Array.put(15, (byte) 0b01011010); // 7.5

            Array.put(16, (byte) 0b01100000); // 8.0
            Array.put(17, (byte) 0b01100110); // 8.5
            Array.put(18, (byte) 0b01101100); // 9.0
            Array.put(19, (byte) 0b01110010); // 9.5
            Array.put(20, (byte) 0b01111000); // 10.0

            Array.put(21, (byte) 0b01111110); // 10.5
            Array.put(22, (byte) 0b10000100); // 11.0
            Array.put(23, (byte) 0b10001010); // 11.5
            Array.put(24, (byte) 0b10010000); // 12.0

            Array.put(100, (byte) 0b00000000); // mask
            C02Array.put(TIMEROFF, Array);
        }
        // Timer ON byte
        {
            SparseArray<Byte> Array = new SparseArray<Byte>();
            // Same keys and values as the Timer OFF table, under the TIMERON key.
            Array.put(1, (byte) 0b00000110); // 0.5
            Array.put(2, (byte) 0b00001100); // 1.0
            Array.put(3, (byte) 0b00010010); // 1.5
            Array.put(4, (byte) 0b00011000); // 2.0
            Array.put(5, (byte) 0b00011110); // 2.5
            Array.put(6, (byte) 0b00100100); // 3.0
            Array.put(7, (byte) 0b00101010); // 3.5
            Array.put(8, (byte) 0b00110000); // 4.0
            Array.put(9, (byte) 0b00110110); // 4.5
            Array.put(10, (byte) 0b00111100); // 5.0
            Array.put(11, (byte) 0b01000010); // 5.5
            Array.put(12, (byte) 0b01001000); // 6.0
            Array.put(13, (byte) 0b01001110); // 6.5
            Array.put(14, (byte) 0b01010100); // 7.0
            Array.put(15, (byte) 0b01011010); // 7.5

            Array.put(16, (byte) 0b01100000); // 8.0
            Array.put(17, (byte) 0b01100110); // 8.5
            Array.put(18, (byte) 0b01101100); // 9.0
            Array.put(19, (byte) 0b01110010); // 9.5
            Array.put(20, (byte) 0b01111000); // 10.0

            Array.put(21, (byte) 0b01111110); // 10.5
            Array.put(22, (byte) 0b10000100); // 11.0
            Array.put(23, (byte) 0b10001010); // 11.5
            Array.put(24, (byte) 0b10010000); // 12.0

            Array.put(100, (byte) 0b00000000); // mask
            C02Array.put(TIMERON, Array);
        }
    }

    /**
     * Returns the field itself, not a copy, so caller writes change the frame this instance and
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
