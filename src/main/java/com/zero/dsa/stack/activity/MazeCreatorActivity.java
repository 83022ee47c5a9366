/*
 * Lets the user build a maze grid in an editor view and hands the result back to the caller. The
 * grid can start from an incoming grid, a fixed-size preset or a saved history entry. Each of
 * these sources ends in mazeView.setMazeBlocks, and every read goes the other way through
 * MazeHelper.toIntArray, so an int grid is the shared format for intent extras, history and
 * analytics. Save and confirm both write the grid to history; confirm also returns it under
 * "maze_array_result" and finishes. The size and history popups are built on first use and reused,
 * and a one-time chain of three guides runs on first launch.
 */
package com.zero.dsa.stack.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.stack.widget.ZMazePreView;
import com.zero.dsa.stack.widget.ZMazeView;
import com.zero.dsa.widget.GuideView;

import java.util.HashMap;

import app.helper.DrawUtils;
import app.helper.GuideViews;
import app.helper.ToastUtils;
import maze.MazeBlock;
import maze.MazeHelper;
import maze.MazePresets;
import analytics.Analytics;
import app.base.BaseActivity;

public class MazeCreatorActivity extends BaseActivity implements View.OnClickListener {
    private ZMazeView mazeView;

    private LinearLayout sizeLayout;
    private TextView sizeLabel;
    /**
     * Created on the first showSizePopup call and kept afterwards; onClick dismisses it after a
     * size is picked, which works because the size options exist only inside this popup.
     */
    private PopupWindow sizePopup;

    private LinearLayout historyLayout;
    private TextView historyLabel;
    private ImageView historyIcon;
    /**
     * Built on first use in showHistoryPopup; its content is rebuilt from stored history on every
     * show.
     */
    protected PopupWindow historyPopup;

    private GuideView mazeGuide;
    private GuideView sizeGuide;
    private GuideView historyGuide;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maze_creator;
    }

    /**
     * The size logged is the column count of the first row, so the grid needs at least one row; a
     * 9x9 grid logs maze_size "9".
     */
    private void logMazeEvent(String event) {
        int[][] arrays = MazeHelper.toIntArray(mazeView.getMazeBlocks());

        HashMap<String, String> value = new HashMap<>();
        value.put("maze_size", String.valueOf(arrays[0].length));

        Analytics.getInstance().logEventWithParams(this, event, value);
    }

    private void loadEditMaze() {
        Bundle b = getIntent().getExtras();
        // The grid is read as Object[] and each row is cast back to int[], because an int[][] put
        // through a Bundle may come back as a plain Object[]. If the extra is absent, the view
        // keeps the grid it already has.
        Object[] objects = (Object[]) b.getSerializable("maze_array_edit");
        if (objects != null) {
            int[][] result = new int[objects.length][];
            for (int i = 0; i < objects.length; i++) {
                result[i] = (int[]) objects[i];
            }

            MazeBlock[][] blocks = MazeHelper.toMazeBlocks(result);
            mazeView.setMazeBlocks(blocks);
        }
    }

    private void returnResult() {
        int[][] arrays = MazeHelper.toIntArray(mazeView.getMazeBlocks());

        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("maze_array_result", arrays);
        intent.putExtras(b);
        // setResult has to come before finish, since the result code 1 and the grid are delivered
        // when the activity finishes.
        setResult(1, intent);

        finish();
    }

    private void saveMaze() {
        int[][] arrays = MazeHelper.toIntArray(mazeView.getMazeBlocks());
        MazeHelper.saveToHistory(this, arrays);

        // Once a grid has been saved, the history label and icon are switched back to their
        // enabled look.
        setActionsEnabled(true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitleRes(R.string.maze_creator);

        sizeLayout = findViewById(R.id.ll_size);
        sizeLayout.setOnClickListener(this);
        sizeLabel = findViewById(R.id.tv_size);

        historyLayout = findViewById(R.id.ll_history);
        historyLayout.setOnClickListener(this);
        historyLabel = findViewById(R.id.tv_history);
        historyIcon = findViewById(R.id.iv_history);

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        mazeView = findViewById(R.id.zmazeview);
        mazeView.setIsEditMode(true);

        // Runs after mazeView is bound and switched to edit mode, since it writes into that view.
        loadEditMaze();

        // With no stored history, the history label and icon start disabled; saveMaze turns them
        // back on.
        String[] historyArrays = MazeHelper.loadHistory(this);
        if (historyArrays == null || historyArrays.length == 0) {
            setActionsEnabled(false);
        }

        initGuides();
    }

    /**
     * Guides run from the maze to the size selector to the history selector, each click dismissing
     * its own guide and showing the next. All three are created before the first is shown, so the
     * later fields are set by the time any click reads them.
     */
    private void initGuides() {
        // if (has Guide shown) return
        if (GuideViews.isMazeCreatorGuideShown(this)) {
            return;
        }

        // Init maze view guide
        mazeGuide = GuideViews.createMazeGuide(this, mazeView, new GuideView.GuideListener() {
            @Override
            public void onGuideClick() {
                mazeGuide.dismiss();

                // show maze size guide
                sizeGuide.show();
            }
        });

        // Init Maze size view guide
        sizeGuide = GuideViews.createTopLeftGuide(this, sizeLayout,
                getString(R.string.guide_tips_maze_size),
                new GuideView.GuideListener() {

                    @Override
                    public void onGuideClick() {
                        sizeGuide.dismiss();

                        // Show maze history guide
                        historyGuide.show();
                    }
                });

        historyGuide = GuideViews.createTopRightGuide(this, historyLayout,
                getString(R.string.guide_tips_maze_history),
                new GuideView.GuideListener() {

                    @Override
                    public void onGuideClick() {
                        historyGuide.dismiss();
                    }
                });

        mazeGuide.show();

        // The flag is stored as soon as the first guide appears, so the chain is not shown again
        // even if the user leaves before reaching its end.
        GuideViews.setMazeCreatorGuideShown(this);
    }

    /**
     * The popup and its content are inflated only once, the four size listeners are attached on
     * every call, and the popup drops down below the size selector.
     */
    private void showSizePopup() {
        if (sizePopup == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.popup_maze_size, null);

            int width = getResources().getDimensionPixelSize(R.dimen.maze_size_popup_window_width);

            sizePopup = new PopupWindow(v, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set together with outside touchable so that a touch outside
            // the popup dismisses it.
            sizePopup.setBackgroundDrawable(new BitmapDrawable());
            sizePopup.setOutsideTouchable(true);
        }

        View contentView = sizePopup.getContentView();

        TextView size6 = contentView.findViewById(R.id.tv_size_6);
        TextView size8 = contentView.findViewById(R.id.tv_size_8);
        TextView size9 = contentView.findViewById(R.id.tv_size_9);
        TextView size10 = contentView.findViewById(R.id.tv_size_10);

        size6.setOnClickListener(this);
        size8.setOnClickListener(this);
        size9.setOnClickListener(this);
        size10.setOnClickListener(this);

        sizePopup.showAsDropDown(sizeLayout);
    }

    /**
     * Only the enabled state of the history label and icon changes here.
     */
    private void setActionsEnabled(boolean enabled) {
        historyLabel.setEnabled(enabled);
        historyIcon.setEnabled(enabled);
    }

    /**
     * Dispatches on the clicked view's id. Each of the four size options replaces the grid with a
     * preset of that side, relabels the size selector, closes the popup and logs the size. Save
     * and confirm both store the grid, and the history selector opens its popup.
     */
    @Override
    public void onClick(View v) {
        HashMap<String, String> cols = new HashMap<>();
        int size = 0;
        String event = "";
        switch (v.getId()) {
            case R.id.tv_size_6:
                size = 6;
                mazeView.setMazeBlocks(MazeHelper.toMazeBlocks(MazePresets.size6));
                sizeLabel.setText(R.string.size6_6);
                sizePopup.dismiss();
                cols.put("maze_size", String.valueOf(size));
                Analytics.getInstance().logEventWithParams(this, "maze_creator_size_click", cols);
                break;
            // Picking 8 loads MazePresets.size8 into the view and logs maze_size "8".
            case R.id.tv_size_8:
                size = 8;
                mazeView.setMazeBlocks(MazeHelper.toMazeBlocks(MazePresets.size8));

                sizeLabel.setText(R.string.size8_8);

                sizePopup.dismiss();
                cols.put("maze_size", String.valueOf(size));
                Analytics.getInstance().logEventWithParams(this, "maze_creator_size_click", cols);
                break;
            case R.id.tv_size_9:
                size = 9;
                mazeView.setMazeBlocks(MazeHelper.toMazeBlocks(MazePresets.size9));

                sizeLabel.setText(R.string.size9_9);

                sizePopup.dismiss();
                cols.put("maze_size", String.valueOf(size));
                Analytics.getInstance().logEventWithParams(this, "maze_creator_size_click", cols);
                break;
            case R.id.tv_size_10:
                size = 10;
                mazeView.setMazeBlocks(MazeHelper.toMazeBlocks(MazePresets.size10));

                sizeLabel.setText(R.string.size10_10);

                sizePopup.dismiss();
                cols.put("maze_size", String.valueOf(size));
                Analytics.getInstance().logEventWithParams(this, "maze_creator_size_click", cols);
                break;
            case R.id.ll_size:
                showSizePopup();
                break;
            case R.id.tv_save:
                // Saves the grid, confirms with a toast, then logs with the saved grid's column
                // count.
                saveMaze();
                ToastUtils.show(this, R.string.maze_save_toast);
                event = "maze_creator_save";
                logMazeEvent(event);
                break;
            case R.id.tv_confirm:
                saveMaze();
                // returnResult calls finish, but the logging after it still runs and reads the
                // grid from the view, because finish only schedules the close.
                returnResult();
                event = "maze_creator_confirm";
                logMazeEvent(event);
                break;
            case R.id.ll_history:
                showHistoryPopup();
                Analytics.getInstance().logEvent(this, "maze_creator_history_click");
                break;
        }
    }

    /**
     * Rebuilds the popup content on every call. It empties the container, reloads history and adds
     * one item view plus a divider per entry; nothing is shown when history is null or empty.
     */
    protected void showHistoryPopup() {
        if (historyPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.popup_ralnolio_history, null);

            int width = getResources().getDimensionPixelSize(R.dimen.speed_popup_window_width);

            historyPopup = new PopupWindow(v, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            historyPopup.setBackgroundDrawable(new BitmapDrawable());
            historyPopup.setOutsideTouchable(true);
        }

        LinearLayout container = (LinearLayout) historyPopup.getContentView();
        // Clearing first stops item views from earlier shows from stacking up with the new ones.
        container.removeAllViews();

        String[] historyArrays = MazeHelper.loadHistory(this);
        if (historyArrays == null || historyArrays.length == 0) {
            return;
        }

        for (int i = 0; i < historyArrays.length; i++) {
            final int[][] maze = MazeHelper.parseHistoryItem(historyArrays[i]);
            // The label uses the first row's length for both sides, so an entry with 10 columns
            // shows "10x10".
            int size = maze[0].length;

            View item = LayoutInflater.from(this).inflate(R.layout.maze_history_popup_item_layout, null);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.ralnolio_history_popup_item_height)
            );
            item.setLayoutParams(lp);

            TextView label = item.findViewById(R.id.tv_size);
            label.setText(size + "x" + size);

            ZMazePreView mazePreView = item.findViewById(R.id.zmazepreview);
            mazePreView.setArrays(maze);

            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping an entry saves it to history again, loads it into the editor and
                    // closes the popup; maze is final, so each listener keeps its own grid.
                    MazeHelper.saveToHistory(MazeCreatorActivity.this, maze);
                    mazeView.setMazeBlocks(MazeHelper.toMazeBlocks(maze));
                    historyPopup.dismiss();
                }
            });

            container.addView(item);
            // A divider follows every item, the last one included.
            container.addView(DrawUtils.createDivider(this));
        }

        // The popup is anchored to the history row looked up by id, the same view held in
        // historyLayout.
        historyPopup.showAsDropDown(findViewById(R.id.ll_history));
    }
}
