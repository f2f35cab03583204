/*
 * Builds a small .xls workbook in memory with Apache POI and feeds it to
 * importCommunicationTaskInfo, together with the importing account and site loaded from the
 * Hibernate session. The rows cover a new VIN, a known car whose stored VIN the file's VIN ends
 * with, a row with no account, a skipped empty row, and a row whose type id is not a number. After
 * a flush, plain SQL checks the created and re-planned tasks, the car's VIN, and the single
 * log_import row the import writes for the site.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.system.Account;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.hibernate.Session;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * An .xls of tasks (VIN, type id, plan date, account id) creates a task for a new car,
 * re-plans and reassigns the open task of a known car, and logs a bad row without stopping.
 */
public class CommunicationTaskImportTest extends CrmContextTest {

	@Autowired
	private MyDesktopManager manager;

	@Test
	public void importsTasksFromXls() throws Exception {
		int site = insert("insert into site (name) values ('import')");
		insert("insert into config_data (name, value, site_id) values ('search_car_vin_code_length', '6', ?)", site);
		int emp = insert("insert into employee (disabled, real_name, site_id) values (0, 'Ann', ?)", site);
		int ann = insert("insert into account (disabled, login_name, employee_id) values (0, 'ann', ?)", emp);
		int bob = insert("insert into account (disabled, login_name, employee_id) values (0, 'bob', ?)", emp);
		// With remind_pre_time 5 and remind_pre_unit 3, the remind start asserted below is five
		// days before the plan date: 2031-05-20 23:59:59 gives 2031-05-15 23:59:59.
		int type = insert("insert into communication_type (communication_code, interval_type, remind_pre_time, remind_pre_unit,"
				+ " site_id) values (3, 0, 5, 3, ?)", site);
		String newVin = "LNEW" + site + "XN", noAccountVin = "LNOACC" + site + "XA";
		// A known car stored with a shorter VIN than the file's, and its open task.
		int car = insert("insert into car (vin_code, site_id) values (?, ?)", "OLD" + site + "XK", site);
		int task = insert("insert into communication_task (car_id, site_id, communication_type_id, operator_account_id, task_status,"
				+ " dirty, communication_plan_date) values (?, ?, ?, ?, 0, 0, '2031-01-01 23:59:59')", car, site, type, ann);

		// Row 0 is a header, the null at index 2 creates no sheet row, and the bad row sits at
		// index 5, which the log reports as lineNumber=6.
		byte[] xls = xls(new String[][] { { "VIN", "type", "plan date", "account" },
				{ newVin, String.valueOf(type), "2031-05-20", String.valueOf(ann) },
				null, // an empty row between the data rows
				{ "LSVOLD" + site + "XK", String.valueOf(type), "2031-06-30", String.valueOf(bob) },
				{ noAccountVin, String.valueOf(type), "2031-07-01", "" },
				{ "LBAD" + site + "XB", "abc", "2031-06-30", String.valueOf(bob) } });
		// The account and site are passed as entities of the current session rather than as ids.
		Session s = sessionFactory.getCurrentSession();
		manager.importCommunicationTaskInfo(new ByteArrayInputStream(xls), "tasks.xls", "1KB",
				(Account) s.get(Account.class, ann), (Site) s.get(Site.class, site));
		// Flushes the manager's pending writes so the JDBC queries below see them.
		flush();

		Map<String, Object> created = jdbcTemplate.queryForMap("select t.* from communication_task t join car c on c.id = t.car_id"
				+ " where c.vin_code = ?", newVin);
		assertEquals(2, created.get("create_type")); // RECRUITMENT
		assertEquals(ann, created.get("operator_account_id"));
		// A plan date given as a day only is stored at 23:59:59 of that day.
		assertEquals("2031-05-20 23:59:59 / 2031-05-15 23:59:59", dates(created));
		Map<String, Object> replanned = jdbcTemplate.queryForMap("select * from communication_task where id = ?", task);
		assertEquals(bob, replanned.get("operator_account_id"));
		assertEquals("2031-06-30 23:59:59 / 2031-06-25 23:59:59", dates(replanned));
		// The known car's shorter stored VIN is replaced by the longer one from the file.
		assertEquals("LSVOLD" + site + "XK", jdbcTemplate.queryForObject("select vin_code from car where id = ?", String.class, car));
		// a row without an account gives a task nobody operates yet
		assertEquals(null, jdbcTemplate.queryForMap("select t.* from communication_task t join car c on c.id = t.car_id"
				+ " where c.vin_code = ?", noAccountVin).get("operator_account_id"));
		Map<String, Object> log = jdbcTemplate.queryForMap("select * from log_import where site_id = ?", site);
		assertEquals(Boolean.TRUE, log.get("status"));
		// import_count is 3, one for each good row; the bad row's NumberFormatException text and
		// line number go into the message.
		assertEquals(3, log.get("import_count"));
		assertEquals("导入联系任务：3;更新车辆1。For input string: \"abc\",lineNumber=6;", log.get("message"));
	}

	/**
	 * Timestamp.toString ends in ".0" for whole seconds, so "2031-05-20 23:59:59.0" becomes
	 * "2031-05-20 23:59:59".
	 */
	private static String dates(Map<String, Object> task) {
		return String.valueOf(task.get("communication_plan_date")).replace(".0", "") + " / "
				+ String.valueOf(task.get("start_remind_date")).replace(".0", "");
	}

	/**
	 * Every cell is written as a string, so type ids, account ids and dates reach the importer as
	 * text cells.
	 */
	private static byte[] xls(String[][] rows) throws Exception {
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet();
		for (int r = 0; r < rows.length; r++) {
			if (rows[r] == null) {
				continue;
			}
			HSSFRow row = sheet.createRow(r);
			for (int c = 0; c < rows[r].length; c++) {
				row.createCell(c).setCellValue(rows[r][c]);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		book.write(out);
		book.close();
		return out.toByteArray();
	}
}
