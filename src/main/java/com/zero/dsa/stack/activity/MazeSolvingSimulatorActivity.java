/*
 * Runs the maze solver on a grid the user can change, at speeds from slow to manual stepping. The
 * solver reports through MazeListener callbacks and is woken by notify on its own monitor. Here
 * animEnd either sends that wake-up at once or, in manual mode 4, enables the next-step control
 * and waits for the user. The running flag tells nextStep whether to begin a run or advance one.
 * Edits go out to MazeCreatorActivity as "maze_array_edit" and come back as "maze_array_result"
 * under request code 1.
 */
package com.zero.dsa.stack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.stack.widget.ZMazeView;
import com.zero.dsa.stack.widget.ZStackView;
import com.zero.dsa.widget.GuideView;

import calc.MazeSolver;

import java.util.HashMap;

import app.helper.DensityUtils;
import app.helper.GuideViews;
import maze.MazeBlock;
import maze.MazeHelper;
import maze.MazePresets;
import task.SortTask;
import task.TaskRunner;
import listener.AnimEndListener;
import analytics.Analytics;

import app.base.SpeedControlActivity;
import app.base.SpeedPreferences;

public class MazeSolvingSimulatorActivity extends SpeedControlActivity implements MazeSolver.MazeListener,
        AnimEndListener {
    private MazeSolver solver;

    private SortTask solverTask;
    private MazeBlock[][] maze;

    private ZStackView stackView;
    private ZMazeView mazeView;
    private TextView resultLabel;
    private TextView editButton;
    private TextView startButton;
    private TextView nextButton;

    /**
     * Set in startSolving and cleared by onSolved, onFailed or openEditor.
     */
    private boolean running;

    private GuideView editGuide;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifySolver();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maze_solving_simulator;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitleRes(R.string.maze_solving_simulator);

        mazeView = findViewById(R.id.zmazeview);
        mazeView.setAnimEndListener(this);
        mazeView.setIsEditMode(false);

        int screenWidth = DensityUtils.getScreenWidth(this);
        int side = (int) (screenWidth * 0.6) / 10;

        mazeView.setSideLength(side);

        stackView = findViewById(R.id.zstackview);
        stackView.setAnimEndListener(this);

        resultLabel = findViewById(R.id.tv_result);

        editButton = findViewById(R.id.tv_edit);
        startButton = findViewById(R.id.tv_start);
        nextButton = findViewById(R.id.tv_next_step);
        editButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        solver = new MazeSolver();

        // solverTask reads this field when it runs, so replacing it in onActivityResult changes
        // what the next run solves.
        maze = MazeHelper.toMazeBlocks(MazePresets.size9);
        mazeView.setMazeBlocks(maze);

        solverTask = new SortTask() {

            @Override
            public void run() {
                solver.solve(maze, MazeSolvingSimulatorActivity.this);
            }
        };

        initEditGuide();

        // Init status; mode 4 is manual stepping
        int mode = SpeedPreferences.getInstance().getSpeed(1);
        // The mode is read with the same key that onSpeedChanged writes. In manual mode the
        // next-step control starts enabled, so the first tap can begin a run.
        if (mode == 4) {
            nextStepView.setEnabled(true);
        }

        updateSpeed(mode);
    }

    private void initEditGuide() {
        if (GuideViews.isMazeSimulatorGuideShown(this)) {
            return;
        }

        editGuide = GuideViews.createBottomLeftGuide(this, editButton,
                getString(R.string.guide_tips_maze_edit),
                new GuideView.GuideListener() {

                    @Override
                    public void onGuideClick() {
                        editGuide.dismiss();
                    }
                });

        editGuide.show();

        GuideViews.setMazeSimulatorGuideShown(this);
    }

    /**
     * Maze animation length per speed mode: 1 gives 600 ms, 2 gives 400, 3 and 4 give 200, and any
     * other value keeps the 400 default.
     */
    private int getMazeAnimDuration() {
        int duration = 400;
        switch (speedMode) {
            case 1:
                duration = 600;
                break;
            case 2:
                duration = 400;
                break;
            case 3:
            case 4:
                duration = 200;
                break;
        }

        return duration;
    }

    /**
     * Stack animations run 200 ms longer than maze ones at each mode: 800, 600 and 400 for modes
     * 1, 2 and 3 or 4, with 600 as the default.
     */
    private int getStackAnimDuration() {
        int duration = 600;
        switch (speedMode) {
            case 1:
                duration = 800;
                break;
            case 2:
                duration = 600;
                break;
            case 3:
            case 4:
                duration = 400;
                break;
        }

        return duration;
    }

    @Override
    public void onMove(int row, int col, int direction) {
        // The solver reports row, column and direction; the entry reads (column, row).
        String item = String.format("(%1$d, %2$d)", col, row);
        stackView.addStackItemAnimated(item);

        // Each solver callback disables the next-step control until the animation it starts has
        // ended, so a manual step cannot wake the solver mid-animation.
        nextStepView.setEnabled(false);
    }

    @Override
    public void onBacktrack() {
        stackView.startPopAnimation();

        nextStepView.setEnabled(false);
    }

    @Override
    public void onVisit(int row, int col) {
        mazeView.animateBlockIn(row, col);

        nextStepView.setEnabled(false);
    }

    @Override
    public void onDeadEnd(int row, int col) {
        mazeView.animateBlockOut(row, col);

        nextStepView.setEnabled(false);
    }

    /**
     * On failure the start and speed controls come back and the result label reports that no path
     * was found.
     */
    @Override
    public void onFailed() {
        startButton.setEnabled(true);
        setSpeedEnabled(true);

        running = false;

        resultLabel.setText(R.string.maze_no_path);

        Analytics.getInstance().logEvent(MazeSolvingSimulatorActivity.this, "maze_solving_simulator_not_found");
    }

    @Override
    public void onSolved() {
        startButton.setEnabled(true);
        setSpeedEnabled(true);

        running = false;

        // The path length shown is the number of entries on the stack view when the solver
        // finishes; with 15 stacked cells, 15 is filled into the format string.
        resultLabel.setText(String.format(getString(R.string.maze_find_path), stackView.getChildCount()));

        Analytics.getInstance().logEvent(MazeSolvingSimulatorActivity.this, "maze_solving_simulator_finished");
    }

    /**
     * The first manual step starts a run, and each later step wakes the solver once.
     */
    private void nextStep() {
        if (!running) {
            startSolving();
        } else {
            notifySolver();
        }
    }

    private void stopSolver() {
        if (solver.getThread() != null) {
            solver.getThread().interrupt();
        }
    }

    private void notifySolver() {
        synchronized (solver) {
            solver.notify();
        }
    }

    /**
     * Outside manual mode, every finished animation wakes the solver right away; in mode 4 it only
     * re-enables the next-step control.
     */
    @Override
    public void animEnd(View view) {
        if (speedMode != 4) {
            handler.sendEmptyMessage(1);
        } else {
            nextStepView.setEnabled(true);
        }

    }

    /**
     * Durations are taken from speedMode when a run starts, and the speed controls stay disabled
     * until the run ends, so the speed cannot change mid-run.
     */
    private void startSolving() {
        running = true;

        startButton.setEnabled(false);
        resultLabel.setText("");
        setSpeedEnabled(false);

        mazeView.reset();
        stackView.removeAllViews();

        mazeView.setAnimDuring(getMazeAnimDuration());
        stackView.setAnimDuring(getStackAnimDuration());

        TaskRunner.execute(solverTask);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own controls first, before the ids below are matched.
        super.onClick(v);

        HashMap<String, String> cols = new HashMap<>();
        switch (v.getId()) {
            case R.id.tv_start:
                Analytics.getInstance().logEvent(MazeSolvingSimulatorActivity.this, "maze_solving_simulator_start");
                startSolving();
                break;
            case R.id.tv_edit:
                Analytics.getInstance().logEvent(MazeSolvingSimulatorActivity.this, "maze_solving_simulator_edit");
                openEditor();
                break;
            case R.id.tv_next_step:
                Analytics.getInstance().logEvent(MazeSolvingSimulatorActivity.this, "maze_solving_simulator_next");
                nextStep();

                break;
        }
    }

    /**
     * Stops any running solve and clears both views before sending the current grid to the editor,
     * so the screen is idle when the user returns.
     */
    private void openEditor() {
        stopSolver();
        stackView.clearStack();
        mazeView.reset();

        startButton.setEnabled(true);
        setSpeedEnabled(true);

        running = false;

        Intent intent = new Intent(MazeSolvingSimulatorActivity.this, MazeCreatorActivity.class);

        int[][] maze = MazeHelper.toIntArray(mazeView.getMazeBlocks());

        Bundle b = new Bundle();
        b.putSerializable("maze_array_edit", maze);
        intent.putExtras(b);

        startActivityForResult(intent, 1);
    }

    /**
     * Only request code 1 is read. The grid is rebuilt from Object[] rows, as the editor does, and
     * both the maze field and the view are replaced; the view is reset at the end whether or not a
     * grid came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    Bundle b = data.getExtras();
                    Object[] objects = (Object[]) b.getSerializable("maze_array_result");

                    if (objects != null) {
                        int[][] result = new int[objects.length][];
                        for (int i = 0; i < objects.length; i++) {
                            result[i] = (int[]) objects[i];
                        }

                        maze = MazeHelper.toMazeBlocks(result);
                        mazeView.setMazeBlocks(maze);

                        // reset state
                        mazeView.reset();
                    }
                }

                break;
        }

        // reset
        mazeView.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSolver();
    }

    /**
     * Logs the chosen mode as slow, medium, fast or manual, then stores speedMode under the key
     * read in initViews.
     */
    @Override
    protected void onSpeedChanged(int mode) {
        HashMap<String, String> cols = new HashMap<>();
        switch (mode) {
            case 3:
                cols.put("speed", "fast");
                break;
            case 2:
                cols.put("speed", "medium");
                break;
            case 1:
                cols.put("speed", "slow");
                break;
            case 4:
                cols.put("speed", "manual");
                break;
        }

        Analytics.getInstance().logEventWithParams(MazeSolvingSimulatorActivity.this, "maze_solving_simulator_select_speed", cols);

        SpeedPreferences.getInstance().setSpeed(1, speedMode);
    }
}
