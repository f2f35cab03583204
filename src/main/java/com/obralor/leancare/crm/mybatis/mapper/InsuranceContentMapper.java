package com.obralor.leancare.crm.mybatis.mapper;

import com.obralor.leancare.crm.entity.insurance.InsuranceContent;

import java.util.List;

public interface InsuranceContentMapper {
	
    /**
     * The second argument is the last built id: the site's contents with a greater id (all when null).
     */
    public List<InsuranceContent> getNewInsuranceContents(Integer siteId,
            Integer lastBuiltId);
    
    public List<InsuranceContent> getInsuranceContentsByCarId(Integer carid);

}
