/*
 * Serializable holder for one grouping key of account, communication type and site, plus the
 * communication tasks gathered under it. TaskStatisUpdater fills the key and task list while
 * grouping, then sets dirty to false and passes the whole unit to updateTaskDirty.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.CarReminderTaskIndex;
import com.obralor.leancare.crm.entity.system.Account;

import java.io.Serializable;
import java.util.List;

/**
 * No equals or hashCode is defined here, so a HashSet of these units distinguishes them by
 * identity. Grouping therefore has to happen before units are added to a set.
 */
public class StatisUpdaterWorkUnit implements Serializable {

	private static final long serialVersionUID = -1092885470112791028L;
	private Account account;
	private CommunicationType communicationType;
	private Site site;
	/**
	 * A Boolean, so it is null until calculateAndUpdateStatis sets it to false.
	 */
	private Boolean dirty;
	/**
	 * Not filled by TaskStatisUpdater.getDirtyStatis, so it stays null for the units it builds.
	 */
	private List<CarReminderTaskIndex> indexs;
	private List<CommunicationTask> tasks;
	
	public Account getAccount() {
		return account;
	}
	public void setAccount(Account account) {
		this.account = account;
	}
	public CommunicationType getCommunicationType() {
		return communicationType;
	}
	public void setCommunicationType(CommunicationType communicationType) {
		this.communicationType = communicationType;
	}
	public Site getSite() {
		return site;
	}
	public void setSite(Site site) {
		this.site = site;
	}
	public Boolean getDirty() {
		return dirty;
	}
	public void setDirty(Boolean dirty) {
		this.dirty = dirty;
	}
	public List<CarReminderTaskIndex> getIndexs() {
		return indexs;
	}
	public void setIndexs(List<CarReminderTaskIndex> indexs) {
		this.indexs = indexs;
	}
	public List<CommunicationTask> getTasks() {
		return tasks;
	}
	public void setTasks(List<CommunicationTask> tasks) {
		this.tasks = tasks;
	}
	
	
	
}
