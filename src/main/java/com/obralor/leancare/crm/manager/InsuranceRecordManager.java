/*
 * Coordinates insurance and quotation persistence by delegating to the injected services. Read
 * methods pass straight through, while the write paths compose several services. Batches of
 * quotations and insurance contents are saved, contents are linked to the quotations they came
 * from, and add, subtract and cancel endorsements adjust a content and its commercial details.
 * Each write method runs in one transaction. It usually saves the parent content before the
 * records, details and detail events that point at it.
 */
package com.obralor.leancare.crm.manager;

import com.obralor.core.model.PropertyFilter;
import com.obralor.leancare.crm.entity.basic.ConfigData;
import com.obralor.leancare.crm.entity.enumeration.CarUpdateType;
import com.obralor.leancare.crm.entity.enumeration.InsuranceContentDetailStatus;
import com.obralor.leancare.crm.entity.enumeration.InsuranceRecordType;
import com.obralor.leancare.crm.entity.enumeration.InsuranceType;
import com.obralor.leancare.crm.entity.enumeration.QuotationStatus;
import com.obralor.leancare.crm.entity.insurance.AssuranceCompany;
import com.obralor.leancare.crm.entity.insurance.InsuranceBusinessType;
import com.obralor.leancare.crm.entity.insurance.InsuranceChannel;
import com.obralor.leancare.crm.entity.insurance.InsuranceCommercialDetailEvent;
import com.obralor.leancare.crm.entity.insurance.InsuranceCommercialType;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.entity.insurance.InsuranceContentDetail;
import com.obralor.leancare.crm.entity.insurance.InsuranceRecord;
import com.obralor.leancare.crm.entity.insurance.QuotationContent;
import com.obralor.leancare.crm.entity.insurance.QuotationContentDetail;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.Employee;
import com.obralor.leancare.crm.service.communication.CarUpdateStatusBatchService;
import com.obralor.leancare.crm.service.communication.CommunicationTypeService;
import com.obralor.leancare.crm.service.data.CarService;
import com.obralor.leancare.crm.service.data.ConfigDataService;
import com.obralor.leancare.crm.service.data.EmployeeService;
import com.obralor.leancare.crm.service.insurance.AssuranceCompanyService;
import com.obralor.leancare.crm.service.insurance.InsuranceBusinessTypeService;
import com.obralor.leancare.crm.service.insurance.InsuranceChannelService;
import com.obralor.leancare.crm.service.insurance.InsuranceCommercialDetailEventService;
import com.obralor.leancare.crm.service.insurance.InsuranceCommercialTypeService;
import com.obralor.leancare.crm.service.insurance.InsuranceContentDetailService;
import com.obralor.leancare.crm.service.insurance.InsuranceContentService;
import com.obralor.leancare.crm.service.insurance.InsuranceRecordService;
import com.obralor.leancare.crm.service.insurance.QuotationContentDetailService;
import com.obralor.leancare.crm.service.insurance.QuotationContentService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level read-only transaction applies to every method without its own annotation; each
 * method that writes overrides it with readOnly = false, and adding a write method without that
 * override would run it in a read-only transaction.
 */
@Component
@Transactional(readOnly = true)
public class InsuranceRecordManager {
	/**
	 * Services are field-injected; the setters further down replace only some of them.
	 */
	@Autowired
	private InsuranceContentService insuranceContentService;
	@Autowired
	private InsuranceRecordService insuranceRecordService;
	@Autowired
	private InsuranceContentDetailService insuranceContentDetailService;
	@Autowired
	private InsuranceCommercialDetailEventService insuranceCommercialDetailEventService;
	@Autowired
	private AssuranceCompanyService assuranceCompanyService;
	@Autowired
	private InsuranceBusinessTypeService insuranceBusinessTypeService;
	@Autowired
	private InsuranceChannelService insuranceChannelService;
	@Autowired
	private InsuranceCommercialTypeService insuranceCommercialTypeService;
	@Autowired
	private EmployeeService employeeService;
	@Autowired
	private CarService carService;
	@Autowired
	private CommunicationTypeService communicationTypeService;
	@Autowired
	private ConfigDataService configDataService;
	@Autowired
	private CarUpdateStatusBatchService carUpdateStatusBatchService;
	@Autowired
	private QuotationContentService quotationContentService;
	@Autowired
	private QuotationContentDetailService quotationContentDetailService;

	public List<InsuranceRecord> getTodayInsuranceRecordsByAccountAndSite(Account account, Integer siteId) {
		return insuranceRecordService.getTodayInsuranceRecordsByAccountAndSite(account, siteId);
	}

	public InsuranceRecord getInsuranceRecordByInsuranceNumber(String insuranceNumber) {
		return insuranceRecordService.getInsuranceRecordByInsuranceNumber(insuranceNumber);
	}

	public InsuranceRecord getInsurenceRecordById(Integer id) {
		return insuranceRecordService.get(id);
	}
	
	/**
	 * A null list returns at once and an empty list does nothing. Every quotation in the batch
	 * shares one created timestamp, while the insured date is taken per item. Each is reset to NEW
	 * before saving.
	 */
	@Transactional(readOnly = false)
	public void saveMultipleInsuranceContentQuotations(List<QuotationContent> quotationContents) {
		if (quotationContents == null) {
			return;
		}
		Date now = new Date();
		for (QuotationContent quotationContent : quotationContents) {
			quotationContent.updateWhenSaveMultiple();
			quotationContent.setInsuredDate(new Date());
			quotationContent.setQuotationStatus(QuotationStatus.NEW);
			quotationContent.setCreatedDate(now);
			// The internal number is computed from the quotation before it is saved, so it is in
			// place on the first insert.
			quotationContent.setInternalQuotationNumber(quotationContentService.getInternalInsuranceNumberWhenAddNewQuotationContent(quotationContent));
			quotationContentService.save(quotationContent);
			// Details are persisted only for commercial quotations and only after the parent is
			// saved, so each detail references a stored quotation; details on other types are not
			// saved here.
			if (quotationContent.getInsuranceType() == InsuranceType.COMMERCIAL) {
				for (QuotationContentDetail detail : quotationContent.getQuotationContentDetails()) {
					detail.setQuotationContent(quotationContent);
					quotationContentDetailService.save(detail);
				}
			}
		}
	}

	/**
	 * For each content: saves the content, then its first record as NEWINS, then commercial
	 * details with one event each, then refreshes car data for mandatory content, then links a
	 * matching quotation. A null or empty content list does nothing; quotation ids may be null or
	 * empty.
	 */
	@Transactional(readOnly = false)
	public void saveMultipleInsuranceContents(List<InsuranceContent> insuranceContents, List<Integer> quotationContentsId) {
		if (insuranceContents == null || insuranceContents.size() == 0) {
			return;
		}
		for (InsuranceContent insuranceContent : insuranceContents) {
			// get InsuranceRecord
			InsuranceRecord insuranceRecord = insuranceContent.getInsuranceRecords().get(0);
			insuranceContent.updateWhenSaveMultiple();
			insuranceContent.updateWhenSaveMultiple(insuranceRecord);
			// Only new content (no id yet) gets an internal number; existing content keeps its
			// number when saved again.
			if(insuranceContent.getId() == null){
				insuranceContent.setInternalInsuranceNumber(insuranceContentService.getInternalInsuranceNumberWhenAddNewInsuranceContent(insuranceContent));
			}
			insuranceContentService.save(insuranceContent);

			// The record is linked to the content only after the content is saved.
			insuranceRecord.updateEmployee();
			insuranceRecord.updateInsuranceContent(insuranceContent);
			insuranceRecord.updateInsuranceRecordType(InsuranceRecordType.NEWINS);
			insuranceRecordService.saveWhenNewAndAddRecord(insuranceRecord);
			
			// save insurance content detail
			if (insuranceContent.getInsuranceType() == InsuranceType.COMMERCIAL) {
				for (InsuranceContentDetail detail : insuranceContent.getInsuranceContentDetails()) {
					detail.updateWhenSaveMultiple(insuranceRecord); 
					detail.updateWhenSaveMultiple(insuranceContent);
					insuranceContentDetailService.save(detail);
					
					// Each saved detail gets one event under this record, carrying the detail's
					// own amount.
					InsuranceCommercialDetailEvent detailEvent = new InsuranceCommercialDetailEvent(insuranceRecord, detail);
					detailEvent.updateDetailAmount(detail.getDetailAmount());
					insuranceCommercialDetailEventService.saveWhenNewAndAddRecord(detailEvent);
				}
			}
			// car insurance information
			if (insuranceContent.getInsuranceType() == InsuranceType.MANDATORY) {
				// The sale staff is replaced by an Employee loaded by id, so the content must
				// arrive with a sale staff whose id is set; the car's insurance info and its
				// INSURANCE update status are then written from this content.
				Employee saleStaff = employeeService.load(insuranceContent.getSaleStaff().getId());
				insuranceContent.setSaleStaff(saleStaff);
				carService.updateCarInsuranceInfo(insuranceContent);
				carUpdateStatusBatchService.saveOrUpdateCarUpdateStatus(insuranceContent.getCar().getId(), CarUpdateType.INSURANCE);
			}

			// The ids are re-read for every content in the batch; a later id of the same type
			// overwrites an earlier one, and types other than mandatory and commercial are
			// ignored. If the batch holds two contents of one type, the same quotation is relinked
			// and saved twice, ending linked to the later content.
			QuotationContent mandatoryQuotationContent = null;
			QuotationContent commercialQuotationContent = null;
			if (quotationContentsId != null && quotationContentsId.size() > 0) {
				for (Integer id : quotationContentsId) {
					QuotationContent qc = quotationContentService.get(id);
					// Types are matched on the enum's string form, not on the enum constants used
					// above.
					if ("enum.insurance_type.mandatory".equals(qc.getInsuranceType().toString())) {
						mandatoryQuotationContent = qc;
					} else if ("enum.insurance_type.commercial".equals(qc.getInsuranceType().toString())) {
						commercialQuotationContent = qc;
					}
				}
				// Only the quotation of the same type as this content is linked to it and moved to
				// BARGAIN; with none of that type among the ids, none is.
				if ("enum.insurance_type.mandatory".equals(insuranceContent.getInsuranceType().toString()) && mandatoryQuotationContent != null) {
					mandatoryQuotationContent.setInsuranceContent(insuranceContent);
					mandatoryQuotationContent.setQuotationStatus(QuotationStatus.BARGAIN);
					quotationContentService.save(mandatoryQuotationContent);
				} else if ("enum.insurance_type.commercial".equals(insuranceContent.getInsuranceType().toString()) && commercialQuotationContent != null) {
					commercialQuotationContent.setInsuranceContent(insuranceContent);
					commercialQuotationContent.setQuotationStatus(QuotationStatus.BARGAIN);
					quotationContentService.save(commercialQuotationContent);
				}
			}
		}
	}

	/**
	 * Loads the content by id and records an ADDINS endorsement against it. The record's total
	 * amount and full cover are passed into the content. A null detail list skips the detail step.
	 */
	@Transactional(readOnly = false)
	public void addInsuranceEndorsement(InsuranceRecord insuranceRecord, Integer insuranceContentId, List<InsuranceContentDetail> insuranceContentDetails) {
		InsuranceContent insuranceContent = insuranceContentService.get(insuranceContentId);
		insuranceRecord.updateEmployee();
		insuranceRecord.updateInsuranceContentWhenAddRecord(insuranceContent);
		insuranceRecord.updateInsuranceRecordType(InsuranceRecordType.ADDINS);
		// These changes to the loaded content are persisted only by simpleUpdate at the end, after
		// the record is saved.
		insuranceContent.addTotalAmount(insuranceRecord.getTotalAmount());
		insuranceContent.addInsuranceFullCover(insuranceRecord.getInsuranceFullConver());
		if (insuranceContentDetails != null) {
			for (InsuranceContentDetail detail : insuranceContentDetails) {
				// Each detail is tied to both this record and the content before saving, and each
				// gets an event with its amount, as in saveMultipleInsuranceContents.
				detail.updateWhenSaveMultiple(insuranceRecord); 
				detail.updateWhenSaveMultiple(insuranceContent);
				insuranceContentDetailService.save(detail);
				
				InsuranceCommercialDetailEvent detailEvent = new InsuranceCommercialDetailEvent(insuranceRecord, detail);
				detailEvent.updateDetailAmount(detail.getDetailAmount());
				insuranceCommercialDetailEventService.saveWhenNewAndAddRecord(detailEvent);
			}
		}
		// Here the record is saved after its details and events, whereas the subtract and cancel
		// paths save the record first.
		insuranceRecordService.saveWhenNewAndAddRecord(insuranceRecord);
		insuranceContentService.simpleUpdate(insuranceContent);
	}

	/**
	 * Records a SUBINS endorsement. It makes the same addTotalAmount call as
	 * addInsuranceEndorsement, so the content's total changes by whatever amount the record
	 * carries, as given. Then each event on the record updates its content detail.
	 */
	@Transactional(readOnly = false)
	public void substractInsuranceEndorsement(InsuranceRecord insuranceRecord, Integer insuranceContentId) {
		InsuranceContent insuranceContent = insuranceContentService.get(insuranceContentId);
		insuranceContent.addTotalAmount(insuranceRecord.getTotalAmount());
		insuranceRecord.updateEmployee();
		insuranceRecord.updateInsuranceContent(insuranceContent);
		insuranceRecord.updateInsuranceRecordType(InsuranceRecordType.SUBINS);
		// The expiry date is set on the record before it is saved.
		insuranceRecord.updateExpiredDate();
		insuranceRecordService.saveWhenSubRecord(insuranceRecord);

		// Set insurance content detail value
		if (insuranceRecord.getInsuranceCommercialDetailEvents() != null) {
			// A null event list skips the detail step; the content is still updated below.
			for (InsuranceCommercialDetailEvent detailEvent : insuranceRecord.getInsuranceCommercialDetailEvents()) {
				detailEvent.updateInsuranceRecord(insuranceRecord);
				
				// The detail is reloaded by id rather than using the instance on the event, then
				// adjusted from the record before both are written.
				InsuranceContentDetail contentDetail = insuranceContentDetailService.get(detailEvent.getInsuranceContentDetail().getId());
				contentDetail.updateWhenSubAndCancelEndorsementByRecord(insuranceRecord);
				insuranceCommercialDetailEventService.save(detailEvent);
				insuranceContentDetailService.updateWhenSubAndCancelRecord(contentDetail);
			}
		}

		insuranceContentService.simpleUpdate(insuranceContent);
	}

	/**
	 * Records a CANCELINS entry. The content is updated from the record first. Then every detail
	 * of the content not already END is adjusted and gets a new event. The content's detail list
	 * is iterated directly, so it must not be null.
	 */
	@Transactional(readOnly = false)
	public void cancelInsuranceRecord(InsuranceRecord insuranceRecord, Integer insuranceContentId) {
		InsuranceContent insuranceContent = insuranceContentService.get(insuranceContentId);
		insuranceContent.updateByInsuranceRecord(insuranceRecord);
		insuranceRecord.updateEmployee();
		insuranceRecord.updateInsuranceContent(insuranceContent);
		insuranceRecord.updateInsuranceRecordType(InsuranceRecordType.CANCELINS);
		insuranceRecord.updateExpiredDate();
		insuranceRecordService.saveWhenCancelRecord(insuranceRecord);

		for (InsuranceContentDetail contentDetail : insuranceContent.getInsuranceContentDetails()) {
			if (contentDetail.getDetailStatus() != InsuranceContentDetailStatus.END) {
				contentDetail.updateWhenSubAndCancelEndorsementByRecord(insuranceRecord);
				// Unlike the add paths, this event is created without a detail amount being set.
				insuranceCommercialDetailEventService.save(new InsuranceCommercialDetailEvent(insuranceRecord, contentDetail));

				insuranceContentDetailService.updateWhenSubAndCancelRecord(contentDetail);
			}
		}
		insuranceContentService.simpleUpdate(insuranceContent);
	}

	/**
	 * Applies four bulk status transitions, content first, then details. They run in one
	 * transaction, so an unchecked exception in any of them rolls back all four under Spring's
	 * default rules.
	 */
	@Transactional(readOnly = false)
	public void updateContentAndContentDetailStatus() {
		insuranceContentService.batchUpdateInactiveContentToValid();
		insuranceContentService.batchUpdateValidContentToExpired();
		insuranceContentDetailService.batchUpdateInactiveDetailToValid();
		insuranceContentDetailService.batchUpdateValidDetailToExpired();

	}

	public List<AssuranceCompany> getAssuranceCompaniesBySiteId(Integer siteId) {
		return assuranceCompanyService.getAssuranceCompaniesBySiteId(siteId);
	}

	public List<InsuranceRecord> searchInsuranceRecordsByFilters(List<PropertyFilter> propertyFilters, Account account, Integer siteId) {
		return insuranceRecordService.searchInsuranceRecordsByFilters(propertyFilters, account, siteId);
	}
	
	public InsuranceContent getUnexpiredCommercialContent(Integer carId) {
		return insuranceContentService.getUnexpiredCommercialContent(carId);
	}

	public InsuranceContent getUnexpiredMandatoryContent(Integer carId) {
		return insuranceContentService.getUnexpiredMandatoryContent(carId);
	}

	public List<InsuranceBusinessType> getInsuranceBusinessTypes() {
		return insuranceBusinessTypeService.getAll();
	}

	public List<InsuranceCommercialType> getInsuranceCommercialTypes() {
		return insuranceCommercialTypeService.getAll();
	}

	public List<InsuranceChannel> getInsuranceChannels() {
		return insuranceChannelService.getAll();
	}

	/**
	 * Writes the record, then reads it back by id and takes its content from the stored state. For
	 * mandatory content, the car's insurance info and INSURANCE update status are refreshed as in
	 * the save path; a missing record or content skips that step.
	 */
	@Transactional(readOnly = false)
	public void updateInsuranceRecord(InsuranceRecord record) {
		insuranceRecordService.update(record);
		// Reassigning the parameter leaves the caller's object unchanged; the rest of the method
		// works on the reloaded record.
		record = insuranceRecordService.get(record.getId());
		InsuranceContent insuranceContent = null;
		if (record != null) {
			insuranceContent = record.getInsuranceContent();
		}
		if (insuranceContent != null && insuranceContent.getInsuranceType() == InsuranceType.MANDATORY) {
			Employee saleStaff = employeeService.load(insuranceContent.getSaleStaff().getId());
			insuranceContent.setSaleStaff(saleStaff);
			carService.updateCarInsuranceInfo(insuranceContent);
			carUpdateStatusBatchService.saveOrUpdateCarUpdateStatus(insuranceContent.getCar().getId(), CarUpdateType.INSURANCE);
		}
	}

	@Transactional(readOnly = false)
	public void updateInsuranceContent(InsuranceContent content) {
		insuranceContentService.update(content);
	}

	/**
	 * Only the first detail in the content's list is used, and the list must hold at least one. It
	 * is attached to a freshly loaded content, and its id decides insert or update. The list is
	 * then set to null on the passed content, so the content update below goes through without it
	 * and the caller's object loses its details.
	 */
	@Transactional(readOnly = false)
	public void saveInsuranceContentDetail(InsuranceContent content) {
		InsuranceContentDetail detail = content.getInsuranceContentDetails().get(0);
		detail.setInsuranceContent(insuranceContentService.get(content.getId()));
		if (content.getInsuranceContentDetails().get(0).getId() == null) {
			insuranceContentDetailService.save(detail);
		} else {
			insuranceContentDetailService.update(detail);
		}
		content.setInsuranceContentDetails(null);
		insuranceContentService.update(content);
	}

	/**
	 * Reads the per-site limit condition for the record's site and lets the record service judge
	 * the record's insured date against it; the record must have a site.
	 */
	public boolean isEnableUpdateInsuranceRecord(InsuranceRecord insuranceRecord) {
		ConfigData configData = configDataService.getConfigDataByNameAndSiteId("update_insurance_record_limit_condition", insuranceRecord.getSite().getId());
		return insuranceRecordService.isEnableUpdateInsuranceRecord(insuranceRecord.getInsuredDate(), configData);
	}

	@Transactional(readOnly = false)
	public void deleteInsuranceContent(String internaleInsuranceNumber) {
		insuranceContentService.deleteInsuranceContentByInternalInsuranceNumber(internaleInsuranceNumber);
	}

	public InsuranceContent getInsuranceContentById(Integer id) {
		return insuranceContentService.get(id);
	}
	
	public List<QuotationContent> getQuotationContentsByInternalInsuranceNumber(String internalQuotationNumber) {
		return quotationContentService.getQuotationContentsByInternalInsuranceNumber(internalQuotationNumber);
	}

	public List<QuotationContent> searchQuotationContentsByFilters(List<PropertyFilter> filters) {
		return quotationContentService.getQuotationContentsByFilters(filters);
	}

	/**
	 * Setters exist only for some of the services; the rest are reachable only through field
	 * injection.
	 */
	public void setInsuranceRecordService(InsuranceRecordService insuranceRecordService) {
		this.insuranceRecordService = insuranceRecordService;
	}

	public void setAssuranceCompanyService(AssuranceCompanyService assuranceCompanyService) {
		this.assuranceCompanyService = assuranceCompanyService;
	}

	public void setInsuranceBusinessTypeService(InsuranceBusinessTypeService insuranceBusinessTypeService) {
		this.insuranceBusinessTypeService = insuranceBusinessTypeService;
	}

	public void setInsuranceChannelService(InsuranceChannelService insuranceChannelService) {
		this.insuranceChannelService = insuranceChannelService;
	}

	public void setInsuranceCommercialTypeService(InsuranceCommercialTypeService insuranceCommercialTypeService) {
		this.insuranceCommercialTypeService = insuranceCommercialTypeService;
	}

	public void setEmployeeService(EmployeeService employeeService) {
		this.employeeService = employeeService;
	}

	public void setInsuranceContentService(InsuranceContentService insuranceContentService) {
		this.insuranceContentService = insuranceContentService;
	}

	public void setInsuranceContentDetailService(InsuranceContentDetailService insuranceContentDetailService) {
		this.insuranceContentDetailService = insuranceContentDetailService;
	}

	public void setInsuranceCommercialDetailEventService(InsuranceCommercialDetailEventService insuranceCommercialDetailEventService) {
		this.insuranceCommercialDetailEventService = insuranceCommercialDetailEventService;
	}

	/**
	 * The detail is returned typed as Object, so callers must cast it.
	 */
	public Object getInsuranceContentDetailById(Integer id) {
		return insuranceContentDetailService.get(id);
	}

	@Transactional(readOnly = false)
	public void deleteInsuranceContentDetail(InsuranceContentDetail detail) {
		insuranceContentDetailService.delete(detail);
	}

	/**
	 * Performs the same lookup as getInsurenceRecordById.
	 */
	public InsuranceRecord getinsuranceRecordById(Integer recordId) {
		return insuranceRecordService.get(recordId);
	}

	/**
	 * Scans the content's details for the largest id. For example, ids 3, 7, 5 give the detail
	 * with id 7. Every detail needs a non-null id, since ids are compared after unboxing. A null
	 * or empty list yields a new blank detail, never null.
	 */
	public InsuranceContentDetail getInsuranceContentDetailOfMaxIdByInternalNumber(InsuranceContent insuranceContent) {
		List<InsuranceContentDetail> details = insuranceContent.getInsuranceContentDetails();
		InsuranceContentDetail detailOfMaxId = new InsuranceContentDetail();
		if (details != null && details.size() > 0) {
			detailOfMaxId = details.get(0);
			for (int i = 1; i < details.size(); i++) {
				if (details.get(i).getId() > detailOfMaxId.getId()) {
					detailOfMaxId = details.get(i);
				}
			}
			return detailOfMaxId;
		} else {
			return detailOfMaxId;
		}

	}

	public List<QuotationContent> getQuotationContentsByInternaleQuotationNumber(String internalQuotationNumber) {

		return quotationContentService.getQuotationContentsByInternaleQuotationNumber(internalQuotationNumber);
	}

	@Transactional(readOnly = false)
	public void deleteQuotationContent(String interanlNumber) {
		quotationContentService.deleteQuotationContentByInternalQuotataionNumber(interanlNumber);

	}

	@Transactional(readOnly = false)
	public void updateQuotationContent(QuotationContent content) {
		quotationContentService.update(content);

	}

	/**
	 * Only the first quotation detail is used. A new detail is saved under the reloaded quotation.
	 * An existing one is updated against a bare quotation carrying only the id, which replaces the
	 * loaded parent set just before. Afterwards the list is cleared on the passed content and the
	 * content is updated without its details.
	 */
	@Transactional(readOnly = false)
	public void saveQuotationContentDetail(QuotationContent content) {
		QuotationContentDetail detail = content.getQuotationContentDetails().get(0);
		detail.setQuotationContent(quotationContentService.get(content.getId()));
		if (content.getQuotationContentDetails().get(0).getId() == null) {
			quotationContentDetailService.save(detail);
		} else {
			detail.setQuotationContent(null);
			QuotationContent quotationContent = new QuotationContent();
			quotationContent.setId(content.getId());
			detail.setQuotationContent(quotationContent);
			quotationContentDetailService.update(detail);
		}
		content.setQuotationContentDetails(null);
		quotationContentService.update(content);

	}

	public QuotationContent getQuotationContentById(Integer id) {
		return quotationContentService.get(id);
	}

	/**
	 * Same scan as for insurance details: for example, ids 2, 9, 4 give the detail with id 9.
	 * Details need non-null ids, and a null or empty list yields a new blank detail.
	 */
	public QuotationContentDetail getQuotationContentDetailOfMaxIdByInternalNumber(QuotationContent quotationContent) {
		List<QuotationContentDetail> details = quotationContent.getQuotationContentDetails();
		QuotationContentDetail detailOfMaxId = new QuotationContentDetail();
		if (details != null && details.size() > 0) {
			detailOfMaxId = details.get(0);
			for (int i = 1; i < details.size(); i++) {
				if (details.get(i).getId() > detailOfMaxId.getId()) {
					detailOfMaxId = details.get(i);
				}
			}
			return detailOfMaxId;
		} else {
			return detailOfMaxId;
		}
	}

	public QuotationContentDetail getQuotationContentDetailById(Integer id) {
		return quotationContentDetailService.get(id);
	}

	@Transactional(readOnly = false)
	public void deleteQuotationContentDetail(QuotationContentDetail detail) {
		quotationContentDetailService.delete(detail);
	}

}
