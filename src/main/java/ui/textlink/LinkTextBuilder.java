package ui.textlink;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;

import com.zero.dsa.R;

/**
 * Builds a Spannable piece by piece. currentOffset tracks the end of text added through this
 * builder so each new span lines up with its text.
 */
public class LinkTextBuilder
{
  private int colorCode;
  private boolean colorEnabled = false;
  private Context context;
  private int currentOffset = 0;
  private SpannableStringBuilder sb;
  private boolean sizeEnabled = false;
  private float textSize;

  public LinkTextBuilder(Context paramContext)
  {
    this.sb = new SpannableStringBuilder();
    this.context = paramContext;
  }

  /**
   * Starts the offset after the initial text, so it gets no spans from later calls.
   */
  public LinkTextBuilder(Context paramContext, CharSequence paramCharSequence)
  {
    this.sb = new SpannableStringBuilder(paramCharSequence);
    this.currentOffset = paramCharSequence.length();
    this.context = paramContext;
  }

  private LinkTextBuilder applyColorSpan(int paramInt1, int paramInt2)
  {
    if (this.colorEnabled)
      this.sb.setSpan(new ForegroundColorSpan(this.colorCode), paramInt1, paramInt2, 17);
    return this;
  }

  public LinkTextBuilder append(CharSequence paramCharSequence)
  {
    this.sb.append(paramCharSequence);
    int i = this.currentOffset;
    applyColorSpan(i, i + paramCharSequence.length());
    this.currentOffset += paramCharSequence.length();
    return this;
  }

  public LinkTextBuilder appendLink(CharSequence paramCharSequence, LinkSpan.OnLinkClickListener paramOnLinkClickListener, Object... paramArrayOfObject)
  {
    if (TextUtils.isEmpty(paramCharSequence))
      return this;
    appendLinkRange(paramCharSequence, 0, paramCharSequence.length(), paramOnLinkClickListener, paramArrayOfObject);
    return this;
  }

  /**
   * Appends only the slice [paramInt1, paramInt2). Example: "Terms of use" with 0 and 5 appends
   * "Terms" and links 5 characters from currentOffset. Empty text appends nothing.
   */
  public LinkTextBuilder appendLinkRange(CharSequence paramCharSequence, int paramInt1, int paramInt2, LinkSpan.OnLinkClickListener paramOnLinkClickListener, Object... paramArrayOfObject)
  {
    if ((!TextUtils.isEmpty(paramCharSequence)) && (paramInt2 - paramInt1 <= paramCharSequence.length()))
    {
      this.sb.append(paramCharSequence, paramInt1, paramInt2);
      int i = this.currentOffset;
      setLinkSpan(i, i + (paramInt2 - paramInt1), paramOnLinkClickListener, paramArrayOfObject);
      this.currentOffset += paramInt2 - paramInt1;
    }
    return this;
  }

  public LinkTextBuilder appendSuperscript(CharSequence paramCharSequence)
  {
    this.sb.append(paramCharSequence);
    int i = this.currentOffset;
    setSuperscriptSpan(i, i + paramCharSequence.length());
    this.currentOffset += paramCharSequence.length();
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

  /**
   * Colours only the first occurrence in the whole text, and only after setColor or setColorRes.
   * Text that is absent is ignored.
   */
  public LinkTextBuilder colorText(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return this;
    if (this.colorEnabled)
    {
      int i = this.sb.toString().indexOf(paramString);
      int j = i + paramString.length();
      if (i >= 0)
        this.sb.setSpan(new ForegroundColorSpan(this.colorCode), i, j, 17);
    }
    return this;
  }

  public LinkTextBuilder setColor(int paramInt)
  {
    this.colorCode = paramInt;
    this.colorEnabled = true;
    return this;
  }

  public LinkTextBuilder setColorRes(int paramInt)
  {
    return setColor(this.context.getResources().getColor(paramInt));
  }

  /**
   * Link colour is colorCode once a colour is set, else text_color_link. Only the first extra
   * argument is kept as click data; with none it is "" rather than null.
   */
  public LinkTextBuilder setLinkSpan(int paramInt1, int paramInt2, LinkSpan.OnLinkClickListener paramOnLinkClickListener, Object... paramArrayOfObject)
  {
    int i = this.context.getResources().getColor(R.color.text_color_link);
    if (this.colorEnabled)
      i = this.colorCode;
    Object localObject = "";
    if ((paramArrayOfObject != null) && (paramArrayOfObject.length != 0))
      localObject = paramArrayOfObject[0];
    LinkSpan localLinkSpan = new LinkSpan(localObject, i, paramOnLinkClickListener);
    this.sb.setSpan(localLinkSpan, paramInt1, paramInt2, 17);
    return this;
  }

  public LinkTextBuilder setSuperscriptSpan(int paramInt1, int paramInt2)
  {
    this.sb.setSpan(new SuperscriptSpan(), paramInt1, paramInt2, 17);
    // 10 with dip true means 10dp. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
    this.sb.setSpan(new AbsoluteSizeSpan(10, true), paramInt1, paramInt2, 33);
    return this;
  }

  public LinkTextBuilder setTextSize(float paramFloat)
  {
    this.textSize = paramFloat;
    this.sizeEnabled = true;
    return this;
  }

  /**
   * Resizes only the first occurrence, after setTextSize. The size is cut to whole pixels: 14.7
   * becomes 14 px.
   */
  public LinkTextBuilder sizeText(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return this;
    if (this.sizeEnabled)
    {
      int i = this.sb.toString().indexOf(paramString);
      int j = i + paramString.length();
      int k = Float.valueOf(this.textSize).intValue();
      if (i >= 0)
        this.sb.setSpan(new AbsoluteSizeSpan(k, false), i, j, 33);
    }
    return this;
  }

  @Override
  public String toString()
  {
    return this.sb.toString();
  }
}
