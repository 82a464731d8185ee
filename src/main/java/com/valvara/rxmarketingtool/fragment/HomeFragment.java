/*
 * Lists the stored products by reading each DBAdapter row into a Product and handing the list to
 * ProductListAdapter. A tap sends the product's fields as Bundle strings to DetailPageActivity and
 * the fab opens AddProduct, both under request code 1; an OK result for that code rereads the
 * table and reattaches the adapter. A long press confirms, deletes by id and removes that position
 * from the adapter. productlist is indexed by row position in both click handlers.
 */
package com.valvara.rxmarketingtool.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvara.rxmarketingtool.R;
import com.valvara.rxmarketingtool.adapter.ProductListAdapter;
import com.valvara.rxmarketingtool.object.Product;
import com.valvara.rxmarketingtool.ui.AddProduct;
import com.valvara.rxmarketingtool.ui.DetailPageActivity;
import com.valvara.rxmarketingtool.utils.DBAdapter;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    ListView lvProduct;
    Context mContext;
    TextView tvTitle;
    ProductListAdapter adapter;
    /**
     * Products in cursor order; the handlers look them up by list position.
     */
    ArrayList<Product> productlist = new ArrayList<Product>();
    Cursor c;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        initView(rootView);
        return rootView;
    }

    public void initView(View v) {

        adapter = new ProductListAdapter(getActivity());

        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if(adapter.isEmpty()) {

                }
            }
        });

        lvProduct = v.findViewById(R.id.lvProductList);
        // Shows a draggable scroll thumb, useful when the product list is long.
        lvProduct.setFastScrollEnabled(true);

        DBAdapter dba = new DBAdapter(getActivity());
        dba.open(); // must be open before use
        // Columns 0 to 7 are read by index as id, name, packing, MRP, SRP, PTR, special price and
        // content, so the query's order must not change.
        Cursor c = dba.getProductList(); //db instance must still be open

        productlist.clear();
        for(int i=0;i<c.getCount();i++)
        {
            Product product = new Product();
            // trim is called on the id and name, so columns 0 and 1 must not be NULL or
            // getString's null would throw here.
            product.id = c.getString(0).trim();
            product.name = c.getString(1).trim();

            product.packing= c.getString(2);
            product.mrp= c.getString(3);
            product.srp= c.getString(4);
            product.ptr= c.getString(5);
            product.specialprice= c.getString(6);
            product.content = c.getString(7);
            // Advancing before the add is harmless because the Product is already filled from the
            // current row.
            c.moveToNext();
            productlist.add(product);

        }
        c.close();


        adapter.addAll(productlist);

        // The adapter is attached only after it holds the full list.
        lvProduct.setAdapter(adapter);
        dba.close();

        lvProduct.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Medical Representatives")
                        .setMessage("Are you sure you want to delete this product?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        DBAdapter dba = new DBAdapter(getActivity());
                                        dba.open(); // must be open before use
                                        dba.deleteProduct(productlist.get(position).id);
                                        dba.close();
                                        // The row is deleted from the database before the adapter
                                        // entry at the same position is removed.
                                        adapter.Remove(position);
                                    }
                                })
                        .setNegativeButton("No", null)
                        .show();
                // true consumes the long press so no tap follows it.
                return true;
            }
        });

        lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailPageActivity.class);

                // Each field except packing goes under its own "Product..." key; the detail screen
                // must use the same key names.
                Bundle bundle = new Bundle();
                bundle.putString("ProductId", productlist.get(position).id);
                bundle.putString("ProductName",productlist.get(position).name);
                bundle.putString("ProductMrp", productlist.get(position).mrp);
                bundle.putString("ProductSrp",productlist.get(position).srp);
                bundle.putString("ProductPtr", productlist.get(position).ptr);
                bundle.putString("ProductSpecialPrice",productlist.get(position).specialprice);
                bundle.putString("ProductContent",productlist.get(position).content);

                intent.putExtras(bundle);
                // Request code 1 is shared with the add screen, so an OK return from either
                // triggers the reload below.
                startActivityForResult(intent, 1);

            }
        });

        FloatingActionButton fab = v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AddProduct.class);
                getActivity().startActivityFromFragment(HomeFragment.this, i, 1);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is a static constant (-1) reached through the activity instance; both child
        // screens report under request code 1.
        if (requestCode == 1 && resultCode == getActivity().RESULT_OK) {
            DBAdapter dba = new DBAdapter(getActivity());
            dba.open(); // must be open before use
            Cursor c = dba.getProductList(); //db instance must still be open

            // Cleared so the list holds only the freshly read rows.
            productlist.clear();
            for(int i=0;i<c.getCount();i++)
            {
                Product product = new Product();
                product.id = c.getString(0).trim();
                product.name = c.getString(1).trim();

                product.packing= c.getString(2);
                product.mrp= c.getString(3);
                product.srp= c.getString(4);
                product.ptr= c.getString(5);
                product.specialprice= c.getString(6);
                product.content = c.getString(7);
                c.moveToNext();
                productlist.add(product);

            }
            c.close();
            adapter.addAll(productlist);

            // Reattaching the adapter makes the list view rebuild its rows from the reloaded data.
            lvProduct.setAdapter(adapter);
            dba.close();

        }
    }
}
