/*
 * Supplies a list of strings to an AdapterView, one inflated row per string, with the image
 * loading and click reporting handed to a HomeYiZhuHolder. Each holder is stored as its row's tag,
 * so a recycled row reuses its holder and only updates the position and data.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorlavo.zxyhzd.R;

import java.util.List;

public class HomeYiZhuAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero rows and getItem and getView are not
     * reached.
     */
    public List<String> list;
    OnClickItemImage onClickItemImage;

    /**
     * Returns the adapter so calls can be chained. A holder keeps the listener it was given when
     * it was created, so this should be set before the first rows are built.
     */
    public HomeYiZhuAdapter setOnClickItemGoods(OnClickItemImage onClickItemImage) {
        this.onClickItemImage = onClickItemImage;
        return this;
    }

    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell items apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeYiZhuHolder goodHolder;
        // A null convertView means no row is available to reuse: a new one is inflated and a
        // holder is attached to it through the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chain_item_short_video, parent, false);
            goodHolder = new HomeYiZhuHolder(convertView, onClickItemImage, position);
            convertView.setTag(goodHolder);
        } else {
            goodHolder = (HomeYiZhuHolder) convertView.getTag();
            // a recycled holder must report the position it now shows
            goodHolder.setPosition(position);
        }
        goodHolder.setData(list.get(position));
        return convertView;
    }

    public interface OnClickItemImage {
        void clickImage(int position);
    }
}
