package ui.textlink;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zero.dsa.R;
import com.zero.dsa.base.DSAApplication;

/**
 * ClickableSpan whose look follows the pressed flag that ClickableLinkMovement sets. onClick hands
 * data to the listener.
 */
public class LinkSpan extends ClickableSpan
{
  private OnLinkClickListener builder;
  private Object data;
  private int normalColor;
  private int pressedBackgroundColor;
  private int pressedColor;
  private boolean pressed;
  private boolean underlined;

  public LinkSpan()
  {
    this(null, DSAApplication.getInstance().getResources().getColor(R.color.text_color_link), null);
  }

  public LinkSpan(Object paramObject, int paramInt, OnLinkClickListener paramOnLinkClickListener)
  {
    this.builder = paramOnLinkClickListener;
    this.data = paramObject;
    this.normalColor = paramInt;
    Resources localResources = DSAApplication.getInstance().getResources();
    // Pressed text keeps the normal colour; only the background changes when pressed.
    this.pressedColor = paramInt;
    this.pressedBackgroundColor = localResources.getColor(R.color.text_color_dark_grey);
  }

  @Override
  public void onClick(View paramView)
  {
    // Clears the parent's pressed state so the surrounding view does not stay highlighted after a
    // link tap.
    View localView = (View)paramView.getParent();
    if (localView != null)
      localView.setPressed(false);
    if (this.builder != null)
    {
      this.builder.onLinkClick(this.data);
      paramView.postDelayed(new Runnable()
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

  /**
   * Invalidating the view makes updateDrawState run again with the new flag.
   */
  public void setPressed(boolean paramBoolean, View paramView)
  {
    this.pressed = paramBoolean;
    paramView.invalidate();
  }

  @Override
  public void updateDrawState(TextPaint paramTextPaint)
  {
    int i = this.normalColor;
    if (this.pressed)
      i = this.pressedColor;
    paramTextPaint.setColor(i);
    int j;
    if (this.pressed)
      j = this.pressedBackgroundColor;
    else
      j = DSAApplication.getInstance().getResources().getColor(android.R.color.transparent);
    // The transparent background when not pressed replaces any leftover pressed colour on the
    // shared paint.
    paramTextPaint.bgColor = j;
    // Overrides ClickableSpan's default underline with this span's flag.
    paramTextPaint.setUnderlineText(this.underlined);
  }

  public static abstract interface OnLinkClickListener<T>
  {
    public abstract void onLinkClick(T paramT);
  }
}
