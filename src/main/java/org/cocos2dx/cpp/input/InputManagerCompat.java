/*
 * Thin wrapper over the platform InputManager: the Factory fetches the INPUT_SERVICE system
 * service from a Context, and each method passes its call straight through. Its
 * InputDeviceListener adds nothing to the platform interface, so a listener written against it can
 * be registered directly with InputManager.
 */
package org.cocos2dx.cpp.input;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.view.InputDevice;

public class InputManagerCompat {
  public interface InputDeviceListener extends InputManager.InputDeviceListener {
  }

  public static class Factory {
    public static InputManagerCompat getInputManager(Context context) {
      return new InputManagerCompat((InputManager) context.getSystemService(Context.INPUT_SERVICE));
    }
  }

  private final InputManager m_inputManager;

  /**
   * Private, so instances only come from the Factory.
   */
  private InputManagerCompat(InputManager inputManager) {
    m_inputManager = inputManager;
  }

  public InputDevice getInputDevice(int id) {
    return m_inputManager.getInputDevice(id);
  }

  public int[] getInputDeviceIds() {
    return m_inputManager.getInputDeviceIds();
  }

  public void registerInputDeviceListener(InputDeviceListener listener, Handler handler) {
    m_inputManager.registerInputDeviceListener(listener, handler);
  }

  public void unregisterInputDeviceListener(InputDeviceListener listener) {
    m_inputManager.unregisterInputDeviceListener(listener);
  }
}
