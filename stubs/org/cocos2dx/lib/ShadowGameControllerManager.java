// Stand-in for the cocos2d-x engine's C++ side behind GameControllerManager's native methods:
// a Robolectric shadow that keeps each call the engine receives, in order, and prints it as one line.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.input.GameControllerManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameControllerManager.class)
public class ShadowGameControllerManager {
  public static final List<String> received = new ArrayList<>();

  private static void receive(String call) {
    System.out.println(call);
    received.add(call);
  }

  @Implementation
  protected static void nativeControllerAxisEvent(int deviceId, String deviceName, int axisIndex, float axisValue) {
    receive("controllerAxis " + deviceId + " " + deviceName + " " + axisIndex + " " + axisValue);
  }

  @Implementation
  protected static void nativeControllerButtonEvent(int deviceId, String deviceName, int buttonId, boolean pressed) {
    receive("controllerButton " + deviceId + " " + deviceName + " " + buttonId + " " + pressed);
  }

  @Implementation
  protected static void nativeControllerConnectionEvent(int deviceId, String deviceName, boolean connected) {
    receive("controllerConnection " + deviceId + " " + deviceName + " " + connected);
  }

  @Implementation
  protected static void nativeKeyboardConnectionEvent(boolean connected) {
    receive("keyboardConnection " + connected);
  }

  @Implementation
  protected static void nativeKeyboardKeyEvent(int keyId, boolean pressed) {
    receive("keyboardKey " + keyId + " " + pressed);
  }
}
