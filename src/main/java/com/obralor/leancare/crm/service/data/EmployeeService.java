/*
 * Employee data service that adds a load by id, the insurance employees of a site, and the
 * employees of one section.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.system.Employee;

import java.util.List;

public interface EmployeeService extends GenericService<Employee, Integer> {

	public Employee load(Integer id);
	
	public List<Employee> getAllInsuranceEmployees(Integer siteId);
	
	public List<Employee> getEmployeesBySectionId(Integer sectionId);
}
