/*
 * Entity for one department of a site: its name, its business type and its site, linked through
 * the site_id column.
 */
package com.obralor.leancare.crm.entity.basic;

import com.obralor.leancare.vip.entity.enumeration.SectionType;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity for one department of a site; its type says which business it works in.
 */
@Entity
public class Section implements Serializable {

	private static final long serialVersionUID = 2306516359541420395L;

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	/**
	 * Stored as the enum's ordinal, so reordering or inserting SectionType constants changes what
	 * stored rows mean.
	 */
	@Enumerated(EnumType.ORDINAL)
	private SectionType sectionType;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public SectionType getSectionType() {
		return sectionType;
	}

	public Site getSite() {
		return site;
	}

}
