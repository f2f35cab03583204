/*
 * Spring component that exposes two employee lookups from the employee service, in read-only
 * transactions: a site's insurance follow-up staff and a section's employees.
 */
package com.obralor.leancare.crm.manager;

import com.obralor.leancare.crm.entity.system.Employee;
import com.obralor.leancare.crm.service.data.EmployeeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
public class EmployeeManager {

	@Autowired
	private EmployeeService employeeService;

	/**
	 * 获取保险组的相关一级、二级跟进人员
	 */
	public List<Employee> getAllInsuranceEmployees(Integer siteId) {

		return employeeService.getAllInsuranceEmployees(siteId);
	}

	public void setEmployeeService(EmployeeService employeeService) {
		this.employeeService = employeeService;
	}

	/**
	 * Takes a primitive int, so unlike siteId above, a null section id cannot reach this call.
	 */
	public List<Employee> getEmployeesBySectionId(int sectionId) {
		return employeeService.getEmployeesBySectionId(sectionId);
	}

}
