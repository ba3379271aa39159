/*
 * Game activity that builds a GameControllerManager once the base onCreate has run, and lets it
 * see each key and generic motion event first.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.cocos2dx.cpp.input.GameControllerManager;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
  private GameControllerManager m_gameControllerManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    m_gameControllerManager = new GameControllerManager(this);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // The || short-circuits, so the platform's default handling runs only when the manager returns
    // false.
    return m_gameControllerManager.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
  }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent event) {
    return m_gameControllerManager.dispatchGenericMotionEvent(event) || super.dispatchGenericMotionEvent(event);
  }
}
