/*
 * Loads the first sheet of a binary .xls workbook from a stream into a matrix of strings and lets
 * subclasses walk its data rows with a cursor. A subclass constructor must call initParser, which
 * builds the workbook, reads the title row, converts every cell to text through convertCellStr and
 * sets the cursor. Callers then loop on hasNext, parser and moveNext. The column count comes from
 * the title row, and subclasses read values only through getCellStringValue, which trims text and
 * turns blanks into null.
 */
package com.obralor.leancare.crm.excel;

import com.obralor.leancare.crm.utils.DateUtils;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public abstract class AbstractExcelParser {
    public InputStream inputStream;
    public HSSFWorkbook book;
    public HSSFSheet sheet;
    /**
     * Zero-based index of the row that parser() reads next; row 0 is the title row.
     */
    public int cursor = 1;
    /**
     * Number of rows including the title row, taken as the last row index plus one, so a sheet
     * whose last row is index 10 gives 11.
     */
    public int size;
    /**
     * Cell count of the title row, which bounds every data row read.
     */
    public int cols;
    public String[][] cellValues;
    public Map<String, Integer> titleMap;

    public AbstractExcelParser(){}

    public AbstractExcelParser(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * @Desc: 读取title，未校验
     */
    private void parseTitle(){
        // Maps title text to column index, sorted by text; a repeated title keeps the column seen
        // last.
        titleMap = new TreeMap<>();
        HSSFSheet sheet = book.getSheetAt(0);
        HSSFRow titleRow = sheet.getRow(0);
        for (int k = 0;k< titleRow.getLastCellNum();k++){
            HSSFCell cell = titleRow.getCell(k);
            if(cell != null){
                titleMap.put(cell.getStringCellValue(), cell.getColumnIndex());
            }
        }
    }
    /**
     * @param: index
     * @Desc: 初始化并读取全部单元格内容
     */
    protected void initParser(int index) throws Exception {
        //step.1: 初始化
        book = new HSSFWorkbook(inputStream);
        sheet = book.getSheetAt(0);
        HSSFRow titleRow = sheet.getRow(0);
        parseTitle();
        //step.2: 获得行列信息和单元格内容

        this.size = sheet.getLastRowNum() + 1;
        // Counts only cells that exist, so a title row with cells at columns 0, 1 and 3 gives 3
        // and column 3 is never read.
        this.cols = titleRow.getPhysicalNumberOfCells();
        this.cellValues = new String[this.size][this.cols];

        if(this.size > 0){
            for(int k = 0; k < this.size; ++k){
                HSSFRow row = sheet.getRow(k);
                for(int i = 0; i < this.cols; i++){
                    // An empty row is not stored in the sheet; its cells read as blank.
                    HSSFCell cell = row == null ? null : row.getCell(i);
                    //首列按文本读取
                    if(i == 0 && cell != null){
                        // Forcing text on column 0 keeps an identifier typed as a number out of
                        // the numeric branch, which would render 12345 as "12345.0".
                        cell.setCellType(HSSFCell.CELL_TYPE_STRING);
                    }
                    this.cellValues[k][i] = this.convertCellStr(cell);
                }
            }
        }
        //step.3: 设置游标
        reset(index);
    }

    /**
     *
     * @param cell:
     * @desc 将poi解析的excel文件内容转换成文本
     */
    private String convertCellStr(HSSFCell cell){
        String cellStr = "";
        if(cell != null){
            // Formula cells yield the formula text, not its computed value; blank, error and null
            // cells yield "".
            switch (cell.getCellType()){
                case HSSFCell.CELL_TYPE_FORMULA:
                    cellStr = cell.getCellFormula();
                    break;
                case HSSFCell.CELL_TYPE_NUMERIC:
                    if (HSSFDateUtil.isCellDateFormatted(cell)) {
                        cellStr = DateUtils.format(cell.getDateCellValue(),"yyyy-MM-dd");
                    } else {
                        // String.valueOf on a double always shows a fraction and switches to
                        // exponent form at ten million: 5 gives "5.0" and 12345678 gives
                        // "1.2345678E7".
                        cellStr = String.valueOf(cell.getNumericCellValue());
                    }
                    break;
                case HSSFCell.CELL_TYPE_STRING:
                    if (StringUtils.isNotBlank(cell.getStringCellValue())) {
                        cellStr = cell.getStringCellValue();
                    }
                    break;
                case HSSFCell.CELL_TYPE_BOOLEAN:
                    cellStr = String.valueOf(cell.getBooleanCellValue());
                    break;
            }
        }
        return cellStr;
    }

    /**
     * @param index:
     * @Desc: 重置游标
     */
    public void reset(int index) {
        this.cursor = index;
    }

    /**
     * Reads the row at cursor and returns its DTO, or null for a row the subclass skips; it does
     * not move the cursor.
     */
    public abstract Object parser() throws Exception;

    /**
     * Does nothing, so the stream passed in is not closed here.
     */
    public void close() {}

    /**
     * @Desc: 游标+1
     */
    public void moveNext() {
        cursor = cursor + 1;
    }

    /**
     * One-based sheet row number for messages: cursor 1 gives 2.
     */
    public int getIndex() {
        return cursor + 1;
    }
    /**
     * @return:
     * @Desc: 判断size
     */
    public boolean hasNext() {
        // True while cursor is a row inside the matrix; the last row read has cursor size minus
        // one.
        if (cursor >= size) {
            return false;
        }
        return true;
    }
    /**
     * @param index:
     * @param row:
     * @return:
     * @Desc: 根据行和列返回值
     */
    public String getCellStringValue(Integer index, Integer row) {
        // index is the column and row is the matrix row; a row outside 0 to size minus one throws
        // ArrayIndexOutOfBoundsException instead of returning null.
        if(index == null){
            return null;
        }
        //超过总的列数，直接返回
        if(this.cols <= index){
            return null;
        }

        String cellValue = this.cellValues[row][index];
        if (StringUtils.isNotBlank(cellValue)) {
            return cellValue.trim();
        }
        return null;
    }
}
