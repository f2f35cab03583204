/*
 * Keeps per-account reminder task statistics current. getDirtyStatis groups dirty communication
 * tasks into one work unit per site, operator account and communication type.
 * calculateAndUpdateStatis then recomputes eight counts for a unit, saves them to its
 * AccountTaskReminderStatis record and clears the dirty state through updateTaskDirty. A separate
 * method recomputes the current month's insurance statistics for an account and site. The static
 * cacheMap serves only as a temporary grouping index inside getDirtyStatis.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.enumeration.StatisType;
import com.obralor.leancare.crm.entity.insurance.InsuranceStatisMonthly;
import com.obralor.leancare.crm.entity.mydesktop.AccountTaskReminderStatis;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.mydesktop.service.AccountTaskReminderStatisBatchService;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;
import com.obralor.leancare.crm.mydesktop.service.InsuranceStatisMonthlyBatchService;
import com.obralor.leancare.crm.service.data.CarBatchService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaskStatisUpdater implements StatisUpdater {

	@Autowired
	private CommunicationTaskBatchService communicationTaskBatchService;
	@Autowired
	private AccountTaskReminderStatisBatchService statisBatchService;
	@Autowired
	private InsuranceStatisMonthlyBatchService insuranceStatisMonthlyBatchService;
	@Autowired
	private CarBatchService carBatchService;
	
	/**
	 * Static, so it is shared by every instance, and it is emptied at the end of each
	 * getDirtyStatis call.
	 */
	private static Map<String,Object> cacheMap = new HashMap<>();

	@Override
	public Set<StatisUpdaterWorkUnit> getDirtyStatis() {
		Set<StatisUpdaterWorkUnit> statisUpdaterWorkUnits = new HashSet<StatisUpdaterWorkUnit>();
		List<CommunicationTask> communicationTasks = communicationTaskBatchService.getDirtyTasks(); 
		for (CommunicationTask task : communicationTasks) {
			// A missing account or site becomes "null" in the key: site 3, no operator and type 7
			// give "3_null_7". Tasks without an operator are therefore grouped together per site
			// and type. The communication type is dereferenced, so it must be non-null.
			Integer accountId = task.getOperatorAccount()==null?null:task.getOperatorAccount().getId();
			Integer siteId = task.getSite()==null?null:task.getSite().getId();
			String mapKey = siteId+"_"+accountId+"_"+task.getCommunicationType().getId();
			Object mapValue = cacheMap.get(mapKey);
			// The first task for a key creates the unit and registers it both in the result set
			// and in the map. Later tasks with the same key are appended to that unit's list.
			if(mapValue==null){
				StatisUpdaterWorkUnit unit = new StatisUpdaterWorkUnit();
				unit.setAccount(task.getOperatorAccount());
				unit.setCommunicationType(task.getCommunicationType());
				unit.setSite(task.getSite());
				unit.setTasks(new ArrayList<CommunicationTask>());
				statisUpdaterWorkUnits.add(unit);
				mapValue = unit;
				cacheMap.put(mapKey, mapValue);
			}
			((StatisUpdaterWorkUnit)mapValue).getTasks().add(task);
		}
		// Clearing the map keeps groups from one call from absorbing tasks in the next call.
		cacheMap.clear();
		return statisUpdaterWorkUnits;
	}

	@Override
	public void calculateAndUpdateStatis(StatisUpdaterWorkUnit unit) {
		Account account = unit.getAccount();
		CommunicationType communicationType = unit.getCommunicationType();
		Site site = unit.getSite();
		if(site != null){
			// A null account gives a null account id, so the lookup and counts run for the
			// unassigned tasks of the site and type.
			Integer accountId = account==null?null:account.getId();
			Integer siteId = site.getId();
			Integer communicationTypeId = communicationType.getId();
			AccountTaskReminderStatis statis = statisBatchService.getStatisByAccountSiteType(accountId,siteId,communicationTypeId);
			// When no record exists yet, a new one is built from the unit's key and then filled
			// below.
			if(statis == null){
				statis = new AccountTaskReminderStatis(account,communicationType,site);
			}
			// The uncompleted and completed counts are each queried for the four StatisType
			// values: current, expired, short-term and long-term. This gives eight fields, each
			// fully overwritten on every run.
			statis.setTodayTaskCount(communicationTaskBatchService
					.getUnCompletedCommunicationTasksByAccountSiteTypeCount(accountId, siteId,
									communicationTypeId, StatisType.CURRENTTASK));
			statis.setExpiredTaskCount(communicationTaskBatchService
					.getUnCompletedCommunicationTasksByAccountSiteTypeCount(accountId, siteId,
									communicationTypeId, StatisType.EXPIREDTASK));
			statis.setShortTermTaskCount(communicationTaskBatchService
					.getUnCompletedCommunicationTasksByAccountSiteTypeCount(accountId, siteId,
									communicationTypeId, StatisType.SHORTTERMTASK));
			statis.setLongTermTaskCount(communicationTaskBatchService
					.getUnCompletedCommunicationTasksByAccountSiteTypeCount(accountId, siteId,
									communicationTypeId, StatisType.LONGTERMTASK));
			statis.setTodayFinishTaskCount(communicationTaskBatchService
					.getCompletedCommunicationTasksByAccountSiteTypeCount(accountId, siteId,
									communicationTypeId, StatisType.CURRENTTASK));
			statis.setExpiredFinishTaskCount(communicationTaskBatchService
					.getCompletedCommunicationTasksByAccountSiteTypeCount(accountId, siteId,
									communicationTypeId, StatisType.EXPIREDTASK));
			statis.setShortTermFinishTaskCount(communicationTaskBatchService
					.getCompletedCommunicationTasksByAccountSiteTypeCount(accountId, siteId,
									communicationTypeId, StatisType.SHORTTERMTASK));
			statis.setLongTermFinishTaskCount(communicationTaskBatchService
					.getCompletedCommunicationTasksByAccountSiteTypeCount(accountId, siteId,
									communicationTypeId, StatisType.LONGTERMTASK));
			statisBatchService.saveOrUpdate(statis);
		}
		
		// The flag is set before updateTaskDirty because that call receives the whole unit,
		// including its task list.
		unit.setDirty(false);
		communicationTaskBatchService.updateTaskDirty(unit);
	}
	
	/**
	 * Not part of StatisUpdater. The site must be non-null. A null account selects the site-level
	 * record, and only that record gets the insured-car count.
	 */
	public void calculateAndUpdateInsuranceStatisMonthly(Account account,
			Site site) {
		Integer accountId = (account != null ? account.getId() : null);
		Integer siteId = site.getId();
		// The current month is encoded as a six-digit integer, year times 100 plus month, and this
		// value keys the monthly record.
		Integer nowMonth = Integer.parseInt(new SimpleDateFormat("yyyyMM")
				.format(new Date()));
		InsuranceStatisMonthly insuranceStatisMonthly = insuranceStatisMonthlyBatchService
				.getInsuranceStatisMonthlyByAccountAndSite(accountId,
						site.getId(), nowMonth);
		if (insuranceStatisMonthly == null) {
			insuranceStatisMonthly = new InsuranceStatisMonthly(account, site);
		}
		if (accountId == null) {
			insuranceStatisMonthly.setInsuranceCarCount(carBatchService.getCarsInsuranceMonthBySiteCount(siteId));
		}
		// The two trailing arguments select the count: null and null for assigned, true and null
		// for tried, and true and true for successful communications.
		insuranceStatisMonthly.setAssignTaskCount(carBatchService.getCarsInsuranceStatisMonthlyBySiteCount(
						siteId, accountId, null, null));
		insuranceStatisMonthly.setTryCommunicateCount(carBatchService.getCarsInsuranceStatisMonthlyBySiteCount(
						siteId, accountId,true, null));
		insuranceStatisMonthly.setSuccessCommunicateCount(carBatchService.getCarsInsuranceStatisMonthlyBySiteCount(
						siteId, accountId, true, true));
		insuranceStatisMonthly.setDealCount(carBatchService.getCarsInsuranceMonthDealBySiteCount(
						siteId, accountId));
		insuranceStatisMonthlyBatchService
				.saveOrUpdateInsuranceStatisMonthly(insuranceStatisMonthly);

	}

}
