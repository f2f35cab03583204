/*
 * Integration tests of AccountManager against rows inserted by plain SQL inside the base class's
 * rolled-back transaction. One test builds two accounts with roles at two sites. It checks lookup
 * by id and by login name, the role an account has at a site, and the role marked as default. The
 * other test inserts a small two-level menu tree and checks that each level's list leaves out
 * disabled entries and follows the expected order. Because the database may already hold other
 * rows, the logins are made unique and menu results are filtered to the ids the test inserted.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.system.Treasure;

/**
 * Accounts and their roles, and navigation menus.
 */
public class AccountManagerTest extends CrmContextTest {

	@Autowired
	private AccountManager accountManager;

	@Test
	public void findsAccountsAndTheirRoles() {
		// The nanoTime suffix keeps these login names apart from accounts already stored, so each
		// login lookup can only match this test's rows.
		String login = "login-" + System.nanoTime();
		int site1 = insert("insert into site (name) values (?)", "one");
		int site2 = insert("insert into site (name) values (?)", "two");
		int role = insert("insert into role (name, role_level) values (?, ?)", "clerk", 0);
		int account1 = insert("insert into account (login_name, disabled) values (?, ?)", login + "a", false);
		int account2 = insert("insert into account (login_name, disabled) values (?, ?)", login + "b", false);
		String roleSql = "insert into account_role (account_id, site_id, role_id, default_site) values (?, ?, ?, ?)";
		// account1 has roles at both sites, and only the one at site2 is default. account2 has one
		// default role at site1. So account2 has no role at site2, and the defaults are role12 and
		// role21.
		int role11 = insert(roleSql, account1, site1, role, false);
		int role12 = insert(roleSql, account1, site2, role, true);
		int role21 = insert(roleSql, account2, site1, role, true);

		assertEquals(login + "a", accountManager.getAccountById(account1).getLoginName());
		assertEquals(account2, accountManager.getAccountByLoginName(login + "b").getId().intValue());
		assertNull(accountManager.getAccountByLoginName(login + "unknown"));
		assertEquals(role11, accountManager.getAccountRole(account1, site1).getId().intValue());
		assertEquals(site2, accountManager.getAccountRole(account1, site2).getSite().getId().intValue());
		// An account without a role at the site must give null rather than an exception.
		assertNull(accountManager.getAccountRole(account2, site2));
		assertEquals(role12, accountManager.getDefaultAccountRoleByAccountId(account1).getId().intValue());
		assertEquals(role21, accountManager.getDefaultAccountRoleByAccountId(account2).getId().intValue());
	}

	@Test
	public void listsEnabledMenusOfEachLevelInOrder() {
		String sql = "insert into treasure (name, level, disabled, order_no, parent_id) values (?, ?, ?, ?, ?)";
		// Rows are inserted out of order (second before first, 1.2 before 1.1), so the expected
		// order can only come from sorting. The disabled "off" and "1.0" rows carry the lowest
		// order number, 0, and would lead their lists if disabled menus leaked through.
		int second = insert(sql, "second", 1, false, 2, null);
		int first = insert(sql, "first", 1, false, 1, null);
		int off = insert(sql, "off", 1, true, 0, null);
		int secondChild = insert(sql, "2.1", 2, false, 1, second);
		int firstChild2 = insert(sql, "1.2", 2, false, 2, first);
		int firstChild1 = insert(sql, "1.1", 2, false, 1, first);
		int offChild = insert(sql, "1.0", 2, true, 0, first);
		List<Integer> mine = Arrays.asList(second, first, off, secondChild, firstChild2, firstChild1, offChild);

		List<Treasure> level1 = accountManager.getLevel1Menus();
		List<Treasure> level2 = accountManager.getLevel2Menus();
		assertEquals(Arrays.asList(first, second), ids(level1, mine));
		// Children of "first" (order 1) come before the child of "second" (order 2), even though
		// 2.1 has order number 1. The level-2 order therefore follows the parent's order before
		// the child's own.
		assertEquals(Arrays.asList(firstChild1, firstChild2, secondChild), ids(level2, mine));
	}

	/**
	 * Keeps only the ids in mine, in the manager's order, so menus already in the database cannot
	 * affect the comparison while the relative order is still checked.
	 */
	private static List<Integer> ids(List<Treasure> menus, List<Integer> mine) {
		return menus.stream().map(Treasure::getId).filter(mine::contains).collect(Collectors.toList());
	}
}
