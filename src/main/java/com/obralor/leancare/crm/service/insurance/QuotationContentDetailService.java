/*
 * Declares persistence for QuotationContentDetail keyed by Integer, plus an explicit update
 * operation.
 */
package com.obralor.leancare.crm.service.insurance;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.insurance.QuotationContentDetail;

public interface QuotationContentDetailService extends
		GenericService<QuotationContentDetail, Integer> {

		public void update(QuotationContentDetail quotationContentDetail);
}
