/*
 * Holds one filled-in survey: the template it follows, the communication record it belongs to, and
 * its answer details. The record link is set through updateCommunicationRecord. The details list
 * is the inverse side of the relation, so a detail is only stored against this survey when its own
 * surveyRecord field is set.
 */
package com.obralor.leancare.crm.entity.communication;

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
 * Entity for one survey filled in during a communication record, with one detail per answered
 * question.
 */
@Entity
public class SurveyRecord implements Serializable {

	private static final long serialVersionUID = 8794452108135862447L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "survey_template_id")
	private SurveyTemplate surveyTemplate;

	@ManyToOne
	@JoinColumn(name = "communication_record_id")
	private CommunicationRecord communicationRecord;

	/**
	 * Mapped by SurveyRecordDetail.surveyRecord, so adding to this list alone writes nothing. It
	 * loads lazily and starts empty.
	 */
	@OneToMany(mappedBy = "surveyRecord", fetch = FetchType.LAZY)
	private List<SurveyRecordDetail> surveyRecordDetails = new ArrayList<SurveyRecordDetail>();

	/**
	 * Attaches the survey to the record it was filled in for.
	 */
	public void updateCommunicationRecord(CommunicationRecord communicationRecord) {
		this.communicationRecord = communicationRecord;
	}

	public SurveyTemplate getSurveyTemplate() {
		return surveyTemplate;
	}

	public List<SurveyRecordDetail> getSurveyRecordDetails() {
		return surveyRecordDetails;
	}

	public void setSurveyTemplate(SurveyTemplate surveyTemplate) {
		this.surveyTemplate = surveyTemplate;
	}

	/**
	 * Swaps the list without touching each detail's back reference, so the two sides can disagree
	 * until the details are updated.
	 */
	public void setSurveyRecordDetails(List<SurveyRecordDetail> surveyRecordDetails) {
		this.surveyRecordDetails = surveyRecordDetails;
	}

}
