package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the phone's Nokia UI API, which no registry serves: only the member the game calls.
 */
public class DirectUtils {

    /**
     * Gives the Nokia drawing surface over graphics; the game only asks for it and draws on
     * graphics itself.
     */
    public static DirectGraphics getDirectGraphics(Graphics graphics) {
        return new DirectGraphics() {
        };
    }
}
