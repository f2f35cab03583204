/*
 * Holds one detail row of a quotation. Its quotationContent field owns the join column that
 * QuotationContent's detail list maps by, so setQuotationContent is the only way a detail is
 * linked to its quotation in the database.
 */
package com.obralor.leancare.crm.entity.insurance;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * One commercial cover of a quotation.
 */
@Entity
public class QuotationContentDetail implements Serializable {

	private static final long serialVersionUID = -1862237551090254338L;

	@Id
	@GeneratedValue
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "quotation_content_id")
	private QuotationContent quotationContent;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public QuotationContent getQuotationContent() {
		return quotationContent;
	}

	public void setQuotationContent(QuotationContent quotationContent) {
		this.quotationContent = quotationContent;
	}

}
