package com.valvara.rxmarketingtool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared by the four list adapters: two lines a row over the very list handed to addAll. The
 * fragments index their own list by position, so it is kept as given, not copied.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private List<T> list = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public void addAll(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void Remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        T item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getTitle(item));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(getSubtitle(item));
        return convertView;
    }

    protected abstract String getTitle(T item);

    protected abstract String getSubtitle(T item);
}
