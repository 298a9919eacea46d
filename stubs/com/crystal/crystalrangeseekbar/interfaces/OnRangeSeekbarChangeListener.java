// Stand-in for crystalrangeseekbar's OnRangeSeekbarChangeListener (not served): told the
// selected range whenever it is set or a thumb moves.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {

    void valueChanged(Number minValue, Number maxValue);
}
