/*
 * Checks that one status update moves contents and details along by their dates. Five contents
 * cover the cases, each with its own status and dates. All of them are read back into a single
 * compact string.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Contents and details whose dates have come move from INACTIVE to VALID, then to END.
 */
public class InsuranceRecordManagerStatusByDateTest extends InsuranceTestBase {

	/**
	 * For each content, writes its status digit followed by its details' statuses in id order,
	 * then a space. The trim removes the final space, so "110" means content 1 with details 1 and
	 * 0.
	 */
	private String statuses(int... contentIds) {
		StringBuilder statuses = new StringBuilder();
		for (int contentId : contentIds) {
			statuses.append(jdbcTemplate.queryForInt("select insurance_content_status from insurance_content where id = ?", contentId));
			for (Integer status : jdbcTemplate.queryForList("select detail_status from insurance_content_detail where insurance_content_id = ? order by id", Integer.class, contentId)) {
				statuses.append(status);
			}
			statuses.append(' ');
		}
		return statuses.toString().trim();
	}

	@Test
	public void advancesStatusesByDate() {
		insertSiteCarAndAccount();
		// Begun and running, begun and lapsed, not yet begun, lapsed while VALID, already END.
		int running = insertContent(1, "S1", "1", "2024-01-01", "2099-01-01", 0);
		// Both dates are in the past.
		int lapsed = insertContent(1, "S2", "1", "2020-01-01", "2021-01-01", 0);
		// Starts in 2098 and has no details.
		int future = insertContent(1, "S3", "1", "2098-01-01", "2099-01-01", 0);
		// Status 1, but it expired in 2023.
		int expired = insertContent(1, "S4", "1", "2022-01-01", "2023-01-01", 1);
		// Already at status 2 with a date still to come.
		int ended = insertContent(1, "S5", "1", "2020-01-01", "2099-01-01", 2);
		insertDetail(running, "1", "2024-01-01", "2099-01-01", 0);
		// Starts in 2098, so it must stay at 0 while its content becomes 1.
		insertDetail(running, "1", "2098-01-01", "2099-01-01", 0);
		insertDetail(lapsed, "1", "2020-01-01", "2021-01-01", 0);
		insertDetail(expired, "1", "2022-01-01", "2023-01-01", 1);
		insertDetail(ended, "1", "2020-01-01", "2099-01-01", 2);

		insuranceRecordManager.updateContentAndContentDetailStatus();
		// Running becomes 1, with its details at 1 and 0. Lapsed goes straight to 2. Future stays
		// at 0. Expired becomes 2. Ended stays at 2.
		assertEquals("110 22 0 22 22", statuses(running, lapsed, future, expired, ended));
	}
}
