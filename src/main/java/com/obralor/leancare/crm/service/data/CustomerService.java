/*
 * Customer data service that exposes only the generic operations for Customer entities.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.customer.Customer;

public interface CustomerService extends GenericService<Customer, Integer> {
	
}
