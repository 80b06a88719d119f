/*
 * Builds a popup menu from the bottom_pop_window layout, adding one centered text row per string
 * passed in and wiring each row to the caller's click listener. The window handles only the cancel
 * label and the outer root itself, and both of them dismiss it. The caller tells rows apart by
 * view id, which equals the row's list index.
 */
package cn.selvevan.huacaitong.widget.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;

import java.util.ArrayList;

public class BottomPopwin extends PopupWindow implements View.OnClickListener {
	/**
	 * Field initializers run before the constructor body, so the layout and its outer root already
	 * exist when the constructor wires listeners.
	 */
	private final View rootView = HCTApplication.getLayoutInflater().inflate(R.layout.bottom_pop_window, null);
	private final RelativeLayout viewRoot = (RelativeLayout)this.rootView.findViewById(R.id.view_root);
	private final TextView cancelTv;

	public BottomPopwin(Context context, View.OnClickListener onClickListener, ArrayList<String> textList) {
		this.viewRoot.setOnClickListener(this);
		this.cancelTv = (TextView)this.rootView.findViewById(R.id.cancel);
		// This local shadows the viewRoot field: rows go into pop_root, while the field is the
		// outer backdrop whose clicks dismiss the window.
		LinearLayout viewRoot = (LinearLayout)this.rootView.findViewById(R.id.pop_root);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the full width and wraps
		// its height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);

		for(int i = 0; i < textList.size(); ++i) {
			// Inserting at index i keeps rows in list order, ahead of any children pop_root
			// already has.
			viewRoot.addView(this.generateView(context, params, textList, i, onClickListener), i);
		}

		this.cancelTv.setOnClickListener(this);
		this.setOutsideTouchable(true);
		this.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
			}
		});
		this.setContentView(this.rootView);
		this.setHeight(-2);
		this.setWidth(-1);
		this.setFocusable(true);
		// 16 is SOFT_INPUT_ADJUST_RESIZE.
		this.setSoftInputMode(16);
		this.setBackgroundDrawable(new ColorDrawable(-1342177280));
		this.setAnimationStyle(R.style.take_photo_anim);
	}

	private TextView generateView(Context context, LinearLayout.LayoutParams params, ArrayList<String> textList, int index, View.OnClickListener onClickListener) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(params);
		// The id is the list index, so a shared listener can call getId() to learn which string
		// was tapped; for example, id 2 is the third entry.
		tv.setId(index);
		tv.setPadding(0, 35, 0, 35);
		tv.setTextSize(15.0F);
		// 17 is Gravity.CENTER.
		tv.setGravity(17);
		tv.setBackgroundResource(R.drawable.selecltor_color_common);
		tv.setTextColor(context.getResources().getColor(R.color.black_text_kyc));
		tv.setText(textList.get(index));
		// Row taps go only to the caller's listener and do not dismiss the window.
		tv.setOnClickListener(onClickListener);
		return tv;
	}

	public void onClick(View view) {
		if(view == this.cancelTv) {
			this.dismiss();
		} else if(view == this.viewRoot) {
			this.dismiss();
		}

	}
}
