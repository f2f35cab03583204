/*
 * Reads a communication-task import sheet, one DTO per row that has a VIN: column 0 is the VIN, 1
 * the communication type id, 2 the planned date and 3 the account id. The constructor loads the
 * workbook and places the cursor after the title row.
 */
package com.obralor.leancare.crm.excel;

import com.obralor.leancare.crm.excel.dto.CommunicationTaskInfoDto;
import com.obralor.leancare.crm.utils.DateUtils;

import java.io.InputStream;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class CommunicationTaskExcelParser extends AbstractExcelParser {
    /**
     * @param inputStream
     * @Desc: 沟通任务导入
     */
    public CommunicationTaskExcelParser(InputStream inputStream) throws Exception {
        //执行super
        super(inputStream);
        //执行初始化,且跳过第1行
        initParser(1);
    }

    @Override
    public Object parser() throws Exception {
        //当前行
        int row = this.cursor;

        CommunicationTaskInfoDto communicationTaskInfoDto = null;

        String vinCode = getCellStringValue(0, row);

        // A blank VIN makes the whole row yield null, whatever the other columns hold.
        if (StringUtils.isNotBlank(vinCode)) {
            vinCode = vinCode.trim();
            communicationTaskInfoDto = new CommunicationTaskInfoDto();
            // Numeric cells arrive as text like "5.0", so they are parsed as a float and
            // truncated, giving 5. A blank cell gives no id.
            Integer communicationTypeId = getCellStringValue(1, row) == null ? null : (int) Float.parseFloat(getCellStringValue(1, row).trim());
            // Moving the parsed date forward one day and back one second turns a date at midnight
            // into the last second of that same day.
            Date date = DateUtils.getDateByString(getCellStringValue(2, row));
            date = DateUtils.addDay(date,1);
            date = DateUtils.addSeconds(date,-1);
            // Same conversion as the type id: "12.0" gives 12, while text that is not a number
            // throws NumberFormatException out of parser().
            Integer accountId = getCellStringValue(3, row) == null ? null : (int) Float.parseFloat(getCellStringValue(3, row).trim());

            communicationTaskInfoDto.setVinCode(vinCode);

            // Only a filled cell sets the id, so a blank column leaves the DTO field null.
            if (getCellStringValue(1, row) != null) {
                communicationTaskInfoDto.setCommunicationTypeId(communicationTypeId);
            }

            if (date != null) {
                communicationTaskInfoDto.setCommunicationPlanDate(date);
            }

            if (getCellStringValue(3, row) != null) {
                communicationTaskInfoDto.setAccountId(accountId);
            }

        }

        return communicationTaskInfoDto;
    }
}
