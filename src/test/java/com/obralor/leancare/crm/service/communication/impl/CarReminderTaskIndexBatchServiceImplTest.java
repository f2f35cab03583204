/*
 * Builds one site with a maintenance and a warranty communication type, two cars and one account
 * assigned to car 1's maintenance work. It then drives the index service through insert, update,
 * entity-level save, listing by assignment and dirty-flag clearing. Each step depends on the state
 * the earlier ones leave. Car 2's index only joins the maintenance listings after it is moved from
 * warranty, and the dirty flags set on both indexes are what later produce the two work units.
 */
package com.obralor.leancare.crm.service.communication.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.customer.CarReminderTaskIndex;
import com.obralor.leancare.crm.mybatis.dto.CarReminderTaskIndexDto;
import com.obralor.leancare.crm.mybatis.dto.CommunicationTypeDto;
import com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater.StatisUpdaterWorkUnit;
import com.obralor.leancare.crm.service.communication.CarReminderTaskIndexBatchService;
import com.obralor.leancare.crm.service.communication.CommunicationTypeBatchService;
import com.obralor.leancare.crm.utils.DateUtils;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;

/**
 * Per-car reminder task indexes saved, updated, listed by assignment and marked clean.
 */
public class CarReminderTaskIndexBatchServiceImplTest extends CrmContextTest {

	@Autowired
	private CarReminderTaskIndexBatchService indexService;

	@Autowired
	private CommunicationTypeBatchService typeService;

	@Test
	public void maintainIndexes() {
		int site = insert("insert into site (name, parse_wip) values ('s', 1)");
		// Both types share these lead times, and the test expects remind_pre_time 7 with unit 3 to
		// put the reminder date 7 days before the task date.
		String typeSql = "insert into communication_type (site_id, communication_code, remind_pre_time, remind_pre_unit, warning_pre_time, warning_pre_unit, blank_period_time, blank_period_unit) values (?, ?, 7, 3, 3, 3, 10, 3)";
		int maintenance = insert(typeSql, site, CommunicationCode.MAINTENANCE.getOrdinal());
		insert(typeSql, site, CommunicationCode.WARRANTY.getOrdinal());
		int car1 = insert("insert into car (site_id) values (?)", site);
		int car2 = insert("insert into car (site_id) values (?)", site);
		int account = insert("insert into account (disabled, login_name) values (0, 'a')");
		// Only car 1 gets an assignment row, so car 2 later shows up as unassigned.
		insert("insert into car_account_assignment (car_id, communication_type_id, site_id, account_id) values (?, ?, ?, ?)", car1, maintenance, site, account);
		CommunicationTypeDto maintenanceDto = typeService.getCommunicationTypeBySiteIdAndCode(site, CommunicationCode.MAINTENANCE.getOrdinal());
		CommunicationTypeDto warrantyDto = typeService.getCommunicationTypeBySiteIdAndCode(site, CommunicationCode.WARRANTY.getOrdinal());
		// This date is twenty days out, past the 7-day reminder lead, and the test expects
		// pre-result 0 for it.
		Date in20Days = DateUtils.addDay(new Date(), 20);

		// no index yet: one is inserted for the code's type, with its dates from the type
		assertNull(indexService.getCarReminderTaskIndexByCarIdSiteIdAndCode(car1, site, CommunicationCode.MAINTENANCE.getOrdinal(), null));
		indexService.saveOrUpdateIndex(null, in20Days, car1, maintenanceDto, site);
		CarReminderTaskIndexDto dto = indexService.getCarReminderTaskIndexByCarIdSiteIdAndCode(car1, site, CommunicationCode.MAINTENANCE.getOrdinal(), null);
		// The task date is stored as the end-of-day value for the given date, not the exact time
		// passed in.
		assertEquals(DateUtils.endDayDate(in20Days), dto.gettDate());
		assertEquals(DateUtils.addDay(DateUtils.endDayDate(in20Days), -7), dto.getrDate());
		assertEquals(0, dto.getpResult().intValue());
		// a stored index is updated: a past date gives the pre-result 2
		indexService.saveOrUpdateIndex(dto, DateUtils.addDay(new Date(), -1), car1, maintenanceDto, site);
		// This lookup passes no code and the warranty ordinal as the last argument, yet it must
		// return car 1's maintenance index, or getpResult would fail on null.
		assertEquals(2, indexService.getCarReminderTaskIndexByCarIdSiteIdAndCode(car1, site, null, CommunicationCode.WARRANTY.getOrdinal()).getpResult().intValue());
		// a warranty index keeps its dates when updated with another type
		indexService.saveOrUpdateIndex(null, in20Days, car2, warrantyDto, site);
		dto = indexService.getCarReminderTaskIndexByCarIdSiteIdAndCode(car2, site, CommunicationCode.WARRANTY.getOrdinal(), null);
		indexService.saveOrUpdateIndex(dto, new Date(), car2, maintenanceDto, site);
		// The index is re-read by the warranty code, which shows the code was left unchanged as
		// well as the dates.
		dto = indexService.getCarReminderTaskIndexByCarIdSiteIdAndCode(car2, site, CommunicationCode.WARRANTY.getOrdinal(), null);
		assertEquals(DateUtils.endDayDate(in20Days), dto.gettDate());

		// the entity flavour: car 2's warranty index moved to maintenance, marked dirty; car 1's marked dirty too
		CarReminderTaskIndex index = indexService.getIndexsByMap(Collections.<String, Object> singletonMap("carId", car2)).get(0);
		index.setCommunicationType(typeService.getCommunicationTypeById(maintenance));
		index.setCommunicationCode(CommunicationCode.MAINTENANCE);
		index.setDirty(true);
		// After this save both cars have maintenance indexes, which the assignment listings below
		// rely on.
		indexService.saveOrUpdateIndex(index);
		index = indexService.getCarReminderTaskIndexNonDtoByCarIdSiteIdAndTypeId(car1, site, maintenance);
		assertEquals(CommunicationCode.MAINTENANCE, index.getCommunicationType().getCommunicationCode());
		index.setDirty(true);
		indexService.saveOrUpdateIndex(index);

		List<CarReminderTaskIndex> assigned = indexService.getIndexesAssignedToAccount(account, site, maintenance);
		assertEquals(1, assigned.size());
		assertEquals(car1, assigned.get(0).getCar().getId().intValue());
		// A null account selects maintenance indexes with no assignment row, here only car 2.
		List<CarReminderTaskIndex> unassigned = indexService.getIndexesAssignedToAccount(null, site, maintenance);
		assertEquals(1, unassigned.size());
		assertEquals(car2, unassigned.get(0).getCar().getId().intValue());

		// one work unit for the account's dirty index and one for the unassigned one; each is then marked clean
		Set<StatisUpdaterWorkUnit> units = indexService.getDirtyIndexesToStatisUpdaterWorkUnit();
		int accounts = 0;
		for (StatisUpdaterWorkUnit unit : units) {
			// The filter keeps the checks and the count to this test's site.
			if (unit.getSite().getId() == site) {
				assertEquals(maintenance, unit.getCommunicationType().getId().intValue());
				// The weights make the sum exact: one unassigned unit and one for the account give
				// 1001, while two unassigned units would give 2000 and two for the account 1002.
				accounts += unit.getAccount() == null ? 1000 : unit.getAccount().getId() == account ? 1 : 0;
				unit.setDirty(false);
				// Each unit must clear exactly one index row, one per car here.
				assertEquals(1, indexService.updateCarReminderTaskIndexDirty(unit));
			}
		}
		assertEquals(1001, accounts);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("siteId", site);
		map.put("dirty", true);
		// With both units cleared, no dirty index remains for the site.
		assertTrue(indexService.getIndexsByMap(map).isEmpty());
	}
}
