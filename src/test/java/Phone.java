/*
 * Starts the game in a headless MicroEmulator, presses the phone's buttons and reads private game
 * state for the test classes. start must run first, since it sets midlet and the 176x220 Graphics
 * that frame draws into. hold keeps a static list of pressed buttons, so each call releases
 * whatever the previous call pressed; press, until and the reflective readers build on it.
 */
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * A Phone osztaly inditja a jatekot a MicroEmulatorban, nyomja a telefon gombjait es olvassa a jatek allapotat
 */

public class Phone {
    /**
     * A condition polled by until; it may throw, which ends the wait.
     */
    interface Check {
        boolean ok() throws Exception;
    }

    static MIDlet midlet;
    /**
     * Buttons pressed by the last hold call and released by the next one.
     */
    private static List<J2SEButton> held = new ArrayList<J2SEButton>();
    private static Graphics g;

    static void start() {
        Headless.main(new String[] {"ProjectMarsAlpha"});
        midlet = MIDletBridge.getCurrentMIDlet();
        // An offscreen image used only as the drawing target for frame.
        g = Image.createImage(176, 220).getGraphics();
    }

    // elengedi a lenyomott gombokat, es lenyomva tartja a megadottakat
    static void hold(String... names) throws Exception {
        J2SEInputMethod im = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (J2SEButton b : held) {
            im.buttonReleased(b, '\0');
        }
        // Leaves 80 ms with no key down before the new presses.
        Thread.sleep(80);
        held.clear();
        for (Enumeration e = DeviceFactory.getDevice().getButtons().elements(); e.hasMoreElements();) {
            J2SEButton b = (J2SEButton) e.nextElement();
            // Buttons are matched by name and unknown names are ignored, so hold() with no names
            // only releases.
            if (Arrays.asList(names).contains(b.getName())) {
                held.add(b);
                im.buttonPressed(b, '\0');
            }
        }
    }

    static void press(String name) throws Exception {
        hold(name);
        hold();
    }

    static void until(Check c) throws Exception {
        // Polls every 5 ms and gives up after 20 s with an AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (!c.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    /**
     * Searches the class and then its superclasses. A field found nowhere walks past Object to a
     * null class and ends in a NullPointerException.
     */
    static <T> T get(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    static int num(Object o, String name) throws Exception {
        return ((Number) get(o, name)).intValue();
    }

    static boolean is(Object o, String name) throws Exception {
        return (Boolean) get(o, name);
    }

    // egy kor a jatekallapotban, ahogy az InGame ciklusa hivja, varakozas nelkul
    static void frame(GameState state) {
        // Same order as the game loop: input, then update, then draw.
        state.handleInput();
        state.updateState();
        state.drawState(g);
    }
}
