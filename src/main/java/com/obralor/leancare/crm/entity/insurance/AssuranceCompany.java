/*
 * Maps an insurance company as a persistence entity that holds only a generated integer id and a
 * many-to-one link to its site, with plain accessors around both.
 */
package com.obralor.leancare.crm.entity.insurance;

import com.obralor.leancare.crm.entity.basic.Site;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * An insurance company a site works with; a company of site 0 serves every site.
 */
@Entity
public class AssuranceCompany implements Serializable {

	private static final long serialVersionUID = 2581993140756245318L;

	/**
	 * Filled in by the persistence provider when the entity is stored, so a newly built company
	 * has a null id until then.
	 */
	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

}
