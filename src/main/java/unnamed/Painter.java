package unnamed;

import com.nokia.mid.ui.DirectUtils;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter implements Runnable {
    private GameCanvas loader;
    private static Random random;
    static boolean resourcesLoaded;

    static {
        Painter.random = new Random();
    }

    public Painter(final GameCanvas loader) {
        this.loader = loader;
    }

    public final void start() {
        new Thread(this).start();
    }

    /**
     * Copies a width by height region at (srcX, srcY) of the image to (x, y) by clipping and
     * offsetting. It then restores the full 240 by 320 clip. Anchor 20 is TOP | LEFT.
     */
    public static void drawClippedImage(final Graphics graphics, final int srcX, final int srcY, final int width, final int height, final int x, final int y, final Image image) {
        graphics.setClip(x, y, width, height);
        graphics.drawImage(image, x - srcX, y - srcY, 20);
        graphics.setClip(0, 0, 240, 320);
    }

    /**
     * The rect holds source x, source y, width and height. Values 1 to 3 of transType draw with
     * Sprite transforms MIRROR, MIRROR_ROT180 and ROT180. Any other value draws nothing, and the
     * clip is left set.
     */
    static void drawFrame(final Graphics graphics, final short[] rect, final int x, final int y, final int transType, final Image image) {
        final short srcX = rect[0];
        final short srcY = rect[1];
        final short width = rect[2];
        final short height = rect[3];
        graphics.setClip(x, y, width, height);
        switch (transType) {
            case 0:
                graphics.drawImage(image, x - srcX, y - srcY, 20);
                return;
            case 1:
                graphics.clipRect(x, y, width, height);
                graphics.drawRegion(image, srcX, srcY, width, height, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, x, y, 20);
                return;
            case 2:
                graphics.clipRect(x, y, width, height);
                graphics.drawRegion(image, srcX, srcY, width, height, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180, x, y, 20);
                return;
            case 3:
                graphics.clipRect(x, y, width, height);
                graphics.drawRegion(image, srcX, srcY, width, height, javax.microedition.lcdui.game.Sprite.TRANS_ROT180, x, y, 20);
                return;
            default:
        }
    }

    /**
     * Only the horizontal source offset srcX shifts the image, so the region always starts at the
     * image's top row. srcY and unused are not read.
     */
    private static void drawImageAt(final Graphics graphics, final int srcX, final int srcY, final int width, final int height, final int x, final int y, final Image image, final int unused) {
        graphics.setClip(x, y, width, height);
        graphics.clipRect(x, y, width, height);
        DirectUtils.getDirectGraphics(graphics);
        graphics.drawImage(image, x - srcX, y, 20);
        graphics.setClip(0, 0, 240, 320);
    }

    /**
     * Both prevIndex and nextIndex wrap within first to last.
     */
    public static int prevIndex(final int first, final int last, final int index) {
        if (index == first) {
            return last;
        }
        return index - 1;
    }

    public static int nextIndex(final int first, final int last, final int index) {
        if (index == last) {
            return first;
        }
        return index + 1;
    }

    public static int incrementCapped(final int cap, final int index) {
        if (index == cap) {
            return cap;
        }
        return index + 1;
    }

    /**
     * Result lies in 0 to max; min is unused. With max = 3 it gives 0 to 3.
     */
    static int randomUpTo(final int min, final int max) {
        return Math.abs(Painter.random.nextInt()) % (max + 1);
    }

    /**
     * Splits text into lines no wider than width, also breaking at separator, which is dropped.
     * "ab|cd" with separator '|' gives {"ab", "cd"}. The remainder is always added, so empty text
     * gives one empty line.
     */
    static String[] splitText(String text, final Font font, final int width, final char separator) {
        final Vector lines = new Vector();
        while (true) {
            final int next = findBreak(text, font, width, separator, false);
            if (next == 0) {
                break;
            }
            if (text.charAt(next - 1) == separator) {
                lines.addElement(text.substring(0, next - 1));
            } else {
                lines.addElement(text.substring(0, next));
            }
            text = text.substring(next, text.length());
        }
        lines.addElement(text);
        final String[] array = new String[lines.size()];
        lines.copyInto(array);
        lines.removeAllElements();
        return array;
    }

    /**
     * Returns where the next line starts, or 0 when the rest fits. A single character wider than
     * width still returns 1, so splitting always advances. unused is not read.
     */
    private static int findBreak(final String text, final Font font, final int width, final char separator, final boolean unused) {
        int last = 0;
        int lineWidth = 0;
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == separator) {
                if (i == 0) {
                    return last + 1;
                }
                return last + 2;
            } else {
                lineWidth += font.charWidth(text.charAt(i));
                if (lineWidth > width) {
                    return last + 1;
                }
                last = i;
            }
        }
        return 0;
    }

    /**
     * The image is a strip of ten equal cells for digits 0 to 9, and every character must be a
     * decimal digit. When fromLeft is false the number ends at x: "42" with x 100 and spacing 8
     * puts 4 at 84 and 2 at 92.
     */
    public static void drawDigits(final Graphics graphics, final String digits, final int x, final int y, final int spacing, final boolean fromLeft, final Image image) {
        final int length = digits.length();
        final byte[] values = new byte[length];
        for (int i = 0; i < length; ++i) {
            values[i] = (byte)Integer.parseInt(digits.substring(i, i + 1));
        }
        if (fromLeft) {
            for (int j = 0; j < length; ++j) {
                drawImageAt(graphics, values[j] * image.getWidth() / 10, 0, image.getWidth() / 10, image.getHeight(), x + j * spacing, y, image, 0);
            }
        } else {
            for (int k = length - 1; k >= 0; --k) {
                drawImageAt(graphics, values[k] * image.getWidth() / 10, 0, image.getWidth() / 10, image.getHeight(), x - (length - k) * spacing, y, image, 0);
            }
        }
    }

    /**
     * The cells are width by height, with image width / width per row. With image width 60 and
     * width 20, cell 4 is column 1, row 1. It draws at (x, y), and the clip is not restored.
     */
    static void drawTile(final Graphics graphics, final int x, final int y, final int width, final int height, final int cell, final Image image) {
        final int columns = image.getWidth() / width;
        final int column = cell % columns;
        final int row = cell / columns;
        graphics.setClip(x, y, width, height);
        graphics.drawImage(image, x - column * width, y - row * height, 20);
    }

    public final void run() {
        this.loader.initObjects();
        System.out.println("loadResource over");
        // Set only after initObjects returns, so this flag marks completed loading.
        Painter.resourcesLoaded = true;
        System.gc();
    }
}
