/*
 * Persists InsuranceContent entities through the inherited HibernateDao, runs JDBC batch jobs that
 * move contents between status values by date, and looks contents up by car, site and type. The
 * save, update and simpleUpdate methods all run the entity's mandatory and logic checks before the
 * inherited save. The two batch methods select ids with a date and status condition and pass an
 * InsuranceContentMapper, whose mapRow issues one status update per selected row.
 * getInternalInsuranceNumberWhenAddNewInsuranceContent either reuses the number of a paired
 * content of the other type or builds a new one from site, year and a per-site, per-year sequence.
 */
package com.obralor.leancare.crm.service.insurance.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.InsuranceContentStatus;
import com.obralor.leancare.crm.entity.enumeration.InsuranceType;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.service.insurance.InsuranceContentService;
import com.obralor.leancare.crm.utils.DateUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Component;

@Component
public class InsuranceContentServiceImpl extends HibernateDao<InsuranceContent, Integer> implements InsuranceContentService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    @Qualifier("managerDozerBeanMapper")
    private DozerBeanMapper dozerMapper;

    /**
     * Row mapper used only for its side effect: each row read sets that content's status to
     * contentStatus. The null it returns is never used.
     */
    private class InsuranceContentMapper implements ParameterizedRowMapper<InsuranceContent> {

        /**
         * Status ordinal written into every row this mapper sees; fixed per instance by the
         * constructor.
         */
        private int contentStatus;

        public InsuranceContentMapper(int contentStatus) {
            this.contentStatus = contentStatus;
        }

        @Override
        public InsuranceContent mapRow(ResultSet rs, int rowNum) throws SQLException {
            InsuranceContent content = new InsuranceContent();
            content.setId(rs.getInt("id"));
            // Runs inside the query callback, so each row is updated while the select is still
            // being read; the id and status are concatenated into the SQL text.
            jdbcTemplate.update("update insurance_content set insurance_content_status = " + this.contentStatus + " where id = " + content.getId());
            return null;
        }
    }

    @Override
    public void save(InsuranceContent insuranceContent) {
        // Checks run before super.save, so the entity is validated before it is handed to the
        // session.
        insuranceContent.checkMandatoryProperty();
        insuranceContent.checkLogicError();
        super.save(insuranceContent);
    }

    @Override
    public void update(InsuranceContent insuranceContent) {
        // Loads the persistent instance so the incoming values are copied onto the session-managed
        // object instead of saving the argument itself.
        InsuranceContent insuranceContentSession = this.get(insuranceContent.getId());
        // Copies fields from the argument onto the loaded instance; which fields are copied
        // depends on the Dozer mapping configuration.
        dozerMapper.map(insuranceContent, insuranceContentSession);
        // Validation runs on the merged result, not on the argument, so it sees stored values the
        // argument did not carry.
        insuranceContentSession.checkMandatoryProperty();
        insuranceContentSession.checkLogicError();
        super.save(insuranceContentSession);
    }

    @Override
    public void simpleUpdate(InsuranceContent insuranceContent) {
        // Unlike update, no stored instance is loaded or merged; the given object is validated and
        // saved as it is.
        insuranceContent.checkMandatoryProperty();
        insuranceContent.checkLogicError();
        super.save(insuranceContent);
    }

    @Override
    public void batchUpdateInactiveContentToValid() {
        System.out.println("updateInactiveContentToValid...started...startDate=," + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // Selects contents whose effective date is before now and whose status is 0, and the
        // mapper sets each one to the VALID ordinal; the current time is formatted as yyyy-MM-dd
        // HH:mm:ss text for the comparison.
        jdbcTemplate.query("SELECT id FROM insurance_content WHERE effective_date < '" + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss") + "' AND insurance_content_status = 0 ORDER BY effective_date ASC", new InsuranceContentMapper(InsuranceContentStatus.VALID.getOrdinal()));
        System.out.println("updateInactiveContentToValid...started...endDate=," + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void batchUpdateValidContentToExpired() {
        System.out.println("updateValidContentToExpired...started...startDate=," + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // Same pattern for expiry: contents with status 1 whose expired date is before now are set
        // to the END ordinal.
        jdbcTemplate.query("SELECT id FROM insurance_content WHERE expired_date < '" + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss") + "' AND insurance_content_status = 1 ORDER BY expired_date ASC", new InsuranceContentMapper(InsuranceContentStatus.END.getOrdinal()));
        System.out.println("updateValidContentToExpired...started...endDate=," + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public InsuranceContent getUnexpiredCommercialContent(Integer carId) {
        // Commercial contents of the car that expire at or after now, latest expiry first, so the
        // first element is the one that runs longest.
        String sentecen = "From InsuranceContent content where content.expiredDate >= :now " +
                "and content.car.id = :carId and content.insuranceType = " +
                InsuranceType.COMMERCIAL.getOrdinal() + " order by content.expiredDate desc";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("carId", carId);
        map.put("now", new Date());
        List<InsuranceContent> contents = this.find(sentecen, map);
        // Returns null when the car has no unexpired content of this type.
        return contents != null && contents.size() > 0 ? contents.get(0) : null;
    }

    @Override
    public InsuranceContent getUnexpiredMandatoryContent(Integer carId) {
        // Same lookup as getUnexpiredCommercialContent, restricted to the mandatory type.
        String sentecen = "From InsuranceContent content where content.expiredDate >= :now " +
                "and content.car.id = :carId and content.insuranceType = " +
                InsuranceType.MANDATORY.getOrdinal() + " order by content.expiredDate desc";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("carId", carId);
        map.put("now", new Date());
        List<InsuranceContent> contents = this.find(sentecen, map);
        return contents != null && contents.size() > 0 ? contents.get(0) : null;
    }

    @Override
    public void deleteInsuranceContentByInternalInsuranceNumber(String internalInsuranceNumber) {
        String sentecen = "From InsuranceContent content where content.internalInsuranceNumber=?";
        // Every content carrying this internal number is deleted one at a time through the DAO; no
        // match deletes nothing.
        List<InsuranceContent> insuranceContents = this.find(sentecen, new Object[] { internalInsuranceNumber });
        for (InsuranceContent content : insuranceContents) {
            this.delete(content);
        }
    }

    @Override
    public List<InsuranceContent> getInsuranceContents(Integer carId, Integer siteId) {
        // All contents of the car at the site, with the ids concatenated into the HQL and no bound
        // parameters.
        String hql = "FROM InsuranceContent main WHERE main.car.id=" + carId + " AND main.site.id=" + siteId;
        return this.find(hql, new Object[] {});
    }
    
    /**
     * Reuses the number of a matching content of the other insurance type; otherwise builds
     * site id (2 digits) + insured year + next 5-digit sequence of that site and year.
     */
    @Override
    public String getInternalInsuranceNumberWhenAddNewInsuranceContent(InsuranceContent insuranceContent) {

        Integer siteId = insuranceContent.getSite().getId();
        Car car = insuranceContent.getCar();

        List<InsuranceContent> existInsuranceContents = null;
        Date effectiveDate = insuranceContent.getEffectiveDate();
        // A paired content has the same site and car, an effective date strictly between one month
        // before and one month after this one's, the other insurance type, and an insured date on
        // the same day of the month.
        String sql = "from InsuranceContent ic where ic.site.id = ? and ic.car.id = ? and  ic.effectiveDate > ? and ic.effectiveDate < ? and ic.insuranceType = ? and DAY(ic.insuredDate) = ?";
        // A mandatory content looks for a commercial partner and any other type looks for a
        // mandatory one.
        if (insuranceContent.getInsuranceType() == InsuranceType.MANDATORY) {
            existInsuranceContents = this.find(sql, new Object[] { siteId, car.getId(), DateUtils.addMonth(effectiveDate, -1), DateUtils.addMonth(effectiveDate, +1), InsuranceType.COMMERCIAL, Integer.parseInt(DateUtils.getDay(insuranceContent.getInsuredDate())) });
        } else {
            existInsuranceContents = this.find(sql, new Object[] { siteId, car.getId(), DateUtils.addMonth(effectiveDate, -1), DateUtils.addMonth(effectiveDate, +1), InsuranceType.MANDATORY, Integer.parseInt(DateUtils.getDay(insuranceContent.getInsuredDate())) });
        }

        // The first match's number is reused, so a paired mandatory and commercial content share
        // one internal number.
        if (existInsuranceContents.size() > 0) {
            return existInsuranceContents.get(0).getInternalInsuranceNumber();
        }
        // Site id padded to at least two digits: site 7 gives "07", site 123 stays "123".
        StringBuffer internalInsuranceNumber = new StringBuffer(String.format("%02d", siteId));
        Long insuranceContentCount = 0L;

        String insuredYear = DateUtils.getYear(insuranceContent.getInsuredDate());
        internalInsuranceNumber.append(insuredYear);

        // Descending order on the number puts the highest existing number for this site and
        // insured year first.
        String sentecen = "from InsuranceContent ic where ic.site.id = ? and YEAR(ic.insuredDate) = ? order by ic.internalInsuranceNumber desc";
        List<InsuranceContent> insuranceContents = this.find(sentecen, new Object[] { siteId, Integer.parseInt(insuredYear) });
        if (insuranceContents.size() < 1) {
            insuranceContentCount = 1L;
        } else {
            String maxInternalInsuranceNumber = insuranceContents.get(0).getInternalInsuranceNumber();
            // The last five characters are read as the sequence and incremented: a highest number
            // ending in 00042 gives 43.
            insuranceContentCount = Long.parseLong(maxInternalInsuranceNumber.substring(maxInternalInsuranceNumber.length() - 5)) + 1;
        }
        // Sequence padded to five digits, so 43 becomes "00043"; with no content yet for the site
        // and year the sequence starts at 1.
        internalInsuranceNumber.append(String.format("%05d", insuranceContentCount));

        return internalInsuranceNumber.toString();
    }

}
