/*
 * Square scene2d actor that draws the shared token sprite, tinted by its own color and faded with
 * the parent's alpha, then draws a swappable drawable over it in the shared fill color.
 */
package app.overlay;

import assets.Assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class SpriteFrameActor extends Actor {
  private Color color;
  private SpriteDrawable drawable;
  /**
   * Side length used for the bounds and both draw calls; no setter changes it after construction.
   */
  private float size;

  public SpriteFrameActor(Color color, SpriteDrawable drawable, float size) {
    this.color = color;
    this.drawable = drawable;
    this.size = size;
    setWidth(size);
    setHeight(size);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);
    
    // Tinted background sprite, faded with the parent's alpha
    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
    Assets.token.draw(batch, getX(), getY(), size, size);
    
    // Drawable on top, in the shared fill color
    batch.setColor(Assets.fillColor);
    drawable.draw(batch, getX(), getY(), size, size);
  }

  public void setDrawable(SpriteDrawable drawable) {
    this.drawable = drawable;
  }
  
  @Override
  public void setColor(Color color) {
    // Keeps the passed reference for the token tint only, so the inherited Actor color and
    // getColor stay unchanged.
    this.color = color;
  }
}
