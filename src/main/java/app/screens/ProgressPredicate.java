/*
 * Wraps ComputerVersusScreen.acceptsPack as a Predicate so level packs can be filtered with it.
 */
package app.screens;

import game.LevelPack;

import java.util.function.Predicate;

public final class ProgressPredicate implements Predicate<LevelPack> {
    @Override
    public final boolean test(LevelPack value) {
        return ComputerVersusScreen.acceptsPack(value);
    }
}
