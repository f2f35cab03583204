package com.obralor.leancare.crm.entity.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Entity for one car brand, sold at some sites and made of car series; id 0 is a placeholder
 * brand that the lists leave out.
 */
@Entity
public class Brand implements Serializable {

	private static final long serialVersionUID = -2437561807718921460L;

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	/**
	 * Sites selling the brand, through the link table brand_site.
	 */
	@ManyToMany
	@JoinTable(name = "brand_site", joinColumns = @JoinColumn(name = "brand_id"), inverseJoinColumns = @JoinColumn(name = "site_id"))
	private List<Site> sites = new ArrayList<Site>();

	/**
	 * Loaded with the brand, because the list is handed out of the transaction as it is.
	 */
	@OneToMany(mappedBy = "brand", fetch = FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	private List<CarSeries> carSeries = new ArrayList<CarSeries>();

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<Site> getSites() {
		return sites;
	}

	public List<CarSeries> getCarSeries() {
		return carSeries;
	}

}
