/*
 * The constructor registers into the shared skin two label styles tinted with the pack color, a
 * solid dark-gray texture for tile backgrounds and twelve level tile sprites, then creates the
 * back button and the empty grid table. Both show and onLayoutChanged call buildLayout, which
 * rebuilds the root table from scratch as hint label, level grid and back button. Each grid cell
 * is a two-layer group with its own click listener bound to that cell's LevelRef. Every exit
 * through leave fades to VersusSelectScreen.
 */
package app.screens;

import com.badlogic.gdx.Screen;

import app.overlay.BackButton;

import assets.Assets;
import assets.SoundPlayer;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import game.LevelLoader;
import game.LevelPack;
import game.LevelRef;

import java.util.Arrays;

import storage.UserSettings;

/**
 * Shows the level grid of a level pack (the first versus pack when none is given) and routes a
 * tapped level to the tutorial, the player setup or the game.
 */
public class LevelSelectScreen extends BaseScreen implements Screen {
    /**
     * Refs of the pack's levels, fetched once in the constructor; their array order is the
     * row-major order of the grid.
     */
    LevelRef[] levelNodes;
    /**
     * The pack handed, together with the tapped ref, to whichever screen a tap opens.
     */
    LevelPack level;
    private BackButton backButton;
    private Table levelTable;

    public LevelSelectScreen() {
        // Keeps only the packs LevelFilter accepts and opens the first; with no versus pack the
        // array is empty and indexing [0] throws ArrayIndexOutOfBoundsException.
        this(Arrays
                .stream(LevelLoader.getLevelPacks())
                .filter(new LevelFilter())
                .toArray(LevelSelectScreen::newPackArray)
                [0]);
    }

    /** The level grid of the pack that holds the given level. */
    public LevelSelectScreen(LevelRef levelRef) {
        // Resolves the pack through the ref's pack id, so the grid shown is the whole pack rather
        // than the single level.
        this(LevelLoader.getLevelPack(levelRef.getPackId()));
    }

    public LevelSelectScreen(LevelPack level) {
        this.level = level;

        // Get level nodes
        levelNodes = LevelLoader.getLevelRefs(level.getId());

        // Initialize skin
        skin.add("colorLarge", new Label.LabelStyle(skin.getFont("large"), level.getColor()));
        skin.add("colorSmall", new Label.LabelStyle(skin.getFont("small"), level.getColor()));
        // A 1x1 pixmap filled with one color yields a solid texture that an Image can stretch to
        // any tile size.
        Pixmap buttonPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);

        // Level incomplete button
        buttonPixmap.setColor(Assets.darkGray);
        buttonPixmap.fill();
        skin.add("buttonLevelIncomplete", new Texture(buttonPixmap));

        // The Texture has already been created from the pixmap, so the pixmap is no longer needed
        // here.
        buttonPixmap.dispose();

        // Load level tiles
        for (int i = 0; i < 12; i++) {
            // Registers exactly levelIcon0 to levelIcon11; createLevelIcon looks up "levelIcon"
            // plus the level index, so an index outside 0 to 11 has no registered drawable.
            skin.add("levelIcon" + i, Assets.levelTiles[i], com.badlogic.gdx.graphics.g2d.Sprite.class);
        }

        // Initialize components
        backButton = new BackButton(this, skin.getDrawable("buttonBack"), unit * 10);
        levelTable = new Table();
    }

    /**
     * Public entry point used by LevelFilter; delegates to the private check, which is true only
     * for versus packs.
     */
    public static boolean isAvailable(LevelPack levelPack) {
        return isLevelAvailable(levelPack);
    }

    private void buildLayout() {
        // Clearing first keeps repeated calls, from show and from every layout change, from
        // stacking duplicate rows.
        rootTable.clearChildren();
        populateLevels();

        rootTable.add(new Label(Assets.stringBundle.get("levelHint"), skin, "lightMedium")).height(unit * 10).expandX();
        rootTable.row();
        // In landscape a negative bottom pad of 5 units pulls the back-button row up toward the
        // grid.
        rootTable.add(levelTable).padBottom(isLandscape() ? (unit * -5) : 0).expand();
        rootTable.row();
        rootTable.add(backButton).size(unit * 10, unit * 10).pad(0, unit * 4, unit * 4, 0).align(Align.left);
    }

    private Group createLevelIcon(LevelRef levelRef, float size) {
        Group levelIcon = new Group();

        // Background icon
        Image backgroundIcon = new Image(skin.getDrawable("buttonLevelIncomplete"));
        backgroundIcon.setSize(size, size);
        levelIcon.addActor(backgroundIcon);

        // Level icon
        Image levelImage = new Image(skin.getDrawable("levelIcon" + levelRef.getLevelIndex()));
        levelImage.setSize(size, size);
        levelIcon.addActor(levelImage);

        // A plain Group does not size itself from its children, and Table sizes such actors from
        // their width and height, so the group is given the tile size explicitly.
        levelIcon.setSize(size, size);
        return levelIcon;
    }

    private void populateLevels() {
        levelTable.clearChildren();

        // Create table
        int columnCount = isLandscape() ? 4 : 3;
        for (int i = 0; i < levelNodes.length; i++) {
            Actor image = createLevelIcon(levelNodes[i], unit * 10);

            // Add listener
            image.addListener(new LevelClickListener(levelNodes[i]));
            levelTable
                    .add(image)
                    .pad(unit * 0.75f);

            // Start a new row after each full row of columns
            if ((i + 1) % columnCount == 0) {
                levelTable.row();
            }
        }
    }

    private static boolean isLevelAvailable(LevelPack pack) {
        return pack.isVersus();
    }

    /**
     * Array generator for Stream.toArray, so the result is typed LevelPack[] rather than Object[].
     */
    private static LevelPack[] newPackArray(int size) {
        return new LevelPack[size];
    }


    @Override
    public void show() {
        buildLayout();
        rootTable.setFillParent(true);
        stage.addActor(rootTable);
        fadeIn();
    }

    @Override
    public void onButtonClicked(app.overlay.BackButton button) {
        super.onButtonClicked(button);
        // Reacts only to this screen's own back button, after the base class has handled the
        // click.
        if (backButton.equals(button)) {
            SoundPlayer.playClick(0);
            // Here leave goes back to VersusSelectScreen.
            leave();
        }


    }

    @Override
    public void leave() {
        super.leave();
        // Every call to leave, not only the back button, navigates away from this screen.
        fadeInTo(new VersusSelectScreen());
    }

    @Override
    protected void onLayoutChanged() {
        super.onLayoutChanged();
        buildLayout();
    }

    // Tap listener

    private class LevelClickListener extends ClickListener {
        /**
         * The ref of the level this grid cell opens; it shadows the outer pack field, hence the
         * qualified LevelSelectScreen.this.level below.
         */
        private LevelRef level;

        public LevelClickListener(LevelRef level) {
            this.level = level;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            SoundPlayer.playTap(0);

            // Checked in this order: a player who has not opened the tutorial goes there first,
            // then one who has not opened settings goes to player setup, and only after both does
            // a tap start the game.
            if (!UserSettings.isTutorialOpened())
                fadeInTo(new TutorialScreen(LevelSelectScreen.this.level, level));
            else if (!UserSettings.isSettingsOpened())
                fadeInTo(new PlayerSetupScreen(LevelSelectScreen.this.level, level));
            else
                fadeInTo(new LevelController(LevelSelectScreen.this.level, level));
        }
    }
}
