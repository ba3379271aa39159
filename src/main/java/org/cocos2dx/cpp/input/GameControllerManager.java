/*
 * Bridges Android gamepad and keyboard input to native engine callbacks. The constructor registers
 * the object as an input-device listener and stores it in a static slot, which the static entry
 * points use to reach it. Each device add, change or remove rebuilds the list of connected
 * gamepads, then reports the highest-id gamepad and whether a hardware keyboard is present.
 * Gamepad key and motion events are accepted only from that gamepad, mapped to normalized ids and
 * forwarded. Every native call is posted to the GL thread through Cocos2dxHelper.runOnGLThread.
 */
package org.cocos2dx.cpp.input;

import android.content.res.Configuration;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GameControllerManager implements InputManagerCompat.InputDeviceListener {
  /**
   * Set by the constructor, so the last instance built wins; the static entry points do nothing
   * while it is null.
   */
  private static GameControllerManager m_pThis;

  private final AppActivity appActivity;
  private final InputManagerCompat inputManager;

  /**
   * Extra key codes per device, recorded by receiveExternalKeyEvent. It is static, so keys can be
   * recorded before any instance exists.
   */
  private final static SparseArray<ArrayList<Integer>> m_controllerExtendKeysMap = new SparseArray<>();

  /**
   * Last axis values sent. They are shared across devices, because only one controller is ever
   * processed.
   */
  private float mOldLeftThumbstickX = 0, mOldLeftThumbstickY = 0;
  private float mOldRightThumbstickX = 0, mOldRightThumbstickY = 0;
  private float mOldLeftTrigger = 0, mOldRightTrigger = 0;
  private float mOldThrottle = 0, mOldBrake = 0, mOldGas = 0;

  /**
   * SparseArray keeps keys sorted, so keyAt(size - 1) is the highest gamepad device id, and the
   * code treats that id as the active controller.
   */
  private final SparseArray<String> m_connectedDevices = new SparseArray<>();

  /**
   * In all three maps, lookups use get(key, -1), so -1 means the key is absent.
   */
  private final SparseIntArray m_controllerKeysMap = KeyCodeUtils.getControllerKeysMap();
  private final SparseIntArray m_keyboardSkippedKeysMap = KeyCodeUtils.getSkippedKeysMap();
  private final SparseIntArray m_keyboardAcceptedKeysMap = KeyCodeUtils.getAcceptedKeysMap();

  public GameControllerManager(AppActivity activity) {
    appActivity = activity;
    inputManager = InputManagerCompat.Factory.getInputManager(appActivity.getGLSurfaceView().getContext());
    // From here on every device change triggers refresh, until stopControllersDiscovery
    // unregisters the listener.
    inputManager.registerInputDeviceListener(this, null);
    m_pThis = this;
  }

  /**
   * Lets native code ask for a fresh connection report; it is ignored until an instance exists.
   */
  public static void jnicall_refresh() {
    if (m_pThis != null) {
      m_pThis.refresh();
    }
  }

  private static native void nativeControllerAxisEvent(
    int deviceId, String deviceName, int axisIndex, float axisValue
  );

  private static native void nativeControllerButtonEvent(
    int deviceId, String deviceName, int buttonId, boolean pressed
  );

  private static native void nativeControllerConnectionEvent(
    int deviceId, String deviceName, boolean connected
  );

  private static native void nativeKeyboardConnectionEvent(boolean connected);

  private static native void nativeKeyboardKeyEvent(int keyId, boolean pressed);

  /**
   * The final parameters are captured by the Runnable, so the native call happens on the GL thread
   * instead of the calling thread; the other on* wrappers follow the same pattern.
   */
  private void onControllerAxisEvent(final int deviceId,
                                     final String deviceName,
                                     final int axisIndex,
                                     final float axisValue) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        GameControllerManager.nativeControllerAxisEvent(deviceId, deviceName, axisIndex, axisValue);
      }
    });
  }

  private void onControllerButtonEvent(final int deviceId,
                                       final String deviceName,
                                       final int buttonId,
                                       final boolean pressed) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        GameControllerManager.nativeControllerButtonEvent(
          deviceId, deviceName, buttonId, pressed
        );
      }
    });
  }

  private void onControllerConnectionEvent(final int deviceId,
                                           final String deviceName,
                                           final boolean connected) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        GameControllerManager.nativeControllerConnectionEvent(
          deviceId, deviceName, connected
        );
      }
    });
  }

  private void onKeyboardConnectionEvent(final boolean connected) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        GameControllerManager.nativeKeyboardConnectionEvent(connected);
      }
    });
  }

  private void onKeyboardKeyEvent(final int keyId,
                                  final boolean pressed) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        GameControllerManager.nativeKeyboardKeyEvent(keyId, pressed);
      }
    });
  }

  /**
   * Each press appends one entry, so pressing the same key twice stores it twice, and one release
   * removes only one copy.
   */
  public static void receiveExternalKeyEvent(int deviceId, int keyId, boolean pressed) {
    if (pressed) {
      if (m_controllerExtendKeysMap.get(deviceId) == null) {
        m_controllerExtendKeysMap.put(deviceId, new ArrayList<>());
      }

      m_controllerExtendKeysMap.get(deviceId).add(keyId);
    } else {
      if (m_controllerExtendKeysMap.get(deviceId) != null) {
        // The cast selects remove(Object), so the key value is removed rather than the element at
        // index keyId.
        m_controllerExtendKeysMap.get(deviceId).remove((Integer) keyId);
      }
    }
  }

  private boolean sourceIsGamepad(int source) {
    // Each test requires all bits of the constant, so a partial bit match does not count; matching
    // either class is enough.
    return ((source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)
      || ((source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD);
  }

  private boolean sourceIsKeyboard(int source) {
    return ((source & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD);
  }

  /**
   * Only the listener is removed; m_pThis stays set, so jnicall_refresh still works afterwards.
   */
  public static void stopControllersDiscovery() {
    if (m_pThis != null) {
      m_pThis.inputManager.unregisterInputDeviceListener(m_pThis);
    }
  }

  /**
   * Process generic MotionEvents (e.g. Joystick movements).
   */
  public boolean dispatchGenericMotionEvent(MotionEvent event) {
    int source = event.getSource();
    int deviceId = event.getDeviceId();
    // Events without a device get an empty name.
    String deviceName = event.getDevice() == null ? "" : event.getDevice().getName();
    boolean handled = false;

    if (sourceIsGamepad(source)) {
      // Only the last connected controller is processed,
      // events from older connected controllers are ignored
      int connectedControllersCount = m_connectedDevices.size();
      if (connectedControllersCount == 0) {
        return false; // No controllers connected
      } else {
        // Example: with gamepads 3 and 7 connected, only events from device 7 pass this check.
        int lastConnectedController = m_connectedDevices.keyAt(connectedControllersCount - 1);
        if (lastConnectedController != deviceId) {
          return false; // Old controller event, ignore it.
        }
      }

      // Process the movements as necessary.
      if (event.getAction() == MotionEvent.ACTION_MOVE) {
        float leftThumbstickX = event.getAxisValue(MotionEvent.AXIS_X);
        // Float.compare treats NaN as equal to NaN and tells -0.0 from 0.0, so a NaN that repeats
        // is not resent.
        if (Float.compare(leftThumbstickX, mOldLeftThumbstickX) != 0) {
          onControllerAxisEvent(deviceId, deviceName, KeyCodeUtils.AXIS_LEFT_X, leftThumbstickX);
          mOldLeftThumbstickX = leftThumbstickX;
          handled = true;
        }
        float leftThumbstickY = event.getAxisValue(MotionEvent.AXIS_Y);
        if (Float.compare(leftThumbstickY, mOldLeftThumbstickY) != 0) {
          onControllerAxisEvent(deviceId, deviceName, KeyCodeUtils.AXIS_LEFT_Y, leftThumbstickY);
          mOldLeftThumbstickY = leftThumbstickY;
          handled = true;
        }

        float rightThumbstickX = event.getAxisValue(MotionEvent.AXIS_Z);
        if (Float.compare(rightThumbstickX, mOldRightThumbstickX) != 0) {
          onControllerAxisEvent(deviceId, deviceName, KeyCodeUtils.AXIS_RIGHT_X, rightThumbstickX);
          mOldRightThumbstickX = rightThumbstickX;
          handled = true;
        }
        float rightThumbstickY = event.getAxisValue(MotionEvent.AXIS_RZ);
        if (Float.compare(rightThumbstickY, mOldRightThumbstickY) != 0) {
          onControllerAxisEvent(deviceId, deviceName, KeyCodeUtils.AXIS_RIGHT_Y, rightThumbstickY);
          mOldRightThumbstickY = rightThumbstickY;
          handled = true;
        }

        float leftTrigger = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
        if (Float.compare(leftTrigger, mOldLeftTrigger) != 0) {
          onControllerAxisEvent(deviceId, deviceName, KeyCodeUtils.AXIS_LEFT_TRIGGER, leftTrigger);
          mOldLeftTrigger = leftTrigger;
          handled = true;
        }

        float rightTrigger = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
        if (Float.compare(rightTrigger, mOldRightTrigger) != 0) {
          onControllerAxisEvent(deviceId, deviceName, KeyCodeUtils.AXIS_RIGHT_TRIGGER, rightTrigger);
          mOldRightTrigger = rightTrigger;
          handled = true;
        }

        float brake = event.getAxisValue(MotionEvent.AXIS_BRAKE);
        if (Float.compare(brake, mOldBrake) != 0) {
          // Brake is reported as the left trigger. Throttle and gas are both reported as the right
          // trigger, so when both change in one event, two right-trigger values are sent and the
          // gas value is sent last.
          onControllerAxisEvent(deviceId, deviceName, KeyCodeUtils.AXIS_LEFT_TRIGGER, brake);
          mOldBrake = brake;
          handled = true;
        }

        float throttle = event.getAxisValue(MotionEvent.AXIS_THROTTLE);
        if (Float.compare(throttle, mOldThrottle) != 0) {
          onControllerAxisEvent(deviceId, deviceName, KeyCodeUtils.AXIS_RIGHT_TRIGGER, throttle);
          mOldThrottle = throttle;
          handled = true;
        }

        float gas = event.getAxisValue(MotionEvent.AXIS_GAS);
        if (Float.compare(gas, mOldGas) != 0) {
          onControllerAxisEvent(deviceId, deviceName, KeyCodeUtils.AXIS_RIGHT_TRIGGER, gas);
          mOldGas = gas;
          handled = true;
        }
      }
    }

    // True only if at least one axis value changed and was forwarded.
    return handled;
  }

  /**
   * Process game controller and keyboard key events.
   */
  public boolean dispatchKeyEvent(KeyEvent event) {
    int source = event.getSource();
    int keyId = event.getKeyCode();
    int action = event.getAction();
    int deviceId = event.getDeviceId();
    String deviceName = event.getDevice() == null ? "" : event.getDevice().getName();

    if (sourceIsGamepad(source)) {
      // Only the last connected controller is processed,
      // events from older connected controllers are ignored
      int connectedControllersCount = m_connectedDevices.size();
      if (connectedControllersCount == 0) {
        return false; // no controllers connected
      } else {
        int lastConnectedController = m_connectedDevices.keyAt(connectedControllersCount - 1);
        if (lastConnectedController != deviceId) {
          return false; // Old controller event, ignored
        }
      }

      // Check regular buttons
      int normalizedKeyId = m_controllerKeysMap.get(keyId, -1);
      if (-1 == normalizedKeyId) {
        ArrayList<Integer> extendedKeys = m_controllerExtendKeysMap.get(deviceId);
        if (extendedKeys != null && extendedKeys.contains(keyId)) {
          normalizedKeyId = keyId;
        } else {
          return false; // Unknown button
        }
      }

      // Other actions send nothing but still return true, which consumes the event.
      if (action == KeyEvent.ACTION_DOWN) {
        onControllerButtonEvent(deviceId, deviceName, normalizedKeyId, true);
      } else if (action == KeyEvent.ACTION_UP) {
        onControllerButtonEvent(deviceId, deviceName, normalizedKeyId, false);
      }
      return true;
    } else if (sourceIsKeyboard(source)) {
      // Skipped keys are checked first, so a key listed in both maps is rejected; returning false
      // leaves the event unhandled here.
      int skippedKeyId = m_keyboardSkippedKeysMap.get(keyId, -1);
      if (-1 != skippedKeyId) {
        return false;
      }
      int finalKeyId = m_keyboardAcceptedKeysMap.get(keyId, -1);
      if (-1 != finalKeyId) {
        if (action == KeyEvent.ACTION_DOWN) {
          onKeyboardKeyEvent(finalKeyId, true);
        } else if (action == KeyEvent.ACTION_UP) {
          onKeyboardKeyEvent(finalKeyId, false);
        }
        return true;
      }
    }
    // Reached by keyboard keys that are in neither map and by sources that are neither gamepad nor
    // keyboard.
    return false; // unprocessed
  }

  @Override
  public void onInputDeviceAdded(int deviceId) {
    // Each listener callback ignores the id and rebuilds the whole state.
    refresh();
  }

  @Override
  public void onInputDeviceChanged(int deviceId) {
    refresh();
  }

  @Override
  public void onInputDeviceRemoved(int deviceId) {
    refresh();
  }

  public void refresh() {
    // Cleared first, so devices that have gone disappear from the list.
    m_connectedDevices.clear();

    int[] deviceIds = inputManager.getInputDeviceIds();
    for (int deviceId : deviceIds) {
      InputDevice inputDevice = inputManager.getInputDevice(deviceId);
      // Device ids whose lookup returns null are skipped.
      if (inputDevice != null) {
        int sources = inputDevice.getSources();
        String deviceName = inputDevice.getName();

        if (sourceIsGamepad(sources)) {
          m_connectedDevices.append(deviceId, deviceName);
        }
      }
    }

    int count = m_connectedDevices.size();
    if (count > 0) {
      // A connection event is sent on every refresh, even when nothing changed. Only the
      // highest-id gamepad is reported.
      onControllerConnectionEvent(m_connectedDevices.keyAt(count - 1),
        m_connectedDevices.valueAt(count - 1),
        true);
    } else {
      // With no gamepads, id -1 and an empty name signal that none is connected.
      onControllerConnectionEvent(-1, "", false);
    }

    // A keyboard counts as connected only when the configuration reports the hardware keyboard as
    // not hidden.
    boolean keyboardConnected = appActivity.getApplicationContext().getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    onKeyboardConnectionEvent(keyboardConnected);
  }
}
