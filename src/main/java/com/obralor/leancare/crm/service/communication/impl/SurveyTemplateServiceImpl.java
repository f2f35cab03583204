/*
 * Persists survey templates through the inherited HibernateDao and adds one query that lists the
 * templates of a site. The query is built by concatenating the site id into HQL and run with the
 * inherited find.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.communication.SurveyTemplate;
import com.obralor.leancare.crm.service.communication.SurveyTemplateService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SurveyTemplateServiceImpl extends
		HibernateDao<SurveyTemplate, Integer> implements SurveyTemplateService {

	@Override
	public List<SurveyTemplate> getSurveyTemplates(Integer siteId) {
		String hql = " FROM SurveyTemplate main WHERE main.site.id = " + siteId;
		return find(hql);
	}

}
