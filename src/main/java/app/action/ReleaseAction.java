package app.action;

import app.model.GameHub;
import app.model.Resource;
import app.screen.StartScreen;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class ReleaseAction extends RunnableAction {
  private Resource target;
  public ReleaseAction(Resource target) {
    this.target = target;
  }
  
  @Override
  public void run() {
    // A null target does nothing; otherwise the current screen must be a StartScreen or the cast
    // throws.
    if (target != null) {
      ((StartScreen)GameHub.instance.getCurrentScreen()).release(target);
    }
  }
}
