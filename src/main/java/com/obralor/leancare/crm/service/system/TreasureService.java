/*
 * Declares retrieval of first- and second-level menu entries for Treasure on top of
 * GenericService.
 */
package com.obralor.leancare.crm.service.system;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.system.Treasure;

import java.util.List;

public interface TreasureService extends GenericService<Treasure, Integer> {

    List<Treasure> getLevel1Menus();

    List<Treasure> getLevel2Menus();
}
