/*
 * Shares one static array of four int constants.
 */
package app.ids;

public final class ColorIds {
    public static final int[] attrIds = {2130968772, 2130968773, 2130968774, 2130968775};
}
