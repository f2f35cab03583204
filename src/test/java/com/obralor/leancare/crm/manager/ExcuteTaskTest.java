/*
 * Builds a communication record that completes an open maintenance task, answers one templated and
 * one template-less survey, and plans a follow-up 30 days out. It passes the record to the manager
 * with a task object holding only the id. JDBC reads then check that the task is communicated and
 * linked to a stored record and thread, and that only the templated survey's answers are saved.
 * They also check that a continuation task opens in the same thread with a remind date derived
 * from the type, that the car's regular-type status changes, and that the second database's
 * communications list swaps the old task for the new one.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.basic.SelectElement;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationRecord;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.SurveyQuestion;
import com.obralor.leancare.crm.entity.communication.SurveyRecord;
import com.obralor.leancare.crm.entity.communication.SurveyRecordDetail;
import com.obralor.leancare.crm.entity.communication.SurveyTemplate;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.vip.entity.enumeration.CommunicationRecordStatus;

import java.util.Date;
import java.util.Map;

import javax.sql.DataSource;

import org.hibernate.Session;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A task carried out with a record that plans a follow-up and answers a survey.
 */
public class ExcuteTaskTest extends CrmContextTest {

	@Autowired
	private MyDesktopManager manager;

	/**
	 * Second data source holding car_to_communicate; its row for the car is deleted in the finally
	 * block.
	 */
	@Autowired
	@Qualifier("postsqlDataSource")
	private DataSource postsqlDataSource;

	@Test
	public void savesThreadRecordSurveysTaskFollowUpAndCar() {
		Session s = sessionFactory.getCurrentSession();
		int site = insert("insert into site (name, parse_wip) values ('task', 1)");
		insert("insert into config_data (name, value, site_id) values ('search_car_vin_code_length', '6', ?)", site);
		int emp = insert("insert into employee (disabled, real_name, site_id) values (0, 'Ann', ?)", site);
		int acc = insert("insert into account (disabled, login_name, employee_id) values (0, 'ann', ?)", emp);
		int car = insert("insert into car (vin_code, site_id) values (?, ?)", "TASKVIN" + site, site);
		// car_effective_status starts at 0 so the change to 1 checked below is visible.
		insert("insert into car_site_regular_type (car_effective_status, car_id, site_id) values (0, ?, ?)", car, site);
		// MAINTENANCE, ONCE; remind 7 days before the plan date, warn 3 days before that.
		int type = insert("insert into communication_type (communication_code, interval_type, remind_pre_time, remind_pre_unit,"
				+ " warning_pre_time, warning_pre_unit, site_id) values (3, 0, 7, 3, 3, 3, ?)", site);
		int task = insert("insert into communication_task (car_id, site_id, communication_type_id, operator_account_id,"
				+ " task_status, create_type, dirty) values (?, ?, ?, ?, 0, 0, 0)", car, site, type, acc);
		int reason = insert("insert into select_element (name, enable) values ('Fail: sold the car', 1)");
		int template = insert("insert into survey_template (site_id) values (?)", site);
		int q1 = insert("insert into survey_question (question_detail, survey_template_id) values ('Satisfied?', ?)", template);
		int q2 = insert("insert into survey_question (question_detail, survey_template_id) values ('Come back?', ?)", template);

		CommunicationRecord record = new CommunicationRecord();
		record.setCar((Car) s.get(Car.class, car));
		record.setSite((Site) s.get(Site.class, site));
		record.setCommunicationType((CommunicationType) s.get(CommunicationType.class, type));
		record.setAccount((Account) s.get(Account.class, acc));
		record.setCommunicationStatus(CommunicationRecordStatus.COMPLETE);
		record.setCompleteReason((SelectElement) s.get(SelectElement.class, reason));
		SurveyQuestion first = (SurveyQuestion) s.get(SurveyQuestion.class, q1);
		// The templated survey answers both questions.
		record.getSurveyRecords().add(survey((SurveyTemplate) s.get(SurveyTemplate.class, template), first, (SurveyQuestion) s.get(SurveyQuestion.class, q2)));
		// A survey without a template is skipped, with its answers.
		record.getSurveyRecords().add(survey(null, first));
		CommunicationTask followUp = new CommunicationTask();
		Date planDate = new Date(System.currentTimeMillis() + 30L * 86400000L);
		followUp.setCommunicationPlanDate(planDate);
		record.setPostCommunicationTask(followUp);
		// The current task is passed carrying only its id.
		CommunicationTask current = new CommunicationTask();
		current.setId(task);

		JdbcTemplate pg = new JdbcTemplate(postsqlDataSource);
		try {
			manager.excuteTask(record, current);
			// Flush so the JDBC reads see the session's writes.
			flush();

			Map<String, Object> done = jdbcTemplate.queryForMap("select * from communication_task where id = ?", task);
			assertEquals(2, done.get("task_status")); // COMMUNICATED
			Integer thread = (Integer) done.get("communication_thread_id");
			Map<String, Object> rec = jdbcTemplate.queryForMap("select * from communication_record where id = ?",
					done.get("communication_record_id"));
			assertEquals(thread, rec.get("communication_thread_id"));
			assertEquals(emp, rec.get("employee_id"));
			// The thread belongs to the car and is stored with status 2.
			assertEquals(car, jdbcTemplate.queryForInt("select car_id from communication_thread where id = ? and status = 2", thread));
			// group_concat orders the question texts, so both answers come back as one
			// alphabetical string; a saved template-less answer would add a second Satisfied?.
			assertEquals("Come back?,Satisfied?", jdbcTemplate.queryForObject("select group_concat(d.question_detail order by"
					+ " d.question_detail) from survey_record r join survey_record_detail d on d.survey_record_id = r.id"
					+ " where r.communication_record_id = ?", String.class, rec.get("id")));
			assertEquals(1, jdbcTemplate.queryForInt("select count(*) from survey_record where communication_record_id = ?",
					rec.get("id")));

			// The follow-up is the thread's other task.
			Map<String, Object> next = jdbcTemplate.queryForMap("select * from communication_task where communication_thread_id = ?"
					+ " and id <> ?", thread, task);
			assertEquals(1, next.get("create_type")); // CONTINUE
			assertEquals(0, next.get("task_status"));
			assertEquals(acc, next.get("operator_account_id"));
			// The remind date lies 7 days before the plan date, per the type's remind setting: 7 ×
			// 86,400,000 = 604,800,000 ms. The plan date's milliseconds are dropped first, so the
			// comparison is made at whole-second precision.
			assertEquals(7L * 86400000L, planDate.getTime() / 1000 * 1000 - ((Date) next.get("start_remind_date")).getTime());
			// The car's regular-type status moves from 0 to 1.
			assertEquals(1, jdbcTemplate.queryForInt("select car_effective_status from car_site_regular_type where car_id = ?", car));

			String communications = pg.queryForObject("select communications from car_to_communicate where car_id = ? and site_id = ?",
					String.class, car, site);
			assertTrue(communications.contains("\"taskId\":" + next.get("id") + ","));
			// The finished task's id is gone from the list and the follow-up's is present; the
			// trailing comma keeps ids that share digits from matching.
			assertFalse(communications.contains("\"taskId\":" + task + ","));
		} finally {
			// Runs even if an assertion fails, so the second database keeps no row for this car.
			pg.update("delete from car_to_communicate where car_id = ?", car);
		}
	}

	/**
	 * Builds a survey with one detail per question given; a null template is set as is.
	 */
	private static SurveyRecord survey(SurveyTemplate template, SurveyQuestion... questions) {
		SurveyRecord survey = new SurveyRecord();
		survey.setSurveyTemplate(template);
		for (SurveyQuestion question : questions) {
			SurveyRecordDetail detail = new SurveyRecordDetail();
			detail.setSurveyQuestion(question);
			survey.getSurveyRecordDetails().add(detail);
		}
		return survey;
	}
}
