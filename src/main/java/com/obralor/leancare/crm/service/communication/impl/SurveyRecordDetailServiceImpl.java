/*
 * Provides persistence for SurveyRecordDetail entities, keyed by Integer id, entirely through the
 * inherited HibernateDao and registers it as a Spring component; it adds no methods of its own.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.communication.SurveyRecordDetail;
import com.obralor.leancare.crm.service.communication.SurveyRecordDetailService;

import org.springframework.stereotype.Component;

@Component
public class SurveyRecordDetailServiceImpl extends
		HibernateDao<SurveyRecordDetail, Integer> implements
		SurveyRecordDetailService {

}
