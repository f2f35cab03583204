package com.obralor.leancare.crm.entity.system;

import com.obralor.leancare.crm.entity.communication.CarAccountAssignment;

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
 * Entity for one login of an employee, with its roles at sites and the cars assigned to it.
 */
@Entity
public class Account implements Serializable {

	private static final long serialVersionUID = -7265468826377420154L;

	@Id
	@GeneratedValue
	private Integer id;

	private String loginName;

	private boolean disabled;

	@ManyToOne
	@JoinColumn(name = "employee_id")
	private Employee employee;

	@OneToMany(mappedBy = "account")
	private List<AccountRole> accountRoles = new ArrayList<AccountRole>();

	@OneToMany(mappedBy = "account")
	private List<CarAccountAssignment> carAccountAssignments = new ArrayList<CarAccountAssignment>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * The opposite of disabled.
	 */
	public boolean isEnabled() {
		return !disabled;
	}

	public Employee getEmployee() {
		return employee;
	}

	public List<AccountRole> getAccountRoles() {
		return accountRoles;
	}

	public List<CarAccountAssignment> getCarAccountAssignments() {
		return carAccountAssignments;
	}

	/**
	 * The role the account holds at its default site; without a default site, the role of its
	 * first site; null when it has no roles.
	 */
	public Role getCurrentRole() {
		if (accountRoles == null || accountRoles.isEmpty()) {
			return null;
		}
		for (AccountRole accountRole : accountRoles) {
			if (accountRole.isDefaultSite()) {
				return accountRole.getRole();
			}
		}
		return accountRoles.get(0).getRole();
	}

}
