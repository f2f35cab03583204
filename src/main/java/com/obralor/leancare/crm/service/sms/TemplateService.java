/*
 * Declares the lookup of one SMS template by site id and numeric code.
 */
package com.obralor.leancare.crm.service.sms;

import com.obralor.leancare.crm.entity.sms.Template;

public interface TemplateService {
    Template getTemplateBySiteAndCode(Integer siteId, Integer code);
}
