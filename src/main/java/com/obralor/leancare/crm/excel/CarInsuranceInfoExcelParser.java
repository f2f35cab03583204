/*
 * Reads an insurance import sheet row by row: column 0 is the VIN, column 1 the insurance end date
 * and column 2 the employee name. The constructor reads the whole workbook at once and starts at
 * row 1, after the title row.
 */
package com.obralor.leancare.crm.excel;

import com.obralor.leancare.crm.excel.dto.InsuranceInfoDto;
import com.obralor.leancare.crm.utils.DateUtils;

import java.io.InputStream;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class CarInsuranceInfoExcelParser  extends AbstractExcelParser {
    /**
     * @param inputStream:
     * @Desc: 车辆保险信息导入
     */
    public CarInsuranceInfoExcelParser(InputStream inputStream) throws Exception {
        //执行super
        super(inputStream);
        //执行初始化,且跳过第1行
        initParser(1);
    }

    @Override
    public Object parser() throws Exception {
        //当前行
        int row = this.cursor;

        InsuranceInfoDto insuranceInfoDto = null;

        String vinCode = getCellStringValue(0, row);

        // A row without a VIN yields null, which the caller counts but does not apply.
        if(StringUtils.isNotBlank(vinCode)){
            vinCode = vinCode.trim();
            insuranceInfoDto = new InsuranceInfoDto();
            insuranceInfoDto.setVinCode(vinCode);

            // A blank or unparsed date leaves insureEndDate null on the returned DTO.
            Date date = DateUtils.getDateByString(getCellStringValue(1, row));
            if(date != null){
                insuranceInfoDto.setInsureEndDate(date);
            }

            String realName = getCellStringValue(2, row);

            if(StringUtils.isNotBlank(realName)){
                insuranceInfoDto.setInsuranceEmployeeName(realName);
            }

        }

        return insuranceInfoDto;
    }
}
