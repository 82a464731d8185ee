/*
 * Screen for adding a product that reuses the product detail layout with empty fields. The add
 * menu action requires a product name, passes the name, mrp, srp, ptr, special price and content
 * texts to DBAdapter.insertProduct and finishes with RESULT_OK. Without a name it shows a toast
 * and stays open. listcontenttitle takes a string list returned by a child screen started with
 * request code 1.
 */
package com.valvara.rxmarketingtool.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvara.rxmarketingtool.R;
import com.valvara.rxmarketingtool.utils.DBAdapter;

import java.util.ArrayList;

public class AddProduct extends BaseActivity {

    TextView tvEdit,tvContent;
    EditText etProductName,etProductMrp,etProductSrp,etProductPtr,etProductSpecialPrice,etContent;
    ImageView ivCorrect;

    /**
     * Holds the list returned under the extra "listcontent"; it is emptied on each onCreate.
     */
    ArrayList<String> listcontenttitle= new ArrayList<String>();

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailpage);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the soft keyboard closed when the screen opens, so the form is seen first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listcontenttitle.clear();

        etProductName = findViewById(R.id.etTitle);
        etProductMrp = findViewById(R.id.etMrp);
        etProductSrp = findViewById(R.id.etSrp);
        etProductPtr= findViewById(R.id.etPtr);
        etProductSpecialPrice = findViewById(R.id.etSpecialPrice);
        etContent = findViewById(R.id.etContent);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request code 1 is used. The returned intent must then carry
        // extras, and the field is replaced by the returned list rather than added to.
        if(resultCode == Activity.RESULT_OK && requestCode == 1){
            listcontenttitle = intent.getExtras().getStringArrayList("listcontent");

        }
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
                // Only the name is required; empty price or content inputs are stored as empty
                // strings. A new adapter is opened and closed around the single insert.
                if(!etProductName.getText().toString().equals("")) {
                    DBAdapter dba = new DBAdapter(AddProduct.this);
                    dba.open();
                    dba.insertProduct(etProductName.getText().toString()
                            , etProductMrp.getText().toString()
                            , etProductSrp.getText().toString()
                            , etProductPtr.getText().toString()
                            , etProductSpecialPrice.getText().toString()
                            , etContent.getText().toString());
                    dba.close();
                    setResult(Activity.RESULT_OK);
                    finish();
                }else{
                    Toast.makeText(AddProduct.this,"Please Add Product Name !!!",Toast.LENGTH_SHORT).show();
                }
                break;
            // Back leaves the default cancelled result, so the caller sees no new product.
            case android.R.id.home:
                onBackPressed();
                break;

            default:

                break;
        }
        return true;

    }

}
