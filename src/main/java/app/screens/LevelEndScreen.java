/*
 * Shows the outcome of a finished level. The constructor compares the human player's move count
 * with the highest computer count to pick victory, tie or defeat, and versus packs always get game
 * over. On victory it also looks up the next level and sets this level's flag in GameProgress.
 * show lays out a heading, a table of players and three button slots, and onLayoutChanged rebuilds
 * the table for the current orientation. Button clicks retry, go to the next level, or leave for a
 * selection screen.
 */
package app.screens;

import com.badlogic.gdx.Screen;

import app.overlay.BackButton;
import app.overlay.SpriteFrameActor;
import assets.Assets;
import assets.SoundPlayer;
import game.Board;
import game.LevelLoader;
import game.LevelPack;
import game.LevelRef;
import game.Player;
import storage.GameProgress;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class LevelEndScreen extends BaseScreen implements Screen {

    /**
     * Codes held in result; show maps each one to a string bundle key for the heading.
     */
    private final int STATE_VICTORY = 0;
    private final int STATE_TIE = 1;
    private final int STATE_DEFEAT = 2;
    private final int STATE_GAME_OVER = 3;

    private LevelPack progress;

    private LevelRef level;

    private Board levelStats;

    private BackButton menuButton;
    private BackButton retryButton;
    private BackButton nextButton;

    private Table resultTable;

    private int result;

    private LevelRef nextLevel;

    public LevelEndScreen(LevelPack progress, LevelRef level, Board levelStats) {
        this.progress = progress;
        this.level = level;
        this.levelStats = levelStats;

        menuButton = new BackButton(this, skin.getDrawable("buttonMenu"), unit * 10);
        retryButton = new BackButton(this, skin.getDrawable("buttonRetry"), unit * 10);
        nextButton = new BackButton(this, skin.getDrawable("buttonNext"), unit * 10);

        resultTable = new Table();

        // Both counts start at zero, so with no computer players a human with any moves wins and
        // one with none ties. If several players are human, the last one's count is kept. Example:
        // human 12, computers 9 and 14 gives a maximum of 14 and so a defeat.
        int humanMoveCount = 0;
        int computerMoveCount = 0;

        for (Player p : levelStats.getPlayers()) {
            if (p.isHuman()) {
                humanMoveCount = p.getMoveCount();

            } else {
                computerMoveCount = Math.max(computerMoveCount, p.getMoveCount());
            }

        }

        if (this.progress.isVersus()) {
            result = STATE_GAME_OVER;

        } else {
            // The human count is compared against the highest computer count
            result = humanMoveCount > computerMoveCount ? STATE_VICTORY :
                    humanMoveCount == computerMoveCount ? STATE_TIE : STATE_DEFEAT;
        }

        if (result == STATE_VICTORY) {
            // onButtonClicked treats a null nextLevel as having no following level and returns to
            // level select instead.
            nextLevel = LevelLoader.getLevelRef(progress.getId(), level.getLevelIndex() + 1);
            // Only a victory sets the flag for this level in the stored progress.
            GameProgress.setFlag(progress.getId(), level.getLevelId(), true);
        }

    }

    private void buildResults() {
        // The table is emptied first so that each rebuild after a layout change does not add
        // duplicate rows.
        resultTable.clearChildren();

        final boolean landscapeMode = isLandscape();

        for (Player p : levelStats.getPlayers()) {

            // Each player gets a sprite cell and then a left-aligned label with its move count.
            resultTable.add(new SpriteFrameActor(p.getColor(), p.getSymbol(), unit * 12)).pad(unit, unit * 3, unit, 0);
            resultTable.add(new Label(p.getMoveCount() + "", skin, "lightLarge")).align(Align.left).pad(0, unit * 2, 0, unit * 3);

            // In portrait each player gets its own row. In landscape all players share one row.
            if (!landscapeMode) {
                resultTable.row();
            }

        }

    }

    @Override
    public void show() {
        buildResults();

        String resultMessage = result == STATE_VICTORY ? "victory" :
                result == STATE_DEFEAT ? "defeat" :
                        result == STATE_GAME_OVER ? "gameOver" : "tie";

        rootTable.add(new Label(Assets.stringBundle.get(resultMessage), skin, "lightLarge")).
                colspan(3).height(unit * 10).padTop(unit * 2).expandX();
        rootTable.row();
        rootTable.add(resultTable).colspan(3).expand();
        rootTable.row();
        rootTable.add(menuButton).size(unit * 10, unit * 10).
                pad(0, unit * 4, unit * 4, 0);
        // On a victory the middle slot holds retry and the right slot holds next. Otherwise the
        // middle cell stays empty and the right slot holds retry, so only menu and retry appear.
        rootTable.add(result == STATE_VICTORY ? retryButton : null).
                size(unit * 10, unit * 10).pad(0, 0, unit * 4, 0).expandX();
        rootTable.add(result == STATE_VICTORY ? nextButton : retryButton).
                size(unit * 10, unit * 10).pad(0, 0, unit * 4, unit * 4);

        rootTable.setFillParent(true);
        stage.addActor(rootTable);

        fadeIn();
    }

    @Override
    public void onButtonClicked(BackButton button) {
        super.onButtonClicked(button);

        // Leaving for the menu goes through leave, which picks the destination screen.
        if (menuButton.equals(button)) {
            SoundPlayer.playClick(0);
            LevelLoader.clearCache();
            leave();

        } else if (retryButton.equals(button)) {
            SoundPlayer.playTap(0);
            // Retry builds a new LevelController for the same level without clearing the loader
            // cache, unlike the menu and next paths.
            fadeInTo(new LevelController(progress, level));

        } else if (nextButton.equals(button)) {
            SoundPlayer.playTap(0);
            LevelLoader.clearCache();

            if (nextLevel != null) {
                fadeInTo(new LevelController(progress, nextLevel));

            } else {
                fadeInTo(new LevelSelectScreen(progress));
            }

        }

    }

    @Override
    protected void onLayoutChanged() {
        super.onLayoutChanged();
        buildResults();
    }

    @Override
    public void leave() {
        // The base leave runs before the destination is chosen: versus packs go to versus
        // selection, and other packs go to this pack's level select.
        super.leave();

        if (progress.isVersus()) {
            fadeInTo(new VersusSelectScreen());

        } else {
            fadeInTo(new LevelSelectScreen(progress));
        }

    }

}
