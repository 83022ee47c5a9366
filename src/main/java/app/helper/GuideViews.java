/*
 * Builds GuideView overlays anchored to a target view and keeps a persisted flag per guide saying
 * whether it has been shown. Each create method inflates a custom layout and fills in the tip text
 * where one is passed. It then hands the layout to GuideView's builder with the target, a
 * direction, a highlight shape, the shared shadow mask color and the listener. Each is/set pair
 * reads and writes one boolean under its own PrefsUtils key. The getter reports false until the
 * matching setter has run, so callers can show a guide once and then mark it.
 */
package app.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.widget.GuideView;

public class GuideViews {

	public static GuideView createBottomLeftGuide(Context context, View target, String tips, GuideView.GuideListener listener) {
		// Inflating with a null parent means the layout's root layout_ attributes are not applied.
		View guideView = LayoutInflater.from(context).inflate(R.layout.guide_view_bottom_left, null);
		TextView tvTips = guideView.findViewById(R.id.tv_tips);
		tvTips.setText(tips);
		// Uses direction TOP and a rectangular shape with no offset set, unlike createMazeGuide
		// and createRandomGuide, which shift by (0, 20).
		return GuideView.GuideViewBuilder.newInstance(context).setTargetView(target)
				.setCustomView(guideView)
				.setDirection(GuideView.GuideDirection.TOP)
				.setShape(GuideView.GuideShape.RECTANGULAR)
				.setMaskColor(context.getResources().getColor(R.color.shadow))
				.setListener(listener)
				.build();
	}
	
	/**
	 * Shows a fixed layout with no tip text; its direction is BOTTOM, with an offset of (0, 20)
	 * and a rectangular shape.
	 */
	public static GuideView createMazeGuide(Context context, View target, GuideView.GuideListener listener) {
		View guideView = LayoutInflater.from(context).inflate(R.layout.guide_view_maze, null);
		return GuideView.GuideViewBuilder.newInstance(context).setTargetView(target)
				.setCustomView(guideView)
				.setDirection(GuideView.GuideDirection.BOTTOM)
				.setOffset(0, 20)
				.setShape(GuideView.GuideShape.RECTANGULAR)
				.setMaskColor(context.getResources().getColor(R.color.shadow))
				.setListener(listener)
				.build();
	}
	
	/**
	 * Unlike the other tip-taking builders, this one puts the text into the view with id tv_text.
	 * It uses a circular shape and direction LEFT_BOTTOM with an explicit zero offset.
	 */
	public static GuideView createPolynomialGuide(Context context, View target, String tips, GuideView.GuideListener listener) {
		View guideView = LayoutInflater.from(context).inflate(R.layout.guide_view_polynomial, null);
		TextView tvTips = guideView.findViewById(R.id.tv_text);
		tvTips.setText(tips);
		return GuideView.GuideViewBuilder.newInstance(context).setTargetView(target)
				.setCustomView(guideView)
				.setDirection(GuideView.GuideDirection.LEFT_BOTTOM)
				.setOffset(0, 0)
				.setShape(GuideView.GuideShape.CIRCULAR)
				.setMaskColor(context.getResources().getColor(R.color.shadow))
				.setListener(listener)
				.build();
	}
	
	/**
	 * Fixed-layout guide with direction RIGHT_BOTTOM and a rectangular shape; the caller supplies
	 * no text.
	 */
	public static GuideView createAddNumGuide(Context context, View target, GuideView.GuideListener listener) {
		View guideView = LayoutInflater.from(context).inflate(R.layout.sort_guide_view_add_num, null);
		return GuideView.GuideViewBuilder.newInstance(context).setTargetView(target)
				.setCustomView(guideView)
				.setDirection(GuideView.GuideDirection.RIGHT_BOTTOM)
				.setShape(GuideView.GuideShape.RECTANGULAR)
				.setMaskColor(context.getResources().getColor(R.color.shadow))
				.setListener(listener)
				.build();
	}
	
	/**
	 * Same BOTTOM direction and (0, 20) offset as createMazeGuide, but with a circular shape.
	 */
	public static GuideView createRandomGuide(Context context, View target, GuideView.GuideListener listener) {
		View guideView = LayoutInflater.from(context).inflate(R.layout.sort_guide_view_random, null);
		return GuideView.GuideViewBuilder.newInstance(context).setTargetView(target)
				.setCustomView(guideView)
				.setDirection(GuideView.GuideDirection.BOTTOM)
				.setOffset(0, 20)
				.setShape(GuideView.GuideShape.CIRCULAR)
				.setMaskColor(context.getResources().getColor(R.color.shadow))
				.setListener(listener)
				.build();
	}
	
	/**
	 * Differs from createTopRightGuide only in the layout it inflates; both use BOTTOM, a
	 * rectangle and tv_tips for the text.
	 */
	public static GuideView createTopLeftGuide(Context context, View target, String tips, GuideView.GuideListener listener) {
		View guideView = LayoutInflater.from(context).inflate(R.layout.guide_view_top_left_corner, null);
		TextView tvTips = guideView.findViewById(R.id.tv_tips);
		tvTips.setText(tips);
		return GuideView.GuideViewBuilder.newInstance(context).setTargetView(target)
				.setCustomView(guideView)
				.setDirection(GuideView.GuideDirection.BOTTOM)
				.setShape(GuideView.GuideShape.RECTANGULAR)
				.setMaskColor(context.getResources().getColor(R.color.shadow))
				.setListener(listener)
				.build();
	}
	
	public static GuideView createTopRightGuide(Context context, View target, String tips, GuideView.GuideListener listener) {
		View guideView = LayoutInflater.from(context).inflate(R.layout.guide_view_top_right_corner, null);
		TextView tvTips = guideView.findViewById(R.id.tv_tips);
		tvTips.setText(tips);
		return GuideView.GuideViewBuilder.newInstance(context).setTargetView(target)
				.setCustomView(guideView)
				.setDirection(GuideView.GuideDirection.BOTTOM)
				.setShape(GuideView.GuideShape.RECTANGULAR)
				.setMaskColor(context.getResources().getColor(R.color.shadow))
				.setListener(listener)
				.build();
	}
	
	/**
	 * Reads false whenever the key has never been written, such as on a fresh install or after app
	 * data is cleared.
	 */
	public static boolean isRalnolioGuideShown(Context context) {
		return PrefsUtils.getBoolean(context, "ralnolio_create_view_guide_flag", Boolean.FALSE);
	}
	
	public static boolean isMazeCreatorGuideShown(Context context) {
		return PrefsUtils.getBoolean(context, "maze_creator_guide_flag", Boolean.FALSE);
	}
	
	public static boolean isMazeSimulatorGuideShown(Context context) {
		return PrefsUtils.getBoolean(context, "maze_simulator_guide_flag", Boolean.FALSE);
	}
	
	public static boolean isPolynomialGuideShown(Context context) {
		return PrefsUtils.getBoolean(context, "polynomial_addition_simulator_guide_flag", Boolean.FALSE);
	}
	
	public static boolean isSortGuideShown(Context context) {
		return PrefsUtils.getBoolean(context, "sort_simulator_guide_flag", Boolean.FALSE);
	}
	
	/**
	 * Writes true under the same key that isRalnolioGuideShown reads. PrefsUtils commits the write
	 * synchronously, so a check made right after sees it.
	 */
	public static void setRalnolioGuideShown(Context context) {
		PrefsUtils.putBoolean(context, "ralnolio_create_view_guide_flag", Boolean.TRUE);
	}
	
	public static void setMazeCreatorGuideShown(Context context) {
		PrefsUtils.putBoolean(context, "maze_creator_guide_flag", Boolean.TRUE);
	}
	
	public static void setMazeSimulatorGuideShown(Context context) {
		PrefsUtils.putBoolean(context, "maze_simulator_guide_flag", Boolean.TRUE);
	}
	
	public static void setPolynomialGuideShown(Context context) {
		PrefsUtils.putBoolean(context, "polynomial_addition_simulator_guide_flag", Boolean.TRUE);
	}
	
	public static void setSortGuideShown(Context context) {
		PrefsUtils.putBoolean(context, "sort_simulator_guide_flag", Boolean.TRUE);
	}
	
	
}
