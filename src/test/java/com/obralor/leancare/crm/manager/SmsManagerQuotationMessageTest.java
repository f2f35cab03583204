/*
 * Uses InsuranceTestBase to create the site, car and account. Then it adds a contact, template
 * 100, an sms-size config and two quotation rows. It builds the message, checks its text, saves it
 * and reads the stored row back. A last check changes the config to show how count falls back.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.entity.sms.Message;
import com.obralor.leancare.crm.entity.system.Account;

/**
 * A quotation SMS built from the site's template 100 and its quotations, then queued as NEW.
 */
public class SmsManagerQuotationMessageTest extends InsuranceTestBase {

	@Autowired
	private SmsManager smsManager;

	@Test
	public void buildsAndQueuesQuotationMessage() {
		insertSiteCarAndAccount();
		// preferred_mobile_id 2 selects contact_mobile2, which is the number expected in the saved
		// row.
		int contactId = insert("insert into contact (contact_mobile1, contact_mobile2, preferred_mobile_id, car_sms_enabled, person_sms_enabled, disabled) values ('13800000001', '13900000002', 2, 0, 0, 0)");
		jdbcTemplate.update("update car set assurance_contact_id = ? where id = ?", contactId, carId);
		// The quotations placeholder expands to each quotation's type name and effective date,
		// joined by a full-width semicolon.
		insert("insert into template (site_id, code, content) values (?, 100, '{licenseCode}车主您好，报价单{quotationNumber}：{quotations}。{employeeName}')", siteId);
		// The value carries spaces around 3 and the count is still expected to be 3.
		int configId = insert("insert into config_data (site_id, name, value) values (?, 'sms-size', ' 3 ')", siteId);
		String number = "q" + siteId;
		String quotationSql = "insert into quotation_content (site_id, car_id, internal_quotation_number, insurance_type, effective_date) values (?, ?, ?, ?, ?)";
		// Insurance types 0 and 1 appear in the text as 交强险 and 商业险, in date order.
		insert(quotationSql, siteId, carId, number, 0, "2030-03-01");
		insert(quotationSql, siteId, carId, number, 1, "2030-03-10");
		Account account = get(Account.class, accountId);

		Message message = smsManager.getMessageBySiteAndInternalQuotationNumber(account, siteId, number);
		assertEquals("粤A12345车主您好，报价单" + number + "：交强险，2030-03-01起保；商业险，2030-03-10起保。张三", message.getContent());
		smsManager.saveMessage(message);
		flush();
		// Fields in order: content, mobile, quotation number, count, status (0), account and site.
		assertEquals(message.getContent() + "/13900000002/" + number + "/3/0/" + accountId + "/" + siteId,
				row("select concat_ws('/', content, mobile, internal_quotation_number, count, status, account_id, site_id) from message where id = ?", message.getId()));

		// An sms-size that is not a number counts as 1.
		jdbcTemplate.update("update config_data set value = 'three' where id = ?", configId);
		assertEquals(1, smsManager.getMessageBySiteAndInternalQuotationNumber(account, siteId, number).getCount().intValue());
	}
}
