/*
 * Implements message storage through the inherited HibernateDao, because save is not overridden
 * here, and builds quotation messages by passing all four arguments straight to the Message
 * constructor.
 */
package com.obralor.leancare.crm.service.sms.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.insurance.QuotationContent;
import com.obralor.leancare.crm.entity.sms.Message;
import com.obralor.leancare.crm.entity.sms.Template;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.service.sms.MessageService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class MessageServiceImpl extends HibernateDao<Message, Integer> implements MessageService {

    /**
     * Only constructs the entity; nothing is persisted until the caller passes the result to save.
     */
    @Override
    public Message buildInsuranceQuotation(Account account, List<QuotationContent> quotationContents, Template template, Integer count) {
        return new Message(
                account,
                quotationContents,
                template,
                count);
    }
}
