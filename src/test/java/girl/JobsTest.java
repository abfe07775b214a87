/*
 * Drives the running game through Phone as a user would: each test starts a phone, presses or
 * holds keys, polls with waitFor or waitForState until a condition or state number holds, and
 * reads or sets game fields by name. Phone.launch starts at the splash screen, Phone.atMainMenu
 * starts in state 2, and startLevel and finishLevel wrap a level run. GameTest closes the shared
 * phone after every test, so a test that ends the game itself sets phone to null to skip that
 * close.
 */
package girl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.app.Config;
import org.microemu.app.ui.Message;

import static girl.Phone.*;
import static org.junit.Assert.*;

/** One test for each job in the game's list, run the way the host runs the game. */
public class JobsTest extends GameTest {
    /**
     * The caller checks this for null before casting it to Player.
     */
    private Object player() throws Exception {
        return phone.get("unnamed.MusicPlayer", "player");
    }

    @Test
    public void startShowsLogoThenSoundPrompt() throws Exception {
        // Both the logo and the sound prompt show while state stays 0; the prompt appears only
        // once showingLogo has turned false.
        phone = Phone.launch();
        assertEquals(0, phone.i("state"));
        assertTrue((Boolean) phone.get("unnamed.SplashScreen", "showingLogo"));
        phone.waitFor(() -> !(Boolean) phone.get("unnamed.SplashScreen", "showingLogo"));
        assertTrue((Boolean) phone.get("unnamed.SplashScreen", "askingSound"));
        assertEquals(0, phone.i("state"));
    }

    @Test
    public void soundPromptWithMusicPlaysLogoThenPressAnyKey() throws Exception {
        phone = Phone.launch();
        phone.waitFor(() -> !(Boolean) phone.get("unnamed.SplashScreen", "showingLogo"));
        // SELECT answers the prompt with music on; the splash script then has to run past step 5
        // before state 1 comes and the player reaches STARTED.
        phone.press(SELECT);
        assertFalse((Boolean) phone.get("unnamed.SplashScreen", "askingSound"));
        phone.waitFor(() -> (Integer) phone.get("unnamed.SplashScreen", "scriptStep") > 5);
        assertEquals(0, phone.i("state"));
        phone.waitForState(1);
        phone.waitFor(() -> phone.bool("musicOn") && player() != null
                && ((Player) player()).getState() == Player.STARTED);
    }

    @Test
    public void pressAnyKeyBlinksThenOpensMainMenu() throws Exception {
        phone = Phone.launch();
        phone.waitFor(() -> !(Boolean) phone.get("unnamed.SplashScreen", "showingLogo"));
        phone.press(RIGHT_SOFT);
        phone.waitForState(1);
        // A change in animFrame shows that the state 1 blink is running before KEY_1 opens the
        // menu.
        int frame = phone.i("animFrame");
        phone.waitFor(() -> phone.i("animFrame") != frame);
        phone.paint();
        phone.press(KEY_1);
        phone.waitForState(2);
    }

    @Test
    public void mainMenuMovesOverSixItemsAndOpensTheWebsite() throws Exception {
        List<String> messages = new ArrayList<>();
        // The listener is added before launch so that it catches the text of the link the game
        // opens.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        phone = Phone.atMainMenu();
        // The cursor wraps: UP from 0 gives 5 and DOWN gives 0 again, so the menu holds six items.
        // 56 and 50 are the MIDP codes of keys 8 and 2, which also move the cursor.
        phone.press(UP);
        assertEquals(5, phone.i("cursor"));
        phone.press(DOWN);
        assertEquals(0, phone.i("cursor"));
        phone.press(56);
        assertEquals(1, phone.i("cursor"));
        phone.press(KEY_5);
        phone.waitFor(() -> messages.stream().anyMatch(m -> m.contains("http://wap.portal.example/gamecms/go/jpgd")));
        // Opening the link leaves the game in the main menu.
        assertEquals(2, phone.i("state"));
        phone.press(50);
        phone.press(SELECT);
        phone.waitForState(16);
    }

    @Test
    public void introAndCreditsTurnPagesWithinRangeAndGoBack() throws Exception {
        phone = Phone.atMainMenu();
        phone.set("cursor", 3);
        phone.press(SELECT);
        // Paging is clamped. UP on page 0 stays at 0, and pressing DOWN last + 1 times stops at
        // last.
        phone.waitForState(5);
        int last = phone.i("maxPage");
        assertTrue(last > 0);
        phone.press(UP);
        assertEquals(0, phone.i("page"));
        for (int i = 0; i <= last; i++) {
            phone.press(DOWN);
        }
        assertEquals(last, phone.i("page"));
        phone.press(LEFT);
        assertEquals(last - 1, phone.i("page"));
        phone.paint();
        phone.press(RIGHT_SOFT);
        phone.waitForState(2);

        phone.set("cursor", 4);
        phone.press(SELECT);
        phone.waitForState(6);
        phone.press(-4);
        // The credits page stops at 1, or at creditsMaxPage when that is 0.
        assertEquals(Math.min(1, phone.i("creditsMaxPage")), phone.i("creditsPage"));
        phone.press(RIGHT_SOFT);
        phone.waitForState(2);
    }

    @Test
    public void quitAsksThenEndsTheGame() throws Exception {
        phone = Phone.atMainMenu();
        // UP from item 0 wraps to item 5, which leads to the confirm state 9; RIGHT_SOFT backs out
        // and two SELECTs confirm.
        phone.press(UP);
        phone.press(SELECT);
        phone.waitForState(9);
        phone.press(RIGHT_SOFT);
        phone.waitForState(2);
        phone.press(SELECT);
        phone.waitForState(9);
        phone.press(SELECT);
        phone.waitFor(() -> phone.get("girl.MIDlet1", "instance") == null);
        // The game has already ended here, so GameTest must not close it again.
        phone = null;
    }

    @Test
    public void levelSelectWrapsAndLoadsOnlyUnlockedLevels() throws Exception {
        phone = Phone.atMainMenu();
        phone.press(SELECT);
        phone.waitForState(16);
        // gameType wraps over 0..6 like the menu cursor.
        phone.press(UP);
        assertEquals(6, phone.i("gameType"));
        phone.press(DOWN);
        assertEquals(0, phone.i("gameType"));
        phone.press(DOWN);
        phone.press(DOWN);
        assertEquals(2, phone.i("gameType"));
        phone.paint();
        phone.press(SELECT);
        // In a fresh run level 2 is still locked, so SELECT stays in level select; level 1 loads
        // and goes to state 4.
        assertEquals(16, phone.i("state"));
        phone.press(UP);
        phone.paint();
        phone.press(RIGHT_SOFT);
        phone.waitForState(2);
        phone.press(SELECT);
        phone.waitForState(16);
        phone.set("gameType", 1);
        phone.press(SELECT);
        assertEquals(4, phone.i("state"));
    }

    @Test
    public void loadingFillsTheBarWhileTheLevelIsBuilt() throws Exception {
        phone = Phone.atMainMenu();
        phone.press(SELECT);
        phone.waitForState(16);
        phone.press(DOWN);
        phone.press(SELECT);
        assertEquals(4, phone.i("state"));
        phone.waitFor(() -> phone.i("fillWidth") > 0);
        phone.waitForState(3);
        // fillWidth grows from 0 to 240 before play begins in state 3. 48 is the length of
        // LevelData.enemyX1 and 154 is itemX1[0], so level 1 came from those tables.
        assertEquals(240, phone.i("fillWidth"));
        Object[] enemies = (Object[]) phone.get("enemies");
        Object[] items = (Object[]) phone.get("items");
        assertEquals(48, enemies.length);
        assertEquals(177, items.length);
        assertEquals(154, ((Number) Phone.of(items[0], "x")).intValue());
        assertNotNull(((Object[]) phone.get("gameImages"))[17]);
        // loadProp fills slot 0 of LevelData.images during loading.
        assertNotNull(((Object[]) phone.get("unnamed.LevelData", "images"))[0]);
    }

    @Test
    public void playRisesWhile5IsHeldFallsAndReachesTheEnd() throws Exception {
        phone = Phone.atMainMenu();
        phone.startLevel(1);
        phone.clearWorld();
        // With the world cleared, the witch falls freely and then rises while 5 is held, using the
        // rise and fall steps of LevelData.
        phone.waitFor(() -> phone.witch("y") >= 250);
        phone.hold(KEY_5);
        int y = phone.witch("y");
        Thread.sleep(300);
        assertTrue(phone.witch("y") < y);
        phone.release(KEY_5);
        y = phone.witch("y");
        Thread.sleep(300);
        assertTrue(phone.witch("y") > y);
        assertTrue((Integer) phone.get("unnamed.Background", "scrollX") > 0);
        phone.paint();
        phone.finishLevel();
    }

    @Test
    public void tutorialPausesForATipThat5Closes() throws Exception {
        phone = Phone.atMainMenu();
        phone.startLevel(0);
        // setupWitch starts at scrollX 0 and speed 4, so the steps land exactly on 80, the first
        // tip position in LevelData.update.
        phone.waitFor(() -> phone.bool("showingTips"));
        int scroll = (Integer) phone.get("unnamed.Background", "scrollX");
        assertEquals(80, scroll);
        Thread.sleep(200);
        // Scrolling stops while a tip is showing.
        assertEquals(scroll, phone.get("unnamed.Background", "scrollX"));
        phone.paint();
        phone.press(KEY_5);
        assertFalse(phone.bool("showingTips"));
        // Closing a tip moves on to the next tip.
        assertEquals(1, phone.i("tipIndex"));
    }

    @Test
    public void level6SendsEnemiesOnRandomLanesWithMarkers() throws Exception {
        phone = Phone.atMainMenu();
        // Level 6 must be unlocked before it can start.
        phone.unlocked()[6] = 1;
        phone.startLevel(6);
        Object[] enemies = (Object[]) phone.get("enemies");
        assertEquals(10, enemies.length);
        phone.waitFor(() -> (Boolean) Phone.of(enemies[0], "active"));
        // Level 6 spawns enemies at witch x + 360, well past the witch.
        assertTrue(((Number) Phone.of(enemies[0], "x")).intValue() > phone.witch("x") + 150);
        phone.paint();
        Set<Object> lanes = new HashSet<>();
        phone.waitFor(() -> {
            // lives is reset on every poll so that hits cannot end the run before two lanes have
            // been seen.
            phone.set("lives", 3);
            for (Object enemy : enemies) {
                if ((Boolean) Phone.of(enemy, "active")) {
                    lanes.add(Phone.of(enemy, "y"));
                }
            }
            return lanes.size() > 1;
        });
        // Every lane must be one of LevelData.lanePositions.
        assertTrue(Arrays.asList(99, 157, 214, 268).containsAll(lanes));
    }

    @Test
    public void inGameMenuResumesTogglesMusicAndConfirmsLeaving() throws Exception {
        phone = Phone.atMainMenu();
        phone.startLevel(1);
        phone.press(RIGHT_SOFT);
        // RIGHT_SOFT opens the in-game menu in state 10, and its first item resumes play.
        phone.waitForState(10);
        phone.paint();
        phone.press(SELECT);
        assertEquals(3, phone.i("state"));
        phone.press(RIGHT_SOFT);
        phone.press(DOWN);
        phone.press(SELECT);
        // The second item toggles music, and the third asks whether to leave, with confirmMode 1.
        assertTrue(phone.bool("musicOn"));
        phone.press(DOWN);
        phone.press(SELECT);
        phone.waitForState(9);
        assertEquals(1, phone.i("confirmMode"));
        phone.press(SELECT);
        phone.waitForState(2);
    }

    @Test
    public void resultShowsStarsSavesAndReturnsToLevelSelect() throws Exception {
        phone = Phone.atMainMenu();
        phone.startLevel(1);
        phone.set("lives", 3);
        phone.finishLevel();
        // Finishing with 3 lives gives 3 stars. Row 1 of records holds coins, stars and score at
        // indices 0, 1 and 2.
        assertEquals(3, phone.i("stars"));
        assertEquals(3, phone.records()[1][1]);
        assertEquals(60, phone.records()[1][2]);
        assertEquals(60, phone.i("totalScore"));
        phone.paint();
        phone.press(SELECT);
        phone.waitForState(16);
    }

    @Test
    public void recordsLastAcrossLaunches() throws Exception {
        // Stored record suites are deleted first so that the file-backed store starts empty.
        File[] suites = Config.getConfigPath().listFiles((dir, name) -> name.startsWith("suite-"));
        for (File suite : suites == null ? new File[0] : suites) {
            for (File f : suite.listFiles()) {
                f.delete();
            }
        }
        phone = Phone.atMainMenu("--rms", "file");
        phone.startLevel(1);
        phone.set("coins", 120);
        phone.finishLevel();
        phone.close();
        phone = Phone.launch("--rms", "file");
        // After a relaunch the coins survive and level 2 stays unlocked, so the records were
        // written to file.
        assertEquals(120, phone.records()[1][0]);
        assertEquals(1, phone.unlocked()[2]);
    }

    @Test
    public void hidingTheCanvasPausesUntilAKey() throws Exception {
        phone = Phone.atMainMenu();
        phone.startLevel(1);
        phone.minimizeAndRestore();
        // Hiding the canvas pauses in state 12 and the witch stays still; any key resumes state 3.
        phone.waitForState(12);
        int x = phone.witch("x");
        Thread.sleep(200);
        assertEquals(x, phone.witch("x"));
        phone.paint();
        phone.press(KEY_1);
        assertEquals(3, phone.i("state"));
    }
}
