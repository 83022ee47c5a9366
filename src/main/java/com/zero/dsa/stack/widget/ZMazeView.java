/*
 * Shows a square maze as a grid of ImageView cells, with row and column numbers drawn along the
 * top and left edges. setMazeBlocks must be called first: it stores the MazeBlock array and adds
 * one child per cell. onLayout then places each child at its cell, and every onDraw repaints each
 * child from its block's state. animateBlockIn and animateBlockOut mark a cell as path (7) or
 * blank (3) and run an animator that redraws and then notifies the end listener. In edit mode,
 * tapping a cell flips it between wall (1) and blank (3).
 */
package com.zero.dsa.stack.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import listener.AnimEndListener;

import com.zero.dsa.R;

import maze.MazeBlock;
import maze.MazeHelper;

public class ZMazeView extends ViewGroup {

	private MazeBlock[][] mazeBlocks;// 迷宫方格数组
	private int sideLength;// 方格边长
	private int borderPadding;// 方格边框的内边距宽度
	private Drawable blankDrawable;// 空白方格
	private Drawable pathDrawable;// 路径方格
	private Drawable wallDrawable;// 墙壁方格

	private ValueAnimator showAnimator;// 动画：站在方格上
	private ValueAnimator hideAnimator;// 动画：退出方格

	/**
	 * Cells per side, taken from the first row's length; the grid is treated as square.
	 */
	private int size;// 维度
	private int cellCount;// 单元格
	private AnimEndListener animEndListener;
	// 是否处于编辑模式
	/**
	 * 在编辑模式下，允许手动修改迷宫的障碍物
	 */
	private boolean editMode = false;

	public ZMazeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZMazeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	/**
	 * 初始化方格子布局，并设置其宽高
	 */
	private ImageView getChildView() {
		// The view is inflated without a parent, so the layout file's own size params are not
		// applied; the sideLength square set below gives each cell its size.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.maze_child_layout, null);
		ImageView childView = (ImageView) view;
		childView.setLayoutParams(new LayoutParams(sideLength, sideLength));
		return childView;
	}

	// 表格绘制标签
	private Paint labelPaint;
	/**
	 * Measured from the digit "8" in init and used as the room reserved for labels to the left of
	 * and above the grid.
	 */
	private int labelWidth;// 标签大小:其实就是数字的大小
	private int labelHeight;
	private int textSize;

	/**
	 * 绘制表格的行列标签
	 */
	private void drawLabels(Canvas canvas) {
		int gridSize = mazeBlocks[0].length;// 表格大小
		// Column labels step by sideLength across the top; for example, with labelWidth 10 and a
		// side of 40, labels 0 and 1 start at x 30 and x 70.
		int horizontalLabelX = labelWidth + sideLength / 2;// 列标签起始位置
		int horizontalLabelY = labelHeight + borderPadding / 2;
		for (int i = 0; i < gridSize; i++) {
			String label = String.valueOf(i);
			canvas.drawText(label, horizontalLabelX, horizontalLabelY, labelPaint);
			horizontalLabelX += sideLength;
		}
		// Row labels sit at a fixed x of half the border padding and step down by sideLength,
		// starting half a cell below the top padding.
		int verticalLabelX = borderPadding / 2;
		int verticalLabelY = labelHeight + borderPadding + sideLength / 2;
		for (int i = 0; i < gridSize; i++) {
			String label = String.valueOf(i);
			canvas.drawText(label, verticalLabelX, verticalLabelY, labelPaint);
			verticalLabelY += sideLength;
		}
	}

	private void init(AttributeSet attrs) {
		setWillNotDraw(false);// 修改为false
		Resources res = getResources();
		sideLength = res.getDimensionPixelSize(R.dimen.maze_view_child_side_length);
		borderPadding = res.getDimensionPixelSize(R.dimen.maze_view_border_padding);
		wallDrawable = res.getDrawable(R.drawable.dark_blue_stroke_blue_solid);
		pathDrawable = res.getDrawable(R.drawable.dark_blue_stroke_orange_solid);
		blankDrawable = res.getDrawable(R.drawable.dark_blue_stroke_white_solid);
		textSize = res.getDimensionPixelSize(R.dimen.maze_view_text_size);
		initAnimators();

		labelPaint = new Paint();
		labelPaint.setColor(res.getColor(R.color.app_common_color));
		labelPaint.setTextSize(textSize);
		labelPaint.setStrokeWidth(2f);
		Rect tempRect = new Rect();
		labelPaint.getTextBounds("8", 0, 1, tempRect);
		labelWidth = tempRect.width();
		labelHeight = tempRect.height();
	}

	private void initAnimators() {
		showAnimator = ValueAnimator.ofFloat(0f, 1f);
		showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ZMazeView.this.invalidate();
			}
		});
		showAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (animEndListener != null) {
					animEndListener.animEnd(ZMazeView.this);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationStart(Animator animation) {
			}
		});
		showAnimator.setDuration(400);
		hideAnimator = ValueAnimator.ofFloat(1f, 0f);
		hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ZMazeView.this.invalidate();
			}
		});
		hideAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (animEndListener != null) {
					animEndListener.animEnd(ZMazeView.this);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationStart(Animator animation) {
			}
		});
		hideAnimator.setDuration(400);
	}

	/**
	 * row and column must lie inside the grid from setMazeBlocks. The animator value is never
	 * read: its updates only invalidate, which redraws the cell with its new state, and its end
	 * notifies the listener.
	 */
	public void animateBlockIn(int row, int column) {
		mazeBlocks[row][column].state = 7;
		showAnimator.start();
	}

	public void animateBlockOut(int row, int column) {
		mazeBlocks[row][column].state = 3;
		hideAnimator.start();
	}

	/**
	 * 恢复迷宫方格
	 */
	public void reset() {
		MazeHelper.resetBlocks(mazeBlocks);
		invalidate();
	}

	class BlockClickListener implements OnClickListener {
		private int row;
		private int column;

		public BlockClickListener(int row, int column) {
			this.row = row;
			this.column = column;
		}

		@Override
		public void onClick(View v) {

			if (!editMode) {
				return;
			}

			ImageView blockImage = (ImageView) v;
			Drawable itemDrawable;
			// 在墙壁(1)与空白(3)之间切换
			if (mazeBlocks[row][column].state == 1) {
				mazeBlocks[row][column].state = 3;
				itemDrawable = blankDrawable;
			} else {
				mazeBlocks[row][column].state = 1;
				itemDrawable = wallDrawable;
			}
			// The background is set at once; the next onDraw sets the same drawable from the new
			// state and creates the listener again.
			blockImage.setBackground(itemDrawable);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mazeBlocks == null) {
			return;
		}

		drawLabels(canvas);

		for (int row = 0; row < size; row++) {
			for (int column = 0; column < size; column++) {
				// Child index size * row + column matches the order children were added in
				// setMazeBlocks; for example, in a 5 by 5 grid, row 2 and column 3 is child 13.
				ImageView childView = (ImageView) getChildAt(size * row + column);
				MazeBlock item = mazeBlocks[row][column];
				Drawable itemDrawable;

				switch (item.state) {
				case 7:// 路径
					itemDrawable = pathDrawable;
					break;
				case 1:// 墙壁
				case 2:
					itemDrawable = wallDrawable;
					break;
				default:
					itemDrawable = blankDrawable;
					break;
				}

				childView.setBackground(itemDrawable);

				// States 5 and 6 add an entrance or exit icon on top of the blank background.
				if (item.state == 5) {
					childView.setImageResource(R.drawable.icon_entrance);
				}

				if (item.state == 6) {
					childView.setImageResource(R.drawable.icon_exit);
				}

				// Only walls and blanks get a click listener; a new one replaces the old on every
				// draw, and other cells lose theirs.
				if (item.state == 1 || item.state == 3) {
					childView.setOnClickListener(new BlockClickListener(row, column));
				} else {
					childView.setOnClickListener(null);
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mazeBlocks == null) {
			return;
		}

		for (int row = 0; row < size; row++) {
			for (int column = 0; column < size; column++) {
				// Each cell is shifted by the border padding plus the label room; for example,
				// padding 8, labelWidth 10 and a side of 40 put column 2 at left 98.
				int childLeft = borderPadding + labelWidth + column * sideLength;
				int childTop = borderPadding + labelHeight + row * sideLength;
				View childView = getChildAt(size * row + column);
				childView.layout(childLeft, childTop, childLeft + sideLength, childTop + sideLength);
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (mazeBlocks == null) {
			setMeasuredDimension(0, 0);
			return;
		}

		// Width is the grid plus padding on both sides plus one label width; for example, 8 cells
		// of 40 with padding 8 and labelWidth 10 give 346.
		int totalWidth = size * sideLength + borderPadding * 2 + labelWidth;
		int totalHeight = size * sideLength + borderPadding * 2 + labelHeight;
		setMeasuredDimension(totalWidth, totalHeight);
	}

	public void setAnimDuring(int duration) {
		showAnimator.setDuration(duration);
		hideAnimator.setDuration(duration);
	}

	public void setAnimEndListener(AnimEndListener listener) {
		this.animEndListener = listener;
	}

	public void setIsEditMode(boolean isEdit) {
		this.editMode = isEdit;
	}

	/**
	 * mazeBlocks must be non-null with at least one row. Old children are removed and one new cell
	 * view is added per block, so views and blocks stay in step by index.
	 */
	public void setMazeBlocks(MazeBlock[][] mazeBlocks) {
		this.mazeBlocks = mazeBlocks;
		size = mazeBlocks[0].length;// 获取列数
		cellCount = size * size;
		this.removeAllViews();
		for (int i = 0; i < cellCount; i++) {
			ImageView emptyView = getChildView();
			this.addView(emptyView);
		}
		requestLayout();// 请求布局方法（measure、layout、draw）
	}

	/**
	 * Only stores the value: no new measure or layout is requested here, and cells already created
	 * keep their params.
	 */
	public void setSideLength(int length) {
		this.sideLength = length;
	}

	/**
	 * Returns the stored array itself, so state changes made by taps and animations are visible to
	 * the caller.
	 */
	public MazeBlock[][] getMazeBlocks() {
		return mazeBlocks;
	}
}
