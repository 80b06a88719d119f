/*
 * A TextView subclass whose constructors only pass their arguments on to TextView.
 */
package cn.selvevan.huacaitong.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    private static final String TAG = "SuperTextView";

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public SuperTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * Takes four drawables and a padding, but its body is empty, so a call changes nothing.
     */
    public void setPaddingDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom,
                                   int padding) {

    }

    /**
     * Has an empty body, so a call leaves the text as it was.
     */
    public void setTextWithAnimation() {

    }

}
