/*
 * Inserts two templates for one site, one template for another site, and two questions on the
 * first template. It checks that the site query returns only that site's two templates and that
 * the template query returns just its questions.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.communication.SurveyQuestion;
import com.obralor.leancare.crm.entity.communication.SurveyTemplate;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A site's survey templates and the questions of one.
 */
public class SurveyFormTest extends CrmContextTest {

	@Autowired
	private MyDesktopManager manager;

	@Test
	public void loadsTemplatesOfSiteAndQuestionsOfTemplate() {
		int site = insert("insert into site (name) values ('site')");
		int otherSite = insert("insert into site (name) values ('other')");
		int t1 = insert("insert into survey_template (site_id) values (?)", site);
		insert("insert into survey_template (site_id) values (?)", site);
		// This template belongs to the other site and must not be counted.
		insert("insert into survey_template (site_id) values (?)", otherSite);
		insert("insert into survey_question (question_detail, survey_template_id) values ('Satisfied?', ?)", t1);
		insert("insert into survey_question (question_detail, survey_template_id) values ('Come back?', ?)", t1);

		List<SurveyTemplate> templates = manager.getSurveyTemplatesBysiteID(site);
		assertEquals(2, templates.size());
		assertEquals(site, templates.get(0).getSite().getId().intValue());
		// Template order is not assumed; the one with id t1 is picked either way.
		SurveyTemplate first = templates.get(0).getId() == t1 ? templates.get(0) : templates.get(1);
		// A TreeSet sorts the texts, so toString gives "Come back?" before "Satisfied?".
		Set<String> questions = new TreeSet<String>();
		for (SurveyQuestion question : manager.getSurveyQuestionsByTemplateId(first.getId())) {
			questions.add(question.getQuestionDetail());
			assertEquals(t1, question.getSurveyTemplate().getId().intValue());
		}
		assertEquals("[Come back?, Satisfied?]", questions.toString());
		// A template id that does not exist gives no questions.
		assertTrue(manager.getSurveyQuestionsByTemplateId(-t1).isEmpty());
	}
}
