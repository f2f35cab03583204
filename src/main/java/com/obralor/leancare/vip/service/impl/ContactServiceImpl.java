/*
 * Spring component that implements ContactService entirely through the inherited HibernateDao,
 * typed for Contact with Integer keys, adding nothing of its own.
 */
package com.obralor.leancare.vip.service.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.vip.entity.customer.Contact;
import com.obralor.leancare.vip.service.ContactService;

import org.springframework.stereotype.Component;

@Component
public class ContactServiceImpl extends HibernateDao<Contact,Integer> implements ContactService {

}
