package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Stand-in for CrystalRangeSeekbar's OnRangeSeekbarChangeListener (com.crystal:crystalrangeseekbar
 * is not served): gets the chosen range when it is set on the bar and each time a thumb moves.
 */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
