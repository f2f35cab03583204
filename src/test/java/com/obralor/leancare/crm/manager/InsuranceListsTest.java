/*
 * Creates a head office renumbered to site 0, two other sites, an assurance company on each, and
 * two rows of each insurance type, then reads the lists from the record manager. A site's company
 * list must hold its own company and the head office's, but not another site's. The type lists
 * need only contain the rows just made, since other rows may already exist.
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
import com.obralor.leancare.crm.entity.insurance.AssuranceCompany;
import com.obralor.leancare.crm.entity.insurance.InsuranceBusinessType;
import com.obralor.leancare.crm.entity.insurance.InsuranceChannel;
import com.obralor.leancare.crm.entity.insurance.InsuranceCommercialType;

/**
 * Looks up the insurance reference lists: the site's and the head office's assurance companies, and the types.
 */
public class InsuranceListsTest extends CrmContextTest {

	@Autowired
	private InsuranceRecordManager insuranceRecordManager;

	@Test
	public void looksUpInsuranceLists() {
		int head = insert("insert into site (name) values (?)", "head office");
		// Site 0 is the head office, whose company is expected next to the site's own.
		jdbcTemplate.update("update site set id = 0 where id = ?", head);
		int site = insert("insert into site (name) values (?)", "site");
		int other = insert("insert into site (name) values (?)", "other");
		int own = insert("insert into assurance_company (site_id) values (?)", site);
		int shared = insert("insert into assurance_company (site_id) values (?)", 0);
		int foreign = insert("insert into assurance_company (site_id) values (?)", other);
		Set<Integer> mine = set(own, shared, foreign);
		// An empty column list inserts a row with all default values.
		int business1 = insert("insert into insurance_business_type () values ()");
		int business2 = insert("insert into insurance_business_type () values ()");
		int commercial1 = insert("insert into insurance_commercial_type () values ()");
		int commercial2 = insert("insert into insurance_commercial_type () values ()");
		int channel1 = insert("insert into insurance_channel () values ()");
		int channel2 = insert("insert into insurance_channel () values ()");

		Set<Integer> companies = ids(insuranceRecordManager.getAssuranceCompaniesBySiteId(site), AssuranceCompany::getId);
		// Keeping only the three companies made here ignores rows already in the database.
		companies.retainAll(mine);
		assertEquals(set(own, shared), companies);
		assertTrue(ids(insuranceRecordManager.getInsuranceBusinessTypes(), InsuranceBusinessType::getId)
				.containsAll(set(business1, business2)));
		assertTrue(ids(insuranceRecordManager.getInsuranceCommercialTypes(), InsuranceCommercialType::getId)
				.containsAll(set(commercial1, commercial2)));
		assertTrue(ids(insuranceRecordManager.getInsuranceChannels(), InsuranceChannel::getId).containsAll(set(channel1, channel2)));
	}

	private static Set<Integer> set(Integer... ids) {
		return new HashSet<Integer>(Arrays.asList(ids));
	}

	/**
	 * Maps each item to its id and collects into a set, so duplicates collapse and order is
	 * ignored.
	 */
	private static <T> Set<Integer> ids(List<T> items, Function<T, Integer> id) {
		return items.stream().map(id).collect(Collectors.toSet());
	}
}
