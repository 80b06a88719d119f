/*
 * BaseAdapter for a grid backed by a list of strings. A null list counts as zero items. Cells are
 * inflated from fragment_mine_cell and reused through a ViewHolder stored in each view's tag, so
 * recycled cells skip the findViewById lookups.
 */
package cn.selvevan.huacaitong.module.tab.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private static final String TAG = GridViewAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private Context mContext;
    private List<String> mViews;

    public GridViewAdapter(Context context , List<String> views){
        this.mContext = context;
        this.mViews = views;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0 rather than throwing.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must lie in 0..getCount()-1, or the list's get throws.
        return mViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder cell;
        // A new cell is inflated only when no recycled view is passed in, and its holder is stored
        // in the tag for later reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_mine_cell, null);
            cell = new ViewHolder(convertView);
            convertView.setTag(cell);
        } else {
            cell = (ViewHolder) convertView.getTag();
        }

        return convertView;


    }

    /**
     * Caches the image and text views found in a cell.
     */
    public static class ViewHolder{
        ImageView mImgView;
        TextView mTexView;
        RelativeLayout mRelLayout;

        public ViewHolder(View view)
        {
            mImgView = (ImageView) view.findViewById(R.id.fragment_mine_img);
            mTexView = (TextView) view.findViewById(R.id.fragment_mine_tex);
        }
    }
}
