/*
 * Checks the site reference-data lookups in BasicManager and MyDesktopManager on one set of rows.
 * It creates a head office moved to id 0 and a site with two sections. It adds config values at
 * both levels, an INSURANCE communication type, and a select group whose types and elements serve
 * as call results. Each assertion compares ids as sets, so the order of each lookup's results does
 * not matter.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.BondingCompany;
import com.obralor.leancare.crm.entity.basic.Section;
import com.obralor.leancare.crm.entity.basic.SelectElement;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.enumeration.AssignmentAccountType;
import com.obralor.leancare.vip.entity.enumeration.SectionType;

/**
 * Looks up a site's reference data: sections, bonding companies, config values, a type's section, call results.
 */
public class ReferenceDataTest extends CrmContextTest {

	@Autowired
	private BasicManager basicManager;
	@Autowired
	private MyDesktopManager myDesktopManager;

	@Test
	public void looksUpSiteReferenceData() {
		// The head office is moved to id 0, because the config rows below use site 0 as the
		// head-office level.
		int head = insert("insert into site (name) values (?)", "head office");
		jdbcTemplate.update("update site set id = 0 where id = ?", head);
		int site = insert("insert into site (name) values (?)", "site");
		String sectionSql = "insert into section (name, section_type, site_id) values (?, ?, ?)";
		int crm = insert(sectionSql, "crm", SectionType.CRM.ordinal(), site);
		int insurance = insert(sectionSql, "insurance", SectionType.INSURANCE.ordinal(), site);
		int bonding1 = insert("insert into bonding_company (name) values (?)", "b1");
		int bonding2 = insert("insert into bonding_company (name) values (?)", "b2");
		// The key is made unique with nanoTime, so config rows already in the database cannot
		// match it.
		String key = "key-" + System.nanoTime();
		String configSql = "insert into config_data (name, value, site_id) values (?, ?, ?)";
		// The same key at both levels, plus a key set only at the head office.
		insert(configSql, key, "head", 0);
		insert(configSql, key, "own", site);
		insert(configSql, key + "-head", "head only", 0);
		int type = insert("insert into communication_type (assignment_account_type, site_id) values (?, ?)",
				AssignmentAccountType.INSURANCE.ordinal(), site);
		int group = insert("insert into select_group (name, enable, group_type, order_number, site_id) values (?, ?, ?, ?, ?)",
				"results", true, 0, 1, site);
		String typeSql = "insert into select_type (type_name, enable, select_group_id, site_id) values (?, ?, ?, ?)";
		// Only "reached" is looked up; "other" checks that elements of another type are not
		// returned.
		int reached = insert(typeSql, "reached", true, group, site);
		insert(typeSql, "other", true, group, site);
		String elementSql = "insert into select_element (name, enable, select_type_id) values (?, ?, ?)";
		int yes = insert(elementSql, "yes", true, reached);
		int later = insert(elementSql, "later", true, reached);
		// A disabled element, which the lookup must leave out.
		insert(elementSql, "off", false, reached);

		assertEquals(set(crm, insurance), ids(basicManager.getSectionsForCommunicationBySiteId(site), Section::getId));
		assertEquals(set(crm, insurance), ids(basicManager.getSectionsBySiteId(site), Section::getId));
		// containsAll rather than equality, because the table may already hold other bonding
		// companies.
		assertTrue(ids(basicManager.getAllBondingCompanie(), BondingCompany::getId).containsAll(set(bonding1, bonding2)));
		// The site's own value wins over the head office's.
		assertEquals("own", basicManager.getConfigDataByNameAndSiteId(key, site).getValue());
		// With no value for the site, the head office's value is returned.
		assertEquals("head only", basicManager.getConfigDataByNameAndSiteId(key + "-head", site).getValue());
		// An unknown key still returns an object, whose value is "false".
		assertEquals("false", basicManager.getConfigDataByNameAndSiteId(key + "-unknown", site).getValue());
		CommunicationType communicationType = (CommunicationType) sessionFactory.getCurrentSession().get(CommunicationType.class, type);
		assertEquals(insurance, myDesktopManager.getSectionByCommunicationType(communicationType).getId().intValue());
		assertEquals(set(yes, later), ids(myDesktopManager.getSelectElementsBySelectTypeName(site, "reached"), SelectElement::getId));
		// An unknown type name gives an empty list, not null.
		assertTrue(myDesktopManager.getSelectElementsBySelectTypeName(site, "unknown").isEmpty());
	}

	/**
	 * Builds a set, so comparisons ignore order and duplicates.
	 */
	private static Set<Integer> set(Integer... ids) {
		return new HashSet<Integer>(Arrays.asList(ids));
	}

	/**
	 * Maps each item to its id and collects the ids into a set.
	 */
	private static <T> Set<Integer> ids(List<T> items, Function<T, Integer> id) {
		return items.stream().map(id).collect(Collectors.toSet());
	}
}
