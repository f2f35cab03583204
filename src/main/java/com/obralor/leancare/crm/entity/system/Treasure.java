package com.obralor.leancare.crm.entity.system;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity for one navigation menu entry: level 1 entries are the top menus, level 2 entries sit
 * under their parent and are shown in orderNo order.
 */
@Entity
public class Treasure implements Serializable {

	private static final long serialVersionUID = 5872461075309286313L;

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	private String url;

	private Integer level;

	private boolean disabled;

	private Integer orderNo;

	@ManyToOne
	@JoinColumn(name = "parent_id")
	private Treasure parent;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public Integer getLevel() {
		return level;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public Treasure getParent() {
		return parent;
	}

}
