package cn.selvevan.huacaitong.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog around a layout, set up through {@link Builder}: style, size in dp, touch-outside
 * behaviour and click listeners for views of the layout.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        super(builder.mContext, builder.mStyle);
        setContentView(builder.mView);
        setCanceledOnTouchOutside(builder.mCancelTouchout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            if (builder.mWidthDp > 0) {
                params.width = DisplayUtil.dip2px(builder.mContext, builder.mWidthDp);
            }
            if (builder.mHeightDp > 0) {
                params.height = DisplayUtil.dip2px(builder.mContext, builder.mHeightDp);
            }
            window.setAttributes(params);
        }
    }

    public static final class Builder {
        private final Context mContext;
        private int mStyle;
        private boolean mCancelTouchout = true;
        private int mWidthDp;
        private int mHeightDp;
        private View mView;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder style(int resStyle) {
            mStyle = resStyle;
            return this;
        }

        public Builder cancelTouchout(boolean cancelTouchout) {
            mCancelTouchout = cancelTouchout;
            return this;
        }

        public Builder widthdp(int widthDp) {
            mWidthDp = widthDp;
            return this;
        }

        public Builder heightdp(int heightDp) {
            mHeightDp = heightDp;
            return this;
        }

        public Builder view(int layoutRes) {
            mView = LayoutInflater.from(mContext).inflate(layoutRes, null);
            return this;
        }

        /**
         * view() must come first: the listener goes on the view of that layout with this id.
         */
        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            if (mView == null) {
                throw new IllegalStateException("call view(layoutRes) before addViewOnclick");
            }
            View view = mView.findViewById(viewId);
            if (view == null) {
                throw new IllegalArgumentException("no view with id " + viewId + " in the dialog layout");
            }
            view.setOnClickListener(listener);
            return this;
        }

        public CustomDialog build() {
            if (mView == null) {
                throw new IllegalStateException("call view(layoutRes) before build");
            }
            return new CustomDialog(this);
        }
    }
}
