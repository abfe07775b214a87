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

    public final void start2() {
        new Thread(this).start();
    }

    /**
     * Copies an n3 by n4 region at (n, n2) of the image to (n5, n6) by clipping and offsetting. It
     * then restores the full 240 by 320 clip. Anchor 20 is TOP | LEFT.
     */
    public static void drawClippedImage(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final Image image) {
        graphics.setClip(n5, n6, n3, n4);
        graphics.drawImage(image, n5 - n, n6 - n2, 20);
        graphics.setClip(0, 0, 240, 320);
    }

    /**
     * The array holds source x, source y, width and height. Values 1 to 3 of par draw with Sprite
     * transforms MIRROR, MIRROR_ROT180 and ROT180. Any other value draws nothing, and the clip is
     * left set.
     */
    static void drawFrame(final Graphics graphics, final short[] array, final int n, final int n2, final int par, final Image image) {
        final short n3 = array[0];
        final short n4 = array[1];
        final short n5 = array[2];
        final short n6 = array[3];
        graphics.setClip(n, n2, n5, n6);
        switch (par) {
            case 0:
                graphics.drawImage(image, n - n3, n2 - n4, 20);
                return;
            case 1:
                graphics.clipRect(n, n2, n5, n6);
                graphics.drawRegion(image, n3, n4, n5, n6, 2, n, n2, 20);
                return;
            case 2:
                graphics.clipRect(n, n2, n5, n6);
                graphics.drawRegion(image, n3, n4, n5, n6, 1, n, n2, 20);
                return;
            case 3:
                graphics.clipRect(n, n2, n5, n6);
                graphics.drawRegion(image, n3, n4, n5, n6, 3, n, n2, 20);
                return;
            default:
        }
    }

    /**
     * Only the horizontal source offset n shifts the image, so the region always starts at the
     * image's top row.
     */
    private static void drawImageAt(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final Image image, final int n7) {
        graphics.setClip(n5, n6, n3, n4);
        graphics.clipRect(n5, n6, n3, n4);
        DirectUtils.getDirectGraphics(graphics);
        graphics.drawImage(image, n5 - n, n6, 20);
        graphics.setClip(0, 0, 240, 320);
    }

    /**
     * Both prevIndex and nextIndex wrap within 0 to n2; n is unused.
     */
    public static int prevIndex(final int n, final int n2, final int n3) {
        int n4;
        if (n3 == 0) {
            n4 = n2;
        } else {
            n4 = n3 - 1;
        }
        return n4;
    }

    public static int nextIndex(final int n, final int n2, final int n3) {
        int n4;
        if (n3 == n2) {
            n4 = 0;
        } else {
            n4 = n3 + 1;
        }
        return n4;
    }

    public static int incrementCapped(final int n, final int n2) {
        int n3;
        if (n2 == 11) {
            n3 = 11;
        } else {
            n3 = n2 + 1;
        }
        return n3;
    }

    /**
     * Result lies in 0 to n2; n is unused. With n2 = 3 it gives 0 to 3.
     */
    static int randomUpTo(final int n, final int n2) {
        return Math.abs(Painter.random.nextInt()) % (n2 + 1);
    }

    /**
     * Splits text into lines no wider than n, also breaking at c, which is dropped. "ab|cd" with c
     * '|' gives {"ab", "cd"}. The remainder is always added, so empty text gives one empty line.
     */
    static String[] splitText(String substring, final Font font, final int n, final char c) {
        final Vector vector = new Vector();
        while (true) {
            final int index = findBreak(substring, font, n, c, false);
            if (index == 0) {
                break;
            }
            if (substring.charAt(index - 1) == c) {
                vector.addElement(substring.substring(0, index - 1));
            } else {
                vector.addElement(substring.substring(0, index));
            }
            substring = substring.substring(index, substring.length());
        }
        vector.addElement(substring);
        final String[] array = new String[vector.size()];
        vector.copyInto(array);
        vector.removeAllElements();
        return array;
    }

    /**
     * Returns where the next line starts, or 0 when the rest fits. A single character wider than n
     * still returns 1, so splitting always advances.
     */
    private static int findBreak(final String s, final Font font, final int n, final char c, final boolean b) {
        int n2 = 0;
        int n3 = 0;
        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) == c) {
                if (i == 0) {
                    return n2 + 1;
                }
                return n2 + 2;
            } else {
                n3 += font.charWidth(s.charAt(i));
                if (n3 > n) {
                    return n2 + 1;
                }
                n2 = i;
            }
        }
        return 0;
    }

    /**
     * The image is a strip of ten equal cells for digits 0 to 9, and every character must be a
     * decimal digit. When b is false the number ends at n: "42" with n 100 and n3 8 puts 4 at 84
     * and 2 at 92.
     */
    public static void drawDigits(final Graphics graphics, final String s, final int n, final int n2, final int n3, final boolean b, final Image image) {
        final int length = s.length();
        final byte[] array = new byte[length];
        for (int i = 0; i < length; ++i) {
            array[i] = (byte)Integer.parseInt(s.substring(i, i + 1));
        }
        if (b) {
            for (int j = 0; j < length; ++j) {
                drawImageAt(graphics, array[j] * image.getWidth() / 10, 0, image.getWidth() / 10, image.getHeight(), n + j * n3, n2, image, 0);
            }
        } else {
            for (int k = length - 1; k >= 0; --k) {
                drawImageAt(graphics, array[k] * image.getWidth() / 10, 0, image.getWidth() / 10, image.getHeight(), n - (length - k) * n3, n2, image, 0);
            }
        }
    }

    /**
     * The cells are n3 by n4, with width / n3 per row. With width 60 and n3 20, cell 4 is column
     * 1, row 1. It always draws at (206, 92); n and n2 are unused, and the clip is not restored.
     */
    static void drawTile(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final int n5, final Image image) {
        final int n6 = image.getWidth() / n3;
        final int n7 = n5 % n6;
        final int n8 = n5 / n6;
        graphics.setClip(206, 92, n3, n4);
        graphics.drawImage(image, 206 - n7 * n3, 92 - n8 * n4, 20);
    }

    public final void run() {
        this.loader.initObjects();
        System.out.println("loadResource over");
        // Set only after initObjects returns, so this flag marks completed loading.
        Painter.resourcesLoaded = true;
        System.gc();
    }
}
