/*
 * Holds Alignment companion values as static fields, read once when the class loads, for Java
 * layout code.
 */
package ui;

import androidx.compose.ui.Alignment;

/** The Alignment.Companion constants the Java composables use. */
public final class Alignments {
    /**
     * Horizontal and Vertical values align along one axis only; TopStart below aligns on both.
     */
    public static final Alignment.Horizontal Start = Alignment.Companion.getStart();
    public static final Alignment.Horizontal End = Alignment.Companion.getEnd();
    public static final Alignment.Horizontal CenterHorizontally = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Vertical Top = Alignment.Companion.getTop();
    public static final Alignment TopStart = Alignment.Companion.getTopStart();

    private Alignments() {}
}
