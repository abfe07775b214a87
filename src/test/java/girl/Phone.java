package girl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * The game as its host runs it: MicroEmulator without a window starts girl.MIDlet1 in its own
 * class loader, keys go in through the display, and what the game did is read from its own state.
 */
final class Phone {
    static final int SELECT = -5, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3;
    static final int KEY_0 = 48, KEY_1 = 49, KEY_5 = 53;

    final Canvas canvas;
    private final ClassLoader loader;
    private final MIDletAccess access;
    private final DisplayAccess display;

    private Phone(MIDlet midlet) throws Exception {
        loader = midlet.getClass().getClassLoader();
        canvas = (Canvas) get("girl.MIDlet1", "gameCanvas");
        access = MIDletBridge.getMIDletAccess(midlet);
        display = access.getDisplayAccess();
    }

    /** Starts the MIDlet; host options (such as "--rms", "file") may be given. */
    static Phone launch(String... options) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(options));
        args.addAll(Arrays.asList("--resizableDevice", "240", "320", "girl.MIDlet1"));
        Headless.main(args.toArray(new String[0]));
        return new Phone(MIDletBridge.getCurrentMIDlet());
    }

    /** Launches and answers the sound prompt silent, then leaves the press-any-key screen. */
    static Phone atMainMenu(String... options) throws Exception {
        Phone phone = launch(options);
        phone.waitFor(() -> !(Boolean) phone.get("unnamed.SplashScreen", "showingLogo"));
        phone.press(RIGHT_SOFT);
        phone.waitForState(1);
        phone.press(SELECT);
        phone.waitForState(2);
        return phone;
    }

    /** From the main menu (or level select) to play in the given level. */
    void startLevel(int level) throws Exception {
        if (i("state") == 2) {
            set("cursor", 0);
            press(SELECT);
        }
        waitForState(16);
        set("gameType", level);
        press(SELECT);
        waitForState(3);
        waitFor(() -> witch("x") >= 60);
    }

    /** Hides every item and enemy, so that only what a test places is touched. */
    void clearWorld() throws Exception {
        for (Object o : (Object[]) get("items")) {
            put(o, "visible", false);
        }
        for (Object o : (Object[]) get("enemies")) {
            put(o, "visible", false);
        }
    }

    /** Puts the witch just before the level's end and waits for the result screen. */
    void finishLevel() throws Exception {
        clearWorld();
        set("unnamed.Background", "scrollX", 5000);
        put(witch(), "x", 5150);
        waitForState(15);
    }

    /** Ends the game loop, which then destroys the MIDlet: a loop that died fails here. */
    void close() throws Exception {
        waitFor(() -> {
            set("state", -1);
            return get("girl.MIDlet1", "instance") == null;
        });
    }

    void minimizeAndRestore() throws Exception {
        access.pauseApp();
        access.startApp();
    }

    /** Paints the current screen off-screen, as the host does, so that a drawing error shows. */
    void paint() throws Exception {
        Method paint = canvas.getClass().getDeclaredMethod("paint", javax.microedition.lcdui.Graphics.class);
        paint.invoke(canvas, Image.createImage(240, 320).getGraphics());
    }

    Class<?> type(String name) throws Exception {
        return Class.forName(name, true, loader);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A static field of one of the game's classes. */
    Object get(String type, String name) throws Exception {
        return field(type(type), name).get(null);
    }

    void set(String type, String name, Object value) throws Exception {
        field(type(type), name).set(null, value);
    }

    /** A field of GameCanvas. */
    Object get(String name) throws Exception {
        return field(canvas.getClass(), name).get(canvas);
    }

    void set(String name, Object value) throws Exception {
        field(canvas.getClass(), name).set(canvas, value);
    }

    int i(String name) throws Exception {
        return (Integer) get(name);
    }

    boolean bool(String name) throws Exception {
        return (Boolean) get(name);
    }

    /** A field of one of the game's objects. */
    static Object of(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    static void put(Object target, String name, Object value) throws Exception {
        field(target.getClass(), name).set(target, value);
    }

    static Object call(Object target, String name, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** GameCanvas.witch. */
    Object witch() throws Exception {
        return get("witch");
    }

    int witch(String name) throws Exception {
        return ((Number) of(witch(), name)).intValue();
    }

    int[][] records() throws Exception {
        return (int[][]) get("records");
    }

    int[] unlocked() throws Exception {
        return (int[]) get("unlocked");
    }

    /** Presses a key, lets the game loop take and handle the press, then releases it. */
    void press(int code) throws Exception {
        hold(code);
        release(code);
    }

    void hold(int code) throws Exception {
        waitFor(this::takesKeys);
        int[] keys = (int[]) get("keyStates");
        display.keyPressed(code);
        long end = System.currentTimeMillis() + 300;
        while (keys[2] == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
        waitFor(() -> keys[2] == 0);
        int tick = i("tick");
        waitFor(() -> i("tick") != tick);
    }

    void release(int code) throws Exception {
        display.keyReleased(code);
        Thread.sleep(60);
    }

    /** Waits until the loop has entered the state and run a frame in it. */
    void waitForState(int state) throws Exception {
        waitFor(() -> i("state") == state && i("tick") > 0 && takesKeys());
    }

    /** No screen change is under way, and key presses are taken. */
    private boolean takesKeys() throws Exception {
        return !bool("transitioning") && bool("inputEnabled");
    }

    void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!check.ok()) {
            assertTrue("timed out in state " + i("state"), System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    interface Check {
        boolean ok() throws Exception;
    }
}
