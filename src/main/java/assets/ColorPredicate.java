/*
 * Stream filter that keeps colours not equal to the stored one, delegating the test to
 * Assets.isOtherColor.
 */
package assets;

import com.badlogic.gdx.graphics.Color;

import java.util.function.Predicate;

public final class ColorPredicate implements Predicate<Color>
{
    public final Color color;

    public ColorPredicate(Color color)
    {
        this.color = color;
    }

    @Override
    public final boolean test(Color input)
    {
        return Assets.isOtherColor(color, input);
    }
}
