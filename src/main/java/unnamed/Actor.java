/*
 * Represents one of twelve prop types as a Sprite and holds each type's image, part table, frame
 * table and sequence table in static arrays, so all actors of a type share them. loadProp fills
 * those arrays once per type from "/res/prop/<n>.mf", and it must run for a type before that
 * type's actors are painted or animated, since the tables stay null until then. Each tick, update
 * calls advanceFrame and hides the actor once the scroll position reaches it. applyEffect hides
 * the actor and changes GameCanvas counters or the static speed flags, depending on type.
 */
package unnamed;

import girl.MIDlet1;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Actor extends Sprite {
    /**
     * propCount sizes the three table arrays in the static block, while images uses a literal 12,
     * so both must agree for type indexes 0 to 11.
     */
    public static byte propCount = 12;
    private static Image[] images = new Image[12];
    /**
     * Filled per type by loadProp and null for a type until it loads.
     */
    private static short[][] shortTables;
    private static short[][][] frameTables;
    private static byte[][][] byteTables;
    /**
     * Static flags shared by every actor; init clears both, so initializing any actor also cancels
     * flags set earlier by types 1 and 4.
     */
    static boolean fastRise;
    static boolean fastFall;

    static {
        shortTables = new short[propCount][];
        frameTables = new short[propCount][][];
        byteTables = new byte[propCount][][];
    }

    /**
     * Restarts animation at frame 0 of status 0 and sets the collision box by type; a type outside
     * 0 to 11 keeps the previous width and height.
     */
    final void init(int x, int y, byte type) {
        this.frame = 0;
        this.visible = true;
        this.x = x;
        this.y = y;
        this.type = type;
        this.nextStatus = 0;
        this.status = 0;
        fastRise = false;
        fastFall = false;
        switch (type) {
            case 0:
                this.width = 22;
                this.height = 21;
                return;
            case 1:
                this.width = 22;
                this.height = 22;
                return;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                this.width = 18;
                this.height = 22;
                return;
            case 9:
                this.width = 18;
                this.height = 17;
                return;
            case 10:
                this.width = 18;
                this.height = 18;
                return;
            case 11:
                this.width = 16;
                this.height = 16;
                break;
        }
    }

    final short getFrameValue(int frameNo) {
        // Indexed as [type][sequence][frame], using the current frame.
        return byteTables[this.type][frameNo][this.frame];
    }

    /**
     * i is 1-based: i = 1 reads row 0 of this type's frame table.
     */
    final short[] getFrameData(int i) {
        return frameTables[this.type][i - 1];
    }

    /**
     * Parts are stored as consecutive groups of four shorts, and the sign of i is ignored: i = -3
     * gives n = 2 and copies entries 8 to 11 into a new array on each call.
     */
    final short[] getPartData(int i) {
        int n = Math.abs(i) - 1;
        short[] array = new short[4];
        int n2 = 0;
        while (n2 < array.length) {
            array[n2] = shortTables[this.type][(n << 2) + n2];
            ++n2;
        }
        return array;
    }

    final Image getImage() {
        return images[this.type];
    }

    /**
     * Only status 0 has a sequence, sequence 0.
     */
    final int getSequenceIndex(int status) {
        switch (status) {
            case 0:
                return 0;
            default:
                return -1;
        }
    }

    public final int getLastFrame() {
        // A six-entry sequence gives last frame 5.
        return byteTables[this.type][this.getSequenceIndex(this.status)].length - 1;
    }

    final void paint(Graphics graphics) {
        // Any exception from drawing is printed and swallowed, so paint never throws.
        try {
            this.drawParts(graphics);
        } catch (Exception ex) {
            System.out.println("ex ==" + ex);
        }
    }

    static void loadProp(int n) {
        // The image is the load guard; it is set before the data is read, so a failed read leaves
        // the image set and later calls return early with the tables still null.
        if (images[n] != null) {
            return;
        }
        images[n] = GameCanvas.loadImage("prop/" + n);
        try {
            // The stream holds the part array, the frame table and the sequence table in this
            // order, so the three reads must keep it.
            final DataInputStream dataInputStream = new DataInputStream("".getClass().getResourceAsStream("/res/prop/" + n + ".mf"));
            shortTables[n] = readShortArray(dataInputStream);
            frameTables[n] = readShortTable(dataInputStream);
            byteTables[n] = readByteTable(dataInputStream);
            dataInputStream.close();
            System.gc();
        } catch (Exception ex) {
            System.out.println("readActorImgData ex = " + ex);
        }
    }

    private static short[] readShortArray(final DataInputStream dataInputStream) throws IOException {
        // A short count, then that many shorts.
        final short[] array = new short[dataInputStream.readShort()];
        int n = 0;
        while (n < array.length) {
            array[n] = dataInputStream.readShort();
            ++n;
        }
        return array;
    }

    private static short[][] readShortTable(final DataInputStream dataInputStream) throws IOException {
        // The row count is a signed byte, so a value above 127 reads negative and the allocation
        // throws, which loadProp catches.
        final short[][] array = new short[dataInputStream.readByte()][];
        int n = 0;
        while (n < array.length) {
            array[n] = new short[dataInputStream.readShort()];
            int n2 = 0;
            while (n2 < array[n].length) {
                array[n][n2] = dataInputStream.readShort();
                ++n2;
            }
            ++n;
        }
        return array;
    }

    private static byte[][] readByteTable(final DataInputStream dataInputStream) throws IOException {
        // Both row count and row length are signed bytes.
        final byte[][] array = new byte[dataInputStream.readByte()][];
        int n = 0;
        while (n < array.length) {
            array[n] = new byte[dataInputStream.readByte()];
            int n2 = 0;
            while (n2 < array[n].length) {
                array[n][n2] = dataInputStream.readByte();
                ++n2;
            }
            ++n;
        }
        return array;
    }

    final void advanceFrame() {
        // The last frame is measured on the old status, then wraps to 0, so the animation loops.
        if (this.frame < this.getLastFrame()) {
            this.tickFrame();
        } else {
            this.frame = 0;
        }
        // A pending status is applied after the step and restarts at frame 0.
        if (this.status != this.nextStatus) {
            this.status = this.nextStatus;
            this.frame = 0;
        }
    }

    final void applyEffect() {
        // Hiding happens for every type before the type's effect.
        this.visible = false;
        switch (this.type) {
            case 0:
                MusicPlayer.prepare();
                ++GameCanvas.chests;
                // Chests always count, but a life is only added below 3, outside bonus play and
                // when gameType is not 5.
                if (!MIDlet1.gameCanvas.bonusActive && GameCanvas.gameType != 5 && GameCanvas.lives < 3) {
                    ++GameCanvas.lives;
                    return;
                }
                break;
            case 1:
                MusicPlayer.prepare();
                fastRise = true;
                return;
            case 2:
                MusicPlayer.prepare();
                // Energy grows only while below 36, so 30 becomes 42.
                if (GameCanvas.energy < 36) {
                    GameCanvas.energy += 12;
                    return;
                }
                break;
            case 3:
                MusicPlayer.prepare();
                if (!MIDlet1.gameCanvas.bonusActive) {
                    GameCanvas.witch.speed = 2;
                    return;
                }
                break;
            case 4:
                MusicPlayer.prepare();
                fastFall = true;
                return;
            case 5:
            case 6:
                MusicPlayer.prepare();
                if (!MIDlet1.gameCanvas.bonusActive) {
                    GameCanvas.witch.speed = 8;
                    return;
                }
                break;
            case 7:
                MusicPlayer.prepare();
                if (!MIDlet1.gameCanvas.bonusActive && GameCanvas.lives > 0) {
                    --GameCanvas.lives;
                    return;
                }
                break;
            case 8:
                MusicPlayer.prepare();
                if (!MIDlet1.gameCanvas.bonusActive && GameCanvas.lives < 3) {
                    ++GameCanvas.lives;
                    return;
                }
                break;
            case 9:
                if (!MIDlet1.gameCanvas.bonusActive && GameCanvas.lives > 0) {
                    --GameCanvas.lives;
                    return;
                }
                break;
            case 10:
                // Outside bonus play, a book is counted and energy is raised to 36, but it is
                // never lowered.
                if (!MIDlet1.gameCanvas.bonusActive) {
                    ++GameCanvas.books;
                    if (GameCanvas.energy < 36) {
                        GameCanvas.energy = 36;
                        return;
                    }
                }
                break;
            case 11:
                MusicPlayer.prepare();
                ++GameCanvas.coins;
                break;
        }
    }

    public final void update() {
        this.advanceFrame();
        // Hidden once scrollX reaches x: scrollX 100 and x 100 give 0, which hides it.
        if (Background.scrollX - this.x >= 0) {
            this.visible = false;
        }
    }
}
