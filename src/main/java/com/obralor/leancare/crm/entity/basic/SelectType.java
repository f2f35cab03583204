package com.obralor.leancare.crm.entity.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * Entity for one option list of a select group, owned by a site (site 0: shared by all sites).
 */
@Entity
public class SelectType implements Serializable {

	private static final long serialVersionUID = 1938740512675389224L;

	@Id
	@GeneratedValue
	private Integer id;

	private String typeName;

	private Boolean enable;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@ManyToOne
	@JoinColumn(name = "select_group_id")
	private SelectGroup selectGroup;

	@OneToMany(mappedBy = "selectType")
	private List<SelectElement> selectElements = new ArrayList<SelectElement>();

	public Integer getId() {
		return id;
	}

	public String getTypeName() {
		return typeName;
	}

	public Boolean getEnable() {
		return enable;
	}

	public Site getSite() {
		return site;
	}

	public List<SelectElement> getSelectElements() {
		return selectElements;
	}

	/**
	 * The list's options whose enable flag is true, in list order; a new list each call.
	 */
	public List<SelectElement> getEnableElements() {
		List<SelectElement> enableElements = new ArrayList<SelectElement>();
		if (selectElements != null) {
			for (SelectElement selectElement : selectElements) {
				if (Boolean.TRUE.equals(selectElement.getEnable())) {
					enableElements.add(selectElement);
				}
			}
		}
		return enableElements;
	}

}
