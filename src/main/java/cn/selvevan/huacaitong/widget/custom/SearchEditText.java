/*
 * Search input that shows a clear icon on the right only while it holds text, and empties itself
 * when that icon is tapped. The setCompoundDrawables override remembers the left and right
 * drawables. setEditTextDrawable re-applies them on every text change, and the focus listener does
 * the same on focus changes; both pass null on the right to hide the icon. Releasing a tap inside
 * the right padding clears the text, which fires the text watcher and hides the icon again. Three
 * optional listeners let callers observe text and focus changes and keep the icon hidden.
 */
package cn.selvevan.huacaitong.widget.custom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        super(context);
        initEditText();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditText();
    }

    private final String TAG = "MyEditText";

    /**
     * The drawables to restore. Both are replaced together only when a non-null right drawable is
     * set, so the hide calls that pass null on the right keep them.
     */
    private Drawable dRight;
    private Drawable dLeft;
    private Rect rBounds;

    private void initEditText() {

        // 设置控件图片
        setEditTextDrawable();

        // 监听内容变化
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 设置控件图片
                setEditTextDrawable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 设置控件图片
                setEditTextDrawable();
            }

            // Runs once the edit is applied, so the icon matches the final text before the custom
            // listener sees it.
            @Override
            public void afterTextChanged(Editable s) {
                setEditTextDrawable();
                if (onCustomTextChangeListener != null) {
                    onCustomTextChangeListener.afterTextChange(s);
                }
            }
        });

        // 焦点变化监听
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Focus decides visibility from emptiness alone here; unlike setEditTextDrawable,
                // this path does not consult the hide listener.
                if (!hasFocus) {
                    // 如果没有焦点，不显示控件图片
                    setCompoundDrawables(dLeft, null, null, null);
                } else {
                    if (getText().toString().length() == 0) {
                        // 如果有焦点，并且控件内有内容，则显示控件图片
                        // 否则不显示
                        setCompoundDrawables(dLeft, null, null, null);
                    } else {
                        setCompoundDrawables(dLeft, null, dRight, null);
                    }
                }
                if (onCustomFocusChangeListener != null) {
                    onCustomFocusChangeListener.onFocusChange(hasFocus);
                }

            }
        });
    }

    /**
     * 设置控件图片
     */
    public void setEditTextDrawable() {
        // Empty text shows only the left icon. Non-empty text shows the clear icon unless the hide
        // listener returns true. For example, after one character is typed with no hide listener
        // set, both icons appear.
        if (getText().toString().length() == 0) {
            setCompoundDrawables(dLeft, null, null, null);
        } else {
            if (onHideDeleteBtnListener != null && onHideDeleteBtnListener.hideDeleteBtn()) {
                setCompoundDrawables(dLeft, null, null, null);
            } else {
                setCompoundDrawables(dLeft, null, dRight, null);
            }

        }
    }

    /**
     * On detach, the cached bounds are dropped; they are read again from the stored clear icon on
     * the next tap, so the icon still works if the field is reattached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.rBounds = null;
    }

    /**
     * 设置控件图片点击监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){

        // 判断控件是否设置图片
        if (dRight != null) {
            // Only the finger-up event is checked, so a tap counts by where it was released. With
            // a width of 600 and a total right padding of 80, releases with x above 520 clear the
            // field.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                rBounds = dRight.getBounds();
                // The tap counts as a clear when its view-relative X falls within the right
                // padding area that holds the clear icon.
                final int x = (int) event.getX();
                // 判断坐标
                if (x > getWidth() - getTotalPaddingRight()) {
                    // 清空输入框内容
                    this.setText("");
                    // The base handling below still receives this event, so rewriting the action
                    // to cancel makes it treat the gesture as aborted rather than as a completed
                    // tap.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
                                     Drawable right, Drawable bottom) {
        // Calls with a null right drawable, as this class makes to hide the icon, leave the stored
        // pair untouched; the base call still applies exactly what was passed.
        if (right != null) {
            dRight = right;
            dLeft = left;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * 自定义焦点变化监听
     */
    public interface OnCustomFocusChangeListener {
        void onFocusChange(boolean hasFocus);
    }

    public interface OnCustomTextChangeListener {
        void afterTextChange(Editable s);
    }

    /**
     * Returning true keeps the clear icon hidden even when the field has text; it is asked on each
     * text change.
     */
    public interface OnHideDeleteBtnListener {
        boolean hideDeleteBtn();
    }

    private OnCustomFocusChangeListener onCustomFocusChangeListener;

    private OnHideDeleteBtnListener onHideDeleteBtnListener;

    private OnCustomTextChangeListener onCustomTextChangeListener;

    public void setOnCustomFocusChangeListener(
            OnCustomFocusChangeListener onCustomFocusChangeListener) {
        this.onCustomFocusChangeListener = onCustomFocusChangeListener;
    }

    public void setOnCustomTextChangeListener(final OnCustomTextChangeListener onCustomTextChangeListener) {
        this.onCustomTextChangeListener = onCustomTextChangeListener;
    }

    public void setOnHideDeleteBtnListener(final OnHideDeleteBtnListener onHideDeleteBtnListener) {
        this.onHideDeleteBtnListener = onHideDeleteBtnListener;
    }

}
