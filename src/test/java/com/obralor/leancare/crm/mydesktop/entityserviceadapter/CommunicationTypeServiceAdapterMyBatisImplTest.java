/*
 * Inserts two types for one site and one for another site, then looks each up through the adapter
 * by site id and code ordinal. Codes and interval types are stored as ordinals, and the adapter
 * must map them back to the enum constants and resolve the owning site. The row of the other site
 * makes the final null check prove that the lookup filters by site and not by code alone.
 */
package com.obralor.leancare.crm.mydesktop.entityserviceadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.enumeration.CommunicationIntervalType;
import com.obralor.leancare.crm.entity.mydesktop.serviceadapter.CommunicationTypeServiceAdapter;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.vip.entity.enumeration.TimeUnit;

/**
 * A site's communication type looked up by code through the adapter bean.
 */
public class CommunicationTypeServiceAdapterMyBatisImplTest extends CrmContextTest {

	@Autowired
	private CommunicationTypeServiceAdapter communicationTypeServiceAdapter;

	@Test
	public void getCommunicationTypeBySiteAndCode() {
		int site = insert("insert into site (name, parse_wip) values ('s', 1)");
		int otherSite = insert("insert into site (name, parse_wip) values ('o', 1)");
		// Every row stores remind_pre_unit 3, which the warranty lookup expects back as
		// TimeUnit.DAY.
		String sql = "insert into communication_type (site_id, communication_code, communication_type_name, remind_pre_time, remind_pre_unit, interval_type) values (?, ?, ?, ?, 3, ?)";
		int warranty = insert(sql, site, CommunicationCode.WARRANTY.getOrdinal(), "warranty", 7, CommunicationIntervalType.ONCE.ordinal());
		int insurance = insert(sql, site, CommunicationCode.INSURANCE.getOrdinal(), "insurance", 30, CommunicationIntervalType.CYCLE.ordinal());
		insert(sql, otherSite, CommunicationCode.FIRSTMAINTENANCE.getOrdinal(), "first maintenance", 1, CommunicationIntervalType.ONCE.ordinal());

		// The id, code, lead time, unit and site must all come from the single matching row.
		CommunicationType type = communicationTypeServiceAdapter.getCommunicationType(site, CommunicationCode.WARRANTY.getOrdinal());
		assertEquals(warranty, type.getId().intValue());
		assertEquals(CommunicationCode.WARRANTY, type.getCommunicationCode());
		assertEquals(7, type.getRemindPreTime().intValue());
		assertEquals(TimeUnit.DAY, type.getRemindPreUnit());
		assertEquals(site, type.getSite().getId().intValue());
		// A second code on the same site selects the other row, and its interval type ordinal must
		// map to CYCLE.
		type = communicationTypeServiceAdapter.getCommunicationType(site, CommunicationCode.INSURANCE.getOrdinal());
		assertEquals(insurance, type.getId().intValue());
		assertEquals(CommunicationIntervalType.CYCLE, type.getIntervalType());
		// a code the site has no type for (only another site has one): none
		assertNull(communicationTypeServiceAdapter.getCommunicationType(site, CommunicationCode.FIRSTMAINTENANCE.getOrdinal()));
	}
}
