/*
 * The constructor creates solid gold and teal textures and builds the computer and human option
 * tiles once. buildLayout clears the root and options tables and re-adds those same tiles, side by
 * side in landscape or stacked in portrait, under a hint label and above the back button; show and
 * onLayoutChanged both call it. Tapping the human tile opens LevelSelectScreen on the first versus
 * pack, the computer tile opens ComputerVersusScreen, and every call to leave fades to
 * MainMenuScreen.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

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

public class VersusSelectScreen extends BaseScreen implements Screen {
    private BackButton backButton;
    private Table optionsTable;
    /**
     * Built once in the constructor and re-added by every buildLayout call rather than recreated.
     */
    private Table computerOption;
    private Table humanOption;

    public VersusSelectScreen() {
        // One pixmap serves both colors; each Texture is created right after its fill, so it takes
        // the color set just before it.
        Pixmap buttonPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);

        // Gold button
        buttonPixmap.setColor(Assets.goldColor);
        buttonPixmap.fill();
        skin.add("buttonVersusComputer", new Texture(buttonPixmap));

        // Teal button
        buttonPixmap.setColor(Assets.tealColor);
        buttonPixmap.fill();
        skin.add("buttonVersusHuman", new Texture(buttonPixmap));

        buttonPixmap.dispose();

        // Initialize components
        backButton = new BackButton(this, skin.getDrawable("buttonBack"), unit * 10);
        optionsTable = new Table();
        // The human flag is false, so a tap on this tile takes the computer path in
        // OptionClickListener.
        computerOption = createOption(Assets.stringBundle.get("versusComputer"), "buttonVersusComputer", "iconComputer", false);
        humanOption = createOption(Assets.stringBundle.get("versusHuman"), "buttonVersusHuman", "iconHuman", true);
    }

    private Table createOption(String title, String background, String icon, boolean human) {
        Table button = new Table();
        // Table defaults to childrenOnly touchability, so this is needed for taps on the tile
        // background to hit the table and reach its listener.
        button.setTouchable(Touchable.enabled);
        button.setBackground(skin.getDrawable(background));

        // Title
        button.add(new Label(title, skin, "darkMedium")).pad(isLandscape() ? unit * 1.5f : unit * 4, unit * 1, unit * 1, unit * 1).expand();
        button.row();

        // Icon
        float size = unit * 13.5f / 1.8f;
        Image iconImage = new Image(skin.getDrawable(icon));
        iconImage.setSize(size, size);
        button.add(iconImage)
                .size(size, size)
                .pad(0, unit * 1, isLandscape() ? (unit * 2) : (unit * 4), unit * 1)
                .expand();

        // Add listener
        button.addListener(new OptionClickListener(human));
        return button;
    }

    private void buildLayout() {
        rootTable.clearChildren();
        optionsTable.clearChildren();

        // Populate options
        float usableWidth = Math.min(Gdx.graphics.getWidth() - (unit * 8), unit * 60);
        float padding = unit * 4;

        if (isLandscape()) {
            // Two half-width tiles plus the gap between them; with usableWidth 600 and unit 10
            // each tile is 300 wide and the table 640.
            optionsTable.setWidth(usableWidth + padding);
            optionsTable.add(computerOption).width((usableWidth / 2)).spaceRight(padding);
            optionsTable.add(humanOption).width((usableWidth / 2));
        }
        else {
            // In portrait each tile takes the full usable width, with the padding as vertical
            // space between them.
            optionsTable.setWidth(usableWidth);
            optionsTable.add(computerOption).width(usableWidth).spaceBottom(padding);
            optionsTable.row();
            optionsTable.add(humanOption).width(usableWidth);
        }

        // Main layout
        rootTable.add(new Label(Assets.stringBundle.get("versusHint"), skin, "lightMedium")).height(unit * 10).expandX();
        rootTable.row();
        // In landscape the negative bottom pad of 5 units pulls the back-button row up toward the
        // tiles.
        rootTable.add(optionsTable).padBottom(isLandscape() ? (unit * -5) : 0).expand();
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
    public void onButtonClicked(app.overlay.BackButton button) {
        super.onButtonClicked(button);
        // Reacts only to this screen's own back button, after the base class has handled the
        // click.
        if (backButton.equals(button)) {
            SoundPlayer.playClick(0);
            leave();
        }
    }

    @Override
    public void leave() {
        super.leave();
        fadeInTo(new MainMenuScreen());
    }

    @Override
    protected void onLayoutChanged() {
        super.onLayoutChanged();
        buildLayout();
    }

    // Tap listener

    private class OptionClickListener extends ClickListener {
        private boolean human;

        public OptionClickListener(boolean human) {
            this.human = human;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            SoundPlayer.playTap(0);
            // With no pack given, LevelSelectScreen picks the first versus pack.
            if (human) {
                fadeInTo(new LevelSelectScreen());
            }
            else {
                fadeInTo(new ComputerVersusScreen());
            }
        }
    }
}
