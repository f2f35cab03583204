/*
 * Entity for one option of an option list: a name, an enable flag, and its list linked through
 * select_type_id.
 */
package com.obralor.leancare.crm.entity.basic;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity for one option of a select type, for example one call result.
 */
@Entity
public class SelectElement implements Serializable {

	private static final long serialVersionUID = -8157302209514187365L;

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	/**
	 * This flag can be null; SelectType.getEnableElements keeps only options whose flag is exactly
	 * true, so null counts as disabled.
	 */
	private Boolean enable;

	@ManyToOne
	@JoinColumn(name = "select_type_id")
	private SelectType selectType;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Boolean getEnable() {
		return enable;
	}

	public SelectType getSelectType() {
		return selectType;
	}

}
