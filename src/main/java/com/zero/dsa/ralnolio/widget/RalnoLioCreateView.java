/*
 * Lets the user build a binary tree of up to five levels, drawn as circular labelled nodes with
 * edges between them, and hands the result back as a heap-style array where node i has children 2i
 * and 2i+1 and slot 0 is unused. The nodes array, nodeViews and nodeInfos share the same index
 * keys and are kept in step by setNodes, the add methods and deleteNode. Tapping a node opens a
 * popup whose actions add a child or delete a subtree, taking labels from or returning them to a
 * sorted pool. Layout and edge drawing both compute positions from each node's level and parent
 * through getNodeX and getNodeY.
 */
package com.zero.dsa.ralnolio.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zero.dsa.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import analytics.Analytics;

import app.helper.MathUtils;

public class RalnoLioCreateView extends ViewGroup {

	/**
	 * 32 slots: index 0 stays empty, and indices 1..31 fill exactly five levels, since level =
	 * log2(index) + 1.
	 */
	private static final int MAX_NODES = (int) Math.pow(2, 5);

	/**
	 * Both maps are keyed by heap index and hold an entry only for an existing node.
	 */
	private Map<Integer, View> nodeViews;
	private Map<Integer, NodeInfo> nodeInfos;

	private int xGap;
	private int yGap;
	private int radius;
	private int topBottomOffset;

	private Paint linePaint;
	/**
	 * X of the finger at ACTION_DOWN in this view's own coordinates; it is read by every later
	 * ACTION_MOVE.
	 */
	private int lastTouchX;

	private int measuredHeight;
	private int measuredWidth;
	private String[] nodes;
	protected PopupWindow popupWindow;
	private List<String> availableNames;

	public RalnoLioCreateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RalnoLioCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(attrs);
	}

	/**
	 * Position data for one node: parent is the heap index of its parent, or -1 for the root, and
	 * level is 1 for the root.
	 */
	class NodeInfo {
		public int parent = -1;
		public int level;
		public int index;
		public String value;
	}

	/**
	 * The label is written into nodes before createNodeInfo runs, because createNodeInfo copies
	 * nodes[index] into the info's value. The new view only gets a position once requestLayout
	 * leads to onLayout.
	 */
	private void addLeftChild(int parentIndex) {
		int leftIndex = parentIndex * 2;
		if (leftIndex < MAX_NODES) {
			String nodeValue = pollAvailableName();
			nodes[leftIndex] = nodeValue;
			View childView = createNodeView(nodeValue);
			NodeInfo leftInfo = createNodeInfo(leftIndex);
			nodeInfos.put(leftIndex, leftInfo);
			nodeViews.put(leftIndex, childView);
			addView(childView);
			requestLayout();
		}
	}

	private void addRightChild(int parentIndex) {
		int rightIndex = parentIndex * 2 + 1;
		if (rightIndex < MAX_NODES) {
			String nodeValue = pollAvailableName();
			nodes[rightIndex] = nodeValue;
			View childView = createNodeView(nodeValue);
			NodeInfo rightInfo = createNodeInfo(rightIndex);
			nodeInfos.put(rightIndex, rightInfo);
			nodeViews.put(rightIndex, childView);
			addView(childView);
			requestLayout();
		}
	}

	/**
	 * Clears this slot, puts its label back in the pool, then recurses into any existing children,
	 * so the whole subtree goes. Recursion is at most five deep.
	 */
	private void deleteNode(int index) {
		if (index > MAX_NODES) {
			return;
		}
		availableNames.add(nodes[index]);
		nodes[index] = null;
		nodeInfos.remove(index);
		View deleteView = nodeViews.get(index);
		removeView(deleteView);
		nodeViews.remove(index);
		if (nodeViews.containsKey(index * 2)) {
			deleteNode(index * 2);
		}
		if (nodeViews.containsKey(index * 2 + 1)) {
			deleteNode(index * 2 + 1);
		}
	}

	public String[] getNodes() {
		return nodes;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawn in onDraw, which runs before the children are drawn, so the edges lie under the
		// node views.
		drawLines(canvas);
		super.onDraw(canvas);
	}

	private void drawLines(Canvas canvas) {
		for (Map.Entry<Integer, View> entry : nodeViews.entrySet()) {
			Integer key = entry.getKey();
			int parentIndex = nodeInfos.get(key).parent;
			// The root has no parent and so no incoming edge.
			if (parentIndex == -1) {
				continue;
			}
			NodeInfo parentInfo = nodeInfos.get(parentIndex);
			int childX = getNodeX(key);
			int childY = getNodeY(key);
			int parentX = getNodeX(parentInfo.index);
			int parentY = getNodeY(parentInfo.index);
			drawLine(canvas, parentX, parentY, childX, childY);
		}
	}

	// Draws the edge between two node centers, trimmed by the radius at both ends.
	private void drawLine(Canvas canvas, int parentX, int parentY, int childX, int childY) {
		int deltaX = childX - parentX;
		int deltaY = childY - parentY;
		int deltaCount = (int) Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));
		// Scales the direction vector to length radius so the edge starts and ends on the circles.
		// Example: delta (-60, 80) has length 100; with radius 20 the trim is (-12, 16), so the
		// line runs from parent + (-12, 16) to child - (-12, 16). Integer division truncates the
		// trim.
		deltaX = deltaX * radius / deltaCount;
		deltaY = deltaY * radius / deltaCount;
		canvas.drawLine(parentX + deltaX, parentY + deltaY, childX - deltaX, childY - deltaY, linePaint);
	}

	private View createNodeView(String nodeValue) {
		TextView nodeView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.ralnolio_create_view_child_layout, null);
		// Width and height are both the diameter, matching the bounds layoutNode gives the view.
		nodeView.setLayoutParams(new ViewGroup.LayoutParams(radius * 2, radius * 2));
		nodeView.setText(nodeValue);
		return nodeView;
	}

	private int getNodeX(int index) {
		if (index == 1) {
			return measuredWidth / 2;
		}
		NodeInfo nodeInfo = nodeInfos.get(index);
		// The spread halves at each level. Example: a level-2 node sits 8 * (radius + xGap) from
		// the root's x, and a level-5 node sits 1 * (radius + xGap) from its parent. The x is
		// found by recursion up to the root.
		int gap = (int) Math.pow(2, 5 - nodeInfo.level) * (radius + xGap);
		// A left child's index is exactly twice its parent's index.
		boolean isLeft = index == nodeInfo.parent * 2;
		int parentX = getNodeX(nodeInfo.parent);
		return isLeft ? (parentX - gap) : (parentX + gap);
	}

	private int getNodeY(int index) {
		if (index == 1) {
			return topBottomOffset;
		}
		NodeInfo nodeInfo = nodeInfos.get(index);
		return (radius * 2 + yGap) * nodeInfo.level;
	}

	private void initView(AttributeSet attrs) {
		// A ViewGroup skips onDraw by default, and without this call the edges would not be drawn.
		setWillNotDraw(false);
		nodes = new String[MAX_NODES];
		nodeViews = new TreeMap<>();
		nodeInfos = new TreeMap<>();
		initAvailableNames();

		Resources resources = getResources();
		radius = resources.getDimensionPixelSize(R.dimen.ralnolio_create_view_radius_default);
		topBottomOffset = resources.getDimensionPixelOffset(R.dimen.ralnolio_create_view_top_bottom_offset);
		xGap = resources.getDimensionPixelSize(R.dimen.ralnolio_create_view_x_gap_default);
		yGap = resources.getDimensionPixelSize(R.dimen.ralnolio_create_view_y_gap_default);
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2f);
		linePaint.setAntiAlias(true);
		linePaint.setColor(getResources().getColor(R.color.app_common_color));
	}

	private void initAvailableNames() {
		if (availableNames == null) {
			availableNames = new ArrayList<>();
		}
		availableNames.clear();
		String allName = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefg";
		// Fills the pool with the first 33 characters of the string, one label per character.
		for (int i = 0; i < 33; i++) {
			availableNames.add(String.valueOf(allName.charAt(i)));
		}
	}

	private void layoutNode(View childView, NodeInfo nodeInfo) {
		int level = nodeInfo.level;
		int index = nodeInfo.index;
		int centerX = measuredWidth / 2;
		// The root is placed at the top offset, centred across the measured width.
		if (index == 1) {
			int centerY = topBottomOffset;
			childView.layout(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		} else {
			int nodeX = getNodeX(index);
			int nodeY = getNodeY(index);
			Log.d("RalnoLioCreateView", "Node:" + nodeInfo.value + " level = " + level + " getNodeX = " + nodeX + " getNodeY = " + nodeY);
			childView.layout(nodeX - radius, nodeY - radius, nodeX + radius, nodeY + radius);
		}
		// Runs on every layout pass and replaces the previous listener with one bound to the
		// current NodeInfo.
		childView.setOnClickListener(new NodeClickListener(nodeInfo));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (Map.Entry<Integer, View> entry : nodeViews.entrySet()) {
			Integer index = entry.getKey();
			View childView = entry.getValue();
			NodeInfo nodeInfo = nodeInfos.get(index);
			layoutNode(childView, nodeInfo);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (nodes == null) {
			return;
		}
		// The size is fixed for a full five-level tree whatever the node count. Example: 16 bottom
		// nodes with radius 20 and xGap 5 give a width of 16*40 + 17*10 = 810 pixels.
		int level = 5;
		int lastLevelCount = (int) Math.pow(2, level - 1);
		measuredWidth = lastLevelCount * 2 * radius + (lastLevelCount + 1) * 2 * xGap;
		measuredHeight = level * 2 * radius + level * yGap + 2 * topBottomOffset;
		setMeasuredDimension(measuredWidth, measuredHeight);
		Log.d("RalnoLioCreateView", "onMeasure width = " + measuredWidth + " height = " + measuredHeight);
	}

	class NodeClickListener implements OnClickListener {

		private NodeInfo node;

		public NodeClickListener(NodeInfo node) {
			this.node = node;
		}

		@Override
		public void onClick(View v) {
			Analytics.getInstance().logEvent(getContext(), "ralnolio_creator_edit");
			showPopupMenu(v, node);
		}
	}

	/**
	 * Drags the whole view sideways. lastTouchX is not updated on move, because the view shifts
	 * with the finger and the finger's local x stays near the down position, so each move only
	 * adds the small new offset.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int currentX = (int) event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = currentX;
				break;
			case MotionEvent.ACTION_MOVE:
				int deltaX = currentX - lastTouchX;
				layout(getLeft() + deltaX, getTop(), getRight() + deltaX, getBottom());
				break;
			default:
				break;
		}
		// Returning true keeps the following MOVE events coming to this view.
		return true;
	}

	protected void showPopupMenu(View v, final NodeInfo node) {
		// The popup is built once and reused; its buttons get fresh listeners on each call so that
		// they act on the node that was tapped.
		if (popupWindow == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View popupMenuView = inflater.inflate(R.layout.popup_ralnolio_edit_layout, null);
			int dimension = getResources().getDimensionPixelSize(R.dimen.speed_popup_window_width);
			popupWindow = new PopupWindow(popupMenuView, dimension, LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);

		}
		View popupContentView = popupWindow.getContentView();
		TextView addLeftChild = popupContentView.findViewById(R.id.tv_add_left_child);
		TextView addRightChild = popupContentView.findViewById(R.id.tv_add_right_child);
		TextView deleteNode = popupContentView.findViewById(R.id.tv_delete_node);

		// A level-5 node cannot get children, since they would need index 32 or more.
		if (nodeInfos.containsKey(node.index * 2) || node.level >= 5) {
			addLeftChild.setEnabled(false);
		} else {
			addLeftChild.setEnabled(true);
		}

		if (nodeInfos.containsKey(node.index * 2 + 1) || node.level >= 5) {
			addRightChild.setEnabled(false);
		} else {
			addRightChild.setEnabled(true);
		}

		// The root cannot be deleted.
		deleteNode.setEnabled(node.index == 1 ? false : true);

		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.tv_add_left_child:
						addLeftChild(node.index);
						break;
					case R.id.tv_add_right_child:
						addRightChild(node.index);
						break;
					case R.id.tv_delete_node:
						deleteNode(node.index);
						break;
					// An unknown id leaves the popup open.
					default:
						return;
				}
				popupWindow.dismiss();
			}
		};
		addLeftChild.setOnClickListener(clickListener);
		addRightChild.setOnClickListener(clickListener);
		deleteNode.setOnClickListener(clickListener);
		// The x offset of radius minus half the popup width centres the popup under the node,
		// which is 2 * radius wide.
		popupWindow.showAsDropDown(v, -getResources().getDimensionPixelSize(R.dimen.speed_popup_window_width) / 2 + radius, 0);
	}

	private String pollAvailableName() {
		// Sorting by String.compareTo puts capitals before lower case, so the lowest free label is
		// reused first even after deleteNode has appended returned labels at the end of the list.
		Collections.sort(availableNames, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		});
		String nodeValue = availableNames.get(0);
		availableNames.remove(nodeValue);
		return nodeValue;
	}

	private NodeInfo createNodeInfo(int index) {
		NodeInfo nodeInfo = new NodeInfo();
		nodeInfo.value = this.nodes[index];
		nodeInfo.index = index;
		if (index > 1) {
			nodeInfo.parent = index / 2;
		}
		// Example: index 5 gives log2 of 2 and level 3, with parent 2.
		nodeInfo.level = MathUtils.log2(index) + 1;
		return nodeInfo;
	}

	/**
	 * Accepts only a 32-element array and keeps a reference to it, so later add and delete actions
	 * write into the caller's array, which getNodes returns. Index 0 is skipped, empty strings
	 * count as absent slots, and every label found is taken out of the pool.
	 */
	public void setNodes(String[] nodes) {
		if (nodes.length != MAX_NODES) {
			return;
		}
		this.nodes = nodes;
		removeAllViews();
		nodeViews.clear();
		nodeInfos.clear();
		initAvailableNames();
		for (int i = 1; i < nodes.length; i++) {
			if (TextUtils.isEmpty(nodes[i])) {
				continue;
			}
			if (availableNames.contains(nodes[i])) {
				availableNames.remove(nodes[i]);
			}
			View childView = createNodeView(nodes[i]);
			nodeViews.put(i, childView);
			NodeInfo nodeInfo = new NodeInfo();
			nodeInfo.value = nodes[i];
			nodeInfo.index = i;
			if (i > 1) {
				nodeInfo.parent = i / 2;
			}
			nodeInfo.level = MathUtils.log2(i) + 1;
			nodeInfos.put(i, nodeInfo);
			addView(childView);
		}
		requestLayout();
	}
}
