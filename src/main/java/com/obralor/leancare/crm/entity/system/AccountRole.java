package com.obralor.leancare.crm.entity.system;

import com.obralor.leancare.crm.entity.basic.Site;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity giving an account one role at one site; the row marked defaultSite is the site the
 * account starts in.
 */
@Entity
public class AccountRole implements Serializable {

	private static final long serialVersionUID = -4419268307325102247L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "account_id")
	private Account account;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@ManyToOne
	@JoinColumn(name = "role_id")
	private Role role;

	private boolean defaultSite;

	public Integer getId() {
		return id;
	}

	public Account getAccount() {
		return account;
	}

	public Site getSite() {
		return site;
	}

	public Role getRole() {
		return role;
	}

	public boolean isDefaultSite() {
		return defaultSite;
	}

}
