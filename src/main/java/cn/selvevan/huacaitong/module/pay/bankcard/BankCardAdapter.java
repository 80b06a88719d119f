/*
 * Fills a RecyclerView with bank card rows for MyBankCardFragment, reading the list as
 * PaymentMethod objects when mType is 1 and as HKPayment objects otherwise. getItemViewType
 * decides whether a position uses the normal card row or the add-button footer layout,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row and hands
 * the clicked object to the fragment's onItemClickCallback. The footer is not an extra row: it
 * takes the last position of mData, so the last element is bound to the add layout.
 */
package cn.selvevan.huacaitong.module.pay.bankcard;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.HKPayment;
import cn.selvevan.huacaitong.model.entity.PaymentMethod;

import com.orhanobut.logger.Logger;

import java.util.List;

public class BankCardAdapter<T> extends RecyclerView.Adapter<BankCardAdapter.ViewHolder> {
    private static final String TAG = BankCardAdapter.class.getSimpleName();

    private static final int TYPE_FOOTER = 1;

    private static final int TYPE_ITEM = 2;

    private Activity mContext;

    private List<T> mData;

    private MyBankCardFragment mFragment;

    /**
     * 1 selects PaymentMethod rows with a footer always at the end, 2 selects HKPayment rows with
     * a footer only when mHasFooterView is set, and any other value gives HKPayment rows with no
     * footer.
     */
    private int mType;

    /**
     * Read only when mType is 2.
     */
    private boolean mHasFooterView = false;

    public BankCardAdapter(int type, Activity context, MyBankCardFragment fragment, List<T> data) {
        mType = type;
        mContext = context;
        mFragment = fragment;
        mData = data;
    }

    @Override
    public BankCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.activity_mine_card_cell_add, parent, false);
            return new AddViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.activity_mine_card_cell, parent, false);
            return new ViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(BankCardAdapter.ViewHolder holder, final int position) {
        // Footer rows still look up their object by position, so pressing the add button passes
        // the last list element to the callback.
        if (holder instanceof AddViewHolder) {
            if (mType == 1) {
                // The cast follows mType, not the element's class, so a list of the other entity
                // type fails here with a ClassCastException.
                final PaymentMethod product = (PaymentMethod) mData.get(position);
                ((AddViewHolder) holder).mBtnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragment.onItemClickCallback(product);

                        Logger.e("=========================" + product.getPaymentNo() + "?" + position);
                    }
                });
            } else {
                final HKPayment product = (HKPayment) mData.get(position);
                ((AddViewHolder) holder).mBtnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragment.onItemClickCallback(product);
                        Logger.e("=========================" + product.getPaymentNo() + "?" + position);
                    }
                });
            }

        } else {
            if (mType == 1) {
                final PaymentMethod product = (PaymentMethod) mData.get(position);
                holder.mRelLayoutCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragment.onItemClickCallback(product);
                    }
                });
                // The hint line is hidden for mType 1 rows and shown for all other rows.
                holder.hintMsg.setVisibility(View.GONE);
                String paymentType = product.getPaymentType();
                String name = "";
                // paymentType is read as "prefix:code", e.g. "a:b" gives the bank name for "b".
                // The bank name is found only when the split gives exactly two parts; otherwise name
                // stays empty, the title is cleared and the icon is looked up with "".
                if (paymentType != null && paymentType.contains(":")) {
                    String[] paymentTypes = paymentType.split(":");
                    if (paymentTypes.length == 2) {
                        name = PaymentMethod.getBankName(paymentTypes[1].trim());
                        holder.mTexViewTitle.setText(name);
                    }
                }
                // Set again outside the checks so that a recycled row whose paymentType gives no
                // bank name does not keep the previous row's title.
                holder.mTexViewTitle.setText(name);
                Drawable drawable = HKPayment.getDrawable(mContext, name);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mTexViewTitle.setCompoundDrawables(drawable, null, null, null);

                //显示手机尾号
                String phone = product.getPhone();
                if (phone != null) {
                    // Masking stars are removed, e.g. "*******1234" is shown as "1234"; a null
                    // phone leaves only the prefix.
                    phone = phone.replace("*", "");
                }
                holder.mTexViewPhone.setText("手机尾号 " + (phone != null ? phone : ""));
                String cardNo = product.getPaymentNo();
                if (cardNo != null) {
                    // The card number loses its stars the same way, e.g. "1111****2222" becomes
                    // "11112222".
                    cardNo = cardNo.replace("*", "");
                }
                holder.mTexViewCardNum.setText(cardNo);
            } else {
                final HKPayment product = (HKPayment) mData.get(position);
                holder.mRelLayoutCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragment.onItemClickCallback(product);
                    }
                });
                holder.hintMsg.setVisibility(View.VISIBLE);
                holder.mTexViewTitle.setText(product.getBankName());


                String drawableName = product.getBankName();
                Drawable drawable = HKPayment.getDrawable(mContext, drawableName);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mTexViewTitle.setCompoundDrawables(drawable, null, null, null);

                String phoneEncry = product.getPhoneEncry();

                // More than four characters keeps only the last four, e.g. "ab****wxyz" shows
                // "wxyz" after the tail label; four or fewer are shown whole under the full-number
                // label.
                if (phoneEncry != null) {
                    int length = phoneEncry.length();
                    if (length > 4) {
                        String tail = phoneEncry.substring(length - 4, length);
                        holder.mTexViewPhone.setText("手机尾号 " + tail);
                    } else {
                        holder.mTexViewPhone.setText("手机号码 " + phoneEncry);
                    }

                } else {
                    holder.mTexViewPhone.setText("");
                }
                String paymentNoEncry = product.getPaymentNoEncry();
                // The card number follows the same rule as the phone. A null value clears the
                // text.
                if (paymentNoEncry != null) {
                    int length = paymentNoEncry.length();
                    if (length > 4) {
                        // e.g. "1111****2222" shows "2222".
                        String temp = paymentNoEncry.substring(length - 4, length);
                        holder.mTexViewCardNum.setText(temp);
                    } else {
                        holder.mTexViewCardNum.setText(paymentNoEncry);
                    }
                } else {
                    holder.mTexViewCardNum.setText("");
                }
            }
        }
    }

    public boolean ismHasFooterView() {
        return mHasFooterView;
    }

    public void setmHasFooterView(boolean mHasFooterView) {
        this.mHasFooterView = mHasFooterView;
    }

    /**
     * With five items and mType 1, positions 0 to 3 are TYPE_ITEM and position 4 is TYPE_FOOTER;
     * an empty list has no positions to ask about.
     */
    @Override
    public int getItemViewType(int position) {
        if (mType == 1) {
            if (getItemCount() == (position + 1)) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        } else if (mType == 2) {
            //如果没有addbtn
            if (!mHasFooterView) {
                return TYPE_ITEM;
            }
            if (getItemCount() == (position + 1)) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRelLayoutCell;
        private TextView mTexViewTitle;
        private TextView mTexViewPhone;
        private TextView mTexViewCardNum;
        private TextView hintMsg;

        public ViewHolder(View view) {
            super(view);
            mRelLayoutCell = (RelativeLayout) view.findViewById(R.id.cell);
            mTexViewTitle = (TextView) view.findViewById(R.id.name);
            mTexViewPhone = (TextView) view.findViewById(R.id.phone);
            mTexViewCardNum = (TextView) view.findViewById(R.id.num_d);
            hintMsg = (TextView) view.findViewById(R.id.hintMsg);
        }
    }

    /**
     * The card row constructor runs first, so it also looks up name, phone, num_d and hintMsg in
     * the add layout; this class's mRelLayoutCell is a separate field from the one in ViewHolder.
     */
    public static class AddViewHolder extends ViewHolder {
        private RelativeLayout mRelLayoutCell;
        private Button mBtnAdd;

        public AddViewHolder(View view) {
            super(view);
            mRelLayoutCell = (RelativeLayout) view.findViewById(R.id.cell);
            mBtnAdd = (Button) view.findViewById(R.id.add);
        }
    }
}
