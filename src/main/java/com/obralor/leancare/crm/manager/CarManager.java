/*
 * Looks up and creates cars and imports car insurance data from an .xls upload.
 * importCarInsuranceRecordInfo writes an import log entry and reads the sheet through
 * CarInsuranceInfoExcelParser. For each row it finds the car by VIN using the site's configured
 * search length, or creates it from DMS data or the bare VIN when it is missing. It then keeps the
 * longer VIN and updates the insurance fields and the car's update status when the row's year is
 * not older. Row errors are gathered into one message, and the log entry is updated at the end.
 */
package com.obralor.leancare.crm.manager;

import com.obralor.leancare.crm.entity.basic.Brand;
import com.obralor.leancare.crm.entity.basic.CarModel;
import com.obralor.leancare.crm.entity.basic.CarSeries;
import com.obralor.leancare.crm.entity.basic.ConfigData;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.vip.entity.customer.Contact;
import com.obralor.leancare.crm.entity.customer.DmsData;
import com.obralor.leancare.crm.entity.enumeration.CarUpdateType;
import com.obralor.leancare.crm.entity.enumeration.LogImportType;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.entity.system.LogImport;
import com.obralor.leancare.crm.excel.AbstractExcelParser;
import com.obralor.leancare.crm.excel.CarInsuranceInfoExcelParser;
import com.obralor.leancare.crm.excel.dto.InsuranceInfoDto;
import com.obralor.leancare.crm.mybatis.dto.CarDto;
import com.obralor.leancare.crm.mybatis.dto.DmsDataDto;
import com.obralor.leancare.crm.service.communication.CarReminderTaskIndexBatchService;
import com.obralor.leancare.crm.service.communication.CarUpdateStatusBatchService;
import com.obralor.leancare.crm.service.communication.CommunicationTypeBatchService;
import com.obralor.leancare.crm.service.data.BrandService;
import com.obralor.leancare.crm.service.data.CarBatchService;
import com.obralor.leancare.crm.service.data.CarSeriesService;
import com.obralor.leancare.crm.service.data.CarService;
import com.obralor.leancare.crm.service.data.ConfigDataService;
import com.obralor.leancare.crm.service.data.ContactService;
import com.obralor.leancare.crm.service.data.DmsDataBatchService;
import com.obralor.leancare.crm.service.data.DmsDataService;
import com.obralor.leancare.crm.service.data.SiteService;
import com.obralor.leancare.crm.service.system.LogImportService;
import com.obralor.leancare.crm.utils.DateUtils;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
public class CarManager {
    @Autowired
    private CarService carService;
    @Autowired
    private SiteService siteService;
    @Autowired
    private BrandService brandService;
    @Autowired
    private CarSeriesService carSeriesService;
    @Autowired
    private ContactService contactService;
    @Autowired
    private ConfigDataService configDataService;
    @Autowired
    private LogImportService logImportService;
    @Autowired
    private CarBatchService carBatchService;
    @Autowired
    private DmsDataBatchService dmsDataBatchService;
    @Autowired
    private CommunicationTypeBatchService communicationTypeBatchService;
    @Autowired
    private CarReminderTaskIndexBatchService carReminderTaskIndexBatchService;
    @Autowired
    private CarUpdateStatusBatchService carUpdateStatusBatchService;
    @Autowired
    private DmsDataService dmsDataService;

    public Car getCarByVinCode(String vinCode, Integer siteId) {
        // The entry's text is parsed on every call; a non-numeric value throws
        // NumberFormatException before any search.
        ConfigData configData = configDataService.getConfigDataByNameAndSiteId("search_car_vin_code_length", siteId);
        int searchVinCodeLength = Integer.parseInt(configData.getValue());
        return carService.getCarByVinCode(vinCode, searchVinCodeLength);
    }

    public Car getCarById(Integer id) {
        return carService.get(id);
    }

    public List<Brand> getBrandsBySiteId(Integer siteId) {
        return brandService.getAllBrandsOrderByCurrentSite(siteId);
    }

    public List<CarSeries> getCarSeriesByBrandId(Integer brandId) {
        return brandService.getCarSeriesByBrandId(brandId);
    }

    public List<CarModel> getCarModelsBySeriesId(Integer carSeriesId) {
        return carSeriesService.getCarModelsBySeriesId(carSeriesId);
    }

    /**
     * Overrides the class-level read-only transaction so this write can commit.
     */
    @Transactional(readOnly = false)
    public void updateCar(Car car) {
        carService.update(car);
    }

    /**
     * One writable transaction covers both the contact save and the car save.
     */
    @Transactional(readOnly = false)
    public void createCarAndContact(Car car, Contact contact) {
        car.updateCarSeries();
        car.updateInsuranceContact(contact);
        // A contact without an id is new: it gets preferred mobile id 1 and is saved before the
        // car is stored.
        if (contact.getId() == null) {
            contact.getContactInformation().setPreferredMobileId(1);
            contactService.save(contact);
        }

        // The VIN length is read for the contact's site, while the DMS search below is scoped to
        // the car's site.
        int vinCodeLength = Integer.parseInt(configDataService.getConfigDataByNameAndSiteId("search_car_vin_code_length", contact.getSite().getId()).getValue());
        DmsData dmsData = dmsDataService.getDmsDataByVinCodeAndSiteId(car.getCarStaticInfo().getVinCode(), vinCodeLength, car.getSite().getId());
        if(dmsData != null){
            // initByDmsData returns the car to save, so the local reference is replaced with its
            // result.
            car = car.initByDmsData(dmsData);
        }
        carService.save(car, vinCodeLength);
    }

    /**
     * 车辆保险信息导入
     * @param inputStream
     * @param fileName
     *
     * step1 - 解析文件中的车辆保险信息
     * step2 - 按VinCode搜索车辆,若车辆不存在,则根据dms数据创建
     * step3 - 更新车辆保险结束时间、保险经销商、保险办理人
     * step4 - 更新车辆最后更新状态
     * @param site
     */
    @Transactional(readOnly = false)
    public void importCarInsuranceRecordInfo(InputStream inputStream, String fileName, String fileSize, Account account, Site site) {

        System.out.println("导入车辆保险信息开始，结束时间" + DateUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss"));

        // The log row is saved up front with a failed status and a zero count, so both endings
        // below only update it.
        LogImport logImport = new LogImport(LogImportType.IMPORTCARASSURANCEINFO, fileName, fileSize, account, site);
        Integer importCount = 0;
        Integer updateCount = 0;
        String msg = "";
        logImportService.saveLogImport(logImport.updateLogImport(false, importCount, msg));

        AbstractExcelParser parser = null;
        try {
            // The constructor reads the whole workbook; a file that cannot be read as .xls throws
            // here and goes to the outer catch.
            parser = new CarInsuranceInfoExcelParser(inputStream);
            while (parser.hasNext()) {
                // The one-based sheet row is captured before parsing so an error message can cite
                // it; the first data row is 2.
                int lineNumber = parser.getIndex();
                try {
                    InsuranceInfoDto dto = (InsuranceInfoDto) parser.parser();

                    if (dto != null) {

                        //step.1 - 搜索车辆,若车辆不存在,则根据dms数据创建
                        int vinCodeLength = Integer.parseInt(configDataService.getConfigDataByNameAndSiteId("search_car_vin_code_length", site.getId()).getValue());
                        CarDto car = carBatchService.getCarByVinCode(dto.getVinCode(), vinCodeLength);
                        // A car with no match or no id is created, from the site's DMS data when
                        // present and otherwise from the VIN alone. It is then re-read by VIN so
                        // the later updates and the status record use the stored row with its id.
                        if (car == null || car.getId() == null) {
                            //新建车辆
                            DmsDataDto dmsData = dmsDataBatchService.getDmsDataByVinCodeAndSiteId(dto.getVinCode(),vinCodeLength, site.getId());
                            if(dmsData != null){
                                car = new CarDto(dmsData, site);
                            }else{
                                car = new CarDto(dto.getVinCode(), site);
                            }
                            carBatchService.saveCar(car);
                            car = carBatchService.getCarByVinCode(car.getVinCode(), vinCodeLength);
                        }else{
                            //同一车辆只保存长度长的VinCode
                            if(dto.getVinCode().length() > car.getVinCode().length()){
                                car.setVinCode(dto.getVinCode());
                                carBatchService.updateCar(car);
                            }
                        }

                        // 导入的保险年份应大于等于车辆已有的保险年份
                        if(car.getAssuranceDate() == null || (dto.getInsureEndDate() != null && Integer.parseInt(DateUtils.getYear(dto.getInsureEndDate())) >=  Integer.parseInt(DateUtils.getYear(car.getAssuranceDate())))){
                            //step.2 - 更新车辆保险结束时间、保险经销商、保险办理人
                            car.setAssuranceDate(dto.getInsureEndDate());
                            car.setInsuranceSiteId(site.getId());
                            car.setInsuranceEmployeeName(dto.getInsuranceEmployeeName());
                            carBatchService.updateCar(car);

                            //step.3 - 更新车辆最后更新状态
                            carUpdateStatusBatchService.saveOrUpdateCarUpdateStatus(car.getId(), CarUpdateType.INSURANCE);
                        }

                        // Counts every row with a VIN that finished without an exception, whether
                        // or not the year check let the update through.
                        updateCount = updateCount + 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //累积错误信息，导入结束后写入日志
                    if (msg.length() < 3000) {
                        // Appended only while the text is under 3000 characters, so the last entry
                        // can push it past that; later errors are still printed but left out of
                        // the log.
                        msg += e.getMessage() + ",lineNumber=" + lineNumber + ";";
                    }
                }
                // Every row is counted here, including rows without a VIN and rows that failed.
                importCount = importCount + 1;
                // An exception in one row does not stop the import; the cursor still advances.
                parser.moveNext();
            }
            parser.close();

            // The summary counts come first, followed by the collected row errors.
            msg = "导入保险记录：" + importCount + ";更新车辆保险信息" + updateCount + "。" + msg;
            // The log is marked successful even when some rows failed; those failures appear only
            // in its message.
            logImportService.updateLogImport(logImport.updateLogImport(true, importCount, msg));
        } catch (Exception e) {
            e.printStackTrace();
            msg = "初始化文件失败;错误原因：" + e.getMessage();
            // Any exception outside the row loop, such as a file the parser cannot read, ends here
            // and marks the log failed with a null count.
            logImportService.updateLogImport(logImport.updateLogImport(false, null, msg));
        }
        System.out.println(msg);
        System.out.println("导入车辆保险信息结束，结束时间" + DateUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Runs in a writable transaction, unlike the class default.
     */
    @Transactional(readOnly = false)
    public void updateCarBatch(CarDto car) {
        carBatchService.updateCar(car);
    }

    /**
     * Plain setters cover only some of the injected services, letting a caller swap those outside
     * Spring.
     */
    public void setCarService(CarService carService) {
        this.carService = carService;
    }

    public void setSiteService(SiteService siteService) {
        this.siteService = siteService;
    }

    public void setBrandService(BrandService brandService) {
        this.brandService = brandService;
    }

    public void setCarSeriesService(CarSeriesService carSeriesService) {
        this.carSeriesService = carSeriesService;
    }

    public void setConfigDataService(ConfigDataService configDataService) {
        this.configDataService = configDataService;
    }

}
