/*
 * Stores the chosen speed of each demo screen in app preferences, with one key per screen position
 * from 0 to 13. It reads the application context, so callers need no context of their own.
 * getSpeed and setSpeed map positions through the same table, so the two must stay in step when a
 * screen is added.
 */
package app.base;

import android.content.Context;

import com.zero.dsa.base.DSAApplication;

import app.helper.PrefsUtils;

public class SpeedPreferences {

    private static final class Holder {
        /**
         * The holder class delays creation until the first getInstance call, and class
         * initialisation makes sure it happens once.
         */
        private static final SpeedPreferences INSTANCE = new SpeedPreferences();
    }

    public static SpeedPreferences getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns -1 both for an unknown position and for a position with no saved speed, and the
     * speed controls treat -1 as keeping their default.
     */
    public int getSpeed(int position) {
        String key;
        Context context = DSAApplication.getInstance();
        // Example: position 8 maps to speed_bubble_sort, so a stored 3 comes back as 3. Position
        // 14 returns -1 without reading preferences.
        switch (position) {
            case 0:
                key = "speed_polynomial_addition";
                break;
            case 1:
                key = "speed_maze";
                break;
            case 2:
                key = "speed_expression_parsing";
                break;
            case 3:
                key = "speed_expression_calculate";
                break;
            case 4:
                key = "speed_ralnolio_pre_order_traversal";
                break;
            case 5:
                key = "speed_ralnolio_in_order_traversal";
                break;
            case 6:
                key = "speed_ralnolio_post_order_traversal";
                break;
            case 7:
                key = "speed_ralnolio_level_order_traversal";
                break;
            case 8:
                key = "speed_bubble_sort";
                break;
            case 9:
                key = "speed_selection_sort";
                break;
            case 10:
                key = "speed_insertion_sort";
                break;
            case 11:
                key = "speed_shell_sort";
                break;
            case 12:
                key = "speed_merge_sort";
                break;
            case 13:
                key = "speed_quick_sort";
                break;
            default:
                return -1;
        }
        return PrefsUtils.getInt(context, key, -1);
    }

    /**
     * Any int is written without checks. An unknown position writes nothing.
     */
    public void setSpeed(int position, int speed) {
        String key;
        Context context = DSAApplication.getInstance();
        // The key table must match getSpeed's exactly, or a saved speed is read back under a
        // different key.
        switch (position) {
            case 0:
                key = "speed_polynomial_addition";
                break;
            case 1:
                key = "speed_maze";
                break;
            case 2:
                key = "speed_expression_parsing";
                break;
            case 3:
                key = "speed_expression_calculate";
                break;
            case 4:
                key = "speed_ralnolio_pre_order_traversal";
                break;
            case 5:
                key = "speed_ralnolio_in_order_traversal";
                break;
            case 6:
                key = "speed_ralnolio_post_order_traversal";
                break;
            case 7:
                key = "speed_ralnolio_level_order_traversal";
                break;
            case 8:
                key = "speed_bubble_sort";
                break;
            case 9:
                key = "speed_selection_sort";
                break;
            case 10:
                key = "speed_insertion_sort";
                break;
            case 11:
                key = "speed_shell_sort";
                break;
            case 12:
                key = "speed_merge_sort";
                break;
            case 13:
                key = "speed_quick_sort";
                break;
            default:
                return;
        }
        PrefsUtils.putInt(context, key, speed);
    }
}
