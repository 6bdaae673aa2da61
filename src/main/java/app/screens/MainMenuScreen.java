/*
 * Builds the title, a large play button with an icon laid over it, and a bottom row with the
 * settings and sound buttons. Every button reports to onButtonClicked, which fades to the versus
 * or player setup screen, or flips the sound setting in place. leave runs the base leave and then
 * exits the application.
 */
package app.screens;

import app.overlay.BackButton;
import assets.SoundPlayer;
import storage.UserSettings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

/**
 * The title, a play button that leads to VersusSelectScreen, the player setup and the sound
 * switch. The back or escape key leaves the game.
 */
public class MainMenuScreen extends BaseScreen {
    private BackButton playButton;
    private BackButton settingsButton;
    private BackButton soundButton;

    public MainMenuScreen() {
        playButton = new BackButton(this, skin.getDrawable("buttonPlayHex"), unit * 24);
        settingsButton = new BackButton(this, skin.getDrawable("buttonSettings"), unit * 10);
        soundButton = new BackButton(this, skin.getDrawable(soundDrawable()), unit * 10);
    }

    private String soundDrawable() {
        return UserSettings.isSoundOn() ? "buttonSoundOn" : "buttonSoundOff";
    }

    @Override
    public void show() {
        // The icon takes no touches, so a tap on it still reaches the play button stacked below.
        Container<Image> playIcon = new Container<>(new Image(skin.getDrawable("buttonPlayIcon"))).size(unit * 10);
        playIcon.setTouchable(Touchable.disabled);
        Stack play = new Stack(playButton, playIcon);

        // The title and the play button span two columns, because the bottom row holds two
        // buttons.
        rootTable.add(new Image(skin.getDrawable("title"))).size(unit * 48, unit * 16).colspan(2).expand();
        rootTable.row();
        rootTable.add(play).size(unit * 24, unit * 24).colspan(2).expand();
        rootTable.row();
        rootTable.add(settingsButton).size(unit * 10, unit * 10).pad(0, unit * 4, unit * 4, 0).expandX().left();
        rootTable.add(soundButton).size(unit * 10, unit * 10).pad(0, 0, unit * 4, unit * 4).expandX().right();
        rootTable.setFillParent(true);
        stage.addActor(rootTable);

        fadeIn();
    }

    @Override
    public void onButtonClicked(BackButton button) {
        super.onButtonClicked(button);

        if (playButton.equals(button)) {
            SoundPlayer.playTap(0);
            fadeInTo(new VersusSelectScreen());
        } else if (settingsButton.equals(button)) {
            SoundPlayer.playTap(0);
            fadeInTo(new PlayerSetupScreen());
        } else if (soundButton.equals(button)) {
            // The setting is flipped before the click plays. The button's image is then chosen
            // again from the new value.
            UserSettings.toggleSound();
            SoundPlayer.playClick(0);
            // Only the button's style changes, so the new image shows without rebuilding the
            // layout.
            soundButton.getStyle().imageUp = skin.getDrawable(soundDrawable());
        }
    }

    @Override
    public void leave() {
        super.leave();
        Gdx.app.exit();
    }
}
