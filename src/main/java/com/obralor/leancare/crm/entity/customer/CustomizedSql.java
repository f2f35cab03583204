package com.obralor.leancare.crm.entity.customer;

import com.obralor.leancare.crm.entity.basic.Site;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

/**
 * A saved custom SQL report: a named SELECT run for one site. Site 0 holds the reports shared by
 * all sites.
 */
@Entity
public class CustomizedSql implements Serializable {

	private static final long serialVersionUID = -1416146755931407311L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * 报表名称
	 */
	private String name;

	/**
	 * SQL语句; its result must carry a thisSiteId column
	 */
	@Lob
	private String sqlContent;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;


	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSqlContent() {
		return sqlContent;
	}

	public void setSqlContent(String sqlContent) {
		this.sqlContent = sqlContent;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}
}
