/*
 * Makes an image button square at the given size. A click calls back to the owning screen's
 * onButtonClicked with the button itself, so each screen tells its buttons apart by comparing
 * against its own fields.
 */
package app.overlay;

import app.screens.BaseScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A square image button that reports a tap to its screen's onButtonClicked.
 */
public class BackButton extends ImageButton {

    public BackButton(final BaseScreen screen, Drawable drawable, float size) {
        super(drawable);
        setSize(size, size);
        // The image cell is sized as well as the button, so the drawable is laid out at the full
        // square.
        getImageCell().size(size, size);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.onButtonClicked(BackButton.this);
            }
        });
    }
}
