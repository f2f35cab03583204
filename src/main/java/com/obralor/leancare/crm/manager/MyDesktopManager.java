/*
 * Serves the communication-task desktop by combining many services: reminder statistics, reminder
 * build and random assignment rules, car-to-communicate entries, execution of tasks and reminder
 * indexes, Excel task import, and rule-driven task refresh. Executing a task saves, in order, its
 * thread, the record, the record's surveys, the updated task, any follow-up task and the car, then
 * updates car availability and removes the task's car-to-communicate entry. The two batch methods
 * that walk every site from SiteService both skip site id 0. The refresh and auto-assign methods
 * turn tasks into ReminderBuildWorkUnit lists and cache each site and type's random rule for that
 * run. Both pass the units to the assignment executor, and the refresh by type runs the creation
 * executor first.
 */
package com.obralor.leancare.crm.manager;

import com.obralor.core.model.Page;
import com.obralor.leancare.crm.entity.basic.Section;
import com.obralor.leancare.crm.entity.basic.SelectElement;
import com.obralor.leancare.crm.entity.basic.SelectGroup;
import com.obralor.leancare.crm.entity.basic.SelectType;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CarToCommunicate;
import com.obralor.leancare.crm.entity.communication.CommunicationRecord;
import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationThread;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.entity.communication.SurveyQuestion;
import com.obralor.leancare.crm.entity.communication.SurveyRecord;
import com.obralor.leancare.crm.entity.communication.SurveyRecordDetail;
import com.obralor.leancare.crm.entity.communication.SurveyTemplate;
import com.obralor.leancare.crm.entity.communication.WipContact;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.communication.WipReceiptDetail;
import com.obralor.leancare.crm.entity.communication.enumeration.RemindBuildTriggerType;
import com.obralor.leancare.crm.entity.communication.triggersubtype.ReminderBuildTriggerSubType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.customer.CarContactDto;
import com.obralor.leancare.crm.entity.customer.CarReminderTaskIndex;
import com.obralor.leancare.vip.entity.customer.Contact;
import com.obralor.leancare.crm.entity.customer.CustomerContact;
import com.obralor.leancare.crm.entity.enumeration.AssignmentAccountType;
import com.obralor.leancare.vip.entity.enumeration.CommunicationCode;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskCreateType;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.crm.entity.enumeration.LogImportType;
import com.obralor.leancare.vip.entity.enumeration.SectionType;
import com.obralor.leancare.crm.entity.enumeration.SelectGroupType;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.entity.insurance.InsuranceContentDetail;
import com.obralor.leancare.crm.entity.insurance.InsuranceStatisMonthly;
import com.obralor.leancare.crm.entity.insurance.QuotationContent;
import com.obralor.leancare.crm.entity.mydesktop.AccountTaskReminderStatis;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.Employee;
import com.obralor.leancare.crm.entity.system.LogImport;
import com.obralor.leancare.crm.excel.AbstractExcelParser;
import com.obralor.leancare.crm.excel.CommunicationTaskExcelParser;
import com.obralor.leancare.crm.excel.dto.CommunicationTaskInfoDto;
import com.obralor.leancare.crm.mybatis.dto.CarDto;
import com.obralor.leancare.crm.mybatis.dto.DmsDataDto;
import com.obralor.leancare.crm.mydesktop.backendbuild.executor.AssignCarWorkFlowExecutor;
import com.obralor.leancare.crm.mydesktop.backendbuild.executor.CreateTaskWorkFlowExecutor;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater.TaskStatisUpdater;
import com.obralor.leancare.crm.mydesktop.model.CommunicationTaskCounter;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderRandomAssignmentRuleMapper;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderSourceLastBuiltIdMapper;
import com.obralor.leancare.crm.mydesktop.service.AccountTaskReminderStatisBatchService;
import com.obralor.leancare.crm.mydesktop.service.AccountTaskReminderStatisService;
import com.obralor.leancare.crm.mydesktop.service.CarReminderTaskIndexService;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;
import com.obralor.leancare.crm.mydesktop.service.MydesktopModuleCarService;
import com.obralor.leancare.crm.mydesktop.service.RemindBuildTriggerTypeService;
import com.obralor.leancare.crm.mydesktop.service.ReminderBuildRuleService;
import com.obralor.leancare.crm.mydesktop.service.ReminderRandomAssignmentService;
import com.obralor.leancare.crm.service.communication.CarAccountAssignmentBatchService;
import com.obralor.leancare.crm.service.communication.CarAccountAssignmentService;
import com.obralor.leancare.crm.service.communication.CommunicationRecordService;
import com.obralor.leancare.crm.service.communication.CommunicationTaskService;
import com.obralor.leancare.crm.service.communication.CommunicationThreadService;
import com.obralor.leancare.crm.service.communication.CommunicationTypeService;
import com.obralor.leancare.crm.service.communication.SurveyRecordDetailService;
import com.obralor.leancare.crm.service.communication.SurveyRecordService;
import com.obralor.leancare.crm.service.communication.SurveyTemplateService;
import com.obralor.leancare.crm.service.data.CarBatchService;
import com.obralor.leancare.crm.service.data.CarService;
import com.obralor.leancare.crm.service.data.CarSiteRegularTypeService;
import com.obralor.leancare.crm.service.data.ConfigDataService;
import com.obralor.leancare.crm.service.data.ContactService;
import com.obralor.leancare.crm.service.data.DmsDataBatchService;
import com.obralor.leancare.crm.service.data.EmployeeService;
import com.obralor.leancare.crm.service.data.SectionService;
import com.obralor.leancare.crm.service.data.SelectGroupService;
import com.obralor.leancare.crm.service.data.SiteService;
import com.obralor.leancare.crm.service.insurance.InsuranceContentDetailService;
import com.obralor.leancare.crm.service.insurance.InsuranceContentService;
import com.obralor.leancare.crm.service.insurance.InsuranceStatisMonthlyService;
import com.obralor.leancare.crm.service.postsql.CarToCommunicateService;
import com.obralor.leancare.crm.service.system.AccountService;
import com.obralor.leancare.crm.service.system.LogImportService;
import com.obralor.leancare.crm.service.wipreceipt.WipReceiptService;
import com.obralor.leancare.crm.utils.DateUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * A Spring component whose class-level annotation makes public methods run in read-only
 * transactions by default. Each method that writes overrides this with readOnly = false.
 */
@Component
@Transactional(readOnly = true)
public class MyDesktopManager {

	/**
	 * Collaborators are injected by field. Several also have setters further down, so a caller can
	 * replace them without the container.
	 */
	@Autowired
	private SiteService siteService;
	
	@Autowired
	private CarAccountAssignmentService carAccountAssignmentService;
	
	@Autowired
	private CommunicationTaskService communicationTaskService;
	
	@Autowired
	private AccountTaskReminderStatisBatchService accountTaskReminderStatisBatchService;
	
	@Autowired
	private AccountTaskReminderStatisService accountTaskReminderStatisService;
	
	@Autowired
	private MydesktopModuleCarService mydesktopModuleCarService;
	
	@Autowired
	private CommunicationTypeService communicationTypeService;
	
	@Autowired
	private RemindBuildTriggerTypeService triggerTypeService;
	
	@Autowired
	private ReminderBuildRuleService reminderBuildRuleService;
	
	@Autowired
	private ReminderRandomAssignmentService reminderRandomAssignmentService;
	
	@Autowired
	private AccountService accountService;
	
	@Autowired
	private EmployeeService employeeService;
	
	/**
	 * Holds the car-to-communicate entries that the methods annotated with
	 * postsqlJdbcTransactionManager read and write.
	 */
	@Autowired
	private CarToCommunicateService carToCommunicateService;
	
	@Autowired
	private CarReminderTaskIndexService carReminderTaskIndexService;
	
	@Autowired
	private CarAccountAssignmentBatchService carAccountAssignmentBatchService;
	
	@Autowired
	private CommunicationRecordService communicationRecordService;
	
	@Autowired
	private SurveyRecordService surveyRecordService;
	
	@Autowired
	private SurveyRecordDetailService surveyRecordDetailService;
	
	@Autowired
	private WipReceiptService wipReceiptService;
	
	@Autowired
	private InsuranceContentService insuranceContentService;
	
	@Autowired
	private InsuranceContentDetailService insuranceContentDetailService;
	
	@Autowired
	private SurveyTemplateService surveyTemplateService;
	
	@Autowired
	private ContactService contactService;
	
	@Autowired
	private CarService carService;
	
	@Autowired
	private SelectGroupService selectGroupService;
	
	@Autowired
	private LogImportService logImportService;
	
	
	@Autowired
	private CarBatchService carBatchService;
	
	@Autowired
	private ConfigDataService configDataService;
	
	@Autowired
	private DmsDataBatchService dmsDataBatchService;
	
	@Autowired
	private CarSiteRegularTypeService carSiteRegularTypeService;
	
	
	/**
	 * Set only through setTaskCounter. The batch loops keep their sites, ids and counters in
	 * locals, so overlapping runs of this shared component don't mix them.
	 */
	private CommunicationTaskCounter taskCounter;
	
	/**
	 * Runs the task-creation step over a list of work units.
	 * refreshCommunicateByCommunicationTypeId calls it before the assignment executor.
	 */
	@Autowired
	private CreateTaskWorkFlowExecutor createTaskWorkFlowExecutor;
	
	/**
	 * Runs the assignment step over work units. Both refreshCommunicateByCommunicationTypeId and
	 * autoAssignCarCommunicateToAccount use it.
	 */
	@Autowired
	private AssignCarWorkFlowExecutor assignCarWorkFlowExecutor;
	
	/**
	 * Returns the random assignment rule for a site id and communication type id. Its answers are
	 * cached per run by the refresh and auto-assign methods.
	 */
	@Autowired
	private ReminderRandomAssignmentRuleMapper randomRuleMapper;
	
	/**
	 * Only refreshCommunicate calls it, passing 0, null and the given site id.
	 */
	@Autowired
	private ReminderSourceLastBuiltIdMapper reminderSourceLastBuiltIdMapper;
	
	
	@Autowired
	private CommunicationThreadService communicationThreadService;
	
	@Autowired
	private CommunicationTaskBatchService communicationTaskBatchService;
	
	@Autowired
	private InsuranceStatisMonthlyService insuranceStatisMonthlyService;
	
	/**
	 * Called once per account of each site, plus once with a null account, from
	 * calAndSaveAccountTaskReminderStatis.
	 */
	@Autowired
	private TaskStatisUpdater taskStatisUpdater;
	
	@Autowired
	private SectionService sectionService;

	/**
	 * find statises by account id and site id
	 * @param accountId
	 * @param siteId
	 * @return
	 */
	public List<AccountTaskReminderStatis> getAccountTaskRemidnerStatisesByAccountIdAndSiteId(Integer accountId, Integer siteId){
		return accountTaskReminderStatisService.getAccountTaskRemidnerStatisesByAccountIdAndSiteId(accountId, siteId);
	}
	/**
	 * find statises by communication type id and site id
	 * @param typeId
	 * @param siteId
	 * @return
	 */
	public List<AccountTaskReminderStatis> getAccountTaskRemidnerStatisesByCommunicationType(Integer typeId, Integer siteId){
		return accountTaskReminderStatisService.getAccountTaskRemidnerStatisesByCommunicationType(typeId, siteId);
	}
	/**
	 * get all site and remove all statis and then build new statis by calculation.
	 */
	@Transactional(readOnly = false)
	public void calAndSaveAccountTaskReminderStatis() {
		// Every stored statis is cleared before the sites are walked, so rows for sites, types or
		// accounts that no longer have tasks do not outlive the rebuild.
		accountTaskReminderStatisBatchService.removeAllAccountTaskReminderStatis();
		List<Site> sites = siteService.getAll();
		for (Site site : sites) {
			// Site id 0 is left out of every statistic; saveBatchCarToCommunicates skips it the
			// same way.
			if(site.getId() == 0){
				continue;
			}
			List<Account> accounts = accountService.getEffectiveAccountsBySiteId(site.getId());
			// A null entry is appended so the monthly updater also runs once for the site with no
			// account. This needs the service to return a mutable list, or the add throws.
			accounts.add(null);
			for(Account account : accounts){
				//每月统计、存档
				taskStatisUpdater.calculateAndUpdateInsuranceStatisMonthly(account, site);
			}
			// Per site, rows that are found already stored are refreshed in place and updated in
			// one batch. Rows that are not found are built fresh and saved in one batch.
			List<AccountTaskReminderStatis> existingAccountTaskReminderStatiss =  new ArrayList<AccountTaskReminderStatis>();
			List<AccountTaskReminderStatis> newAccountTaskReminderStatiss = new ArrayList<AccountTaskReminderStatis>();
			// Only communication types that have tasks at this site are counted, so a type with no
			// tasks at the site gets no row.
			List<Integer> typeIds = communicationTaskService.getDistinctCommunicationTypeIdsBySiteId(site.getId());
			for (int typeId : typeIds) {
				List<Integer> accountIds = communicationTaskService.getDistinctAccountIdsBySiteIdAndCommTypeId(site.getId(), typeId);
				// Each type also gets a row with a null account id, and the check keeps that row
				// from being added twice. For example, ids [5, null] stay as they are, while [5,
				// 7] become [5, 7, null].
				if(!accountIds.contains(null)){
					accountIds.add(null);
				}
				for (Integer accountId : accountIds) {
					// The local taskCounter shadows the field of the same name. It fills the four
					// open counts, while commTasksCounter fills the four finish counts. Either may
					// be null, which becomes zeros.
					CommunicationTaskCounter taskCounter = communicationTaskService.getUnCommTasksBySiteIdAndAccountIdAndCommTypeId(site.getId(), accountId, typeId);
					CommunicationTaskCounter commTasksCounter = communicationTaskService.getCommTasksBySiteIdAndAccountIdAndCommTypeId(site.getId(), accountId, typeId);
					// Looks up a stored row for the same site, account and type, and its presence
					// decides between update and insert.
					AccountTaskReminderStatis statis = accountTaskReminderStatisService.getAccountTaskReminderStatisByAccountIdAndTypeId(site.getId(), accountId, typeId);
					if(statis != null){
						statis = refreshOldStatisByNewStatis(taskCounter, statis,commTasksCounter);
						existingAccountTaskReminderStatiss.add(statis);
					}else {
						newAccountTaskReminderStatiss.add(generateNewStatis(site, typeId, accountId, taskCounter, commTasksCounter));
					}
				}
			}
			// New rows are saved before existing rows are updated. Both lists start empty for each
			// site, so each site is written in its own two batch calls.
			accountTaskReminderStatisBatchService.batchSave(newAccountTaskReminderStatiss);
			accountTaskReminderStatisBatchService.batchUpdate(existingAccountTaskReminderStatiss, true);
		}
	}
	/**
	 * to get sub trigger type by sub type id
	 * @param subTypeId
	 * @return
	 */
	public ReminderBuildTriggerSubType getSubTypeBySubTypeId(Integer subTypeId){
		return triggerTypeService.getSubTypeBySubTypeId(subTypeId);
	}
	/**
	 * to get all sub trigger type by main trigger type
	 * @param mainType
	 * @return
	 */
	public List<ReminderBuildTriggerSubType> getSubTypesByMainType(RemindBuildTriggerType mainType){
		return triggerTypeService.getSubTypeByMainType(mainType);
	}
	/**
	 * to get reminder build rules by site id
	 * @param siteId
	 * @return
	 */
	public List<ReminderBuildRule> getReminderBuildRulesBySite(Integer siteId){
		return reminderBuildRuleService.getReminderBuildRulesBySite(siteId);
	}
	/**
	 * save a new reminder build rule and return the new object's id
	 * @param rule
	 * @return
	 */
	@Transactional(readOnly = false)
	public Integer saveNewReminderBuildRule(ReminderBuildRule rule){
		reminderBuildRuleService.save(rule);
		// Returns whatever id save left on the passed rule object, so the result depends on save
		// setting the generated id.
		return rule.getId();
	}
	/**
	 * update an object
	 * @param rule
	 */
	@Transactional(readOnly = false)
	public void updateReminderBuildRule(ReminderBuildRule rule){
		// Goes through the same save call as saveNewReminderBuildRule and differs only in not
		// returning the id.
		reminderBuildRuleService.save(rule);
	}
	/**
	 * remove reminder build rule by id
	 * @param id
	 */
	@Transactional(readOnly = false)
	public void deleteReminderBuildRule(Integer id){
		reminderBuildRuleService.delete(id);
	}
	/**
	 * to get all random rule by site id
	 * @param siteId
	 * @return
	 */
	public List<ReminderRandomAssignmentRule> getRandomRuleBySite(Integer siteId){
		return reminderRandomAssignmentService.getRuleBySite(siteId);
	}
	/**
	 * save a new random rule
	 * @param rule
	 * @return
	 */
	@Transactional(readOnly = false)
	public Integer saveNewRandomRule(ReminderRandomAssignmentRule rule){
		reminderRandomAssignmentService.save(rule);
		// Like saveNewReminderBuildRule, this returns the id that save left on the passed object.
		return rule.getId();
	}
	/**
	 * update the rule
	 * @param rule
	 */
	@Transactional(readOnly = false)
	public void updateRandomRule(ReminderRandomAssignmentRule rule){
		// Uses the same save call as saveNewRandomRule, without returning the id.
		reminderRandomAssignmentService.save(rule);
	}
	/**
	 * remove random rule by id
	 * @param id
	 */
	@Transactional(readOnly = false)
	public void deleteRandomRule(Integer id){
		reminderRandomAssignmentService.delete(id);
	}
	
	/**
	 * Builds a statis for a site, type and account combination that has no stored row. The counts
	 * come from refreshOldStatisByNewStatis. Account and type are attached as new objects that
	 * carry only an id, so accountId null gives an account whose id is null.
	 */
	private AccountTaskReminderStatis generateNewStatis(Site site,
			Integer typeId, Integer accountId,
			CommunicationTaskCounter taskCounter, CommunicationTaskCounter commTasksCounter) {
		AccountTaskReminderStatis newStatis = new AccountTaskReminderStatis();
		refreshOldStatisByNewStatis(taskCounter,newStatis,commTasksCounter);
		Account account = new Account();
		account.setId(accountId);
		newStatis.setAccount(account);
		CommunicationType type = new CommunicationType();
		type.setId(typeId);
		newStatis.setCommunicationType(type);
		newStatis.setSite(site);
		return newStatis;
	}

	/**
	 * Copies the open counts from taskCounter and the finish counts from commTasksCounter onto
	 * statis, then returns the same object. A null counter zeroes its four fields. A non-null
	 * counter must have all four counts set, because intValue is called on each.
	 */
	private AccountTaskReminderStatis refreshOldStatisByNewStatis(
			CommunicationTaskCounter taskCounter,
			AccountTaskReminderStatis statis,CommunicationTaskCounter commTasksCounter) {
		statis.setTodayTaskCount(taskCounter == null ? 0 : taskCounter.getTodayTaskCount().intValue());
		statis.setExpiredTaskCount(taskCounter == null ? 0 : taskCounter.getExpiredTaskCount().intValue());
		statis.setShortTermTaskCount(taskCounter == null ? 0 : taskCounter.getShortTermTaskCount().intValue());
		statis.setLongTermTaskCount(taskCounter == null ? 0 : taskCounter.getLongTermTaskCount().intValue());
		statis.setTodayFinishTaskCount(commTasksCounter == null ? 0 : commTasksCounter.getTodayTaskCount().intValue());
		statis.setExpiredFinishTaskCount(commTasksCounter == null ? 0 : commTasksCounter.getExpiredTaskCount().intValue());
		statis.setShortTermFinishTaskCount(commTasksCounter == null ? 0 : commTasksCounter.getShortTermTaskCount().intValue());
		statis.setLongTermFinishTaskCount(commTasksCounter == null ? 0 : commTasksCounter.getLongTermTaskCount().intValue());
		return statis;
	}
	/**
	 * These setters let a caller replace injected collaborators, or set the task counter,
	 * directly.
	 */
	public void setSiteService(SiteService siteService) {
		this.siteService = siteService;
	}

	public void setCarAccountAssignmentService(CarAccountAssignmentService carAccountAssignmentService) {
		this.carAccountAssignmentService = carAccountAssignmentService;
	}

	public void setCarReminderTaskIndexService(CarReminderTaskIndexService carReminderTaskIndexService) {
		this.carReminderTaskIndexService = carReminderTaskIndexService;
	}
	public void setCommunicationTaskService(CommunicationTaskService communicationTaskService) {
		this.communicationTaskService = communicationTaskService;
	}
	public void setTaskCounter(CommunicationTaskCounter taskCounter) {
		this.taskCounter = taskCounter;
	}
	public void setAccountTaskReminderStatisBatchService(AccountTaskReminderStatisBatchService accountTaskReminderStatisBatchService) {
		this.accountTaskReminderStatisBatchService = accountTaskReminderStatisBatchService;
	}
	public void setAccountTaskReminderStatisService(AccountTaskReminderStatisService accountTaskReminderStatisService) {
		this.accountTaskReminderStatisService = accountTaskReminderStatisService;
	}
	public void setMydesktopModuleCarService(MydesktopModuleCarService mydesktopModuleCarService) {
		this.mydesktopModuleCarService = mydesktopModuleCarService;
	}
	public void setCommunicationTypeService(CommunicationTypeService communicationTypeService) {
		this.communicationTypeService = communicationTypeService;
	}

	public List<Account> getAvailableAccountsBySection(Integer sectionId){
		return accountService.getAvailableAccountsBySection(sectionId);
	}
	public List<Employee> getAvailableEmployeesBySection(Integer sectionId){
		return employeeService.getEmployeesBySectionId(sectionId);
	}
	
	/**
	 * Car-to-communicate reads and writes name the postsqlJdbcTransactionManager transaction
	 * manager instead of the default one used by the rest of the class.
	 */
	@Transactional(readOnly = true, value ="postsqlJdbcTransactionManager")
	public CarToCommunicate getCarToCommunicateByCarId(Integer carId){
		return carToCommunicateService.getCarToCommunicateByCarId(carId);
	}
	@Transactional(readOnly = true, value = "postsqlJdbcTransactionManager")
	public List<CarToCommunicate> getCarToCommunicateByMap(Map<String, Object> map){
		return carToCommunicateService.getCarToCommunicateByMap(map);
	}
	@Transactional(readOnly = true, value = "postsqlJdbcTransactionManager")
	public Page<CarToCommunicate> getPageCarToCommunicateByMap(Map<String, Object> map,Page<CarToCommunicate> page){
		return carToCommunicateService.getCarToCommunicateByMap(map,page);
	}
	@Transactional(readOnly = true, value = "postsqlJdbcTransactionManager")
	public Integer getCarToCommunicationCountByMap(Map<String, Object> map){
		return carToCommunicateService.getCarToCommunicateCount(map);
	}
	/**
	 * Saves or updates the entry for one task. It is called for each follow-up task in excuteTask
	 * and excuteIndex, and for each open task in saveBatchCarToCommunicates.
	 */
	@Transactional(readOnly = false, value = "postsqlJdbcTransactionManager")
	public void saveCarToCommunicateByTask(CommunicationTask task){
		carToCommunicateService.saveOrUpdateTask(task);
	}
	/**
	 * Removes the task's entry. excuteTask calls this last, after the task and any follow-up task
	 * have been saved.
	 */
	@Transactional(readOnly = false, value = "postsqlJdbcTransactionManager")
	public void removeCarToCommunicateByTask(CommunicationTask task){
		carToCommunicateService.removeTask(task);
	}
	
	
	
	@Transactional(readOnly = false)
	public void saveBatchCarToCommunicates() {
		// All entries are removed first and then refilled from open tasks. Any site that fails the
		// test below therefore ends the run with no entries.
		carToCommunicateService.removeAllCarToCommunicate();
		List<Site> sites = siteService.getAll();
		for (Site site : sites) {
			// Only sites whose id is not 0 and whose parse-WIP flag is true are refilled. A null
			// flag would fail on unboxing.
			if(site.getId() != 0 && site.getParseWip()){
				// A null id list is skipped. Otherwise each id is loaded one at a time.
				List<Integer> unCommTaskIds = communicationTaskService.getUnCommTaskIdsBySiteId(site.getId());
				if(unCommTaskIds != null ){
					for(Integer taskId : unCommTaskIds){
						CommunicationTask task = communicationTaskService.load(taskId);
						// Tasks without a car are skipped. A failure on one task is printed with
						// its task and car ids, and the loop goes on to the next task.
						if(task.getCar() != null){
							try {
								saveCarToCommunicateByTask(task);
							} catch (Exception e) {
								System.out.println("taskId = " +taskId +", carId =" + task.getCar().getId() +",error info" + e.getMessage());
							}
							
						}
					}
				}
			}
		}
	}
	
	
	@Transactional(readOnly = false)
	public void excuteTask(CommunicationRecord communicationRecord,
			CommunicationTask currentTask) {
		CommunicationThread communicationThread = null;
		//重新加载任务并获取thread
		currentTask = communicationTaskService.load(currentTask.getId());
		if (currentTask != null) {
			communicationThread = currentTask
					.getCommunicationThread();
			// A task without a thread gets a new one built from the record, saved before the
			// record so the record can point to it. An existing thread only takes the record's
			// communication status.
			if (communicationThread == null) {
				communicationThread = new CommunicationThread(
						communicationRecord);
				communicationThreadService
						.save(communicationThread);
				currentTask.setCommunicationThread(communicationThread);
			} else {
				communicationThread.setStatus(communicationRecord
						.getCommunicationStatus());
				communicationThreadService
						.save(communicationThread);
			}
		}
		// When the task was not found, the record is saved with a null thread.
		communicationRecord.setCommunicationThread(communicationThread);
		communicationRecord.updateEmployee();
		communicationRecordService
				.save(communicationRecord);
		// Surveys are saved after the record, because each survey is linked to the saved record.
		saveSurveyRecord(communicationRecord);
		if (currentTask != null) {
			// The current task is updated from the record before any follow-up task is created.
			currentTask.updateWhenExecuteCurrentTask(communicationRecord);
			communicationTaskService.update(currentTask);			
		}
		CommunicationTask continueTask = communicationRecord
				.getPostCommunicationTask();
		// A follow-up task carried by the record joins the same thread, is marked CONTINUE, and
		// gets its own car-to-communicate entry.
		if (continueTask != null) {
			continueTask.updateWhenCreateContinueTask(communicationRecord);
			continueTask
					.setCommunicationThread(communicationThread);
			continueTask
					.setCreateType(CommunicationTaskCreateType.CONTINUE);
			communicationTaskService.save(continueTask);
			saveCarToCommunicateByTask(continueTask);
		}
		// The record's car is updated whether or not the task was found, so the record must carry
		// a car.
		carService.update(communicationRecord.getCar());
		
		// 更新车辆是否可用
		setCarEnabled(communicationRecord, currentTask);
		
		// This comes last, after any follow-up entry was saved. currentTask may be null here when
		// the reload found nothing.
		removeCarToCommunicateByTask(currentTask);
	}
	
	
	@Transactional(readOnly = false)
	private void setCarEnabled(CommunicationRecord communicationRecord, CommunicationTask currentTask) {
		if(communicationRecord.getCompleteReason() == null || communicationRecord.getCompleteReason().getName() == null) {
			return;
		}
		// 完成原因包含"Fail"时，更新车辆在该站点下的可用状态
		if(communicationRecord.getCompleteReason().getName().contains("Fail")) {
			carSiteRegularTypeService.setCarEnabledByCarIdAndSiteId(communicationRecord.getCar().getId(),communicationRecord.getSite().getId());
		}
	}
	
	/**
	 * Executes a reminder index instead of a task. The record and its surveys are saved without a
	 * thread, and the index is reloaded and marked dirty. A follow-up task is saved with neither a
	 * thread nor a CONTINUE create type. Last, an insurance contact is stored for the car when one
	 * applies.
	 */
	@Transactional(readOnly = false)
	public void excuteIndex(CommunicationRecord communicationRecord,CarReminderTaskIndex currentIndex){
		communicationRecord.updateEmployee();
		communicationRecordService.save(communicationRecord);
		
		saveSurveyRecord(communicationRecord);
		

		// Reloading by id means the caller's index object is not written back. An id that is not
		// found is simply skipped.
		currentIndex = carReminderTaskIndexService.load(currentIndex.getId());
		if (currentIndex != null) {
			currentIndex.setDirty(true);
			carReminderTaskIndexService.update(currentIndex);
		}
		CommunicationTask continueTask = communicationRecord
				.getPostCommunicationTask();
		if (continueTask != null) {
			continueTask.updateWhenCreateContinueTask(communicationRecord);
			communicationTaskService.save(continueTask);
			saveCarToCommunicateByTask(continueTask);
		}
		saveCarInsuranceContact(communicationRecord);	
	}
	
	@Transactional(readOnly = false)
	private void saveSurveyRecord(CommunicationRecord communicationRecord) {
		List<SurveyRecord> surveyRecords = communicationRecord.getSurveyRecords();
		if(surveyRecords != null) {
			for(SurveyRecord surveyRecord : surveyRecords) {
				if(surveyRecord.getSurveyTemplate() != null) {
					surveyRecord.updateCommunicationRecord(communicationRecord);
					surveyRecordService.save(surveyRecord);
					if(surveyRecord.getSurveyRecordDetails() != null) {
						for(SurveyRecordDetail detail : surveyRecord.getSurveyRecordDetails()) {
							detail.setSurveyRecord(surveyRecord);
							detail.setQuestionDetail(detail.getSurveyQuestion().getQuestionDetail());
							surveyRecordDetailService.save(detail);
						}
					}
				}
			}
		}
		
		
	}
	
	@Transactional(readOnly = false)
	private void saveCarInsuranceContact(CommunicationRecord communicationRecord) {
		CommunicationType communicationType = communicationRecord.getCommunicationType();
		Car car = communicationRecord.getCar();
		if(communicationType != null && communicationType.getCommunicationCode() == CommunicationCode.INSURANCE
				&& car != null && car.getAssuranceContact() == null) {
			Contact contact = new Contact(communicationRecord.getSite(), communicationRecord.getContactName(), communicationRecord.getContactPhone());
			contactService.save(contact);
			car.setAssuranceContact(contact);
			carService.update(car);
		}
	}
	
	public List<WipReceipt> getWipReceiptsByCarId(Integer carId, Integer siteId){
		return wipReceiptService.getWipReceiptsByCarIdAndSiteId(carId, siteId);
	}
	
	/**
	 * Returns the receipt's own detail list, or a new empty list when the id is not found, so a
	 * missing receipt never yields null.
	 */
	public List<WipReceiptDetail> getWipReceiptDetailsByWipId(Integer wipId){
		WipReceipt wipReceipt = wipReceiptService.load(wipId);
		if(wipReceipt != null){
			return wipReceipt.getWipReceiptDetails();
		}
		return new ArrayList<WipReceiptDetail>();
	}
	
	/**
	 * Returns the insurance contents loaded with the car. An unknown car id gives an empty list.
	 */
	public List<InsuranceContent> getInsuranceContentsByCarId(Integer carId, Integer siteId){
		Car car = carService.load(carId);
		if(car != null){
			return car.getInsuranceContents();
		}
		return new ArrayList<>();
	}
	
	public List<InsuranceContentDetail> getInsuranceContentDetailsByContentId(Integer contentId){
		return insuranceContentDetailService.getInsuranceContentDetailsByRecordId(contentId);
	}
	
	/**
	 * Flattens the car's customer contacts into their contacts, in order. A missing car, customer
	 * or contact list gives an empty list, and a customer contact with no contact adds a null
	 * entry.
	 */
	public List<Contact> getContactsByCarId(Integer carId){
		Car car = carService.load(carId);
		List<Contact> contacts = new LinkedList<Contact>();
		if(car == null || car.getCustomer() == null || car.getCustomer().getCustomerContacts() == null){
			return contacts;
		}
		List<CustomerContact> customerContacts = car.getCustomer().getCustomerContacts();
		for(CustomerContact customerContact : customerContacts){
			contacts.add(customerContact.getContact());
		}
		return contacts;
	}

	
	/**
	 * Collects the contact of each of the car's WIP receipts at the site, skipping receipts that
	 * have none.
	 */
	public List<WipContact> getContactsByCarWipReceipts(Integer carId, Integer siteId){
		List<WipReceipt> wipReceipts = getWipReceiptsByCarId(carId, siteId);
		List<WipContact> wipContacts = new LinkedList<WipContact>();
		for(WipReceipt wipReceipt : wipReceipts){
			if(wipReceipt.getWipContact() != null){
				wipContacts.add(wipReceipt.getWipContact());
			}
		}
		return wipContacts;
	}
	
	/**
	 * Wraps each insurance content of the car in one CarContactDto, keeping the same order.
	 */
	public List<CarContactDto> getInsuranceContactByCarInsurances(Integer carId, Integer siteId){
		List<InsuranceContent> insuranceContents = getInsuranceContentsByCarId(carId, siteId);
		List<CarContactDto> carContactDtos = new LinkedList<CarContactDto>();
		for(InsuranceContent insuranceContent : insuranceContents){
			carContactDtos.add(new CarContactDto(insuranceContent));
		}
		return carContactDtos;
	}
	
	public List<CommunicationRecord> getCommunicationRecords(Integer carId, Integer communicationTypeId){
		return communicationRecordService.getCommunicationRecords(carId, communicationTypeId);
	}
	
	public List<CommunicationRecord> getCommunicationRecordsByCarSite(Integer carId, Integer siteId){
		return communicationRecordService.getCommunicationRecordsByCarSite(carId, siteId);
	}
	
	public List<SurveyTemplate> getSurveyTemplatesBysiteID(Integer siteId){
		return surveyTemplateService.getSurveyTemplates(siteId);
	}
	
	/**
	 * An unknown template id gives an empty list instead of null.
	 */
	public List<SurveyQuestion> getSurveyQuestionsByTemplateId(Integer templateId){
		SurveyTemplate template = surveyTemplateService.load(templateId);
		if(template != null){
			return template.getSurveyQuestions();
		}
		return new ArrayList<SurveyQuestion>();
	}
	
	public CommunicationTask getCommunicationTaskById(Integer id) {
		return communicationTaskService.get(id);
	}
	
	public CarReminderTaskIndex getCarReminderTaskIndexById(Integer id) {
		return carReminderTaskIndexService.get(id);
	}
	
	/**
	 * Looks only at the first communication-result select group of the site. The first enabled
	 * type whose name equals selectTypeName, which must be non-null, supplies its enabled
	 * elements. No group, or no matching type, gives an empty list.
	 */
	public List<SelectElement> getSelectElementsBySelectTypeName(Integer siteId, String selectTypeName){
		List<SelectGroup> selectGroups = selectGroupService.getSelectGroupBySiteId(siteId, SelectGroupType.COMMUNICATIONRESULT);
		List<SelectType> selectTypes = (selectGroups.isEmpty())? new ArrayList<SelectType>() : selectGroups.get(0).getEnableSelectTypes();
		for(SelectType type : selectTypes) {
			if(selectTypeName.equals(type.getTypeName())) {
				return type.getEnableElements();
			}
		}
		return new ArrayList<SelectElement>();
	}
	
	public CommunicationType getCommunicationTypeById(Integer id) {
		return communicationTypeService.load(id);
	}
	
	@Transactional(readOnly = false)
	public void  importCommunicationTaskInfo(InputStream inputStream, String fileName, String fileSize, Account account, Site site){
		
		System.out.println("批量生成联系任务开始，开始时间"+DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    	LogImport logImport = new LogImport(LogImportType.IMPORTCOMMUNICATIONTASK, fileName, fileSize, account, site);
    	
		Integer importTaskCount =0;
		Integer updateCarCount = 0;
    	String logString = "";  
    	// The log is saved first with status false and count 0, so an import that stops early
    	// still leaves a record.
    	logImportService.saveLogImport(logImport.updateLogImport(false, importTaskCount, logString));
		AbstractExcelParser parser = null;
    	try {
			parser = new CommunicationTaskExcelParser(inputStream);
			while(parser.hasNext()){
				// The row index is captured before parsing, so an error message names the row that
				// failed.
				int lineNumber = parser.getIndex();
				try {
					
					// The VIN length setting is read and parsed for every row inside the row's try
					// block. A missing or non-numeric setting therefore fails each row separately
					// instead of the whole import.
					int vinCodeLength = Integer.parseInt(configDataService.getConfigDataByNameAndSiteId("search_car_vin_code_length", site.getId()).getValue());
					CommunicationTaskInfoDto communicationTaskInfoDto = (CommunicationTaskInfoDto)parser.parser();
					if(communicationTaskInfoDto != null){//通过VinCode查询Car
						CarDto car = carBatchService.getCarByVinCode(communicationTaskInfoDto.getVinCode(), vinCodeLength);
						// A car with no match, or with no id, is created from DMS data when the
						// VIN is found there for this site, and otherwise from the VIN alone. It
						// is then read back by VIN so the car carries its stored id.
						if(car == null || car.getId() == null){//查询DMS数据，1.不存在 2.存在
							DmsDataDto dmsData = dmsDataBatchService.getDmsDataByVinCodeAndSiteId(communicationTaskInfoDto.getVinCode(), vinCodeLength, site.getId());
							if(dmsData != null) {
								car = new CarDto(dmsData, site);
							}else {
								car = new CarDto(communicationTaskInfoDto.getVinCode(),site);				
							}
							carBatchService.saveCar(car);
							car = carBatchService.getCarByVinCode(car.getVinCode(), vinCodeLength);
						}else{//查询car成功
							// An existing car takes the file's VIN only when it is longer. For
							// example, a stored 8-character VIN is replaced by a 17-character one,
							// and each such change adds one to updateCarCount.
							if(communicationTaskInfoDto.getVinCode().length()>car.getVinCode().length()){
								car.setVinCode(communicationTaskInfoDto.getVinCode());
								carBatchService.updateCar(car);
								updateCarCount = updateCarCount+1;
							}
						}
						Account accountInSession = null;
						// Account and communication type are optional per row. Without a type, no
						// existing task is looked up, and both the type and the task go to the
						// build call as null.
						if(communicationTaskInfoDto.getAccountId() != null){
							accountInSession = accountService.get(communicationTaskInfoDto.getAccountId());
						}
						
						CommunicationTask task = null;
						CommunicationType communicationTypeInSession = null;
						if(communicationTaskInfoDto.getCommunicationTypeId() != null){
							communicationTypeInSession = communicationTypeService.get(communicationTaskInfoDto.getCommunicationTypeId());
							
							task = communicationTaskService.findCommunicationTaskByCarAndCommunicationType(car, communicationTypeInSession);
						}
						Date planDate = communicationTaskInfoDto.getCommunicationPlanDate();
						// The task found for this car and type, if any, is passed to the build
						// call together with the plan date and the site.
						communicationTaskService.buildCommunicationTaskByCarAndCommunicationType(car, communicationTypeInSession, planDate, accountInSession, task,site);
						// importTaskCount counts the rows that reached the build call without an
						// exception, not all rows that were read.
						importTaskCount = importTaskCount+1;
					}
				}catch (Exception e) {
					e.printStackTrace();
					// Messages are appended only while the log is under 3000 characters. The check
					// runs before the append, so the last message can take it past that length.
					if(logString.length()<3000){
						logString =logString+e.getMessage()+",lineNumber="+(lineNumber)+";";
					}
				}
				// moveNext sits outside the row's try block, so a failed row still advances the
				// parser.
				parser.moveNext();
			}
			parser.close();
			// After all rows, a summary with both counts is put in front of the row errors, and
			// the log is updated with status true.
			logString = "导入联系任务："+importTaskCount+";更新车辆"+updateCarCount+
					"。"+logString;	
				logImportService.updateLogImport(logImport.updateLogImport(true, importTaskCount, logString));
		} catch (Exception e) {
			e.printStackTrace();
			// Only a failure outside the row loop, such as opening the file, reaches here. The log
			// is then updated with status false and a null count.
			logString = "初始化文件失败"+";错误原因："+e.getMessage();
			logImportService.updateLogImport(logImport.updateLogImport(false, null, logString));		
		}
	System.out.println(logString);	
   	System.out.println("批量生成联系任务结束，结束时间"+DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}
	
	public List<LogImport> getLogImportsByTypeAndSiteId(Integer importType, Integer siteId){
	    return logImportService.getLogImportsByTypeAndStatus(importType, siteId);
	}
	
	@Transactional(readOnly = false)
	public void refreshCommunicateByCommunicationTypeId(Integer communicationTypeId){
		// Takes the UNCOMMUNICATE and EXPIRED tasks of one communication type across every site.
		// Each task becomes a work unit carrying its car, site, type, WIP receipt and the site's
		// random rule.
		List<CommunicationTask> tasks = communicationTaskService.getCommunicationTasksByCommunicationTypeId(communicationTypeId, CommunicationTaskStatus.UNCOMMUNICATE, CommunicationTaskStatus.EXPIRED);
		// Caches the random assignment rule per site and communication type for this run only,
		// keyed like "3-12" for site 3 and type 12. A pair with no rule is stored as null, so get
		// returns null again and the mapper is queried for every task of that pair.
		Map<String, Object> cacheMap = new HashMap<String, Object>();
		List<ReminderBuildWorkUnit> units = new LinkedList<ReminderBuildWorkUnit>();
		for(CommunicationTask task :tasks){
			String mapKey = task.getSite().getId() + "-" + communicationTypeId;
			Object value = cacheMap.get(mapKey);
			if(value == null){
				value = randomRuleMapper.getRuleBySiteCommunicationTypeId(task.getSite().getId(), communicationTypeId);
				cacheMap.put(mapKey, value);
			}
			// The rule may be null here. Unlike autoAssignCarCommunicateToAccount, such a unit is
			// still built and passed to both executors.
			ReminderBuildWorkUnit unit = new ReminderBuildWorkUnit(task.getCar(), task.getSite(), task.getCommunicationType(), (ReminderRandomAssignmentRule) value);
			unit.setWipReceipt(task.getWipReceipt());
			unit.setCommunicationTask(task);
			units.add(unit);
		}
		// Creation runs over all units before assignment starts, and both steps receive the same
		// list.
		createTaskWorkFlowExecutor.execute(units);
		assignCarWorkFlowExecutor.execute(units);
	}
	
	@Transactional(readOnly = false)
	public void refreshCommunicate(Integer siteId){
		// Deletes the site's uncommunicated automatic tasks, then rebuilds the car-to-communicate
		// entries of every site, not only this one.
		communicationTaskBatchService.deleteCommunicationTasksIsUncommunicateAndAutoBySite(siteId);
		saveBatchCarToCommunicates();
		reminderSourceLastBuiltIdMapper.updateLastBuiltId(0, null, siteId);
	}

	public CommunicationRecord getCommunicationRecordById(Integer recordId){
		return communicationRecordService.load(recordId);
	}
	
	public Date getCommunicationPlanDateByCarAndCommType(Integer carId, Integer commTypeId, Integer siteId){
		CommunicationType communicationType = communicationTypeService.load(commTypeId);
		Car car = carService.load(carId);
		Site site = siteService.get(siteId);
		
		// Asks the builder tied to the type's communication code for the date, passing null as the
		// last argument. The type id must exist, because the loaded type is dereferenced at once.
		return communicationType.getCommunicationCode().getReminderIndexBuilder().calculateTDate(car,site, communicationType, null);		
	}
	
	public List<CommunicationThread> getCommunicationThreadsByCarAndSite(Integer carId, Integer siteId){
		return communicationThreadService.getCommunicationThreadsByCarAndSite(carId, siteId);
	}
	
	@Transactional(readOnly = false)
	public void autoAssignCarCommunicateToAccount(Integer siteId, Boolean isAllAssign){
		// The batch service decides from isAllAssign which of the site's uncommunicated tasks come
		// back. These tasks go through the assignment step only.
		List<CommunicationTask> tasks = communicationTaskBatchService.getCommunicationTasksIsUncommunicateBySite(siteId,isAllAssign);
		Map<String, Object> cacheMap = new HashMap<String, Object>();// the same cache, for this run only
		List<ReminderBuildWorkUnit> units = new LinkedList<ReminderBuildWorkUnit>();
		for(CommunicationTask task :tasks){
			// The key uses each task's own type id, because tasks of several types can come back
			// here.
			String mapKey = task.getSite().getId() + "-" + task.getCommunicationType().getId();
			Object value = cacheMap.get(mapKey);
			if(value == null){
				value = randomRuleMapper.getRuleBySiteCommunicationTypeId(task.getSite().getId(), task.getCommunicationType().getId());
				cacheMap.put(mapKey, value);
			}
			// Tasks whose site and type have no random rule are skipped. For example, if site 3
			// has tasks of types 12 and 14 and only type 12 has a rule, only the type 12 tasks
			// become units.
			if(value == null){
				continue;
			}
			ReminderBuildWorkUnit unit = new ReminderBuildWorkUnit(task.getCar(), task.getSite(), task.getCommunicationType(), (ReminderRandomAssignmentRule) value);
			unit.setWipReceipt(task.getWipReceipt());
			unit.setCommunicationTask(task);
			units.add(unit);
		}
		assignCarWorkFlowExecutor.execute(units);
	}
	public void setAccountService(AccountService accountService) {
		this.accountService = accountService;
	}
	public void setTaskStatisUpdater(TaskStatisUpdater taskStatisUpdater) {
		this.taskStatisUpdater = taskStatisUpdater;
	}
	public List<AccountTaskReminderStatis> getAccountTaskReminderStatis(Integer siteId){
		return accountTaskReminderStatisService.getAccountTaskRemidnerStatisesBySiteIdGroupByAccount(siteId);
	}
	

	public List<InsuranceStatisMonthly> getThisYearInsuranceStatisBySite(Integer accountId,Integer siteId){
		return insuranceStatisMonthlyService.getThisYearInsuranceStatisBySite(accountId,siteId);
	}
	

	public List<InsuranceStatisMonthly> getThisMonthInsuranceStatisBySite(Integer siteId){
		return insuranceStatisMonthlyService.getThisMonthInsuranceStatisBySite(siteId);
	}
	
	public List<QuotationContent> getQuotationContentsByCarId(Integer carId, Integer siteId){
		Car car = carService.load(carId);
		if (car != null) {
			return car.getBargainQuotationContents();
		}
		return new ArrayList<QuotationContent>();
	}
	
	public Section getSectionByCommunicationType(CommunicationType communicationType){
		// Maps the type's assignment account type to a section type, then finds the section of
		// that type at the type's own site.
		SectionType sectionType = AssignmentAccountType.getSectionTypeByAssignAccountType(communicationType.getAssignmentAccountType());
		return sectionService.getSectionBySectionTypeAndSite(sectionType, communicationType.getSite());
	}
}
