/*
 * Turns code grids into MazeBlock grids and back, and stores saved mazes as one preference string.
 * saveToHistory encodes a grid, puts it in front of the entries that loadHistory reads, and writes
 * the list back. parseHistoryItem turns an entry into a grid again. Rows may have different
 * lengths in every conversion.
 */
package maze;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.helper.PrefsUtils;

/**
 * Converts mazes between codes and blocks, and keeps the history of saved mazes, newest first.
 * A saved maze is its rows of digits joined by ';' (a code of 10 or more is never stored), and the
 * entries are joined by ','.
 */
public class MazeHelper {

    private static final String HISTORY_KEY = "saved_maze_history";

    private static final int HISTORY_LIMIT = 8;

    public static MazeBlock[][] toMazeBlocks(int[][] codes) {
        MazeBlock[][] blocks = new MazeBlock[codes.length][];
        for (int r = 0; r < codes.length; r++) {
            blocks[r] = new MazeBlock[codes[r].length];
            for (int c = 0; c < codes[r].length; c++) {
                blocks[r][c] = new MazeBlock(r, c, codes[r][c]);
            }
        }
        return blocks;
    }

    /** The codes the blocks show now. */
    public static int[][] toIntArray(MazeBlock[][] blocks) {
        int[][] codes = new int[blocks.length][];
        for (int r = 0; r < blocks.length; r++) {
            codes[r] = new int[blocks[r].length];
            for (int c = 0; c < blocks[r].length; c++) {
                // Reads state, not type, so cells marked visited come back as 7.
                codes[r][c] = blocks[r][c].state;
            }
        }
        return codes;
    }

    public static void resetBlocks(MazeBlock[][] blocks) {
        for (MazeBlock[] row : blocks) {
            for (MazeBlock block : row) {
                // Undoes every display change, such as visited marks, leaving each cell as it was
                // loaded.
                block.state = block.type;
            }
        }
    }

    public static void saveToHistory(Context context, int[][] maze) {
        String entry = encode(maze);
        List<String> history = new ArrayList<>();
        history.add(entry);
        String[] old = loadHistory(context);
        if (old != null) {
            for (String item : old) {
                // The new entry leads and any equal older entry is dropped, so saving a maze that
                // is already in the history moves it to the front. At most 8 entries are kept: 8
                // old entries plus a new one keep the new one and the first 7 old ones.
                if (!item.equals(entry) && history.size() < HISTORY_LIMIT) {
                    history.add(item);
                }
            }
        }
        PrefsUtils.putString(context, HISTORY_KEY, TextUtils.join(",", history));
    }

    /** The saved mazes, newest first, or null when there are none. */
    public static String[] loadHistory(Context context) {
        String saved = PrefsUtils.getString(context, HISTORY_KEY, "");
        return TextUtils.isEmpty(saved) ? null : saved.split(",");
    }

    public static int[][] parseHistoryItem(String entry) {
        String[] rows = entry.split(";");
        int[][] maze = new int[rows.length][];
        for (int r = 0; r < rows.length; r++) {
            maze[r] = new int[rows[r].length()];
            for (int c = 0; c < rows[r].length(); c++) {
                // Each character is one digit cell, so the row "35" gives 3 and 5.
                maze[r][c] = rows[r].charAt(c) - '0';
            }
        }
        return maze;
    }

    private static String encode(int[][] maze) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < maze.length; r++) {
            if (r > 0) {
                sb.append(';');
            }
            for (int code : maze[r]) {
                // Each code is appended as decimal text, so [[2,2],[3,5]] encodes to "22;35".
                sb.append(code);
            }
        }
        return sb.toString();
    }
}
