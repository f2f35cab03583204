package com.obralor.leancare.crm.entity.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;

/**
 * Entity for one dealer site; id 0 is the head office, whose rows are shared by every site.
 * Shared by the crm and vip parts.
 */
@Entity
public class Site implements Serializable {

	private static final long serialVersionUID = 4520972136583304315L;

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	/**
	 * Whether reminders are built from this site's cars and wip receipts (mapper queries it as 1).
	 */
	private Boolean parseWip;

	/**
	 * Brands sold at this site.
	 */
	@ManyToMany(mappedBy = "sites")
	private List<Brand> brands = new ArrayList<Brand>();

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Boolean getParseWip() {
		return parseWip;
	}

	public List<Brand> getBrands() {
		return brands;
	}

}
