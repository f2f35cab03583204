/*
 * Stores one answer row, linking a survey record with a question and keeping the question text,
 * which is set on its own through setQuestionDetail.
 */
package com.obralor.leancare.crm.entity.communication;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity for the answer to one question of a survey record, keeping a copy of the question text.
 */
@Entity
public class SurveyRecordDetail implements Serializable {

	private static final long serialVersionUID = -2409183925127003170L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * Owning side of SurveyRecord.surveyRecordDetails, stored in survey_record_id. Calling
	 * setSurveyRecord is what persists the link.
	 */
	@ManyToOne
	@JoinColumn(name = "survey_record_id")
	private SurveyRecord surveyRecord;

	@ManyToOne
	@JoinColumn(name = "survey_question_id")
	private SurveyQuestion surveyQuestion;

	/**
	 * Set by callers separately; nothing here keeps it in step with the linked question's text.
	 */
	private String questionDetail;

	public void setSurveyRecord(SurveyRecord surveyRecord) {
		this.surveyRecord = surveyRecord;
	}

	public SurveyQuestion getSurveyQuestion() {
		return surveyQuestion;
	}

	public void setQuestionDetail(String questionDetail) {
		this.questionDetail = questionDetail;
	}

	public void setSurveyQuestion(SurveyQuestion surveyQuestion) {
		this.surveyQuestion = surveyQuestion;
	}

}
