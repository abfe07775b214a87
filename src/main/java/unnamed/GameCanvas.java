/*
 * Runs the whole game on one full-screen MIDP canvas as a numbered state machine driven by a
 * single loop thread. keyPressed and keyReleased turn keys into small action codes in keyStates.
 * Once per frame, run latches them, dispatches them by state, calls update to advance play, then
 * repaints and sleeps out the rest of a 50 ms frame. changeState switches state, frees the images
 * the new state does not use and loads the ones it does; on the result state it also scores the
 * finished level, unlocks levels and persists records through saveRecords and loadRecords. paint
 * draws the current state and, when a change was deferred, a black wipe that performs the switch
 * at its midpoint, with nearly all state held in static fields shared by the key callbacks, the
 * loop thread and paint.
 */
package unnamed;

import girl.MIDlet1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Runnable so that the constructor can start run on its own thread. That thread is the only place
 * frames are paced, and it stops once state is set to -1.
 */
public final class GameCanvas extends Canvas implements Runnable {
    // 0 = held key, 1 = key pressed this frame, 2 = pending press, 3 = currently held key
    private static int[] keyStates = new int[4];
    /**
     * Current screen. The values handled here are 0 to 16, plus -1, which ends the run loop. paint
     * and run each switch on it, and resuming from the pause state or the game menu assigns it
     * directly without going through changeState.
     */
    private static int state;
    /**
     * Panel background for the text pages. It is loaded on entering state 2 if absent and dropped
     * on entering the loading state 4.
     */
    private static Image backImage;
    /**
     * Full-screen backdrop shared by the key prompt (state 1) and the main menu (state 2).
     * changeState frees it for any new state other than 2 or the pause state, and entering 2
     * reloads it if it is null.
     */
    private static Image anyKeyImage;
    private static Image anyKeyOverlay;
    private static Image musicImage;
    private static Image moreImage;
    /**
     * Four sprites scattered over the key prompt at the eight xPositions/yPositions pairs, loaded
     * from anykey/0 to anykey/3.
     */
    private static Image[] anyKeyFrames = new Image[4];
    /**
     * Level select art, startmenu/0 to startmenu/12. It is freed on any change except to 16 or to
     * the pause state 12, which frees nothing.
     */
    private static Image[] startMenuImages = new Image[13];
    private static Image[] buttonImages = new Image[3];
    /**
     * Index 0 is the blinking prompt. Index 1 is a strip of seven equal-height rows, one per menu
     * label; changeState skips it when freeing, so the text pages in states 5 and 6 can reuse it
     * for their header.
     */
    private static Image[] mainMenuImages = new Image[2];
    /**
     * Loading screen art: slots 0 to 2 are the frames of the moving sprite, 3 to 9 hold one title
     * per level (slot 3 + level), 10 is the bottom strip and 11 is the digit font for the points.
     */
    private static Image[] loadScreenImages = new Image[12];
    private static Image[] gameMenuImages = new Image[3];
    /**
     * Play art game/g0 to game/g17, loaded by initObjects. It is kept while in play, the game menu
     * or the confirm dialog (states 3, 10, 9) and freed on other changes; the result state reloads
     * only slots 1 and 2.
     */
    static Image[] gameImages = new Image[18];
    private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Player object. It is a LevelData instance that the canvas drives through update, paint,
     * handleInput and setupWitch, and whose attackHeld is cleared on key release.
     */
    static LevelData witch = new LevelData();
    private static int itemCount;
    private static int enemyCount;
    /**
     * Allocated by resetLevel at enemyCount and itemCount length with null slots. initObjects must
     * fill them before update or drawGameWorld walk them.
     */
    static Enemy[] enemies;
    static Actor[] items;
    /**
     * Coins collected in the current run. Zeroed on entering the loading state and compared with
     * savedCoins on the result screen.
     */
    static int coins;
    /**
     * Best coin count of the chosen level, copied from records when the level is started, so that
     * the result can tell whether this run beat it.
     */
    private static int savedCoins;
    // records[level]: 0 = best coins, 1 = stars, 2 = points, 3 = best goal value
    private static int[][] records = new int[7][4];
    /**
     * Sum of the points of levels 1 to 6; level 0 is left out. It is persisted after the records
     * and compared with 218 and 500 to unlock levels 3 and 6.
     */
    private static int totalScore;
    /**
     * Points stored for the chosen level before this run. The result adds the new bonuses to it.
     */
    private static int baseScore;
    /**
     * Points from new stars: 20 per star above savedStars.
     */
    private static int scoreBonus;
    /**
     * Points from new coins: half the coins above savedCoins, rounded down by integer division.
     */
    private static int coinBonus;
    static int lives = 3;
    /**
     * Best goal value of the chosen level (records column 3) at level start. For levels 1 and 6 it
     * is the most lives left, for level 2 the lowest time, and for 3, 4 and 5 the most books,
     * combo or chests.
     */
    private static int bestValue;
    /**
     * Star count of the chosen level at level start. It is used to measure star gains and to
     * decide which result lines blink.
     */
    private static int savedStars;
    /**
     * Stars earned by this run, drawn on the result screen. It is zeroed on entering level select,
     * so a run below every threshold shows none.
     */
    private static int stars;
    /**
     * Energy gauge value. drawHud grows the gauge by one pixel row per unit and plays the
     * full-gauge animation from 36 up; resetLevel sets it back to 0.
     */
    static int energy = 0;
    static int chests;
    static int books;
    /**
     * Elapsed time of level 2, one unit per 15 play frames. Each frame lasts at least 50 ms, so a
     * unit is at least 0.75 s; lower values earn more stars.
     */
    private static int time;
    static int combo;
    /**
     * Started on entering the loading state. The loading screen waits for Painter.resourcesLoaded
     * before it moves on to play.
     */
    private Painter loader = new Painter(this);
    /**
     * Updates and draws state 0, and receives that state's key actions.
     */
    private SplashScreen startScreen = new SplashScreen();
    /**
     * Frame counter advanced by update, reset to 0 by changeState and wrapped by blinkPhase.
     */
    private static int tick;
    private static int lastState;
    /**
     * True while a deferred change is pending or its wipe is playing. paint reads it after drawing
     * each frame.
     */
    private static boolean transitioning;
    /**
     * Target of the pending change, applied by paint once the wipe has covered the screen.
     */
    private static int nextState;
    /**
     * Cleared while the wipe closes in and set again whenever paint runs with no change pending.
     * keyPressed drops keys while it is false.
     */
    private static boolean inputEnabled = true;
    /**
     * Music toggle shown in both menus. MusicPlayer keeps its own flag, which is set alongside it.
     */
    static boolean musicOn = false;
    /**
     * Main menu selection, 0 to 5. It picks the row shown from the menu strip and the choice acted
     * on by confirm.
     */
    private static int cursor;
    /**
     * Selected level, 0 to 6. It indexes records, unlocked and unlockHints, and picks the level
     * tables, loading title, HUD metric and scoring rule.
     */
    static int gameType;
    /**
     * '@' is passed to Painter.splitText as the separator character; the resulting lines are paged
     * on state 5.
     */
    private static String introText = "游戏简介：@本作品是一款益智类的休闲小游戏,游戏玩法简单上手，操作容易。画面风格时尚可爱，游戏中玩家要控制飞行中的小魔女要完成不同的任务同时可以满足开启下一关的条件。在游戏中会随机出现加速、减速、魔法书等道具来增加游戏难易度，使游戏更加具有挑战性和娱乐性。@操作说明：@主角飞行：@按住5键不动。@主角无敌：@能量槽满后按数字“0”键触发，按住5键上下攻击。@方向键上、下或数字2、8键选择主菜单和游戏菜单项目；中心键和数字5键确定进入菜单的内容；游戏中按右软键弹出菜单，左软键返回游戏；";
    /**
     * Lines per intro page; maxPage is derived from it.
     */
    private static byte linesPerPage = 6;
    /**
     * Index of the last intro page, counted from 0.
     */
    private static int maxPage;
    private static int page;
    /**
     * Wrap width in pixels passed to splitText. It also places the text block at x = (240 - 160) /
     * 2 + 3 = 43.
     */
    private static short textWidth = 160;
    private static String[] introLines;
    /**
     * Credits text, split on '$' the same way the intro is split on '@'.
     */
    private static String creditsText = "星辰游戏工作室为《魔女大冒险》游戏的软件著作权人。星辰游戏工作室授权晨光互娱发行社在中国大陆从事本游戏的商业运营。晨光互娱发行社同时负责处理本游戏运营的相关客户服务及技术支持。$游戏名称：$魔女大冒险$发行商：$晨光互娱发行社$开发商：$星辰游戏工作室$客服电话：$000-00000000$客服邮箱：$support@studio.example";
    private static byte creditsLinesPerPage = 6;
    private static int creditsMaxPage;
    private static int creditsPage;
    private static short creditsWidth = 160;
    private static String[] creditsLines;
    /**
     * Current tip, 0 to 11, matching the twelve cases of the tip overlay and its '/ 12' label.
     */
    private static int tipIndex;
    /**
     * While true, play is frozen in update, holding 5 does not reach the witch, and the tip
     * overlay is drawn. Entering state 3 through changeState clears it.
     */
    static boolean showingTips;
    /**
     * Game menu selection, 0 to 3, in the order handled by run: resume, music, main menu, exit.
     */
    private int menuIndex;
    /**
     * Set on opening the game menu and cleared on resume or on returning to the main menu. The
     * back action of the text pages reads it to choose where to return.
     */
    private boolean inGameMenu;
    /**
     * Frames counted since LevelData.ready was seen in play; at 31 the result screen opens.
     */
    private int idleTicks = 0;
    /**
     * Frames of level 2 play, used to pace time.
     */
    private int timeTicks = 0;
    /**
     * State to restore when leaving the pause state 12.
     */
    private static int savedState;
    /**
     * Which question the confirm screen asks: 0 is exit from the main menu, 1 is return to the
     * main menu from the game menu, 2 is exit from the game menu. It stays -1 until first set.
     */
    private static int confirmMode = -1;
    /**
     * Key prompt animation counter cycling 0 to 9; the scattered sprites show for values 5 to 9.
     */
    private int animFrame = 0;
    /**
     * Top-left corners of the eight key prompt sprites, paired by index with yPositions.
     */
    private int[] xPositions = {8, 10, 30, 70, 117, 176, 177, 205};
    private int[] yPositions = {274, 110, 209, 18, 48, 174, 290, 202};
    /**
     * Y of the menu strip row used as a header on the text pages.
     */
    private static int listY = 15;
    /**
     * 1 marks a level as playable, and levels 0 and 1 start open. loadRecords overwrites the array
     * with saved values, and the result state sets entries 2 to 6.
     */
    private static int[] unlocked = {1, 1, 0, 0, 0, 0, 0};
    /**
     * Shown on level select for a locked level. Entries 2 to 6 state the thresholds that the
     * result state checks.
     */
    private static String[] unlockHints = {"", "", "需前关得金币106", "需要点数218",
            "需要看书15本", "需要连击150", "需要点数500"};
    /**
     * Frame counter of the full-gauge animation, 0 to 17.
     */
    private static int blinkFrame = 0;
    /**
     * Counts tip overlay paints. At 5, tipFlash becomes 1; at 10, it returns to 0 and the count
     * restarts.
     */
    private static int tipTimer;
    private static int tipFlash;
    /**
     * Set when 5 dismisses a tip and cleared on any key release. While it is set, the tip key icon
     * stays on frame 0.
     */
    private static boolean keyHeld;
    /**
     * Cleared by resetLevel. While it is true, the full-gauge animation plays and level 4 shows
     * the combo.
     */
    boolean bonusActive;
    static int bonusTicks;
    /**
     * Frames spent in state 13 before it saves and opens the result.
     */
    private static int hintTimer = 0;
    /**
     * Position of the wipe's leading edge, moving in 24-pixel steps between 0 and 360.
     */
    private int wipeX;
    /**
     * False while the wipe closes in and true while it opens out. It is reset whenever paint runs
     * with no change pending.
     */
    private static boolean wipeReverse;
    /**
     * Chosen on each accepted key press. Styles 0 to 5 draw the same bar wipe, and 6 switches at
     * once without one.
     */
    private int wipeStyle;
    /**
     * Width of the loading fill, 0 to 240 in steps of 4.
     */
    private static int fillWidth;
    /**
     * Loading sprite counter, 0 to 8; divided by 3 it selects frames 0 to 2.
     */
    private static int flashFrame;
    /**
     * Store handle used only by loadRecords; saveRecords opens its own.
     */
    private static RecordStore recordStore;

    /**
     * Records are loaded first so that level select and scoring start from saved values. The
     * splash state is then entered directly, with no wipe, and the loop thread is started last,
     * once the canvas is full screen and in state 0.
     */
    public GameCanvas() {
        this.loadRecords("record_girl");
        MusicPlayer.playMusic(0);
        MusicPlayer.reset();
        this.setFullScreenMode(true);
        changeState(0, false);
        new Thread(this).start();
    }

    // Blink phase taken from the frame counter; the argument is not used.
    private static int blinkPhase(int range) {
        // Wrapping keeps tick small on screens that stay open a long time, and changeState also
        // zeroes it. The result is 0 to 9, and callers test < 5, so a blink shows for 5 frames and
        // hides for 5.
        if (tick > 10000){
        	tick = 0;
        }
        return tick % 10;
    }

    /**
     * Switches screen. With instant true it only records the target, sets transitioning and
     * returns; paint then plays the wipe and calls back with false at its midpoint. With false it
     * sets state, frees images the new state does not use, zeroes tick and runs the entry work for
     * that state. The return value is the state that was current on entry.
     */
    public final int changeState(int newState, boolean instant) {
        lastState = state;
        nextState = newState;
        transitioning = instant;
        if (instant) {
            return lastState;
        }
        state = newState;
        // The pause state 12 frees nothing, so resuming by assigning state back finds every image
        // in place.
        if (newState != 12) {
            if (newState != 8) {
                GameCanvas.musicImage = null;
            }
            if (newState != 1) {
                for (int i = 0; i < GameCanvas.anyKeyFrames.length; ++i) {
                    GameCanvas.anyKeyFrames[i] = null;
                }
                GameCanvas.anyKeyOverlay = null;
            }
            // Index 1 of the main menu images survives here so that states 5 and 6 can draw their
            // header from it.
            if (newState != 2) {
                for (int i = 0; i < GameCanvas.mainMenuImages.length; ++i) {
                    if (i != 1) {
                    	GameCanvas.mainMenuImages[i] = null;
                    }
                }
                GameCanvas.anyKeyImage = null;
            }
            if (newState != 10) {
                for (int i = 0; i < GameCanvas.gameMenuImages.length; ++i) {
                	GameCanvas.gameMenuImages[i] = null;
                }
            }
            if (newState != 16) {
                for (int i = 0; i < GameCanvas.startMenuImages.length; ++i) {
                	GameCanvas.startMenuImages[i] = null;
                }
            }
            // backImage is dropped on the way into loading, before the play art is loaded.
            if (newState == 4) {
            	GameCanvas.backImage = null;
            }
            // The loading sprite frames stay through loading and play. In play they are freed once
            // 5 is held.
            if (newState != 4 && newState != 3) {
            	GameCanvas.loadScreenImages[0] = null;
            	GameCanvas.loadScreenImages[1] = null;
            	GameCanvas.loadScreenImages[2] = null;
            }
            // Play art survives the game menu and the confirm dialog that can lead back to it. Any
            // other change frees all eighteen images.
            if (newState != 3 && newState != 10 && newState != 9) {
                for (int i = 0; i < GameCanvas.gameImages.length; ++i) {
                	GameCanvas.gameImages[i] = null;
                }
            }
        }
        // tick restarts so that the blink phase of the new screen starts visible.
        tick = 0;
        switch (newState) {
            case 1: {
                for (int i = 0; i < GameCanvas.buttonImages.length; ++i) {
                	GameCanvas.buttonImages[i] = GameCanvas.loadImage("button".concat(String.valueOf(i)));
                }
                GameCanvas.anyKeyImage = GameCanvas.loadImage("anykey/anykey");
                for (int i = 0; i < GameCanvas.anyKeyFrames.length; ++i) {
                	GameCanvas.anyKeyFrames[i] = GameCanvas.loadImage("anykey/".concat(String.valueOf(i)));
                }
                GameCanvas.anyKeyOverlay = GameCanvas.loadImage("anykey/anykey1");
                break;
            }
            case 2: {
                // Only missing images are loaded. Returning from a text page finds backImage and
                // the menu strip still present and reloads only the backdrop and the prompt.
                if (GameCanvas.backImage == null) {
                	GameCanvas.backImage = GameCanvas.loadImage("back");
                }
                if (GameCanvas.anyKeyImage == null) {
                	GameCanvas.anyKeyImage = GameCanvas.loadImage("anykey/anykey");
                }
                for (int i = 0; i < GameCanvas.mainMenuImages.length; ++i) {
                    if (GameCanvas.mainMenuImages[i] == null) {
                    	GameCanvas.mainMenuImages[i] = GameCanvas.loadImage("mainmenu/mainmenu".concat(String.valueOf(i)));
                    }
                }
                // Entering the main menu releases the level resources held by Background,
                // LevelData and Enemy.
                Background.unload();
                LevelData.releaseAll();
                Enemy.releaseAll();
                break;
            }
            case 3: {
                // Entering play closes any tip and starts from the first one. Resuming from the
                // game menu assigns state 3 directly and skips this.
                GameCanvas.showingTips = false;
                GameCanvas.tipIndex = 0;
                break;
            }
            case 4: {
                // Coins are cleared here rather than in resetLevel.
                GameCanvas.coins = 0;
                GameCanvas.loadScreenImages[0] = GameCanvas.loadImage("load/0");
                GameCanvas.loadScreenImages[1] = GameCanvas.loadImage("load/1");
                GameCanvas.loadScreenImages[2] = GameCanvas.loadImage("load/2");
                GameCanvas.loadScreenImages[10] = GameCanvas.loadImage("load/10");
                GameCanvas.loadScreenImages[11] = GameCanvas.loadImage("load/11");
                // Only the title of the chosen level is loaded, into slot 3 + level, which
                // drawStatusBar reads with part 0.
                switch (GameCanvas.gameType) {
                    case 0: {
                    	GameCanvas.loadScreenImages[3] = GameCanvas.loadImage("load/3");
                        break;
                    }
                    case 1: {
                    	GameCanvas.loadScreenImages[4] = GameCanvas.loadImage("load/4");
                        break;
                    }
                    case 2: {
                    	GameCanvas.loadScreenImages[5] = GameCanvas.loadImage("load/5");
                        break;
                    }
                    case 3: {
                    	GameCanvas.loadScreenImages[6] = GameCanvas.loadImage("load/6");
                        break;
                    }
                    case 4: {
                    	GameCanvas.loadScreenImages[7] = GameCanvas.loadImage("load/7");
                        break;
                    }
                    case 5: {
                    	GameCanvas.loadScreenImages[8] = GameCanvas.loadImage("load/8");
                        break;
                    }
                    case 6: {
                    	GameCanvas.loadScreenImages[9] = GameCanvas.loadImage("load/9");
                        break;
                    }
                }
                System.out.println("重新开始！");
                // resetLevel sizes the object arrays from the counts chosen on level select before
                // the loader starts, and the fill restarts from 0.
                this.resetLevel();
                GameCanvas.fillWidth = 0;
                this.loader.start();
                break;
            }
            case 5: {
                GameCanvas.page = 0;
                GameCanvas.introLines = Painter.splitText(GameCanvas.introText, GameCanvas.font, GameCanvas.textWidth, '@');
                // Each page holds linesPerPage lines, so maxPage is the index of the last page. 13
                // lines leave a remainder and give 13 / 6 = 2, pages 0 to 2; 12 lines divide
                // exactly and give 12 / 6 - 1 = 1, pages 0 and 1.
                if (GameCanvas.introLines.length % GameCanvas.linesPerPage == 0) {
                    GameCanvas.maxPage = GameCanvas.introLines.length / GameCanvas.linesPerPage - 1;
                    break;
                }
                GameCanvas.maxPage = GameCanvas.introLines.length / GameCanvas.linesPerPage;
                break;
            }
            case 6: {
                GameCanvas.creditsPage = 0;
                GameCanvas.creditsLines = Painter.splitText(GameCanvas.creditsText, GameCanvas.font, GameCanvas.creditsWidth, '$');
                // Same page count rule as the intro, using creditsLinesPerPage.
                if (GameCanvas.creditsLines.length % GameCanvas.creditsLinesPerPage == 0) {
                    GameCanvas.creditsMaxPage = GameCanvas.creditsLines.length / GameCanvas.creditsLinesPerPage - 1;
                    break;
                }
                GameCanvas.creditsMaxPage = GameCanvas.creditsLines.length / GameCanvas.creditsLinesPerPage;
                break;
            }
            case 8: {
                GameCanvas.musicImage = GameCanvas.loadImage("music");
                break;
            }
            case 9: {
                GameCanvas.moreImage = GameCanvas.loadImage("more");
                break;
            }
            case 10: {
                // Marks that the text pages were opened from the game menu, so that their back
                // action returns here.
                this.inGameMenu = true;
                for (int i = 0; i < GameCanvas.gameMenuImages.length; ++i) {
                    if (GameCanvas.gameMenuImages[i] == null) {
                    	GameCanvas.gameMenuImages[i] = GameCanvas.loadImage("gamemenu/g".concat(String.valueOf(i)));
                    }
                }
                break;
            }
            case 15: {
                // Result entry: scores the finished run, records bests, unlocks levels and
                // persists everything. The bonuses start at 0 and only become positive on a gain.
                GameCanvas.scoreBonus = 0;
                GameCanvas.coinBonus = 0;
                // Best coins is raised only when this run beat the count saved at level start.
                if (GameCanvas.savedCoins < GameCanvas.coins) {
                	GameCanvas.records[GameCanvas.gameType][0] = GameCanvas.coins;
                }
                switch (GameCanvas.gameType) {
                    case 0: {
                    	// Level 0 records three stars whatever happened in the run.
                    	GameCanvas.records[0][1] = 3;
                        break;
                    }
                    case 1: {
                        // Levels 1 and 6 give one star per remaining life. Stars and best lives
                        // are recorded only when lives beat the stored best, so equalling it
                        // changes nothing.
                        if (GameCanvas.lives == 3) {
                        	GameCanvas.stars = 3;
                        } else if (GameCanvas.lives == 2) {
                        	GameCanvas.stars = 2;
                        } else if (GameCanvas.lives == 1) {
                        	GameCanvas.stars = 1;
                        }
                        if (GameCanvas.lives > GameCanvas.bestValue) {
                            if (GameCanvas.lives == 3) {
                            	GameCanvas.records[1][1] = 3;
                            } else if (GameCanvas.lives == 2) {
                            	GameCanvas.records[1][1] = 2;
                            } else if (GameCanvas.lives == 1) {
                            	GameCanvas.records[1][1] = 1;
                            }
                            GameCanvas.records[1][3] = GameCanvas.lives;
                            break;
                        }
                        break;
                    }
                    case 2: {
                        // Level 2 scores time, where lower is better: up to 50 gives 3 stars, 51
                        // to 55 gives 2, and 56 to 60 gives 1. Above 60 no star value is set.
                        if (GameCanvas.time <= 50) {
                        	GameCanvas.stars = 3;
                        } else if (GameCanvas.time > 50 && GameCanvas.time <= 55) {
                        	GameCanvas.stars = 2;
                        } else if (GameCanvas.time > 55 && GameCanvas.time <= 60) {
                        	GameCanvas.stars = 1;
                        }
                        // A time is a new best when it is below the stored best or when no best is
                        // stored yet (0). For example, with a best of 58 and a time of 52, 2 stars
                        // and a best of 52 are recorded.
                        if ((GameCanvas.time < GameCanvas.bestValue) && GameCanvas.bestValue != 0 || GameCanvas.bestValue == 0) {
                            if (GameCanvas.time <= 50) {
                            	GameCanvas.records[2][1] = 3;
                            } else if (GameCanvas.time > 50 && GameCanvas.time <= 55) {
                            	GameCanvas.records[2][1] = 2;
                            } else if (GameCanvas.time > 55 && GameCanvas.time <= 60) {
                            	GameCanvas.records[2][1] = 1;
                            }
                            GameCanvas.records[2][3] = GameCanvas.time;
                            break;
                        }
                        break;
                    }
                    case 3: {
                        // Level 3 scores books read: 15 or more gives 3 stars and 10 to 14 gives
                        // 2; the 1-star case also tests time.
                        if (GameCanvas.books >= 15) {
                        	GameCanvas.stars = 3;
                        } else if (GameCanvas.books >= 10 && GameCanvas.books < 15) {
                        	GameCanvas.stars = 2;
                        } else if (GameCanvas.books >= 6 && GameCanvas.time < 10) {
                        	GameCanvas.stars = 1;
                        }
                        if (GameCanvas.books > GameCanvas.bestValue) {
                            if (GameCanvas.books >= 15) {
                            	GameCanvas.records[3][1] = 3;
                            } else if (GameCanvas.books >= 10 && GameCanvas.books < 15) {
                            	GameCanvas.records[3][1] = 2;
                            } else if (GameCanvas.books >= 6 && GameCanvas.time < 10) {
                            	GameCanvas.records[3][1] = 1;
                            }
                            GameCanvas.records[3][3] = GameCanvas.books;
                            break;
                        }
                        break;
                    }
                    case 4: {
                        // Level 4 scores combo: 150 and up gives 3 stars, 100 to 149 gives 2, and
                        // 60 to 99 gives 1. Records change only when the combo beats the stored
                        // best.
                        if (GameCanvas.combo >= 150) {
                        	GameCanvas.stars = 3;
                        } else if (GameCanvas.combo >= 100 && GameCanvas.combo < 150) {
                        	GameCanvas.stars = 2;
                        } else if (GameCanvas.combo >= 60 && GameCanvas.combo < 100) {
                        	GameCanvas.stars = 1;
                        }
                        if (GameCanvas.combo > GameCanvas.bestValue) {
                            if (GameCanvas.combo >= 150) {
                            	GameCanvas.records[4][1] = 3;
                            } else if (GameCanvas.combo >= 100 && GameCanvas.combo < 150) {
                            	GameCanvas.records[4][1] = 2;
                            } else if (GameCanvas.combo >= 60 && GameCanvas.combo < 100) {
                            	GameCanvas.records[4][1] = 1;
                            }
                            GameCanvas.records[4][3] = GameCanvas.combo;
                            break;
                        }
                        break;
                    }
                    case 5: {
                        // Level 5 scores chests: 16 and up gives 3 stars, 12 to 15 gives 2, and 8
                        // to 11 gives 1.
                        if (GameCanvas.chests >= 16) {
                        	GameCanvas.stars = 3;
                        } else if (GameCanvas.chests >= 12 && GameCanvas.chests < 16) {
                        	GameCanvas.stars = 2;
                        } else if (GameCanvas.chests >= 8 && GameCanvas.chests < 12) {
                        	GameCanvas.stars = 1;
                        }
                        if (GameCanvas.chests > GameCanvas.bestValue) {
                            if (GameCanvas.chests >= 16) {
                            	GameCanvas.records[5][1] = 3;
                            } else if (GameCanvas.chests >= 12 && GameCanvas.chests < 16) {
                            	GameCanvas.records[5][1] = 2;
                            } else if (GameCanvas.chests >= 8 && GameCanvas.chests < 12) {
                            	GameCanvas.records[5][1] = 1;
                            }
                            GameCanvas.records[5][3] = GameCanvas.chests;
                            break;
                        }
                        break;
                    }
                    case 6: {
                        if (GameCanvas.lives == 3) {
                        	GameCanvas.stars = 3;
                        } else if (GameCanvas.lives == 2) {
                        	GameCanvas.stars = 2;
                        } else if (GameCanvas.lives == 1) {
                        	GameCanvas.stars = 1;
                        }
                        if (GameCanvas.lives > GameCanvas.bestValue) {
                            if (GameCanvas.lives == 3) {
                            	GameCanvas.records[6][1] = 3;
                            } else if (GameCanvas.lives == 2) {
                            	GameCanvas.records[6][1] = 2;
                            } else if (GameCanvas.lives == 1) {
                            	GameCanvas.records[6][1] = 1;
                            }
                            GameCanvas.records[6][3] = GameCanvas.lives;
                            break;
                        }
                        break;
                    }
                }
                // Saving and then reloading makes memory match what the store holds before the
                // bonuses are derived.
                this.saveRecords("record_girl");
                this.loadRecords("record_girl");
                // Bonuses count only gains over the values copied at level start. For example,
                // with 1 saved star now 3 and 40 saved coins now 57, scoreBonus = 2 * 20 = 40 and
                // coinBonus = 17 / 2 = 8.
                if ((GameCanvas.records[GameCanvas.gameType][1] - GameCanvas.savedStars) * 20 > 0) {
                	GameCanvas.scoreBonus = (GameCanvas.records[GameCanvas.gameType][1] - GameCanvas.savedStars) * 20;
                }
                if ((GameCanvas.coins - GameCanvas.savedCoins) / 2 > 0) {
                	GameCanvas.coinBonus = (GameCanvas.coins - GameCanvas.savedCoins) / 2;
                }
                // New points are the old points plus both bonuses, so they cannot fall below the
                // old value. With the example above and 30 old points, the level is now worth 78.
                GameCanvas.records[GameCanvas.gameType][2] = GameCanvas.scoreBonus + GameCanvas.baseScore + GameCanvas.coinBonus;
                // The total skips level 0, whose points are still stored.
                GameCanvas.totalScore = GameCanvas.records[1][2] + GameCanvas.records[2][2] + GameCanvas.records[3][2] + GameCanvas.records[4][2] + GameCanvas.records[5][2] + GameCanvas.records[6][2];
                // Unlock rules: level 2 needs 106 best coins in level 1, and levels 3 and 6 need
                // totals of 218 and 500. Levels 4 and 5 unlock from this run's books (15) or combo
                // (150), whichever level was played.
                if (GameCanvas.records[1][0] >= 106) {
                	GameCanvas.unlocked[2] = 1;
                }
                if (GameCanvas.totalScore >= 218) {
                	GameCanvas.unlocked[3] = 1;
                }
                if (GameCanvas.books >= 15) {
                	GameCanvas.unlocked[4] = 1;
                }
                if (GameCanvas.combo >= 150) {
                	GameCanvas.unlocked[5] = 1;
                }
                if (GameCanvas.totalScore >= 500) {
                	GameCanvas.unlocked[6] = 1;
                }
                // Saved again so that the points, total and unlocks persist.
                this.saveRecords("record_girl");
                this.loadRecords("record_girl");
                // Only the result background and star image are reloaded; the rest of the play art
                // was freed above.
                GameCanvas.gameImages[1] = GameCanvas.loadImage("game/g1");
                GameCanvas.gameImages[2] = GameCanvas.loadImage("game/g2");
                break;
            }
            case 16: {
            	// Clearing stars here means that a run earning none shows no stars on the result
            	// screen.
            	GameCanvas.stars = 0;
                for (int i = 0; i < GameCanvas.startMenuImages.length; ++i) {
                    if (GameCanvas.startMenuImages[i] == null) {
                    	GameCanvas.startMenuImages[i] = GameCanvas.loadImage("startmenu/" + String.valueOf(i));
                    }
                }
                break;
            }
        }
        return lastState;
    }

    /**
     * Loads /res/<name>.png from the application resources. Any failure is logged with the name
     * and gives null, so a missing file shows up later, where the image is drawn or measured.
     */
    static final Image loadImage(String name) {
        try {
            return Image.createImage("/res/" + name + ".png");
        } catch (Exception e) {
            System.out.println("createImage " + e + " name: " + name);
            return null;
        }
    }

    /**
     * Advances one frame of the current state. run calls it after input and before repaint, and
     * only states 0, 1, 3 and 13 do work here.
     */
    private void update() {
    	GameCanvas.tick++;
        switch (GameCanvas.state) {
            case 0: {
                this.startScreen.update();
                break;
            }
            case 1: {
                // Cycles 0 to 9: at 9 the test passes and the counter wraps to 0.
                if (this.animFrame > 8) {
                    this.animFrame = 0;
                } else {
                    this.animFrame++;
                }
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                // Tips freeze the world: nothing moves and the end countdown pauses.
                if (GameCanvas.showingTips) {
                    break;
                }
                for (int i = 0; i < GameCanvas.enemies.length; ++i) {
                	GameCanvas.enemies[i].update();
                }
                for (int i = 0; i < GameCanvas.items.length; ++i) {
                 	GameCanvas.items[i].update();
                 }
                GameCanvas.witch.update();
                // Once LevelData reports the level ready to end, 31 more frames play before the
                // result screen opens.
                if (LevelData.ready) {
                    ++this.idleTicks;
                    if (this.idleTicks > 30) {
                        this.changeState(15, false);
                        this.idleTicks = 0;
                    }
                }
                // Only level 2 keeps time. Every 15 frames add 1, so 750 frames give a time of 50.
                if (GameCanvas.gameType == 2) {
                    ++this.timeTicks;
                    if (this.timeTicks % 15 == 0) {
                    	GameCanvas.time++;
                    }
                }
                break;
            }
            case 11: {
                break;
            }
            case 13: {
                // MusicPlayer.prepare is called on 8 frames, with hintTimer running 0 to 7. On the
                // next frame the records are saved, the result opens and the counter resets for
                // next time.
                if (GameCanvas.hintTimer > 7) {
                    GameCanvas.hintTimer = 0;
                    this.saveRecords("record_girl");
                	this.changeState(15, false);
                } else {
                    MusicPlayer.prepare();
                    GameCanvas.hintTimer++;
                }
                break;
            }
        }
    }

    /**
     * Prepares the per-run values before loading. The arrays hold null slots until initObjects
     * fills them; lives start at 3 and the goal counters at 0.
     */
    private void resetLevel() {
    	GameCanvas.enemies = new Enemy[GameCanvas.enemyCount];
    	GameCanvas.items = new Actor[GameCanvas.itemCount];
    	GameCanvas.energy = 0;
    	GameCanvas.blinkFrame = 0;
    	GameCanvas.lives = 3;
        GameCanvas.time = 0;
        GameCanvas.books = 0;
        GameCanvas.chests = 0;
        GameCanvas.combo = 0;
        this.bonusActive = false;
        System.out.println("我在初始化。。。");
    }

    /**
     * MIDP calls this when the canvas leaves the screen. The guard keeps a second call from saving
     * 12 as the state to resume, which would leave the pause screen returning to itself.
     */
    public final void hideNotify() {
        if (GameCanvas.state != 12) {
            MusicPlayer.stopMusic();
            GameCanvas.savedState = GameCanvas.state;
            this.changeState(12, false);
        }
    }

    /**
     * Draws the current state, then handles any pending change. The font is set first because
     * every text path uses it, and its height sets the line spacing of the text pages.
     */
    public final void paint(Graphics graphics) {
        graphics.setFont(GameCanvas.font);
        switch (GameCanvas.state) {
            case 0: {
                this.startScreen.draw(graphics);
                break;
            }
            case 1: {
                graphics.drawImage(GameCanvas.anyKeyImage, 0, 0, 20);
                graphics.drawImage(GameCanvas.anyKeyOverlay, 120, 280, 17);
                // animFrame / 5 is 1 for values 5 to 9, so the scattered sprites are hidden for 5
                // frames and shown for 5.
                if (this.animFrame / 5 == 1) {
                    graphics.drawImage(GameCanvas.anyKeyFrames[2], this.xPositions[0], this.yPositions[0], 20);
                    graphics.drawImage(GameCanvas.anyKeyFrames[1], this.xPositions[1], this.yPositions[1], 20);
                    graphics.drawImage(GameCanvas.anyKeyFrames[0], this.xPositions[2], this.yPositions[2], 20);
                    graphics.drawImage(GameCanvas.anyKeyFrames[0], this.xPositions[3], this.yPositions[3], 20);
                    graphics.drawImage(GameCanvas.anyKeyFrames[0], this.xPositions[4], this.yPositions[4], 20);
                    graphics.drawImage(GameCanvas.anyKeyFrames[0], this.xPositions[5], this.yPositions[5], 20);
                    graphics.drawImage(GameCanvas.anyKeyFrames[0], this.xPositions[6], this.yPositions[6], 20);
                    graphics.drawImage(GameCanvas.anyKeyFrames[3], this.xPositions[7], this.yPositions[7], 20);
                    break;
                }
                break;
            }
            case 2: {
                graphics.setClip(0, 0, 240, 320);
                graphics.drawImage(GameCanvas.anyKeyImage, 0, 0, 20);
                // The prompt is centred horizontally, 10 pixels above the bottom edge.
                if (blinkPhase(10) < 5) {
                    graphics.drawImage(GameCanvas.mainMenuImages[0], (240 - GameCanvas.mainMenuImages[0].getWidth()) / 2, 320 - GameCanvas.mainMenuImages[0].getHeight() - 10, 20);
                }
                // The strip has seven rows, and the row shown is the cursor. The music item is the
                // exception: it shows row 2 when music is on and row 6 when it is off.
                if (GameCanvas.cursor == 2) {
                    if (GameCanvas.musicOn) {
                        Painter.drawClippedImage(graphics, 0, 2 * GameCanvas.mainMenuImages[1].getHeight() / 7, GameCanvas.mainMenuImages[1].getWidth(), GameCanvas.mainMenuImages[1].getHeight() / 7, (240 - GameCanvas.mainMenuImages[1].getWidth()) / 2, 320 - GameCanvas.mainMenuImages[0].getHeight() + 5, GameCanvas.mainMenuImages[1]);
                        break;
                    }
                    Painter.drawClippedImage(graphics, 0, 6 * GameCanvas.mainMenuImages[1].getHeight() / 7, GameCanvas.mainMenuImages[1].getWidth(), GameCanvas.mainMenuImages[1].getHeight() / 7, (240 - GameCanvas.mainMenuImages[1].getWidth()) / 2, 320 - GameCanvas.mainMenuImages[0].getHeight() + 5, GameCanvas.mainMenuImages[1]);
                    break;
                }
                Painter.drawClippedImage(graphics, 0, GameCanvas.cursor * GameCanvas.mainMenuImages[1].getHeight() / 7, GameCanvas.mainMenuImages[1].getWidth(), GameCanvas.mainMenuImages[1].getHeight() / 7, (240 - GameCanvas.mainMenuImages[1].getWidth()) / 2, 320 - GameCanvas.mainMenuImages[0].getHeight() + 5, GameCanvas.mainMenuImages[1]);
                break;
            }
            case 3: {
            	this.drawGameWorld(graphics);
                break;
            }
            case 4: {
                graphics.setClip(0, 0, 240, 320);
                // White background (0xFFFFFF) behind the loading fill.
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(877971);
                if (GameCanvas.flashFrame > 7) {
                	GameCanvas.flashFrame = 0;
                } else {
                    ++GameCanvas.flashFrame;
                }
                // Before loading ends, the fill creeps to 240 and stops there. Once resources are
                // in, it keeps going and play starts when it reaches 240, so from 0 it takes at
                // least 60 paints (240 / 4) however fast loading is.
                if (Painter.resourcesLoaded) {
                	GameCanvas.fillWidth += 4;
                    if (GameCanvas.fillWidth >= 240) {
                    	GameCanvas.fillWidth = 240;
                    	this.changeState(3, false);
                    }
                } else if (GameCanvas.fillWidth < 240) {
                	GameCanvas.fillWidth += 4;
                }
                graphics.fillRect(0, 0, GameCanvas.fillWidth, 320);
                GameCanvas.drawStatusBar(graphics, 0, 0, 0);
                // Stored points are shown for levels 1 to 5 only.
                if (GameCanvas.gameType != 0 && GameCanvas.gameType != 6) {
                    Painter.drawDigits(graphics, new StringBuffer().append(GameCanvas.records[GameCanvas.gameType][2]).toString(), 142, 209, GameCanvas.loadScreenImages[11].getWidth() / 10, true, GameCanvas.loadScreenImages[11]);
                }
                // The sprite rides 80 pixels behind the fill edge, cycling three frames.
                graphics.drawImage(GameCanvas.loadScreenImages[GameCanvas.flashFrame / 3], GameCanvas.fillWidth - 80, 320 - GameCanvas.loadScreenImages[0].getHeight() - 10, 20);
                break;
            }
            case 5: {
            	drawPanel(graphics);
                Painter.drawClippedImage(graphics, 0, 0 + GameCanvas.cursor * GameCanvas.mainMenuImages[1].getHeight() / 7, GameCanvas.mainMenuImages[1].getWidth(), GameCanvas.mainMenuImages[1].getHeight() / 7, (240 - GameCanvas.mainMenuImages[1].getWidth()) / 2, GameCanvas.listY, GameCanvas.mainMenuImages[1]);
                graphics.setClip(0, 0, 240, 320);
                // Shows lines page * 6 to page * 6 + 5, stopping at the last line. Rows start at y
                // 90 and are one font height plus 2 pixels apart.
                for (int i = 0; i < GameCanvas.linesPerPage && i + GameCanvas.page * GameCanvas.linesPerPage <= GameCanvas.introLines.length - 1; ++i) {
                    drawShadowText(graphics, introLines[i + GameCanvas.page * GameCanvas.linesPerPage], (240 - GameCanvas.textWidth) / 2 + 3, 90 + i * (GameCanvas.font.getHeight() + 2), 20, 14857693);
                }
                graphics.setColor(15639641);
                // The page label counts from 1: ' < 1 / 3 > ' on the first of three pages.
                graphics.drawString(new StringBuffer(" < ").append(GameCanvas.page + 1).append(" / ").append(GameCanvas.maxPage + 1).append(" > ").toString(), 120, 60, 17);
                graphics.drawString("按上，下方向键翻页", 120, 240, 17);
                drawButtons(graphics, 1);
                break;
            }
            case 6: {
            	this.drawCredits(graphics);
                break;
            }
            case 7: {
                break;
            }
            case 8: {
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.drawImage(GameCanvas.musicImage, 120, 0, 17);
                break;
            }
            case 9: {
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(14857693);
                // Modes 0 and 2 ask about exiting and add the image, while mode 1 asks about the
                // main menu. Every mode shows yes at the bottom left and no at the bottom right.
                if (GameCanvas.confirmMode == 0 || GameCanvas.confirmMode == 2) {
                    graphics.drawImage(GameCanvas.moreImage, 120, 160, 3);
                    graphics.drawString("是否退出游戏？", 120, 50, 17);
                } else if (GameCanvas.confirmMode == 1) {
                    graphics.drawString("是否回主菜单？", 120, 50, 17);
                }
                graphics.drawString("是", 5, 300, 20);
                graphics.drawString("否", 220, 300, 20);
                break;
            }
            case 10: {
            	// The game menu is drawn over the frozen world.
            	this.drawGameWorld(graphics);
            	this.drawGameMenu(graphics);
                break;
            }
            case 11: {
                break;
            }
            case 12: {
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(14857693);
                graphics.drawString("暂停中，按任意键继续", 120, 160, 17);
                break;
            }
            case 13: {
                break;
            }
            case 14: {
                break;
            }
            case 15: {
            	this.drawResult(graphics);
                break;
            }
            case 16: {
            	this.drawLevelSelect(graphics);
                break;
            }
        }
        // Animates a pending change. On the way in, input is blocked and wipeX grows 24 per paint;
        // the sixteenth step reaches 384, and the state is switched while the screen is fully
        // black (the main bar is then 304 wide). changeState clears transitioning, so it is set
        // again to play the way out.
        if (GameCanvas.transitioning) {
            int style = this.wipeStyle;
            graphics.setClip(0, 0, 240, 320);
            switch (style) {
                case 0: 
                case 1: 
                case 2: 
                case 3: 
                case 4: 
                case 5: {
                    graphics.setColor(0);
                    if (!GameCanvas.wipeReverse) {
                    	GameCanvas.inputEnabled = false;
                        this.wipeX += 24;
                        if (this.wipeX > 360) {
                        	this.changeState(GameCanvas.nextState, false);
                        	GameCanvas.wipeReverse = true;
                        	GameCanvas.transitioning = true;
                            this.wipeX = 360;
                        }
                    }
                    // The reverse step runs in the same paint as the switch, so wipeX goes from
                    // 360 to 336 at once. After 15 reverse steps it reaches 0, input returns and
                    // the change is finished.
                    if (GameCanvas.wipeReverse) {
                        this.wipeX -= 24;
                        if (this.wipeX <= 0) {
                        	GameCanvas.inputEnabled = true;
                        	GameCanvas.transitioning = false;
                            this.wipeX = 0;
                        }
                    }
                    // A solid bar up to wipeX - 56, followed by bars of 12, 8 and 4 pixels at
                    // wipeX - 48, wipeX - 24 and wipeX, gives the wipe a striped edge.
                    graphics.fillRect(0, 0, this.wipeX - 60 + 4, 320);
                    graphics.fillRect(this.wipeX - 48, 0, 12, 320);
                    graphics.fillRect(this.wipeX - 24, 0, 8, 320);
                    graphics.fillRect(this.wipeX, 0, 4, 320);
                    break;
                }
                case 6: {
                	// Style 6 switches without animation; changeState with false also clears
                	// transitioning.
                	this.changeState(GameCanvas.nextState, false);
                    break;
                }
            }
        } else {
        	// With nothing pending, input is re-enabled and the next wipe will start by closing
        	// in.
        	GameCanvas.inputEnabled = true;
        	GameCanvas.wipeReverse = false;
        }
    }

    /**
     * Draws button images in the bottom corners, 5 pixels in. Set 0 draws button 0 at the left and
     * button 1 at the right; set 1 draws only the right one; set 2 draws button 2 at the right, 2
     * pixels in.
     */
    private static void drawButtons(Graphics graphics, int buttonSet) {
        graphics.setClip(0, 0, 240, 320);
        if (buttonSet == 0) {
            graphics.drawImage(GameCanvas.buttonImages[0], 5, 320 - GameCanvas.buttonImages[0].getHeight() - 5, 20);
            graphics.drawImage(GameCanvas.buttonImages[1], 240 - GameCanvas.buttonImages[1].getWidth() - 5, 320 - GameCanvas.buttonImages[1].getHeight() - 5, 20);
        }
        if (buttonSet == 1) {
            graphics.drawImage(GameCanvas.buttonImages[1], 240 - GameCanvas.buttonImages[1].getWidth() - 5, 320 - GameCanvas.buttonImages[1].getHeight() - 5, 20);
        }
        if (buttonSet == 2) {
            graphics.drawImage(GameCanvas.buttonImages[2], 240 - GameCanvas.buttonImages[2].getWidth() - 2, 320 - GameCanvas.buttonImages[2].getHeight() - 5, 20);
        }
    }

    /**
     * Backdrop for the text pages: backImage, a filled 178 x 226 box at (31, 51) with a one-pixel
     * black frame, and two extra lines under the bottom edge. Each extra line is inset one more
     * pixel, thickening that edge.
     */
    private static void drawPanel(Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        graphics.drawImage(GameCanvas.backImage, 0, 0, 20);
        graphics.setColor(2583433);
        graphics.fillRect(31, 51, 178, 226);
        graphics.setColor(0);
        graphics.drawLine(30, 51, 30, 227 + 50);
        graphics.drawLine(209, 51, 209, 227 + 50);
        graphics.drawLine(31, 50, 178 + 30, 50);
        graphics.drawLine(31, 227 + 50, 178 + 31, 227 + 50);
        graphics.drawLine(31, 227 + 50 + 1, 178 + 30, 227 + 50 + 1);
        graphics.drawLine(31 + 1, 227 + 50 + 2, 178 + 30 - 1, 227 + 50 + 2);
    }

    /**
     * Credits page, laid out like the intro page in paint but reading the credits lines, page and
     * page count.
     */
    private void drawCredits(Graphics graphics) {
    	drawPanel(graphics);
        Painter.drawClippedImage(graphics, 0, 0 + GameCanvas.cursor * GameCanvas.mainMenuImages[1].getHeight() / 7, GameCanvas.mainMenuImages[1].getWidth(), GameCanvas.mainMenuImages[1].getHeight() / 7, (240 - GameCanvas.mainMenuImages[1].getWidth()) / 2, GameCanvas.listY, GameCanvas.mainMenuImages[1]);
        graphics.setClip(0, 0, 240, 320);
        for (int i = 0; i < GameCanvas.creditsLinesPerPage && i + GameCanvas.creditsPage * GameCanvas.creditsLinesPerPage <= GameCanvas.creditsLines.length - 1; ++i) {
        	drawShadowText(graphics, creditsLines[i + GameCanvas.creditsPage * GameCanvas.creditsLinesPerPage], (240 - GameCanvas.creditsWidth) / 2 + 3, 90 + i * (GameCanvas.font.getHeight() + 2), 20, 14857693);
        }
        graphics.setColor(15639641);
        graphics.drawString(new StringBuffer(" < ").append(GameCanvas.creditsPage + 1).append(" / ").append(GameCanvas.creditsMaxPage + 1).append(" > ").toString(), 120, 60, 17);
        graphics.drawString("按上，下方向键翻页", 120, 240, 17);
        drawButtons(graphics, 1);
    }

    /**
     * Level select screen. startMenuImages[4] and [5] are strips of seven equal columns, one per
     * level, drawn as a list with rows 30 pixels apart from y 55; [5] highlights the selected row.
     * [6] has seven rows of level info, shown only for an unlocked level.
     */
    private void drawLevelSelect(Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        graphics.drawImage(GameCanvas.startMenuImages[3], 0, 0, 20);
        for (int i = 0; i < 7; ++i) {
            Painter.drawClippedImage(graphics, i * GameCanvas.startMenuImages[4].getWidth() / 7, 0, GameCanvas.startMenuImages[4].getWidth() / 7, GameCanvas.startMenuImages[4].getHeight(), 18, 55 + i * 30, GameCanvas.startMenuImages[4]);
            Painter.drawClippedImage(graphics, GameCanvas.gameType * GameCanvas.startMenuImages[5].getWidth() / 7, 0, GameCanvas.startMenuImages[5].getWidth() / 7, GameCanvas.startMenuImages[5].getHeight(), 18, 55 + GameCanvas.gameType * 30, GameCanvas.startMenuImages[5]);
            if (GameCanvas.unlocked[GameCanvas.gameType] == 1) {
                Painter.drawClippedImage(graphics, 0, GameCanvas.gameType * GameCanvas.startMenuImages[6].getHeight() / 7, GameCanvas.startMenuImages[6].getWidth(), GameCanvas.startMenuImages[6].getHeight() / 7, 118, 87, GameCanvas.startMenuImages[6]);
            }
        }
        // An unlocked level shows three empty stars 27 pixels apart with the earned ones drawn
        // over them, plus its best coins. A locked level shows the lock art and its hint.
        if (GameCanvas.unlocked[GameCanvas.gameType] == 1) {
            for (int i = 0; i < 3; ++i) {
                graphics.drawImage(GameCanvas.startMenuImages[7], 125 + i * 27, 133, 20);
            }
            for (int i = 0; i < GameCanvas.records[GameCanvas.gameType][1]; ++i) {
            	graphics.drawImage(GameCanvas.startMenuImages[8], 125 + i * 27, 133, 20);
            }
            graphics.drawImage(GameCanvas.startMenuImages[0], 132, 176, 20);
            Painter.drawDigits(graphics, new StringBuffer().append(GameCanvas.records[GameCanvas.gameType][0]).toString(), 158, 175, GameCanvas.startMenuImages[2].getWidth() / 10, true, GameCanvas.startMenuImages[2]);
        } else if (GameCanvas.unlocked[GameCanvas.gameType] == 0) {
            graphics.drawImage(GameCanvas.startMenuImages[11], 130, 98, 20);
            graphics.drawImage(GameCanvas.startMenuImages[12], 89, 187, 20);
            drawShadowText(graphics, unlockHints[GameCanvas.gameType], 100, 192, 20, 10670987);
        }
        // The total points go along the bottom, and the two 13 x 8 halves of startMenuImages[10],
        // above and below the list, blink together.
        graphics.drawImage(GameCanvas.startMenuImages[9], 73, 320 - GameCanvas.startMenuImages[9].getHeight() - 12, 20);
        Painter.drawDigits(graphics, new StringBuffer().append(GameCanvas.totalScore).toString(), 112, 320 - GameCanvas.startMenuImages[9].getHeight() - 13, GameCanvas.startMenuImages[1].getWidth() / 10, true, GameCanvas.startMenuImages[1]);
        if (blinkPhase(10) < 5) {
            Painter.drawClippedImage(graphics, 0, 0, 13, 8, 23, 32, GameCanvas.startMenuImages[10]);
            Painter.drawClippedImage(graphics, 0, 8, 13, 8, 24, 272, GameCanvas.startMenuImages[10]);
        }
        drawButtons(graphics, 0);
    }

    /**
     * Status overlay for play, drawn by drawGameWorld after the world so that it sits on top.
     */
    private void drawHud(Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        // gameImages[3] holds two halves. The right half is drawn whole, then the left half over
        // it, clipped to its top 22 + energy rows, so the gauge grows with energy. From 36 up,
        // or during a bonus, the 24 x 24 animation in gameImages[5] plays: blinkFrame runs 0-17
        // and / 3 selects 6 frames.
        Painter.drawClippedImage(graphics, GameCanvas.gameImages[3].getWidth() / 2, 0, GameCanvas.gameImages[3].getWidth() / 2, GameCanvas.gameImages[3].getHeight(), 8, 8, GameCanvas.gameImages[3]);
        Painter.drawClippedImage(graphics, 0, 0, GameCanvas.gameImages[3].getWidth() / 2, 22 + GameCanvas.energy, 8, 8, GameCanvas.gameImages[3]);
        if (this.bonusActive || GameCanvas.energy >= 36) {
            Painter.drawClippedImage(graphics, GameCanvas.blinkFrame / 3 * 24, 0, 24, 24, 8, 8, GameCanvas.gameImages[5]);
            if (GameCanvas.blinkFrame > 16) {
            	GameCanvas.blinkFrame = 0;
            } else {
            	GameCanvas.blinkFrame++;
            }
        }
        // One life image per remaining life, 20 pixels apart from x 38.
        for (int i = 0; i < GameCanvas.lives; ++i) {
        	graphics.drawImage(GameCanvas.gameImages[4], 38 + i * 20, 12, 20);
        }
        graphics.drawImage(GameCanvas.gameImages[6], 175, 8, 20);
        // Coin count in digits from gameImages[7], cut into ten equal columns.
        Painter.drawDigits(graphics, new StringBuffer().append(GameCanvas.coins).toString(), 205, 9, GameCanvas.gameImages[7].getWidth() / 10, true, GameCanvas.gameImages[7]);
        // The level goal value appears under the coins.
        GameCanvas.drawStatusBar(graphics, 175, 26, 1);
        graphics.drawImage(GameCanvas.gameImages[8], 18, 304, 20);
        // Progress marker: scroll distance / 40, offset from x 24, so a scroll of 4000 puts it at
        // 124.
        final int offset = Background.scrollX / 40;
        graphics.drawImage(GameCanvas.gameImages[9], offset + 24, 296, 20);
    }

    private void drawGameWorld(Graphics graphics) {
        // Draw order sets layering: background, then items, then enemies, then the witch on top.
        // The clip is reset afterwards so the overlays below span the whole screen, whatever clip
        // the paint calls left.
        graphics.setClip(0, 0, 240, 320);
        Background.draw(graphics);
        for (int i = 0; i < GameCanvas.items.length; ++i) {
            if (GameCanvas.items[i].visible) {
            	GameCanvas.items[i].paint(graphics);
            }
        }
        for (int i = 0; i < GameCanvas.enemies.length; ++i) {
            if (GameCanvas.enemies[i].visible) {
            	GameCanvas.enemies[i].paint(graphics);
            }
        }
        if (GameCanvas.witch.visible) {
        	GameCanvas.witch.paint(graphics);
        }
        graphics.setClip(0, 0, 240, 320);
        // Level 6 marks each visible, active enemy on the right edge, 30 pixels above its y,
        // blinking.
        if (GameCanvas.gameType == 6) {
            for (int i = 0; i < GameCanvas.enemies.length; ++i) {
                if (GameCanvas.enemies[i].visible && GameCanvas.enemies[i].active && blinkPhase(10) < 5) {
                    graphics.drawImage(GameCanvas.gameImages[15], 240 - GameCanvas.gameImages[15].getWidth(), GameCanvas.enemies[i].y - 30, 20);
                }
            }
        }
        // Level 4 shows the running combo only during a bonus and once it is above 0.
        if (GameCanvas.gameType == 4 && this.bonusActive && GameCanvas.combo > 0) {
            graphics.drawImage(GameCanvas.gameImages[16], 140, 85, 20);
            Painter.drawDigits(graphics, new StringBuffer().append(GameCanvas.combo).toString(), 132, 88, GameCanvas.gameImages[17].getWidth() / 10, false, GameCanvas.gameImages[17]);
        }
        // The button hint is left out while the game menu covers the screen.
        if (GameCanvas.state != 10) {
            drawButtons(graphics, 2);
        }
        this.drawHud(graphics);
        // Tip overlay: two frame images around a filled band, the tip number counted from 1, and
        // two lines of the chosen tip centred at x 120.
        if (GameCanvas.showingTips) {
            graphics.drawImage(GameCanvas.gameImages[10], 0, 20, 20);
            graphics.setColor(877971);
            graphics.fillRect(0, 28, 240, 80);
            graphics.drawImage(GameCanvas.gameImages[11], 0, 108, 20);
            graphics.setColor(15639641);
            graphics.drawString(new StringBuffer(" < ").append(GameCanvas.tipIndex + 1).append(" / 12").append(" > ").toString(), 2, 90, 20);
            switch (GameCanvas.tipIndex) {
                case 0: {
                	drawShadowText(graphics, "按住5键，主角会飞的", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "更高。试着吃前面的金币吧！", 120, 60, 17, 14857693);
                    break;
                }
                case 1: {
                	drawShadowText(graphics, "碰到前面的加速道具，", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "可以让主角飞的更快！", 120, 60, 17, 14857693);
                    break;
                }
                case 2: {
                	drawShadowText(graphics, "碰到前面的翅膀道具，", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "可以让主角加速升高！", 120, 60, 17, 14857693);
                    break;
                }
                case 3: {
                	drawShadowText(graphics, "碰到前面的能量道具，", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "可以让主角的能量值增加！", 120, 60, 17, 14857693);
                    break;
                }
                case 4: {
                	drawShadowText(graphics, "除《寻找宝箱》关,在其他", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "关碰到宝箱可以增加生命！", 120, 60, 17, 14857693);
                    break;
                }
                case 5: {
                	drawShadowText(graphics, "碰到前面的铅块道具，", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "可以让主角加速下降！", 120, 60, 17, 14857693);
                    break;
                }
                case 6: {
                	drawShadowText(graphics, "看到前面褐色魔法书，", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "会使主角能量值瞬间加满！", 120, 60, 17, 14857693);
                    break;
                }
                case 7: {
                	drawShadowText(graphics, "碰到前面蓝色水晶球，", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "会使主角生命值减掉一颗心！", 120, 60, 17, 14857693);
                    break;
                }
                case 8: {
                	drawShadowText(graphics, "碰到前面红色水晶球，", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "会使主角生命值增加一颗心！", 120, 60, 17, 14857693);
                    break;
                }
                case 9: {
                	drawShadowText(graphics, "看到前面蓝皮魔法书，", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "会使主角生命值减掉一颗心！", 120, 60, 17, 14857693);
                    break;
                }
                case 10: {
                	drawShadowText(graphics, "碰到前面的减速道具，", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "可以让主角飞的更慢！", 120, 60, 17, 14857693);
                    break;
                }
                case 11: {
                	drawShadowText(graphics, "当能量槽满的时候", 120, 35, 17, 14857693);
                	drawShadowText(graphics, "按“0”键发起冲击波！", 120, 60, 17, 14857693);
                    break;
                }
            }
            // tipTimer advances once per paint and flips tipFlash at counts 5 and 10, so the key
            // icon alternates between its two halves every 5 paints.
            ++GameCanvas.tipTimer;
            if (GameCanvas.tipTimer == 5) {
                GameCanvas.tipFlash = 1;
            } else if (GameCanvas.tipTimer == 10) {
            	GameCanvas.tipFlash = 0;
            	GameCanvas.tipTimer = 0;
            }
            // While the key that dismissed the tip is still held, the icon stays on frame 0.
            if (GameCanvas.keyHeld) {
                Painter.drawTile(graphics, 206, 92, GameCanvas.gameImages[12].getWidth() / 2, GameCanvas.gameImages[12].getHeight(), 0, GameCanvas.gameImages[12]);
                return;
            }
            Painter.drawTile(graphics, 206, 92, GameCanvas.gameImages[12].getWidth() / 2, GameCanvas.gameImages[12].getHeight(), GameCanvas.tipFlash, GameCanvas.gameImages[12]);
        }
    }

    /**
     * Result screen, drawn from the values changeState set on entry. Highlights use a two-pass
     * blink: the text is drawn in one colour and, in the first half of each blink period, drawn
     * again over it in another.
     */
    private void drawResult(Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        graphics.drawImage(GameCanvas.gameImages[1], 0, 0, 20);
        if (GameCanvas.gameType != 0) {
            for (int i = 0; i < GameCanvas.stars; ++i) {
            	graphics.drawImage(GameCanvas.gameImages[2], 83 + i * 28, 123, 20);
            }
            // The record banner shows when this run beat the saved coins or the saved stars.
            if (GameCanvas.coins > GameCanvas.savedCoins || GameCanvas.stars > GameCanvas.savedStars) {
            	drawShadowText(graphics, "刷新记录 !!", 120, 75, 17, 543855);
                if (blinkPhase(10) < 5) {
                	drawShadowText(graphics, "刷新记录 !!", 120, 75, 17, 10670987);
                }
            }
        }
        switch (GameCanvas.gameType) {
            case 1: {
                // Each level's goal line blinks when its recorded stars now exceed those held at
                // level start.
                if (GameCanvas.records[1][1] > GameCanvas.savedStars) {
                	drawShadowText(graphics, new StringBuffer("生命 ").append(GameCanvas.lives).toString(), 120, 100, 17, 543855);
                    if (blinkPhase(10) < 5) {
                    	drawShadowText(graphics, new StringBuffer("生命 ").append(GameCanvas.lives).toString(), 120, 100, 17, 10670987);
                    }
                    break;
                }
                drawShadowText(graphics, new StringBuffer("生命 ").append(GameCanvas.lives).toString(), 120, 100, 17, 10670987);
                break;
            }
            case 2: {
                if (GameCanvas.records[2][1] > GameCanvas.savedStars) {
                	drawShadowText(graphics, new StringBuffer("时间 ").append(GameCanvas.time).toString(), 120, 100, 17, 543855);
                    if (blinkPhase(10) < 5) {
                    	drawShadowText(graphics, new StringBuffer("时间 ").append(GameCanvas.time).toString(), 120, 100, 17, 10670987);
                    }
                    break;
                }
                drawShadowText(graphics, new StringBuffer("时间 ").append(GameCanvas.time).toString(), 120, 100, 17, 10670987);
                break;
            }
            case 3: {
                if (GameCanvas.records[3][1] > GameCanvas.savedStars) {
                	drawShadowText(graphics, new StringBuffer("看书 ").append(GameCanvas.books).toString(), 120, 100, 17, 543855);
                    if (blinkPhase(10) < 5) {
                    	drawShadowText(graphics, new StringBuffer("看书 ").append(GameCanvas.books).toString(), 120, 100, 17, 10670987);
                    }
                    break;
                }
                drawShadowText(graphics, new StringBuffer("看书 ").append(GameCanvas.books).toString(), 120, 100, 17, 10670987);
                break;
            }
            case 4: {
                if (GameCanvas.records[4][1] > GameCanvas.savedStars) {
                	drawShadowText(graphics, new StringBuffer("连击 ").append(GameCanvas.combo).toString(), 120, 100, 17, 543855);
                    if (blinkPhase(10) < 5) {
                    	drawShadowText(graphics, new StringBuffer("连击 ").append(GameCanvas.combo).toString(), 120, 100, 17, 10670987);
                    }
                    break;
                }
                drawShadowText(graphics, new StringBuffer("连击 ").append(GameCanvas.combo).toString(), 120, 100, 17, 10670987);
                break;
            }
            case 5: {
                if (GameCanvas.records[5][1] > GameCanvas.savedStars) {
                	drawShadowText(graphics, new StringBuffer("宝箱 ").append(GameCanvas.chests).toString(), 120, 100, 17, 543855);
                    if (blinkPhase(10) < 5) {
                    	drawShadowText(graphics, new StringBuffer("宝箱 ").append(GameCanvas.chests).toString(), 120, 100, 17, 10670987);
                    }
                    break;
                }
                drawShadowText(graphics, new StringBuffer("宝箱 ").append(GameCanvas.chests).toString(), 120, 100, 17, 10670987);
                break;
            }
            case 6: {
                if (GameCanvas.records[6][1] > GameCanvas.savedStars) {
                	drawShadowText(graphics, new StringBuffer("生命 ").append(GameCanvas.lives).toString(), 120, 100, 17, 543855);
                    if (blinkPhase(10) < 5) {
                    	drawShadowText(graphics, new StringBuffer("生命 ").append(GameCanvas.lives).toString(), 120, 100, 17, 10670987);
                    }
                    break;
                }
                drawShadowText(graphics, new StringBuffer("生命 ").append(GameCanvas.lives).toString(), 120, 100, 17, 10670987);
                break;
            }
        }
        if (GameCanvas.gameType == 6) {
            drawShadowText(graphics, "恭喜 挑战成功", 120, 150, 17, 543855);
            drawShadowText(graphics, "祝您玩的愉快", 120, 175, 17, 543855);
            if (blinkPhase(10) < 5) {
            	drawShadowText(graphics, "恭喜 挑战成功", 120, 150, 17, 10670987);
            	drawShadowText(graphics, "祝您玩的愉快", 120, 175, 17, 10670987);
            }
        } else if (GameCanvas.gameType == 0) {
        	// Level 0 ends with the tutorial message over a filled box instead of scores.
        	String[] ss = {"教程结束", "完成下面关卡的任", "务或者吃到金币后", "获得所需的点数就可", "以进入挑战关！"};
            graphics.setColor(877971);
            graphics.fillRect(80, 120, 90, 30);
            for (int i = 0; i < ss.length; ++i) {
            	drawShadowText(graphics, ss[i], 120, 75 + i * 25, 17, 10670987);
            }
        } else {
            // Other levels list the star bonus, the coins and the coin bonus. A gain shows its
            // bonus (and the coins blink), while an equal value shows +0.
            if (GameCanvas.stars > GameCanvas.savedStars) {
            	drawShadowText(graphics, new StringBuffer("新加点数：+").append(GameCanvas.scoreBonus).toString(), 120, 150, 17, 10670987);
            } else if (GameCanvas.stars == GameCanvas.savedStars) {
            	drawShadowText(graphics, "新加点数：+0", 120, 150, 17, 10670987);
            }
            if (GameCanvas.coins > GameCanvas.savedCoins) {
            	drawShadowText(graphics, new StringBuffer("金币：").append(GameCanvas.coins).toString(), 120, 175, 17, 543855);
                if (blinkPhase(10) < 5) {
                	drawShadowText(graphics, new StringBuffer("金币：").append(GameCanvas.coins).toString(), 120, 175, 17, 10670987);
                }
            } else {
            	drawShadowText(graphics, new StringBuffer("金币：").append(GameCanvas.coins).toString(), 120, 175, 17, 10670987);
            }
            if (GameCanvas.coins > GameCanvas.savedCoins) {
            	drawShadowText(graphics, new StringBuffer("新加点数：+").append(GameCanvas.coinBonus).toString(), 120, 200, 17, 10670987);
            } else if (GameCanvas.coins == GameCanvas.savedCoins) {
            	drawShadowText(graphics, "新加点数：+0", 120, 200, 17, 10670987);
            }
        }
    }

    /**
     * Game menu over play: a centred frame, four entries taken from a five-row strip, 26 pixels
     * apart from y 124, and a blinking cursor at 129 + 26 * menuIndex.
     */
    private void drawGameMenu(Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        graphics.drawImage(GameCanvas.gameMenuImages[0], 120, 160, 3);
        final int width = GameCanvas.gameMenuImages[1].getWidth();
        final int height = GameCanvas.gameMenuImages[1].getHeight();
        for (int i = 0; i < 4; ++i) {
            // Entry 1 is the music toggle: it shows row 1 when music is on and row 4 when it is
            // off.
            if (i == 1) {
                if (GameCanvas.musicOn) {
                    Painter.drawClippedImage(graphics, 0, 1 * height / 5, width, height / 5, (240 - width) / 2, 90 + 34 + i * 26, GameCanvas.gameMenuImages[1]);
                } else {
                    Painter.drawClippedImage(graphics, 0, 4 * height / 5, width, height / 5, (240 - width) / 2, 90 + 34 + i * 26, GameCanvas.gameMenuImages[1]);
                }
            } else {
                Painter.drawClippedImage(graphics, 0, i * height / 5, width, height / 5, (240 - width) / 2, 90 + 34 + i * 26, GameCanvas.gameMenuImages[1]);
            }
        }
        if (blinkPhase(10) < 5) {
        	graphics.drawImage(GameCanvas.gameMenuImages[2], 120, 90 + 39 + this.menuIndex * 26, 17);
        }
    }

    /**
     * Draws the text in black, then in the given colour one pixel up and to the left, leaving a
     * one-pixel shadow below and to the right.
     */
    private static void drawShadowText(Graphics graphics, String text, int x, int y, int anchor, int color) {
        graphics.setColor(0);
        graphics.drawString(text, x, y, anchor);
        graphics.setColor(color);
        graphics.drawString(text, x - 1, y - 1, anchor);
    }

    /**
     * Runs on the MIDP event thread. Each key is mapped to an action from 1 to 14, or 0 for other
     * keys, and stored as both the held action and a pending press under the keyStates lock that
     * the loop also takes. Presses arriving while inputEnabled is false are dropped.
     */
    public final void keyPressed(int key) {
        if (GameCanvas.inputEnabled) {
        	// A new wipe style is drawn for each accepted press, so any change the press triggers
        	// gets a fresh wipe.
        	this.wipeStyle = Painter.randomUpTo(0, 5);
            int action;
            // '2', '8', '4' and '6' share actions 1-4 with the negative codes in the same cases,
            // so either key gives the same action.
            switch (key) {
                case -1:
                case KEY_NUM2: {
                    action = 1;
                    break;
                }
                case -2:
                case KEY_NUM8: {
                    action = 2;
                    break;
                }
                case -3:
                case KEY_NUM4: {
                    action = 3;
                    break;
                }
                case -4:
                case KEY_NUM6: {
                    action = 4;
                    break;
                }
                // Two codes give action 5. The menus treat 5 and 10 (key 5) both as confirm, and 6
                // as back.
                case -5:
                case -6: {
                    action = 5;
                    break;
                }
                case -7: {
                    action = 6;
                    break;
                }
                case KEY_NUM0: {
                    action = 7;
                    break;
                }
                case KEY_NUM1: {
                    action = 8;
                    break;
                }
                case KEY_NUM3: {
                    action = 9;
                    break;
                }
                case KEY_NUM5: {
                    action = 10;
                    break;
                }
                case KEY_NUM7: {
                    action = 13;
                    break;
                }
                case KEY_NUM9: {
                    action = 14;
                    break;
                }
                case KEY_POUND: {
                    action = 11;
                    break;
                }
                case KEY_STAR: {
                    action = 12;
                    break;
                }
                default: {
                    action = 0;
                    break;
                }
            }
            synchronized (GameCanvas.keyStates) {
                GameCanvas.keyStates[3] = action;
                GameCanvas.keyStates[2] = action;
            }
        }
    }

    /**
     * Any release clears the held action, whichever key went up. It also ends the witch's attack
     * and the tip key highlight.
     */
    public final void keyReleased(int key) {
    	GameCanvas.keyStates[3] = 0;
    	GameCanvas.witch.attackHeld = false;
    	GameCanvas.keyHeld = false;
    }

    /**
     * Game loop on its own thread; it runs until state is -1. stage records the last step begun,
     * so the outer handler can log where a failure stopped the loop.
     */
    public final void run() {
        int stage = 0;
        try {
            while (GameCanvas.state != -1) {
                long currentTimeMillis = System.currentTimeMillis();
                // A press made since the last frame moves to slot 1 for this frame only and is
                // then cleared, so it acts once however long the key is held. Slot 0 copies the
                // held action.
                synchronized (GameCanvas.keyStates) {
                    GameCanvas.keyStates[1] = GameCanvas.keyStates[2];
                    GameCanvas.keyStates[0] = GameCanvas.keyStates[3];
                    GameCanvas.keyStates[2] = 0;
                }
                try {
                    switch (GameCanvas.state) {
                        case 0: {
                        	this.startScreen.selectScene(GameCanvas.keyStates[1]);
                            break;
                        }
                        case 1: {
                            // Any key leaves the prompt for the main menu.
                            if (GameCanvas.keyStates[1] != 0) {
                            	this.changeState(2, false);
                            }
                            break;
                        }
                        case 2: {
                            switch (GameCanvas.keyStates[1]) {
                                case 1: {
                                	GameCanvas.cursor = Painter.prevIndex(0, 5, GameCanvas.cursor);
                                    break;
                                }
                                case 2: {
                                	GameCanvas.cursor = Painter.nextIndex(0, 5, GameCanvas.cursor);
                                    break;
                                }
                                case 5:
                                case 10: {
                                    switch (GameCanvas.cursor) {
                                        // Start goes to level select with level 0 preselected.
                                        case 0: {
                                        	GameCanvas.gameType = 0;
                                        	this.changeState(16, false);
                                            break;
                                        }
                                        case 1: {
                                            GameCanvas.openWebsite();
                                            break;
                                        }
                                        case 2: {
                                            // Music toggle. Turning it off stops playback and sets
                                            // volume 0; turning it on sets volume 100 and calls
                                            // restartMusic(2).
                                            if (GameCanvas.musicOn) {
                                                MusicPlayer.musicOn = false;
                                                MusicPlayer.volume = 0;
                                                MusicPlayer.stopMusic();
                                                GameCanvas.musicOn = false;
                                                break;
                                            }
                                            MusicPlayer.musicOn = true;
                                            MusicPlayer.volume = 100;
                                            MusicPlayer.restartMusic(2);
                                            GameCanvas.musicOn = true;
                                            break;
                                        }
                                        case 3: {
                                        	this.changeState(5, false);
                                            break;
                                        }
                                        case 4: {
                                        	this.changeState(6, false);
                                            break;
                                        }
                                        case 5: {
                                        	// Mode 0: the confirm screen will ask about exiting.
                                        	GameCanvas.confirmMode = 0;
                                        	this.changeState(9, false);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        case 3: {
                            // actionId is this frame's new press and action the key still held.
                            // Holding 5 (action 10) is forwarded to the witch on every frame it
                            // stays down.
                            final int actionId = GameCanvas.keyStates[1];
                            final int action = GameCanvas.keyStates[0];
                            if (action == 10 && !GameCanvas.showingTips) {
                                // Holding 5 in play frees the loading art, then passes the held
                                // and new actions to the witch each frame.
                                for (int i = 0; i < GameCanvas.loadScreenImages.length; ++i) {
                                    if (GameCanvas.loadScreenImages[i] != null) {
                                    	GameCanvas.loadScreenImages[i] = null;
                                    }
                                }
                                GameCanvas.witch.handleInput(action, actionId);
                            }
                            // Action 6 opens the game menu with the cursor on resume.
                            if (actionId == 6) {
                            	this.menuIndex = 0;
                            	this.changeState(10, false);
                            }
                            // With a tip shown, a press of 5 closes it and advances tipIndex
                            // through Painter.incrementCapped with 11.
                            if (actionId == 10 && GameCanvas.showingTips) {
                            	GameCanvas.keyHeld = true;
                            	GameCanvas.tipIndex = Painter.incrementCapped(11, GameCanvas.tipIndex);
                            	GameCanvas.showingTips = false;
                            }
                            // In level 0, action 7 (key 0) reaches the witch only after scrolling
                            // past 3920 with no tip open. In other levels it is passed on at any
                            // time.
                            if (GameCanvas.gameType == 0 && !GameCanvas.showingTips && Background.scrollX > 3920) {
                                if (actionId == 7) {
                                	GameCanvas.witch.handleInput(action, actionId);
                                }
                                break;
                            }
                            if (GameCanvas.gameType != 0 && actionId == 7) {
                            	GameCanvas.witch.handleInput(action, actionId);
                                break;
                            }
                            break;
                        }
                        case 5: {
                            switch (GameCanvas.keyStates[1]) {
                                case 1:
                                case 3: {
                                    // Up or left turns back a page and down or right turns
                                    // forward, clamped to 0 and maxPage.
                                    if (--GameCanvas.page < 0) {
                                    	GameCanvas.page = 0;
                                        break;
                                    }
                                    break;
                                }
                                case 2:
                                case 4: {
                                    if (++GameCanvas.page > GameCanvas.maxPage) {
                                    	GameCanvas.page = GameCanvas.maxPage;
                                        break;
                                    }
                                    break;
                                }
                                case 6: {
                                    // Back returns to the game menu if the page was opened from
                                    // it, otherwise to the main menu.
                                    if (this.inGameMenu) {
                                    	this.changeState(10, false);
                                        break;
                                    }
                                	this.changeState(2, false);
                                    break;
                                }
                            }
                            break;
                        }
                        case 6: {
                            switch (GameCanvas.keyStates[1]) {
                                case 1:
                                case 3: {
                                    if (--GameCanvas.creditsPage < 0) {
                                    	GameCanvas.creditsPage = 0;
                                        break;
                                    }
                                    break;
                                }
                                case 2:
                                case 4: {
                                    if (++GameCanvas.creditsPage > GameCanvas.creditsMaxPage) {
                                    	GameCanvas.creditsPage = GameCanvas.creditsMaxPage;
                                        break;
                                    }
                                    break;
                                }
                                case 6: {
                                    if (this.inGameMenu) {
                                    	this.changeState(10, false);
                                        break;
                                    }
                                	this.changeState(2, false);
                                    break;
                                }
                            }
                            break;
                        }
                        case 8: {
                            // 5 turns music on and 6 leaves it off; either one goes on to the key
                            // prompt.
                            if (GameCanvas.keyStates[1] == 5) {
                                MusicPlayer.musicOn = true;
                                MusicPlayer.volume = 100;
                                MusicPlayer.restartMusic(2);
                                GameCanvas.musicOn = true;
                                this.changeState(1, false);
                            }
                            if (GameCanvas.keyStates[1] == 6) {
                            	GameCanvas.musicOn = false;
                            	this.changeState(1, false);
                                break;
                            }
                            break;
                        }
                        case 9: {
                            // In mode 0, yes (5) stops the music and sets state -1, which ends the
                            // loop and quits; no (6) returns to the main menu.
                            if (GameCanvas.confirmMode == 0) {
                                if (GameCanvas.keyStates[1] == 5) {
                                    MusicPlayer.stopMusic();
                                    GameCanvas.state = -1;
                                    break;
                                }
                                if (GameCanvas.keyStates[1] == 6) {
                                	this.changeState(2, false);
                                    break;
                                }
                                break;
                            } else if (GameCanvas.confirmMode == 1) {
                                if (GameCanvas.keyStates[1] == 5) {
                                	this.inGameMenu = false;
                                    MusicPlayer.restartMusic(2);
                                	this.changeState(2, false);
                                    break;
                                }
                                if (GameCanvas.keyStates[1] == 6) {
                                	this.changeState(10, false);
                                    break;
                                }
                                break;
                            } else {
                                // In mode 2, yes sets state -1 to end the loop; no returns to the
                                // game menu.
                                if (GameCanvas.confirmMode != 2) {
                                    break;
                                }
                                if (GameCanvas.keyStates[1] == 5) {
                                	GameCanvas.state = -1;
                                    break;
                                }
                                if (GameCanvas.keyStates[1] == 6) {
                                	this.changeState(10, false);
                                    break;
                                }
                                break;
                            }
                        }
                        case 10: {
                            switch (GameCanvas.keyStates[1]) {
                                case 1: {
                                	this.menuIndex = Painter.prevIndex(0, 3, this.menuIndex);
                                    break;
                                }
                                case 2: {
                                	this.menuIndex = Painter.nextIndex(0, 3, this.menuIndex);
                                    break;
                                }
                                case 5:
                                case 10: {
                                    switch (this.menuIndex) {
                                        case 0: {
                                        	// Resume assigns state directly instead of calling
                                        	// changeState. The game images loaded for play and
                                        	// tick are left untouched. Leaving the menu clears
                                        	// inGameMenu.
                                        	this.inGameMenu = false;
                                        	GameCanvas.state = 3;
                                            break;
                                        }
                                        case 1: {
                                            if (GameCanvas.musicOn) {
                                                MusicPlayer.musicOn = false;
                                                MusicPlayer.volume = 0;
                                                MusicPlayer.stopMusic();
                                                GameCanvas.musicOn = false;
                                                break;
                                            }
                                            MusicPlayer.musicOn = true;
                                            MusicPlayer.volume = 100;
                                            MusicPlayer.restartMusic(2);
                                            GameCanvas.musicOn = true;
                                            break;
                                        }
                                        case 2: {
                                        	GameCanvas.confirmMode = 1;
                                        	this.changeState(9, false);
                                            break;
                                        }
                                        case 3: {
                                        	GameCanvas.confirmMode = 2;
                                        	this.changeState(9, false);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        case 12: {
                            if (GameCanvas.keyStates[1] != 0) {
                                // Resuming assigns the saved state directly, keeping the images
                                // that the pause left in place, and calls restartMusic with that
                                // state number.
                                GameCanvas.state = GameCanvas.savedState;
                                MusicPlayer.restartMusic(GameCanvas.savedState);
                            }
                            break;
                        }
                        case 15: {
                            switch (GameCanvas.keyStates[1]) {
                                case 5:
                                case 10: {
                                	// Passing true defers the change, so level select appears
                                	// behind a wipe.
                                	this.changeState(16, true);
                                    break;
                                }
                            }
                            break;
                        }
                        case 16: {
                            switch (GameCanvas.keyStates[1]) {
                                case 1: {
                                	GameCanvas.gameType = Painter.prevIndex(0, 6, GameCanvas.gameType);
                                    break;
                                }
                                case 2: {
                                	GameCanvas.gameType = Painter.nextIndex(0, 6, GameCanvas.gameType);
                                    break;
                                }
                                case 5:
                                case 10: {
                                    // Object counts come from the level tables. Levels 1, 4 and 5
                                    // share set 1 and level 2 has its own; level 3 uses set 3
                                    // enemies with set 1 items, level 6 uses its own item set with
                                    // 10 enemies, and level 0 its own item set with 1 enemy.
                                    if (GameCanvas.gameType == 1 || GameCanvas.gameType == 5 || GameCanvas.gameType == 4) {
                                    	GameCanvas.enemyCount = LevelData.enemyX1.length;
                                    	GameCanvas.itemCount = LevelData.itemX1.length;
                                    } else if (GameCanvas.gameType == 2) {
                                    	GameCanvas.enemyCount = LevelData.enemyX2.length;
                                    	GameCanvas.itemCount = LevelData.itemX2.length;
                                    } else if (GameCanvas.gameType == 3) {
                                    	GameCanvas.enemyCount = LevelData.enemyX3.length;
                                    	GameCanvas.itemCount = LevelData.itemX1.length;
                                    } else if (GameCanvas.gameType == 6) {
                                    	GameCanvas.itemCount = LevelData.itemX6.length;
                                    	GameCanvas.enemyCount = 10;
                                    } else if (GameCanvas.gameType == 0) {
                                    	GameCanvas.itemCount = LevelData.itemX0.length;
                                    	GameCanvas.enemyCount = 1;
                                    }
                                    // Snapshot of the level's records, which the result state
                                    // compares against and adds to.
                                    GameCanvas.savedCoins = GameCanvas.records[GameCanvas.gameType][0];
                                    GameCanvas.bestValue = GameCanvas.records[GameCanvas.gameType][3];
                                    GameCanvas.savedStars = GameCanvas.records[GameCanvas.gameType][1];
                                    GameCanvas.baseScore = GameCanvas.records[GameCanvas.gameType][2];
                                    // Locked levels ignore confirm. Unlocked levels go straight to
                                    // loading, without a wipe.
                                    if (GameCanvas.unlocked[GameCanvas.gameType] == 1) {
                                    	this.changeState(4, false);
                                        break;
                                    }
                                    break;
                                }
                                case 6: {
                                	this.changeState(2, false);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                catch (Exception ex) {
                    // A failure in input handling is logged, and the frame still updates and
                    // paints.
                    System.out.println("input error , ex = " + ex + " mainState = " + GameCanvas.state);
                }
                // serviceRepaints makes paint finish before the frame ends, so wipe steps and
                // state switches in paint stay in order with input. The sleep pads each frame to
                // 50 ms, which caps the loop at 20 frames per second; slow frames are not made up.
                stage = 1;
                this.update();
                stage = 2;
                this.repaint();
                stage = 3;
                this.serviceRepaints();
                Thread.yield();
                final long elapsed;
                if ((elapsed = System.currentTimeMillis() - currentTimeMillis) < 50L) {
                    try {
                        Thread.sleep(50L - elapsed);
                    }
                    catch (InterruptedException ex2) {}
                }
            }
            // Reached after state becomes -1; quits the MIDlet.
            MIDlet1.quit();
        }
        catch (Exception ex3) {
            System.out.println("run ex1===" + ex3 + "  ,bug ==" + stage);
        }
    }

    /**
     * Builds the selected level from its tables and loads its art. resourcesLoaded is cleared
     * first so that the loading screen does not start play early, and resetLevel must already have
     * sized the arrays.
     */
    public final void initObjects() {
        Painter.resourcesLoaded = false;
        for (int i = 0; i < GameCanvas.enemies.length; ++i) {
        	GameCanvas.enemies[i] = new Enemy();
            // Enemies take positions and types from table 1, 2 or 3. In levels 0 and 6 they are
            // created here without setup.
            if (GameCanvas.gameType == 1 || GameCanvas.gameType == 5 || GameCanvas.gameType == 4) {
            	GameCanvas.enemies[i].setup(LevelData.enemyX1[i], LevelData.enemyY1[i], LevelData.enemyType1[i]);
            } else if (GameCanvas.gameType == 2) {
            	GameCanvas.enemies[i].setup(LevelData.enemyX2[i], LevelData.enemyY2[i], LevelData.enemyType2[i]);
            } else if (GameCanvas.gameType == 3) {
            	GameCanvas.enemies[i].setup(LevelData.enemyX3[i], LevelData.enemyY3[i], LevelData.enemyType3[i]);
            }
        }
        for (int i = 0; i < GameCanvas.items.length; ++i) {
        	GameCanvas.items[i] = new Actor();
            if (GameCanvas.gameType == 1) {
            	GameCanvas.items[i].init(LevelData.itemX1[i], LevelData.itemY1[i], LevelData.itemType1[i]);
            } else if (GameCanvas.gameType == 2) {
            	GameCanvas.items[i].init(LevelData.itemX2[i], LevelData.itemY2[i], LevelData.itemType2[i]);
            } else if (GameCanvas.gameType == 3) {
                if (LevelData.itemType1[i] == 8 || LevelData.itemType1[i] == 2) {
                	GameCanvas.items[i].init(LevelData.itemX1[i], LevelData.itemY1[i], (byte) 10);
                } else if (LevelData.itemType1[i] == 0) {
                	GameCanvas.items[i].init(LevelData.itemX1[i], LevelData.itemY1[i], (byte) 9);
                } else {
                	GameCanvas.items[i].init(LevelData.itemX1[i], LevelData.itemY1[i], LevelData.itemType1[i]);
                }
            } else if (GameCanvas.gameType == 4) {
                if (LevelData.itemType1[i] == 2 || LevelData.itemType1[i] == 8) {
                	GameCanvas.items[i].init(LevelData.itemX1[i], LevelData.itemY1[i], (byte) 2);
                } else if (LevelData.itemType1[i] == 1) {
                	GameCanvas.items[i].init(LevelData.itemX1[i], LevelData.itemY1[i], (byte) 10);
                } else {
                	GameCanvas.items[i].init(LevelData.itemX1[i], LevelData.itemY1[i], LevelData.itemType1[i]);
                }
            } else if (GameCanvas.gameType == 6) {
            	GameCanvas.items[i].init(LevelData.itemX6[i], LevelData.itemY6[i], LevelData.itemType6[i]);
            } else if (GameCanvas.gameType == 5) {
                if (LevelData.itemType1[i] == 2) {
                	GameCanvas.items[i].init(LevelData.itemX1[i], LevelData.itemY1[i], (byte) 0);
                } else if (LevelData.itemType1[i] == 8) {
                	GameCanvas.items[i].init(LevelData.itemX1[i], LevelData.itemY1[i], (byte) 9);
                } else {
                	GameCanvas.items[i].init(LevelData.itemX1[i], LevelData.itemY1[i], LevelData.itemType1[i]);
                }
            } else if (GameCanvas.gameType == 0) {
            	GameCanvas.items[i].init(LevelData.itemX0[i], LevelData.itemY0[i], LevelData.itemType0[i]);
            }
        }
        // The witch starts at x 0, y 160.
        GameCanvas.witch.setupWitch(0, 160, (byte) 0);
        for (int i = 0; i < Enemy.images.length; ++i) {
            Enemy.loadImages(i);
        }
        for (int i = 0; i < Actor.propCount; ++i) {
            Actor.loadProp(i);
        }
        LevelData.loadProp(0);
        Background.load();
        // Play art is loaded last, as game/g0 to game/g17.
        for (int i = 0; i < GameCanvas.gameImages.length; ++i) {
        	GameCanvas.gameImages[i] = GameCanvas.loadImage("game/g" + String.valueOf(i));
        }
    }

    /**
     * Part 0 draws the loading screen's bottom strip and the level title from loadScreenImages[3 +
     * level]. Part 1 draws the HUD goal for levels 1 to 5: a 27 x 12 label from gameImages[13] at
     * row 12 * (level - 1), with the value 30 pixels to its right. Only part 1 uses x and y.
     */
    private static void drawStatusBar(Graphics graphics, int x, int y, int part) {
        if (part == 0) {
            graphics.drawImage(GameCanvas.loadScreenImages[10], 0, 320 - GameCanvas.loadScreenImages[10].getHeight(), 20);
        }
        switch (GameCanvas.gameType) {
            case 0: {
                if (part == 0) {
                    graphics.drawImage(GameCanvas.loadScreenImages[3], 0, 0, 20);
                    break;
                }
                break;
            }
            case 1: {
                if (part == 0) {
                    graphics.drawImage(GameCanvas.loadScreenImages[4], 0, 0, 20);
                    break;
                }
                if (part == 1) {
                    Painter.drawClippedImage(graphics, 0, 0, 27, 12, x, y, GameCanvas.gameImages[13]);
                    Painter.drawDigits(graphics, new StringBuffer().append(GameCanvas.lives).toString(), x + 30, y + 1, GameCanvas.gameImages[14].getWidth() / 10, true, GameCanvas.gameImages[14]);
                    break;
                }
                break;
            }
            case 2: {
                if (part == 0) {
                    graphics.drawImage(GameCanvas.loadScreenImages[5], 0, 0, 20);
                    break;
                }
                if (part == 1) {
                    Painter.drawClippedImage(graphics, 0, 12, 27, 12, x, y, GameCanvas.gameImages[13]);
                    Painter.drawDigits(graphics, new StringBuffer().append(GameCanvas.time).toString(), x + 30, y + 1, GameCanvas.gameImages[14].getWidth() / 10, true, GameCanvas.gameImages[14]);
                    break;
                }
                break;
            }
            case 3: {
                if (part == 0) {
                    graphics.drawImage(GameCanvas.loadScreenImages[6], 0, 0, 20);
                    break;
                }
                if (part == 1) {
                    Painter.drawClippedImage(graphics, 0, 24, 27, 12, x, y, GameCanvas.gameImages[13]);
                    Painter.drawDigits(graphics, new StringBuffer().append(GameCanvas.books).toString(), x + 30, y + 1, GameCanvas.gameImages[14].getWidth() / 10, true, GameCanvas.gameImages[14]);
                    break;
                }
                break;
            }
            case 4: {
                if (part == 0) {
                    graphics.drawImage(GameCanvas.loadScreenImages[7], 0, 0, 20);
                    break;
                }
                if (part == 1) {
                    Painter.drawClippedImage(graphics, 0, 36, 27, 12, x, y, GameCanvas.gameImages[13]);
                    Painter.drawDigits(graphics, new StringBuffer().append(GameCanvas.combo).toString(), x + 30, y + 1, GameCanvas.gameImages[14].getWidth() / 10, true, GameCanvas.gameImages[14]);
                    break;
                }
                break;
            }
            case 5: {
                if (part == 0) {
                    graphics.drawImage(GameCanvas.loadScreenImages[8], 0, 0, 20);
                    break;
                }
                if (part == 1) {
                    Painter.drawClippedImage(graphics, 0, 48, 27, 12, x, y, GameCanvas.gameImages[13]);
                    Painter.drawDigits(graphics, new StringBuffer().append(GameCanvas.chests).toString(), x + 30, y + 1, GameCanvas.gameImages[14].getWidth() / 10, true, GameCanvas.gameImages[14]);
                    break;
                }
                break;
            }
            case 6: {
                if (part == 0) {
                    graphics.drawImage(GameCanvas.loadScreenImages[9], 0, 0, 20);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Writes 36 big-endian ints, 144 bytes in all: the 7 x 4 records row by row, then the 7 unlock
     * flags, then totalScore. The first save adds the record, which gets ID 1 in a new store, and
     * later saves overwrite record 1. Errors are logged and that save is dropped.
     */
    private static void saveRecords(String name) {
        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            for (int i = 0; i < 7; ++i) {
                for (int j = 0; j < 4; ++j) {
                    dataOutputStream.writeInt(GameCanvas.records[i][j]);
                }
            }
            for (int i = 0; i < 7; ++i) {
                dataOutputStream.writeInt(GameCanvas.unlocked[i]);
            }
            dataOutputStream.writeInt(GameCanvas.totalScore);
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            dataOutputStream.close();
            final RecordStore openRecordStore;
            if ((openRecordStore = RecordStore.openRecordStore(name, true)).getNumRecords() == 0) {
                openRecordStore.addRecord(byteArray, 0, byteArray.length);
            } else {
                openRecordStore.setRecord(1, byteArray, 0, byteArray.length);
            }
            openRecordStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("saveBookmark err----" + ex);
        }
    }

    /**
     * Reads record 1 back in saveRecords' order and must stay in step with it. With no store yet,
     * opening without create throws RecordStoreNotFoundException, which is caught, so the defaults
     * stay in place.
     */
    private static void loadRecords(String name) {
        try {
            if ((GameCanvas.recordStore = RecordStore.openRecordStore(name, false)) == null) {
                return;
            }
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(GameCanvas.recordStore.getRecord(1)));
            for (int i = 0; i < 7; ++i) {
                for (int j = 0; j < 4; ++j) {
                	GameCanvas.records[i][j] = dataInputStream.readInt();
                }
            }
            for (int i = 0; i < 7; ++i) {
            	GameCanvas.unlocked[i] = dataInputStream.readInt();
            }
        	GameCanvas.totalScore = dataInputStream.readInt();
            dataInputStream.close();
            GameCanvas.recordStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.err.println("LoadBookmark err---------" + ex);
        }
    }

    /**
     * Asks the platform to open a web page through the MIDlet's platformRequest. A
     * ConnectionNotFoundException is logged and the menu carries on.
     */
    private static void openWebsite() {
        try {
        	MIDlet1.instance.platformRequest("http://wap.portal.example/gamecms/go/jpgd?cpId=CP_ID&contentId=CONTENT_ID");
        }
        catch (ConnectionNotFoundException ex) {
            System.out.println("访问网站出错" + ex);
        }
    }
}
