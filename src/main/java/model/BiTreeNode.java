package model;

/**
 * A node of a binary tree; value is one character.
 */
public class BiTreeNode {

    public String value;

    public BiTreeNode left;

    public BiTreeNode right;
}
