/*
 * Maps a staff member to a table row holding a name, a disabled flag, links to one site and one
 * section, and the accounts that point back at it; the class has only getters, so its values come
 * from loading it.
 */
package com.obralor.leancare.crm.entity.system;

import com.obralor.leancare.crm.entity.basic.Section;
import com.obralor.leancare.crm.entity.basic.Site;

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
 * Entity for one member of staff, working in one section of one site; logs in through his
 * accounts.
 */
@Entity
public class Employee implements Serializable {

	private static final long serialVersionUID = 1620488410270845066L;

	@Id
	@GeneratedValue
	private Integer id;

	private String realName;

	private boolean disabled;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@ManyToOne
	@JoinColumn(name = "section_id")
	private Section section;

	/**
	 * Owned by Account.employee, so links change through Account; starts as an empty list on a new
	 * object rather than null.
	 */
	@OneToMany(mappedBy = "employee")
	private List<Account> accounts = new ArrayList<Account>();

	public Integer getId() {
		return id;
	}

	public String getRealName() {
		return realName;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public Site getSite() {
		return site;
	}

	public Section getSection() {
		return section;
	}

	public List<Account> getAccounts() {
		return accounts;
	}

}
