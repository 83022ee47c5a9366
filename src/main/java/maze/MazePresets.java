/*
 * Builds the preset maze grids once, when the class loads, by turning rows of characters into code
 * grids.
 */
package maze;

/**
 * The ready-made mazes, square and walled: '#' fixed outer wall (2), 'x' wall (1), '.' open (3),
 * 'S' entrance (5) at [1][1], 'E' exit (6) at [n-2][n-2]. Each has a path.
 */
public class MazePresets {

    /**
     * Ten rows of ten characters; the outer ring is all '#', so every border cell parses to code
     * 2.
     */
    public static final int[][] example = parse(
            "##########",
            "#S..x....#",
            "#.xxx.xx.#",
            "#...x.x..#",
            "#.x.x.x.x#",
            "#.x...x..#",
            "#.xxxxxx.#",
            "#.x......#",
            "#...xx.xE#",
            "##########");

    public static final int[][] size6 = parse(
            "######",
            "#S.x.#",
            "#x...#",
            "#..x.#",
            "#x..E#",
            "######");

    public static final int[][] size8 = parse(
            "########",
            "#S..x..#",
            "#.x.x.x#",
            "#.x...x#",
            "#.xxx.x#",
            "#...x..#",
            "#.x...E#",
            "########");

    public static final int[][] size9 = parse(
            "#########",
            "#S.x....#",
            "#x.x.xx.#",
            "#..x..x.#",
            "#.xxx.x.#",
            "#.....x.#",
            "#.xxx.xx#",
            "#...x..E#",
            "#########");

    public static final int[][] size10 = parse(
            "##########",
            "#S.x.....#",
            "#.xx.xxx.#",
            "#....x...#",
            "#xxx.x.xx#",
            "#....x...#",
            "#.xxxxxx.#",
            "#......x.#",
            "#.xxxx..E#",
            "##########");

    /**
     * The varargs let each preset pass its rows as separate arguments, top row first.
     */
    private static int[][] parse(String... rows) {
        int[][] maze = new int[rows.length][];
        for (int r = 0; r < rows.length; r++) {
            maze[r] = new int[rows[r].length()];
            // Each character becomes its index in the lookup string, so '.' at position 3 gives 3,
            // 'E' gives 6, and a character not in the string gives -1. A row's length sets that
            // row's width.
            for (int c = 0; c < rows[r].length(); c++) {
                // The position in this string is the code.
                maze[r][c] = " x#. SE".indexOf(rows[r].charAt(c));
            }
        }
        return maze;
    }
}
