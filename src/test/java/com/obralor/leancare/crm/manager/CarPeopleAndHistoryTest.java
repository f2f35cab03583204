/*
 * Integration tests of MyDesktopManager's per-car views. The @Before method inserts one car with a
 * customer, contacts, work orders, insurance contents and quotations at a site, plus one work
 * order at another site. One test checks the people linked to the car: customer contacts,
 * work-order contacts at the site and the insurance contact joined with the sale staff. The other
 * checks the work orders at the site and their details, the insurance contents and their details,
 * and the quotations. Both tests share the ids kept in fields, and these are rebuilt before each
 * test inside its rolled-back transaction.
 */
package com.obralor.leancare.crm.manager;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obralor.leancare.crm.CrmContextTest;
import com.obralor.leancare.crm.entity.communication.WipContact;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.communication.WipReceiptDetail;
import com.obralor.leancare.crm.entity.customer.CarContactDto;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.entity.insurance.QuotationContent;
import com.obralor.leancare.vip.entity.customer.Contact;

/**
 * Shows the people linked to a car (its customer's contacts, its work orders' contacts at the site, its
 * insurance contact), and its work orders at the site, their details, its insurance and bargained quotations.
 */
public class CarPeopleAndHistoryTest extends CrmContextTest {

	@Autowired
	private MyDesktopManager myDesktopManager;

	private int site, car, contact1, contact2, wipContact1, wipContact2, wip1, wip2, wip3, content1, content2;

	@Before
	public void insertCarWithPeopleAndHistory() {
		site = insert("insert into site (name) values (?)", "site");
		// The other site holds work order W4, which the site-filtered lookups must leave out.
		int other = insert("insert into site (name) values (?)", "other");
		int customer = insert("insert into customer () values ()");
		String contactSql = "insert into contact (contact_name, contact_mobile1, site_id, disabled, person_sms_enabled, car_sms_enabled)"
				+ " values (?, ?, ?, 0, 1, 1)";
		contact1 = insert(contactSql, "Zhang", "1391", site);
		contact2 = insert(contactSql, "Zhao", "1392", site);
		insert("insert into customer_contact (customer_id, contact_id, relation_ship) values (?, ?, 0)", customer, contact1);
		// The two customer contacts have different relationship codes (0 and 7). The contact list
		// must include both whatever the relationship.
		insert("insert into customer_contact (customer_id, contact_id, relation_ship) values (?, ?, 7)", customer, contact2);
		car = insert("insert into car (vin_code, site_id, customer_id, assurance_contact_id) values (?, ?, ?, ?)", "H" + System.nanoTime(), site,
				customer, contact1);
		wipContact1 = insert("insert into wip_contact () values ()");
		wipContact2 = insert("insert into wip_contact () values ()");
		String wipSql = "insert into wip_receipt (wip_no, invoice_date, srp001, car_id, site_id, wip_contact_id) values (?, ?, 0, ?, ?, ?)";
		wip1 = insert(wipSql, "W1", "2023-01-05", car, site, wipContact1);
		wip2 = insert(wipSql, "W2", "2024-03-01", car, site, wipContact2);
		// W3 has no work-order contact, so it adds nothing to the contact list but still counts as
		// a work order of the car.
		wip3 = insert(wipSql, "W3", "2023-06-01", car, site, null);
		insert(wipSql, "W4", "2024-05-01", car, other, wipContact1);
		insert("insert into wip_receipt_detail (wip_receipt_id) values (?)", wip1);
		insert("insert into wip_receipt_detail (wip_receipt_id) values (?)", wip1);
		int staff = insert("insert into employee (real_name, disabled, site_id) values (?, 0, ?)", "Sun", site);
		String contentSql = "insert into insurance_content (insurance_type, expired_date, car_id, site_id, sale_staff_id) values (?, ?, ?, ?, ?)";
		content1 = insert(contentSql, 0, "2025-01-01", car, site, staff);
		content2 = insert(contentSql, 1, "2025-02-01", car, site, staff);
		insert("insert into insurance_content_detail (insurance_content_id, detail_amount) values (?, 100)", content1);
		insert("insert into insurance_content_detail (insurance_content_id, detail_amount) values (?, 200)", content1);
		String quotationSql = "insert into quotation_content (quotation_status, car_id, site_id) values (?, ?, ?)";
		// Three quotations of the car at the site: two with status 1 and one with status 0.
		insert(quotationSql, 1, car, site);
		insert(quotationSql, 0, car, site);
		insert(quotationSql, 1, car, site);
	}

	@Test
	public void showsThePeopleLinkedToACar() {
		List<Integer> contacts = new ArrayList<Integer>();
		for (Contact contact : myDesktopManager.getContactsByCarId(car)) {
			contacts.add(contact.getId());
		}
		// Compared as sets, so the order of the customer contacts is not checked.
		assertEquals(new HashSet<Integer>(Arrays.asList(contact1, contact2)), new HashSet<Integer>(contacts));
		List<Integer> wipContacts = new ArrayList<Integer>();
		for (WipContact wipContact : myDesktopManager.getContactsByCarWipReceipts(car, site)) {
			wipContacts.add(wipContact.getId());
		}
		// W2 (2024-03-01) comes before W1 (2023-01-05), so contacts follow invoice date newest
		// first. wipContact1 appears once even though W4 also uses it, because W4 is at the other
		// site.
		assertEquals(Arrays.asList(wipContact2, wipContact1), wipContacts);
		List<CarContactDto> insuranceContacts = myDesktopManager.getInsuranceContactByCarInsurances(car, site);
		// Two insurance contents at the site give two rows. Each joins the car's insurance contact
		// (Zhang, 1391) with the contents' sale staff (Sun).
		assertEquals(2, insuranceContacts.size());
		for (CarContactDto dto : insuranceContacts) {
			assertEquals("Zhang", dto.getContactName());
			assertEquals("1391", dto.getContactMobile());
			assertEquals("Sun", dto.getSaleStaffName());
		}
	}

	@Test
	public void showsTheServiceAndInsuranceHistoryOfACar() {
		List<Integer> wips = new ArrayList<Integer>();
		for (WipReceipt wipReceipt : myDesktopManager.getWipReceiptsByCarId(car, site)) {
			wips.add(wipReceipt.getId());
		}
		// W2 (2024-03-01), W3 (2023-06-01), W1 (2023-01-05): descending invoice date. W4 is left
		// out by the site.
		assertEquals(Arrays.asList(wip2, wip3, wip1), wips);
		List<Integer> details = new ArrayList<Integer>();
		for (WipReceiptDetail detail : myDesktopManager.getWipReceiptDetailsByWipId(wip1)) {
			details.add(detail.getId());
		}
		// The expected details are read back by SQL, and the two lists are compared as sets.
		assertEquals(new HashSet<Integer>(jdbcTemplate.queryForList("select id from wip_receipt_detail where wip_receipt_id = ?", Integer.class, wip1)),
				new HashSet<Integer>(details));
		List<Integer> contents = new ArrayList<Integer>();
		for (InsuranceContent content : myDesktopManager.getInsuranceContentsByCarId(car, site)) {
			contents.add(content.getId());
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(content1, content2)), new HashSet<Integer>(contents));
		assertEquals(2, myDesktopManager.getInsuranceContentDetailsByContentId(content1).size());
		// A content with no details must give an empty list; null would make size() throw.
		assertEquals(0, myDesktopManager.getInsuranceContentDetailsByContentId(content2).size());
		List<QuotationContent> bargains = myDesktopManager.getQuotationContentsByCarId(car, site);
		// Of the three quotations, the expected size of 2 matches the two with status 1, so the
		// status-0 one is not listed.
		assertEquals(2, bargains.size());
	}
}
