/*
 * Declares a single save operation for SurveyRecord.
 */
package com.obralor.leancare.crm.service.communication;

import com.obralor.leancare.crm.entity.communication.SurveyRecord;

public interface SurveyRecordService {

	public void save(SurveyRecord surveyRecord);
		

}
