/*
 * Named integer codes for the settings a remote can carry: mode, fan speed, display, timer, power,
 * sleep, turbo and vertical and horizontal swing. Groups reuse the same small numbers, so a value
 * only has meaning together with the group it came from.
 */
package com.lorvitec.acremoteapp;

public class States {

    /* State descriptions */

    final static int MODE_COOL = 0;
    final static int MODE_DRY = 1;
    final static int MODE_FAN = 2;
    final static int MODE_HEAT = 3;
    final static int MODE_AUTO = 4;

    final static int FAN_LOW = 0;
    final static int FAN_MEDIUM = 1;
    final static int FAN_HIGH = 2;
    final static int FAN_AUTO = 3;


    final static int DISPLAY_ON = 0;
    final static int DISPLAY_OFF = 1;

    /**
     * The timer codes carry on at 2 and 3 after the display codes 0 and 1, so the two groups never
     * share a value.
     */
    final static int TIMER_ON = 2;
    final static int TIMER_OFF = 3;

    final static int POWER_ON = 0;
    final static int POWER_OFF = 1;
    final static int POWER_ON0 = 0;
    final static int POWER_OFF0 = 1;
    final static int POWER_ON2 = 2;
    final static int POWER_OFF2 = 3;
    final static int POWER_ON4 = 4;
    final static int POWER_OFF4 = 5;

    final static int SLEEP_POS_0 = 1;
    final static int SLEEP_POS_1 = 2;
    final static int SLEEP_POS_2 = 3;
    final static int SLEEP_POS_3 = 4;
    /**
     * SLEEP_ON and SLEEP_POS_3 are both 4, so a stored 4 cannot tell these two apart.
     */
    final static int SLEEP_ON = 4;

    final static int AM = 0;
    final static int PM = 1;

    /**
     * 5 and 6 are the keys of the TURBO row in C01Array, not 0 and 1.
     */
    final static int TURBO_ON = 5;
    final static int TURBO_OFF = 6;

    final static int VERTICALSWING_SWING = 0;
    final static int VERTICALSWING_SWING_POS1 = 1;
    final static int VERTICALSWING_SWING_POS2 = 2;
    final static int VERTICALSWING_SWING_POS3 = 3;
    final static int VERTICALSWING_SWING_POS4 = 4;
    final static int VERTICALSWING_SWING_POS5 = 5;

    final static int HORIZONTALSWING_SWING = 0;
    final static int HORIZONTALSWING_SWING_POS1 = 1;
    final static int HORIZONTALSWING_SWING_POS2 = 2;
    final static int HORIZONTALSWING_SWING_POS3 = 3;
    final static int HORIZONTALSWING_SWING_POS4 = 4;
    final static int HORIZONTALSWING_SWING_POS5 = 5;
    final static int HORIZONTALSWING_SWING_POS6 = 6;
    final static int HORIZONTALSWING_SWING_POS7 = 7;
    final static int HORIZONTALSWING_SWING_POS8 = 8;
    /**
     * 9 is the key that gives zero in the SWING6 row of C01Array.
     */
    final static int HORIZONTALSWING_SWING_OFF = 9;

    /**
     * Same value as HORIZONTALSWING_SWING.
     */
    final static int HORIZONTALSWING_SWING_ON = 0;
}
