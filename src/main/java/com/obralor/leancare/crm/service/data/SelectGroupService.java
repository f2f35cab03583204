/*
 * Declares a lookup of the select groups of one type that belong to a site.
 */
package com.obralor.leancare.crm.service.data;

import com.obralor.leancare.crm.entity.basic.SelectGroup;
import com.obralor.leancare.crm.entity.enumeration.SelectGroupType;

import java.util.List;

public interface SelectGroupService {
	public List<SelectGroup> getSelectGroupBySiteId(Integer siteId,SelectGroupType type);
}
