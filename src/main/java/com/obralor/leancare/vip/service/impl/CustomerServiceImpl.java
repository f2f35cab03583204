/*
 * Spring component that implements CustomerService entirely through the inherited HibernateDao,
 * typed for Customer with Integer keys, adding nothing of its own.
 */
package com.obralor.leancare.vip.service.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.customer.Customer;
import com.obralor.leancare.vip.service.CustomerService;

import org.springframework.stereotype.Component;

@Component
public class CustomerServiceImpl extends HibernateDao<Customer,Integer> implements CustomerService {

}
