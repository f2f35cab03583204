/*
 * Finds an SMS template by site and code with a query string built by concatenation.
 */
package com.obralor.leancare.crm.service.sms.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.sms.Template;
import com.obralor.leancare.crm.service.sms.TemplateService;

import org.springframework.stereotype.Component;

@Component
public class TemplateServiceImpl extends HibernateDao<Template, Integer> implements TemplateService {
    @Override
    public Template getTemplateBySiteAndCode(Integer siteId, Integer code) {
        // With siteId 3 and code 12 the query reads FROM Template template WHERE
        // template.site.id=3 AND code = 12; a null argument is appended as the text null.
        String hql = new StringBuilder("FROM Template template WHERE template.site.id=").append(siteId).append(" AND code = ").append(code).toString();
        return findUnique(hql);
    }
}
