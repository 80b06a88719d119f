/*
 * Backs the bank ListView: holds the list of BankItem rows supplied after the server query and one
 * selected index, and redraws all rows whenever either changes. Rows are recycled through a
 * ViewHolder stored in each view's tag.
 */
package com.talvatia.pay.bank.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.bank.lib.model.BankItem;

import java.util.List;

public class BankAdapter extends BaseAdapter {

    private Context context;

    /**
     * -1 means nothing is selected; otherwise the value is an index into banks.
     */
    private int selectedIndex = -1;

    public int getSelectedPosition() {
        return selectedIndex;
    }

    public void setSelectedPosition(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    public BankAdapter(Context context) {
        this.context = context;
    }

    private List<BankItem> banks;

    public void setBanks(List<BankItem> banks) {
        this.banks = banks;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // banks stays null until setBanks is called, so the list shows no rows before the server
        // answers.
        return banks == null ? 0 : banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks == null ? null : banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is given; its child views are
            // looked up once and cached in the tag.
            convertView = View.inflate(context, R.layout.talvatia_item_bank, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.img);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv1);
            holder.hintText = (TextView) convertView.findViewById(R.id.tv2);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.checkImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankItem bank = (BankItem) getItem(position);
        holder.icon.setImageResource(bank.icon);
        holder.nameText.setText(bank.name);
        holder.hintText.setText(bank.tip);
        // Because rows are reused, the check icon must be cleared on unselected rows, or a
        // recycled view would keep an earlier selection mark.
        if (selectedIndex == position) {
            holder.checkIcon.setImageResource(R.drawable.talvatia_bank_select);
        } else {
            holder.checkIcon.setImageDrawable(null);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView nameText;
        private TextView hintText;
        private ImageView checkIcon;
    }

}
