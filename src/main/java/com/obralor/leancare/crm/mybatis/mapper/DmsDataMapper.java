/*
 * MyBatis mapper finding DMS data records for a site by exact or partial VIN code.
 */
package com.obralor.leancare.crm.mybatis.mapper;

import com.obralor.leancare.crm.mybatis.dto.DmsDataDto;

import java.util.List;

public interface DmsDataMapper {

	public List<DmsDataDto> findDmsDataByEqualVinCodeAndSiteId(
			String vinCode,
			Integer siteId
			);

	public List<DmsDataDto> findDmsDataByLikeVinCodeAndSiteId(
			String vinCode,
			Integer siteId
			);
}
