/*
 * Business section types, each with a key string and a zero-based number from getOrdinal, OTHER 0
 * through BOUACC 9.
 */
package com.obralor.leancare.vip.entity.enumeration;

/**
 * 业务部门类型
 */
public enum SectionType {
    /**
     * OTHER and ADMIN take keys from the card_event_type group, while the rest use section_type.
     */
    OTHER("enum.card_event_type.other"),
    ADMIN("enum.card_event_type.admin"),
    CRM("enum.section_type.crm"),
    SERVICE("enum.section_type.service"),
    SALES("enum.section_type.sales"),
    MARKETING("enum.section_type.marketing"),
    ACCOUNTING("enum.section_type.accounting"),
    INSURANCE("enum.section_type.insurance"),
    SECOND("enum.section_type.second"),
    BOUACC("enum.section_type.bouacc");

    String key;

    SectionType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }


    public int getOrdinal() {
        return this.ordinal();
    }
}
