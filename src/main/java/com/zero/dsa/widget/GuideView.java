/*
 * Draws a full-window mask with a hole over a target view, and can place a custom view beside that
 * target. A GuideViewBuilder fills the fields of one GuideView. show() waits until the target has
 * a size, then attach() records the target's window bounds, positions the custom view from them
 * and adds this view over the activity's decor view. onDraw cuts the hole from targetRect, and
 * attach sets that rect before adding the view, so the first draw already has it. dismiss()
 * removes the view again.
 */
package com.zero.dsa.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A coach mark over the whole window: the mask colour everywhere but a cut-out around the target,
 * and a custom view placed next to the target. A tap anywhere tells the listener.
 */
public class GuideView extends FrameLayout {

    public enum GuideDirection {
        TOP, BOTTOM, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    public enum GuideShape {
        RECTANGULAR, CIRCULAR
    }

    public interface GuideListener {
        void onGuideClick();
    }

    private View targetView;
    private View customView;
    private GuideDirection direction = GuideDirection.BOTTOM;
    private GuideShape shape = GuideShape.RECTANGULAR;
    private int offsetX;
    private int offsetY;
    private GuideListener listener;
    private final RectF targetRect = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    private GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        // Setting a click listener makes the overlay clickable, so it takes taps across the whole
        // window and the views beneath it do not get them.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGuideClick();
                }
            }
        });
    }

    /**
     * Shows the guide once the target has been laid out.
     */
    public void show() {
        // When the view is already attached, a second show() does nothing.
        if (getParent() != null) {
            return;
        }
        // targetView must be set before show(). A target with either side above zero counts as
        // laid out and is attached now; otherwise attaching waits for the next global layout pass.
        if (targetView.getWidth() > 0 || targetView.getHeight() > 0) {
            attach();
            return;
        }
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it fires once and not on every later
                // layout.
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                attach();
            }
        });
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private void attach() {
        Activity activity = findActivity(getContext());
        // Returns without attaching when the context holds no Activity, or when the view is
        // already attached, which keeps it from being added twice.
        if (activity == null || getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // The rect is in window coordinates. The overlay fills the decor view, so the hole and the
        // custom view's margins use this rect without any conversion.
        targetRect.set(location[0], location[1], location[0] + targetView.getWidth(),
                location[1] + targetView.getHeight());
        if (customView != null) {
            addView(customView, customViewParams(decor.getWidth(), decor.getHeight()));
        }
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Places the custom view at its own size on the side of the target that the direction names,
     * shifted as little as it takes to lie wholly inside the window.
     */
    private LayoutParams customViewParams(int width, int height) {
        // AT_MOST lets the custom view take its wrap size, capped at the window, so tipWidth and
        // tipHeight are its real size before placement.
        customView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        int tipWidth = customView.getMeasuredWidth();
        int tipHeight = customView.getMeasuredHeight();
        int left;
        int top;
        switch (direction) {
            case TOP:
                left = (int) targetRect.left + offsetX;
                // Above the target: the custom view's bottom edge sits offsetY above the target's
                // top edge.
                top = (int) targetRect.top - offsetY - tipHeight;
                break;
            case LEFT_BOTTOM:
                // Left of the target and below it: the custom view's right edge sits offsetX left
                // of the target's left edge.
                left = (int) targetRect.left - offsetX - tipWidth;
                top = (int) targetRect.bottom + offsetY;
                break;
            case RIGHT_BOTTOM:
                left = (int) targetRect.right + offsetX;
                top = (int) targetRect.bottom + offsetY;
                break;
            case BOTTOM:
            default:
                left = (int) targetRect.left + offsetX;
                top = (int) targetRect.bottom + offsetY;
                break;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Clamp example: with width 1080, tipWidth 400 and left 900, min(900, 680) gives 680, so
        // the view ends at the right edge. A negative left becomes 0. A view wider than the window
        // makes width - tipWidth negative, so its margin is 0.
        params.leftMargin = Math.max(0, Math.min(left, width - tipWidth));
        params.topMargin = Math.max(0, Math.min(top, height - tipHeight));
        return params;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPath.reset();
        // With EVEN_ODD, the area covered by both the full rect and the target shape stays
        // unfilled, which cuts the hole whatever direction each shape is added in.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (shape == GuideShape.CIRCULAR) {
            // The radius is half the longer side. A 200 by 100 target gives 100, so the circle
            // spans the full width, while the rect's corners, about 112 from the centre, lie
            // outside it.
            float radius = Math.max(targetRect.width(), targetRect.height()) / 2;
            maskPath.addCircle(targetRect.centerX(), targetRect.centerY(), radius, Path.Direction.CW);
        } else {
            maskPath.addRect(targetRect, Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of base contexts until it finds an Activity; a context that is not a
        // ContextWrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class GuideViewBuilder {

        private final GuideView guideView;

        /**
         * Both this constructor and GuideView's are private, so newInstance is the only entry.
         * Each builder holds one GuideView, and build() returns that same instance every time, so
         * later setter calls still change it.
         */
        private GuideViewBuilder(Context context) {
            guideView = new GuideView(context);
        }

        public static GuideViewBuilder newInstance(Context context) {
            return new GuideViewBuilder(context);
        }

        public GuideViewBuilder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public GuideViewBuilder setCustomView(View view) {
            guideView.customView = view;
            return this;
        }

        public GuideViewBuilder setDirection(GuideDirection direction) {
            guideView.direction = direction;
            return this;
        }

        public GuideViewBuilder setShape(GuideShape shape) {
            guideView.shape = shape;
            return this;
        }

        public GuideViewBuilder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        /**
         * The mask is drawn in this paint's colour. When it is unset, Paint's default opaque black
         * covers everything outside the hole.
         */
        public GuideViewBuilder setMaskColor(int color) {
            guideView.maskPaint.setColor(color);
            return this;
        }

        public GuideViewBuilder setListener(GuideListener listener) {
            guideView.listener = listener;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
