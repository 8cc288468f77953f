/*
 * Plays the game through the emulated phone as a player would. There is one job per test, and the
 * tests run in name order so each starts from the screen the previous one left. The jobs cover
 * title, story, menu, high scores, a lost meteor game, a game driven frame by frame through the
 * ufo wave and the boss to victory, and finally quitting. The shared inGame canvas is read once at
 * start, and its offscreenBuffer gives the drawn screen. The MainState in play is created by job6
 * and reused by job7, so job7 depends on job6 having run.
 */
import static org.junit.Assert.*;

import java.util.Objects;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Player;
import javax.sound.midi.Sequencer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * A JobsTest osztaly a jatek feladatait jatssza vegig a telefonon, ugy ahogy a jatekos
 */

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest extends Phone {
    /**
     * The midlet's canvas; its gs field holds the current game state.
     */
    private static Object inGame;
    private static MainState play;

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
        inGame = get(midlet, "inGame");
    }

    private static Object state() throws Exception {
        return get(inGame, "gs");
    }

    private static String stateName() throws Exception {
        return state() == null ? null : state().getClass().getName();
    }

    private static int pixel(Image img, int x, int y) {
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so results compare with plain 0xRRGGBB values such as 0x00ff00.
        return rgb[0] & 0xffffff;
    }

    private static int screen(int x, int y) throws Exception {
        return pixel((Image) get(inGame, "offscreenBuffer"), x, y);
    }

    // kirajzolta-e a jatek az adott kepet az adott pontra
    private static boolean shows(String png, int x, int y) throws Exception {
        // Compares one screen pixel with the top-left pixel of the image file, taking a match to
        // mean the picture's corner is drawn at (x, y).
        return screen(x, y) == pixel(Image.createImage(png), 0, 0);
    }

    // a menu zold kerete az adott elemre all (a kepernyon is), majd a FIRE megnyitja
    private static void choose(final int item, final int frameY) throws Exception {
        final Object menu = state();
        // Waits for the menu's first counter to reach 0 before sending any key.
        until(() -> num(menu, "first") == 0);
        // After each DOWN the loop waits until state changes, so the next press is sent only once
        // the previous one moved the frame.
        while (num(menu, "state") != item) {
            final int was = num(menu, "state");
            press("DOWN");
            until(() -> num(menu, "state") != was);
        }
        // frameY is the top of the green frame for that item; the pixel at (20, frameY+5) turning
        // green confirms the frame is drawn there before SELECT.
        until(() -> screen(20, frameY + 5) == 0x00ff00);
        press("SELECT");
    }

    @Test
    public void job1StartShowsLogoAndPlaysTune() throws Exception {
        MIDletAccess app = MIDletBridge.getMIDletAccess(midlet);
        // Pausing and restarting must keep the same canvas rather than build a new one, and it
        // must stay the current displayable.
        app.pauseApp();
        app.startApp();
        assertSame(inGame, get(midlet, "inGame"));
        assertSame(inGame, Display.getDisplay(midlet).getCurrent());
        assertEquals("TitleScreen", stateName());
        until(() -> shows("/logo.png", 10, 10));
        Player p = get(state(), "p");
        // The title tune counts as playing when the Player's MIDI sequencer reports running.
        assertTrue(((Sequencer) get(p, "sequencer")).isRunning());
    }

    @Test
    public void job2TitleThenStoryThenMenu() throws Exception {
        Player p = get(state(), "p");
        // Waits just over half a second; RulesTest shows the title screen ignores fire before
        // that.
        Thread.sleep(510);
        press("SELECT");
        long shown = System.currentTimeMillis();
        until(() -> shows("/title.png", 10, 10) && shows("/start.png", 30, 145));
        until(() -> shows("/story.png", 10, 10));
        // The story must not appear earlier than about 4.9 s after the press that showed the
        // title.
        assertTrue(System.currentTimeMillis() - shown >= 4900);
        press("SELECT");
        until(() -> "MainMenu".equals(stateName()));
        // Reaching the menu must have closed the tune's Player.
        assertEquals(Player.CLOSED, p.getState());
    }

    @Test
    public void job3MenuFrameOpensHighScores() throws Exception {
        // Item 2, with its frame at y 84, opens the high scores; item 1 at 66 starts a game and
        // item 4 at 100 quits.
        choose(2, 84);
        until(() -> "HighScore".equals(stateName()));
    }

    @Test
    public void job4HighScoresListTenAndReturn() throws Exception {
        final Object scores = state();
        String[] list = get(scores, "scores");
        assertEquals("10000", list[0]);
        // The tenth entry is padded to five characters, like the first.
        assertEquals(" 1000", list[9]);
        until(() -> num(scores, "first") == 0);
        press("SELECT");
        until(() -> "MainMenu".equals(stateName()));
    }

    /**
     * Holds the arrow key toward x until the ship is within 3 pixels of it or the game is over,
     * then releases all keys.
     */
    private static void steer(final Object game, final int x) throws Exception {
        final Sprite ship = get(game, "starFighter");
        hold(ship.getX() < x ? "RIGHT" : "LEFT");
        until(() -> Math.abs(ship.getX() - x) <= 3 || is(game, "game_over"));
        hold();
    }

    @Test
    public void job5RocketScoresMeteorThenMeteorEndsGame() throws Exception {
        choose(1, 66);
        until(() -> "MainState".equals(stateName()));
        final Object game = state();
        final Object[] meteors = get(game, "enemy");
        // Waits for the first meteor slot to fill, lines up under it and fires; a hit gives 50
        // points and empties slot 0.
        until(() -> meteors[0] != null);
        steer(game, ((Sprite) meteors[0]).getX());
        press("SELECT");
        until(() -> num(game, "score") == 50);
        assertNull(meteors[0]);
        // meteorCounter is the slot the next meteor fills; parking under that meteor lets it hit
        // the ship, ending the game without victory.
        final int next = num(game, "meteorCounter");
        until(() -> meteors[next] != null);
        steer(game, ((Sprite) meteors[next]).getX());
        until(() -> is(game, "game_over"));
        assertFalse(is(game, "victory"));
        // Fire is ignored for two seconds after game over, so the test waits for spentTime to pass
        // 2000 first.
        until(() -> num(game, "spentTime") > 2000);
        press("SELECT");
        until(() -> "MainMenu".equals(stateName()));
    }

    private static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            frame(play);
        }
    }

    @Test
    public void job6UfoWaveComesShootsAndScores() throws Exception {
        // Builds a separate canvas and MainState and runs them with frame() calls instead of the
        // midlet loop, so the test sets the pace.
        InGame canvas = new InGame(midlet);
        Display.getDisplay(midlet).setCurrent(canvas);
        play = new MainState(canvas);
        TiledLayer bg = get(play, "bg");
        Sprite ship = get(play, "starFighter");
        Sprite[] ufos = get(play, "enemy");
        hold("RIGHT");
        // Frames run until the background's y climbs to -1900, where the whole wave is already
        // placed.
        while (bg.getY() < -1900) {
            frame(play);
        }
        for (int i = 0; i < 20; i++) {
            assertTrue(ufos[i] instanceof Ufo);
            // The wave alternates between columns 30 and 90, rows 16 pixels apart, and each ufo
            // has already taken one step. Ufos with i%4 of 0 or 1 stepped right and the others
            // stepped left, so ufo 0 sits at x 31 and ufo 2 at x 29, with ufo 2 at y 1-32 = -31.
            assertEquals(i % 2 == 0 ? 30 : 90, ufos[i].getX() + (i % 4 < 2 ? -1 : 1));
            assertEquals(1 - 16 * i, ufos[i].getY());
        }
        hold("LEFT");
        while (ship.getX() > 100) {
            frame(play);
        }
        hold("SELECT");
        for (int i = 0; i < 2; i++) {
            Thread.sleep(510);
            frames(2);
        }
        Sprite[] bullets = get(play, "bullet");
        // bullet_counter - 1 picks the enemy bullet fired last. After 150 frames with RIGHT held
        // it must be 300 lower, 2 pixels per frame.
        Sprite shot = bullets[num(play, "bullet_counter") - 1];
        int y = shot.getY();
        hold("RIGHT");
        frames(150);
        assertEquals(y + 300, shot.getY());
        // 100 is a ufo's value, so exactly one ufo, the second, was shot down and the ship
        // survived.
        assertEquals(100, num(play, "score"));
        assertNull(ufos[1]);
        assertFalse(is(play, "game_over"));
    }

    @Test
    public void job7BossFightEndsInVictory() throws Exception {
        Sprite ship = get(play, "starFighter");
        Sprite[] bullets = get(play, "bullet");
        while (!is(play, "boss_fight")) {
            frame(play);
        }
        // Once boss_fight is set, enemy slot 0 holds the Boss.
        assertTrue(((Object[]) get(play, "enemy"))[0] instanceof Boss);
        int score = num(play, "score");
        Sprite[] rockets = get(play, "rocket");
        String going = "RIGHT";
        long end = System.currentTimeMillis() + 60000;
        while (!is(play, "game_over") && System.currentTimeMillis() < end) {
            int x = ship.getX();
            boolean danger = false;
            boolean flying = false;
            for (int i = 0; i < 20; i++) {
                Sprite b = bullets[i];
                // A bullet is dangerous if it is above y 212 and its 8-pixel span overlaps the
                // strip from x 60 to the ship's right edge at x+32, which is the path the ship
                // takes going back to 60.
                danger |= b != null && b.getY() < 212 && b.getX() < x + 32 && b.getX() + 8 > 60;
                flying |= i < 10 && rockets[i] != null;
            }
            // The ship dodges right when there is danger, otherwise drifts left to x 60 and stops
            // there; it only fires while stopped and with no rocket in the first ten slots.
            String go = danger ? "RIGHT" : x > 60 ? "LEFT" : null;
            // Keys are re-held only on a change of direction, because each hold releases
            // everything and sleeps 80 ms.
            if (!Objects.equals(go, going)) {
                going = go;
                hold(go);
            }
            if (go == null && !flying) {
                // ket raketa egymas utan: a tizenotodik megoli a bosst, mikozben a masik meg repul
                hold("SELECT");
                for (int i = 0; i < 2; i++) {
                    Thread.sleep(510);
                    frames(2);
                }
                hold();
            }
            frame(play);
        }
        assertTrue(is(play, "victory"));
        // Killing the boss adds 500 to the score held before the fight.
        assertEquals(score + 500, num(play, "score"));
        hold();
        // The sleep lets spentTime, which follows the clock, pass 2000 before SELECT is pressed.
        while (num(play, "spentTime") <= 2000) {
            frame(play);
            Thread.sleep(10);
        }
        hold("SELECT");
        frame(play);
        hold();
        assertTrue(play.getStateChange());
        assertTrue(play.stateChange() instanceof MainMenu);
    }

    @Test
    public void job8QuitDestroysMidlet() throws Exception {
        // job6 put its own canvas on the display, so the midlet's canvas is shown again before
        // using the menu.
        Display.getDisplay(midlet).setCurrent((Displayable) inGame);
        choose(4, 100);
        Thread loop = get(midlet, "t");
        // Quitting must end the midlet's loop thread within 5 s, clear the state, and make the
        // bridge stop reporting this midlet.
        loop.join(5000);
        assertFalse(loop.isAlive());
        assertNull(state());
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
