/*
 * Seeds a site with a CRM section, three accounts on one employee (one with a role of level 0, one
 * with a role that has no level, one with no role), and three communication types, one of them
 * assigned to the sales section. Each statistics row's counts are multiples of a per-row n. It
 * then reads the desktop statistics as an employee, as a manager, per type and per account, and
 * the monthly insurance rows for this month and this year. Because the counts scale with n, each
 * sum shows exactly which rows went into it.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.insurance.InsuranceStatisMonthly;
import com.obralor.leancare.crm.entity.mydesktop.AccountTaskReminderStatis;
import com.obralor.leancare.vip.entity.enumeration.SectionType;

/**
 * The desktop's task statistics (an employee's own rows, a manager's sums by type, the sums by account) and the
 * monthly insurance statistics of a site.
 */
public class DesktopStatisTest extends CrmContextTest {

	@Autowired
	private MyDesktopManager myDesktopManager;

	@Test
	public void showsOwnRowsToAnEmployeeAndSumsToAManager() {
		int site = insert("insert into site (name, parse_wip) values (?, ?)", "statis", false);
		int section = insert("insert into section (name, section_type, site_id) values (?, ?, ?)", "crm", SectionType.CRM.ordinal(), site);
		int employee = insert("insert into employee (real_name, disabled, section_id, site_id) values (?, ?, ?, ?)", "e", false, section, site);
		String accountSql = "insert into account (login_name, disabled, employee_id) values (?, ?, ?)";
		int clerk = insert(accountSql, "clerk", false, employee);
		int other = insert(accountSql, "other", false, employee);
		int boss = insert(accountSql, "boss", false, employee);
		String roleSql = "insert into account_role (account_id, site_id, role_id, default_site) values (?, ?, ?, ?)";
		insert(roleSql, clerk, site, insert("insert into role (name, role_level) values (?, ?)", "clerk", 0), true);
		insert(roleSql, boss, site, insert("insert into role (name, role_level) values (?, ?)", "boss", null), true);
		String typeSql = "insert into communication_type (communication_type_name, site_id) values (?, ?)";
		int type1 = insert(typeSql, "t1", site);
		int type2 = insert(typeSql, "t2", site);
		int type3 = insert(typeSql, "t3 of another section", site);
		jdbcTemplate.update("insert into communication_type_assignment (communication_type_id, section_type) values (?, ?), (?, ?), (?, ?)",
				type1, SectionType.CRM.ordinal(), type2, SectionType.CRM.ordinal(), type3, SectionType.SALES.ordinal());
		statis(clerk, type1, site, 1);
		statis(clerk, type2, site, 2);
		statis(other, type1, site, 10);
		statis(null, type1, site, 100);
		statis(null, type3, site, 1000);
		int thisMonth = Integer.parseInt(new SimpleDateFormat("yyyyMM").format(new Date()));
		String monthlySql = "insert into insurance_statis_monthly (account_id, site_id, month, insurance_car_count) values (?, ?, ?, ?)";
		int monthly = insert(monthlySql, null, site, thisMonth, 7);
		insert(monthlySql, null, site, 201401, 3);
		insert(monthlySql, clerk, site, thisMonth, null);

		// clerk, holding the level-0 role, gets its own two rows, n = 1 and n = 2.
		List<AccountTaskReminderStatis> own = myDesktopManager.getAccountTaskRemidnerStatisesByAccountIdAndSiteId(clerk, site);
		assertEquals(Arrays.asList(1, 2), own.stream().map(AccountTaskReminderStatis::getTodayTaskCount).sorted().collect(Collectors.toList()));
		List<AccountTaskReminderStatis> sums = myDesktopManager.getAccountTaskRemidnerStatisesByAccountIdAndSiteId(boss, site);
		// boss gets sums per type: type1 is 1 + 10 + 100 = 111 with long-term finish 8 × 111 =
		// 888, and type2 is 2 and 16. The row for type3 is absent, since that type is assigned to
		// the sales section and the employee sits in the CRM section.
		assertEquals(Arrays.asList(type1 + ":111:888", type2 + ":2:16"), sums.stream()
				.map(s -> s.getCommunicationType().getId() + ":" + s.getTodayTaskCount() + ":" + s.getLongTermFinishTaskCount())
				.sorted().collect(Collectors.toList()));
		// type1 has the clerk, other and account-less rows.
		assertEquals(3, myDesktopManager.getAccountTaskRemidnerStatisesByCommunicationType(type1, site).size());
		List<AccountTaskReminderStatis> byAccount = myDesktopManager.getAccountTaskReminderStatis(site);
		assertEquals(3, byAccount.size());
		for (AccountTaskReminderStatis sum : byAccount) {
			if (sum.getAccount() == null) {
				// The account-less rows add up across types, 100 + 1000 = 1100, while clerk has 1
				// + 2 = 3 and other has 10.
				assertEquals(1100, sum.getTodayTaskCount());
			} else {
				assertEquals(sum.getAccount().getId() == clerk ? 3 : 10, sum.getTodayTaskCount());
			}
		}

		// Only the two rows of the current month count; the older row is left out.
		assertEquals(2, myDesktopManager.getThisMonthInsuranceStatisBySite(site).size());
		List<InsuranceStatisMonthly> year = myDesktopManager.getThisYearInsuranceStatisBySite(null, site);
		// this year's months only, shown as bare months; the stored yyyyMM stays
		assertEquals(Arrays.asList(thisMonth % 100), year.stream().map(InsuranceStatisMonthly::getMonth).collect(Collectors.toList()));
		// Flushing and reading the column back shows the bare month was not written to the stored
		// row.
		flush();
		assertEquals(thisMonth, jdbcTemplate.queryForInt("select month from insurance_statis_monthly where id = ?", monthly));
		// clerk's row keeps a null car count rather than a zero.
		assertNull(myDesktopManager.getThisYearInsuranceStatisBySite(clerk, site).get(0).getInsuranceCarCount());
	}

	/**
	 * A row whose counts are n, 2n, ... 8n.
	 */
	private void statis(Integer account, int type, int site, int n) {
		// Column order puts the four open counts before the four finish counts, so
		// long_term_finish_task_count is 8n.
		insert("insert into account_task_reminder_statis (today_task_count, expired_task_count, short_term_task_count, long_term_task_count,"
				+ " today_finish_task_count, expired_finish_task_count, short_term_finish_task_count, long_term_finish_task_count,"
				+ " account_id, communication_type_id, site_id) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				n, 2 * n, 3 * n, 4 * n, 5 * n, 6 * n, 7 * n, 8 * n, account, type, site);
	}
}
