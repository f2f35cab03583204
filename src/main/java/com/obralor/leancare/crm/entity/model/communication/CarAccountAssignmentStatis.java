package com.obralor.leancare.crm.entity.model.communication;

import com.obralor.leancare.crm.entity.system.Account;

import java.io.Serializable;

/**
 * How many cars of a communication type an account holds, or is to be given; not persisted.
 */
public class CarAccountAssignmentStatis implements Serializable {

	private static final long serialVersionUID = 1391627052950440457L;

	private Account account;

	private int carsCount;

	public CarAccountAssignmentStatis(Account account, int carsCount) {
		this.account = account;
		this.carsCount = carsCount;
	}

	/**
	 * For an account known only by its id: the account is a new Account holding just that id.
	 */
	public CarAccountAssignmentStatis(Integer accountId, int carsCount) {
		this.account = new Account();
		this.account.setId(accountId);
		this.carsCount = carsCount;
	}

	public Account getAccount() {
		return account;
	}

	public int getCarsCount() {
		return carsCount;
	}

}
