/*
 * Drives the running game through Phone: each test launches it to the main menu, overwrites fields
 * of GameCanvas and its objects by reflection, presses keys, and then reads the game's state or
 * its saved record store. Values set by a test only count once the level is playing, so startLevel
 * comes before any of them. The item field is filled by itemsTakeEffectOnTouch and read by touch.
 */
package girl;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static girl.Phone.*;
import static org.junit.Assert.*;

/** The rules that the jobs rest on: results and records, menus, items, hits, the bonus and tips. */
public class RulesTest extends GameTest {
    /**
     * Lives and coins are written after startLevel has seen the level run, so they replace
     * whatever the level began with.
     */
    private void play(int level, int lives, int coins) throws Exception {
        phone.startLevel(level);
        phone.set("lives", lives);
        phone.set("coins", coins);
    }

    @Test
    public void resultStarsPointsRecordsAndUnlocks() throws Exception {
        phone = Phone.atMainMenu();
        play(1, 2, 110);
        phone.finishLevel();
        assertEquals(2, phone.i("stars"));
        // Level 1's row after 2 lives and 110 coins: coins 110, stars 2, points 40 + 55, and 2 in
        // the last column. The total score equals that row's 95 points.
        assertArrayEquals(new int[] {110, 2, 40 + 55, 2}, phone.records()[1]);
        assertEquals(95, phone.i("totalScore"));
        assertEquals(1, phone.unlocked()[2]);
        assertEquals(0, phone.unlocked()[3]);
        RecordStore store = RecordStore.openRecordStore("record_girl", false);
        byte[] saved = store.getRecord(1);
        store.closeRecordStore();
        // The offsets fit 7 rows of 4 ints, then 7 unlocked flags, then the total: 36 ints make
        // 144 bytes. Offset 16 is level 1's coins, 16 + 4 + 100 = 120 is unlocked[2], and 124 + 16
        // = 140 is the total.
        assertEquals(144, saved.length);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(saved));
        in.skipBytes(16);
        assertEquals(110, in.readInt());
        in.skipBytes(100);
        assertEquals(1, in.readInt());
        in.skipBytes(16);
        assertEquals(95, in.readInt());

        // A better run adds points only for the gain; the coin record is only raised.
        phone.press(SELECT);
        play(1, 3, 50);
        phone.finishLevel();
        // Only 50 coins this time, so the coin record keeps 110. Points grow by 20 to 115.
        assertArrayEquals(new int[] {110, 3, 95 + 20, 3}, phone.records()[1]);

        // Time: lower is better, and a stored 0 means no run yet.
        phone.press(SELECT);
        play(2, 3, 0);
        phone.set("time", 45);
        phone.set("books", 14);
        phone.set("combo", 150);
        // records[5][2] is set directly and shows up in the total below: 115 from level 1, 60 from
        // this run and 100.
        phone.records()[5][2] = 100;
        phone.finishLevel();
        assertEquals(3, phone.records()[2][1]);
        int best = phone.records()[2][3];
        // The clock keeps running while finishLevel waits for the result screen, so the stored
        // time is a little above the 45 that was set.
        assertTrue(best >= 45 && best <= 50);
        assertEquals(115 + 60 + 100, phone.i("totalScore"));
        assertArrayEquals(new int[] {1, 1, 1, 1, 0, 1, 0}, phone.unlocked());

        phone.press(SELECT);
        play(2, 3, 0);
        phone.set("time", 56);
        phone.set("books", 15);
        phone.records()[5][2] = 400;
        // A slower run with 1 star keeps the stored 3 stars and the earlier best time, yet every
        // level ends up unlocked.
        phone.finishLevel();
        assertEquals(1, phone.i("stars"));
        assertEquals(3, phone.records()[2][1]);
        assertEquals(best, phone.records()[2][3]);
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1, 1}, phone.unlocked());
    }

    @Test
    public void silentPromptAndMenuMusicSwitch() throws Exception {
        phone = Phone.atMainMenu();
        // Pressing RIGHT_SOFT in atMainMenu answered the prompt silent, so music starts off and
        // the player is not running.
        Player player = (Player) phone.get("unnamed.MusicPlayer", "player");
        assertFalse(phone.bool("musicOn"));
        assertNotEquals(Player.STARTED, player.getState());
        phone.set("cursor", 2);
        phone.press(SELECT);
        assertTrue(phone.bool("musicOn"));
        // The player is read again after the switch, because the field can hold another object
        // once music has started.
        player = (Player) phone.get("unnamed.MusicPlayer", "player");
        assertEquals(Player.STARTED, player.getState());
        phone.press(SELECT);
        assertFalse(phone.bool("musicOn"));
        assertNotEquals(Player.STARTED, player.getState());
    }

    @Test
    public void inGameMenuAndConfirmBranches() throws Exception {
        phone = Phone.atMainMenu();
        phone.startLevel(1);
        phone.press(RIGHT_SOFT);
        phone.waitForState(10);
        phone.press(UP);
        // One UP from the in-game menu lands on index 3, whose confirm screen opens with
        // confirmMode 2.
        assertEquals(3, phone.i("menuIndex"));
        phone.press(SELECT);
        phone.waitForState(9);
        assertEquals(2, phone.i("confirmMode"));
        phone.press(RIGHT_SOFT);
        phone.waitForState(10);
        phone.press(UP);
        phone.press(SELECT);
        phone.waitForState(9);
        assertEquals(1, phone.i("confirmMode"));
        // Paints the mode 1 confirm screen so that any error in drawing it fails the test here.
        phone.paint();
        phone.press(RIGHT_SOFT);
        phone.waitForState(10);
        phone.set("menuIndex", 0);
        phone.press(SELECT);
        assertEquals(3, phone.i("state"));

        // After a resumed level, intro and credits still go back to the main menu.
        phone.finishLevel();
        phone.press(SELECT);
        phone.waitForState(16);
        phone.press(RIGHT_SOFT);
        phone.waitForState(2);
        for (int item = 3; item <= 4; item++) {
            phone.set("cursor", item);
            phone.press(SELECT);
            // Cursor 3 leads to state 5 and cursor 4 to state 6, and RIGHT_SOFT brings each back
            // to the main menu.
            phone.waitForState(item + 2);
            phone.press(RIGHT_SOFT);
            phone.waitForState(2);
        }

        phone.startLevel(1);
        phone.press(RIGHT_SOFT);
        phone.waitForState(10);
        phone.press(UP);
        phone.press(SELECT);
        phone.waitForState(9);
        // Confirming in this dialog destroys the MIDlet, so the wait is for the instance to become
        // null.
        phone.press(SELECT);
        phone.waitFor(() -> phone.get("girl.MIDlet1", "instance") == null);
        // With the MIDlet gone, no Phone is left to use.
        phone = null;
    }

    private Object item;

    /** Puts item 0 as the given type on the witch and waits until she has touched it. */
    private void touch(int type) throws Exception {
        // call matches methods by name and argument count only. The type is boxed as a Byte so
        // that it fits init's byte parameter.
        Phone.call(item, "init", phone.witch("x"), phone.witch("y"), (byte) type);
        // Collection is seen when the game hides the item.
        phone.waitFor(() -> !(Boolean) Phone.of(item, "visible"));
    }

    private void waitForNormalStatus() throws Exception {
        phone.waitFor(() -> phone.witch("nextStatus") == 0 && phone.witch("status") == 0);
    }

    /** Ticks the witch takes to fall from y 40 to the ground at 280. */
    private int fallTicks() throws Exception {
        // The y value is written again until it reads back under 100, because the game loop may
        // move the witch in the same frame.
        phone.waitFor(() -> {
            Phone.put(phone.witch(), "y", 40);
            return phone.witch("y") < 100;
        });
        int start = phone.witch("tickCount");
        phone.waitFor(() -> phone.witch("y") >= 280);
        return phone.witch("tickCount") - start;
    }

    @Test
    public void itemsTakeEffectOnTouch() throws Exception {
        phone = Phone.atMainMenu();
        phone.startLevel(1);
        phone.clearWorld();
        item = ((Object[]) phone.get("items"))[0];
        touch(11);
        assertEquals(1, phone.i("coins"));
        phone.set("lives", 2);
        touch(0);
        assertEquals(1, phone.i("chests"));
        assertEquals(3, phone.i("lives"));
        touch(1);
        assertTrue((Boolean) phone.get("unnamed.Actor", "fastRise"));
        int normalFall = fallTicks();
        touch(4);
        // The fall after item 4 must take under three quarters of the normal count: 40 normal
        // ticks would allow at most 29.
        assertTrue(fallTicks() < normalFall * 3 / 4);
        touch(2);
        assertEquals(12, phone.i("energy"));
        touch(5);
        assertEquals(8, phone.witch("speed"));
        touch(3);
        assertEquals(2, phone.witch("speed"));
        touch(7);
        assertEquals(2, phone.i("lives"));
        touch(8);
        assertEquals(3, phone.i("lives"));
        touch(10);
        assertEquals(1, phone.i("books"));
        assertEquals(36, phone.i("energy"));
        // Item 10 adds a book, fills energy to 36 and queues status 3. The witch must return to
        // normal before the next item.
        assertEquals(3, phone.witch("nextStatus"));
        waitForNormalStatus();
        touch(9);
        assertEquals(2, phone.i("lives"));
        phone.waitFor(() -> phone.witch("status") == 4);
        waitForNormalStatus();
    }

    @Test
    public void enemyHitsCostALifeAndTheLastEndsTheLevel() throws Exception {
        phone = Phone.atMainMenu();
        phone.startLevel(1);
        phone.clearWorld();
        Object[] enemies = (Object[]) phone.get("enemies");
        Phone.call(enemies[0], "setup", phone.witch("x"), phone.witch("y"), (byte) 0);
        phone.waitFor(() -> !(Boolean) Phone.of(enemies[0], "visible"));
        assertEquals(2, phone.i("lives"));
        assertEquals(4, phone.witch("nextStatus"));
        int x = phone.witch("x");
        // The hit pushes the witch back, so her x has to fall below where she was hit.
        phone.waitFor(() -> phone.witch("x") < x);
        Phone.call(enemies[1], "setup", phone.witch("x"), phone.witch("y"), (byte) 0);
        Thread.sleep(150);
        // A second hit during the hit status costs no life.
        assertEquals(2, phone.i("lives"));
        Phone.put(enemies[1], "visible", false);
        waitForNormalStatus();

        phone.set("lives", 1);
        Phone.call(enemies[0], "setup", phone.witch("x"), phone.witch("y"), (byte) 0);
        // A hit at 1 life queues status 5 and ends the level at the level select.
        phone.waitFor(() -> phone.witch("nextStatus") == 5);
        assertEquals(0, phone.i("lives"));
        phone.waitForState(16);
    }

    @Test
    public void bonusNeedsAFullGaugeAndTurnsHitsIntoCombo() throws Exception {
        phone = Phone.atMainMenu();
        // Level 4 is unlocked by hand so that startLevel can choose it.
        phone.unlocked()[4] = 1;
        phone.startLevel(4);
        phone.clearWorld();
        phone.set("energy", 24);
        phone.press(KEY_0);
        // A gauge of 24 does not start the bonus, but 36 does.
        assertFalse(phone.bool("bonusActive"));
        phone.set("energy", 36);
        phone.press(KEY_0);
        assertTrue(phone.bool("bonusActive"));
        assertEquals(1, phone.witch("nextStatus"));
        assertEquals(6, phone.witch("speed"));
        assertEquals(100, phone.witch("height"));
        Object enemy = ((Object[]) phone.get("enemies"))[0];
        Phone.call(enemy, "setup", phone.witch("x"), phone.witch("y"), (byte) 0);
        phone.waitFor(() -> phone.i("combo") > 1);
        // During the bonus a touched enemy raises the combo and the lives stay at 3.
        assertEquals(3, phone.i("lives"));
        phone.paint();
        Phone.put(enemy, "visible", false);
        phone.waitFor(() -> !phone.bool("bonusActive"));
        assertEquals(0, phone.i("energy"));
        // When the bonus ends, energy drops to 0, and speed and height go back to 4 and 40.
        assertEquals(4, phone.witch("speed"));
        assertEquals(40, phone.witch("height"));
    }

    @Test
    public void tutorialTipsShowInOrderAtAnySpeed() throws Exception {
        phone = Phone.atMainMenu();
        phone.startLevel(0);
        phone.clearWorld();
        Phone.put(phone.witch(), "speed", 6);
        int[] places = {80, 320};
        for (int tip = 0; tip < places.length; tip++) {
            phone.waitFor(() -> phone.bool("showingTips"));
            int scroll = (Integer) phone.get("unnamed.Background", "scrollX");
            // At speed 6 the scroll moves by up to 6 each frame, so each tip must appear within 6
            // pixels of its place. KEY_5 dismisses it.
            assertTrue(scroll >= places[tip] && scroll < places[tip] + 6);
            assertEquals(tip, phone.i("tipIndex"));
            phone.press(KEY_5);
        }
        // In the tutorial the bonus waits until the end is near.
        phone.set("energy", 36);
        phone.press(KEY_0);
        assertFalse(phone.bool("bonusActive"));
    }
}
