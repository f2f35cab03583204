/*
 * Keeps one persisted row of eight int counters: four for open tasks and four for finished tasks,
 * each split into today, expired, short term and long term. All the counters are primitives, so a
 * new row starts at zero and the counter columns never read back as null. Every count is written
 * from outside through its setter; nothing here adds to or recomputes a count.
 */
package com.obralor.leancare.crm.entity.mydesktop;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.system.Account;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity holding the desktop task counts of one account (or of the unassigned tasks, with no
 * account) for one communication type at a site: open and finished tasks for today, expired, short
 * term and long term.
 */
@Entity
public class AccountTaskReminderStatis implements Serializable {

	private static final long serialVersionUID = -7700412400335786117L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * Each open-task counter has a finished-task counterpart for the same time span, so a change
	 * to one span must update both fields.
	 */
	private int todayTaskCount;

	private int expiredTaskCount;

	private int shortTermTaskCount;

	private int longTermTaskCount;

	private int todayFinishTaskCount;

	private int expiredFinishTaskCount;

	private int shortTermFinishTaskCount;

	private int longTermFinishTaskCount;

	/**
	 * Null for the row counting tasks that have no operator.
	 */
	@ManyToOne
	@JoinColumn(name = "account_id")
	private Account account;

	@ManyToOne
	@JoinColumn(name = "communication_type_id")
	private CommunicationType communicationType;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	/**
	 * The no-argument constructor that JPA needs; it leaves the account, type and site null.
	 */
	public AccountTaskReminderStatis() {
	}

	/**
	 * A new row with all counts at 0.
	 */
	public AccountTaskReminderStatis(Account account, CommunicationType communicationType, Site site) {
		// The counters are not touched here; as ints they already hold 0, which is the state the
		// constructor comment describes.
		this.account = account;
		this.communicationType = communicationType;
		this.site = site;
	}

	public Integer getId() {
		return id;
	}

	public int getTodayTaskCount() {
		return todayTaskCount;
	}

	public void setTodayTaskCount(int todayTaskCount) {
		this.todayTaskCount = todayTaskCount;
	}

	public int getExpiredTaskCount() {
		return expiredTaskCount;
	}

	public void setExpiredTaskCount(int expiredTaskCount) {
		this.expiredTaskCount = expiredTaskCount;
	}

	public int getShortTermTaskCount() {
		return shortTermTaskCount;
	}

	public void setShortTermTaskCount(int shortTermTaskCount) {
		this.shortTermTaskCount = shortTermTaskCount;
	}

	public int getLongTermTaskCount() {
		return longTermTaskCount;
	}

	public void setLongTermTaskCount(int longTermTaskCount) {
		this.longTermTaskCount = longTermTaskCount;
	}

	public int getTodayFinishTaskCount() {
		return todayFinishTaskCount;
	}

	public void setTodayFinishTaskCount(int todayFinishTaskCount) {
		this.todayFinishTaskCount = todayFinishTaskCount;
	}

	public int getExpiredFinishTaskCount() {
		return expiredFinishTaskCount;
	}

	public void setExpiredFinishTaskCount(int expiredFinishTaskCount) {
		this.expiredFinishTaskCount = expiredFinishTaskCount;
	}

	public int getShortTermFinishTaskCount() {
		return shortTermFinishTaskCount;
	}

	public void setShortTermFinishTaskCount(int shortTermFinishTaskCount) {
		this.shortTermFinishTaskCount = shortTermFinishTaskCount;
	}

	public int getLongTermFinishTaskCount() {
		return longTermFinishTaskCount;
	}

	public void setLongTermFinishTaskCount(int longTermFinishTaskCount) {
		this.longTermFinishTaskCount = longTermFinishTaskCount;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public CommunicationType getCommunicationType() {
		return communicationType;
	}

	public void setCommunicationType(CommunicationType communicationType) {
		this.communicationType = communicationType;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

}
