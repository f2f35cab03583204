/*
 * Carries car data in both directions. Two constructors fill it, either from a DmsDataDto record
 * or from a bare VIN. Both end in initCommonCarParameters, which stamps the creation date, derives
 * insuranceDateType from assuranceDate and copies the site's id, so a non-null Site is required.
 * The DMS constructor copies identification, license, warranty, model and mileage fields, and
 * derives tradeType from whether a deliver date is present. The remaining fields are filled only
 * through setters; these include the four Account references, the insurance site id and the
 * employee name.
 */
package com.obralor.leancare.crm.mybatis.dto;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.system.Account;

import java.math.BigDecimal;
import java.util.Date;

public class CarDto {

    private Integer id;

    private String vinCode;

    private String engineCode;

    private String licenseCode;

    private Date licenseDate;

    private String licenseName;

    private Date warrantyExpireDate;

    private Date lastRepairDate;

    private String carModel;

    private String carModelGroup;

    private String description;

    /**
     * Set to 0 by the DMS constructor when the record has a deliver date, and to 1 otherwise. The
     * VIN-only constructor always sets 1.
     */
    private Integer tradeType;

    private BigDecimal mileage;

    private Date assuranceDate;

    /**
     * 1 when assuranceDate was non-null at the last initCommonCarParameters call, otherwise 0.
     */
    private Integer insuranceDateType;

    private Date createDate;

    /**
     * Copied from Site.getId() in initCommonCarParameters. insuranceSiteId is separate and is set
     * only by its setter.
     */
    private Integer siteId;

    private Integer insuranceSiteId;

    private String insuranceEmployeeName;

    /**
     * None of the four Account references is set by a constructor.
     */
    private Account insuranceAccount;

    private Account crmAccount;

    private Account serviceAccount;

    private Account salesAccount;

    /**
     * Leaves every field null, including createDate, siteId and tradeType, so callers must fill
     * them through setters.
     */
    public CarDto() {
    }

    /**
     * dmsData and site must both be non-null. The license code and date come from the
     * getLincense... getters, and the customer name is stored as licenseName.
     */
    public CarDto(DmsDataDto dmsData, Site site) {
        setVinCode(dmsData.getVinCode());
        setEngineCode(dmsData.getEngineCode());
        setLicenseDate(dmsData.getLincenseDate());
        setLicenseCode(dmsData.getLincenseCode());
        setLicenseName(dmsData.getCustomerName());
        setWarrantyExpireDate(dmsData.getWarrantyExpireDate());

        if (dmsData.getLastRepairDate() != null)
            setLastRepairDate(dmsData.getLastRepairDate());

        setCarModel(dmsData.getCarModel());
        setCarModelGroup(dmsData.getCarModelGroup());
        setDescription(dmsData.getDescription());

        // Only whether a deliver date exists matters here; its value is not stored.
        if (dmsData.getDeliverDate() != null) {
            setTradeType(0);
        } else {
            setTradeType(1);
        }

        setMileage(dmsData.getMileage());

        // Runs last. assuranceDate is still null at this point, so insuranceDateType always comes
        // out 0 from this constructor.
        initCommonCarParameters(site);
    }

    /**
     * Every field except vinCode and the common ones stays null, and tradeType is fixed at 1.
     */
    public CarDto(String vinCode, Site site) {
        setVinCode(vinCode);
        setTradeType(1);

        initCommonCarParameters(site);
    }

    /**
     * Can be called again later. Each call resets createDate to now and recomputes
     * insuranceDateType from the current assuranceDate. Example: calling it after setAssuranceDate
     * with a non-null date switches the type from 0 to 1. site must be non-null.
     */
    public void initCommonCarParameters(Site site) {
        setCreateDate(new Date());
        if (getAssuranceDate() != null) {
            setInsuranceDateType(1);
        } else {
            setInsuranceDateType(0);
        }
        setSiteId(site.getId());
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getEngineCode() {
        return engineCode;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public Date getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(Date licenseDate) {
        this.licenseDate = licenseDate;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public Date getWarrantyExpireDate() {
        return warrantyExpireDate;
    }

    public void setWarrantyExpireDate(Date warrantyExpireDate) {
        this.warrantyExpireDate = warrantyExpireDate;
    }

    public Date getLastRepairDate() {
        return lastRepairDate;
    }

    public void setLastRepairDate(Date lastRepairDate) {
        this.lastRepairDate = lastRepairDate;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarModelGroup() {
        return carModelGroup;
    }

    public void setCarModelGroup(String carModelGroup) {
        this.carModelGroup = carModelGroup;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }

    public BigDecimal getMileage() {
        return mileage;
    }

    public void setMileage(BigDecimal mileage) {
        this.mileage = mileage;
    }

    public Date getAssuranceDate() {
        return assuranceDate;
    }

    /**
     * Does not update insuranceDateType; only initCommonCarParameters recomputes it.
     */
    public void setAssuranceDate(Date assuranceDate) {
        this.assuranceDate = assuranceDate;
    }

    public Integer getInsuranceDateType() {
        return insuranceDateType;
    }

    public void setInsuranceDateType(Integer insuranceDateType) {
        this.insuranceDateType = insuranceDateType;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getInsuranceSiteId() {
        return insuranceSiteId;
    }

    public void setInsuranceSiteId(Integer insuranceSiteId) {
        this.insuranceSiteId = insuranceSiteId;
    }

    public String getInsuranceEmployeeName() {
        return insuranceEmployeeName;
    }

    public void setInsuranceEmployeeName(String insuranceEmployeeName) {
        this.insuranceEmployeeName = insuranceEmployeeName;
    }

    public Account getInsuranceAccount() {
        return insuranceAccount;
    }

    public void setInsuranceAccount(Account insuranceAccount) {
        this.insuranceAccount = insuranceAccount;
    }

    public Account getCrmAccount() {
        return crmAccount;
    }

    public void setCrmAccount(Account crmAccount) {
        this.crmAccount = crmAccount;
    }

    public Account getServiceAccount() {
        return serviceAccount;
    }

    public void setServiceAccount(Account serviceAccount) {
        this.serviceAccount = serviceAccount;
    }

    public Account getSalesAccount() {
        return salesAccount;
    }

    public void setSalesAccount(Account salesAccount) {
        this.salesAccount = salesAccount;
    }
}
