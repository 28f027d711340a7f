/*
 * Holds two constants, ALWAYS and LAST, with ordinals 0 and 1.
 */
package app.colorpicker;

public enum DisplayMode {

  ALWAYS,
  LAST
}
