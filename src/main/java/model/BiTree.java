/*
 * Builds a binary tree from a preorder string and reads its values back in four traversal orders.
 * parse sets the root through parseNode, which shares one cursor across its recursion. nodes
 * collects the nodes in a chosen order, and the string methods join their values.
 */
package model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * A binary tree whose node values are single characters; each traversal gives the values run
 * together.
 */
public class BiTree {

    public static final int PRE_ORDER = 0;
    public static final int IN_ORDER = 1;
    public static final int POST_ORDER = 2;
    public static final int LEVEL_ORDER = 3;

    private BiTreeNode root;

    public BiTree() {
    }

    public BiTree(BiTreeNode root) {
        this.root = root;
    }

    public BiTreeNode getRoot() {
        return root;
    }

    /**
     * Builds the tree from its preorder form with '#' for an empty child, such as "AB##C##".
     */
    public void parse(String s) {
        // For example, "AB##C##" gives root A with left child B and right child C. Preorder gives
        // "ABC", inorder "BAC", postorder "BCA" and level order "ABC".
        root = parseNode(s, new int[1]);
    }

    /** The subtree that starts at position[0], which is moved past it. */
    private static BiTreeNode parseNode(String s, int[] position) {
        // A string that ends early leaves the remaining children null, and characters after a
        // complete tree are never read.
        if (position[0] >= s.length()) {
            return null;
        }
        // The one-element array is a cursor shared by every recursive call, so the right subtree
        // starts where the left one stopped.
        char ch = s.charAt(position[0]++);
        if (ch == '#') {
            return null;
        }
        BiTreeNode node = new BiTreeNode();
        node.value = String.valueOf(ch);
        node.left = parseNode(s, position);
        node.right = parseNode(s, position);
        return node;
    }

    public String preorder() {
        return join(nodes(PRE_ORDER));
    }

    public String inorder() {
        return join(nodes(IN_ORDER));
    }

    public String postorder() {
        return join(nodes(POST_ORDER));
    }

    public String levelorder() {
        return join(nodes(LEVEL_ORDER));
    }

    /**
     * The nodes in the given order: PRE_ORDER, IN_ORDER, POST_ORDER or LEVEL_ORDER.
     */
    public List<BiTreeNode> nodes(int order) {
        List<BiTreeNode> nodes = new ArrayList<>();
        if (order == LEVEL_ORDER) {
            Queue<BiTreeNode> queue = new LinkedList<>();
            if (root != null) {
                queue.add(root);
            }
            // The queue visits each level left to right before the next one; an empty tree leaves
            // the list empty.
            while (!queue.isEmpty()) {
                BiTreeNode node = queue.poll();
                nodes.add(node);
                if (node.left != null) queue.add(node.left);
                if (node.right != null) queue.add(node.right);
            }
        } else {
            collect(root, order, nodes);
        }
        return nodes;
    }

    private static void collect(BiTreeNode node, int order, List<BiTreeNode> nodes) {
        if (node == null) {
            return;
        }
        // One walk serves all three depth-first orders, and only the point where the node is added
        // changes. An order that matches none of the constants adds nothing, so the list comes
        // back empty.
        if (order == PRE_ORDER) nodes.add(node);
        collect(node.left, order, nodes);
        if (order == IN_ORDER) nodes.add(node);
        collect(node.right, order, nodes);
        if (order == POST_ORDER) nodes.add(node);
    }

    private static String join(List<BiTreeNode> nodes) {
        StringBuilder sb = new StringBuilder();
        for (BiTreeNode node : nodes) {
            sb.append(node.value);
        }
        return sb.toString();
    }
}
