/*
 * Accepts a level pack only when LevelSelectScreen.isAvailable does, which holds exactly for
 * versus packs.
 */
package app.screens;

import game.LevelPack;

import java.util.function.Predicate;

public final class LevelFilter implements Predicate<LevelPack> {
    @Override
    public final boolean test(LevelPack initialValue) {
        return LevelSelectScreen.isAvailable(initialValue);
    }
}
