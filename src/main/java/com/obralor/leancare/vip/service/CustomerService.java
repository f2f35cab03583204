/*
 * Customer data-access contract, taking its operations from GenericService with Integer ids.
 */
package com.obralor.leancare.vip.service;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.customer.Customer;

public interface CustomerService extends GenericService<Customer,Integer>{

}
