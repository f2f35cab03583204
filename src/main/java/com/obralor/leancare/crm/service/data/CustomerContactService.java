/*
 * Customer contact data service that exposes only the generic operations for CustomerContact with
 * Integer ids.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.customer.CustomerContact;

public interface CustomerContactService extends GenericService<CustomerContact, Integer> {

}
