/*
 * Persists SurveyRecord entities, keyed by Integer id, solely through the inherited HibernateDao
 * and exposes them as a Spring component without adding any methods.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.communication.SurveyRecord;
import com.obralor.leancare.crm.service.communication.SurveyRecordService;

import org.springframework.stereotype.Component;

@Component
public class SurveyRecordServiceImpl extends HibernateDao<SurveyRecord, Integer>
		implements SurveyRecordService {

}
