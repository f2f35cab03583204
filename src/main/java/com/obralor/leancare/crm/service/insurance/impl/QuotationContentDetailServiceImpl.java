/*
 * Updates a QuotationContentDetail by loading the stored instance, copying the incoming fields
 * onto it with the Dozer mapper and saving the loaded object, so the session-managed entity is the
 * one persisted.
 */
package com.obralor.leancare.crm.service.insurance.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.insurance.QuotationContentDetail;
import com.obralor.leancare.crm.service.insurance.QuotationContentDetailService;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class QuotationContentDetailServiceImpl extends HibernateDao<QuotationContentDetail, Integer> implements QuotationContentDetailService {

    @Autowired
    @Qualifier("managerDozerBeanMapper")
    private DozerBeanMapper dozerMapper;

    @Override
    public void update(QuotationContentDetail detail) {
        QuotationContentDetail detailInSession = this.get(detail.getId());
        dozerMapper.map(detail, detailInSession);
        this.save(detailInSession);
    }

}
