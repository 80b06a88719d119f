/*
 * Composite search bar inflated from a layout that holds an input field and a search button,
 * reporting user intent through one OnClickCallback. Text edits and the keyboard's search action
 * on non-empty text both deliver the trimmed text to onSearchEditorAction. The button, and a
 * search action on empty text, deliver the EditText itself to onSearchClick. The callback is
 * optional; with none set, none of these paths report anything.
 */
package cn.selvevan.huacaitong.widget.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;

public class SearchView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "SearchView";

    private RelativeLayout mReLayoutRoot;
    private EditText mEdiInput;
    private TextView mTexViewBtn;

    private Context mContext;

    public SearchView(Context context) {
        super(context);
        initViews(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // Inflating with attachToRoot true adds the layout to this view and returns this view
        // itself, so the cast holds and the lookups search this view's children.
        mReLayoutRoot = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_search, this, true);
        mEdiInput = (EditText) mReLayoutRoot.findViewById(R.id.search_input);
        mTexViewBtn = (TextView) mReLayoutRoot.findViewById(R.id.search_btn);
        mEdiInput.addTextChangedListener(mTextWatcher);
        mEdiInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // A search action on a non-empty field reports the trimmed text; on an empty field
                // it falls back to the same call the button makes. Returning true consumes the
                // action.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    String textInput = mEdiInput.getText().toString();
                    if (!TextUtils.isEmpty(textInput)) {
                        if (mOnClickCallback != null) {
                            mOnClickCallback.onSearchEditorAction(textInput.trim());
                        }
                    } else {
                        if (mOnClickCallback != null) {
                            mOnClickCallback.onSearchClick(mEdiInput);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        mTexViewBtn.setOnClickListener(this);
    }

    public EditText getEditText() {
        return mEdiInput;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Fires on every edit, not only on submit: typing "ab" reports "a" and then "ab".
            // Clearing the field reports nothing. A field holding only spaces passes the empty
            // check but reports an empty string after trimming.
            String input = mEdiInput.getText().toString();
            if (!TextUtils.isEmpty(input) && mOnClickCallback != null) {
                mOnClickCallback.onSearchEditorAction(input.trim());
            }
        }
    };

    private OnClickCallback mOnClickCallback;

    /**
     * Returns this so the call can be chained after construction.
     */
    public SearchView setOnClickCallback(final OnClickCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
        return this;
    }

    @Override
    public void onClick(final View v) {
        if (mOnClickCallback != null) {
            if (v == mTexViewBtn) {
                mOnClickCallback.onSearchClick(mEdiInput);
            }
        }
    }

    public interface OnClickCallback {
        void onSearchClick(EditText mEdiInput);

        void onSearchEditorAction(String input);
    }

}
