/*
 * Hibernate version of the DMS lookup: an exact vinCode match within a site, with a LIKE suffix
 * match on the code's last vinCodeLength characters as the fallback.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.customer.DmsData;
import com.obralor.leancare.crm.service.data.DmsDataService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class DmsDataServiceImpl extends HibernateDao<DmsData, Integer> implements DmsDataService {

	@Override
	public DmsData getDmsDataByVinCodeAndSiteId(String vinCode,int vinCodeLength, Integer siteId) {
		vinCode = vinCode.trim();
		String hql = "From DmsData dmsData where dmsData.vinCode = ? and dmsData.site.id = ?";
		List<DmsData> dmsDatas = find(hql,vinCode,siteId);
		// vinCodeLength is a primitive int, so zero or a negative value, rather than null, turns
		// off the suffix fallback.
		if(dmsDatas != null && dmsDatas.size() > 0){
			return dmsDatas.get(0);
		}
		else if(vinCodeLength > 0 && vinCode.length() >= vinCodeLength){
			// For vinCodeLength 6 and a 17-character code, substring keeps characters 11 to 16;
			// when several rows end with that tail, the first in query order is returned.
			vinCode = vinCode.substring(vinCode.length()-vinCodeLength);
			hql = "From DmsData dmsData where dmsData.vinCode LIKE ? and dmsData.site.id = ?";
			dmsDatas = find(hql,"%"+vinCode,siteId);
			if(dmsDatas != null && dmsDatas.size() > 0){
				return dmsDatas.get(0);
			}
		}
		return null;
	}



}
