/*
 * Exercises CrmManager's counts of assigned and unassigned cars per communication type, its
 * spreading of cars over accounts, and its saved SQL reports. Each test inserts its own sites,
 * cars, types and accounts through small SQL helpers. It then compares the manager's answers with
 * hand-worked numbers given in the comments. The report tests renumber one site to id 0; every
 * site sees that site's reports, but only an account of site 0 may change them.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obralor.core.model.PropertyFilter;
import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.CustomizedSql;
import com.obralor.leancare.crm.entity.model.communication.CarAccountAssignmentStatis;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Assignment counts, assignment of cars to accounts and the saved SQL reports.
 */
public class CrmManagerTest extends CrmContextTest {

	/**
	 * Passed where an assignment takes no filters.
	 */
	private static final List<PropertyFilter> NO_FILTERS = Collections.emptyList();

	@Autowired
	private CrmManager crmManager;

	private int site() {
		return insert("insert into site (name) values ('site')");
	}

	private int type(CommunicationCode code, int siteId) {
		return insert("insert into communication_type (communication_code, communication_type_name, site_id) values (?, ?, ?)",
				code.ordinal(), code.name(), siteId);
	}

	/**
	 * Any date, the insurance site or the series may be null, which builds cars that each type
	 * either counts or skips.
	 */
	private int car(int siteId, String warrantyExpire, String assurance, Integer insuranceSiteId, String purchase, Integer seriesId) {
		return insert("insert into car (site_id, warranty_expire_date, assurance_date, insurance_site_id, purchase_date, car_series_id)"
				+ " values (?, ?, ?, ?, ?, ?)", siteId, warrantyExpire, assurance, insuranceSiteId, purchase, seriesId);
	}

	/**
	 * Dates the work order monthsAgo months before now, using MySQL interval arithmetic.
	 */
	private void workOrder(int carId, int siteId, int monthsAgo) {
		insert("insert into wip_receipt (car_id, site_id, srp001, invoice_date) values (?, ?, 0, now() - interval ? month)",
				carId, siteId, monthsAgo);
	}

	/** An enabled or disabled account of an employee of the section. */
	private int account(int sectionId, int siteId, boolean disabled) {
		// Each account gets its own employee in the section, so the statistics call can find the
		// section's accounts.
		int employee = insert("insert into employee (disabled, real_name, section_id, site_id) values (0, 'staff', ?, ?)", sectionId, siteId);
		return insert("insert into account (disabled, login_name, employee_id) values (?, 'login', ?)", disabled, employee);
	}

	/**
	 * Counts assignment rows straight from the table, without going through the manager.
	 */
	private int assigned(int accountId, int typeId) {
		return jdbcTemplate.queryForInt("select count(*) from car_account_assignment where account_id = ? and communication_type_id = ?",
				accountId, typeId);
	}

	@Test
	public void countsUnassignedCarsOfEachCommunicationType() {
		int site = site(), other = site(), series = insert("insert into car_series (name) values ('A4')");
		int section = insert("insert into section (name, site_id) values ('crm', ?)", site);
		int a = car(site, "2020-01-01", "2099-01-01", site, "2015-01-01", series);
		int b = car(site, "2020-01-01", "2020-06-01", site, "2015-01-01", null);
		car(site, null, "2099-01-01", other, "2015-01-01", null);
		int d = car(site, null, "2099-01-01", site, null, series);
		int e = car(other, null, "2099-01-01", other, null, null);
		workOrder(a, site, 24);
		workOrder(b, site, 1);
		workOrder(d, site, 1);
		workOrder(e, site, 1);
		CommunicationCode[] codes = { CommunicationCode.WARRANTY, CommunicationCode.INSURANCE,
				CommunicationCode.CHANGEINSURANCE, CommunicationCode.MAINTENANCE, CommunicationCode.NOTRETURN };
		int[] types = new int[codes.length];
		for (int i = 0; i < codes.length; i++) {
			types[i] = type(codes[i], site);
		}
		// warranty expired: a, b; insured here: a, d; expired or insured elsewhere: b, c, e; work orders here:
		// a, b, d, e; none here for a year: a (not c, sold but never serviced here)
		int[] expected = { 2, 2, 3, 4, 1 };
		for (int i = 0; i < codes.length; i++) {
			// The code name is the assertion message, so a failure names the type whose count is
			// wrong.
			assertEquals(codes[i].name(), expected[i], (int) crmManager.getUnassignedCountByTypeIdAndSiteId(types[i], site));
		}
		// types[3] is the maintenance type, whose unfiltered count is 4: cars a, b, d and e.
		int maintenance = types[3];
		// e is linked to the site by its work order only, not by a card event
		assertEquals(3, (int) crmManager.getUnassignedCountByTypeIdAndSiteIdAndFilters(maintenance, site,
				Arrays.asList(new PropertyFilter("EQS_sourceIds", "1"))));
		// a blank source filter, or one of no known source, leaves the car's own site: e is left out
		for (String sources : new String[] { "", "5" }) {
			assertEquals(3, (int) crmManager.getUnassignedCountByTypeIdAndSiteIdAndFilters(maintenance, site,
					Arrays.asList(new PropertyFilter("EQS_sourceIds", sources))));
		}
		// Only a and b have a purchase date, 2015, and both pass the bound of 12; d and e have
		// none and drop out, leaving 2.
		assertEquals(2, (int) crmManager.getUnassignedCountByTypeIdAndSiteIdAndFilters(maintenance, site,
				Arrays.asList(new PropertyFilter("GEI_carAge", "12"))));
		// Of the maintenance cars, only a and d are in the series, giving 2.
		assertEquals(2, (int) crmManager.getUnassignedCountByTypeIdAndSiteIdAndFilters(maintenance, site,
				Arrays.asList(new PropertyFilter("EQS_carSeriesIds", String.valueOf(series)))));

		int first = account(section, site, false), second = account(section, site, false);
		// A disabled account in the same section, which the statistics must leave out.
		account(section, site, true);
		insert("insert into car_account_assignment (car_id, account_id, communication_type_id, site_id) values (?, ?, ?, ?)",
				a, first, types[0], site);
		// Flushes before the manager counts, after the direct assignment insert.
		flush();
		assertEquals(1, (int) crmManager.getAssignedCountByTypeIdAndSiteId(types[0], site));
		// Of the two warranty cars, a is assigned, so one stays unassigned.
		assertEquals(1, (int) crmManager.getUnassignedCountByTypeIdAndSiteId(types[0], site));
		// a's warranty assignment leaves it unassigned for insurance
		assertEquals(2, (int) crmManager.getUnassignedCountByTypeIdAndSiteId(types[1], site));
		// the disabled account is left out
		Map<Integer, Integer> counts = new TreeMap<Integer, Integer>();
		// A TreeMap keyed by account id fixes the order of the printed map.
		for (CarAccountAssignmentStatis statis : crmManager.getCarAccountAssignmentStatisByTypeIdAndSectionId(types[0], section)) {
			counts.put(statis.getAccount().getId(), statis.getCarsCount());
		}
		assertEquals("{" + first + "=1, " + second + "=0}", counts.toString());
	}

	@Test
	public void assignsUnassignedCarsEvenlyToAccounts() {
		// Four cars whose warranty expired in 2020 and with nothing else set, so the warranty type
		// counts all of them.
		int site = site(), section = insert("insert into section (name, site_id) values ('crm', ?)", site);
		int warranty = type(CommunicationCode.WARRANTY, site);
		for (int i = 0; i < 4; i++) {
			car(site, "2020-01-01", null, null, null, null);
		}
		int first = account(section, site, false), second = account(section, site, false);
		List<Integer> accounts = Arrays.asList(first, second);

		// one car for two accounts: the second gets none
		List<CarAccountAssignmentStatis> statises = crmManager.assignCarCommunicitonToAccount(1, warranty, site, accounts, NO_FILTERS);
		assertEquals(Arrays.asList(1, 0), Arrays.asList(statises.get(0).getCarsCount(), statises.get(1).getCarsCount()));
		assertEquals(3, (int) crmManager.getUnassignedCountByTypeIdAndSiteId(warranty, site));

		// Each call spreads its cars starting from the first account and ignores earlier calls:
		// three cars give 2 and 1, so the totals become 1+2=3 and 0+1=1.
		statises = crmManager.assignCarCommunicitonToAccount(3, warranty, site, accounts, NO_FILTERS);
		assertEquals(Arrays.asList(2, 1), Arrays.asList(statises.get(0).getCarsCount(), statises.get(1).getCarsCount()));
		assertEquals(3, assigned(first, warranty));
		assertEquals(1, assigned(second, warranty));
		assertEquals(0, (int) crmManager.getUnassignedCountByTypeIdAndSiteId(warranty, site));
		assertEquals(4, (int) crmManager.getAssignedCountByTypeIdAndSiteId(warranty, site));
	}

	@Test
	public void runsSavedReportsOfTheSite() {
		int site = site(), other = site(), head = site();
		// Renumbers the third site to id 0, so reports saved with site_id 0 have a site.
		jdbcTemplate.update("update site set id = 0 where id = ?", head);
		int headSql = insert("insert into customized_sql (name, sql_content, site_id) values ('all', 'select 1', 0)");
		int ownSql = insert("insert into customized_sql (name, sql_content, site_id) values ('own', 'select 1', ?)", site);
		insert("insert into customized_sql (name, sql_content, site_id) values ('theirs', 'select 1', ?)", other);
		List<Integer> ids = new ArrayList<Integer>();
		for (CustomizedSql sql : crmManager.getCustomizedSqlsBySiteId(site)) {
			ids.add(sql.getId());
		}
		Collections.sort(ids);
		// A site sees the reports of site 0 and its own, but not another site's.
		assertEquals(Arrays.asList(headSql, ownSql), ids);

		type(CommunicationCode.WARRANTY, site);
		type(CommunicationCode.INSURANCE, site);
		type(CommunicationCode.NOTRETURN, site);
		type(CommunicationCode.WARRANTY, other);
		// The aliases test how rows are shaped: a thisSiteId column, a column ending in E that
		// holds a code, a flag ending in B, and a datetime.
		String report = "select communication_type_name as name, site_id as thisSiteId, communication_code as communicationCodeE,"
				+ " if(communication_code = 1, 1, 0) as warrantyB, cast('2024-05-06' as datetime) as day"
				+ " from communication_type order by id;";
		// The limit of 2 caps the rows returned; the count below expects 3, matching the site's
		// three types.
		List<Map<String, Object>> rows = crmManager.getDataByCustomizedSqlAndSiteId(report, site, 2);
		assertEquals(2, rows.size());
		// thisSiteId is dropped from the keys, warrantyB comes back as warranty, and
		// communicationCodeE keeps its name.
		assertEquals("[name, communicationCodeE, warranty, day]", rows.get(0).keySet().toString());
		// The E column holds the enum's key, the B flag of 1 reads 是, and the datetime becomes a
		// yyyy-MM-dd string.
		assertEquals(Arrays.asList("WARRANTY", CommunicationCode.WARRANTY.getKey(), "是", "2024-05-06"),
				new ArrayList<Object>(rows.get(0).values()));
		// The second row's flag is 0, which reads 否.
		assertEquals("否", rows.get(1).get("warranty"));
		assertEquals(3, (int) crmManager.countDataByCustomizedSqlAndSiteId(report, site));
		// only a SELECT is run, however the statement is laid out, and only a SELECT is counted
		assertNull(crmManager.getDataByCustomizedSqlAndSiteId("update communication_type set site_id = 0", site, 10));
		// A newline after update and a nested select still must not let the statement pass as a
		// query.
		String update = "update\ncommunication_type set communication_type_name = (select 'changed') where site_id = " + site;
		assertNull(crmManager.getDataByCustomizedSqlAndSiteId(update, null, 10));
		assertNull(crmManager.countDataByCustomizedSqlAndSiteId(update, null));
		// The table is read directly to show that the update never ran.
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from communication_type where communication_type_name = 'changed'"));
	}

	@Test
	public void savesReportsOnlyWhereTheAccountMayChangeThem() {
		int site = site(), head = site();
		// Site 0 stands as the head office in this test.
		jdbcTemplate.update("update site set id = 0 where id = ?", head);
		int section = insert("insert into section (name, site_id) values ('crm', ?)", site);
		int headSql = insert("insert into customized_sql (name, sql_content, site_id) values ('all', 'select 1', 0)");
		Account branch = (Account) sessionFactory.getCurrentSession().get(Account.class, account(section, site, false));
		// This account's employee belongs to site 0.
		Account office = (Account) sessionFactory.getCurrentSession().get(Account.class, account(section, 0, false));
		Site ownSite = (Site) sessionFactory.getCurrentSession().get(Site.class, site);
		Site headSite = (Site) sessionFactory.getCurrentSession().get(Site.class, 0);

		CustomizedSql created = new CustomizedSql();
		created.setName("own");
		created.setSqlContent("select 1");
		created.setSite(ownSite);
		// An account of the site may save a report for its own site.
		crmManager.saveOrUpdateCustomizedSql(branch, created);
		flush();
		assertEquals("own", crmManager.getCustomizedSqlById(created.getId()).getName());

		// a site's account leaves the head office's report as it is; a head-office account changes it
		CustomizedSql edited = new CustomizedSql();
		edited.setId(headSql);
		edited.setName("changed");
		edited.setSite(headSite);
		crmManager.saveOrUpdateCustomizedSql(branch, edited);
		flush();
		// The branch account's save leaves the head-office report unchanged without raising an
		// error.
		assertEquals("all", jdbcTemplate.queryForObject("select name from customized_sql where id = ?", String.class, headSql));
		crmManager.saveOrUpdateCustomizedSql(office, edited);
		flush();
		assertEquals("changed", jdbcTemplate.queryForObject("select name from customized_sql where id = ?", String.class, headSql));
	}
}
