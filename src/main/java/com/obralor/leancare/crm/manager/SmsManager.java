/*
 * Builds an insurance-quotation SMS Message for a site and stores messages, handing lookups and
 * assembly to injected services. getMessageBySiteAndInternalQuotationNumber reads the site's
 * "sms-size" config value, the quotation contents for the internal number and the site's template
 * with code 100, then passes them with the account to MessageService.buildInsuranceQuotation.
 * saveMessage stamps a creation date and NEW status before saving. Every public method runs in a
 * read-only transaction except saveMessage, which overrides this with a writable one.
 */
package com.obralor.leancare.crm.manager;

import com.obralor.leancare.crm.entity.basic.ConfigData;
import com.obralor.leancare.crm.entity.insurance.QuotationContent;
import com.obralor.leancare.crm.entity.sms.Message;
import com.obralor.leancare.crm.entity.sms.Template;
import com.obralor.leancare.crm.entity.sms.enumeration.SendStatus;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.service.data.ConfigDataService;
import com.obralor.leancare.crm.service.insurance.InsuranceContentService;
import com.obralor.leancare.crm.service.insurance.QuotationContentService;
import com.obralor.leancare.crm.service.sms.MessageService;
import com.obralor.leancare.crm.service.sms.TemplateService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
public class SmsManager {

    @Autowired
    private MessageService messageService;

    @Autowired
    private TemplateService templateService;

    @Autowired
    private ConfigDataService configDataService;

    @Autowired
    private InsuranceContentService insuranceContentService;

    @Autowired
    private QuotationContentService quotationContentService;

    /**
     * Nothing is written here; the result comes from MessageService.buildInsuranceQuotation.
     */
    public Message getMessageBySiteAndInternalQuotationNumber(Account account, Integer siteId, String internalQuotationNumber) {
        // Falls back to 1 on any failure inside the try, including a null config row or value and
        // text that parseInt rejects. Example: " 3 " parses to 3 after trim, while "abc" gives 1.
        Integer count = 1;
        try {
            ConfigData configData = configDataService.getConfigDataByNameAndSiteId("sms-size", siteId);
            count = Integer.parseInt(configData.getValue().trim());
        } catch (Exception e) {
            count = 1;
        }

        List<QuotationContent> quotationContents = quotationContentService.getQuotationContentsByInternalInsuranceNumber(internalQuotationNumber);

        Template template = templateService.getTemplateBySiteAndCode(siteId, 100);

        // How count shapes the message is decided inside buildInsuranceQuotation.
        return messageService.buildInsuranceQuotation(account, quotationContents, template, count);
    }

    /**
     * Overrides the class-level read-only setting so the save can write.
     */
    @Transactional(readOnly = false)
    public void saveMessage(Message message) {
        // Both stamps are applied before saving and replace any values the caller set.
        message.setCreateDate(new Date());
        message.setStatus(SendStatus.NEW);
        messageService.save(message);
    }

    /**
     * These setters let the injected services be replaced, for example when the class is built
     * without Spring.
     */
    public void setMessageService(MessageService messageService) {
        this.messageService = messageService;
    }

    public void setTemplateService(TemplateService templateService) {
        this.templateService = templateService;
    }

    public void setInsuranceContentService(InsuranceContentService insuranceContentService) {
        this.insuranceContentService = insuranceContentService;
    }

    public void setConfigDataService(ConfigDataService configDataService) {
        this.configDataService = configDataService;
    }

    public void setQuotationContentService(QuotationContentService quotationContentService) {
        this.quotationContentService = quotationContentService;
    }
}
