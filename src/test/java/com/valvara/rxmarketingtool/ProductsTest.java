/*
 * Tests the product list on the Home tab: adding through AddProduct, editing through
 * DetailPageActivity and deleting by long-press. After each step the list rows are checked against
 * the product table. A blank name is refused on both screens without closing them, and after a
 * middle row is deleted, the rows below must still map to their own products.
 */
package com.valvara.rxmarketingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valvara.rxmarketingtool.ui.AddProduct;
import com.valvara.rxmarketingtool.ui.DetailPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest extends AppScreens {

    @Before
    public void setUp() {
        startApp();
    }

    /**
     * Every product added here gets special price 9, which the detail screen must show back.
     */
    private void addProduct(String name, String mrp) {
        main.findViewById(R.id.fab).performClick();
        AddProduct add = opened(AddProduct.class);
        type(add, R.id.etTitle, name);
        type(add, R.id.etMrp, mrp);
        type(add, R.id.etSpecialPrice, "9");
        saveAndReturn(add);
    }

    @Test
    public void addEditAndDeleteAProduct() {
        addProduct("Paracetamol", "12");
        // The row shows the name and the mrp, the two fields the list adapter reads.
        assertEquals(Collections.singletonList("Paracetamol|12"), rows(R.id.lvProductList));

        tapRow(R.id.lvProductList, 0);
        DetailPageActivity detail = opened(DetailPageActivity.class);
        assertEquals("Paracetamol", text(detail, R.id.etTitle));
        assertEquals("9", text(detail, R.id.etSpecialPrice));
        type(detail, R.id.etMrp, "15");
        // Changing only the mrp keeps the special price, so the table reads 15 and 9.
        saveAndReturn(detail);
        assertEquals(Collections.singletonList("Paracetamol|15"), rows(R.id.lvProductList));
        assertEquals(Collections.singletonList("Paracetamol|15|9"),
                query("select productname, mrp, specialprice from product"));

        assertEquals("Are you sure you want to delete this product?",
                longPressAndAnswer(R.id.lvProductList, 0, true));
        assertEquals(Collections.emptyList(), rows(R.id.lvProductList));
        assertEquals(Collections.emptyList(), query("select * from product"));
    }

    @Test
    public void anEmptyNameIsNotSaved() {
        main.findViewById(R.id.fab).performClick();
        AddProduct add = opened(AddProduct.class);
        save(add);
        assertEquals("Please Add Product Name !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(Collections.emptyList(), query("select * from product"));

        addProduct("Cetirizine", "30");
        tapRow(R.id.lvProductList, 0);
        DetailPageActivity detail = opened(DetailPageActivity.class);
        type(detail, R.id.etTitle, "");
        // The earlier empty save left this same toast text, so it is cleared; otherwise a save
        // that raised no toast would still pass.
        ShadowToast.reset();
        save(detail);
        assertEquals("Please Add Product Name !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals(Collections.singletonList("Cetirizine"), query("select productname from product"));
    }

    @Test
    public void listAndTableAgreeAfterADelete() {
        addProduct("Amoxicillin", "50");
        addProduct("Cetirizine", "30");
        addProduct("Ibuprofen", "20");

        // Position 1 is Cetirizine, the middle of the three products.
        longPressAndAnswer(R.id.lvProductList, 1, false);
        assertEquals(3, rows(R.id.lvProductList).size());
        assertEquals(3, query("select * from product").size());

        longPressAndAnswer(R.id.lvProductList, 1, true);
        assertEquals(Arrays.asList("Amoxicillin|50", "Ibuprofen|20"), rows(R.id.lvProductList));
        // The order by makes the check independent of the table's row order.
        assertEquals(Arrays.asList("Amoxicillin", "Ibuprofen"),
                query("select productname from product order by productname"));

        // The row that moved up opens its own product, not the deleted one.
        tapRow(R.id.lvProductList, 1);
        DetailPageActivity detail = opened(DetailPageActivity.class);
        assertEquals("Ibuprofen", text(detail, R.id.etTitle));
    }
}
