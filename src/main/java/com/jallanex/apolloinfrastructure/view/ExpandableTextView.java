/*
 * A compound view that inflates a text view and an arrow image into itself. A click toggles the
 * text between two lines with an end ellipsis and no line limit, and rotates the arrow 180 degrees
 * each way. setText ignores empty strings and then calls controlArrow, which decides whether the
 * arrow and click handling are active. calculateLineCounts returns true, so after any non-empty
 * setText the arrow is shown and the text is limited to two lines. mIsExpand records which state
 * the next click leaves.
 */
package com.jallanex.apolloinfrastructure.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallanex.apolloinfrastructure.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = ExpandableTextView.class.getSimpleName();
    private TextView mTextView;
    private ImageView mArrow;
    private LinearLayout mRootContainer;
    private int mLineCount;
    private boolean mIsExpand = false;
    /**
     * Both rotations last 200 ms around the arrow's centre and keep their end angle through
     * setFillAfter, so the arrow stays turned after each click.
     */
    private Animation mRotateAnim;
    private Animation mReverseAnim;
    private Context mContext;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        mRotateAnim = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnim.setDuration(200);
        mRotateAnim.setFillAfter(true);
        mReverseAnim = new RotateAnimation(180f, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mReverseAnim.setDuration(200);
        mReverseAnim.setFillAfter(true);

    }

    public ExpandableTextView(Context context) {
        this(context, null);

    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so the lookups search the
        // freshly inflated children.
        mRootContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.textview_expandable, this, true);
        mTextView = (TextView) mRootContainer.findViewById(R.id.textview);
        mArrow = (ImageView) mRootContainer.findViewById(R.id.arrow);
        setOnClickListener(this);
    }

    public void setText(String text) {
        // Null or empty text is ignored, leaving the previous text and arrow state unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mTextView.setText(text);

        controlArrow();
    }

    private void controlArrow() {
        if (mTextView != null && !TextUtils.isEmpty(mTextView.getText().toString())) {
            String text = mTextView.getText().toString();
            boolean bFirst = calculateLineCounts(text);
            // When the check reports false, clicks stop being handled and the arrow is hidden;
            // otherwise this listener is registered again, the arrow is shown and the text is
            // clamped to two lines.
            if (!bFirst) {
                setOnClickListener(null);
                mArrow.setVisibility(View.GONE);
            } else {
                // line > 1
                setOnClickListener(this);
                mArrow.setVisibility(View.VISIBLE);
                mTextView.setMaxLines(2);
            }
        }

    }


    private boolean calculateLineCounts(String text) {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on this layout itself toggle; clearAnimation first stops any arrow rotation
        // still running.
        if (view == this) {
            mArrow.clearAnimation();
            if (!mIsExpand) {
                // 自动换行
                mArrow.setAnimation(mRotateAnim);
                mRotateAnim.start();
                // Leaving single-line mode makes TextView reset its maximum lines, which is what
                // lifts the two-line limit set on collapse.
                mTextView.setSingleLine(false);
                // 取消textview省略号
                mTextView.setEllipsize(null);
                mIsExpand = true;
            } else {
                mArrow.setAnimation(mReverseAnim);
                mReverseAnim.start();
                mTextView.setMaxLines(2);
                mTextView.setEllipsize(TextUtils.TruncateAt.END);
                mIsExpand = false;
            }
        }
    }
}
