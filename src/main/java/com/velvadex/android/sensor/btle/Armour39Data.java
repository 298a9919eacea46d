/*
 * Value holder for one Armour39 screen reading, filled once by the constructor and only read
 * afterwards, since it has no setters. The text cells carry ready-made display strings; the two
 * int fields are Android string resource ids for the unit labels of the left and right cells, and
 * the middle cell has no unit.
 */
package com.velvadex.android.sensor.btle;

/**
 * One Armour39 reading as the three cells of the sensor connect screen: heart rate on the left,
 * intensity in the middle and willpower on the right, each as display text.
 */
public class Armour39Data {

    private String left;
    private int leftUnitsResId;
    private String middle;
    private String right;
    private int rightUnitsResId;

    public Armour39Data(String left, int leftUnitsResId, String middle, String right, int rightUnitsResId) {
        this.left = left;
        this.leftUnitsResId = leftUnitsResId;
        this.middle = middle;
        this.right = right;
        this.rightUnitsResId = rightUnitsResId;
    }

    public String getLeft() {
        return left;
    }

    public int getLeftUnitsResId() {
        return leftUnitsResId;
    }

    public String getMiddle() {
        return middle;
    }

    public String getRight() {
        return right;
    }

    public int getRightUnitsResId() {
        return rightUnitsResId;
    }
}
