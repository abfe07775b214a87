/*
 * Runs the startup sequence in three phases: a logo shown for 20 updates, a sound prompt answered
 * with key 5 (music on) or key 6 (music off), then a scripted logo animation that moves one script
 * row per update. The static update, draw and selectScene calls all read and change the same
 * static flags, so the phase is whatever showingLogo, askingSound and sceneActive hold. The
 * constructor must run first, since it loads the images and the MIDI player the other methods use.
 * When the last row is passed, the game canvas is switched to state 1, the resources here are
 * released and the MusicPlayer and GameCanvas music settings follow the player's answer.
 */
package unnamed;

import girl.MIDlet1;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SplashScreen {

    /**
     * Set by selectScene: true for key 5, false for key 6; read when the animation ends.
     */
    private static boolean musicOn = false;
    /**
     * While true, update advances the script on each call; it is cleared after the last row, after
     * which draw only paints black.
     */
    private static boolean sceneActive = true;
    private static boolean showingLogo = true;
    private static boolean askingSound = true;
    private static Image logoImage;
    private static Image soundAskImage;
    private static boolean playing;
    /**
     * 0 after key 5 and 1 after key 6, so it agrees with musicOn once the prompt is answered.
     */
    private static int musicMode = 0;
    /**
     * Time the last update finished; 0 until then, which makes the first call skip the padding
     * sleep.
     */
    private static long lastFrameTime = 0L;
    /**
     * Minimum ms between update calls, and the delay of most script rows.
     */
    private static int frameDelay = 40;
    /**
     * Counts updates while the logo shows; the logo ends at 20.
     */
    private static int logoFrames;
    private static Image leftLogo;
    private static Image rightLogo;
    private static Player musicPlayer;
    private static Image background = null;
    private static Image[] logoParts;
    private static int scriptStep;
    /**
     * Horizontal centers of the three animation lanes.
     */
    private static int lanePositions[] = {67, 120, 172};
    /**
     * Vertical offsets for ordinary parts; draw adds 156 to each, so 2 lands at y 158 and 16 at y
     * 172.
     */
    private static int offsetTable[] = {16, 14, 5, 1, -3, -2, 2};
    /**
     * For image index 5 these are codes, not offsets: 18 draws leftLogo, 15 draws logoParts[5], -2
     * draws rightLogo and 0 draws nothing.
     */
    private static int stepValues[] = {18, 15, -2, 0};
    // Each row: three (image index, offset) pairs for the lanes, then the delay in ms
    private static int script[][];

    /**
     * Runs after the field initializers above, so offsetTable, stepValues and frameDelay already
     * hold their values when the rows are built; the rows copy the numbers, so changing frameDelay
     * later leaves them as they are. Those fields must stay declared above this block.
     */
    static 
    {
        leftLogo = null;
        rightLogo = null;
        frameDelay = 40;
        scriptStep = 0;
        script = (new int[][] {
            new int[] {
                2, offsetTable[6], 0, offsetTable[6], 1, offsetTable[6], frameDelay
            }, new int[] {
                2, offsetTable[2], 0, offsetTable[2], 1, offsetTable[2], 800
            }, new int[] {
                2, offsetTable[1], 0, offsetTable[1], 1, offsetTable[1], frameDelay
            }, new int[] {
                2, offsetTable[0], 0, offsetTable[0], 1, offsetTable[0], frameDelay, 2
            }, new int[] {
                -1, stepValues[0], -1, stepValues[0], -1, stepValues[0], frameDelay
            }, new int[] {
                -1, stepValues[0], 5, stepValues[0], -1, stepValues[0], frameDelay
            }, new int[] {
                -1, stepValues[0], 5, stepValues[1], -1, stepValues[0], frameDelay
            }, new int[] {
                -1, stepValues[0], 5, stepValues[2], -1, stepValues[0], frameDelay
            }, new int[] {
                -1, stepValues[0], 5, stepValues[3], -1, stepValues[0], frameDelay
            }, new int[] {
                -1, stepValues[0], 5, stepValues[0], -1, stepValues[0], frameDelay
            }, new int[] {
                -1, stepValues[0], 5, stepValues[1], 5, stepValues[0], frameDelay, 1
            }, new int[] {
                -1, stepValues[0], 5, stepValues[2], 5, stepValues[1], frameDelay
            }, new int[] {
                5, stepValues[0], 5, stepValues[3], 5, stepValues[2], frameDelay
            }, new int[] {
                5, stepValues[1], 5, stepValues[0], 5, stepValues[3], frameDelay
            }, new int[] {
                5, stepValues[2], 5, stepValues[1], 5, stepValues[0], frameDelay
            }, new int[] {
                5, stepValues[3], 5, stepValues[2], 5, stepValues[1], frameDelay
            }, new int[] {
                5, stepValues[0], 5, stepValues[3], 5, stepValues[2], frameDelay
            }, new int[] {
                5, stepValues[1], 5, stepValues[0], 5, stepValues[3], frameDelay
            }, new int[] {
                5, stepValues[2], 2, offsetTable[0], 5, stepValues[0], frameDelay
            }, new int[] {
                5, stepValues[3], 2, offsetTable[1], 5, stepValues[1], frameDelay
            }, new int[] {
                5, stepValues[0], 2, offsetTable[2], 5, stepValues[2], frameDelay
            }, new int[] {
                5, stepValues[1], 2, offsetTable[3], 5, stepValues[3], frameDelay
            }, new int[] {
                5, stepValues[2], 2, offsetTable[4], 5, stepValues[0], frameDelay
            }, new int[] {
                5, stepValues[3], 2, offsetTable[5], 5, stepValues[1], frameDelay
            }, new int[] {
                3, offsetTable[0], 2, offsetTable[6], 5, stepValues[2], frameDelay
            }, new int[] {
                3, offsetTable[1], 2, offsetTable[6], 5, stepValues[3], frameDelay
            }, new int[] {
                3, offsetTable[2], 2, offsetTable[6], 5, stepValues[0], frameDelay
            }, new int[] {
                3, offsetTable[3], 2, offsetTable[6], 5, stepValues[1], frameDelay
            }, new int[] {
                3, offsetTable[4], 2, offsetTable[6], 5, stepValues[2], frameDelay
            }, new int[] {
                3, offsetTable[5], 2, offsetTable[6], 5, stepValues[3], frameDelay
            }, new int[] {
                4, offsetTable[0], 2, offsetTable[6], 3, offsetTable[6], frameDelay
            }, new int[] {
                4, offsetTable[1], 2, offsetTable[6], 3, offsetTable[6], frameDelay
            }, new int[] {
                4, offsetTable[2], 2, offsetTable[6], 3, offsetTable[6], frameDelay
            }, new int[] {
                4, offsetTable[6], 2, offsetTable[6], 3, offsetTable[6], 1000
            }
        });
    }

    /**
     * Loads the images first, then builds the MIDI player from the resource stream; realize and
     * prefetch are done here so the player is ready when selectScene starts it. On failure the
     * error is printed and the stream closed if still open, and selectScene checks musicPlayer for
     * null before starting it.
     */
    public SplashScreen() {
        loadImages();
        DataInputStream dis = null;
        try {
            dis = new DataInputStream("".getClass().getResourceAsStream("/res/logo/sound1.mid"));
            musicPlayer = Manager.createPlayer(dis, "audio/midi");
            musicPlayer.realize();
            musicPlayer.prefetch();
            dis.close();
            dis = null;
            System.gc();
        } catch (Exception ex) {
            System.out.println("load G+ music ex = " + ex);
            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keys are ignored while the logo shows and after the prompt is answered, and only 5 and 6
     * answer it. Both answers reset scriptStep to 0 so the animation begins at its first row,
     * whatever update did during the earlier phases.
     */
    public static void selectScene(int key) {
        if (showingLogo) {
            return;
        }
        if (askingSound) {
            if (key == 5) 
            {
                playing = true;
                musicOn = true;
                sceneActive = true;
                askingSound = false;
                scriptStep = 0;
                musicMode = 0;
                try {
                    if (!musicOn) {
                        musicPlayer.close();
                        musicPlayer = null;
                        return;
                    }
                    if (musicPlayer == null) {
                        return;
                    }
                    // The prefetched MIDI starts only after key 5; after key 6 the player is never
                    // started and is closed later by releaseResources.
                    musicPlayer.start();
                } catch (Exception ex) {
                    System.out.println("play G+ music ex = " + ex);
                }
                return;
            }
            if (key == 6) {
                playing = true;
                musicOn = false;
                sceneActive = true;
                askingSound = false;
                scriptStep = 0;
                musicMode = 1;
            }
        }
    }

    /**
     * The layout assumes a 240x320 screen. Anchor 3 is HCENTER|VCENTER.
     */
    public static void draw(Graphics g) {
        g.setClip(0, 0, 240, 320);
        if (showingLogo) {
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            g.drawImage(logoImage, 120, 160, 3);
            return;
        }
        if (askingSound) {
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            g.drawImage(logoImage, 120, 160, 3);
            g.drawImage(soundAskImage, 0, 320, Graphics.LEFT | Graphics.BOTTOM);
            return;
        }
        if (sceneActive) {
            g.setClip(0, 0, g.getClipWidth(), g.getClipHeight());
            g.setColor(0xffffff);
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            g.drawImage(background, 0, 0, 0);
            // Each lane reads one pair from the current row: entry i<<1 is the image index and the
            // next entry its offset or code; -1 leaves the lane empty.
            for (int i = 0; i < 3; i++) {
                if (script[scriptStep][i << 1] != -1) {
                    int x = lanePositions[i];
                    // Images 3 and 4 are drawn in the outer lanes 0 and 2, whatever lane their
                    // pair sits in.
                    if (script[scriptStep][i << 1] == 3) {
                        x = lanePositions[0];
                    } else if (script[scriptStep][i << 1] == 4) {
                        x = lanePositions[2];
                    }
                    if (script[scriptStep][i << 1] == 5) {
                        // Per-lane x nudges for the left and right logo halves: lanes 1 and 2 move
                        // them 1 px left.
                        int offsets[] = {
                            0, -1, -1
                        };
                        // For image 5 the second value is a code; stepValues[3] matches no branch,
                        // so that lane draws nothing in that row.
                        if (script[scriptStep][(i << 1) + 1] == stepValues[0]) {
                            g.drawImage(leftLogo, x + offsets[i], 129, Graphics.HCENTER | Graphics.TOP);
                        } else if (script[scriptStep][(i << 1) + 1] == stepValues[1]) {
                            g.drawImage(logoParts[script[scriptStep][i << 1]], x, 156, 3);
                        } else if (script[scriptStep][(i << 1) + 1] == stepValues[2]) {
                            g.drawImage(rightLogo, x + offsets[i], 128, Graphics.HCENTER | Graphics.TOP);
                        }
                    } else {
                        // Example: pair (2, offsetTable[6] = 2) in lane 0 centers logoParts[2] at
                        // (67, 158).
                        g.drawImage(logoParts[script[scriptStep][i << 1]], x, script[scriptStep][(i << 1) + 1] + 100 + 56, 3);
                    }
                }
            }

            return;
        } else {
            // After the animation ends the screen is only cleared to black.
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            return;
        }
    }

    /**
     * Each call shows one row for that row's delay: it sleeps the row's seventh value, then moves
     * to the next row, so the rows set the pace, e.g. the 800 ms row holds its pose almost a
     * second. Exceptions are caught and ignored, so an interrupted sleep just ends this call.
     */
    public static void update() {
        try {
            if (showingLogo) 
            {
                logoFrames++;
                if (logoFrames >= 20) {
                    showingLogo = false;
                }
            }
            if (!sceneActive) {
                return;
            }
            Thread.sleep(script[scriptStep][6]);
            scriptStep++;
            long currTime;
            // Pads the gap since the previous call to frameDelay: if 25 ms have passed, the call
            // sleeps 15 more.
            if (lastFrameTime != 0L && (currTime = System.currentTimeMillis() - lastFrameTime) < (long) frameDelay) {
                Thread.sleep((long) frameDelay - currTime);
            }
            lastFrameTime = System.currentTimeMillis();
            // Needs playing, which only selectScene sets, so the game cannot begin before the
            // sound prompt is answered.
            if (scriptStep >= script.length && playing) {
                sceneActive = false;
                // The canvas is switched before the splash resources are freed.
                MIDlet1.gameCanvas.changeState(1, false);
                // musicMode and musicOn are set together, so this block and the next one make the
                // same choice: key 5 ends with volume 100 and track 2 restarted, key 6 with volume
                // 0.
                if (musicMode == 0) 
                {
                    releaseResources();
                    MusicPlayer.musicOn = true;
                    MusicPlayer.volume = 100;
                    MusicPlayer.restartMusic(2);
                    GameCanvas.musicOn = true;
                } else 
                {
                    releaseResources();
                    MusicPlayer.musicOn = false;
                    MusicPlayer.volume = 0;
                    GameCanvas.musicOn = false;
                }
                if (musicOn) 
                {
                    releaseResources();
                    MusicPlayer.volume = 100;
                    MusicPlayer.restartMusic(2);
                    GameCanvas.musicOn = true;
                } else
                {                	
                    releaseResources();
                    MusicPlayer.volume = 0;
                    GameCanvas.musicOn = false;
                }
            }
        } catch (Exception exception) { }
    }

    /**
     * logoParts holds logo0 to logo5, so script image index 5 refers to logo5. A failure is only
     * printed, and images after the failing one stay unloaded.
     */
    private void loadImages()
    {
        try
        {
            logoImage = GameCanvas.loadImage("logo/gameLogo");
            soundAskImage = GameCanvas.loadImage("logo/soundAsk");
            background = GameCanvas.loadImage("logo/bg");
            logoParts = new Image[6];
            for (int i = 0; i < 6; i++) 
            {
                logoParts[i] = GameCanvas.loadImage("logo/logo" + i);
            }
            leftLogo = GameCanvas.loadImage("logo/logo51");
            rightLogo = GameCanvas.loadImage("logo/logo52");
        } catch (Exception e){
            System.out.println("there is a error when init");
        }
    }

    /**
     * Drops every splash image and frees the player: deallocate releases its prefetched resources
     * and close ends it. Errors from either call are ignored, and musicPlayer is set to null
     * either way.
     */
    private static void releaseResources() {
        logoImage = null;
        soundAskImage = null;
        background = null;
        logoParts = null;
        leftLogo = null;
        rightLogo = null;
        try {
            musicPlayer.deallocate();
            System.out.println("qqqqqqqqqqqqqqqqq");
            musicPlayer.close();
        } catch (Exception ex) {
        }
        musicPlayer = null;
        System.gc();
    }
    	
    
    
}
