/*
 * Hibernate DAO for CustomerContact whose save rejects a contact that has no relationship before
 * persisting it.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.customer.CustomerContact;
import com.obralor.leancare.crm.exception.service.MissingMandatoryPropertyException;
import com.obralor.leancare.crm.service.data.CustomerContactService;

import org.springframework.stereotype.Component;

@Component
public class CustomerContactServiceImpl extends HibernateDao<CustomerContact, Integer> implements
        CustomerContactService {

    @Override
    public void save(CustomerContact customerContact) {

        // 必填项检查
        if (customerContact.getRelationShip() == null) {
            // Thrown before super.save runs, so a contact with a null relationShip is never
            // persisted.
            throw new MissingMandatoryPropertyException(CustomerContact.class, "relationShip");
        }
        super.save(customerContact);
    }
}
