/*
 * Checks the trigger sub type lookups first, then inserts a site, a CRM section, an employee, two
 * accounts and two communication types with SQL. These are loaded through the current Hibernate
 * session. Rules are built in memory by buildRule and randomRule and saved, updated and deleted
 * through MyDesktopManager. The batch services and the manager's per-site lists read them back
 * after each flush(). The second phase changes entities fetched from that same session before
 * handing them to the update methods.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.hibernate.Session;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.entity.communication.enumeration.RemindBuildTriggerType;
import com.obralor.leancare.crm.entity.communication.triggersubtype.ReminderBuildTriggerSubType;
import com.obralor.leancare.crm.entity.communication.triggersubtype.WipReminderBuildTriggerSubType;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.mydesktop.service.ReminderBuildRuleBatchService;
import com.obralor.leancare.crm.mydesktop.service.ReminderRandomAssignmentBatchService;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.vip.entity.enumeration.SectionType;

/**
 * The trigger sub types, and the reminder build and random assignment rules of a site as the desktop edits them
 * and the trigger checkers read them.
 */
public class ReminderRuleTest extends CrmContextTest {

	@Autowired
	private MyDesktopManager myDesktopManager;

	@Autowired
	private ReminderBuildRuleBatchService buildRuleBatchService;

	@Autowired
	private ReminderRandomAssignmentBatchService randomRuleBatchService;

	@Test
	public void editsRulesThatTheCheckersRead() {
		// Sub type 4 is expected to be the WIP kind of trigger sub type.
		ReminderBuildTriggerSubType wip = myDesktopManager.getSubTypeBySubTypeId(4);
		assertTrue(wip instanceof WipReminderBuildTriggerSubType);
		// The INSURANCE main type yields sub types 2 and 3, in that order.
		assertEquals(Arrays.asList(2, 3), myDesktopManager.getSubTypesByMainType(RemindBuildTriggerType.INSURANCE).stream()
				.map(ReminderBuildTriggerSubType::getSubTypeId).collect(Collectors.toList()));
		// An unknown sub type id gives null rather than an exception.
		assertNull(myDesktopManager.getSubTypeBySubTypeId(99));

		int siteId = insert("insert into site (name, parse_wip) values (?, ?)", "rule", true);
		// section_type is stored as the SectionType ordinal, so reordering that enum changes what
		// stored rows mean; the same holds for CommunicationCode below.
		int section = insert("insert into section (name, section_type, site_id) values (?, ?, ?)", "crm", SectionType.CRM.ordinal(), siteId);
		int employee = insert("insert into employee (real_name, disabled, section_id, site_id) values (?, ?, ?, ?)", "e", false, section, siteId);
		String accountSql = "insert into account (login_name, disabled, employee_id) values (?, ?, ?)";
		int account1 = insert(accountSql, "a1", false, employee);
		int account2 = insert(accountSql, "a2", false, employee);
		String typeSql = "insert into communication_type (communication_type_name, communication_code, site_id) values (?, ?, ?)";
		int type1 = insert(typeSql, "insurance", CommunicationCode.INSURANCE.ordinal(), siteId);
		int type2 = insert(typeSql, "maintenance", CommunicationCode.MAINTENANCE.ordinal(), siteId);
		// Entities are taken from the current session so the rules reference persistent Site,
		// CommunicationType and Account objects.
		Session session = sessionFactory.getCurrentSession();
		Site site = (Site) session.get(Site.class, siteId);
		CommunicationType communicationType1 = (CommunicationType) session.get(CommunicationType.class, type1);
		CommunicationType communicationType2 = (CommunicationType) session.get(CommunicationType.class, type2);

		ReminderBuildRule newCarRule = buildRule(site, 1, communicationType1);
		// Type order matters: the read-back list is expected as type1 then type2.
		ReminderBuildRule wipRule = buildRule(site, 4, communicationType1, communicationType2);
		// The save returns the generated id and also sets it on the rule, which newCarRule.getId()
		// relies on further down.
		assertTrue(myDesktopManager.saveNewReminderBuildRule(newCarRule) > 0);
		int wipRuleId = myDesktopManager.saveNewReminderBuildRule(wipRule);
		ReminderRandomAssignmentRule randomRule1 = randomRule(site, communicationType1, true,
				(Account) session.get(Account.class, account1), (Account) session.get(Account.class, account2));
		// No accounts are given, so this rule is saved with an empty account list.
		ReminderRandomAssignmentRule randomRule2 = randomRule(site, communicationType2, false);
		int randomRule1Id = myDesktopManager.saveNewRandomRule(randomRule1);
		myDesktopManager.saveNewRandomRule(randomRule2);
		flush();

		// Sorted because the order of the site's rules is not asserted.
		assertEquals(Arrays.asList(1, 4), myDesktopManager.getReminderBuildRulesBySite(siteId).stream().map(ReminderBuildRule::getSubTypeId).sorted().collect(Collectors.toList()));
		ReminderBuildRule read = buildRuleBatchService.getRuleBySubTypeSite(4, siteId);
		assertEquals(wipRuleId, read.getId().intValue());
		assertEquals(Arrays.asList(type1, type2), read.getCommunicationTypes().stream().map(CommunicationType::getId).collect(Collectors.toList()));
		assertEquals(CommunicationCode.MAINTENANCE, read.getCommunicationTypes().get(1).getCommunicationCode());
		// A sub type with no rule at the site reads as null.
		assertNull(buildRuleBatchService.getRuleBySubTypeSite(2, siteId));
		ReminderRandomAssignmentRule readRandom = randomRuleBatchService.getRuleBySiteCommunicationType(siteId, type1);
		assertEquals(randomRule1Id, readRandom.getId().intValue());
		assertTrue(readRandom.isRandomAssign());
		// Accounts come back in the order they were added to the rule.
		assertEquals(Arrays.asList(account1, account2), readRandom.getAssignToAccounts().stream().map(Account::getId).collect(Collectors.toList()));
		assertEquals(SectionType.CRM, readRandom.getAssignToAccounts().get(1).getEmployee().getSection().getSectionType());
		// A rule saved without accounts reads back with an empty list, not null.
		assertTrue(randomRuleBatchService.getRuleBySiteCommunicationType(siteId, type2).getAssignToAccounts().isEmpty());

		ReminderBuildRule newCarRuleRead = (ReminderBuildRule) session.get(ReminderBuildRule.class, newCarRule.getId());
		newCarRuleRead.getCommunicationTypes().add((CommunicationType) session.get(CommunicationType.class, type2));
		myDesktopManager.updateReminderBuildRule(newCarRuleRead);
		ReminderRandomAssignmentRule randomRuleRead = (ReminderRandomAssignmentRule) session.get(ReminderRandomAssignmentRule.class, randomRule1Id);
		randomRuleRead.setRandomAssign(false);
		// remove(0) removes by index, dropping account1 and leaving account2 first, as checked
		// later.
		randomRuleRead.getAssignToAccounts().remove(0);
		myDesktopManager.updateRandomRule(randomRuleRead);
		myDesktopManager.deleteReminderBuildRule(wipRuleId);
		// randomRule2's id was set on the object by saveNewRandomRule.
		myDesktopManager.deleteRandomRule(randomRule2.getId());
		flush();

		// Rule 1 now holds type1 plus the added type2.
		assertEquals(2, buildRuleBatchService.getRuleBySubTypeSite(1, siteId).getCommunicationTypes().size());
		assertNull(buildRuleBatchService.getRuleBySubTypeSite(4, siteId));
		readRandom = randomRuleBatchService.getRuleBySiteCommunicationType(siteId, type1);
		assertFalse(readRandom.isRandomAssign());
		assertEquals(account2, readRandom.getAssignToAccounts().get(0).getId().intValue());
		assertNull(randomRuleBatchService.getRuleBySiteCommunicationType(siteId, type2));
		assertEquals(1, myDesktopManager.getReminderBuildRulesBySite(siteId).size());
		List<ReminderRandomAssignmentRule> randomRules = myDesktopManager.getRandomRuleBySite(siteId);
		assertEquals(1, randomRules.size());
		// Site and type ids are compared as one pair so both must match.
		assertEquals(Arrays.asList(siteId, type1), Arrays.asList(randomRules.get(0).getSite().getId(), randomRules.get(0).getCommunicationType().getId()));
	}

	/**
	 * Fills the rule's existing communication type list instead of replacing it; no types gives an
	 * empty list.
	 */
	private static ReminderBuildRule buildRule(Site site, int subTypeId, CommunicationType... types) {
		ReminderBuildRule rule = new ReminderBuildRule();
		rule.setSite(site);
		rule.setSubTypeId(subTypeId);
		rule.getCommunicationTypes().addAll(Arrays.asList(types));
		return rule;
	}

	/**
	 * The account varargs may be empty, which is how the rule without accounts is made.
	 */
	private static ReminderRandomAssignmentRule randomRule(Site site, CommunicationType type, boolean random, Account... accounts) {
		ReminderRandomAssignmentRule rule = new ReminderRandomAssignmentRule();
		rule.setSite(site);
		rule.setCommunicationType(type);
		rule.setRandomAssign(random);
		rule.getAssignToAccounts().addAll(Arrays.asList(accounts));
		return rule;
	}
}
