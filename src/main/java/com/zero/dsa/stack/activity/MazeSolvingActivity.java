/*
 * Plays a fixed example maze being solved, showing each visit and dead end on the maze view and
 * each move and backtrack on a stack view. The solver runs through TaskRunner and reports through
 * the MazeListener callbacks. Every animation end posts a message whose handler calls notify on
 * the solver object, so the solver and the animations advance in step. The play button stays
 * disabled from the start of a run until onSolved.
 */
package com.zero.dsa.stack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zero.dsa.R;
import com.zero.dsa.stack.widget.ZMazeView;
import com.zero.dsa.stack.widget.ZStackView;

import app.helper.DensityUtils;
import calc.MazeSolver;
import maze.MazeBlock;
import maze.MazeHelper;
import maze.MazePresets;
import task.SortTask;
import task.TaskRunner;
import listener.AnimEndListener;
import analytics.Analytics;
import app.base.BaseActivity;

public class MazeSolvingActivity extends BaseActivity implements MazeSolver.MazeListener, AnimEndListener, View.OnClickListener {
    private MazeSolver solver;
    private SortTask solverTask;
    private MazeBlock[][] maze;
    private ZMazeView mazeView;
    private ZStackView stackView;
    private ImageView playButton;

    /**
     * Both views use this activity as their animation listener, so each finished maze or stack
     * animation sends one message here. The notify is issued from the handler's thread rather than
     * from inside the animation callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifySolver();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maze_solving;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitleRes(R.string.maze_solving);

        mazeView = findViewById(R.id.zmaze_example);
        mazeView.setAnimEndListener(this);
        mazeView.setAnimDuring(400);

        int screenWidth = DensityUtils.getScreenWidth(this);
        // The cast applies to the product before the integer division: on a 1080 px wide screen,
        // (int)(648.0) is 648 and 648 / 10 gives a side of 64 px, so ten cells span 60% of the
        // width.
        int side = (int) (screenWidth * 0.6) / 10;

        mazeView.setSideLength(side);

        maze = MazeHelper.toMazeBlocks(MazePresets.example);
        mazeView.setMazeBlocks(maze);

        stackView = findViewById(R.id.zstack_for_maze);
        stackView.setAnimDuring(600);
        stackView.setAnimEndListener(this);

        playButton = findViewById(R.id.iv_play_maze);
        playButton.setOnClickListener(this);
        findViewById(R.id.iv_code_maze).setOnClickListener(this);
        findViewById(R.id.tv_goto_simulator).setOnClickListener(this);

        solver = new MazeSolver();

        // Reads the maze field when it runs, which here is always the example grid set just above.
        solverTask = new SortTask() {

            @Override
            public void run() {
                solver.solve(maze, MazeSolvingActivity.this);
            }
        };
    }

    @Override
    public void onMove(int row, int col, int direction) {
        // The solver reports row, column and direction; the entry reads (column, row).
        String item = String.format("(%1$d, %2$d)", col, row);
        // The direction is unused here; a move to row 2, column 3 pushes "(3, 2)".
        stackView.addStackItemAnimated(item);

    }

    @Override
    public void onBacktrack() {
        stackView.startPopAnimation();
    }

    @Override
    public void onVisit(int row, int col) {
        mazeView.animateBlockIn(row, col);
    }

    @Override
    public void onDeadEnd(int row, int col) {
        mazeView.animateBlockOut(row, col);
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onSolved() {
        playButton.setEnabled(true);
    }

    /**
     * Interrupts the solver's thread only if one has been started. A thread blocked in a wait on
     * the solver then ends with InterruptedException instead of outliving the activity.
     */
    private void stopSolver() {
        if (solver.getThread() != null) {
            solver.getThread().interrupt();
        }
    }

    /**
     * Object.notify requires holding the solver's monitor, and it wakes one thread waiting on that
     * monitor.
     */
    private void notifySolver() {
        synchronized (solver) {
            solver.notify();
        }
    }

    @Override
    public void animEnd(View view) {
        handler.sendEmptyMessage(1);
    }

    /**
     * Play disables itself and both views are cleared, so a rerun starts from an empty maze and
     * stack; then the solve is queued.
     */
    private void resetAndPlay() {
        playButton.setEnabled(false);

        mazeView.reset();
        stackView.removeAllViews();

        TaskRunner.execute(solverTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_code_maze:
                Analytics.getInstance().logEvent(MazeSolvingActivity.this, "maze_solving_code");
                showPreview(R.string.maze_solving, R.raw.maze_path_c, R.raw.maze_path_java);
                break;
            case R.id.iv_play_maze:
                resetAndPlay();

                Analytics.getInstance().logEvent(MazeSolvingActivity.this, "MAZE_SOLVING_EG_PLAY");

                break;
            case R.id.tv_goto_simulator:
                startActivity(new Intent(MazeSolvingActivity.this, MazeSolvingSimulatorActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSolver();
    }
}
