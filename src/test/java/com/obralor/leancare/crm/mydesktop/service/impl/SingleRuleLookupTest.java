/*
 * Links two build rules to communication types through a join table and gives two types
 * random-assignment rules, one of them with two accounts. Each rule is then looked up by site and
 * sub type, or by site and communication type. The index-based asserts expect the lists to keep
 * the order in which the link rows were inserted, and a lookup with no matching rule returns null.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.mydesktop.service.ReminderBuildRuleBatchService;
import com.obralor.leancare.crm.mydesktop.service.ReminderRandomAssignmentBatchService;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;

/**
 * A site's build rule for a trigger sub type and its random-assignment rule for a communication type.
 */
public class SingleRuleLookupTest extends CrmContextTest {

	@Autowired
	private ReminderBuildRuleBatchService buildRuleService;

	@Autowired
	private ReminderRandomAssignmentBatchService randomRuleService;

	@Test
	public void getRulesBySiteAndSubTypeOrCommunicationType() {
		int site = insert("insert into site (name, parse_wip) values ('s', 1)");
		String typeSql = "insert into communication_type (site_id, communication_code) values (?, ?)";
		int warranty = insert(typeSql, site, CommunicationCode.WARRANTY.getOrdinal());
		int insurance = insert(typeSql, site, CommunicationCode.INSURANCE.getOrdinal());
		int maintenance = insert(typeSql, site, CommunicationCode.MAINTENANCE.getOrdinal());
		// Sub types 1 and 4 get rules, so the later lookup for 2 has no row to find.
		int carRule = insert("insert into reminder_build_rule (sub_type_id, site_id) values (1, ?)", site);
		int wipRule = insert("insert into reminder_build_rule (sub_type_id, site_id) values (4, ?)", site);
		String linkSql = "insert into reminder_build_rule_communication_type (reminder_build_rule_id, communication_type_id) values (?, ?)";
		// The join-table rows are written with update, because no generated id is read back from
		// them.
		jdbcTemplate.update(linkSql, carRule, warranty);
		jdbcTemplate.update(linkSql, carRule, insurance);
		jdbcTemplate.update(linkSql, wipRule, maintenance);
		int account1 = insert("insert into account (disabled, login_name) values (0, 'a1')");
		int account2 = insert("insert into account (disabled, login_name) values (0, 'a2')");
		String ruleSql = "insert into reminder_random_assignment_rule (random_assign, communication_type_id, site_id) values (?, ?, ?)";
		int insuranceRule = insert(ruleSql, true, insurance, site);
		int warrantyRule = insert(ruleSql, false, warranty, site);
		// One multi-row insert links account1 and then account2, so account2 is expected at index
		// 1.
		jdbcTemplate.update("insert into reminder_random_assignment_rule_account values (?, ?), (?, ?)", insuranceRule, account1, insuranceRule, account2);

		ReminderBuildRule rule = buildRuleService.getRuleBySubTypeSite(1, site);
		assertEquals(carRule, rule.getId().intValue());
		assertEquals(2, rule.getCommunicationTypes().size());
		// Warranty was linked first, so insurance is the rule's second type.
		assertEquals(CommunicationCode.INSURANCE, rule.getCommunicationTypes().get(1).getCommunicationCode());
		rule = buildRuleService.getRuleBySubTypeSite(4, site);
		assertEquals(maintenance, rule.getCommunicationTypes().get(0).getId().intValue());
		// a sub type the site has no rule for
		assertNull(buildRuleService.getRuleBySubTypeSite(2, site));

		ReminderRandomAssignmentRule randomRule = randomRuleService.getRuleBySiteCommunicationType(site, insurance);
		assertEquals(insuranceRule, randomRule.getId().intValue());
		// random_assign was stored from a boolean parameter and must read back as true.
		assertTrue(randomRule.isRandomAssign());
		assertEquals(account2, randomRule.getAssignToAccounts().get(1).getId().intValue());
		randomRule = randomRuleService.getRuleBySiteCommunicationType(site, warranty);
		assertEquals(warrantyRule, randomRule.getId().intValue());
		// A rule with no account links yields an empty list, not null.
		assertEquals(0, randomRule.getAssignToAccounts().size());
		// a type without a rule
		assertNull(randomRuleService.getRuleBySiteCommunicationType(site, maintenance));
	}
}
