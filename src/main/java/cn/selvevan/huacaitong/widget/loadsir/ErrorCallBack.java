/*
 * Supplies LoadSir's error page, inflated from R.layout.error_view, and fills in its icon and
 * message for a given list type. getDefault lazily creates a single private shared instance.
 * ErrorCallBack_ViewBinding assigns the four view fields, and setUp reads them, so binding must
 * come first. setUp uses the same view ids, type codes and messages as EmptyCallBack, and it
 * returns itself for chaining.
 */
package cn.selvevan.huacaitong.widget.loadsir;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selvevan.huacaitong.R;

import com.kingja.loadsir.callback.Callback;

public class ErrorCallBack extends Callback {

    /**
     * Codes chosen by the caller. The values skip from 0x08 to 0x11, and TYPE_COMMON has no
     * matching branch, so it takes the default message.
     */
    public static final int TYPE_ORDER = 0x01;
    public static final int TYPE_USER_BIND = 0x02;
    public static final int TYPE_APPOINTMENT = 0x03;
    public static final int TYPE_INVITE = 0x04;
    public static final int TYPE_MESSAGE = 0x05;
    public static final int TYPE_COMMON = 0x06;
    public static final int TYPE_ACTIVITY = 0x07;
    public static final int TYPE_SEARCH = 0x08;
    public static final int TYPE_COUPON = 0x11;
    public static final int TYPE_FLOW = 0x12;
    public static final int TYPE_HKB_DETAIL = 0x13;
    public static final int TYPE_HKB_BANK = 0x14;
    public static final int TYPE_TRADER_PRODUCT = 0x15;

    /**
     * Private, so callers can reach the shared instance only through getDefault.
     */
    private static ErrorCallBack errorCallBack;

    /**
     * The check outside the lock avoids synchronizing after creation. The check inside keeps
     * racing first calls from creating a second instance.
     */
    public static ErrorCallBack getDefault() {
        if (errorCallBack == null) {
            synchronized (ErrorCallBack.class) {
                if (errorCallBack == null) {
                    errorCallBack = new ErrorCallBack();
                }
            }
        }
        return errorCallBack;
    }

    @Override
    protected int onCreateView() {
        // LoadSir inflates this layout id for the error page.
        return R.layout.error_view;
    }

    /**
     * These are null until ErrorCallBack_ViewBinding runs, and setUp dereferences every one of
     * them.
     */
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_commom_root)
    LinearLayout emptyCommomRoot;
    @BindView(R.id.search_product_empty)
    TextView searchProductEmpty;



    /**
     * Every branch makes the common root visible, hides searchProductEmpty, and sets both the icon
     * and the text. Because of this, reusing the single instance for another type leaves no stale
     * content. Example: setUp(0x13) takes the TYPE_HKB_DETAIL branch, and an unknown code such as
     * 0x09 reaches the final else.
     */
    public ErrorCallBack setUp(int type) {
        if (type == TYPE_USER_BIND) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("亲,没有绑卡用户哦!");
        }

        else if (type == TYPE_APPOINTMENT) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("亲,没有预约记录哦!");
        }

        else if (type == TYPE_INVITE) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("亲,没有邀请记录哦!");
        }

        else if (type == TYPE_MESSAGE) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("亲,没有新消息哦!");
        }

        else if (type == TYPE_ACTIVITY) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("亲,没有新活动哦!");
        }

        else if (type == TYPE_SEARCH) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("未找到相关产品");
        }

        else if (type == TYPE_ORDER) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            // Only TYPE_ORDER shows img_no_indent here. Every other branch uses img_no_data.
            emptyIcon.setImageResource(R.drawable.img_no_indent);
            emptyText.setText("亲,暂没有订单哦!");
        }

        else if (type == TYPE_COUPON) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("您暂无可以使用的优惠券哦!");
        }

        else if (type == TYPE_FLOW) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("暂无流水哦!");
        }

        else if (type == TYPE_HKB_DETAIL) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("暂无华康宝收益哦!");
        }

        else if (type == TYPE_HKB_BANK) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("暂无绑卡记录哦!");
        }

        else if (type == TYPE_TRADER_PRODUCT) {
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("暂无券商产品哦!");
        }

        else {
            // The fallback for TYPE_COMMON and for every code not matched above.
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("暂无数据!");
        }
        // The caller gets the same shared instance back, so it can chain further calls.
        return this;
    }
}
