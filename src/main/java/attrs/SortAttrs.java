package attrs;

import com.zero.dsa.R;

/**
 * The styleables of the sort result row and the stack view, as aapt made them from res/values/attrs.xml.
 */
public class SortAttrs {

    /** 0: normalBackground, 1: selectedBackground. */
    public static final int[] SortResultLinearLayout = R.styleable.SortResultLinearLayout;

    /** 0: draggable, 1: showArrow. */
    public static final int[] zStackView = R.styleable.ZStackView;
}
