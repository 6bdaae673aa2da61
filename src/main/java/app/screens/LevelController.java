/*
 * Runs one level as a libGDX screen. The constructor loads the level's Board through LevelLoader,
 * builds a StageRenderer and a GameController around it, routes touch input to the controller and
 * turns on continuous rendering. Each frame advances the controller and then the renderer, and
 * show begins the round. showLevelEnd and showContinue hand control to the next screen through the
 * StartScreen application listener.
 */
package app.screens;

import assets.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.input.GestureDetector;
import game.Board;
import game.LevelLoader;
import game.LevelPack;
import game.LevelRef;
import app.game.GameController;
import app.game.GameInputProcessor;
import app.overlay.StageRenderer;
import app.screen.StartScreen;

public class LevelController implements Screen {

    private LevelPack progress;

    private LevelRef level;

    private Board levelStats;

    private StageRenderer renderer;

    private GameController controller;

    public LevelController(LevelPack progress, LevelRef level) {
        this.progress = progress;
        this.level = level;

        try {
            // A load failure is only logged, so construction goes on and passes levelStats to the
            // renderer and controller as it stands.
            levelStats = LevelLoader.loadBoardFor(level);

        } catch (Exception e) {
            Gdx.app.log(getClass().getName(), "level build error", e);
        }

        renderer = new StageRenderer(levelStats);
        controller = new GameController(this, levelStats, renderer);

        setupInputs();

        // With continuous rendering on, render runs every frame rather than only when input events
        // arrive.
        Gdx.graphics.setContinuousRendering(true);
    }

    private void setupInputs() {
        InputMultiplexer inputGroup = new InputMultiplexer();

        GameInputProcessor gameInput = new GameInputProcessor(this, controller);
        // The gesture detector is added first, so it sees each event before gameInput's raw
        // handlers. The multiplexer stops at the first processor that reports an event as handled.
        inputGroup.addProcessor(new GestureDetector(gameInput));
        inputGroup.addProcessor(gameInput);

        Gdx.input.setInputProcessor(inputGroup);
    }

    @Override
    public void resume() {
    }

    @Override
    public void resize(int width, int height) {
        renderer.resize(width, height);
    }

    @Override
    public void render(float delta) {
        // The controller advances before the renderer updates, so each frame draws the state
        // produced by this delta.
        controller.update(delta);

        renderer.update(delta);
    }

    @Override
    public void hide() {
    }

    public void onReset() {
    }

    @Override
    public void pause() {
        onReset();
    }

    public void resetScene() {
        SoundPlayer.playClick(0);

        controller.start();
    }

    public void showLevelEnd() {
        ((StartScreen) Gdx.app.getApplicationListener()).release(new LevelEndScreen(progress, level, levelStats));
    }

    public void showContinue() {
        // The loader cache is cleared before either destination screen is built.
        LevelLoader.clearCache();

        // Versus packs continue to VersusSelectScreen. Other packs return to the level select for this
        // level.
        if (progress.isVersus()) {
            ((StartScreen) Gdx.app.getApplicationListener()).release(new VersusSelectScreen());

        } else {
            ((StartScreen) Gdx.app.getApplicationListener()).release(new LevelSelectScreen(level));
        }

    }

    @Override
    public void show() {
        // Each time the screen is shown, the controller sets up a new round on the loaded board.
        controller.initRound();
    }

    @Override
    public void dispose() {
        renderer.dispose();
    }

}
