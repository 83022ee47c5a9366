/*
 * Clickable text span that passes the data it was built with to a listener, and draws itself in a
 * normal or pressed style. ClickableLinkMovement sets the pressed flag on touch and calls onClick
 * on lift. setPressed invalidates the view, so updateDrawState runs again with the new colors.
 */
package ui.textlink;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zero.dsa.R;
import com.zero.dsa.base.DSAApplication;

public class LinkSpan extends ClickableSpan
{
  private OnLinkClickListener listener;
  private Object data;
  private int normalColor;
  private int pressedBackgroundColor;
  private int pressedColor;
  private boolean pressed;
  private boolean underlined;

  /**
   * The default span has no data or listener and uses the link color resource, so a click only
   * clears the parent's pressed state.
   */
  public LinkSpan()
  {
    this(null, DSAApplication.getInstance().getResources().getColor(R.color.text_color_link), null);
  }

  public LinkSpan(Object data, int color, OnLinkClickListener listener)
  {
    this.listener = listener;
    this.data = data;
    this.normalColor = color;
    // Pressed and normal text colors start out equal; only the background changes when pressed.
    this.pressedColor = color;
    this.pressedBackgroundColor = DSAApplication.getInstance().getResources().getColor(R.color.text_color_dark_grey);
  }

  @Override
  public void onClick(View view)
  {
    // The cast throws if the parent is not a View, and a null parent is skipped.
    View parent = (View)view.getParent();
    if (parent != null)
      parent.setPressed(false);
    if (this.listener != null)
    {
      this.listener.onLinkClick(this.data);
      // setDragEnabled(false) on the shared ClickableLinkMovement is posted 100 ms after the
      // listener runs; without a listener, neither happens.
      view.postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          ClickableLinkMovement.getInstance().setDragEnabled(false);
        }
      }
      , 100L);
    }
  }

  public void setPressed(boolean pressed, View view)
  {
    this.pressed = pressed;
    view.invalidate();
  }

  @Override
  public void updateDrawState(TextPaint textPaint)
  {
    int color = this.normalColor;
    if (this.pressed)
      color = this.pressedColor;
    textPaint.setColor(color);
    int backgroundColor;
    // A pressed span gets the dark grey background; otherwise the transparent color resource
    // clears any earlier background.
    if (this.pressed)
      backgroundColor = this.pressedBackgroundColor;
    else
      backgroundColor = DSAApplication.getInstance().getResources().getColor(android.R.color.transparent);
    textPaint.bgColor = backgroundColor;
    textPaint.setUnderlineText(this.underlined);
  }

  public interface OnLinkClickListener<T>
  {
    void onLinkClick(T data);
  }
}
