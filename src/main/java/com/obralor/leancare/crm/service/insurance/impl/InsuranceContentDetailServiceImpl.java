/*
 * Stores InsuranceContentDetail rows and keeps their detail status in line with their effective
 * and expired dates. Single-entity writes go through Hibernate: save runs the mandatory and logic
 * checks before persisting, and update copies the incoming fields onto the loaded instance,
 * recomputes its status from the current time and saves it. The two batch methods bypass
 * Hibernate. They select matching ids with JdbcTemplate, and a row mapper issues one status UPDATE
 * per id while the result is being read. Lookups by parent content use HQL through the inherited
 * find.
 */
package com.obralor.leancare.crm.service.insurance.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.enumeration.InsuranceContentDetailStatus;
import com.obralor.leancare.crm.entity.insurance.InsuranceContentDetail;
import com.obralor.leancare.crm.service.insurance.InsuranceContentDetailService;
import com.obralor.leancare.crm.utils.DateUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Component;

@Component
public class InsuranceContentDetailServiceImpl extends HibernateDao<InsuranceContentDetail, Integer>
	implements InsuranceContentDetailService {

	/**
	 * Named mapper bean used in update to copy fields from the caller's detail onto the instance
	 * loaded by id.
	 */
	@Autowired
	@Qualifier("managerDozerBeanMapper")
	private DozerBeanMapper dozerMapper;
	
	/**
	 * Runs the batch SELECTs and, inside the row mapper, the per-row UPDATEs; it can also be
	 * replaced through setJdbcTemplate.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate; 
	
	@Override
	public void save(InsuranceContentDetail insuranceContentDetail) {
		insuranceContentDetail.checkMandatoryProperty();
		insuranceContentDetail.checkLogicError();
		super.save(insuranceContentDetail);
	}

	@Override
	public void update(InsuranceContentDetail contentDetail) {
		// The merged values are written onto the instance loaded by id, and that instance is what
		// gets saved; the caller's object itself is never passed to save.
		InsuranceContentDetail contentDetailInSession = this.get(contentDetail.getId());
		dozerMapper.map(contentDetail, contentDetailInSession);
		// Status comes from the merged dates compared with now, with the effective-date test
		// first. At now 10:00, effective 11:00 gives INACTIVE, effective 09:00 with expiry 09:30
		// gives END, and effective 09:00 with expiry 12:00 gives VALID. Dates equal to now fall
		// through to VALID, and a null date throws NullPointerException.
		if (contentDetailInSession.getEffectiveDate().getTime() > System.currentTimeMillis()) {
			contentDetailInSession.setDetailStatus(InsuranceContentDetailStatus.INACTIVE);
		}
		else if (contentDetailInSession.getExpiredDate().getTime() < System.currentTimeMillis()) {
			contentDetailInSession.setDetailStatus(InsuranceContentDetailStatus.END);
		}
		else {
			contentDetailInSession.setDetailStatus(InsuranceContentDetailStatus.VALID);
		}
		// Going through this.save means the mandatory and logic checks run on the merged entity
		// after the status is set.
		this.save(contentDetailInSession);
	}

	@Override
	public void updateWhenSubAndCancelRecord(
			InsuranceContentDetail insuranceContentDetail) {
		// Hands the entity straight to the validating save, without recomputing its status from
		// the dates.
		this.save(insuranceContentDetail);
	}

	/**
	 * 将还没有生效的记录从禁用状态切换成生效状态，生效的定时任务
	 */
	@Override
	public void batchUpdateInactiveDetailToValid() {
		System.out.println("updateInactiveDetailToValid...started...startDate=,"+DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		final StringBuilder sql = new StringBuilder();
		sql.append("SELECT id FROM insurance_content_detail ");
		// The cutoff is the current time inlined as a text literal, so only rows whose
		// effective_date is strictly earlier and whose status equals INACTIVE's getOrdinal value
		// are picked.
		sql.append("WHERE effective_date < '");
		sql.append(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		sql.append("' AND detail_status = ");
		sql.append(InsuranceContentDetailStatus.INACTIVE.getOrdinal());
		sql.append(" ORDER BY effective_date ASC");
		// The mapper performs the updates as rows are read and returns null for each, so the
		// returned list is discarded; ordering by effective_date switches the earliest-starting
		// details first.
		jdbcTemplate.query(sql.toString(), new InsuranceContentDetailMapper(
				InsuranceContentDetailStatus.VALID.getOrdinal()));
		System.out.println("updateInactiveDetailToValid...started...endDate=,"+DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}
	
	@Override
	public void batchUpdateValidDetailToExpired() {
		System.out.println("updateValidDetailToExpired...started...startDate=,"+DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		final StringBuilder sql = new StringBuilder();
		sql.append("SELECT id FROM insurance_content_detail ");
		// Same pattern as the activation job, but it picks rows whose expired_date is strictly
		// before now and whose status is VALID's getOrdinal value.
		sql.append("WHERE expired_date < '");
		sql.append(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		sql.append("' AND detail_status = ");
		sql.append(InsuranceContentDetailStatus.VALID.getOrdinal());
		sql.append(" ORDER BY expired_date ASC");
		// Each selected id is set to END's getOrdinal value by the mapper while the query is read.
		jdbcTemplate.query(sql.toString(), new InsuranceContentDetailMapper(
				InsuranceContentDetailStatus.END.getOrdinal()));
		System.out.println("updateValidDetailToExpired...started...endDate=,"+DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}
	
	/**
	 * Sets each queried row's detail_status to the given status; maps no result.
	 */
	private class InsuranceContentDetailMapper implements
			ParameterizedRowMapper<InsuranceContentDetail> {

		/**
		 * Status value written into detail_status for every row this mapper receives; it is fixed
		 * when the mapper is built.
		 */
		private int detailStatus;

		public InsuranceContentDetailMapper(int detailStatus) {
			this.detailStatus = detailStatus;
		}

		@Override
		public InsuranceContentDetail mapRow(ResultSet rs, int rowNum)
				throws SQLException { 
			// A transient detail is built only to carry the row's id into the UPDATE and is never
			// persisted.
			InsuranceContentDetail detail = new InsuranceContentDetail();
			detail.setId(rs.getInt("id"));
			// Issues a separate UPDATE per row on the same JdbcTemplate while the SELECT is still
			// being iterated, with the int status and id concatenated into the statement.
			jdbcTemplate
					.update("update insurance_content_detail set detail_status = "
							+ detailStatus
							+ " where id = "
							+ detail.getId());
			// Returning null is harmless because both callers ignore the mapped list.
			return null;
		}

	}

	/**
	 * Replaces the autowired template used by both batch methods and by the row mapper.
	 */
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public List<InsuranceContentDetail> getInsuranceContentDetailsByRecordId(Integer contentId) {
		// The positional parameter is matched against the id of each detail's insuranceContent, so
		// the contentId argument selects all details of that content.
		String sql = "from InsuranceContentDetail icd where icd.insuranceContent.id = ?";
		return find(sql,new Object[]{contentId});
	}
}
