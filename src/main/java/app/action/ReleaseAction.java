/*
 * Runnable action that passes its screen to the StartScreen application listener's release method
 * when run.
 */
package app.action;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import app.screen.StartScreen;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class ReleaseAction extends RunnableAction {
  private Screen target;
  public ReleaseAction(Screen target) {
    this.target = target;
  }
  
  @Override
  public void run() {
    // A null target skips the release.
    if (target != null) {
      ((StartScreen)Gdx.app.getApplicationListener()).release(target);
    }
  }
}
