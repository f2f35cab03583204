/*
 * Exposes the inherited generic HibernateDao operations for Customer as a Spring component and
 * adds no methods of its own.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.customer.Customer;
import com.obralor.leancare.crm.service.data.CustomerService;

import org.springframework.stereotype.Component;

@Component
public class CustomerServiceImpl extends HibernateDao<Customer, Integer> implements CustomerService {

}
