/*
 * Shows each product as a two-line row in the shared list adapter: the product name first, then
 * its mrp string on the second line.
 */
package com.valvara.rxmarketingtool.adapter;

import android.content.Context;

import com.valvara.rxmarketingtool.object.Product;

public class ProductListAdapter extends BaseListAdapter<Product> {

    public ProductListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(Product item) {
        return item.name;
    }

    @Override
    protected String getSubtitle(Product item) {
        return item.mrp;
    }
}
