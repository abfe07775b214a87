/*
 * Base for part-based animated sprites: each frame is a list of image parts, and subclasses supply
 * the lookup tables while drawParts turns the current status and frame into draw calls. Positions
 * are world coordinates converted through Background, with x the horizontal center and y the
 * bottom edge. tickFrame paces frame changes and advanceFrame wraps them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Sprite {

    int x;
    int y;
    int width;
    int height;
    byte type;
    int frame;
    byte status;
    byte nextStatus;
    int speed;
    boolean visible;
    private byte frameDuration = 1;
    private byte frameTimer;
    private int debugStage = 0;

    /**
     * Returns {left, top, width, height}; e.g. x 100, y 200 with an 18x18 size gives {91, 182, 18,
     * 18}.
     */
    public final int[] getBounds() {
        int[] area = new int[4];
        area[0] = x - (width >> 1);
        area[1] = y - height;
        area[2] = width;
        area[3] = height;
        return area;
    }

    /**
     * Both boxes use the getBounds layout; edges are inclusive, so boxes that only touch count as
     * overlapping.
     */
    public static boolean intersects(int[] a, int[] b) {
        return (a[0] <= b[0] + b[2]) && (a[0] + a[2] >= b[0])
                && (a[1] <= b[1] + b[3]) && (a[1] + a[3] >= b[1]);
    }

    public void move(){
        x += speed;
    }

    abstract short getFrameValue(int frameNo);

    abstract short[] getFrameData(int frameNo);

    abstract short[] getPartData(int partID);

    abstract Image getImage();

    abstract int getSequenceIndex(int status);

    public int getLastFrame() {
        return 0;
    }

    final void drawParts(Graphics g) {
        try {
            Image img;

            // Status maps to a sequence index, the current frame of that sequence to a frame id,
            // and the id to frame data holding four shorts per part.
            short[] frameData = getFrameData(getFrameValue(getSequenceIndex(status)));
            for (int i = 0; i < frameData.length / 4; i++) {
                short[] partData = getPartData(frameData[(i * 4) + 1]);

                img = getImage();
                debugStage = 1;

                // the signs of the first two values select the transform
                int transType = 0;
                // Transform 3 when both are negative, 1 when only the second is, 2 when only the
                // first is, 0 otherwise.
                boolean xPos = frameData[i * 4] >= 0;
                boolean yPos = frameData[(i * 4) + 1] >= 0;
                if ((!xPos) && (!yPos)) {
                    transType = 3;
                } else if (xPos && (!yPos)) {
                    transType = 1;
                } else if ((!xPos) && yPos) {
                    transType = 2;
                }
                debugStage = 2;

                // The last two values of each part are offsets from the sprite's screen position.
                int gridX = Background.toScreenX(this.x) + frameData[(i * 4) + 2];
                debugStage = 3;
                int gridY = Background.toScreenY(this.y) + frameData[(i * 4) + 3];

                Painter.drawFrame(g, partData, gridX, gridY, transType, img);
            }
        } catch (Exception ex) {
            // The message names the class from the text between the first '.' and '@' of toString,
            // and debugStage shows how far the failing part got.
            String className = this.toString();
            className = className.substring(className.indexOf(".") + 1,
                    className.indexOf("@"));
            System.out.println("MyObject paint err: " + ex + "  object = "
                    + className + "  type = " + this.type + "  status = "
                    + this.status + "  frame = " + this.frame + " bug = "
                    + this.debugStage);
        }
    }

    /**
     * Wraps to 0 only after the frame has passed the last frame.
     */
    void advanceFrame() {
        tickFrame();
        if (frame > getLastFrame()) {
            frame = 0;
        }
    }

    /**
     * frameTimer counts down before each step; with frameDuration 1 the frame advances on every
     * second call, starting with the first, since the timer begins at 0.
     */
    final void tickFrame() {
        if (frameTimer-- <= 0) {
            frameTimer = frameDuration;
            frame++;
        }
    }
}
