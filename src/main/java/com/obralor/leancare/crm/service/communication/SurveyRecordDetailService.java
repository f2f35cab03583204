/*
 * Declares a single save operation for SurveyRecordDetail.
 */
package com.obralor.leancare.crm.service.communication;

import com.obralor.leancare.crm.entity.communication.SurveyRecordDetail;

public interface SurveyRecordDetailService {

	public void save(SurveyRecordDetail surveyRecordDetail);
		

}
