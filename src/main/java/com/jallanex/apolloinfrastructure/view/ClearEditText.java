/*
 * An EditText that shows its right compound drawable as a clear button only while the trimmed text
 * is non-empty, and clears the text when a touch is released on that button. setCompoundDrawables
 * is overridden to remember any non-null right drawable, so the button can be hidden and restored
 * without losing it. init hides the button at start, and a TextWatcher re-evaluates it after each
 * edit.
 */
package com.jallanex.apolloinfrastructure.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ClearEditText extends EditText {
    private static final String TAG = ClearEditText.class.getSimpleName();

    private Drawable mClearDrawable;
    private Rect mBound;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Null is ignored here so that hiding the button keeps the remembered drawable for
        // handleClearButton to put back.
        if (null != right) {
            mClearDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handleClearButton();
            }
        });
    }

    private void handleClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        // Whitespace-only text counts as empty, so "  " hides the button.
        if (getText().toString().trim().length() > 0) {
            setCompoundDrawables(drawables[0], drawables[1], mClearDrawable, drawables[3]);
        } else {
            setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && null != mClearDrawable) {
            mBound = mClearDrawable.getBounds();
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The hit area runs from the drawable's width in from the right edge to the right
            // padding, inside the vertical padding; for example, width 300, drawable 40 and right
            // padding 10 accept x from 260 to 290.
            if (x >= getWidth() - mBound.width()
                    && x <= (getWidth() - getPaddingRight())
                    && y >= getPaddingTop() && y <= (getHeight() - getPaddingBottom())) {

                this.setText("");
                handleClearButton();
                // Changing the event to ACTION_CANCEL before passing it on makes the superclass
                // handle a cancelled gesture rather than a completed tap.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        mClearDrawable = null;
        mBound = null;
        super.finalize();
    }
}
