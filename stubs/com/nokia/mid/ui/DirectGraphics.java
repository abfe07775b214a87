package com.nokia.mid.ui;

/**
 * Stand-in for the phone's Nokia UI API, which no registry serves. The game calls none of its
 * members, so it has none.
 */
public interface DirectGraphics {
}
