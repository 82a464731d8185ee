/*
 * Product record holding name, the mrp, srp, ptr and special price values, content and packing,
 * all as strings.
 */
package com.valvara.rxmarketingtool.object;

public class Product {
    public String id;
    public String name;
    public String mrp;
    public String srp;
    public String ptr;
    public String specialprice;
    public String content;
    public String packing;

    public Product() {
        super();
    }

}
