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
  private LinkSpan findClickableSpan(TextView textView, Spannable text, MotionEvent event)
  {
    int x = (int)event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
    int y = (int)event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
    Layout layout = textView.getLayout();
    int line = layout.getLineForVertical(y);
    int offset = layout.getOffsetForHorizontal(line, x);
    // The nearest offset may lie after the touched character; the character under the finger is
    // the one on this line that starts left of it.
    if (offset > layout.getLineStart(line) && layout.getPrimaryHorizontal(offset) > x)
      offset--;
    LinkSpan[] spans = text.getSpans(offset, offset + 1, LinkSpan.class);
    if (spans.length > 0)
      return spans[0];
    return null;
  }

  public void setDragEnabled(boolean enabled)
  {
  }

  @Override
  public boolean onTouchEvent(TextView textView, Spannable text, MotionEvent event)
  {
    // The span is looked up again at the lift point, so the click goes to the span under the
    // finger now.
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      this.pressedSpan = findClickableSpan(textView, text, event);
      if (this.pressedSpan != null)
      {
        this.pressedSpan.setPressed(false, textView);
        this.pressedSpan.onClick(textView);
      }
    }
    else if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.pressedSpan = findClickableSpan(textView, text, event);
      if (this.pressedSpan != null)
      {
        this.pressedSpan.setPressed(true, textView);
        Selection.setSelection(text, text.getSpanStart(this.pressedSpan), text.getSpanEnd(this.pressedSpan));
      }
    }
    else
    {
      // Moving within the pressed span, or with nothing pressed, keeps the current state.
      if (event.getAction() == MotionEvent.ACTION_MOVE)
      {
        LinkSpan span = findClickableSpan(textView, text, event);
        if ((this.pressedSpan == null) || (span == this.pressedSpan))
          return true;
        this.pressedSpan.setPressed(false, textView);
      }
      else if (this.pressedSpan != null)
      {
        this.pressedSpan.setPressed(false, textView);
        super.onTouchEvent(textView, text, event);
      }
      this.pressedSpan = null;
      Selection.removeSelection(text);
    }
    // Every event is consumed, including those that miss all links.
    return true;
  }
}
