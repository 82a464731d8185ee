/*
 * Plain holder for a content record linked to a product through productid.
 */
package com.valvara.rxmarketingtool.object;

public class Content{
	public String id;
	public String contentname;
	public String productid;
	public Content() {
		super();
	}
	
}
