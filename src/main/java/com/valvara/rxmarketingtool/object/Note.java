/*
 * Serializable note holder with a numeric id, a title and detail text.
 */
package com.valvara.rxmarketingtool.object;

import java.io.Serializable;

public class Note implements Serializable {
    public int id;
    public String title;
    public String detail;

    public Note() {
        super();
    }
}
