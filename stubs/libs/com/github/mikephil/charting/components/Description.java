// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * The chart's description. This app sets no text, so only the enabled flag is kept.
 */
public class Description extends ComponentBase {
}
