/*
 * Supplies LoadSir's empty-state page, inflated from R.layout.empty_view, and fills in its icon
 * and message for a given list type. getDefault lazily creates one shared instance behind a
 * double-checked lock. EmptyCallBack_ViewBinding fills in the four view fields, and setUp reads
 * them, so binding has to happen before setUp is called. setUp picks one branch per type code and
 * returns the same instance so calls can be chained.
 */
package cn.selvevan.huacaitong.widget.loadsir;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selvevan.huacaitong.R;

import com.kingja.loadsir.callback.Callback;

public class EmptyCallBack extends Callback {

    /**
     * Type codes passed to setUp. The values jump from 0x08 to 0x11, and TYPE_COMMON has no branch
     * of its own, so it gets the generic message from the final else.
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
     * The shared instance that getDefault returns. It stays null until the first call.
     */
    public static EmptyCallBack emptyCallBack;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static EmptyCallBack getDefault() {
        if (emptyCallBack == null) {
            synchronized (EmptyCallBack.class) {
                if (emptyCallBack == null) {
                    emptyCallBack = new EmptyCallBack();
                }
            }
        }
        return emptyCallBack;
    }

    @Override
    protected int onCreateView() {
        // LoadSir inflates this layout id to build the empty page.
        return R.layout.empty_view;
    }

    /**
     * These stay null until EmptyCallBack_ViewBinding assigns them, and setUp dereferences all
     * four.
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
     * Each branch sets all four views, so a shared instance reused for a different type shows
     * nothing left over from the previous call. Every branch shows the common root and hides
     * searchProductEmpty. Example: setUp(0x11) matches TYPE_COUPON, while setUp(0x06) or any
     * unlisted code falls through to the default text.
     */
    public EmptyCallBack setUp(int type) {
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

            // This is the only branch that uses img_no_indent instead of img_no_data.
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
            // Reached by TYPE_COMMON and by any code not tested above.
            emptyCommomRoot.setVisibility(View.VISIBLE);
            searchProductEmpty.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.img_no_data);
            emptyText.setText("暂无数据!");
        }
        // Returning this lets a caller chain setUp directly onto getDefault().
        return this;
    }
}
