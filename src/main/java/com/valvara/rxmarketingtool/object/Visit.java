/*
 * Visit record tying a doctor id and name to a date string.
 */
package com.valvara.rxmarketingtool.object;

public class Visit {
    public String id;
    public String drid;
    public String drname;
    public String date;

    public Visit() {
        super();
    }

}
