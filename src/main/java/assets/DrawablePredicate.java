/*
 * Stream filter for randomDrawables that keeps drawables not equal to the stored one, delegating
 * the test to Assets.isOtherDrawable.
 */
package assets;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.function.Predicate;

public final class DrawablePredicate implements Predicate<SpriteDrawable>
{
    public final SpriteDrawable drawable;

    public DrawablePredicate(SpriteDrawable drawable)
    {
        this.drawable = drawable;
    }

    @Override
    public final boolean test(SpriteDrawable input)
    {
        return Assets.isOtherDrawable(drawable, input);
    }
}
