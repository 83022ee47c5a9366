package ui.textlink;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that draws a pressed state on LinkSpan. It is one shared instance, so pressedSpan
 * is shared by every TextView using it.
 */
public class ClickableLinkMovement extends LinkMovementMethod
{
  private static ClickableLinkMovement instance;
  private LinkSpan pressedSpan;

  public static ClickableLinkMovement getInstance()
  {
    if (instance == null)
      instance = new ClickableLinkMovement();
    return instance;
  }

  /**
   * Turns view coordinates into layout coordinates before the offset lookup. Example: touch x 120,
   * total left padding 16, scrollX 0 gives layout x 104. Returns the first LinkSpan covering that
   * character, or null.
   */
  private LinkSpan findClickableSpan(TextView paramTextView, Spannable paramSpannable, MotionEvent paramMotionEvent)
  {
    int i = paramTextView.getTotalPaddingLeft();
    int j = paramTextView.getTotalPaddingTop();
    int k = (int)paramMotionEvent.getX();
    int m = (int)paramMotionEvent.getY();
    int n = k - i + paramTextView.getScrollX();
    int i1 = m - j + paramTextView.getScrollY();
    Layout localLayout = paramTextView.getLayout();
    int i3 = localLayout.getLineForVertical(i1);
    int i2 = localLayout.getOffsetForHorizontal(i3, n);
    // The nearest offset may lie after the touched character; the character under the finger is
    // the one on this line that starts left of it.
    if (i2 > localLayout.getLineStart(i3) && localLayout.getPrimaryHorizontal(i2) > n)
      i2--;
    LinkSpan[] arrayOfLinkSpan = paramSpannable.getSpans(i2, i2 + 1, LinkSpan.class);
    if (arrayOfLinkSpan.length > 0)
      return arrayOfLinkSpan[0];
    return null;
  }

  public void setDragEnabled(boolean paramBoolean)
  {
  }

  @Override
  public boolean onTouchEvent(TextView paramTextView, Spannable paramSpannable, MotionEvent paramMotionEvent)
  {
    // Action 1 is ACTION_UP. The span is looked up again at the lift point, so the click goes to
    // the span under the finger now.
    if (paramMotionEvent.getAction() == 1)
    {
      this.pressedSpan = findClickableSpan(paramTextView, paramSpannable, paramMotionEvent);
      if (this.pressedSpan != null)
      {
        this.pressedSpan.setPressed(false, paramTextView);
        this.pressedSpan.onClick(paramTextView);
      }
    }
    else if (paramMotionEvent.getAction() == 0)
    {
      this.pressedSpan = findClickableSpan(paramTextView, paramSpannable, paramMotionEvent);
      if (this.pressedSpan != null)
      {
        this.pressedSpan.setPressed(true, paramTextView);
        int i2 = paramSpannable.getSpanStart(this.pressedSpan);
        Selection.setSelection(paramSpannable, i2, paramSpannable.getSpanEnd(this.pressedSpan));
      }
    }
    else
    {
      // Action 2 is ACTION_MOVE. Moving within the pressed span, or with nothing pressed, keeps
      // the current state.
      if (paramMotionEvent.getAction() == 2)
      {
        LinkSpan localLinkSpan = findClickableSpan(paramTextView, paramSpannable, paramMotionEvent);
        if ((this.pressedSpan == null) || (localLinkSpan == this.pressedSpan))
          return true;
        this.pressedSpan.setPressed(false, paramTextView);
      }
      else if (this.pressedSpan != null)
      {
        this.pressedSpan.setPressed(false, paramTextView);
        super.onTouchEvent(paramTextView, paramSpannable, paramMotionEvent);
      }
      this.pressedSpan = null;
      Selection.removeSelection(paramSpannable);
    }
    // Every event is consumed, including those that miss all links.
    return true;
  }
}
