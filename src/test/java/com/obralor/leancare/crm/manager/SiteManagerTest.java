/*
 * Inserts two sites, an account with roles on both and an account with none, then checks
 * SiteManager's three lookups against those ids.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.Site;

/**
 * Lists sites: all, one, and those of an account's roles.
 */
public class SiteManagerTest extends CrmContextTest {

	@Autowired
	private SiteManager siteManager;

	@Test
	public void listsSites() {
		int site1 = insert("insert into site (name) values (?)", "one");
		int site2 = insert("insert into site (name) values (?)", "two");
		int account = insert("insert into account (login_name, disabled) values (?, ?)", "site", false);
		int lonely = insert("insert into account (login_name, disabled) values (?, ?)", "lonely", false);
		String roleSql = "insert into account_role (account_id, site_id, default_site) values (?, ?, ?)";
		insert(roleSql, account, site2, true);
		insert(roleSql, account, site1, false);

		// containsAll, not equals, because other sites may already exist in the database.
		assertTrue(ids(siteManager.getAllSites()).containsAll(Arrays.asList(site1, site2)));
		assertEquals("two", siteManager.getSiteById(site2).getName());
		// Compared as sets, so the order of the account's sites is not fixed; default_site does
		// not affect membership.
		assertEquals(new HashSet<Integer>(Arrays.asList(site1, site2)),
				new HashSet<Integer>(ids(siteManager.getSitesByAccountId(account))));
		// An account with no account_role rows gives an empty list.
		assertTrue(siteManager.getSitesByAccountId(lonely).isEmpty());
	}

	private static List<Integer> ids(List<Site> sites) {
		return sites.stream().map(Site::getId).collect(Collectors.toList());
	}
}
