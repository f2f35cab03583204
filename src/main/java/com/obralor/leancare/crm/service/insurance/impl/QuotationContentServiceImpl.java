/*
 * Assigns internal quotation numbers to insurance quotation contents, looks contents up or deletes
 * them by that number, and merges edits into stored rows. A new quotation reuses the number of a
 * matching quotation of the paired insurance type for the same site and car. If there is no match,
 * it builds a fresh number from the site id, the insured year and a five-digit sequence. Lookups
 * and deletes match on that number exactly, and the filtered list is sorted by it in descending
 * order. Updates copy fields onto the loaded entity and then save it.
 */
package com.obralor.leancare.crm.service.insurance.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.core.model.PropertyFilter;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.InsuranceType;
import com.obralor.leancare.crm.entity.insurance.QuotationContent;
import com.obralor.leancare.crm.service.insurance.AssuranceCompanyService;
import com.obralor.leancare.crm.service.insurance.QuotationContentService;
import com.obralor.leancare.crm.utils.DateUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class QuotationContentServiceImpl extends HibernateDao<QuotationContent, Integer> implements QuotationContentService {

	@Autowired
	@Qualifier("managerDozerBeanMapper")
	private DozerBeanMapper dozerMapper;
	@Autowired
	private AssuranceCompanyService assuranceCompanyService;

	@Override
	public String getInternalInsuranceNumberWhenAddNewQuotationContent(QuotationContent quotationContent) {
		// The site, car, effective date and insured date are all dereferenced, so each must be
		// non-null.
		Integer siteId = quotationContent.getSite().getId();
		Car car = quotationContent.getCar();
		List<QuotationContent> existQuotationContents = null;
		Date effectiveDate = quotationContent.getEffectiveDate();
		String sql = "from QuotationContent qc where qc.site.id = ?" +
				" and qc.car.id = ?" +
				" and  qc.effectiveDate > ?" +
				" and qc.effectiveDate < ?" +
				" and qc.insuranceType = ?" +
				" and DAY(qc.insuredDate) = ?";
		// A mandatory quotation looks for a commercial one, and any other type looks for a
		// mandatory one. The match must have an effective date strictly within one month either
		// side and an insured date on the same day of the month, so the paired quotations share
		// one number.
		if (quotationContent.getInsuranceType() == InsuranceType.MANDATORY) {
			existQuotationContents = this.find(sql, new Object[]{siteId, car.getId(),
					DateUtils.addMonth(effectiveDate, -1),
					DateUtils.addMonth(effectiveDate, 1), InsuranceType.COMMERCIAL,
					Integer.parseInt(DateUtils.getDay(quotationContent.getInsuredDate())) });
		} else {
			existQuotationContents = this.find(sql, new Object[]{siteId, car.getId(),
					DateUtils.addMonth(effectiveDate, -1),
					DateUtils.addMonth(effectiveDate, 1), InsuranceType.MANDATORY,
					Integer.parseInt(DateUtils.getDay(quotationContent.getInsuredDate())) });
		}
		if (existQuotationContents.size() > 0) {
			// The query has no ordering, so if several quotations match, which one supplies the
			// number is not fixed.
			return existQuotationContents.get(0).getInternalQuotationNumber();
		} else {
			// The number is the site id padded to two digits, then the insured year, then a
			// five-digit sequence. For example, site 3 with the highest existing number ending in
			// 00041 yields "03" + year + "00042".
			StringBuffer internalQuotationNumber = new StringBuffer(String.format("%02d", siteId));
			Long quotationContentCount = 0L;
			String insuredYear = DateUtils.getYear(quotationContent.getInsuredDate());
			internalQuotationNumber.append(insuredYear);
			String sentecen = "from QuotationContent qc where qc.site.id = ? and YEAR(qc.insuredDate) = ? order by qc.internalQuotationNumber desc";
			List<QuotationContent> quotationContents = this.find(sentecen, new Object[]{siteId, Integer.valueOf(insuredYear)});
			// The first quotation for this site and insured year starts the sequence at 00001.
			if (quotationContents.size() < 1) {
				quotationContentCount = 1L;
			} else {
				String maxInternalQuotationNumber = quotationContents.get(0).getInternalQuotationNumber();
				// The descending order of the query puts the highest number first. Its last five
				// characters are parsed as the sequence and incremented, so stored numbers must
				// end in five digits or parseLong throws.
				quotationContentCount = Long.parseLong(maxInternalQuotationNumber.substring(maxInternalQuotationNumber.length() - 5)) + 1;
			}
			internalQuotationNumber.append(String.format("%05d", quotationContentCount));
			return internalQuotationNumber.toString();
		}
	}

	@Override
	public List<QuotationContent> getQuotationContentsByFilters(List<PropertyFilter> filters) {
		List<QuotationContent> contents = this.find(filters);
		// The list from find is sorted in place, and the negated compareTo makes the order
		// descending by internal quotation number.
		Collections.sort(contents, new Comparator<QuotationContent>() {
			@Override
			public int compare(QuotationContent o1, QuotationContent o2) {
				return -(o1.getInternalQuotationNumber().compareTo(o2.getInternalQuotationNumber()));
			}
		});
		return contents;
	}

	@Override
	public List<QuotationContent> getQuotationContentsByInternaleQuotationNumber(String internalQuotationNumber) {
		String sentecen = "From QuotationContent content where content.internalQuotationNumber = ?";
		return this.find(sentecen, new Object[]{internalQuotationNumber});
	}

	@Override
	public void deleteQuotationContentByInternalQuotataionNumber(String interanlNumber) {
		String sentecen = "From QuotationContent content where content.internalQuotationNumber=?";
		// Every content sharing the number is removed, one delete per entity.
		List<QuotationContent> quotationContents = this.find(sentecen, new Object[]{interanlNumber});
		for (QuotationContent content : quotationContents) {
			this.delete(content);
		}
	}

	@Override
	public List<QuotationContent> getQuotationContentsByInternalInsuranceNumber(String internalQuotationNumber) {
		String sentecen = "From QuotationContent content where content.internalQuotationNumber=?";
		return this.find(sentecen, new Object[]{internalQuotationNumber});
	}

	@Override
	public void update(QuotationContent quotationContent) {
		// The stored entity is loaded by id, and the incoming object's fields are mapped onto it,
		// so only the loaded instance is saved.
		QuotationContent quotationContentSession = this.get(quotationContent.getId());
		// When a company is supplied, the loaded association is cleared first. The mapper then
		// fills an empty field instead of writing the incoming values into the company object
		// already attached to the stored entity.
		if (quotationContent.getInsuranceCompany() != null) {
			quotationContentSession.setInsuranceCompany(null);
		}
		dozerMapper.map(quotationContent, quotationContentSession);
		super.save(quotationContentSession);
	}
}
