/*
 * Stores and looks up contacts through Hibernate queries inherited from HibernateDao. save is the
 * one write path: updateContact also ends in it, so the new-contact defaults, the
 * mandatory-property check and the duplicate-mobile check run for every write.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.vip.entity.customer.Contact;
import com.obralor.leancare.crm.entity.enumeration.MarryType;
import com.obralor.leancare.crm.exception.service.SameEntityExistsException;
import com.obralor.leancare.crm.service.data.ContactService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class ContactServiceImpl extends HibernateDao<Contact, Integer> implements ContactService {

    @Autowired
    @Qualifier("managerDozerBeanMapper")
    private DozerBeanMapper dozerMapper;

    @Override
    public List<Contact> getContactsByCustomerId(Integer customerId) {
        // join fetch loads each contact together with its customer links; without distinct, a
        // contact linked to the customer by two rows can appear twice.
        String sentence = "From Contact contact inner join fetch contact.customerContacts cc where cc.customer.id = :customerId";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("customerId", customerId);
        return find(sentence, map);
    }

    @Override
    public Contact getContactByMobile(String mobile) {
        // Matches the number against any of the three mobile fields. With several matches the
        // first returned row wins, and since the query gives no order, which row that is can vary.
        String sentence = "From Contact contact where contact.contactInformation.contactMobile1 = :phoneNumber "
                + "or contact.contactInformation.contactMobile2 = :phoneNumber "
                + "or contact.contactInformation.contactMobile3 = :phoneNumber";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phoneNumber", mobile);
        List<Contact> contacts = this.find(sentence, map);
        return !contacts.isEmpty() ? contacts.get(0) : null;
    }

    @Override
    public void save(Contact contact) {
        // 新联系人的默认值；更新时保留已有的值
        if (contact.getId() == null) {
            contact.getContactPerson().setPersonSmsEnabled(true);
            contact.getContactPerson().setCarSmsEnabled(true);
            contact.getContactPerson().setMarried(MarryType.NOTSURE);
        }
        // 必填项校验
        contact.checkMandatoryProperty();
        // 相同项校验
        checkSameEntityExists(contact);

        super.save(contact);
    }

    private void checkSameEntityExists(Contact contact) {
        Contact searchContact = null;
        String mobile1 = contact.getContactInformation().getContactMobile1();
        if (mobile1 != null) {
            searchContact = this.getContactByMobile(mobile1);
        }
        // For a new contact the id is null, so any match throws. On an update the contact's own
        // row passes: a stored contact 5 re-saved with its own mobile1 finds contact 5 and is
        // accepted.
        if (searchContact != null && !searchContact.getId().equals(contact.getId())) {
            throw new SameEntityExistsException(Contact.class, "ContactMobile", mobile1);
        }
    }

    @Override
    public void updateContact(Contact contact) {
        // Loads the stored contact, copies the given one onto it with the Dozer mapper and saves
        // the loaded object; its id is set, so the new-contact defaults are skipped.
        Contact contactInSession = this.get(contact.getId());
        dozerMapper.map(contact, contactInSession);
        this.save(contactInSession);
    }

    @Override
    public Contact getContactByName(String name) {
        String sql = "from Contact contact where contact.contactPerson.contactName = :name order by id desc";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", name);
        List<Contact> contacts = find(sql, map);
        return !contacts.isEmpty() ? contacts.get(0) : null;
    }
}
