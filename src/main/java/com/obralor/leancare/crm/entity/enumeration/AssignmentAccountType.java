package com.obralor.leancare.crm.entity.enumeration;

import com.obralor.leancare.vip.entity.enumeration.SectionType;

/**
 * Whose account a communication type assigns its cars to; each value stands for the section of the same name.
 */
public enum AssignmentAccountType {

	INSURANCE("enum.assignment_account_type.insurance"),

	CRM("enum.assignment_account_type.crm"),

	SERVICE("enum.assignment_account_type.service"),

	SALES("enum.assignment_account_type.sales");

	String key;

	AssignmentAccountType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * The section type of the same name; null for null.
	 */
	public static SectionType getSectionTypeByAssignAccountType(AssignmentAccountType assignmentAccountType) {
		if (assignmentAccountType == null) {
			return null;
		}
		switch (assignmentAccountType) {
			case INSURANCE:
				return SectionType.INSURANCE;
			case CRM:
				return SectionType.CRM;
			case SERVICE:
				return SectionType.SERVICE;
			case SALES:
				return SectionType.SALES;
			default:
				return null;
		}
	}

	/**
	 * The assignment account type of the same name; null for null and for sections that own no
	 * car account (OTHER, ADMIN, MARKETING, ...).
	 */
	public static AssignmentAccountType getAssignmentAccountTypeBySectionType(SectionType sectionType) {
		if (sectionType == null) {
			return null;
		}
		switch (sectionType) {
			case INSURANCE:
				return INSURANCE;
			case CRM:
				return CRM;
			case SERVICE:
				return SERVICE;
			case SALES:
				return SALES;
			default:
				return null;
		}
	}

}
