/*
 * Keeps one persisted row of monthly counters, keyed by site, an optional account and a month
 * number. The five counts are nullable Integers that no code here fills, so a new row holds nulls
 * rather than zeros until they are set. The month is taken from the clock in the constructor, so
 * rows made through it always belong to the month they were created in.
 */
package com.obralor.leancare.crm.entity.insurance;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.system.Account;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Insurance statistics of one month (yyyyMM) for an account of a site, or for the whole site when
 * the account is null.
 */
@Entity
public class InsuranceStatisMonthly implements Serializable {

	private static final long serialVersionUID = -3592416630247808391L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "account_id")
	private Account account;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	/**
	 * yyyyMM, e.g. 201407.
	 */
	private Integer month;

	/**
	 * Null until set; the constructor does not start the counts at zero, so code that adds to them
	 * must handle null first.
	 */
	private Integer insuranceCarCount;

	private Integer assignTaskCount;

	private Integer tryCommunicateCount;

	private Integer successCommunicateCount;

	private Integer dealCount;

	/**
	 * The no-argument constructor that JPA needs; it leaves month null, unlike the other
	 * constructor.
	 */
	public InsuranceStatisMonthly() {
	}

	/**
	 * A new row of the current month.
	 */
	public InsuranceStatisMonthly(Account account, Site site) {
		this.account = account;
		this.site = site;
		// The clock's date is formatted as a six-digit string in the default time zone and parsed,
		// so the value equals year * 100 + month and months compare and sort as plain numbers.
		this.month = Integer.valueOf(new SimpleDateFormat("yyyyMM").format(new Date()));
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public Integer getInsuranceCarCount() {
		return insuranceCarCount;
	}

	public void setInsuranceCarCount(Integer insuranceCarCount) {
		this.insuranceCarCount = insuranceCarCount;
	}

	public Integer getAssignTaskCount() {
		return assignTaskCount;
	}

	public void setAssignTaskCount(Integer assignTaskCount) {
		this.assignTaskCount = assignTaskCount;
	}

	public Integer getTryCommunicateCount() {
		return tryCommunicateCount;
	}

	public void setTryCommunicateCount(Integer tryCommunicateCount) {
		this.tryCommunicateCount = tryCommunicateCount;
	}

	public Integer getSuccessCommunicateCount() {
		return successCommunicateCount;
	}

	public void setSuccessCommunicateCount(Integer successCommunicateCount) {
		this.successCommunicateCount = successCommunicateCount;
	}

	public Integer getDealCount() {
		return dealCount;
	}

	public void setDealCount(Integer dealCount) {
		this.dealCount = dealCount;
	}

}
