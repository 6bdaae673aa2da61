/*
 * Lets the player step through token colours and symbols with arrow buttons and saves the pair to
 * UserSettings on OK. Each arrow press moves an index with wrap-around and calls animateSwap,
 * which repaints the hidden one of two preview groups with the new choice and slides it to the
 * centre while the visible one slides out and fades, then refreshes the counter labels. show must
 * run before any swap: it puts both previews into the group whose width the swap reads.
 */
package app.screens;

import com.badlogic.gdx.Screen;

import app.overlay.BackButton;
import app.overlay.SpriteFrameActor;
import assets.Assets;
import assets.SoundPlayer;
import game.LevelPack;
import game.LevelRef;
import storage.UserSettings;

import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/**
 * Token colour and symbol picker. When both pack and level are set, it shows a hint, leaves
 * out Cancel, and leaving goes to LevelController. Otherwise leaving returns to MainMenuScreen.
 */
public class PlayerSetupScreen extends BaseScreen implements Screen {
    /**
     * Seconds for each slide and fade of a swap.
     */
    private final float fadeDuration = 0.2f;

    private LevelPack pack;
    private LevelRef level;

    private BackButton okButton;
    private BackButton cancelButton;

    private BackButton leftColorButton;
    private BackButton rightColorButton;
    private BackButton leftSymbolButton;
    private BackButton rightSymbolButton;

    private Label colorLabel;
    private Label symbolLabel;

    private int colorIndex;
    private int symbolIndex;

    /**
     * Two previews so an outgoing and an incoming choice can animate together; currentSide is 0
     * while previewA is visible and 1 while previewB is.
     */
    private Actor previewA;
    private Actor previewB;

    private Table previewTable;
    private int currentSide;

    public PlayerSetupScreen() {
        this(null, null);
    }

    public PlayerSetupScreen(LevelPack pack, LevelRef level) {
        this.pack = pack;
        this.level = level;

        okButton = new BackButton(this, skin.getDrawable("buttonOk"), unit * 10f);
        cancelButton = new BackButton(this, skin.getDrawable("buttonCancel"), unit * 10f);

        leftColorButton = new BackButton(this, skin.getDrawable("buttonArrowLeft"), unit * 7.5f);
        rightColorButton = new BackButton(this, skin.getDrawable("buttonArrowRight"), unit * 7.5f);
        leftSymbolButton = new BackButton(this, skin.getDrawable("buttonArrowLeft"), unit * 7.5f);
        rightSymbolButton = new BackButton(this, skin.getDrawable("buttonArrowRight"), unit * 7.5f);

        colorLabel = new Label("", skin, "lightMedium");
        symbolLabel = new Label("", skin, "lightMedium");

        // Opens on the saved choice; these values index the Assets arrays directly.
        colorIndex = UserSettings.getTokenColor();
        symbolIndex = UserSettings.getTokenSymbol();

        previewA = createPreview(colorIndex, symbolIndex);
        previewB = createPreview(colorIndex, symbolIndex);

        previewTable = new Table();
        currentSide = 0;
    }

    private void animateSwap(boolean reverse) {
        Actor current = currentSide == 0 ? previewA : previewB;
        Actor other = currentSide == 0 ? previewB : previewA;

        currentSide = (currentSide + 1) % 2;

        // Only the incoming preview is repainted; the outgoing one keeps the previous choice while
        // it leaves.
        refreshPreview(other, colorIndex, symbolIndex);

        // Clearing actions cancels a swap still running from a quick earlier press, and the
        // zero-length fades reset alpha so the outgoing preview starts fully visible and the
        // incoming one fully hidden.
        current.clearActions();
        current.addAction(Actions.fadeIn(0f));

        other.clearActions();
        other.addAction(Actions.fadeOut(0f));
        // Forward presses bring the new preview in from the right edge and push the old one left;
        // reverse mirrors this. With a 600-wide group and a 180-wide preview, the incoming one
        // starts at x 420 (or 0) and ends centred at x 210.
        other.setX(reverse ? 0f : other.getParent().getWidth() - other.getWidth());

        current.addAction(Actions.parallel(
                Actions.fadeOut(fadeDuration),
                Actions.moveTo(reverse ? (current.getParent().getWidth() - current.getWidth()) : 0f, 0f,
                        fadeDuration, Interpolation.pow2Out)));

        other.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeIn(fadeDuration),
                        Actions.moveTo((other.getParent().getWidth() - other.getWidth()) / 2f, 0f,
                                fadeDuration, Interpolation.pow2Out))));

        updateLabels();
    }

    private void refreshPreview(Actor preview, int colorIndex, int symbolIndex) {
        // Relies on the shape createPreview builds: a Group whose first child is the
        // SpriteFrameActor.
        SpriteFrameActor spriteFrame = (SpriteFrameActor)((Group)preview).getChildren().get(0);
        spriteFrame.setColor(Assets.playerColors[colorIndex]);
        spriteFrame.setDrawable(Assets.symbolDrawables[symbolIndex]);
    }

    private Actor createPreview(int colorIndex, int symbolIndex) {
        Group group = new Group();
        Actor spriteFrame = new SpriteFrameActor(
                Assets.playerColors[colorIndex], Assets.symbolDrawables[symbolIndex], unit * 18f);
        // The group takes the frame's size, so the width arithmetic in show and animateSwap uses
        // the frame's width.
        group.setWidth(spriteFrame.getWidth());
        group.setHeight(spriteFrame.getHeight());
        group.addActor(spriteFrame);
        return group;
    }

    /**
     * With four colours, index 3 steps to 4 and wraps to 0.
     */
    private void nextColor() {
        this.colorIndex++;
        this.colorIndex = this.colorIndex >= Assets.playerColors.length ? 0 : this.colorIndex;
        animateSwap(false);
    }

    private void nextSymbol() {
        this.symbolIndex++;
        this.symbolIndex = this.symbolIndex >= Assets.symbolDrawables.length ? 0 : this.symbolIndex;
        animateSwap(false);
    }

    /**
     * With four colours, index 0 steps to -1 and wraps to 3; true makes the swap slide the other
     * way.
     */
    private void previousColor() {
        this.colorIndex--;
        this.colorIndex = this.colorIndex < 0 ? Assets.playerColors.length - 1 : this.colorIndex;
        animateSwap(true);
    }

    private void previousSymbol() {
        this.symbolIndex--;
        this.symbolIndex = this.symbolIndex < 0 ? Assets.symbolDrawables.length - 1 : this.symbolIndex;
        animateSwap(true);
    }

    private void updateLabels() {
        // Positions are shown 1-based, so index 0 of 4 reads (1/4).
        colorLabel.setText(String.format("%s (%s/%s)", Assets.stringBundle.get("color"),
                this.colorIndex + 1, Assets.playerColors.length));
        symbolLabel.setText(String.format("%s (%s/%s)", Assets.stringBundle.get("symbol"),
                this.symbolIndex + 1, Assets.symbolDrawables.length));
    }

    @Override
    public void show() {
        // TutorialScreen.leave reads this flag to skip this screen on later trips to a level.
        UserSettings.setSettingsOpened(true);

        Group previewGroup = new Group();
        previewGroup.addActor(previewA);
        previewGroup.addActor(previewB);
        // The group spans the full screenUnits width so previews slide from edge to edge; previewB
        // stays hidden at x 0 until a swap moves it.
        previewGroup.setWidth(screenUnits * unit);
        previewGroup.setHeight(previewA.getHeight());

        previewA.setX((previewGroup.getWidth() - previewA.getWidth()) / 2f);

        previewB.addAction(Actions.fadeOut(0f));
        // First row holds the preview across all three columns; each following row is left arrow,
        // label, right arrow.
        previewTable.add(previewGroup).colspan(3).expandX();

        previewTable.row();
        previewTable.add(leftColorButton).size(unit * 7.5f, unit * 7.5f).pad(unit * 3f, unit * 4f, 0f, 0f);
        previewTable.add(colorLabel).expandX().pad(unit * 3f, 0f, 0f, 0f);
        previewTable.add(rightColorButton).size(unit * 7.5f, unit * 7.5f).pad(unit * 3f, 0f, 0f, unit * 4f);

        previewTable.row();
        previewTable.add(leftSymbolButton).size(unit * 7.5f, unit * 7.5f).pad(unit * 3f, unit * 4f, 0f, 0f);
        previewTable.add(symbolLabel).expandX().pad(unit * 3f, 0f, 0f, 0f);
        previewTable.add(rightSymbolButton).size(unit * 7.5f, unit * 7.5f).pad(unit * 3f, 0f, 0f, unit * 4f);

        updateLabels();

        if (pack != null && level != null) {
            Label label = new Label(Assets.stringBundle.get("settingsHint"), skin, "lightMedium");
            label.setWrap(true);
            label.setAlignment(Align.center);
            rootTable.add(label).width(52f * unit).padTop(4f * unit).colspan(3).expandX();
            rootTable.row();
        }

        rootTable.add(previewTable).expand().colspan(3);
        rootTable.row();
        // A null actor still makes a cell, so OK keeps the right-hand column when Cancel is left
        // out; the expanding empty middle cell pushes both buttons to the corners.
        rootTable.add(pack != null && level != null ? null : cancelButton)
                .size(unit * 10f, unit * 10f).pad(0f, unit * 4f, unit * 4f, 0f);
        rootTable.add().size(unit * 10f, unit * 10f).pad(0f, 0f, unit * 4f, 0f).expandX();
        rootTable.add(okButton).size(unit * 10f, unit * 10f).pad(0f, 0f, unit * 4f, unit * 4f);
        rootTable.setFillParent(true);
        stage.addActor(rootTable);

        fadeIn();
    }

    @Override
    public void onButtonClicked(BackButton button) {
        super.onButtonClicked(button);

        // Only OK stores the choice; Cancel leaves the saved values as they were.
        if (okButton.equals(button)) {
            SoundPlayer.playTap(0f);
            UserSettings.setTokenColor(colorIndex);
            UserSettings.setTokenSymbol(symbolIndex);
            leave();
        } else if (cancelButton.equals(button)) {
            SoundPlayer.playClick(0f);
            leave();
        } else if (leftColorButton.equals(button)) {
            SoundPlayer.playTap(0f);
            previousColor();
        } else if (rightColorButton.equals(button)) {
            SoundPlayer.playTap(0f);
            nextColor();
        } else if (leftSymbolButton.equals(button)) {
            SoundPlayer.playTap(0f);
            previousSymbol();
        } else if (rightSymbolButton.equals(button)) {
            SoundPlayer.playTap(0f);
            nextSymbol();
        }
    }

    @Override
    public void leave() {
        super.leave();

        if (pack == null || level == null) {
            fadeInTo(new MainMenuScreen());
        } else {
            fadeInTo(new LevelController(pack, level));
        }
    }
}
