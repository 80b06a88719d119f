/*
 * Implements one AlertDialog that inflates a single layout holding every variant and switches
 * between them by toggling view visibility. The variants are one button, two buttons, a standalone
 * button pair, no buttons, a loading spinner, a password input and an image title. Every show
 * overload first runs setType to choose the variant, then fills the title, message and button
 * labels, dismisses the dialog if it is showing, and shows it unless the host activity is
 * finishing. Button taps reach the stored ActionCallback, OtherBtnCallback or InputCallBack
 * through onClick, and most overloads replace these only when a non-null one is passed, so they
 * carry over between shows. For the no-button variant a delayed handler message dismisses the
 * dialog and fires the dismiss callback.
 */
package cn.selvevan.huacaitong.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.custom.SearchEditText;

/**
 * 通用的对话框，支持多种类型：两个按钮、一个按钮、无按钮、加载中、输入框、图片标题等
 */
public class CommonAlertDialog extends AlertDialog implements View.OnClickListener{

	/**
	 * Used only as a prefix in the branch of setType that handles an unknown type.
	 */
	private static final String TAG = CommonAlertDialog.class.getSimpleName();

	/**
	 * Used for inflation, resources and toasts, and cast to HCTActivity before every show, so the
	 * dialog must be built with an HCTActivity context or each show throws ClassCastException.
	 */
	private Context mContext;

	/**
	 * Container of the password field, made visible only by TYPE_INPUT.
	 */
	private LinearLayout input_root;

	/**
	 * Extra button, shown for the one-button, two-button, input and image-title types only if
	 * otherBtnCallback is already non-null when setType runs.
	 */
	private TextView activity_rule;
	/**
	 * Hidden for the no-button and standalone two-button types, visible for the other types that
	 * setType configures.
	 */
	private ImageView mImgViewTopDivider;

	/**
	 * Receives the typed text after a confirm tap; it is cleared by a one-button tap, by a
	 * main-pair cancel tap, or after one successful delivery.
	 */
	private InputCallBack inputCallBack;
	/**
	 * no_loading_root wraps everything except the spinner, so hiding it for TYPE_LOADING hides
	 * titles, buttons and input in one step.
	 */
	private RelativeLayout dialog_root, no_loading_root;
	/**
	 * Eye toggle that switches the password field between masked and plain text.
	 */
	private CompoundButton password_hide_img;
	/**
	 * Holds the separate cancel/confirm pair that is used only by TYPE_TWO_BUTTON_ONLY.
	 */
	private LinearLayout two_btn_only_root;
	// 两个按钮的时候的容器
	private LinearLayout mLLTwo;
	// 一个按钮的时候的容器
	private LinearLayout mLLOne;

	private TextView mTVTitle;
	private TextView mTVMsg;
	private TextView mTVTwoConfirmBtn;
	private TextView mTVTwoCancelBtn;
	/**
	 * Label of the single button; the click listener is on the mLLOne container, not on this text
	 * view.
	 */
	private TextView mTVOneConfirmBtn;
	/**
	 * These two belong to the standalone pair under two_btn_only_root and have their own labels,
	 * apart from the main two-button pair.
	 */
	private TextView two_cancel_btn_only;
	private TextView two_confirm_btn_only;
	private ProgressBar mProBarLoading;

	/**
	 * onClick returns at once while this is null, so no button does anything, not even close the
	 * dialog, until a callback is set.
	 */
	private ActionCallback mCallback;
	/**
	 * Once set it is never cleared here, so later shows of the same dialog keep showing the extra
	 * button for the types that allow it.
	 */
	private OtherBtnCallback otherBtnCallback;

	/**
	 * Root view inflated once and reused by every variant.
	 */
	private View mVContainer;

	/**
	 * Values for ltype; their numeric order does not follow the order of the branches in setType.
	 */
	public static final int TYPE_TWO_BUTTON = 1;
	public static final int TYPE_IMG_TITLE = 7;
	public static final int TYPE_ONE_BUTTON = 2;
	public static final int TYPE_NO_BUTTON = 3;
	public static final int TYPE_LOADING = 4;
	public static final int TYPE_TWO_BUTTON_ONLY = 5;
	public static final int TYPE_INPUT = 6;
	public static final String TYPE_DIALOG = "typeDialog";

	/**
	 * Delay in milliseconds before a no-button dialog closes itself; the overload with a duration
	 * argument uses that value instead and leaves this field unchanged.
	 */
	private long mDuration = 2000L;// 自动消失的对话框时间

	/**
	 * Read in onClick so that the confirm button requires non-empty input only when the type is
	 * TYPE_INPUT.
	 */
	private int mType = TYPE_ONE_BUTTON;
	/**
	 * Message code for the auto-dismiss timer; it shares the value 4 with TYPE_LOADING but the two
	 * are never compared with each other.
	 */
	private final static int ACTION_HANDLER = 4;

	/**
	 * Loaded on first use and reused for every later shake.
	 */
	private Animation shakeAnimation;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so the
	 * dismiss runs on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case ACTION_HANDLER:
				// Dismisses first, then notifies; the notification runs even when the dialog was
				// already closed, because dismissAlertDialog only checks isShowing.
				dismissAlertDialog();
				if(null  != mDismissCallbackInterface)
					mDismissCallbackInterface.dismissCallBack(); 
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Set only by the overload that takes a DismissCallbackInterface and never cleared, so a later
	 * no-button show from any overload still fires it.
	 */
	private DismissCallbackInterface mDismissCallbackInterface;

	/**
	 * Every constructor must call initViews before anything else, because setType and the show
	 * methods dereference the views it looks up.
	 */
	private CommonAlertDialog(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	private CommonAlertDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initViews();
	}

	/**
	 * Only public constructor; it also runs setUp, which is the only place the click listeners are
	 * attached, and starts in the one-button type.
	 */
	public CommonAlertDialog(Context context, int theme, ActionCallback callback){
		super(context, theme);
		mContext = context;
		initViews();
		setUp(TYPE_ONE_BUTTON, callback);
	}

	private CommonAlertDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		initViews();
	}

	/**
	 * Looks up all views and wires the password toggle; requestWindowFeature has to run before the
	 * dialog creates its content, which is why it is called from the constructor.
	 */
	private void initViews() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated with no parent, so the root's own layout params are not applied; setView later
		// supplies the container.
		mVContainer = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_alert, null, false);

		mTVTitle = (TextView) mVContainer.findViewById(R.id.title);
		mTVMsg = (TextView) mVContainer.findViewById(R.id.msg);

		mTVTwoConfirmBtn = (TextView) mVContainer.findViewById(R.id.two_confirm_btn);
		mTVTwoCancelBtn = (TextView) mVContainer.findViewById(R.id.two_cancel_btn);
		two_cancel_btn_only= (TextView) mVContainer.findViewById(R.id.two_cancel_btn_only);
		two_confirm_btn_only = (TextView) mVContainer.findViewById(R.id.two_confirm_btn_only);
		mTVOneConfirmBtn = (TextView) mVContainer.findViewById(R.id.one_confirm_btn);

		activity_rule = (TextView) mVContainer.findViewById(R.id.activity_rule);
		dialog_root = (RelativeLayout) mVContainer.findViewById(R.id.dialog_root);
		no_loading_root = (RelativeLayout) mVContainer.findViewById(R.id.no_loading_root);
		mProBarLoading = (ProgressBar) mVContainer.findViewById(R.id.loading_progress);
		two_btn_only_root = (LinearLayout) mVContainer.findViewById(R.id.two_btn_only_root);

		mLLTwo = (LinearLayout) mVContainer.findViewById(R.id.two_btn);
		mLLOne = (LinearLayout) mVContainer.findViewById(R.id.one_btn);

		mImgViewTopDivider = (ImageView) mVContainer.findViewById(R.id.top_divider);

		input_root = (LinearLayout) mVContainer.findViewById(R.id.dialog_input_root);
		psw_input = (SearchEditText) mVContainer.findViewById(R.id.dialog_psw_input);
		// The view is cast as a CheckBox but kept as a CompoundButton, which is all the toggle
		// listener needs.
		password_hide_img = (CheckBox) mVContainer.findViewById(R.id.password_hide_img);

		imgTitle = (ImageView) mVContainer.findViewById(R.id.img_title);

		// Checked shows the password as plain text and the open-eye icon; unchecked masks it and
		// shows the closed-eye icon.
		password_hide_img.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (buttonView == password_hide_img) {
					if (isChecked) {
						password_hide_img.setButtonDrawable(R.drawable.login_btn_eyes_open);
						psw_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					} else {
						password_hide_img.setButtonDrawable(R.drawable.login_btn_eyes_close);
						psw_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}
					// After the transformation changes, focus returns to the field and the cursor
					// moves to the end of the current text.
					psw_input.requestFocus();
					psw_input.setSelection(psw_input.getText().length());
				}
			}
		});

		setView(mVContainer);

	}

	/**
	 * An empty label hides the given button and a non-empty one shows it with that text. Example:
	 * passing "" for the cancel button of the main pair leaves only the confirm button visible.
	 * setType never resets individual buttons, so a hidden button stays hidden until a later call
	 * passes text.
	 */
	public void setTwoBtnTex(TextView btnView, String btnTex) {

		if(TextUtils.isEmpty(btnTex) || null == btnView){
			btnView.setVisibility(View.GONE);
		}else{
			btnView.setVisibility(View.VISIBLE);

			btnView.setText(btnTex);
		}
	}

	/**
	 * Unlike setTwoBtnTex, an empty label keeps whatever text the button already had instead of
	 * hiding it.
	 */
	private void setOneConfirmBtnTex(String oneConfirmBtnTex) {

		if (!(TextUtils.isEmpty(oneConfirmBtnTex)) && (null != mTVOneConfirmBtn)) {
			mTVOneConfirmBtn.setText(oneConfirmBtnTex);
		}

	}

	/**
	 * The main two-button pair and the standalone pair both report through the two two-type
	 * methods; in every case the callback runs after the dialog is dismissed.
	 */
	public interface ActionCallback {

		// one button type
		public void onOneTypeBtnClick();

		// two button type
		public void onTwoTypeConfirmBtnClick();

		public void onTwoTypwCancelBtnClick();

	}

	/**
	 * 额外按钮(活动规则)的回调
	 */
	public interface OtherBtnCallback{

		/**
		 * 点击额外按钮的处理事件
		 */
		public void onOtherBtn();

	}

	/**
	 * Called only after onTwoTypeConfirmBtnClick, and only when the field text is non-empty.
	 */
	public interface InputCallBack {
		public void inputFinish(String input);
	}

	/**
	 * dismiss之后的回调
	 *
	 */
	public interface DismissCallbackInterface{
		
		/**
		 * Fired only by the auto-dismiss timer, not by button taps or by other dismiss calls.
		 */
		public void dismissCallBack();
		
	}
	
	/**
	 * @param callback
	 *            ActionCallback
	 */
	private CommonAlertDialog setUp(int ltype, ActionCallback callback) {
		// The one-button area listens on its whole container, while the pairs listen on their
		// individual text views; onClick tells them apart by identity.
		setType(ltype);
		mCallback = callback;
		mLLOne.setOnClickListener(this);
		mTVTwoConfirmBtn.setOnClickListener(this);
		mTVTwoCancelBtn.setOnClickListener(this);
		two_cancel_btn_only.setOnClickListener(this);
		two_confirm_btn_only.setOnClickListener(this);
		activity_rule.setOnClickListener(this);
		return this;
	}

	private SearchEditText psw_input;

	private ImageView imgTitle;

	private void setType(int type) {
		// Cancels any pending auto-dismiss, so that a timer left from an earlier no-button show
		// cannot close the dialog now being configured; every show overload goes through here.
		mHandler.removeMessages(ACTION_HANDLER);
		mType = type;
		// The one-button type is modal: neither back nor a touch outside cancels it.
		if (type == TYPE_ONE_BUTTON) {
			mTVMsg.setVisibility(View.VISIBLE);
			input_root.setVisibility(View.GONE);
			no_loading_root.setVisibility(View.VISIBLE);
			mLLOne.setVisibility(View.VISIBLE);
			mLLTwo.setVisibility(View.GONE);
			mImgViewTopDivider.setVisibility(View.VISIBLE);
			mProBarLoading.setVisibility(View.GONE);
			two_btn_only_root.setVisibility(View.GONE);
			// The extra button depends on otherBtnCallback at this moment, which is why some
			// overloads store that callback before calling setType.
			if (otherBtnCallback != null) {
				activity_rule.setVisibility(View.VISIBLE);
			} else {
				activity_rule.setVisibility(View.GONE);
			}

			imgTitle.setVisibility(View.GONE);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}else if(type == TYPE_TWO_BUTTON){
			mTVMsg.setVisibility(View.VISIBLE);
			input_root.setVisibility(View.GONE);
			no_loading_root.setVisibility(View.VISIBLE);
			mLLOne.setVisibility(View.GONE);
			mLLTwo.setVisibility(View.VISIBLE);
			mImgViewTopDivider.setVisibility(View.VISIBLE);
			mProBarLoading.setVisibility(View.GONE);
			two_btn_only_root.setVisibility(View.GONE);
			if (otherBtnCallback != null) {
				activity_rule.setVisibility(View.VISIBLE);
			} else {
				activity_rule.setVisibility(View.GONE);
			}

			imgTitle.setVisibility(View.GONE);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}else if(type == TYPE_NO_BUTTON){
			mTVMsg.setVisibility(View.VISIBLE);
			input_root.setVisibility(View.GONE);
			no_loading_root.setVisibility(View.VISIBLE);
			mLLOne.setVisibility(View.GONE);
			mLLTwo.setVisibility(View.GONE);
			mImgViewTopDivider.setVisibility(View.GONE);
			mProBarLoading.setVisibility(View.GONE);
			two_btn_only_root.setVisibility(View.GONE);
			activity_rule.setVisibility(View.GONE);
			imgTitle.setVisibility(View.GONE);
			setCancelable(true);
			setCanceledOnTouchOutside(true);
		}else if(type == TYPE_LOADING){
			mTVMsg.setVisibility(View.VISIBLE);
			input_root.setVisibility(View.GONE);
			no_loading_root.setVisibility(View.GONE);
			mProBarLoading.setVisibility(View.VISIBLE);
			imgTitle.setVisibility(View.GONE);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}else if(type == TYPE_TWO_BUTTON_ONLY){
			mTVMsg.setVisibility(View.VISIBLE);
			input_root.setVisibility(View.GONE);
			no_loading_root.setVisibility(View.VISIBLE);
			mLLOne.setVisibility(View.GONE);
			mLLTwo.setVisibility(View.GONE);
			mImgViewTopDivider.setVisibility(View.GONE);
			mProBarLoading.setVisibility(View.GONE);
			two_btn_only_root.setVisibility(View.VISIBLE);
			activity_rule.setVisibility(View.GONE);
			imgTitle.setVisibility(View.GONE);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}else if(type == TYPE_INPUT){
			mTVMsg.setVisibility(View.VISIBLE);
			input_root.setVisibility(View.VISIBLE);
			no_loading_root.setVisibility(View.VISIBLE);
			mLLOne.setVisibility(View.GONE);
			mLLTwo.setVisibility(View.VISIBLE);
			mImgViewTopDivider.setVisibility(View.VISIBLE);
			mProBarLoading.setVisibility(View.GONE);
			two_btn_only_root.setVisibility(View.GONE);
			if (otherBtnCallback != null) {
				activity_rule.setVisibility(View.VISIBLE);
			} else {
				activity_rule.setVisibility(View.GONE);
			}

			imgTitle.setVisibility(View.GONE);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}else if(type == TYPE_IMG_TITLE){
			mTVMsg.setVisibility(View.VISIBLE);
			input_root.setVisibility(View.GONE);
			no_loading_root.setVisibility(View.VISIBLE);
			mLLOne.setVisibility(View.GONE);
			mLLTwo.setVisibility(View.VISIBLE);
			mImgViewTopDivider.setVisibility(View.VISIBLE);
			mProBarLoading.setVisibility(View.GONE);
			two_btn_only_root.setVisibility(View.GONE);
			if (otherBtnCallback != null) {
				activity_rule.setVisibility(View.VISIBLE);
			} else {
				activity_rule.setVisibility(View.GONE);
			}

			imgTitle.setVisibility(View.VISIBLE);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		} else{
			new UnsupportedOperationException(TAG + "undefined alert dialog type");
		}
	}

	public void showAlertDialog(int ltype, String title, String msg) {
		// The title is hidden when null or empty, but both texts are set without checks, so a null
		// msg clears the message. The stored callback is left unchanged.
		setType(ltype);
		if (title != null && title.length() > 0)
			mTVTitle.setVisibility(View.VISIBLE);
		else
			mTVTitle.setVisibility(View.GONE);
		mTVTitle.setText(title);
		mTVMsg.setText(msg);

		if (this.isShowing())
			this.dismiss();
		
		// A finishing activity skips show, so no window is attached to an activity that is being
		// torn down.
		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();
		
		// The timer is scheduled even when show was skipped; in that case the dismiss does nothing
		// but the dismiss callback still fires.
		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);
	}
	
	/**
	 * The message is parsed as HTML through Html.fromHtml; an empty title or message leaves the
	 * previous text in the view, although the title view is hidden when the title is empty.
	 */
	public void showHtmlAlertDialog(int ltype, String title, String msg, ActionCallback callback){
		setType(ltype);
		if (null != callback) {
			mCallback = callback;
		}
		
		if (title != null && title.length() > 0)
			mTVTitle.setVisibility(View.VISIBLE);
		else
			mTVTitle.setVisibility(View.GONE);
		
		if (!TextUtils.isEmpty(title)) {
			mTVTitle.setText(title);
		}

		if (!TextUtils.isEmpty(msg)) {
			mTVMsg.setText(Html.fromHtml(msg));
		}
		
		if (this.isShowing())
			this.dismiss();
		
		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();
		
		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);
	}

	
	/**
	 * show异步的Dialog(异步也只是异步显示和隐藏Dialog)
	 * @param ltype Dialog的类型
	 * @param title 标题信息
	 * @param msg 消息信息
	 * @param callback 既然是异步的显示Dialog，当然有回调,否则和直接调用Dialog也没有任何区别了
	 * @param mDismissCallbackInterface2 既然是异步的显示Dialog,当然要告诉处理什么事件
	 */
	public void showAlertDialog(int ltype, String title, String msg,
			ActionCallback callback,
			DismissCallbackInterface mDismissCallbackInterface2) {
		// The dismiss callback stored here is kept for later shows and is fired only by the timer
		// that starts when ltype is TYPE_NO_BUTTON.
		setType(ltype);
		if (null != callback) {
			mCallback = callback;
		}
		if(null != mDismissCallbackInterface2)
			this.mDismissCallbackInterface = mDismissCallbackInterface2;
		
		if (title != null && title.length() > 0)
			mTVTitle.setVisibility(View.VISIBLE);
		else
			mTVTitle.setVisibility(View.GONE);
		
		if (!TextUtils.isEmpty(msg)) {
			mTVMsg.setText(msg);
		}

		if (this.isShowing())
			this.dismiss();
		
		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();
		
		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);
	}

	/**
	 * Empty title or message keeps the text from the previous show instead of clearing it; only
	 * the title's visibility follows the new value.
	 */
	public void showAlertDialog(int ltype, String title, String msg, ActionCallback callback) {
		setType(ltype);
		if (null != callback) {
			mCallback = callback;
		}
		
		if (title != null && title.length() > 0)
			mTVTitle.setVisibility(View.VISIBLE);
		else
			mTVTitle.setVisibility(View.GONE);
		
		if (!TextUtils.isEmpty(title)) {
			mTVTitle.setText(title);
		}

		if (!TextUtils.isEmpty(msg)) {
			mTVMsg.setText(msg);
		}
		
		if (this.isShowing())
			this.dismiss();
		
		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();
		
		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);
	}

	public void showAlertDialog(int ltype, String title, String msg, ActionCallback callback, int titleDrawableId, int titleColor, String cancelBtnStr, String confirmBtnStr) {
		setType(ltype);
		if (null != callback) {
			mCallback = callback;
		}

		// Label rules for the image title. With both labels non-empty, the main pair shows. With
		// only cancel text, the one-button area shows it: "Later" and "" give a single "Later"
		// button that calls onOneTypeBtnClick. With no cancel text, the one-button area shows the
		// confirm text, or its old label if that is empty too.
		if (TYPE_IMG_TITLE == ltype) {
			if (!TextUtils.isEmpty(cancelBtnStr)) {
				if (!TextUtils.isEmpty(confirmBtnStr)) {
					mLLTwo.setVisibility(View.VISIBLE);
					mLLOne.setVisibility(View.GONE);

					setTwoBtnTex(mTVTwoCancelBtn, cancelBtnStr);
					setTwoBtnTex(mTVTwoConfirmBtn, confirmBtnStr);
				} else {
					mLLTwo.setVisibility(View.GONE);
					mLLOne.setVisibility(View.VISIBLE);

					setTwoBtnTex(mTVOneConfirmBtn, cancelBtnStr);
				}
			} else {
				mLLTwo.setVisibility(View.GONE);
				mLLOne.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(confirmBtnStr)) {
					setTwoBtnTex(mTVOneConfirmBtn, confirmBtnStr);
				}


			}
		}

		if (!TextUtils.isEmpty(title)) {
			mTVTitle.setVisibility(View.VISIBLE);
			mTVTitle.setText(title);

			// titleColor is a color resource id, and 0 keeps the current color; the color is never
			// reset, so it carries into later shows.
			if (titleColor != 0) {
				mTVTitle.setTextColor(mContext.getResources().getColor(titleColor));
			}
		}
		else
			mTVTitle.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(msg))
			mTVMsg.setText(msg);

		// A non-zero drawable id shows the image for any ltype, overriding the GONE set by
		// setType; 0 hides it.
		if (titleDrawableId != 0) {
			imgTitle.setVisibility(View.VISIBLE);
			imgTitle.setImageResource(titleDrawableId);
		} else {
			imgTitle.setVisibility(View.GONE);
		}

		if (this.isShowing())
			this.dismiss();

		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();

		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);
	}

	public void showAlertDialog(int ltype, String title, String msg, ActionCallback callback, int titleDrawableId, int titleColor, String cancelBtnStr, String confirmBtnStr, boolean isRemindErrorPassword) {
		setType(ltype);
		if (null != callback) {
			mCallback = callback;
		}

		if (TYPE_IMG_TITLE == ltype) {
			if (!TextUtils.isEmpty(cancelBtnStr)) {
				if (!TextUtils.isEmpty(confirmBtnStr)) {
					mLLTwo.setVisibility(View.VISIBLE);
					mLLOne.setVisibility(View.GONE);

					setTwoBtnTex(mTVTwoCancelBtn, cancelBtnStr);
					setTwoBtnTex(mTVTwoConfirmBtn, confirmBtnStr);
				} else {
					mLLTwo.setVisibility(View.GONE);
					mLLOne.setVisibility(View.VISIBLE);

					setTwoBtnTex(mTVOneConfirmBtn, cancelBtnStr);
				}
			} else {
				mLLTwo.setVisibility(View.GONE);
				mLLOne.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(confirmBtnStr)) {
					setTwoBtnTex(mTVOneConfirmBtn, confirmBtnStr);
				}


			}
		}

		if (!TextUtils.isEmpty(title)) {
			mTVTitle.setVisibility(View.VISIBLE);
			mTVTitle.setText(title);

			if (titleColor != 0) {
				mTVTitle.setTextColor(mContext.getResources().getColor(titleColor));
			}
		}
		else
			mTVTitle.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(msg))
			mTVMsg.setText(msg);

		if (titleDrawableId != 0) {
			imgTitle.setVisibility(View.VISIBLE);
			imgTitle.setImageResource(titleDrawableId);
		} else {
			imgTitle.setVisibility(View.GONE);
		}

		// The shake starts on the title before show runs, and the animation is loaded only the
		// first time a shake is requested.
		if (isRemindErrorPassword) {
			if (null == shakeAnimation) {
				shakeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.gesture_shake);
			}
			mTVTitle.startAnimation(shakeAnimation);
		}

		if (this.isShowing())
			this.dismiss();

		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();

		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);
	}

	public void showAlertDialog(int ltype, String title, String msg, ActionCallback callback,
			String cancelText, String confimrText) {
		
		setType(ltype);
		
		// Labels apply only to the standalone pair for TYPE_TWO_BUTTON_ONLY or to the main pair
		// for TYPE_TWO_BUTTON; other types keep the labels they had.
		if(TYPE_TWO_BUTTON_ONLY == ltype){
			setTwoBtnTex(two_cancel_btn_only, cancelText);
			setTwoBtnTex(two_confirm_btn_only, confimrText);
		}else if(TYPE_TWO_BUTTON == ltype){
			setTwoBtnTex(mTVTwoCancelBtn, cancelText);
			setTwoBtnTex(mTVTwoConfirmBtn, confimrText);
		}
		
		if (null != callback) {
			mCallback = callback;
		}
		
		if(title != null && title.length() > 0)
			mTVTitle.setVisibility(View.VISIBLE);
		else
			mTVTitle.setVisibility(View.GONE);
		
		mTVTitle.setText(title);
		mTVMsg.setText(msg);
		if (this.isShowing())
			this.dismiss();
		
		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();
		
		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);
		
	}
	public void showAlertDialog(int ltype, String title, String msg, ActionCallback callback,
			OtherBtnCallback otherBtnCallback,
			String cancelText, String confimrText){
		
		// Both callbacks are stored before setType so that its check of otherBtnCallback sees the
		// new value and shows the extra button.
		if(null != callback){
			mCallback = callback;
		}
		
		if(null != otherBtnCallback){
			this.otherBtnCallback = otherBtnCallback;
		}
		
		setType(ltype);
		
		if(TYPE_TWO_BUTTON == ltype){
			setTwoBtnTex(mTVTwoCancelBtn, cancelText);
			setTwoBtnTex(mTVTwoConfirmBtn, confimrText);
		}
		
		if(title != null && title.length() > 0)
			mTVTitle.setVisibility(View.VISIBLE);
		else
			mTVTitle.setVisibility(View.GONE);
		
		mTVTitle.setText(title);
		mTVMsg.setText(msg);
		if (this.isShowing())
			this.dismiss();
		
		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();
		
		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);
		
	}

	/**
	 * Shows no title, and the message keeps its previous text. Labels go to the standalone pair
	 * for TYPE_TWO_BUTTON_ONLY and to the main pair for every other type.
	 */
	public void showAlertDialog(int ltype, ActionCallback callback, String cancelText, String confimrText) {
		setType(ltype);

		if (TYPE_TWO_BUTTON_ONLY == ltype) {
			setTwoBtnTex(two_cancel_btn_only, cancelText);
			setTwoBtnTex(two_confirm_btn_only, confimrText);
		} else {
			setTwoBtnTex(mTVTwoCancelBtn, cancelText);
			setTwoBtnTex(mTVTwoConfirmBtn, confimrText);
		}

		if (null != callback) {
			mCallback = callback;
		}
		mTVTitle.setVisibility(View.GONE);

		if (this.isShowing())
			this.dismiss();

		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();

		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);

	}
	
	/**dismiss之后的Dialog*/
	public void dismissAlertDialog() {
		// The isShowing check and the swallowed exception let the timer and the click handlers
		// call this whatever state the window is in.
		if (this.isShowing()) {
			try {
				this.dismiss();
			} catch (Exception e) {}
		}
	}

	public void setActionCallback(ActionCallback callback) {
		// Assigned unconditionally, so passing null makes every button inert, per the early return
		// in onClick.
		mCallback = callback;
	}

	@Override
	public void onClick(View v) {
		
		// With no callback, no branch runs and the dialog stays open, including for the extra
		// button.
		if(null == mCallback)
			return;
        
		
		if(mLLOne == v){
			dismissAlertDialog();
			mCallback.onOneTypeBtnClick();
			inputCallBack = null;
		}
			
		else if(mTVTwoCancelBtn == v){
			dismissAlertDialog();
			mCallback.onTwoTypwCancelBtnClick();
			inputCallBack = null;
		}
			
		else if(mTVTwoConfirmBtn == v){
			// In the input type an empty field shows a toast and returns before dismissing, so the
			// dialog stays open and no callback runs.
			if (mType == TYPE_INPUT && null != psw_input && TextUtils.isEmpty(psw_input.getText().toString())) {
					Toast.makeText(mContext, mContext.getResources().getString(R.string.non_common_tip), Toast.LENGTH_SHORT).show();
					return;
			}
			dismissAlertDialog();
			mCallback.onTwoTypeConfirmBtnClick();
			// Delivery comes after onTwoTypeConfirmBtnClick. The field is then cleared so the next
			// input dialog starts empty. When the text is empty, inputCallBack is kept for a later
			// confirm.
			if (null != inputCallBack) {
				String voiceCode = psw_input.getText().toString();
				if (!TextUtils.isEmpty(voiceCode)) {
					inputCallBack.inputFinish(voiceCode);
					psw_input.setText("");
					inputCallBack = null;
				}
			}
		}
		else if(two_cancel_btn_only == v){
			// The standalone pair does not clear inputCallBack, unlike the main pair.
			dismissAlertDialog();
			mCallback.onTwoTypwCancelBtnClick();
		}
			
		else if(two_confirm_btn_only == v){
			dismissAlertDialog();
			mCallback.onTwoTypeConfirmBtnClick();
		}
			
		else if (activity_rule == v) {
			// The dialog closes even when no OtherBtnCallback is set.
			dismissAlertDialog();
			if (null == otherBtnCallback) 
				return;
			otherBtnCallback.onOtherBtn();
		}
	}

	public void showAlertDialog(int ltype, String title, String msg, ActionCallback callback, String oneConfirmBtnTex) {

		setType(ltype);

		// An empty oneConfirmBtnTex keeps the label from an earlier show.
		setOneConfirmBtnTex(oneConfirmBtnTex);

		if (null != callback) {
			mCallback = callback;
		}

		if(title != null && title.length() > 0){
			mTVTitle.setVisibility(View.VISIBLE);
		}else{
			mTVTitle.setVisibility(View.GONE);
		}

		mTVTitle.setText(title);
		mTVMsg.setText(msg);

		if (this.isShowing())
			this.dismiss();

		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();

		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);

	}

	public void showAlertDialog(int ltype, String title, int titleColor, String msg, ActionCallback callback, String oneConfirmBtnTex) {

		setType(ltype);

		setOneConfirmBtnTex(oneConfirmBtnTex);

		if (null != callback) {
			mCallback = callback;
		}

		if(title != null && title.length() > 0){
			mTVTitle.setVisibility(View.VISIBLE);
			// The color resource is applied only when the title is non-empty, and it persists on
			// the view afterwards.
			if(titleColor != 0)
				mTVTitle.setTextColor(mContext.getResources().getColor(titleColor));
		}else{
			mTVTitle.setVisibility(View.GONE);
		}

		mTVTitle.setText(title);
		mTVMsg.setText(msg);

		if (this.isShowing())
			this.dismiss();

		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();

		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);

	}

	public void showAlertDialog(int ltype, String title, String msg,
			ActionCallback callback,
			OtherBtnCallback otherBtnCallback,
			String oneConfirmBtnTex) {

		// The extra-button callback is stored before setType so the extra button becomes visible
		// in this same call.
		if(null != callback){
			mCallback = callback;
		}

		if(null != otherBtnCallback){
			this.otherBtnCallback = otherBtnCallback;
		}

		setType(ltype);

		setOneConfirmBtnTex(oneConfirmBtnTex);

		if(title != null && title.length() > 0){
			mTVTitle.setVisibility(View.VISIBLE);
		}else{
			mTVTitle.setVisibility(View.GONE);
		}

		mTVTitle.setText(title);
		mTVMsg.setText(msg);

		if (this.isShowing())
			this.dismiss();

		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();

		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);

	}

	public void showAlertDialog(int ltype, String title, String msg, ActionCallback callback,
			InputCallBack inputs,
			String cancelText, String confimrText) {

		// The InputCallBack is stored before setType. The field itself is not cleared here, so
		// text typed but not delivered in an earlier show remains.
		if (null != callback) {
			mCallback = callback;
		}

		if (null != inputs) {
			this.inputCallBack = inputs;
		}

		setType(ltype);

		// Labels are applied only for the main pair, which the two-button and input types share.
		if (TYPE_TWO_BUTTON == ltype || TYPE_INPUT == ltype) {
			setTwoBtnTex(mTVTwoCancelBtn, cancelText);
			setTwoBtnTex(mTVTwoConfirmBtn, confimrText);
		}

		if(title != null && title.length() > 0)
			mTVTitle.setVisibility(View.VISIBLE);
		else
			mTVTitle.setVisibility(View.GONE);

		mTVTitle.setText(title);
		mTVMsg.setText(msg);

		if (this.isShowing())
			this.dismiss();

		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();

		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, mDuration);

	}

	public void showAlertDialog(int ltype, String title, String msg, long duration, ActionCallback callback) {
		setType(ltype);

		if (null != callback) {
			mCallback = callback;
		}

		if(title != null && title.length() > 0){
			mTVTitle.setVisibility(View.VISIBLE);
		}else{
			mTVTitle.setVisibility(View.GONE);
		}

		mTVTitle.setText(title);
		mTVMsg.setText(msg);

		if (this.isShowing())
			this.dismiss();

		final boolean isFinished = ((HCTActivity) mContext).isFinishing();
		if(!isFinished)
			this.show();

		if(ltype == TYPE_NO_BUTTON)
			mHandler.sendEmptyMessageDelayed(ACTION_HANDLER, duration);
	}

}
