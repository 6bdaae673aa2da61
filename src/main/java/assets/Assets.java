/*
 * Loads and holds the game's shared graphics, colours, strings, sounds and fonts in static fields,
 * and offers helpers that pick subsets of the colour palette and the symbol set. load must run
 * before anything else reads these fields, because every sprite is cut from the texture atlas it
 * opens first and several later steps reuse colours set earlier in it. loadFonts is separate and
 * may be called again whenever the scale changes. The pickers come in two kinds: randomColors and
 * randomDrawables draw from a Random seeded by the seed's hash code, so the same seed gives the
 * same picks, while pickOtherColors and pickOtherDrawables use the shared generator in Geometry.
 */
package assets;

import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import common.Geometry;

import com.badlogic.gdx.utils.I18NBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Holds all assets required by this project.
 */
public class Assets
{
    // images and icons
    public static Sprite humanIcon, titleImage, crabsLogo, libgdxLogo;
    public static Sprite[] levelTiles, tutorialTiles;
    public static Texture blankTexture;
    public static Color blackColor, whiteColor, darkGray, mediumGray, borderColor,
        lightGray, borderColorAlt, fillColor, fillColorAlt, shadowColor, goldColor, tealColor;
    /**
     * Opened at the start of load; sprite() reads from it, so no sprite can be built before load
     * runs.
     */
    private static TextureAtlas atlas;
    /**
     * Twelve-entry palette filled by load; randomColors and pickOtherColors draw from it, and each
     * pick is removed from a working copy so one call never returns the same entry twice.
     */
    public static Color[] playerColors;
    public static SpriteDrawable pointyTopTile, flatTopTile, token, highlightDrawable;
    public static Sprite playIcon, playButton, backButton, helpButton, soundOnButton, soundOffButton, settingsButton,
        retryButton, nextButton, menuButton, okButton, cancelButton, tutorialButton,
        rateButton, arrowRight, arrowLeft, starIcon, starFillIcon, computerIcon,
        activePlayerIcon;
    /**
     * Fourteen symbols filled by load, the pool for randomDrawables and pickOtherDrawables.
     */
    public static SpriteDrawable[] symbolDrawables;
    /**
     * SoundPlayer plays both samples at several pitches, so one sample serves several effects.
     */
    public static Sound clickSound, popSound;
    public static I18NBundle stringBundle;
    public static float pressDelta, hoverScale, tapScale, halfScale, fadeScale, dimScale, fullScale;
    /**
     * Pitch multipliers that SoundPlayer passes to Sound.play, where 1 is the sample's own pitch.
     */
    public static float clickPitchHigh, clickPitchLow, clickPitchBase, clickPitch,
        swooshPitchHigh, swooshPitchLow, popPitchHigh, popPitchLow;

    /**
     * Scale the current fonts were generated at; load resets it to 0 so that the next loadFonts
     * call with a non-zero scale regenerates them.
     */
    private static float currentScale;
    public static BitmapFont smallFont, mediumFont, tinyFont;

    /**
     * Convenience method for creating {@link Color} objects from RGB.
     *
     * @param r The red value (0-255)
     * @param g The green value (0-255)
     * @param b The blue value (0-255)
     *
     * @return The new colour
     */
    public static Color rgb(int r, int g, int b)
    {
        return rgba(r, g, b, 1f);
    }

    /**
     * Convenience method for creating {@link Color} objects from RGBA.
     *
     * @param r The red value (0-255)
     * @param g The green value (0-255)
     * @param b The blue value (0-255)
     * @param a The alpha value (0-1)
     *
     * @return The new colour
     */
    public static Color rgba(int r, int g, int b, float a)
    {
        // Each channel is divided by 255 to map 0-255 onto the 0-1 range Color uses; for example
        // rgb(0xBB, 0x5B, 0x3B) gives about (0.733, 0.357, 0.231, 1).
        return new Color(r / 255f, g / 255f, b / 255f, a);
    }

    /**
     * Wraps a centred atlas sprite so it can be used where scene2d expects a Drawable.
     */
    private static SpriteDrawable spriteDrawable(String dir, String sub)
    {
        return new SpriteDrawable(sprite(dir, sub));
    }

    private static Sprite sprite(String dir, String sub)
    {
        // Looks up the region named dir/sub, for example "game/token"; createSprite returns null
        // when no region has that name, so a misspelt name fails with a NullPointerException on
        // the next line.
        Sprite sprite = atlas.createSprite(dir + "/" + sub);
        // Centring the origin makes later rotation and scaling pivot around the sprite's middle
        // rather than its bottom-left corner.
        sprite.setOrigin(sprite.getWidth() / 2f, sprite.getHeight() / 2f);
        return sprite;
    }

    private static Sprite colorSprite(String dir, String sub, int r, int g, int b)
    {
        // Builds the tint from 0-255 components, then tints exactly as tintedSprite does.
        return tintedSprite(dir, sub, rgb(r, g, b));
    }

    private static Sprite tintedSprite(String dir, String sub, Color tint)
    {
        Sprite sprite = sprite(dir, sub);
        // The tint multiplies the region's pixels when the sprite is drawn, so white artwork takes
        // on the tint's colour exactly.
        sprite.setColor(tint);
        return sprite;
    }

    /**
     * Creates a 1x1 solid color Texture.
     *
     * @param color The color to make solid
     *
     * @return The color texture
     */
    private static Texture solidTexture(Color color)
    {
        // create a 1x1 pixmap, fill it with color and create Texture object
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        // return solid texture
        Texture texture = new Texture(pixmap);
        // The Texture constructor uploads the pixel data, so the pixmap can be freed straight
        // away.
        pixmap.dispose();
        return texture;
    }

    /**
     * Grabs an unpredictable (but reproducible) set of colours from the palette.
     *
     * @param count The number of colours to get
     *
     * @return The new palette
     */
    public static Color[] randomColors(int count, final Color seed)
    {
        // Copies every palette entry except those equal to seed into a LinkedList so that picks
        // can be removed by index; with the seed in the palette, 11 of the 12 colours remain, in
        // palette order.
        List<Color> colors = new LinkedList<>(Arrays.asList(Arrays.stream(playerColors)
            .filter(new ColorPredicate(seed)).toArray(Assets::newColorArray)));

        // Seeding with the seed's hash code makes the sequence repeatable: a seed with the same
        // hash code yields the same colours in the same order.
        Random rand = new Random(seed.hashCode());
        Color[] result = new Color[count];

        for (int i = 0; i < count; i++)
        {
            // Removing each pick keeps the results distinct; once the list is empty, nextInt(0)
            // throws IllegalArgumentException, so count must not exceed the filtered palette size.
            result[i] = colors.remove(rand.nextInt(colors.size()));
        }

        return result;
    }

    /**
     * Grabs an unpredictable (but reproducible) set of drawables from the collection.
     *
     * @param count The number of drawables to get
     *
     * @return The new array
     */
    public static SpriteDrawable[] randomDrawables(int count, final SpriteDrawable seed)
    {
        // Same scheme as randomColors: every symbol except those equal to seed, kept in array
        // order so the seeded picks repeat.
        List<SpriteDrawable> drawables = new LinkedList<>(Arrays.asList(Arrays.stream(symbolDrawables)
            .filter(new DrawablePredicate(seed)).toArray(Assets::newDrawableArray)));

        Random rand = new Random(seed.hashCode());
        SpriteDrawable[] result = new SpriteDrawable[count];

        for (int i = 0; i < count; i++)
        {
            // A count larger than the filtered symbol list empties it and then throws
            // IllegalArgumentException from nextInt(0).
            result[i] = drawables.remove(rand.nextInt(drawables.size()));
        }

        return result;
    }

    /**
     * Picks random colours from the palette other than the excluded one.
     *
     * @param count The number of colours to return
     * @param exclude The colour to exclude
     *
     * @return The new array
     */
    public static Color[] pickOtherColors(int count, Color exclude)
    {
        Color[] result = new Color[count];

        List<Color> colors = new ArrayList<>(playerColors.length);
        for (Color c : playerColors)
        {
            // Entries equal to exclude are left out; a colour that is not in the palette leaves
            // all 12 available.
            if (!c.equals(exclude)) colors.add(c);
        }

        for (int i = 0; i < count; i++)
        {
            // Unlike randomColors, the picks come from Geometry's shared generator, so repeated
            // calls give different results; a count above the remaining size throws from
            // nextInt(0).
            result[i] = colors.remove(Geometry.random.nextInt(colors.size()));
        }

        return result;
    }

    /**
     * Picks random drawables from the collection other than the excluded one.
     *
     * @param count The number of drawables to return
     * @param exclude The drawable to exclude
     *
     * @return The new array
     */
    public static SpriteDrawable[] pickOtherDrawables(int count, SpriteDrawable exclude)
    {
        SpriteDrawable[] result = new SpriteDrawable[count];

        List<SpriteDrawable> drawables = new ArrayList<>(symbolDrawables.length);
        for (SpriteDrawable d : symbolDrawables)
        {
            // Entries for which equals(exclude) holds are left out, and the rest are drawn as in
            // pickOtherColors.
            if (!d.equals(exclude)) drawables.add(d);
        }

        for (int i = 0; i < count; i++)
        {
            result[i] = drawables.remove(Geometry.random.nextInt(drawables.size()));
        }

        return result;
    }

    // Used by ColorPredicate
    public static boolean isOtherColor(Color color, Color input)
    {
        return isDifferentColor(color, input);
    }

    // Used by DrawablePredicate
    public static boolean isOtherDrawable(SpriteDrawable drawable, SpriteDrawable input)
    {
        return isDifferentDrawable(drawable, input);
    }

    // Backend for DrawablePredicate
    private static boolean isDifferentDrawable(SpriteDrawable o, SpriteDrawable input)
    {
        // equals is called on input, the stream element under test, with the predicate's stored
        // drawable as its argument.
        return !input.equals(o);
    }

    // Backend for ColorPredicate
    private static boolean isDifferentColor(Color o, Color input)
    {
        return !input.equals(o);
    }

    // Array factory for randomColors
    private static Color[] newColorArray(int size)
    {
        // Lets toArray build a Color[] rather than an Object[], so the result can be passed to
        // Arrays.asList with the right element type.
        return new Color[size];
    }

    // Array factory for randomDrawables
    private static SpriteDrawable[] newDrawableArray(int size)
    {
        return new SpriteDrawable[size];
    }

    /**
     * Loads the assets.
     */
    public static void load()
    {
        // Must be opened first: every sprite and drawable below is cut from this atlas.
        atlas = new TextureAtlas(Gdx.files.internal(
            "sprites/pack.atlas"));

        // Set before the tinted sprites and solidTexture, which read them.
        blackColor = rgb(0x1A, 0x1A, 0x1A);
        whiteColor = rgb(0xFF, 0xFF, 0xFF);

        pointyTopTile = spriteDrawable("game", "tile_pointy_top");
        flatTopTile = spriteDrawable("game", "tile_flat_top");
        token = spriteDrawable("game", "token");
        highlightDrawable = spriteDrawable("game", "highlight");

        // Index order fixes which symbols a given seed yields in randomDrawables, since its
        // filtered list keeps this order.
        symbolDrawables = new SpriteDrawable[14];
        symbolDrawables[0] = spriteDrawable("game", "symbol_4star");
        symbolDrawables[1] = spriteDrawable("game", "symbol_5star");
        symbolDrawables[2] = spriteDrawable("game", "symbol_6star");
        symbolDrawables[3] = spriteDrawable("game", "symbol_bowtie");
        symbolDrawables[4] = spriteDrawable("game", "symbol_circle");
        symbolDrawables[5] = spriteDrawable("game", "symbol_cross");
        symbolDrawables[6] = spriteDrawable("game", "symbol_diamond");
        symbolDrawables[7] = spriteDrawable("game", "symbol_downtriangle");
        symbolDrawables[8] = spriteDrawable("game", "symbol_heart");
        symbolDrawables[9] = spriteDrawable("game", "symbol_hexagon");
        symbolDrawables[10] = spriteDrawable("game", "symbol_hourglass");
        symbolDrawables[11] = spriteDrawable("game", "symbol_plus");
        symbolDrawables[12] = spriteDrawable("game", "symbol_rectangle");
        symbolDrawables[13] = spriteDrawable("game", "symbol_uptriangle");

        playIcon = tintedSprite("menu", "button_play_icon", blackColor);
        playButton = colorSprite("menu", "button_play_hex", 0xBB, 0x5B, 0x3B);

        backButton = colorSprite("menu", "button_back", 0xBE, 0x59, 0x51);
        helpButton = colorSprite("menu", "button_help", 0x6E, 0xCA, 0x7A);
        soundOnButton = colorSprite("menu", "button_sound_on", 0xCD, 0xAD, 0x4D);
        soundOffButton = colorSprite("menu", "button_sound_off", 0xCD, 0xAD, 0x4D);
        settingsButton = colorSprite("menu", "button_settings", 0x5B, 0x97, 0x97);
        retryButton = colorSprite("menu", "button_retry", 0xC8, 0xA1, 0x71);
        nextButton = colorSprite("menu", "button_next", 0x71, 0x84, 0xA9);
        menuButton = colorSprite("menu", "button_menu", 0xBE, 0x59, 0x51);
        okButton = colorSprite("menu", "button_ok", 0x67, 0xB4, 0x5A);
        cancelButton = colorSprite("menu", "button_cancel", 0xBE, 0x59, 0x51);
        tutorialButton = colorSprite("menu", "button_tutorial", 0x43, 0xCF, 0xA1);
        rateButton = colorSprite("menu", "button_rate", 0xCD, 0x9B, 0x4D);
        // The arrows keep their atlas colours, with no tint applied.
        arrowLeft = sprite("menu", "button_arrow_left");
        arrowRight = sprite("menu", "button_arrow_right");

        starIcon = tintedSprite("menu", "icon_star", blackColor);
        starFillIcon = tintedSprite("menu", "icon_star_fill", whiteColor);
        activePlayerIcon = tintedSprite("game", "icon_active_player", whiteColor);
        computerIcon = tintedSprite("menu", "icon_computer", blackColor);
        humanIcon = tintedSprite("menu", "icon_human", blackColor);

        titleImage = sprite("menu", "title");
        crabsLogo = sprite("help", "logo_crabs");
        libgdxLogo = sprite("help", "logo_libgdx");

        // Index i holds the art named level(i+1), so level 1 is at index 0.
        levelTiles = new Sprite[12];
        levelTiles[0] = sprite("levels", "level1");
        levelTiles[1] = sprite("levels", "level2");
        levelTiles[2] = sprite("levels", "level3");
        levelTiles[3] = sprite("levels", "level4");
        levelTiles[4] = sprite("levels", "level5");
        levelTiles[5] = sprite("levels", "level6");
        levelTiles[6] = sprite("levels", "level7");
        levelTiles[7] = sprite("levels", "level8");
        levelTiles[8] = sprite("levels", "level9");
        levelTiles[9] = sprite("levels", "level10");
        levelTiles[10] = sprite("levels", "level11");
        levelTiles[11] = sprite("levels", "level12");

        // Here the names start at tutorial0, so the index and the number in the name match.
        tutorialTiles = new Sprite[9];
        tutorialTiles[0] = sprite("tutorial", "tutorial0");
        tutorialTiles[1] = sprite("tutorial", "tutorial1");
        tutorialTiles[2] = sprite("tutorial", "tutorial2");
        tutorialTiles[3] = sprite("tutorial", "tutorial3");
        tutorialTiles[4] = sprite("tutorial", "tutorial4");
        tutorialTiles[5] = sprite("tutorial", "tutorial5");
        tutorialTiles[6] = sprite("tutorial", "tutorial6");
        tutorialTiles[7] = sprite("tutorial", "tutorial7");
        tutorialTiles[8] = sprite("tutorial", "tutorial8");

        // One black pixel, so drawing it at any size fills that area with solid black.
        blankTexture = solidTexture(blackColor);

        darkGray = rgb(50, 50, 50);
        mediumGray = rgb(50, 50, 50);
        lightGray = rgb(60, 60, 60);

        // Chained assignment makes both fields refer to the same Color object, so changing one in
        // place also changes the other.
        borderColorAlt = borderColor = rgb(70, 70, 70);
        // fillColor and fillColorAlt share the blackColor instance in the same way.
        fillColor = blackColor;
        fillColorAlt = blackColor;

        // Order matters for randomColors: a given seed picks by index from a list kept in this
        // order.
        playerColors = new Color[12];
        playerColors[0] = rgb(187, 180, 159);
        playerColors[1] = rgb(141, 110, 99);
        playerColors[2] = rgb(99, 93, 91);
        playerColors[3] = rgb(52, 130, 123);
        playerColors[4] = rgb(123, 179, 153);
        playerColors[5] = rgb(105, 139, 194);
        playerColors[6] = rgb(68, 82, 159);
        playerColors[7] = rgb(121, 86, 147);
        playerColors[8] = rgb(119, 77, 97);
        playerColors[9] = rgb(217, 92, 109);
        playerColors[10] = rgb(223, 120, 86);
        playerColors[11] = rgb(254, 195, 86);

        // Black at 24% opacity.
        shadowColor = rgba(0, 0, 0, .24f);
        goldColor = rgb(0xCD, 0xAD, 0x4D);
        tealColor = rgb(0x5B, 0x97, 0x97);

        pressDelta = .05f;
        tapScale = .3f;
        hoverScale = .15f;
        halfScale = .5f;
        fadeScale = .15f;
        dimScale = .2f;
        fullScale = 1;

        // I18NBundle picks the properties file for the default locale under this base name,
        // falling back to the base file.
        stringBundle = I18NBundle.createBundle(
            Gdx.files.internal("strings/strings"));

        popSound = Gdx.audio.newSound(
            Gdx.files.internal("sound/pop.ogg"));

        clickSound = Gdx.audio.newSound(
            Gdx.files.internal("sound/click.ogg"));

        clickPitchHigh = 1f;
        clickPitchLow = 0.9f;
        swooshPitchHigh = 1f;
        swooshPitchLow = 0.95f;
        popPitchHigh = 1.1f;
        popPitchLow = 0.9f;
        clickPitch = 1.0f;
        clickPitchBase = 0.9f;

        // Zero marks that no fonts have been made since this load, so a loadFonts call with scale
        // 0 generates nothing.
        currentScale = 0;
    }

    /**
     * Generates the fonts at the given scale, unless they were already generated at that scale.
     */
    public static void loadFonts(float scale)
    {
        // Floats are compared exactly, so a scale that differs only slightly still triggers a full
        // regeneration.
        if (scale != currentScale)
        {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
                Gdx.files.internal("roboto.ttf"));
            FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
            // add accented characters not included in the default set
            params.characters += "ÁÉÍÓÖŐÚÜŰáéíóöőúüű";

            // setup generator to create Font assets
            params.size = Math.round(28 * scale);
            // Sizes are rounded after scaling; at scale 1.5, for example, the three fonts get
            // sizes 42, 30 and 18.
            smallFont = generator.generateFont(params);
            params.size = Math.round(20 * scale);
            mediumFont = generator.generateFont(params);
            params.size = Math.round(12 * scale);
            tinyFont = generator.generateFont(params);
            // Disposed only after all three fonts are generated, because generateFont needs the
            // open font face.
            generator.dispose();
            // Recorded last, so if generation throws above, the old scale is kept and the next
            // call tries again.
            currentScale = scale;
        }
    }
}
