/*
 * Runnable action that detaches a fixed actor from its parent when the action runs.
 */
package app.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class RemoveActorAction extends RunnableAction {
  private Actor actor;
  public RemoveActorAction(Actor actor) {
    this.actor = actor;
  }
  
  @Override
  public void run() {
    actor.remove();
  }
}
