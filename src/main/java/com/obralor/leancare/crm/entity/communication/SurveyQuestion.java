package com.obralor.leancare.crm.entity.communication;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity for one question of a survey template.
 */
@Entity
public class SurveyQuestion implements Serializable {

	private static final long serialVersionUID = -6381407153417416530L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "survey_template_id")
	private SurveyTemplate surveyTemplate;

	/**
	 * The question text; answers keep a copy of it.
	 */
	private String questionDetail;

	public String getQuestionDetail() {
		return questionDetail;
	}

	public Integer getId() {
		return id;
	}

	public SurveyTemplate getSurveyTemplate() {
		return surveyTemplate;
	}

}
