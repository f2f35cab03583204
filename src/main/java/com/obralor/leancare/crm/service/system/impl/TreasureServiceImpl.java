/*
 * Reads the enabled menu entries of one level from Treasure, each list in display order.
 */
package com.obralor.leancare.crm.service.system.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.system.Treasure;
import com.obralor.leancare.crm.service.system.TreasureService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class TreasureServiceImpl extends HibernateDao<Treasure, Integer> implements TreasureService {

    @Override
    public List<Treasure> getLevel1Menus() {
        return find("from Treasure t where t.level = 1 and t.disabled = false order by t.orderNo");
    }

    @Override
    public List<Treasure> getLevel2Menus() {
        // Sorting by the parent's orderNo first groups second-level entries under their parents in
        // parent order, then orders siblings by their own orderNo.
        return find("from Treasure t where t.level = 2 and t.disabled = false order by t.parent.orderNo, t.orderNo");
    }
}
