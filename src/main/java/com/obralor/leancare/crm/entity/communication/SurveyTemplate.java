/*
 * Ties a survey form to its site and its questions. It has no setters, so the id, site and
 * question list come only from persistence.
 */
package com.obralor.leancare.crm.entity.communication;

import com.obralor.leancare.crm.entity.basic.Site;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * Entity for a survey form of a site, made of its questions.
 */
@Entity
public class SurveyTemplate implements Serializable {

	private static final long serialVersionUID = 4404946186093806428L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	/**
	 * Inverse side of SurveyQuestion.surveyTemplate, loaded lazily. A question joins the template
	 * through its own survey_template_id, not by being added to this list.
	 */
	@OneToMany(mappedBy = "surveyTemplate", fetch = FetchType.LAZY)
	private List<SurveyQuestion> surveyQuestions = new ArrayList<SurveyQuestion>();

	public List<SurveyQuestion> getSurveyQuestions() {
		return surveyQuestions;
	}

	public Integer getId() {
		return id;
	}

	public Site getSite() {
		return site;
	}

}
