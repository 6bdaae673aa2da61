/*
 * Asks the player to confirm starting the tutorial for a level, and records in UserSettings that
 * the prompt was shown. OK hands the same pack and level to TutorialGameScreen; Cancel goes
 * through leave, which picks the next screen from the settings flag.
 */
package app.screens;

import com.badlogic.gdx.Screen;

import app.overlay.BackButton;
import assets.Assets;
import assets.SoundPlayer;
import game.LevelPack;
import game.LevelRef;
import storage.UserSettings;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class TutorialScreen extends BaseScreen implements Screen {
    private LevelPack pack;
    private LevelRef level;

    private BackButton okButton;
    private BackButton cancelButton;

    public TutorialScreen(LevelPack pack, LevelRef level) {
        this.pack = pack;
        this.level = level;

        okButton = new BackButton(this, skin.getDrawable("buttonOk"), unit * 10f);
        cancelButton = new BackButton(this, skin.getDrawable("buttonCancel"), unit * 10f);
    }

    @Override
    public void show() {
        // Set as soon as the prompt appears, whichever button is pressed afterwards.
        UserSettings.setTutorialOpened(true);

        Label label = new Label(Assets.stringBundle.get("tutorialConfirm"), skin, "lightMedium");
        label.setWrap(true);
        label.setAlignment(Align.center);
        // The wrapped prompt expands to fill the space above the button row, across its three
        // columns.
        rootTable.add(label).width(52f * unit).expand().colspan(3);

        rootTable.row();
        rootTable.add(cancelButton).size(unit * 10f, unit * 10f).pad(0f, unit * 4f, unit * 4f, 0f);
        // The expanding empty middle cell pushes Cancel and OK to the bottom corners.
        rootTable.add().size(unit * 10f, unit * 10f).pad(0f, 0f, unit * 4f, 0f).expandX();
        rootTable.add(okButton).size(unit * 10f, unit * 10f).pad(0f, 0f, unit * 4f, unit * 4f);
        rootTable.setFillParent(true);
        stage.addActor(rootTable);

        fadeIn();
    }

    @Override
    public void onButtonClicked(BackButton button) {
        super.onButtonClicked(button);

        // OK bypasses leave, so it plays only the tap sound before the tutorial game takes over.
        if (okButton.equals(button)) {
            SoundPlayer.playTap(0f);
            fadeInTo(new TutorialGameScreen(pack, level));
        } else if (cancelButton.equals(button)) {
            SoundPlayer.playClick(0f);
            leave();
        }
    }

    @Override
    public void leave() {
        super.leave();

        // Player setup is shown once on the way to a level. After it has been opened, Cancel goes
        // straight to LevelController. PlayerSetupScreen with pack and level set also ends
        // at LevelController.
        if (UserSettings.isSettingsOpened()) {
            fadeInTo(new LevelController(pack, level));
        } else {
            fadeInTo(new PlayerSetupScreen(pack, level));
        }
    }
}
