/*
 * Animates a step-by-step traversal of a binary tree. setRalnoLio resets the tree and counts its
 * nodes; a start method fetches the node order and runs the first step, and nextStep raises
 * stepLimit and replays the animator, whose frames store progress and redraw. onDraw lays the
 * nodes out afresh on every draw, colours the first stepLimit nodes of order as visited and pulses
 * the newest one. stop cancels with cancelling set, since a cancel also fires onAnimationEnd.
 */
package com.zero.dsa.ralnolio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zero.dsa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.AnimEndListener;
import model.BiTree;
import model.BiTreeNode;

/**
 * Draws a binary tree to fit the view and walks it in one traversal order, one node a step. Each
 * step animates the next node and then calls animEnd with this view; the step after the last node
 * only calls animEnd, which ends the run.
 */
public class RalnoLioView extends View {

    private BiTree tree;
    private List<BiTreeNode> order = new ArrayList<>();
    /**
     * Taken from the pre-order list, so it is the node count; nextStep lets stepLimit reach
     * nodeCount + 1, the extra step that only reports the end.
     */
    private int nodeCount;
    /**
     * How many nodes of order count as visited; 0 means no run has started, and nextStep then does
     * nothing.
     */
    private int stepLimit;
    /**
     * Animator fraction from 0 to 1 for the current step, used for the pulse in onDraw.
     */
    private float progress;
    private boolean cancelling;
    private AnimEndListener animEndListener;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Rebuilt on every onDraw: each node mapped to its centre x and y.
     */
    private final Map<BiTreeNode, float[]> positions = new HashMap<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int visitedColor;

    public RalnoLioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RalnoLioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalColor = getResources().getColor(R.color.app_common_color);
        visitedColor = getResources().getColor(R.color.text_color_code_highlight);
        linePaint.setColor(normalColor);
        // A 2 dp stroke converted to pixels.
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancelling is true only inside stop, so a step cut short there is not reported
                // as finished.
                if (!cancelling && animEndListener != null) {
                    animEndListener.animEnd(RalnoLioView.this);
                }
            }
        });
    }

    public void setRalnoLio(BiTree tree) {
        stop();
        this.tree = tree;
        // An empty order leaves every node unvisited until a start method runs.
        order = new ArrayList<>();
        nodeCount = tree.nodes(BiTree.PRE_ORDER).size();
        stepLimit = 0;
        invalidate();
    }

    public void setAnimEndListener(AnimEndListener listener) {
        this.animEndListener = listener;
    }

    public void setAnimDuring(int duration) {
        animator.setDuration(duration);
    }

    public void startPreOrder() {
        start(BiTree.PRE_ORDER);
    }

    public void startInOrder() {
        start(BiTree.IN_ORDER);
    }

    public void startPostOrder() {
        start(BiTree.POST_ORDER);
    }

    public void startLevelOrder() {
        start(BiTree.LEVEL_ORDER);
    }

    private void start(int traversal) {
        if (tree == null) {
            return;
        }
        stop();
        order = tree.nodes(traversal);
        stepLimit = 1;
        animator.start();
    }

    /**
     * Visits the next node; the step after the last node ends the run. Ignored while a step runs.
     */
    public void nextStep() {
        // With 3 nodes, start sets stepLimit to 1 and later calls raise it to 2, 3 and 4; at 4, 4
        // > 3, so further calls return without effect.
        if (stepLimit == 0 || stepLimit > nodeCount || animator.isRunning()) {
            return;
        }
        stepLimit++;
        animator.start();
    }

    public int getNodeCount() {
        return nodeCount;
    }

    public int getStepLimit() {
        return stepLimit;
    }

    private void stop() {
        cancelling = true;
        animator.cancel();
        cancelling = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tree == null || tree.getRoot() == null) {
            return;
        }
        int depth = depth(tree.getRoot());
        // Each level gets an equal row: depth 3 and height 600 give 200 px rows.
        float rowHeight = (float) getHeight() / depth;
        // The smaller of 30% of a row and 80% of a slot on the widest level: height 600, width
        // 800, depth 3 give min(60, 800 / 8 * 0.8 = 80) = 60.
        float radius = Math.min(rowHeight * 0.3f, getWidth() / (float) (1 << depth) * 0.8f);
        positions.clear();
        place(tree.getRoot(), 0, 0, rowHeight);
        textPaint.setTextSize(radius);
        for (Map.Entry<BiTreeNode, float[]> entry : positions.entrySet()) {
            float[] p = entry.getValue();
            // Edges are drawn in a first pass so the circles drawn after cover the line ends.
            for (BiTreeNode child : new BiTreeNode[]{entry.getKey().left, entry.getKey().right}) {
                if (child != null) {
                    float[] c = positions.get(child);
                    canvas.drawLine(p[0], p[1], c[0], c[1], linePaint);
                }
            }
        }
        for (Map.Entry<BiTreeNode, float[]> entry : positions.entrySet()) {
            int index = order.indexOf(entry.getKey());
            boolean visited = index >= 0 && index < stepLimit;
            // On the end-only step stepLimit - 1 equals nodeCount, which no index reaches, so
            // every node shows as visited and none pulses.
            boolean current = visited && index == stepLimit - 1;
            nodePaint.setColor(visited ? visitedColor : normalColor);
            // sin(PI * progress) goes 0 to 1 at halfway and back, so the current node swells to
            // 1.3 times radius and returns.
            float r = current ? radius * (1f + 0.3f * (float) Math.sin(Math.PI * progress)) : radius;
            float[] p = entry.getValue();
            canvas.drawCircle(p[0], p[1], r, nodePaint);
            // Text size equals radius, so moving the baseline down by a third of it roughly
            // centres the label.
            canvas.drawText(entry.getKey().value, p[0], p[1] + radius / 3, textPaint);
        }
    }

    private void place(BiTreeNode node, int level, int index, float rowHeight) {
        if (node == null) {
            return;
        }
        // Splits the width into 2^(level+1) parts and takes the odd one for this index: level 1,
        // index 1 and width 800 give 3 * 800 / 4 = 600.
        float x = (2 * index + 1) * getWidth() / (float) (2 << level);
        // y is the middle of this level's row: level 0 with 200 px rows is 100.
        positions.put(node, new float[]{x, rowHeight * (level + 0.5f)});
        place(node.left, level + 1, 2 * index, rowHeight);
        place(node.right, level + 1, 2 * index + 1, rowHeight);
    }

    /**
     * Counts nodes on the longest root-to-leaf path, so a single node has depth 1.
     */
    private static int depth(BiTreeNode node) {
        return node == null ? 0 : 1 + Math.max(depth(node.left), depth(node.right));
    }
}
