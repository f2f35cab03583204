package com.obralor.leancare.crm.entity.communication;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.system.Account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

/**
 * Entity saying how the new tasks of one communication type at a site are assigned: to which
 * accounts (none means the accounts of the type's section) and whether they are spread among them
 * automatically.
 */
@Entity
public class ReminderRandomAssignmentRule implements Serializable {

	private static final long serialVersionUID = 5117190446546329570L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@ManyToOne
	@JoinColumn(name = "communication_type_id")
	private CommunicationType communicationType;

	/**
	 * True spreads tasks evenly over the accounts; otherwise a task only goes to the car's own
	 * account when that account is eligible.
	 */
	private Boolean randomAssign;

	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "reminder_random_assignment_rule_account", joinColumns = @JoinColumn(name = "reminder_random_assignment_rule_id"), inverseJoinColumns = @JoinColumn(name = "account_id"))
	private List<Account> assignToAccounts = new ArrayList<Account>();

	public Integer getId() {
		return id;
	}

	public Boolean isRandomAssign() {
		return randomAssign;
	}

	public List<Account> getAssignToAccounts() {
		return assignToAccounts;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	public CommunicationType getCommunicationType() {
		return communicationType;
	}

	public void setCommunicationType(CommunicationType communicationType) {
		this.communicationType = communicationType;
	}

	public void setRandomAssign(Boolean randomAssign) {
		this.randomAssign = randomAssign;
	}

	public void setAssignToAccounts(List<Account> assignToAccounts) {
		this.assignToAccounts = assignToAccounts;
	}

}
