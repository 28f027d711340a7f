package app.ads;

import brarimex.lipsync.wombo.R;

/**
 * Attribute arrays for obtainStyledAttributes, as R.styleable would hold them (ids in ascending
 * order).
 */
public final class StyleableAttrs {
    /** jpMagicPorterShapeImageView reads its mask drawable at index 5; the slots before it are unused. */
    public static final int[] shapeImageView = {0, 0, 0, 0, 0, R.attr.siShape};
}
