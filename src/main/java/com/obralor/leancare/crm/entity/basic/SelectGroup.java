package com.obralor.leancare.crm.entity.basic;

import com.obralor.leancare.crm.entity.enumeration.SelectGroupType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * Entity for one group of option lists of a site (site 0: shared by all sites), such as the
 * call results; it holds select types, which hold the options.
 */
@Entity
public class SelectGroup implements Serializable {

	private static final long serialVersionUID = -3650983385906711872L;

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@Enumerated(EnumType.ORDINAL)
	private SelectGroupType groupType;

	private Boolean enable;

	private Integer orderNumber;

	@OneToMany(mappedBy = "selectGroup")
	private List<SelectType> selectTypes = new ArrayList<SelectType>();

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Site getSite() {
		return site;
	}

	public SelectGroupType getGroupType() {
		return groupType;
	}

	public Boolean getEnable() {
		return enable;
	}

	public Integer getOrderNumber() {
		return orderNumber;
	}

	public List<SelectType> getSelectTypes() {
		return selectTypes;
	}

	public void setSelectTypes(List<SelectType> selectTypes) {
		this.selectTypes = selectTypes;
	}

	/**
	 * The group's types whose enable flag is true, in list order; a new list each call.
	 */
	public List<SelectType> getEnableSelectTypes() {
		List<SelectType> enableSelectTypes = new ArrayList<SelectType>();
		if (selectTypes != null) {
			for (SelectType selectType : selectTypes) {
				if (Boolean.TRUE.equals(selectType.getEnable())) {
					enableSelectTypes.add(selectType);
				}
			}
		}
		return enableSelectTypes;
	}

}
