package com.obralor.leancare.crm.mybatis.mapper;

import com.obralor.leancare.crm.entity.insurance.InsuranceContent;

import java.util.List;

public interface InsuranceContentMapper {
	
    /**
     * carlimit caps the rows returned for the site.
     */
    public List<InsuranceContent> getNewInsuranceContents(Integer siteId,
            Integer carlimit);
    
    public List<InsuranceContent> getInsuranceContentsByCarId(Integer carid);

}
