package com.obralor.leancare.crm.entity.sms;

import com.obralor.leancare.crm.entity.basic.Site;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

/**
 * Entity for one SMS text template of a site, identified there by a numeric code (100: insurance
 * quotation). The content holds placeholders that Message fills in.
 */
@Entity
public class Template implements Serializable {

	private static final long serialVersionUID = 2947761370358227504L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	private Integer code;

	@Lob
	private String content;

	public Integer getId() {
		return id;
	}

	public Site getSite() {
		return site;
	}

	public Integer getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

}
