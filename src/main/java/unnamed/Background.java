/*
 * Draws the playfield for a 240x320 screen: a fixed full-screen image, a ground strip tiled along
 * the bottom that scrolls with scrollX, and two markers from the first game image at fixed world
 * positions. scrollX is shared with sprites through toScreenX, so every world object shifts by the
 * same amount. load must run before draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Background {
    private static Image[] groundImages = new Image[2];
    /**
     * World width in pixels; the second marker is placed 200 px before this end.
     */
    public static int mapWidth = 5400;
    /**
     * Left edge of the visible world, in pixels.
     */
    public static int scrollX;

    static int toScreenX(int worldX) {
        return worldX - scrollX;
    }

    /**
     * This returns its argument unchanged, so vertical positions never scroll.
     */
    static int toScreenY(int worldY) {
        return worldY;
    }

    public static void load() {
        groundImages[0] = GameCanvas.loadImage("map/p0");
        groundImages[1] = GameCanvas.loadImage("map/p1");
    }

    public static void unload() {
        for (int i = 0; i < groundImages.length; i++) {
            groundImages[i] = null;
        }
    }

    public static void draw(Graphics g) {
        g.setClip(0,0,240,320);
        g.drawImage(groundImages[1], 0, 0, Graphics.LEFT | Graphics.TOP);
        Image img = groundImages[0];
        int bgY = 320 - groundImages[0].getHeight();
        try {
            if (img != null) {
                int n = img.getWidth();
                // Tile count example: a 100 px tile gives 240/100+1 = 3, and since 300-240 is
                // under 100 it becomes 4 tiles, 400 px, so any shift of up to 99 px still fills
                // 240.
                int i = 240 / n + 1;
                // one extra tile so the scrolled row covers the whole screen
                if (i * n - 240 < n) {
                    i++;
                }
                // Only the shift within one tile matters, e.g. scrollX 1234 with 100 px tiles
                // starts drawing at x -34.
                int scrollPix = scrollX % n;
                for (int k = i - 1; k >= 0; k--) {
                    g.drawImage(img, k * n - scrollPix ,
                            bgY, Graphics.LEFT | Graphics.TOP);
                }
            }
        } catch (Exception ex) {
            System.out.println("drawGround = " + ex);
        }

        // The two markers use regions of gameImages[0] at world x 30 and at mapWidth - 200 (5200
        // by default), moved on screen by subtracting scrollX.
        Painter.drawClippedImage(g, 47, 0, 47, 69, (30 - scrollX),
                320 - GameCanvas.gameImages[0].getHeight() - 10, GameCanvas.gameImages[0]);

        Painter.drawClippedImage(g, 0, 0, 47, 69, (mapWidth - scrollX - 200),
                320 - GameCanvas.gameImages[0].getHeight() - 10, GameCanvas.gameImages[0]);
    }
}
