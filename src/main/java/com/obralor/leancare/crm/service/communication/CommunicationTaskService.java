package com.obralor.leancare.crm.service.communication;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.mybatis.dto.CarDto;
import com.obralor.leancare.crm.mydesktop.model.CommunicationTaskCounter;

import java.util.Date;
import java.util.List;

/**
 * Task service keyed by Integer id. There are two counters per site, account and type: one counts
 * only uncommunicated tasks, the other counts all tasks. Status filters are passed as varargs.
 * buildCommunicationTaskByCarAndCommunicationType returns nothing and fills in the task object it
 * is given.
 */
public interface CommunicationTaskService extends GenericService<CommunicationTask,Integer> {
	
	/**
	 * 按站点、帐号、沟通类型ID获取对应的未沟通任务数
	 * @param siteId
	 * @param accountId
	 * @param commTypeId
	 * @return
	 */
	public CommunicationTaskCounter getUnCommTasksBySiteIdAndAccountIdAndCommTypeId(Integer siteId,Integer accountId,Integer commTypeId);

	/**
	 * 按站点ID获取沟通任务已经对应的沟通类型ID列表
	 * @param siteId
	 * @return
	 */
	public List<Integer> getDistinctCommunicationTypeIdsBySiteId(Integer siteId);
	
	/**
	 * 按站点ID和沟通类型ID获取沟通任务对于的员工帐号ID列表
	 * @param siteId
	 * @param commTypeId
	 * @return
	 */
	public List<Integer> getDistinctAccountIdsBySiteIdAndCommTypeId(Integer siteId, Integer commTypeId);
	
	/**
	 * 按站点ID获取未沟通或未完成的任务ID列表
	 * @param siteId
	 * @return
	 */
	public List<Integer> getUnCommTaskIdsBySiteId(Integer siteId);
	
	/**
	 * 装载沟通任务实体
	 * @param taskId
	 * @return
	 */
	public CommunicationTask load(Integer taskId);
	
	/**
	 * 更新沟通任务
	 * @param task
	 */
	public void update(CommunicationTask task);
	
	/**
	 * 保存沟通任务
	 * @param task
	 */
	public void save(CommunicationTask task);

	/**
	 * 按车辆和沟通类型查找具体沟通任务
	 * @param car
	 * @param communicationType
	 * @return
	 */
	CommunicationTask findCommunicationTaskByCarAndCommunicationType(
			CarDto car, CommunicationType communicationType);

	/**
	 * 创建沟通任务实体
	 * @param car
	 * @param communicationType
	 * @param tomorrow
	 * @param account
	 * @param task
	 * @param site
	 */
	void buildCommunicationTaskByCarAndCommunicationType(CarDto car,
			CommunicationType communicationType, Date tomorrow,
			Account account, CommunicationTask task, Site site);

	/**
	 * 按沟通类型ID和沟通任务状态查找沟通任务列表
	 * @param communicationTypeId
	 * @param statusScope
	 * @return
	 */
	List<CommunicationTask> getCommunicationTasksByCommunicationTypeId(
			Integer communicationTypeId, CommunicationTaskStatus ... statusScope);

	/**
	 * 按站点、帐号ID和沟通类型ID获取所有沟通任务
	 * @param siteId
	 * @param accountId
	 * @param commTypeId
	 * @return
	 */
	CommunicationTaskCounter getCommTasksBySiteIdAndAccountIdAndCommTypeId(
			Integer siteId, Integer accountId, Integer commTypeId);

	
}
