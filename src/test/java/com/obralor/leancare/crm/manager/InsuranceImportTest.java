/*
 * Writes an .xls in memory with a header row, four cars' rows, a blank row and a row with a
 * malformed date. It imports the sheet for one site that already has three cars, a DMS entry and a
 * car update status row. The checks cover each car's resulting date, handler name and insurance
 * site, the cars flagged dirty for update, and the import log's counts and message. A second test
 * lists a site's import logs of one type.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.LogImport;
import com.obralor.leancare.crm.utils.DateUtils;

/**
 * Imports cars' insurance end dates from an .xls (creating unknown cars from the DMS or the VIN) and logs the
 * run, and lists a site's import logs of a type.
 */
public class InsuranceImportTest extends CrmContextTest {

	@Autowired
	private CarManager carManager;
	@Autowired
	private MyDesktopManager myDesktopManager;

	@Test
	public void importsCarInsuranceFromXls() throws Exception {
		// A nanoTime-based prefix keeps this run's VINs apart from other rows, and the like query
		// below matches on it.
		String vin = "I" + System.nanoTime();
		int siteId = insert("insert into site (name) values (?)", "site");
		insert("insert into config_data (name, value, site_id) values (?, ?, ?)", "search_car_vin_code_length", "8", siteId);
		int accountId = insert("insert into account (login_name, disabled) values (?, 0)", "importer");
		String carSql = "insert into car (vin_code, assurance_date, site_id) values (?, ?, ?)";
		// A's stored date is before the sheet's, B's is after it, and E's row in the sheet has a
		// five-digit year.
		int carA = insert(carSql, vin + "A", "2023-04-01", siteId);
		int carB = insert(carSql, vin + "B", "2030-04-01", siteId);
		int carE = insert(carSql, vin + "E", "2022-03-01", siteId);
		insert("insert into car_update_status (car_id, car_update_type, dirty) values (?, 0, 0)", carA);
		// C exists only as DMS data; the import creates its car with the DMS engine code.
		insert("insert into dms_data (vin_code, engine_code, site_id) values (?, ?, ?)", vin + "C", "ENG", siteId);

		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet();
		row(sheet, 0, "VIN", "保险到期日", "保险办理人");
		row(sheet, 1, vin + "A", "2024-04-01", "Wang");
		row(sheet, 2, vin + "B", "2024-04-01", "Wang");
		// row() leaves cell 1 empty for a null, so C's date goes in as a real date cell, styled
		// below as yyyy-mm-dd.
		row(sheet, 3, vin + "C", null, "Li").createCell(1).setCellValue(DateUtils.getDateByString("2024-05-01"));
		HSSFCellStyle dateStyle = book.createCellStyle();
		dateStyle.setDataFormat(book.createDataFormat().getFormat("yyyy-mm-dd"));
		sheet.getRow(3).getCell(1).setCellStyle(dateStyle);
		row(sheet, 4, vin + "D", "2024-06-01", "Li");
		// A blank row between the data rows.
		row(sheet, 5);
		row(sheet, 6, vin + "E", "20240-03-01", "Wang");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		book.write(out);
		Site site = (Site) sessionFactory.getCurrentSession().get(Site.class, siteId);
		Account account = (Account) sessionFactory.getCurrentSession().get(Account.class, accountId);

		carManager.importCarInsuranceRecordInfo(new ByteArrayInputStream(out.toByteArray()), "insurance.xls", "6KB", account, site);
		flush();

		String at = " " + siteId;
		// Each entry is date, handler and insurance site: A, C and D take the sheet's values,
		// while B and E keep their stored dates with no handler or site.
		assertEquals(Arrays.asList("2024-04-01 Wang" + at, "2030-04-01 null null", "2022-03-01 null null", "2024-05-01 Li" + at, "2024-06-01 Li" + at),
				Arrays.asList(insurance(vin + "A"), insurance(vin + "B"), insurance(vin + "E"), insurance(vin + "C"), insurance(vin + "D")));
		assertEquals("ENG", jdbcTemplate.queryForObject("select engine_code from car where vin_code = ?", String.class, vin + "C"));
		List<Integer> dirtyCars = jdbcTemplate.queryForList("select s.car_id from car_update_status s join car c on c.id = s.car_id"
				+ " where c.vin_code like ? and s.dirty = 1 and s.car_update_type = 0 order by c.vin_code", Integer.class, vin + "%");
		// A's existing status row is flipped to dirty and the created cars C and D get new rows;
		// ordering by VIN puts A first.
		assertEquals(3, dirtyCars.size());
		assertEquals(carA, dirtyCars.get(0).intValue());
		Map<String, Object> log = jdbcTemplate.queryForMap("select * from log_import where site_id = ?", siteId);
		assertEquals(1, log.get("import_type"));
		assertEquals(true, log.get("status"));
		// Six rows follow the header, the blank one included.
		assertEquals(6, log.get("import_count"));
		assertEquals(accountId, log.get("account_id"));
		String message = (String) log.get("message");
		assertTrue(message, message.startsWith("导入保险记录：6;更新车辆保险信息4。") && message.endsWith(",lineNumber=7;"));
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from car_update_status where car_id in (?, ?)", carB, carE));
	}

	private HSSFRow row(HSSFSheet sheet, int index, String... values) {
		HSSFRow row = sheet.createRow(index);
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				row.createCell(i).setCellValue(values[i]);
			}
		}
		return row;
	}

	/**
	 * An unset handler or site comes out as the text null, e.g. a date followed by null null.
	 */
	private String insurance(String vin) {
		Map<String, Object> car = jdbcTemplate.queryForMap("select assurance_date, insurance_site_id, insurance_employee_name from car"
				+ " where vin_code = ?", vin);
		return DateUtils.format((java.util.Date) car.get("assurance_date"), "yyyy-MM-dd") + " " + car.get("insurance_employee_name") + " "
				+ car.get("insurance_site_id");
	}

	@Test
	public void listsASitesImportLogsOfAType() {
		int site = insert("insert into site (name) values (?)", "site");
		int other = insert("insert into site (name) values (?)", "other");
		String logSql = "insert into log_import (import_type, file_name, status, site_id) values (?, ?, 1, ?)";
		int first = insert(logSql, 1, "a.xls", site);
		insert(logSql, 0, "tasks.xls", site);
		int second = insert(logSql, 1, "b.xls", site);
		insert(logSql, 1, "c.xls", other);

		List<Integer> logs = new ArrayList<Integer>();
		for (LogImport logImport : myDesktopManager.getLogImportsByTypeAndSiteId(1, site)) {
			logs.add(logImport.getId());
		}
		// Only the site's type 1 logs appear, the later-inserted one first; the type 0 log and the
		// other site's log are left out.
		assertEquals(Arrays.asList(second, first), logs);
	}
}
