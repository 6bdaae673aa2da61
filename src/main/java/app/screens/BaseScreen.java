/*
 * Base for the scene2d screens: the constructor builds a Skin of fonts, label styles and sprites
 * sized from the display, a Stage on a ScreenViewport, and input routed to a MenuInputProcessor
 * ahead of the stage. Subclasses fill rootTable in show, handle presses in onButtonClicked and
 * move on with fadeInTo, which covers the stage before a ReleaseAction takes newScreen. render
 * clears the screen, advances SoundPlayer and runs the stage on each drawn frame.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import app.action.ReleaseAction;
import app.action.RemoveActorAction;
import app.game.MenuInputProcessor;
import app.overlay.BackButton;
import assets.Assets;
import assets.SoundPlayer;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

public abstract class BaseScreen implements Screen {
    /**
     * Every size in the screens is a multiple of unit; on a 720 by 1280 display unit is 720 / 60 =
     * 12 pixels.
     */
    protected final float screenUnits = 60f;
    // One layout unit: the shorter display side split into screenUnits parts.
    protected final float unit = Math.min(Gdx.graphics.getWidth(),
            Gdx.graphics.getHeight()) / screenUnits;

    protected Skin skin;
    protected Stage stage;
    protected Table rootTable;

    public BaseScreen() {
        Assets.loadFonts(unit / 5f);

        skin = new Skin();
        skin.add("large", Assets.smallFont);
        skin.add("medium", Assets.mediumFont);
        skin.add("small", Assets.tinyFont);

        // Styles look fonts up by key, so the three fonts must be added first; each size gets a
        // light and a dark variant.
        skin.add("lightLarge", new Label.LabelStyle(skin.getFont("large"), Assets.whiteColor));
        skin.add("lightMedium", new Label.LabelStyle(skin.getFont("medium"), Assets.whiteColor));
        skin.add("lightSmall", new Label.LabelStyle(skin.getFont("small"), Assets.whiteColor));

        skin.add("darkLarge", new Label.LabelStyle(skin.getFont("large"), Assets.blackColor));
        skin.add("darkMedium", new Label.LabelStyle(skin.getFont("medium"), Assets.blackColor));
        skin.add("darkSmall", new Label.LabelStyle(skin.getFont("small"), Assets.blackColor));

        // Registered as Sprite so subclasses can fetch them through skin.getDrawable, as the
        // button constructors do.
        skin.add("buttonPlayIcon", Assets.playIcon, Sprite.class);
        skin.add("buttonPlayHex", Assets.playButton, Sprite.class);
        skin.add("buttonBack", Assets.backButton, Sprite.class);
        skin.add("buttonHelp", Assets.helpButton, Sprite.class);
        skin.add("buttonSoundOn", Assets.soundOnButton, Sprite.class);
        skin.add("buttonSoundOff", Assets.soundOffButton, Sprite.class);
        skin.add("buttonSettings", Assets.settingsButton, Sprite.class);
        skin.add("buttonRetry", Assets.retryButton, Sprite.class);
        skin.add("buttonNext", Assets.nextButton, Sprite.class);
        skin.add("buttonMenu", Assets.menuButton, Sprite.class);
        skin.add("buttonOk", Assets.okButton, Sprite.class);
        skin.add("buttonCancel", Assets.cancelButton, Sprite.class);
        skin.add("buttonTutorial", Assets.tutorialButton, Sprite.class);
        skin.add("buttonRate", Assets.rateButton, Sprite.class);
        skin.add("buttonArrowLeft", Assets.arrowLeft, Sprite.class);
        skin.add("buttonArrowRight", Assets.arrowRight, Sprite.class);
        skin.add("iconStar", Assets.starIcon, Sprite.class);
        skin.add("iconStarFill", Assets.starFillIcon, Sprite.class);
        skin.add("iconComputer", Assets.computerIcon, Sprite.class);
        skin.add("iconHuman", Assets.humanIcon, Sprite.class);
        skin.add("title", Assets.titleImage, Sprite.class);

        stage = new Stage(new ScreenViewport());
        rootTable = new Table();

        // Input is wired in the constructor, so creating a screen replaces the processor set on
        // Gdx.input. This holds even for a screen that is only passed to fadeInTo.
        InputMultiplexer inputMulti = new InputMultiplexer();
        // The MenuInputProcessor gets each event before the stage and can consume it.
        inputMulti.addProcessor(new MenuInputProcessor(this));
        inputMulti.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMulti);

        // Frames are drawn on demand; this request draws the first one, and scene2d actions by
        // default request further frames while they run, so fades still animate.
        Gdx.graphics.setContinuousRendering(false);
        Gdx.graphics.requestRendering();
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void resize(int width, int height) {
        // Stage size still holds the old window size here, so comparing it with the new one after
        // update catches a flip; going from 1280 by 720 to 1920 by 1080 keeps landscape and calls
        // no hook.
        boolean oldLandscape = isLandscapeFor(stage.getWidth(), stage.getHeight());
        stage.getViewport().update(width, height, true);

        if (oldLandscape != isLandscape()) {
            onLayoutChanged();
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(Assets.blackColor.r, Assets.blackColor.g, Assets.blackColor.b, Assets.blackColor.a);
        SoundPlayer.update(delta);
        stage.act();
        stage.draw();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        releaseResources();
    }

    public void onButtonClicked(BackButton button) {
    }

    protected void onLayoutChanged() {
    }

    public void releaseResources() {
        stage.dispose();
        // The fonts come from Assets and stay referenced there, so they are taken out before
        // skin.dispose, which disposes each disposable resource the skin holds.
        skin.remove("large", BitmapFont.class);
        skin.remove("medium", BitmapFont.class);
        skin.remove("small", BitmapFont.class);
        skin.dispose();
    }

    public void leave() {
        SoundPlayer.playClick(0f);
    }

    /**
     * The overlay starts opaque above the actors already on the stage, fades out over
     * Assets.dimScale seconds and removes itself, revealing the layout.
     */
    protected void fadeIn() {
        Image blackOverlay = new Image(Assets.blankTexture);
        blackOverlay.setSize(stage.getWidth(), stage.getHeight());
        stage.addActor(blackOverlay);
        blackOverlay.addAction(Actions.sequence(
                Actions.alpha(1f), Actions.fadeOut(Assets.dimScale), new RemoveActorAction(blackOverlay)));
    }

    protected void fadeInTo(Screen newScreen) {
        Image blackOverlay = new Image(Assets.blankTexture);
        blackOverlay.setSize(stage.getWidth(), stage.getHeight());
        stage.addActor(blackOverlay);
        // Mirror of fadeIn: the overlay becomes opaque first, so the ReleaseAction for newScreen
        // runs only once the stage is covered.
        blackOverlay.addAction(Actions.sequence(
                Actions.alpha(0f), Actions.fadeIn(Assets.dimScale), new ReleaseAction(newScreen)));
    }

    protected boolean isLandscape() {
        return isLandscapeFor(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Strictly wider counts as landscape; a square area does not.
     */
    protected boolean isLandscapeFor(float width, float height) {
        return width > height;
    }
}
