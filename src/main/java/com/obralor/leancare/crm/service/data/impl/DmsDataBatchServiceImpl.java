/*
 * Finds DMS data for a vehicle identification code through a MyBatis mapper. It first tries an
 * exact match on the trimmed code, then a suffix match on the code's last vinCodeLength
 * characters.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.leancare.crm.mybatis.dto.DmsDataDto;
import com.obralor.leancare.crm.mybatis.mapper.DmsDataMapper;
import com.obralor.leancare.crm.service.data.DmsDataBatchService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DmsDataBatchServiceImpl implements DmsDataBatchService {

    @Autowired
    private DmsDataMapper dmsDataMapper;

    @Override
    public DmsDataDto getDmsDataByVinCodeAndSiteId(String vinCode, Integer vinCodeLength, Integer siteId) {
        // Trimming also sets the length used in the suffix check below.
        vinCode = vinCode.trim();
        List<DmsDataDto>dmsDatas = dmsDataMapper.findDmsDataByEqualVinCodeAndSiteId(vinCode, siteId);
        // A null vinCodeLength, or a code shorter than it, skips the suffix search, and the method
        // returns null.
        if (dmsDatas != null && dmsDatas.size() > 0) {
            return dmsDatas.get(0);
        } else if (vinCodeLength != null && vinCode.length() >= vinCodeLength) {
            // Keeps only the tail of the code: with vinCodeLength 8, a 17-character code keeps its
            // last 8 characters, and the leading % makes the pattern match any code ending with
            // them.
            vinCode = vinCode.substring(vinCode.length() - vinCodeLength);
            dmsDatas = dmsDataMapper.findDmsDataByLikeVinCodeAndSiteId("%" + vinCode, siteId);
            if (dmsDatas != null && dmsDatas.size() > 0) {
                return dmsDatas.get(0);
            }
        }
        return null;
    }
}
