/*
 * Declares how SMS messages are stored and how an insurance-quotation message is assembled from an
 * account, quotation contents, a template and a count.
 */
package com.obralor.leancare.crm.service.sms;

import com.obralor.leancare.crm.entity.insurance.QuotationContent;
import com.obralor.leancare.crm.entity.sms.Message;
import com.obralor.leancare.crm.entity.sms.Template;
import com.obralor.leancare.crm.entity.system.Account;

import java.util.List;

public interface MessageService {
    void save(Message message);

    Message buildInsuranceQuotation(Account account, List<QuotationContent> quotationContents, Template template, Integer count);
}
