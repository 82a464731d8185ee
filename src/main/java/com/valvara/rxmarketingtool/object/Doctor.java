/*
 * Mutable doctor record whose fields are all strings; being Serializable lets it travel as an
 * intent extra, which is how DoctorDetailActivity receives it.
 */
package com.valvara.rxmarketingtool.object;

import java.io.Serializable;

public class Doctor implements Serializable {
	public String id;
	public String code;
	public String name;
	public String speciality;
	public String category;
	public String city;
	public String currentprescribe;
	public String targetbrand;
	public String lastvisit;

	public String country;

	public Doctor() {
		super();
	}
}
