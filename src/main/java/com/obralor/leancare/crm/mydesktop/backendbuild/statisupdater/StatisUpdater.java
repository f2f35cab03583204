/*
 * Contract for collecting dirty statistic units and then recalculating each one.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater;

import java.util.Set;

public interface StatisUpdater {
	
	public Set<StatisUpdaterWorkUnit> getDirtyStatis();
	
	public void calculateAndUpdateStatis(StatisUpdaterWorkUnit unit);

}
