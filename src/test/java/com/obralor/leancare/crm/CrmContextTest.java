package com.obralor.leancare.crm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.hibernate.SessionFactory;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the CRM tests: the context that the start loads, less the schedule, and one MariaDB transaction a test,
 * rolled back at its end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-crm.xml")
@Transactional
public abstract class CrmContextTest {

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	@Autowired
	protected SessionFactory sessionFactory;

	/**
	 * Runs an INSERT and returns the generated id.
	 */
	protected int insert(final String sql, final Object... values) {
		KeyHolder keyHolder = new GeneratedKeyHolder();
		jdbcTemplate.update(new PreparedStatementCreator() {
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
				for (int i = 0; i < values.length; i++) {
					ps.setObject(i + 1, values[i]);
				}
				return ps;
			}
		}, keyHolder);
		return keyHolder.getKey().intValue();
	}

	/**
	 * An enabled account of an employee in a new section of the given SectionType at the site, with the EMPLOYEE role
	 * there or with no role.
	 */
	protected int sectionAccount(int siteId, int sectionType, boolean employeeRole) {
		int section = insert("insert into section (section_type, site_id) values (?, ?)", sectionType, siteId);
		int employee = insert("insert into employee (disabled, section_id, site_id) values (0, ?, ?)", section, siteId);
		int account = insert("insert into account (disabled, login_name, employee_id) values (0, 'a', ?)", employee);
		if (employeeRole) {
			insert("insert into account_role (default_site, account_id, role_id, site_id) values (1, ?, ?, ?)", account, insert("insert into role (role_level) values (0)"), siteId);
		}
		return account;
	}

	/**
	 * Writes the session's changes and forgets its objects, so that what follows reads the rows.
	 */
	protected void flush() {
		sessionFactory.getCurrentSession().flush();
		sessionFactory.getCurrentSession().clear();
	}
}
