/*
 * Edit screen for an existing product. The launching intent supplies the product's id and field
 * values as string extras, which onCreate copies into fields and shows in the inputs. The add menu
 * action requires a name, then passes the stored id and the current texts to
 * DBAdapter.updateProduct and finishes with RESULT_OK. Going back leaves without saving.
 */
package com.valvara.rxmarketingtool.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvara.rxmarketingtool.R;
import com.valvara.rxmarketingtool.utils.DBAdapter;

public class DetailPageActivity extends BaseActivity {

    TextView tvEdit;
    /**
     * Values received from the intent. productid is never shown or edited, and it picks which row
     * the update changes.
     */
    String productid,productname,productmrp,productsrp,productptr,productspecialprice,productcontent;
    EditText etProductName,etProductMrp,etProductSrp,etProductPtr,etProductSpecialPrice,etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailpage);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the keyboard closed on entry so the filled-in form is visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // The intent must carry extras, since b is used without a null check. A missing key yields
        // null, which setText shows as empty.
        Bundle b = getIntent().getExtras();
        productid = b.getString("ProductId");
        productname = b.getString("ProductName");
        productmrp = b.getString("ProductMrp");
        productsrp = b.getString("ProductSrp");
        productptr = b.getString("ProductPtr");
        productspecialprice = b.getString("ProductSpecialPrice");
        productcontent = b.getString("ProductContent");

        etProductName = findViewById(R.id.etTitle);
        etProductMrp = findViewById(R.id.etMrp);
        etProductSrp = findViewById(R.id.etSrp);
        etProductPtr= findViewById(R.id.etPtr);
        etProductSpecialPrice = findViewById(R.id.etSpecialPrice);
        etContent = findViewById(R.id.etContent);

        etProductName.setText(productname);
        etProductMrp.setText(productmrp);
        etProductSrp.setText(productsrp);
        etProductPtr.setText(productptr);
        etProductSpecialPrice.setText(productspecialprice);
        etContent.setText(productcontent);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_option_add:
                // Only the name is required, and the other inputs may be saved empty. Values are
                // read from the inputs, so edits replace the extras received in onCreate.
                if(!etProductName.getText().toString().equals("")) {
                    // Adapter opened for this one update and closed before finishing.
                    DBAdapter db = new DBAdapter(DetailPageActivity.this);
                    db.open();
                    db.updateProduct(productid
                            , etProductName.getText().toString()
                            , etProductMrp.getText().toString()
                            , etProductSrp.getText().toString()
                            , etProductPtr.getText().toString()
                            , etProductSpecialPrice.getText().toString()
                            , etContent.getText().toString());
                    db.close();
                    setResult(Activity.RESULT_OK);
                    finish();
                }else{
                    Toast.makeText(DetailPageActivity.this, "Please Add Product Name !!!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Back returns without calling updateProduct, so the row stays unchanged and the
            // default cancelled result is sent.
            case android.R.id.home:
                onBackPressed();
                break;

            default:

                break;
        }
        return true;

    }
}
