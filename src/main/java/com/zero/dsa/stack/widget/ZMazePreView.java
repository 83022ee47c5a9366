/*
 * Draws a small fixed picture of a maze grid: every cell holding 1 becomes a filled square in the
 * app color, and every other cell stays empty. setArrays stores the grid and asks for a new
 * measure and draw. The view is sized as a square whose side is the grid length times a cell side
 * read from dimensions.
 */
package com.zero.dsa.stack.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zero.dsa.R;

public class ZMazePreView extends View {

	private Paint paint;// 画墙壁的画笔
	private int sideLength;// 方格边长
	private int[][] maze;

	public ZMazePreView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZMazePreView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		setWillNotDraw(false);// 修改为false
		Resources res = getResources();
		sideLength = res.getDimensionPixelSize(R.dimen.maze_pre_view_child_side_length);
		paint = new Paint();
		paint.setColor(res.getColor(R.color.app_common_color));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// With no grid nothing is drawn, and onMeasure reports 0 by 0.
		if (maze == null) {
			return;
		}

		// The first row's length sets both the column and the row count, so the grid is treated as
		// square. The grid is read row first, with y as the row: with a side of 10, maze[2][5] ==
		// 1 fills x 50 to 60 and y 20 to 30.
		final int length = maze[0].length;
		for (int x = 0; x < length; x++) {
			for (int y = 0; y < length; y++) {
				int startX = x * sideLength;
				int endX = startX + sideLength;
				int startY = y * sideLength;
				int endY = startY + sideLength;
				if (maze[y][x] == 1) {
					canvas.drawRect(startX, startY, endX, endY, paint);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (maze == null) {
			setMeasuredDimension(0, 0);
			return;
		}

		int length = maze[0].length;
		setMeasuredDimension(length * sideLength, length * sideLength);
	}

	public void setArrays(int[][] arrays) {
		maze = arrays;
		// The size follows the maze, so it is measured again as well as redrawn.
		requestLayout();
		invalidate();// 通知系统重绘
	}
}
