/*
 * Defines the integer codes an engine-side input layer uses for keyboard keys, gamepad buttons and
 * axes, and builds three lookup tables from Android KeyEvent key codes to those codes. Each getter
 * allocates and fills a new SparseIntArray on every call, so there is no shared state and no
 * required call order, and callers own the returned map. A table is read by looking up an Android
 * key code. SparseIntArray.get returns 0 for an absent key, and 0 is both KEY_NONE and BUTTON_A,
 * so an unmapped key reads like those unless indexOfKey is used.
 */
package org.cocos2dx.cpp.input;

import android.util.SparseIntArray;
import android.view.KeyEvent;

/**
 * Has only static members; nothing here reads or writes instance state.
 */
public final class KeyCodeUtils
{
    /**
     * These values are not contiguous: 17 to 19, then 22 and 23, with brake listed before gas.
     */
    public static final int AXIS_LTRIGGER = 17,     //!< left throttle
    AXIS_RTRIGGER = 18,     //!< right throttle
    AXIS_THROTTLE = 19,     //!< accelerator
    AXIS_BRAKE = 23,        //!< brake on a car.
    AXIS_GAS = 22;          //!< gas on a car.

    /**
     * A separate, contiguous axis numbering from 0 to 5 that overlaps the BUTTON_ and KEY_ ranges,
     * so a code only has meaning together with the kind of event it came with.
     */
    public static final int AXIS_LEFT_X = 0,
    AXIS_LEFT_Y = 1,
    AXIS_RIGHT_X = 2,
    AXIS_RIGHT_Y = 3,
    AXIS_LEFT_TRIGGER = 4,
    AXIS_RIGHT_TRIGGER = 5;

    /**
     * Button codes run from 0 to 14, but down is 13 and left is 14, so the listing order differs
     * from numeric order; getControllerKeysMap is where Android d-pad codes become these values.
     */
    public static final int BUTTON_A = 0,
    BUTTON_B = 1,
    BUTTON_X = 2,
    BUTTON_Y = 3,
    BUTTON_LEFT_BUMPER = 4,
    BUTTON_RIGHT_BUMPER = 5,
    BUTTON_BACK = 6,
    BUTTON_START = 7,
    BUTTON_GUIDE = 8,
    BUTTON_LEFT_THUMB = 9,
    BUTTON_RIGHT_THUMB = 10,
    BUTTON_DPAD_UP = 11,
    BUTTON_DPAD_RIGHT = 12,
    BUTTON_DPAD_LEFT = 14,
    BUTTON_DPAD_DOWN = 13;

    /**
     * THUMBL uses 0 and 1, while THUMBR uses 11 and 14, which equal BUTTON_DPAD_UP and
     * BUTTON_DPAD_LEFT, so these axis codes must not be mixed into a button lookup.
     */
    public static final int KEYCODE_AXIS_THUMBL_X = 0,
    KEYCODE_AXIS_THUMBL_Y = 1,
    KEYCODE_AXIS_THUMBR_X = 11,
    KEYCODE_AXIS_THUMBR_Y = 14;

    /**
     * Keyboard codes run from KEY_NONE (0) to KEY_PLAY (165), and several names are aliases:
     * ESCAPE and BACK are both 6, SHIFT equals LEFT_SHIFT (12), CTRL equals LEFT_CTRL (14), ALT
     * equals LEFT_ALT (16). As a result, a receiver cannot tell escape from back:
     * getAcceptedKeysMap sends KEYCODE_ESCAPE to 6, and getSkippedKeysMap sends KEYCODE_BACK to 6
     * as well.
     */
    public static final int KEY_NONE = 0,
    KEY_PAUSE = 1,
    KEY_SCROLL_LOCK = 2,
    KEY_PRINT = 3,
    KEY_SYSREQ = 4,
    KEY_BREAK = 5,
    KEY_ESCAPE = 6,
    KEY_BACK = 6,
    KEY_BACKSPACE = 7,
    KEY_TAB = 8,
    KEY_BACK_TAB = 9,
    KEY_RETURN = 10,
    KEY_CAPS_LOCK = 11,
    KEY_SHIFT = 12,
    KEY_LEFT_SHIFT = 12,
    KEY_RIGHT_SHIFT = 13,
    KEY_CTRL = 14,
    KEY_LEFT_CTRL = 14,
    KEY_RIGHT_CTRL = 15,
    KEY_ALT = 16,
    KEY_LEFT_ALT = 16,
    KEY_RIGHT_ALT = 17,
    KEY_MENU = 18,
    KEY_HYPER = 19,
    KEY_INSERT = 20,
    KEY_HOME = 21,
    KEY_PG_UP = 22,
    KEY_DELETE = 23,
    KEY_END = 24,
    KEY_PG_DOWN = 25,
    KEY_LEFT_ARROW = 26,
    KEY_RIGHT_ARROW = 27,
    KEY_UP_ARROW = 28,
    KEY_DOWN_ARROW = 29,
    KEY_NUM_LOCK = 30,
    KEY_KP_PLUS = 31,
    KEY_KP_MINUS = 32,
    KEY_KP_MULTIPLY = 33,
    KEY_KP_DIVIDE = 34,
    KEY_KP_ENTER = 35,
    KEY_KP_HOME = 36,
    KEY_KP_UP = 37,
    KEY_KP_PG_UP = 38,
    KEY_KP_LEFT = 39,
    KEY_KP_FIVE = 40,
    KEY_KP_RIGHT = 41,
    KEY_KP_END = 42,
    KEY_KP_DOWN = 43,
    KEY_KP_PG_DOWN = 44,
    KEY_KP_INSERT = 45,
    KEY_KP_DELETE = 46,
    KEY_F1 = 47,
    KEY_F2 = 48,
    KEY_F3 = 49,
    KEY_F4 = 50,
    KEY_F5 = 51,
    KEY_F6 = 52,
    KEY_F7 = 53,
    KEY_F8 = 54,
    KEY_F9 = 55,
    KEY_F10 = 56,
    KEY_F11 = 57,
    KEY_F12 = 58,
    KEY_SPACE = 59,
    KEY_EXCLAM = 60,
    KEY_QUOTE = 61,
    KEY_NUMBER = 62,
    KEY_DOLLAR = 63,
    KEY_PERCENT = 64,
    KEY_CIRCUMFLEX = 65,
    KEY_AMPERSAND = 66,
    KEY_APOSTROPHE = 67,
    KEY_LEFT_PARENTHESIS = 68,
    KEY_RIGHT_PARENTHESIS = 69,
    KEY_ASTERISK = 70,
    KEY_PLUS = 71,
    KEY_COMMA = 72,
    KEY_MINUS = 73,
    KEY_PERIOD = 74,
    KEY_SLASH = 75,
    KEY_0 = 76,
    KEY_1 = 77,
    KEY_2 = 78,
    KEY_3 = 79,
    KEY_4 = 80,
    KEY_5 = 81,
    KEY_6 = 82,
    KEY_7 = 83,
    KEY_8 = 84,
    KEY_9 = 85,
    KEY_COLON = 86,
    KEY_SEMICOLON = 87,
    KEY_LESS_THAN = 88,
    KEY_EQUAL = 89,
    KEY_GREATER_THAN = 90,
    KEY_QUESTION = 91,
    KEY_AT = 92,
    KEY_CAPITAL_A = 93,
    KEY_CAPITAL_B = 94,
    KEY_CAPITAL_C = 95,
    KEY_CAPITAL_D = 96,
    KEY_CAPITAL_E = 97,
    KEY_CAPITAL_F = 98,
    KEY_CAPITAL_G = 99,
    KEY_CAPITAL_H = 100,
    KEY_CAPITAL_I = 101,
    KEY_CAPITAL_J = 102,
    KEY_CAPITAL_K = 103,
    KEY_CAPITAL_L = 104,
    KEY_CAPITAL_M = 105,
    KEY_CAPITAL_N = 106,
    KEY_CAPITAL_O = 107,
    KEY_CAPITAL_P = 108,
    KEY_CAPITAL_Q = 109,
    KEY_CAPITAL_R = 110,
    KEY_CAPITAL_S = 111,
    KEY_CAPITAL_T = 112,
    KEY_CAPITAL_U = 113,
    KEY_CAPITAL_V = 114,
    KEY_CAPITAL_W = 115,
    KEY_CAPITAL_X = 116,
    KEY_CAPITAL_Y = 117,
    KEY_CAPITAL_Z = 118,
    KEY_LEFT_BRACKET = 119,
    KEY_BACK_SLASH = 120,
    KEY_RIGHT_BRACKET = 121,
    KEY_UNDERSCORE = 122,
    KEY_GRAVE = 123,
    KEY_A = 124,
    KEY_B = 125,
    KEY_C = 126,
    KEY_D = 127,
    KEY_E = 128,
    KEY_F = 129,
    KEY_G = 130,
    KEY_H = 131,
    KEY_I = 132,
    KEY_J = 133,
    KEY_K = 134,
    KEY_L = 135,
    KEY_M = 136,
    KEY_N = 137,
    KEY_O = 138,
    KEY_P = 139,
    KEY_Q = 140,
    KEY_R = 141,
    KEY_S = 142,
    KEY_T = 143,
    KEY_U = 144,
    KEY_V = 145,
    KEY_W = 146,
    KEY_X = 147,
    KEY_Y = 148,
    KEY_Z = 149,
    KEY_LEFT_BRACE = 150,
    KEY_BAR = 151,
    KEY_RIGHT_BRACE = 152,
    KEY_TILDE = 153,
    KEY_EURO = 154,
    KEY_POUND = 155,
    KEY_YEN = 156,
    KEY_MIDDLE_DOT = 157,
    KEY_SEARCH = 158,
    KEY_DPAD_LEFT = 159,
    KEY_DPAD_RIGHT = 160,
    KEY_DPAD_UP = 161,
    KEY_DPAD_DOWN = 162,
    KEY_DPAD_CENTER = 163,
    KEY_ENTER = 164,
    KEY_PLAY = 165;

    /**
     * Letters, space, punctuation and arrow keys get no entry here, so looking them up yields 0,
     * which is KEY_NONE.
     */
    public static SparseIntArray getAcceptedKeysMap()
    {
        // Capacity 52 equals the number of puts below (1 + 12 + 10 + 8 + 2 + 6 + 13), so the
        // backing arrays fill without regrowing.
        SparseIntArray keyCodesMap = new SparseIntArray(52);

        keyCodesMap.put(KeyEvent.KEYCODE_ESCAPE, KEY_ESCAPE);

        keyCodesMap.put(KeyEvent.KEYCODE_F1, KEY_F1);
        keyCodesMap.put(KeyEvent.KEYCODE_F2, KEY_F2);
        keyCodesMap.put(KeyEvent.KEYCODE_F3, KEY_F3);
        keyCodesMap.put(KeyEvent.KEYCODE_F4, KEY_F4);
        keyCodesMap.put(KeyEvent.KEYCODE_F5, KEY_F5);
        keyCodesMap.put(KeyEvent.KEYCODE_F6, KEY_F6);
        keyCodesMap.put(KeyEvent.KEYCODE_F7, KEY_F7);
        keyCodesMap.put(KeyEvent.KEYCODE_F8, KEY_F8);
        keyCodesMap.put(KeyEvent.KEYCODE_F9, KEY_F9);
        keyCodesMap.put(KeyEvent.KEYCODE_F10, KEY_F10);
        keyCodesMap.put(KeyEvent.KEYCODE_F11, KEY_F11);
        keyCodesMap.put(KeyEvent.KEYCODE_F12, KEY_F12);

        keyCodesMap.put(KeyEvent.KEYCODE_0, KEY_0);
        keyCodesMap.put(KeyEvent.KEYCODE_1, KEY_1);
        keyCodesMap.put(KeyEvent.KEYCODE_2, KEY_2);
        keyCodesMap.put(KeyEvent.KEYCODE_3, KEY_3);
        keyCodesMap.put(KeyEvent.KEYCODE_4, KEY_4);
        keyCodesMap.put(KeyEvent.KEYCODE_5, KEY_5);
        keyCodesMap.put(KeyEvent.KEYCODE_6, KEY_6);
        keyCodesMap.put(KeyEvent.KEYCODE_7, KEY_7);
        keyCodesMap.put(KeyEvent.KEYCODE_8, KEY_8);
        keyCodesMap.put(KeyEvent.KEYCODE_9, KEY_9);

        keyCodesMap.put(KeyEvent.KEYCODE_TAB, KEY_TAB);
        keyCodesMap.put(KeyEvent.KEYCODE_CAPS_LOCK, KEY_CAPS_LOCK);
        // Left modifiers map to the LEFT_ codes, which share values with the plain KEY_SHIFT,
        // KEY_CTRL and KEY_ALT names, so a receiver that checks KEY_SHIFT matches only the left
        // key.
        keyCodesMap.put(KeyEvent.KEYCODE_SHIFT_LEFT, KEY_LEFT_SHIFT);
        keyCodesMap.put(KeyEvent.KEYCODE_SHIFT_RIGHT, KEY_RIGHT_SHIFT);
        keyCodesMap.put(KeyEvent.KEYCODE_CTRL_LEFT, KEY_LEFT_CTRL);
        keyCodesMap.put(KeyEvent.KEYCODE_CTRL_RIGHT, KEY_RIGHT_CTRL);
        keyCodesMap.put(KeyEvent.KEYCODE_ALT_LEFT, KEY_LEFT_ALT);
        keyCodesMap.put(KeyEvent.KEYCODE_ALT_RIGHT, KEY_RIGHT_ALT);

        keyCodesMap.put(KeyEvent.KEYCODE_SCROLL_LOCK, KEY_SCROLL_LOCK);
        keyCodesMap.put(KeyEvent.KEYCODE_BREAK, KEY_BREAK);

        keyCodesMap.put(KeyEvent.KEYCODE_INSERT, KEY_INSERT);
        keyCodesMap.put(KeyEvent.KEYCODE_MOVE_HOME, KEY_HOME);
        keyCodesMap.put(KeyEvent.KEYCODE_PAGE_UP, KEY_PG_UP);
        // FORWARD_DEL, the delete key that removes to the right, becomes KEY_DELETE; Android's
        // KEYCODE_DEL (backspace) has no entry in this table.
        keyCodesMap.put(KeyEvent.KEYCODE_FORWARD_DEL, KEY_DELETE);
        keyCodesMap.put(KeyEvent.KEYCODE_MOVE_END, KEY_END);
        keyCodesMap.put(KeyEvent.KEYCODE_PAGE_DOWN, KEY_PG_DOWN);

        keyCodesMap.put(KeyEvent.KEYCODE_NUM_LOCK, KEY_NUM_LOCK);
        // Keypad digits map to the navigation meaning on each key rather than to a digit. For
        // example, NUMPAD_8 gives KEY_KP_UP (37), NUMPAD_0 gives KEY_KP_INSERT (45), and the dot
        // key later gives KEY_KP_DELETE (46).
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_0, KEY_KP_INSERT);
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_1, KEY_KP_END);
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_2, KEY_KP_DOWN);
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_3, KEY_KP_PG_DOWN);
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_4, KEY_KP_LEFT);
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_5, KEY_KP_FIVE);
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_6, KEY_KP_RIGHT);
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_7, KEY_KP_HOME);
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_8, KEY_KP_UP);
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_9, KEY_KP_PG_UP);
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_ENTER, KEY_KP_ENTER);
        keyCodesMap.put(KeyEvent.KEYCODE_NUMPAD_DOT, KEY_KP_DELETE);

        return keyCodesMap;
    }

    /**
     * Fills fourteen entries (face buttons, d-pad, shoulders, stick clicks, start and select) into
     * a map sized for 12; SparseIntArray grows its arrays as needed.
     */
    public static SparseIntArray getControllerKeysMap()
    {
        SparseIntArray keyCodeMap = new SparseIntArray(12);

        // BUTTON_A is 0, the same value get returns for an unmapped key, so a caller has to use
        // indexOfKey, or get with a non-zero default, to tell a pressed A from an unknown button.
        keyCodeMap.put(KeyEvent.KEYCODE_BUTTON_A, BUTTON_A);
        keyCodeMap.put(KeyEvent.KEYCODE_BUTTON_B, BUTTON_B);
        keyCodeMap.put(KeyEvent.KEYCODE_BUTTON_X, BUTTON_X);
        keyCodeMap.put(KeyEvent.KEYCODE_BUTTON_Y, BUTTON_Y);

        // The same Android d-pad codes appear in getSkippedKeysMap with different targets:
        // KEYCODE_DPAD_UP yields 11 here and KEY_DPAD_UP (161) there, so the result depends on
        // which table the caller consults.
        keyCodeMap.put(KeyEvent.KEYCODE_DPAD_UP, BUTTON_DPAD_UP);
        keyCodeMap.put(KeyEvent.KEYCODE_DPAD_DOWN, BUTTON_DPAD_DOWN);
        keyCodeMap.put(KeyEvent.KEYCODE_DPAD_LEFT, BUTTON_DPAD_LEFT);
        keyCodeMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, BUTTON_DPAD_RIGHT);

        keyCodeMap.put(KeyEvent.KEYCODE_BUTTON_R1, BUTTON_RIGHT_BUMPER);
        keyCodeMap.put(KeyEvent.KEYCODE_BUTTON_L1, BUTTON_LEFT_BUMPER);

        keyCodeMap.put(KeyEvent.KEYCODE_BUTTON_THUMBL, BUTTON_LEFT_THUMB);
        keyCodeMap.put(KeyEvent.KEYCODE_BUTTON_THUMBR, BUTTON_RIGHT_THUMB);

        keyCodeMap.put(KeyEvent.KEYCODE_BUTTON_START, BUTTON_START);
        // SELECT is reported as BUTTON_BACK (6). No entry in this table produces BUTTON_GUIDE (8),
        // and the L2/R2 trigger buttons are not mapped.
        keyCodeMap.put(KeyEvent.KEYCODE_BUTTON_SELECT, BUTTON_BACK);

        return keyCodeMap;
    }

    /**
     * Maps Android system and navigation keys to KEY_ codes; unlike the controller table, the
     * d-pad here lands in the keyboard range 159 to 162.
     */
    public static SparseIntArray getSkippedKeysMap()
    {
        SparseIntArray keyCodesMap = new SparseIntArray(10);

        keyCodesMap.put(KeyEvent.KEYCODE_BACK, KEY_BACK);
        keyCodesMap.put(KeyEvent.KEYCODE_MENU, KEY_MENU);

        keyCodesMap.put(KeyEvent.KEYCODE_DPAD_UP, KEY_DPAD_UP);
        keyCodesMap.put(KeyEvent.KEYCODE_DPAD_UP, KEY_DPAD_UP);
        keyCodesMap.put(KeyEvent.KEYCODE_DPAD_DOWN, KEY_DPAD_DOWN);
        keyCodesMap.put(KeyEvent.KEYCODE_DPAD_LEFT, KEY_DPAD_LEFT);
        keyCodesMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, KEY_DPAD_RIGHT);

        // KEYCODE_ENTER maps to KEY_ENTER (164), not KEY_RETURN (10), and the keypad enter uses
        // KEY_KP_ENTER in the accepted table, so these enter codes stay distinct.
        keyCodesMap.put(KeyEvent.KEYCODE_ENTER, KEY_ENTER);
        keyCodesMap.put(KeyEvent.KEYCODE_MEDIA_PLAY, KEY_PLAY);

        // D-pad center gets its own KEY_DPAD_CENTER (163) rather than sharing KEY_ENTER.
        keyCodesMap.put(KeyEvent.KEYCODE_DPAD_CENTER, KEY_DPAD_CENTER);

        return keyCodesMap;
    }
}
