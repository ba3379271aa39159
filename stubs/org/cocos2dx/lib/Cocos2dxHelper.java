// Stand-in for the cocos2d-x engine's helper: there is no GL thread here, so a task runs at once.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
  public static void runOnGLThread(Runnable runnable) {
    runnable.run();
  }
}
