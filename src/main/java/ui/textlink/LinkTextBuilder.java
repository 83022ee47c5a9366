/*
 * Builds a SpannableStringBuilder piece by piece and attaches spans to each appended range. Plain
 * text gets a color span once a color is set, links get a LinkSpan, and superscripts get a raised,
 * fixed-size span. currentOffset marks where the next piece starts, so it must match the text
 * length after every append. colorText and sizeText style the first match of a string after the
 * fact, and build returns the same builder, not a copy.
 */
package ui.textlink;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;

import com.zero.dsa.R;

public class LinkTextBuilder
{
  private int colorCode;
  private boolean colorEnabled = false;
  private Context context;
  /**
   * Kept equal to sb.length() by the constructors and by every append method.
   */
  private int currentOffset = 0;
  private SpannableStringBuilder sb;
  private boolean sizeEnabled = false;
  private float textSize;

  public LinkTextBuilder(Context context)
  {
    this.sb = new SpannableStringBuilder();
    this.context = context;
  }

  public LinkTextBuilder(Context context, CharSequence text)
  {
    this.sb = new SpannableStringBuilder(text);
    // The starting text is kept unstyled, and the offset begins after it.
    this.currentOffset = text.length();
    this.context = context;
  }

  private LinkTextBuilder applyColorSpan(int start, int end)
  {
    if (this.colorEnabled)
      this.sb.setSpan(new ForegroundColorSpan(this.colorCode), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return this;
  }

  public LinkTextBuilder append(CharSequence text)
  {
    this.sb.append(text);
    // The span covers only the new characters: with a color set, "ab" appended at offset 3 is
    // colored from 3 to 5.
    applyColorSpan(this.currentOffset, this.currentOffset + text.length());
    this.currentOffset += text.length();
    return this;
  }

  public LinkTextBuilder appendLink(CharSequence text, LinkSpan.OnLinkClickListener listener, Object... data)
  {
    if (TextUtils.isEmpty(text))
      return this;
    // Empty or null text returns early; otherwise the whole text is linked as one span.
    appendLinkRange(text, 0, text.length(), listener, data);
    return this;
  }

  /**
   * Appends only the slice [start, end). Example: "Terms of use" with 0 and 5 appends
   * "Terms" and links 5 characters from currentOffset. Empty text appends nothing.
   */
  public LinkTextBuilder appendLinkRange(CharSequence text, int start, int end, LinkSpan.OnLinkClickListener listener, Object... data)
  {
    if ((!TextUtils.isEmpty(text)) && (end - start <= text.length()))
    {
      this.sb.append(text, start, end);
      // The link starts at currentOffset, not at start, because start indexes the source text
      // while the span indexes the builder.
      setLinkSpan(this.currentOffset, this.currentOffset + (end - start), listener, data);
      this.currentOffset += end - start;
    }
    return this;
  }

  public LinkTextBuilder appendSuperscript(CharSequence text)
  {
    this.sb.append(text);
    setSuperscriptSpan(this.currentOffset, this.currentOffset + text.length());
    this.currentOffset += text.length();
    return this;
  }

  public Spannable build()
  {
    return this.sb;
  }

  public int length()
  {
    return this.sb.length();
  }

  public LinkTextBuilder colorText(String text)
  {
    if (TextUtils.isEmpty(text))
      return this;
    if (this.colorEnabled)
    {
      // Searches the whole built text, so only the first occurrence gets a span: in "a b a",
      // colorText("a") colors only 0 to 1. Nothing happens before setColor or setColorRes.
      int start = this.sb.toString().indexOf(text);
      int end = start + text.length();
      if (start >= 0)
        this.sb.setSpan(new ForegroundColorSpan(this.colorCode), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    return this;
  }

  public LinkTextBuilder setColor(int color)
  {
    this.colorCode = color;
    this.colorEnabled = true;
    return this;
  }

  public LinkTextBuilder setColorRes(int colorResId)
  {
    return setColor(this.context.getResources().getColor(colorResId));
  }

  public LinkTextBuilder setLinkSpan(int start, int end, LinkSpan.OnLinkClickListener listener, Object... data)
  {
    // Once a color is set, links use it instead of the link color resource, so setColor changes
    // both plain text and links added after it.
    int color = this.context.getResources().getColor(R.color.text_color_link);
    if (this.colorEnabled)
      color = this.colorCode;
    // Only the first extra argument reaches the span; with none, the click data is the
    // empty-string default.
    Object clickData = "";
    if ((data != null) && (data.length != 0))
      clickData = data[0];
    this.sb.setSpan(new LinkSpan(clickData, color, listener), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return this;
  }

  public LinkTextBuilder setSuperscriptSpan(int start, int end)
  {
    // The superscript raises the range and the size span below fixes its height. The superscript
    // is inclusive at its start, while the size span is exclusive at both ends.
    this.sb.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    // 10 with dip true means 10dp.
    this.sb.setSpan(new AbsoluteSizeSpan(10, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return this;
  }

  public LinkTextBuilder setTextSize(float textSize)
  {
    // sizeText casts this to int and passes dip false, so 14.7 becomes a 14-pixel size.
    this.textSize = textSize;
    this.sizeEnabled = true;
    return this;
  }

  public LinkTextBuilder sizeText(String text)
  {
    if (TextUtils.isEmpty(text))
      return this;
    if (this.sizeEnabled)
    {
      // Like colorText, only the first occurrence is sized, and only after setTextSize has been
      // called.
      int start = this.sb.toString().indexOf(text);
      int end = start + text.length();
      if (start >= 0)
        this.sb.setSpan(new AbsoluteSizeSpan((int) this.textSize, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return this;
  }

  @Override
  public String toString()
  {
    return this.sb.toString();
  }
}
