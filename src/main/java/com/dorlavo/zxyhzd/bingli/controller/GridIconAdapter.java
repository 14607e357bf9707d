/*
 * Feeds a grid of report images followed by one trailing "add" cell. setData adopts the given
 * report file list, keeps each raw file name in imageSelectStr for browsing, and rewrites each
 * bean's file to a full address under a fixed base for loading. Tapping an image opens
 * ImageBrowseFragment at that index through MainActivity, so mContext must be a MainActivity. The
 * delete button removes the item from both lists and redraws the grid.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.bingli.model.BingLiDetailBean;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义图片选择
 */
public class GridIconAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The displayed beans and, by the same index, their raw file names; the two lists must stay in
     * step for browsing to open the right image.
     */
    private ArrayList<BingLiDetailBean.BodyBean.HistoryReportsBean.ReportFilesBean> imageSelectUtils = new ArrayList<>();
    private ArrayList<String> imageSelectStr = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * The two view types; getViewTypeCount returns 2 to match, so a recycled view handed to
     * getView always has the layout of its position's type.
     */
    private final int TYPE_END = 0;
    private final int TYPE_LIST = 1;

    public GridIconAdapter(Context ctx) {
        mContext = ctx;
        layoutInflater = LayoutInflater.from(ctx);
        imageSelectUtils = new ArrayList<>();
        imageSelectStr = new ArrayList<>();
    }

    /**
     * A null list is ignored and the current data is kept. Otherwise the list is cast and used as
     * is rather than copied, and its beans are changed in place, so the caller's list sees both
     * the rewritten addresses and later deletions.
     */
    public void setData(List<BingLiDetailBean.BodyBean.HistoryReportsBean.ReportFilesBean> photos) {
        if (photos == null) {
            return;
        }
        imageSelectUtils = (ArrayList<BingLiDetailBean.BodyBean.HistoryReportsBean.ReportFilesBean>) photos;
        imageSelectStr = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            // The raw name is saved before the bean's file is rewritten, so imageSelectStr never
            // holds the prefixed form.
            imageSelectStr.add(photos.get(i).getReportFile());
            imageSelectUtils.get(i).setReportFile("https://reports.example//file/"+photos.get(i).getReportFile());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra cell for the add button; an empty list still shows that single cell.
        return imageSelectUtils.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns no item; getView reads the lists directly by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Image cells come first. For example, 3 images give a count of 4: positions 0 to 2 are
        // TYPE_LIST and position 3 is TYPE_END.
        if (position < imageSelectUtils.size()) {
            return TYPE_LIST;
        }
        return TYPE_END;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        int type = getItemViewType(position);
        // A new view is inflated for its type with a holder set as its tag; a recycled view reuses
        // its tag's holder.
        if (view == null) {
            switch (type) {
                case TYPE_LIST:
                    holder = new ViewHolder();
                    view = layoutInflater.inflate(R.layout.childgrid_pubulish_item, null);
                    holder.image = view.findViewById(R.id.child_iv);
                    holder.btn = view.findViewById(R.id.child_delete);
                    break;

                case TYPE_END:
                    holder = new ViewHolder();
                    view = layoutInflater.inflate(R.layout.childgrid_pubulish_add_item, null);
                    holder.iv_add_image = view.findViewById(R.id.iv_add_image);
                    break;
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        switch (type) {
            case TYPE_LIST:
                holder.btn.setVisibility(View.VISIBLE);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Loads the prefixed address, with icon_app shown as the placeholder.
                ImageUtil.loadImage(mContext, imageSelectUtils.get(position).getReportFile(), holder.image, R.mipmap.icon_app);

                holder.image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ((MainActivity) mContext).addFullContentAdd(ImageBrowseFragment.newInstance(position, imageSelectStr));
                    }
                });

                // position is fixed when the cell is bound; notifyDataSetChanged rebinds every
                // cell, so later taps use the shifted positions.
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        imageSelectUtils.remove(position);
                        // keep the browse list aligned with the displayed items
                        if (position < imageSelectStr.size()) {
                            imageSelectStr.remove(position);
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_END:
                // The add cell's listener does nothing when tapped.
                holder.iv_add_image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                break;

        }

        return view;
    }

    /**
     * Image cells fill image and btn; the add cell fills only iv_add_image, and the other fields
     * stay null.
     */
    public static class ViewHolder {
        public ImageView image;
        public TextView btn;
        public ImageView iv_add_image; //添加按钮

    }
}
