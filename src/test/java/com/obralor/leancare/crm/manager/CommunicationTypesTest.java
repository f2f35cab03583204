/*
 * Checks that CrmManager lists only the given site's communication types and gives an empty list
 * for a site with none. It also checks that MyDesktopManager's lookup by id returns a type whose
 * code and site can still be read after the session is cleared.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;

/**
 * Lists a site's communication types and reads one by id, after the session that loaded it is gone.
 */
public class CommunicationTypesTest extends CrmContextTest {

	@Autowired
	private CrmManager crmManager;
	@Autowired
	private MyDesktopManager myDesktopManager;

	@Test
	public void listsCommunicationTypes() {
		int site = insert("insert into site (name) values (?)", "site");
		int other = insert("insert into site (name) values (?)", "other");
		String sql = "insert into communication_type (communication_code, site_id) values (?, ?)";
		// Codes are stored as enum ordinals.
		int insurance = insert(sql, CommunicationCode.INSURANCE.ordinal(), site);
		int warranty = insert(sql, CommunicationCode.WARRANTY.ordinal(), site);
		// A type at another site, which the site's list must leave out.
		insert(sql, CommunicationCode.INSURANCE.ordinal(), other);
		int empty = insert("insert into site (name) values (?)", "empty");

		assertEquals(new HashSet<Integer>(Arrays.asList(insurance, warranty)), crmManager.getCommunicationTypesBySiteId(site)
				.stream().map(CommunicationType::getId).collect(Collectors.toSet()));
		assertTrue(crmManager.getCommunicationTypesBySiteId(empty).isEmpty());
		// Clearing first makes the lookup load the type afresh instead of reusing one already held
		// by the session.
		sessionFactory.getCurrentSession().clear();
		CommunicationType type = myDesktopManager.getCommunicationTypeById(warranty);
		// Clearing again detaches the type, so the assertions read only what the lookup itself
		// loaded.
		sessionFactory.getCurrentSession().clear();
		assertEquals(CommunicationCode.WARRANTY, type.getCommunicationCode());
		assertEquals(site, type.getSite().getId().intValue());
	}
}
