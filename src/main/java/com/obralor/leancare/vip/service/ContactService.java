/*
 * Contact data-access contract, taking all its operations from GenericService with Integer ids.
 */
package com.obralor.leancare.vip.service;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.vip.entity.customer.Contact;

public interface ContactService extends GenericService<Contact,Integer>{

}
