/*
 * Holds one static MIDP Player that loops "/res/game.mid". playMusic builds and prefetches it.
 * restartMusic, when musicOn is set, closes the old player, rebuilds it and starts it looping at
 * the stored volume. stopMusic and restartMusic read player directly, so playMusic must have
 * created it first.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
    private static Player player;
    static boolean musicOn;
    /**
     * Applied through volumeControl on each restart; VolumeControl levels run 0 to 100.
     */
    static int volume;
    private static VolumeControl volumeControl;

    static void playMusic(final int n) {
        InputStream resourceAsStream = null;
        try {
            // Clearing first means a failed build leaves null rather than the earlier player.
            MusicPlayer.player = null;
            resourceAsStream = "".getClass().getResourceAsStream("/res/game.mid");
            MusicPlayer.player = Manager.createPlayer(resourceAsStream, "audio/midi");
            MusicPlayer.player.realize();
            MusicPlayer.player.prefetch();
            if (MusicPlayer.player != null && resourceAsStream != null) {
                // On success the stream is closed here; on failure the catch closes it.
                resourceAsStream.close();
                System.gc();
            }
        } catch (Exception ex) {
            System.out.println("set music err is " + ex + "   papp   ====   bug = 0");
            try {
                if (resourceAsStream != null) {
                    resourceAsStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    static void reset() {
    }

    static void prepare() {
    }

    /**
     * A running player is stopped and rewound before it is released and rebuilt.
     */
    static void restartMusic(final int state) {
        // State 12 leaves playback untouched.
        if (state == 12) {
            return;
        }
        try {
            if (!MusicPlayer.musicOn) {
                return;
            }
            if (MusicPlayer.player.getState() == Player.STARTED) {
                MusicPlayer.player.stop();
                MusicPlayer.player.setMediaTime(0L);
            }
            // The old player is released before playMusic replaces it.
            MusicPlayer.player.deallocate();
            MusicPlayer.player.close();
            playMusic(0);
            if (MusicPlayer.player.getState() == Player.STARTED) {
                return;
            }
            // A loop count of -1 repeats without end.
            MusicPlayer.player.setLoopCount(-1);
            MusicPlayer.player.start();
            // The control is fetched again because it belongs to the new player.
            MusicPlayer.volumeControl = (VolumeControl)MusicPlayer.player.getControl("VolumeControl");
            MusicPlayer.volumeControl.setLevel(MusicPlayer.volume);
        } catch (Exception ex) {
            System.out.println(" start music er:" + ex);
        }
    }

    static void stopMusic() {
        if (MusicPlayer.player.getState() == Player.STARTED) {
            try {
                MusicPlayer.player.stop();
                // Rewinding makes the next start begin at the beginning.
                MusicPlayer.player.setMediaTime(0L);
            } catch (MediaException ex) {
                System.out.println(" stop music er: " + ex);
            }
        }
    }
}
