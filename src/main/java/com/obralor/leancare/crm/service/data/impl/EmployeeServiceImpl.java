/*
 * Hibernate DAO for employees with two queries, one scoped by site and one by section.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.vip.entity.enumeration.SectionType;
import com.obralor.leancare.crm.entity.system.Employee;
import com.obralor.leancare.crm.service.data.EmployeeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class EmployeeServiceImpl extends HibernateDao<Employee, Integer> implements EmployeeService {

    @Override
    public List<Employee> getAllInsuranceEmployees(Integer siteId) {
        // The INSURANCE ordinal is written into the HQL as a number, so it must match how
        // sectionType is stored; siteId binds by name through the map.
        String sentence = "From Employee emp where emp.site.id = :siteId and emp.section.sectionType = "
                + SectionType.INSURANCE.getOrdinal();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("siteId", siteId);
        return find(sentence, map);
    }

    @Override
    public List<Employee> getEmployeesBySectionId(Integer sectionId) {
        // Returns only employees whose disabled flag is false.
        String sentence = "from Employee emp where emp.section.id = ? and emp.disabled= ?";
        return find(sentence, sectionId, false);
    }

}
