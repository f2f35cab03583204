package com.obralor.leancare.crm.entity.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Entity for one car series of a brand, made of car models.
 */
@Entity
public class CarSeries implements Serializable {

	private static final long serialVersionUID = 3198043861727458513L;

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	@ManyToOne
	@JoinColumn(name = "brand_id")
	private Brand brand;

	/**
	 * Loaded with the series, because the list is handed out of the transaction as it is.
	 */
	@OneToMany(mappedBy = "carSeries", fetch = FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	private List<CarModel> carModels = new ArrayList<CarModel>();

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Brand getBrand() {
		return brand;
	}

	public List<CarModel> getCarModels() {
		return carModels;
	}

}
