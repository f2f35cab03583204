package com.obralor.leancare.crm.entity.basic;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity for one configuration value of a site, found by its name; a row of site 0 is the
 * head-office default, and a site's own row wins over it.
 */
@Entity
public class ConfigData implements Serializable {

	private static final long serialVersionUID = -1794420675913466112L;

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	/**
	 * The value as text ("false", "-1" or a number), parsed by the caller.
	 */
	private String value;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	public ConfigData() {
	}

	/**
	 * An unsaved value without a site, used as the default for a missing name.
	 */
	public ConfigData(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public Site getSite() {
		return site;
	}

}
