/*
 * Declares lookups for survey templates: all templates of one site, and one template by id.
 */
package com.obralor.leancare.crm.service.communication;

import com.obralor.leancare.crm.entity.communication.SurveyTemplate;

import java.util.List;

public interface SurveyTemplateService {

	public List<SurveyTemplate> getSurveyTemplates(Integer siteId);
	
	public SurveyTemplate load(Integer surveyTemplateId);
	
}
