/*
 * Robolectric tests that feed AppActivity fake input devices and synthetic key and motion events.
 * Each test then checks the consumed flag each dispatch returns and the exact, ordered native
 * calls that ShadowGameControllerManager records. The expected strings fix device ids, names,
 * button and axis indexes, and which device is active.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Arrays;

import org.cocos2dx.cpp.input.GameControllerManager;
import org.cocos2dx.lib.ShadowGameControllerManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
  /**
   * Ids 1, 5 and 7 and these names reappear in the expected call strings.
   */
  private final InputDevice keyboard = device(1, "Keyboard", InputDevice.SOURCE_KEYBOARD);
  private final InputDevice pad = device(5, "Pad", InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK);
  private final InputDevice newerPad = device(7, "Newer", InputDevice.SOURCE_GAMEPAD);
  private AppActivity activity;

  @Before
  public void setUp() {
    // received is static, so it is emptied before each activity is built.
    ShadowGameControllerManager.received.clear();
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
  }

  private static InputDevice device(int id, String name, int sources) {
    return new InputDevice.Builder().setId(id).setGeneration(1).setName(name).setSources(sources).build();
  }

  /**
   * Sets exactly these devices as present: InputManagerGlobal gets id/generation pairs, with
   * generation 1 as device() sets, and the shadow input manager gets each device object; calling
   * it again without a device is how tests unplug it.
   */
  private void present(InputDevice... devices) {
    int[] pairs = new int[devices.length * 2];
    for (int i = 0; i < devices.length; i++) {
      pairs[2 * i] = devices[i].getId();
      pairs[2 * i + 1] = 1;
    }
    ReflectionHelpers.callInstanceMethod(InputManagerGlobal.getInstance(), "onInputDevicesChanged",
      ClassParameter.from(int[].class, pairs));
    for (InputDevice device : devices) {
      shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(device);
    }
    // Runs the device-change callbacks queued on the main looper before the caller asserts.
    ShadowLooper.idleMainLooper();
  }

  /**
   * Drops the calls caused by connecting, so assertions see only later events.
   */
  private void plug(InputDevice... devices) {
    present(devices);
    ShadowGameControllerManager.received.clear();
  }

  /**
   * Compares the whole ordered list, so any extra or missing call fails, then clears it for the
   * next check.
   */
  private void assertReceived(String... calls) {
    assertEquals(Arrays.asList(calls), ShadowGameControllerManager.received);
    ShadowGameControllerManager.received.clear();
  }

  private static KeyEvent key(InputDevice device, int action, int code) {
    KeyEvent event = new KeyEvent(0, 0, action, code, 0, 0, device.getId(), 0, 0, device.getSources());
    shadowOf(event).setDevice(device);
    return event;
  }

  /**
   * values[i] goes to axes[i] on a single pointer, so both arrays need the same length.
   */
  private static MotionEvent move(InputDevice device, int[] axes, float[] values) {
    MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
    MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
    for (int i = 0; i < axes.length; i++) {
      coords[0].setAxisValue(axes[i], values[i]);
    }
    MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, properties, coords, 0, 0, 1f, 1f,
      device.getId(), 0, InputDevice.SOURCE_JOYSTICK, 0);
    shadowOf(event).setDevice(device);
    return event;
  }

  @Test
  public void startsAndReportsGamepadConnection() {
    // A hard keyboard that is not hidden makes the expected keyboardConnection reports true.
    RuntimeEnvironment.getApplication().getResources().getConfiguration().hardKeyboardHidden =
      Configuration.HARDKEYBOARDHIDDEN_NO;
    plug(keyboard);

    present(keyboard, pad);
    assertReceived("controllerConnection 5 Pad true", "keyboardConnection true");

    // A refresh without any device change is expected to repeat both reports.
    GameControllerManager.jnicall_refresh();
    assertReceived("controllerConnection 5 Pad true", "keyboardConnection true");

    // With pad gone, the lack of a controller is reported as id -1 with an empty name.
    present(keyboard);
    assertReceived("controllerConnection -1  false", "keyboardConnection true");
  }

  @Test
  public void gamepadButtonsOfTheLastGamepadBecomeButtonEvents() {
    assertFalse(activity.dispatchKeyEvent(key(pad, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
    plug(pad, newerPad);

    // With two pads plugged, only the later one, newerPad, is expected to drive buttons; A maps to
    // 0, DPAD_LEFT maps to 14, and L2 is not consumed.
    assertTrue(activity.dispatchKeyEvent(key(newerPad, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
    assertTrue(activity.dispatchKeyEvent(key(newerPad, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A)));
    assertTrue(activity.dispatchKeyEvent(key(newerPad, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
    assertFalse(activity.dispatchKeyEvent(key(newerPad, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L2)));
    assertFalse(activity.dispatchKeyEvent(key(pad, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
    assertReceived("controllerButton 7 Newer 0 true", "controllerButton 7 Newer 0 false",
      "controllerButton 7 Newer 14 true");
  }

  @Test
  public void extendedKeysPassWhileReceived() {
    plug(pad);
    // While external handling of L2 is on for id 5, L2 is consumed and reported as button 104;
    // once it is off, it is neither.
    GameControllerManager.receiveExternalKeyEvent(5, KeyEvent.KEYCODE_BUTTON_L2, true);
    assertTrue(activity.dispatchKeyEvent(key(pad, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L2)));
    assertReceived("controllerButton 5 Pad 104 true");

    GameControllerManager.receiveExternalKeyEvent(5, KeyEvent.KEYCODE_BUTTON_L2, false);
    assertFalse(activity.dispatchKeyEvent(key(pad, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L2)));
    assertReceived();
  }

  @Test
  public void joystickMovesBecomeAxisEventsForChangedAxes() {
    plug(pad);
    int[] axes = {MotionEvent.AXIS_X, MotionEvent.AXIS_RZ, MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_BRAKE,
      MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_THROTTLE, MotionEvent.AXIS_GAS};
    assertTrue(activity.dispatchGenericMotionEvent(move(pad, axes, new float[] {0.5f, -1f, 0.25f, 0.75f, 1f, 0.5f, 0.125f})));
    // The expected list fixes each axis's index (X 0, RZ 3, LTRIGGER and BRAKE 4, RTRIGGER,
    // THROTTLE and GAS 5) and the manager's order, not the array's: RTRIGGER is reported before
    // BRAKE.
    assertReceived("controllerAxis 5 Pad 0 0.5", "controllerAxis 5 Pad 3 -1.0", "controllerAxis 5 Pad 4 0.25",
      "controllerAxis 5 Pad 5 1.0", "controllerAxis 5 Pad 4 0.75", "controllerAxis 5 Pad 5 0.5",
      "controllerAxis 5 Pad 5 0.125");

    // Only GAS changed, from 0.125 to 0, so only it is reported.
    assertTrue(activity.dispatchGenericMotionEvent(move(pad, axes, new float[] {0.5f, -1f, 0.25f, 0.75f, 1f, 0.5f, 0f})));
    assertReceived("controllerAxis 5 Pad 5 0.0");
    // Repeating the same values reports nothing, and the event is not consumed.
    assertFalse(activity.dispatchGenericMotionEvent(move(pad, axes, new float[] {0.5f, -1f, 0.25f, 0.75f, 1f, 0.5f, 0f})));
    assertReceived();
    // With no device object the name comes through empty, while id 5 from the event stays; X
    // changed from 0.5 to 0.
    MotionEvent withoutDevice = move(pad, axes, new float[] {0f, -1f, 0.25f, 0.75f, 1f, 0.5f, 0f});
    shadowOf(withoutDevice).setDevice(null);
    assertTrue(activity.dispatchGenericMotionEvent(withoutDevice));
    assertReceived("controllerAxis 5  0 0.0");
  }

  @Test
  public void keyboardKeysBecomeKeyEventsAndSkippedKeysGoToTheSystem() {
    // Keyboard codes are translated, 1 to 77 and F1 to 47; DPAD_UP and A are neither consumed nor
    // reported.
    assertTrue(activity.dispatchKeyEvent(key(keyboard, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1)));
    assertTrue(activity.dispatchKeyEvent(key(keyboard, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F1)));
    assertFalse(activity.dispatchKeyEvent(key(keyboard, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
    assertFalse(activity.dispatchKeyEvent(key(keyboard, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    // Device id 9 has no InputDevice, yet the keyboard source alone is expected to suffice.
    assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1, 0, 0, 9, 0, 0,
      InputDevice.SOURCE_KEYBOARD)));
    assertReceived("keyboardKey 77 true", "keyboardKey 47 false", "keyboardKey 77 false");

    // BACK reaches no native call and is left to the default Activity handling, which finishes the
    // activity.
    activity.dispatchKeyEvent(key(keyboard, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.dispatchKeyEvent(key(keyboard, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertTrue(activity.isFinishing());
    assertReceived();
  }

  @Test
  public void stoppedDiscoveryReportsNoDevice() {
    // Once discovery stops, a newly present pad brings no report.
    GameControllerManager.stopControllersDiscovery();
    present(pad);
    assertReceived();
  }
}
