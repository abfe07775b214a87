/*
 * Enemy sprites whose animation data is loaded per type, 0 to 3, from a resource file and shared
 * by all enemies of that type through static arrays. loadImages must run for a type before an
 * enemy of that type is drawn, and releaseAll drops all of it. setup resets an enemy and sizes it
 * by type; update moves it, steps its animation and hides it once the scroll position passes it.
 * Drawing goes through Sprite.drawParts, which calls the lookup methods here.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Enemy extends Sprite {

    /**
     * All four arrays are indexed by type, so type must be 0 to 3.
     */
    static Image[] images = new Image[4];
    private static short[][] partData = new short[4][];
    private static short[][][] frameData = new short[4][][];
    private static byte[][][] sequenceData = new byte[4][][];
    boolean active;

    /**
     * Frame and both statuses restart at 0, so the enemy begins its first sequence; unknown types
     * get the 22x32 size.
     */
    final void setup(int x, int y, byte type) 
    {
        visible = true;
        this.x = x;
        this.y = y;

        frame = 0;
        switch (type) {
            case 0:
                width = 18;
                height = 18;
                break;

            case 1:
                width = 32;
                height = 32;
                break;

            case 2:
                width = 30;
                height = 36;
                break;

            default:
                width = 22;
                height = 32;
                break;
        }
        this.type = type;
        nextStatus = 0;
        status = 0;
    }

    /**
     * frameNo here is a sequence index from getSequenceIndex; the result is the frame id of the
     * current frame in that sequence.
     */
    final short getFrameValue(int frameNo) {
        return sequenceData[type][frameNo][frame];
    }

    /**
     * Frame ids are 1-based, so id 1 reads frameData[type][0].
     */
    final short[] getFrameData(int frameNo) {
        return frameData[type][frameNo - 1];
    }

    /**
     * The sign of partID only picks the drawing transform in Sprite.drawParts; its magnitude is a
     * 1-based part number with four shorts per part, e.g. -3 reads entries 8 to 11. A new array is
     * returned on each call.
     */
    final short[] getPartData(int partID) {
        partID = Math.abs(partID) - 1;
        short as[] = new short[4];
        for (int i = 0; i < as.length; i++) {
            as[i] = partData[type][(partID << 2) + i];
        }

        return as;
    }

    final Image getImage() {
        return images[type];
    }

    /**
     * Only status 0 has a sequence here; every other status gives -1.
     */
    final int getSequenceIndex(int status) {
                switch (status) {
                    case 0:
                        return 0;
                }
                return -1;
    }

    /**
     * Index of the last frame in the current status's sequence.
     */
    public final int getLastFrame() {
                return sequenceData[type][getSequenceIndex(status)].length - 1;
    }

    final void paint(Graphics g) {
                try {
                    drawParts(g);
                } catch (Exception ex) {
                    System.out.println("ex ==" + ex);
                }
    }

    /**
     * Returns at once when the type's image is already loaded. The .mf file holds, in order, the
     * part data, the frame data and the sequence data, matching the three readers below; read
     * errors are printed, not thrown.
     */
    static void loadImages(int type) {
                if (images[type] != null) {
                    return;
                }
                images[type] = GameCanvas.loadImage("enemy/e" + type);
                String fileName = "/res/enemy/" + type + ".mf";
                try {
                    DataInputStream dis = new DataInputStream("".getClass().getResourceAsStream(fileName));
                    partData[type] = readShorts(dis);
                    frameData[type] = readShortArrays(dis);
                    sequenceData[type] = readByteArrays(dis);
                    dis.close();
                    dis = null;
                    System.gc();
                } catch (Exception ex) {
                    System.out.println("readActorImgData ex = " + ex);
                }
    }

    /**
     * Clears all four types, so the next loadImages for each type reads its files again.
     */
    static void releaseAll() {
        for (int i = 0; i < 4; i++) {
            images[i] = null;
            partData[i] = null;
            frameData[i] = null;
            sequenceData[i] = null;
        }

    }

    /**
     * Layout: a short count, then that many shorts.
     */
    private static short[] readShorts(DataInputStream is)
            throws IOException {
        short[] ret = new short[is.readShort()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = is.readShort();
        }

        return ret;
    }

    /**
     * Layout: a byte count of arrays, each a short length followed by its shorts; the signed byte
     * limits the count to 127.
     */
    private static short[][] readShortArrays(DataInputStream is)
            throws IOException {
        short[][] ret = new short[is.readByte()][];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = new short[is.readShort()];
            for (int j = 0; j < ret[i].length; j++) {
                ret[i][j] = is.readShort();
            }

        }

        return ret;
    }

    /**
     * Same layout but with bytes for both lengths and values, so each sequence holds at most 127
     * frame ids, each at most 127.
     */
    private static byte[][] readByteArrays(DataInputStream is)
            throws IOException {
        byte[][] ret = new byte[is.readByte()][];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = new byte[is.readByte()];
            for (int j = 0; j < ret[i].length; j++) {
                ret[i][j] = is.readByte();
            }

        }

        return ret;
    }

    /**
     * Enemies move left: speed is subtracted, the opposite of Sprite.move.
     */
    public final void move() {
                x = x - speed;
    }

    /**
     * Unlike Sprite.advanceFrame, the frame wraps to 0 only once it is already on the last frame,
     * so it never passes the sequence end. A pending status change is applied after the step and
     * restarts at frame 0, e.g. frame 3 becomes frame 0 of the new sequence.
     */
    final void advanceFrame() {
                if (frame < getLastFrame()) {
                    tickFrame();
                } else {
                    frame = 0;
                }
                if (status != nextStatus) {
                    status = nextStatus;
                    frame = 0;
                }
    }

    /**
     * In game type 6, an enemy within 150 px of witch.x is deactivated and its speed is set to 6.
     * It is hidden once scrollX reaches its x.
     */
    public final void update() {
                if (GameCanvas.gameType== 6) {
                    move();
                    if (x - GameCanvas.witch.x <= 150) {
                        active = false;
                        speed = 6;
                    }
                }
                advanceFrame();
                // The check runs after the frame step; visible is set back to true only by setup.
                if (Background.scrollX - x >= 0) {
                    visible = false;
                    return;
                }
    }
}
