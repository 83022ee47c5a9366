package model;

/**
 * A number typed or drawn for a sort simulator.
 */
public class NumberItem {

    public int value;

    public NumberItem(int value) {
        this.value = value;
    }
}
