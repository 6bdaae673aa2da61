/*
 * Pages through Assets.tutorialTiles, showing one image and one text at a time. showPage keeps the
 * current index, the shown image and text, and the visibility of the arrows in step. Taps on the
 * arrows move one page within range, and OK calls leave.
 */
package app.screens;

import app.overlay.BackButton;
import assets.Assets;
import assets.SoundPlayer;
import game.LevelPack;
import game.LevelRef;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

/**
 * The tutorial's pages, one at a time, turned with the arrows. OK or the back key goes on towards
 * the level as TutorialScreen does.
 */
public class TutorialGameScreen extends TutorialScreen {
    private BackButton okButton;
    private BackButton leftButton;
    private BackButton rightButton;

    private Image pageImage;
    private Label pageLabel;
    /**
     * An index into Assets.tutorialTiles. It also names the string key, so "tutorial" plus 2 is
     * the text of the third page.
     */
    private int page;

    public TutorialGameScreen(LevelPack pack, LevelRef level) {
        super(pack, level);

        okButton = new BackButton(this, skin.getDrawable("buttonOk"), unit * 10f);
        leftButton = new BackButton(this, skin.getDrawable("buttonArrowLeft"), unit * 10f);
        rightButton = new BackButton(this, skin.getDrawable("buttonArrowRight"), unit * 10f);

        pageImage = new Image();
        pageImage.setScaling(Scaling.fit);
        pageLabel = new Label("", skin, "lightMedium");
        pageLabel.setWrap(true);
        pageLabel.setAlignment(Align.center);
    }

    /**
     * On page 0 the left arrow is hidden. On the last page, the tile count minus one, the right
     * arrow is hidden. With a single tile, both arrows are hidden.
     */
    private void showPage(int index) {
        page = index;
        pageImage.setDrawable(new SpriteDrawable(Assets.tutorialTiles[page]));
        pageLabel.setText(Assets.stringBundle.get("tutorial" + page));
        leftButton.setVisible(page > 0);
        rightButton.setVisible(page < Assets.tutorialTiles.length - 1);
    }

    @Override
    public void show() {
        // Each time the screen is shown it starts again on the first page.
        showPage(0);

        // The image and its text span three columns to sit above the row of arrows and OK.
        rootTable.add(pageImage).size(unit * 48f, unit * 48f).padTop(unit * 4f).colspan(3).expand();
        rootTable.row();
        rootTable.add(pageLabel).width(52f * unit).pad(unit * 2f, 0f, unit * 2f, 0f).colspan(3);
        rootTable.row();
        rootTable.add(leftButton).size(unit * 10f, unit * 10f).pad(0f, unit * 4f, unit * 4f, 0f);
        // expandX lets OK take the spare width, which keeps it centred between the two arrows.
        rootTable.add(okButton).size(unit * 10f, unit * 10f).pad(0f, 0f, unit * 4f, 0f).expandX();
        rootTable.add(rightButton).size(unit * 10f, unit * 10f).pad(0f, 0f, unit * 4f, unit * 4f);
        rootTable.setFillParent(true);
        stage.addActor(rootTable);

        fadeIn();
    }

    @Override
    public void onButtonClicked(BackButton button) {
        if (okButton.equals(button)) {
            SoundPlayer.playTap(0f);
            leave();
        } else if (leftButton.equals(button) && page > 0) {
            SoundPlayer.playTap(0f);
            showPage(page - 1);
        } else if (rightButton.equals(button) && page < Assets.tutorialTiles.length - 1) {
            SoundPlayer.playTap(0f);
            showPage(page + 1);
        }
    }
}
