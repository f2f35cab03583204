/*
 * Builds the option groups shown for a site. getMetSelectGroupsForView loads the groups of the
 * site and of site 0 and trims each group's select types to those two sites.
 * getSelectGroupBySiteId then keeps the enabled groups of the requested type and uses the site's
 * own groups, or site 0's only when the site has none. The result is sorted by order number, then
 * by id.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.basic.SelectGroup;
import com.obralor.leancare.crm.entity.basic.SelectType;
import com.obralor.leancare.crm.entity.enumeration.SelectGroupType;
import com.obralor.leancare.crm.service.data.SelectGroupService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SelectGroupServiceImpl extends HibernateDao<SelectGroup, Integer> implements SelectGroupService {

    @Override
    public List<SelectGroup> getSelectGroupBySiteId(Integer siteId, SelectGroupType groupType) {

        // 1.采取方案：构造两个新的List，一个存放分站的常用分类，一个存放总站的常用分类
        // 2.如果分站List为空，则取总站的List，否则直接取分站的List
        // 3.SELECT 数据只取自己分站和总站的

        List<SelectGroup> allSelectGroups = getMetSelectGroupsForView(siteId);

        final List<SelectGroup> currentSiteGroups = new ArrayList<SelectGroup>();
        final List<SelectGroup> groupGroups = new ArrayList<SelectGroup>();
        List<SelectGroup> metGroups = new ArrayList<SelectGroup>();

        if (allSelectGroups != null) {
            for (SelectGroup selectGroup : allSelectGroups) {
                // Disabled groups and groups of other types are dropped before the site split, so
                // a site whose own groups are all disabled falls back to site 0's.
                if (selectGroup.getEnable() && selectGroup.getGroupType() == groupType) {
                    // Ids are boxed Integers, so equals is used here; with siteId 0, every group
                    // lands in currentSiteGroups and the site 0 branch is never taken.
                    if (selectGroup.getSite().getId().equals(siteId)) {
                        currentSiteGroups.add(selectGroup);
                    }
                    else if (selectGroup.getSite().getId().equals(0)) {
                        groupGroups.add(selectGroup);
                    }
                }
            }
        }
        // The choice is all-or-nothing: a single own group of that type hides every site 0 group
        // of that type.
        if (currentSiteGroups.isEmpty()) {
            metGroups = groupGroups;
        }
        else {
            metGroups = currentSiteGroups;
        }

        Collections.sort(metGroups, new Comparator<SelectGroup>() {
            @Override
            public int compare(SelectGroup group0, SelectGroup group1) {
                // Sorts by orderNumber with ties broken by id, the same order the query requests.
                int compare = group0.getOrderNumber().compareTo(group1.getOrderNumber());
                if (compare == 0) {
                    return group0.getId().compareTo(group1.getId());
                }
                return compare;
            }
        });

        return metGroups;
    }

    private List<SelectGroup> getMetSelectGroupsForView(Integer siteId) {

        // Loads the groups of site 0 and of the given site in a single query.
        String sentence = new StringBuilder("From SelectGroup selectGroup where selectGroup.site.id in (0,")
                .append(siteId)
                .append(") order by orderNumber,id")
                .toString();
        List<SelectGroup> selectGroups = find(sentence);

        // selectType只能取自己分站和总站的
        for (SelectGroup selectGroup : selectGroups) {
            // Each group's collection is replaced by a new list holding only the types of this
            // site or site 0, and the change is made on the loaded group objects themselves.
            List<SelectType> tempSelectTypes = new ArrayList<SelectType>();
            for (SelectType selectType : selectGroup.getSelectTypes()) {
                if (selectType.getSite().getId().equals(siteId) || selectType.getSite().getId().equals(0)) {
                    tempSelectTypes.add(selectType);
                }
            }
            selectGroup.setSelectTypes(tempSelectTypes);
        }
        return selectGroups;
    }
}
