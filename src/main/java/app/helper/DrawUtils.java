/*
 * Static drawing and view helpers. drawArrow draws a line with a filled triangular head, using
 * rotateVector to swing the line's direction about the tip and scale it to the head's side length.
 * createDivider builds a full-width divider strip. animateTextColor flashes a TextView between two
 * colors over a given duration and then reports the end to a listener.
 */
package app.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zero.dsa.R;
import listener.AnimEndListener;

/** 
 * Tool for drawing with canvas and other utilities
 */
public class DrawUtils {

	public static void drawArrow(Canvas canvas, int startX, int startY, int endX, int endY, Paint paint) {
		// The head's half-angle is atan(0.4375), about 23.6 degrees, and each side is sqrt(76.25),
		// about 8.7 pixels long.
		double par = 0.4375;
		double B = Math.atan(par);
		double arrowLineLength = 76.25;
		arrowLineLength = Math.sqrt(arrowLineLength);
		// Rotating the start-to-end direction by plus and minus the half-angle and scaling it to
		// the side length gives two vectors. Subtracting them from the tip yields the head's back
		// corners, so a rightward line ending at (100, 0) gets corners near (92, -3.5) and (92,
		// 3.5).
		double[] leftLine = rotateVector(endX - startX, endY - startY, B, true, arrowLineLength);
		double[] rightLine = rotateVector(endX - startX, endY - startY, -B, true, arrowLineLength);
		double Pleft[] = { endX - leftLine[0], endY - leftLine[1] };
		double Pright[] = { endX - rightLine[0], endY - rightLine[1] };
		// intValue truncates toward zero, so corners can shift by under a pixel.
		int pLeftX = new Double(Pleft[0]).intValue();
		int pLeftY = new Double(Pleft[1]).intValue();
		int pRightX = new Double(Pright[0]).intValue();
		int pRightY = new Double(Pright[1]).intValue();

		canvas.drawLine(startX, startY, endX, endY, paint);
		Path arrow = new Path();
		arrow.moveTo(endX, endY);
		arrow.lineTo(pLeftX, pLeftY);
		arrow.lineTo(pRightX, pRightY);
		arrow.close();
		canvas.drawPath(arrow, paint);
	}
	
	/**
	 * Create a divider for LinearLayout
	 * @return divider view
	 */
	public static View createDivider(Context context) {
		View divider = new View(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
				context.getResources().getDimensionPixelSize(R.dimen.divider_height));
		divider.setLayoutParams(params);
		divider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
		return divider;
	}
	
	/**
	 * 旋转向量并获得长度为param的新向量
	 * @param dx x分量
	 * @param dy y分量
	 * @param B 旋转角度
	 * @param needNormalLen true:需要处理长度 false:不需要
	 * @param param 长度
	 * @return 新向量
	 */
	public static double[] rotateVector(int dx, int dy, double B, boolean needNormalLen, double param) {
		double[] rs = new double[2];
		double rx = 0, ry = 0;
		// Standard 2D rotation by angle B in radians.
		rx = dx * Math.cos(B) - dy * Math.sin(B);
		ry = dx * Math.sin(B) + Math.cos(B) * dy;
		if (needNormalLen) {
			// When dx and dy are both zero, len is zero and the scaled components come out NaN.
			double len = Math.sqrt(rx * rx + ry * ry);
			rx = rx / len * param;
			ry = ry / len * param;
		}
		rs[0] = rx;
		rs[1] = ry;
		return rs;
	}
	
	/**
	 * Animate change of TextView text color <br>
	 * This method won't interrupt the main UI thread.
	 * 
	 * @param textView the TextView instance
	 * @param duration animation duration
	 * @param listener animation end listener
	 */
	public static void animateTextColor(final Context context, final TextView textView, int duration, final AnimEndListener listener) {
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
		valueAnimator.setDuration(duration);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				// The animated value runs from 0 to 100. Values 1 to 24 and 51 to 75 show grey and
				// the rest show the highlight color, so the text flashes twice and ends
				// highlighted at 100.
				if (value > 0 && value < 25 || value > 50 && value <= 75)
					textView.setTextColor(context.getResources().getColor(R.color.text_color_grey));
				else
					textView.setTextColor(context.getResources().getColor(R.color.text_color_code_highlight));
			}
		});
		valueAnimator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				// Hidden text is made visible as soon as the animation begins.
				textView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null)
					listener.animEnd(textView);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		valueAnimator.start();
	}
	
}
