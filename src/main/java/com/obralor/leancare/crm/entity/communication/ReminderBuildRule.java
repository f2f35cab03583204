/*
 * Maps a site and a trigger sub type id to the communication types to build reminders for. JPA
 * persists the rule, and the types are kept in a join table between the two tables. Callers change
 * the rule through its setters or by editing the list that getCommunicationTypes returns.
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
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

/**
 * Entity naming, for one trigger sub type at a site, the communication types whose reminders are
 * built when the trigger fires.
 */
@Entity
public class ReminderBuildRule implements Serializable {

	private static final long serialVersionUID = -8929145531318474215L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * Stored in site_id. Nothing here checks that the types in the list belong to this same site.
	 */
	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	/**
	 * ReminderBuildTriggerSubType.getSubTypeId() of the sub type the rule belongs to.
	 */
	private Integer subTypeId;

	/**
	 * The list is loaded lazily, so it must be read while the persistence context that loaded the
	 * rule is still open. It starts empty, not null.
	 */
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "reminder_build_rule_communication_type", joinColumns = @JoinColumn(name = "reminder_build_rule_id"), inverseJoinColumns = @JoinColumn(name = "communication_type_id"))
	private List<CommunicationType> communicationTypes = new ArrayList<CommunicationType>();

	public Integer getId() {
		return id;
	}

	/**
	 * Returns the field itself, so adding or removing types here changes the rule's mapping once
	 * it is flushed.
	 */
	public List<CommunicationType> getCommunicationTypes() {
		return communicationTypes;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	public void setSubTypeId(Integer subTypeId) {
		this.subTypeId = subTypeId;
	}

	/**
	 * Replaces the whole list reference; passing null makes getCommunicationTypes return null.
	 */
	public void setCommunicationTypes(List<CommunicationType> communicationTypes) {
		this.communicationTypes = communicationTypes;
	}

	/**
	 * An Integer that is null until set, unlike the int id on ReminderBuildTriggerSubType that it
	 * is matched against.
	 */
	public Integer getSubTypeId() {
		return subTypeId;
	}

}
