/*
 * Checks, directly on game objects rather than through the running midlet, the rules the job tests
 * rely on. These are enemy hit points, boss and ufo movement and shot positions, the menu frame's
 * limits, and the fire-key delays of the menu, game over, title and high scores. Keys come from a
 * GameCanvas whose getKeyStates returns the static keys field, so each test sets keys before
 * calling frame.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A RulesTest osztaly a jatekszabalyokat ellenorzi, amelyeken a feladatok nyugszanak
 */

public class RulesTest extends Phone {
    /**
     * Key bitmask that pad reports to every state built on it.
     */
    private static int keys;
    private static GameCanvas pad;
    private static Image img;

    @BeforeClass
    public static void startPhone() {
        start();
        pad = new GameCanvas(true) {
            public int getKeyStates() {
                return keys;
            }
        };
        pad.setFullScreenMode(true);
        // A blank 64x64 image, used as every sprite and bullet picture here.
        img = Image.createImage(64, 64);
    }

    private static void updates(Enemy e, int n) {
        for (int i = 0; i < n; i++) {
            e.update();
        }
    }

    @Test
    public void enemiesDieAfterTheirHitPoints() {
        Enemy[] enemies = {new Meteor(img, 16, 16), new Ufo(img, 16, 16, true, img), new Boss(img, img)};
        int[] hp = {1, 2, 15};
        for (int i = 0; i < 3; i++) {
            // A hit of one less than the hit points leaves the enemy alive and one more kills it:
            // a meteor takes 1, a ufo 2 and the boss 15.
            enemies[i].hit(hp[i] - 1);
            assertTrue(enemies[i].isAlive());
            enemies[i].hit(1);
            assertFalse(enemies[i].isAlive());
        }
    }

    @Test
    public void bossSwaysTwentyEachWayAndFiresFromItsTowersInTurn() {
        Boss boss = new Boss(img, img);
        // The boss drifts left first, reaching x -20 after 20 updates. The next 40 updates bring
        // it to 20, and the 41st turns it back to 19.
        updates(boss, 20);
        assertEquals(-20, boss.getX());
        updates(boss, 41);
        assertEquals(19, boss.getX());
        // Shots cycle through three tower offsets and wrap to the first on the fourth. For
        // example, the second tower fires at x 19+32 = 51 and y 64.
        int[][] towers = {{5, 38}, {32, 64}, {57, 32}, {5, 38}};
        for (int[] t : towers) {
            Sprite shot = boss.shoot();
            assertEquals(19 + t[0], shot.getX());
            assertEquals(t[1], shot.getY());
        }
    }

    @Test
    public void ufoWeavesDownAndShootsUnderItsMiddle() {
        // Moving right from 0, 20 updates reach x 20, and the 21st turns back to x 19 at y 21. The
        // shot then starts at 19+4 = 23 and 21+16 = 37.
        Ufo ufo = new Ufo(img, 16, 16, false, img);
        updates(ufo, 20);
        assertEquals(20, ufo.getX());
        updates(ufo, 1);
        assertEquals(19, ufo.getX());
        assertEquals(21, ufo.getY());
        Sprite shot = ufo.shoot();
        assertEquals(23, shot.getX());
        assertEquals(37, shot.getY());
    }

    @Test
    public void menuFrameStaysOnItsItemsAndFireWaitsForFirstReads() throws Exception {
        MainMenu menu = new MainMenu(pad);
        int[] pressed = {GameCanvas.UP_PRESSED | GameCanvas.FIRE_PRESSED, GameCanvas.DOWN_PRESSED, GameCanvas.DOWN_PRESSED,
                GameCanvas.DOWN_PRESSED, GameCanvas.FIRE_PRESSED, GameCanvas.FIRE_PRESSED};
        // UP on item 1 stays at 1, and DOWN goes 2 then 4 and stays at 4. Of the FIRE presses,
        // only the step with index 5 changes state, and item 4 gives no next state.
        int[] framed = {1, 2, 4, 4, 4, 4};
        for (int i = 0; i < pressed.length; i++) {
            keys = pressed[i];
            // Each step waits 410 ms and then runs two frames with the same keys.
            Thread.sleep(410);
            frame(menu);
            frame(menu);
            assertEquals(framed[i], num(menu, "state"));
            assertEquals(i == 5, menu.getStateChange());
        }
        assertNull(menu.stateChange());
    }

    @Test(timeout = 60000)
    public void bossBulletKillsShipAndFireWaitsTwoSeconds() throws Exception {
        MainState game = new MainState(pad);
        Sprite ship = get(game, "starFighter");
        keys = GameCanvas.RIGHT_PRESSED;
        while (!is(game, "boss_fight")) {
            frame(game);
        }
        // The ship moves left while firing until x 50, then only fires in place until a boss
        // bullet ends the game without victory.
        keys = GameCanvas.LEFT_PRESSED | GameCanvas.FIRE_PRESSED;
        while (!is(game, "game_over")) {
            if (ship.getX() <= 50) {
                keys = GameCanvas.FIRE_PRESSED;
            }
            frame(game);
            Thread.sleep(1);
        }
        assertFalse(is(game, "victory"));
        // Right after game over fire changes nothing; after two seconds, two frames with fire do
        // change state.
        frame(game);
        assertFalse(game.getStateChange());
        Thread.sleep(2000);
        frame(game);
        frame(game);
        assertTrue(game.getStateChange());
    }

    @Test
    public void titleAndHighScoresWaitHalfASecondForFire() throws Exception {
        keys = GameCanvas.FIRE_PRESSED;
        GameState[] screens = {new TitleScreen(pad), new HighScore(pad)};
        // With no wait, six frames of fire leave the title logo showing and the high scores in
        // place; after 510 ms the same fire ends the logo and leaves the high scores.
        for (int wait = 0; wait <= 510; wait += 510) {
            Thread.sleep(wait);
            for (int i = 0; i < 6; i++) {
                frame(screens[0]);
                frame(screens[1]);
            }
            assertEquals(wait == 0, is(screens[0], "logo_show"));
            assertEquals(wait > 0, screens[1].getStateChange());
        }
    }
}
