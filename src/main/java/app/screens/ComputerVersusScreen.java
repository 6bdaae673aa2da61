/*
 * Shows a screen listing the level packs that pass ProgressPredicate. Each pack gets a row tinted
 * in its own colour, with its title and subtitle, its completed count and a star. buildLayout
 * fills the tables from scratch on show and again on every layout change. A tap on a row fades to
 * that pack's level grid, and the back button, like leave, fades to VersusSelectScreen.
 */
package app.screens;

import app.overlay.BackButton;

import assets.Assets;
import assets.SoundPlayer;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import game.LevelLoader;
import game.LevelPack;

import java.util.Arrays;

/**
 * Lists the level packs played against the computer, each with its progress, and opens the level
 * grid of a tapped pack.
 */
public class ComputerVersusScreen extends BaseScreen {
    /**
     * These are fixed when the screen is built. Rebuilding the layout does not filter them again.
     */
    private LevelPack[] packs;
    private BackButton backButton;
    private Table packTable;

    public ComputerVersusScreen() {
        packs = Arrays.stream(LevelLoader.getLevelPacks())
                .filter(new ProgressPredicate())
                .toArray(LevelPack[]::new);

        // A white pixel, tinted with each pack's colour.
        Pixmap buttonPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        buttonPixmap.setColor(Assets.whiteColor);
        buttonPixmap.fill();
        // Registered in the skin under a name so that newDrawable can make a tinted copy for each
        // row. The pixmap is freed once the texture holds its pixel.
        skin.add("buttonPack", new Texture(buttonPixmap));
        buttonPixmap.dispose();

        backButton = new BackButton(this, skin.getDrawable("buttonBack"), unit * 10);
        packTable = new Table();
    }

    /**
     * True for every pack that is not a versus pack.
     */
    public static boolean acceptsPack(LevelPack pack) {
        return !pack.isVersus();
    }

    private Table createPackRow(LevelPack pack) {
        Table row = new Table();
        // The whole row takes taps, its background as well as its labels, and the listener is
        // added to it.
        row.setTouchable(Touchable.enabled);
        row.setBackground(skin.newDrawable("buttonPack", pack.getColor()));

        Table titles = new Table();
        titles.add(new Label(pack.getTitle(), skin, "darkMedium")).left();
        titles.row();
        titles.add(new Label(pack.getSubtitle(), skin, "darkSmall")).left();
        row.add(titles).pad(unit * 2).expandX().left();

        // Shows progress as completed over total, for example 3/10.
        row.add(new Label(pack.getCompletedCount() + "/" + pack.getLevelCount(), skin, "darkMedium")).padRight(unit);
        row.add(new Image(skin.getDrawable(pack.isFinished() ? "iconStarFill" : "iconStar"))).size(unit * 5).padRight(unit * 2);

        row.addListener(new PackClickListener(pack));
        return row;
    }

    private void buildLayout() {
        // The layout is rebuilt on each layout change. Without clearing both tables, the rows and
        // the hint would pile up again.
        rootTable.clearChildren();
        packTable.clearChildren();

        // The rows span the stage less a margin, capped at 60 units. A 480-wide stage with unit 8
        // gives min(416, 480) = 416.
        float rowWidth = Math.min(stage.getWidth() - unit * 8, unit * 60);
        for (LevelPack pack : packs) {
            packTable.add(createPackRow(pack)).width(rowWidth).padBottom(unit * 2);
            packTable.row();
        }

        rootTable.add(new Label(Assets.stringBundle.get("packHint"), skin, "lightMedium")).height(unit * 10).expandX();
        rootTable.row();
        rootTable.add(packTable).expand();
        rootTable.row();
        rootTable.add(backButton).size(unit * 10, unit * 10).pad(0, unit * 4, unit * 4, 0).align(Align.left);
    }

    @Override
    public void show() {
        buildLayout();
        rootTable.setFillParent(true);
        stage.addActor(rootTable);
        fadeIn();
    }

    @Override
    public void onButtonClicked(BackButton button) {
        // The base handling runs before this screen checks for its own button.
        super.onButtonClicked(button);
        if (backButton.equals(button)) {
            SoundPlayer.playClick(0);
            leave();
        }
    }

    @Override
    public void leave() {
        super.leave();
        // Runs after the base leave, and is also the path taken by the back button.
        fadeInTo(new VersusSelectScreen());
    }

    @Override
    protected void onLayoutChanged() {
        super.onLayoutChanged();
        // Rebuilds the rows so their width follows the new stage size.
        buildLayout();
    }

    /**
     * Each row gets its own listener that holds its pack, so a tap opens the right grid.
     */
    private class PackClickListener extends ClickListener {
        private LevelPack pack;

        public PackClickListener(LevelPack pack) {
            this.pack = pack;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            SoundPlayer.playTap(0);
            fadeInTo(new LevelSelectScreen(pack));
        }
    }
}
