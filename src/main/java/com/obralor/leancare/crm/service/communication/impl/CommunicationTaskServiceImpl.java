/*
 * Reads and writes communication tasks through the inherited Hibernate DAO: query methods
 * concatenate ids and task status ordinals into HQL strings, which the inherited find or
 * findUnique then runs. Open tasks are those whose status is UNCOMMUNICATE or EXPIRED. The build
 * method loads the car through CarService and either saves a new recruitment task or reassigns an
 * existing one via update. The type listing detaches its results from the session before returning
 * them.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskCreateType;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.mybatis.dto.CarDto;
import com.obralor.leancare.crm.mydesktop.model.CommunicationTaskCounter;
import com.obralor.leancare.crm.service.communication.CommunicationTaskService;
import com.obralor.leancare.crm.service.data.CarService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("communicationTaskService")
public class CommunicationTaskServiceImpl extends
		HibernateDao<CommunicationTask, Integer> implements
		CommunicationTaskService {
	@Autowired
	private CarService carService;

	@Override
	public CommunicationTaskCounter getUnCommTasksBySiteIdAndAccountIdAndCommTypeId(
			Integer siteId, Integer accountId, Integer commTypeId) {
		CommunicationTaskCounter counter = new CommunicationTaskCounter();
		String hql = "FROM CommunicationTask task WHERE task.site.id = "
				+ siteId + " AND task.operatorAccount.id = " + accountId
				+ " AND task.communicationType.id = " + commTypeId
				+ " AND task.taskStatus IN ("
				+ CommunicationTaskStatus.UNCOMMUNICATE.getOrdinal() + ","
				+ CommunicationTaskStatus.EXPIRED.getOrdinal() + ")";
		// A null account would be written into the query above as "= null", which in HQL matches
		// no row, so the whole query is rebuilt with IS NULL to select tasks that have no operator
		// yet.
		if (accountId == null) {
			hql = "FROM CommunicationTask task WHERE task.site.id = " + siteId
					+ " AND task.operatorAccount.id IS NULL"
					+ " AND task.communicationType.id = " + commTypeId
					+ " AND task.taskStatus IN ("
					+ CommunicationTaskStatus.UNCOMMUNICATE.getOrdinal() + ","
					+ CommunicationTaskStatus.EXPIRED.getOrdinal() + ")";
		}
		counter.setCommunicationTasks(find(hql));
		return counter;
	}

	@Override
	public CommunicationTaskCounter getCommTasksBySiteIdAndAccountIdAndCommTypeId(
			Integer siteId, Integer accountId, Integer commTypeId) {
		CommunicationTaskCounter counter = new CommunicationTaskCounter();
		// Communicated here means a communication record is attached, whatever the task status; a
		// null account is handled the same way as for open tasks.
		String hql = "FROM CommunicationTask task WHERE task.site.id = "
				+ siteId + " AND task.operatorAccount.id = " + accountId
				+ " AND task.communicationType.id = " + commTypeId
				+ " AND task.communicationRecord IS NOT NULL";
		if (accountId == null) {
			hql = "FROM CommunicationTask task WHERE task.site.id = " + siteId
					+ " AND task.operatorAccount.id IS NULL"
					+ " AND task.communicationType.id = " + commTypeId
					+ " AND task.communicationRecord IS NOT NULL";
		}
		counter.setCommunicationTasks(find(hql));
		return counter;
	}

	@Override
	public List<Integer> getDistinctCommunicationTypeIdsBySiteId(Integer siteId) {
		String hql = "SELECT DISTINCT task.communicationType.id FROM CommunicationTask task WHERE task.site.id = "
				+ siteId;
		return find(hql);
	}

	@Override
	public List<Integer> getDistinctAccountIdsBySiteIdAndCommTypeId(
			Integer siteId, Integer typeId) {
		String hql = "SELECT DISTINCT task.operatorAccount.id FROM CommunicationTask task WHERE task.site.id = "
				+ siteId + " and task.communicationType.id = " + typeId;
		return find(hql);
	}

	@Override
	public List<Integer> getUnCommTaskIdsBySiteId(Integer siteId) {
		// Selects only the ids of open tasks (UNCOMMUNICATE or EXPIRED) of the site, ordered by
		// car id so that tasks of the same car come out next to each other.
		String hql = "Select task.id FROM CommunicationTask task WHERE task.site.id = "
				+ siteId
				+ " AND task.taskStatus IN ( "
				+ CommunicationTaskStatus.UNCOMMUNICATE.getOrdinal()
				+ ","
				+ CommunicationTaskStatus.EXPIRED.getOrdinal() + " ) order by task.car.id asc";
		return find(hql);
	}

	@Override
	public void update(CommunicationTask communicationTask) {
		// Delegates to the inherited save, so an update goes through the same persistence call as
		// an insert.
		super.save(communicationTask);
	}

	@Override
	public CommunicationTask findCommunicationTaskByCarAndCommunicationType(
			CarDto car, CommunicationType communicationTypeInSession) {
		// Matches only UNCOMMUNICATE, not EXPIRED, and is read with findUnique, so it relies on
		// there being at most one such task per car and communication type.
		String sql = new StringBuilder("from CommunicationTask task where task.car.id =")
				.append(car.getId())
				.append(" and task.communicationType.id = ")
				.append(communicationTypeInSession.getId())
				.append(" and task.taskStatus = ")
				.append(CommunicationTaskStatus.UNCOMMUNICATE.getOrdinal())
				.toString();
		return findUnique(sql);
	}

	@Override
	public void buildCommunicationTaskByCarAndCommunicationType(CarDto carDto,
			CommunicationType communicationTypeInSession, Date planDate,
			Account account, CommunicationTask communicationTask, Site site) {
		// The new instance is used only when no existing task is given; a car not effective for
		// the site returns before anything is saved or changed.
		CommunicationTask task = new CommunicationTask();
		Car car = carService.get(carDto.getId());
		if(!car.isEffective(site.getId())){
			return;
		}
		// Without an existing task, a new one is initialised and marked as created by recruitment.
		// Otherwise the given task gets the new account, that account's employee and the plan
		// date, has its remind and warning dates recalculated from the type, and is flagged dirty
		// before being saved. The account must be non-null in that branch because its employee is
		// read.
		if (communicationTask == null) {
			task.initWhenBuildCommunicationTask(car, communicationTypeInSession, account,
					planDate, site);
			task.setCreateType(CommunicationTaskCreateType.RECRUITMENT);
			super.save(task);
		} else {
			communicationTask.setOperatorAccount(account);
			communicationTask.setOperatorEmployee(account.getEmployee());
			communicationTask.setCommunicationPlanDate(planDate);
			communicationTask.celStartRemindAndWarningDate(communicationTypeInSession);
			communicationTask.setDirty(true);
			update(communicationTask);
		}

	}

	@Override
	public List<CommunicationTask> getCommunicationTasksByCommunicationTypeId(
			Integer communicationTypeId, CommunicationTaskStatus... taskStatus) {
		String hql = new StringBuilder(
				"FROM CommunicationTask task WHERE task.communicationType.id = ")
				.append(communicationTypeId).toString();
		// A null or empty status list adds no status filter. Otherwise the ordinals are joined
		// with a comma before every one but the first, so UNCOMMUNICATE and EXPIRED give "IN
		// (u,e)", with u and e their ordinals.
		if (taskStatus!=null && taskStatus.length > 0) {
			String taskStatusStr = "";
			for (CommunicationTaskStatus ts : taskStatus) {
				if (taskStatusStr.length() > 0) {
					taskStatusStr = taskStatusStr + ",";
				}
				taskStatusStr = taskStatusStr + ts.getOrdinal();
			}
			hql = hql + " AND task.taskStatus IN (" + taskStatusStr + ")";
		}
		List<CommunicationTask> tasks = find(hql);
		// Detached, so that the next cycle built from a task is inserted and the task itself is left as it is.
		for (CommunicationTask task : tasks) {
			getSession().evict(task);
		}
		return tasks;
	}
}
