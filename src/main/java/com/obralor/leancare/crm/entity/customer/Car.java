package com.obralor.leancare.crm.entity.customer;

import com.obralor.leancare.crm.entity.basic.CarModel;
import com.obralor.leancare.crm.entity.basic.CarSeries;
import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.CarAccountAssignment;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.enumeration.AssignmentAccountType;
import com.obralor.leancare.crm.entity.enumeration.CarEffectiveStatus;
import com.obralor.leancare.crm.entity.enumeration.QuotationStatus;
import com.obralor.leancare.crm.entity.insurance.AssuranceCompany;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;
import com.obralor.leancare.crm.entity.insurance.QuotationContent;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.exception.service.MissingMandatoryPropertyException;
import com.obralor.leancare.vip.entity.customer.Contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * A customer's car at the site that holds it: its static, dynamic and purchase data, its insurance
 * state, the accounts in charge of it, and its per-site status, service and insurance history.
 */
@Entity
public class Car implements Serializable {

	private static final long serialVersionUID = -7236541905871637212L;

	@Id
	@GeneratedValue
	private Integer id;

	/**
	 * 车辆静态信息 (vin_code, license_date, warranty_expire_date ...)
	 */
	@Embedded
	private CarStaticInfo carStaticInfo;

	/**
	 * 车辆动态信息 (mileage, last_repair_date)
	 */
	@Embedded
	private CarDynamicInfo carDynamicInfo;

	/**
	 * 购车信息 (purchase_date, trade_type)
	 */
	@Embedded
	private PurchaseInformation purchaseInformation;

	/**
	 * 所属站点
	 */
	@ManyToOne
	@JoinColumn(name = "site_id")
	private Site site;

	@ManyToOne
	@JoinColumn(name = "car_series_id")
	private CarSeries carSeries;

	@ManyToOne
	@JoinColumn(name = "car_model_id")
	private CarModel carModel;

	/**
	 * 车主
	 */
	@ManyToOne
	@JoinColumn(name = "customer_id")
	private Customer customer;

	/**
	 * 购车日期, as imported; distinct from purchaseInformation.purchaseDate
	 */
	private Date carPurchaseDate;

	/**
	 * 保险到期日
	 */
	private Date assuranceDate;

	/**
	 * 1 when the car was created with an assurance date, else 0
	 */
	private Integer insuranceDateType;

	/**
	 * 保险公司
	 */
	@ManyToOne
	@JoinColumn(name = "assurance_company_id")
	private AssuranceCompany assuranceCompany;

	/**
	 * 保险经销商: the site where the car was last insured
	 */
	@ManyToOne
	@JoinColumn(name = "insurance_site_id")
	private Site insuranceSite;

	/**
	 * 保险办理人
	 */
	private String insuranceEmployeeName;

	/**
	 * 保险联系人
	 */
	@ManyToOne
	@JoinColumn(name = "assurance_contact_id")
	private Contact assuranceContact;

	private Date createDate;

	/**
	 * The accounts in charge of the car, one for each AssignmentAccountType.
	 */
	@ManyToOne
	@JoinColumn(name = "insurance_account_id")
	private Account insuranceAccount;

	@ManyToOne
	@JoinColumn(name = "crm_account_id")
	private Account crmAccount;

	@ManyToOne
	@JoinColumn(name = "service_account_id")
	private Account serviceAccount;

	@ManyToOne
	@JoinColumn(name = "sales_account_id")
	private Account salesAccount;

	/**
	 * 车辆在各站点的状态
	 */
	@OneToMany(mappedBy = "car", fetch = FetchType.LAZY)
	private List<CarSiteRegularType> carSiteRegularTypes = new ArrayList<CarSiteRegularType>();

	@OneToMany(mappedBy = "car", fetch = FetchType.LAZY)
	private List<CarUpdateStatus> carUpdateStatuses = new ArrayList<CarUpdateStatus>();

	@OneToMany(mappedBy = "car", fetch = FetchType.LAZY)
	private List<CarAccountAssignment> carAccountAssignments = new ArrayList<CarAccountAssignment>();

	@OneToMany(mappedBy = "car", fetch = FetchType.LAZY)
	private List<WipReceipt> wipReceipts = new ArrayList<WipReceipt>();

	@OneToMany(mappedBy = "car", fetch = FetchType.LAZY)
	private List<InsuranceContent> insuranceContents = new ArrayList<InsuranceContent>();

	@OneToMany(mappedBy = "car", fetch = FetchType.LAZY)
	private List<QuotationContent> quotationContents = new ArrayList<QuotationContent>();


	/**
	 * The effective status of the car at the site, taken from its regular type for that site; null
	 * when the car has none there.
	 */
	public CarEffectiveStatus getCarEffectiveStatus(Integer siteId) {
		if (siteId == null || carSiteRegularTypes == null) {
			return null;
		}
		for (CarSiteRegularType carSiteRegularType : carSiteRegularTypes) {
			if (carSiteRegularType.getRegularTypeSite() != null
					&& siteId.equals(carSiteRegularType.getRegularTypeSite().getId())) {
				return carSiteRegularType.getCarEffectiveStatus();
			}
		}
		return null;
	}

	/**
	 * A car is effective at a site unless its status there says otherwise: a car the site has no
	 * status for yet (e.g. a new car without work orders) counts as effective.
	 */
	public boolean isEffective(Integer siteId) {
		CarEffectiveStatus carEffectiveStatus = getCarEffectiveStatus(siteId);
		return carEffectiveStatus == null || carEffectiveStatus == CarEffectiveStatus.EFFECTIVE;
	}

	/**
	 * The account in charge of the car for the given kind of assignment; null for null.
	 */
	public Account getAssignAccount(AssignmentAccountType assignmentAccountType) {
		if (assignmentAccountType == null) {
			return null;
		}
		switch (assignmentAccountType) {
			case INSURANCE:
				return insuranceAccount;
			case CRM:
				return crmAccount;
			case SERVICE:
				return serviceAccount;
			case SALES:
				return salesAccount;
			default:
				return null;
		}
	}

	/**
	 * Takes the car series from the chosen car model, so the two always agree. Without a model
	 * (or a model without series) the series is left as it is.
	 */
	public void updateCarSeries() {
		if (carModel != null && carModel.getCarSeries() != null) {
			carSeries = carModel.getCarSeries();
		}
	}

	/**
	 * Makes the contact the car's insurance contact.
	 */
	public void updateInsuranceContact(Contact contact) {
		this.assuranceContact = contact;
	}

	/**
	 * Fills the car from its DMS record the way CarDto(DmsDataDto, Site) does: engine, license,
	 * warranty, model texts, description, mileage, last repair date and trade type (0 with a
	 * deliver date, else 1). DMS values that are null leave the car's own value; the VIN is
	 * replaced only by a longer one. Returns this car.
	 */
	public Car initByDmsData(DmsData dmsData) {
		if (carStaticInfo == null) {
			carStaticInfo = new CarStaticInfo();
		}
		if (carDynamicInfo == null) {
			carDynamicInfo = new CarDynamicInfo();
		}
		if (purchaseInformation == null) {
			purchaseInformation = new PurchaseInformation();
		}

		if (dmsData.getVinCode() != null && (carStaticInfo.getVinCode() == null
				|| dmsData.getVinCode().length() > carStaticInfo.getVinCode().length())) {
			carStaticInfo.setVinCode(dmsData.getVinCode());
		}
		carStaticInfo.setEngineCode(valueOrCurrent(dmsData.getEngineCode(), carStaticInfo.getEngineCode()));
		carStaticInfo.setLicenseDate(valueOrCurrent(dmsData.getLincenseDate(), carStaticInfo.getLicenseDate()));
		carStaticInfo.setLicenseCode(valueOrCurrent(dmsData.getLincenseCode(), carStaticInfo.getLicenseCode()));
		// The license name is taken from the DMS customer name.
		carStaticInfo.setLicenseName(valueOrCurrent(dmsData.getCustomerName(), carStaticInfo.getLicenseName()));
		carStaticInfo.setWarrantyExpireDate(valueOrCurrent(dmsData.getWarrantyExpireDate(), carStaticInfo.getWarrantyExpireDate()));
		carStaticInfo.setCarModel(valueOrCurrent(dmsData.getCarModel(), carStaticInfo.getCarModel()));
		carStaticInfo.setCarModelGroup(valueOrCurrent(dmsData.getCarModelGroup(), carStaticInfo.getCarModelGroup()));
		carStaticInfo.setDescription(valueOrCurrent(dmsData.getDescription(), carStaticInfo.getDescription()));

		carDynamicInfo.setLastRepairDate(valueOrCurrent(dmsData.getLastRepairDate(), carDynamicInfo.getLastRepairDate()));
		carDynamicInfo.setMileage(valueOrCurrent(dmsData.getMileage(), carDynamicInfo.getMileage()));

		if (dmsData.getDeliverDate() != null) {
			purchaseInformation.setTradeType(0);
		} else {
			purchaseInformation.setTradeType(1);
		}
		return this;
	}

	private static <T> T valueOrCurrent(T value, T current) {
		return value != null ? value : current;
	}

	/**
	 * 必填项校验: a car needs its site and a non-blank VIN.
	 */
	public void checkMandatoryProperty() {
		if (site == null) {
			throw new MissingMandatoryPropertyException(Car.class, "site");
		}
		if (carStaticInfo == null || carStaticInfo.getVinCode() == null || carStaticInfo.getVinCode().trim().isEmpty()) {
			throw new MissingMandatoryPropertyException(Car.class, "vinCode");
		}
	}

	/**
	 * The car's quotations that were bargained (QuotationStatus.BARGAIN), in list order.
	 */
	public List<QuotationContent> getBargainQuotationContents() {
		List<QuotationContent> bargainQuotationContents = new ArrayList<QuotationContent>();
		for (QuotationContent quotationContent : quotationContents) {
			if (quotationContent.getQuotationStatus() == QuotationStatus.BARGAIN) {
				bargainQuotationContents.add(quotationContent);
			}
		}
		return bargainQuotationContents;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public CarStaticInfo getCarStaticInfo() {
		return carStaticInfo;
	}

	public void setCarStaticInfo(CarStaticInfo carStaticInfo) {
		this.carStaticInfo = carStaticInfo;
	}

	public CarDynamicInfo getCarDynamicInfo() {
		return carDynamicInfo;
	}

	public void setCarDynamicInfo(CarDynamicInfo carDynamicInfo) {
		this.carDynamicInfo = carDynamicInfo;
	}

	public PurchaseInformation getPurchaseInformation() {
		return purchaseInformation;
	}

	public void setPurchaseInformation(PurchaseInformation purchaseInformation) {
		this.purchaseInformation = purchaseInformation;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	public CarSeries getCarSeries() {
		return carSeries;
	}

	public void setCarSeries(CarSeries carSeries) {
		this.carSeries = carSeries;
	}

	public CarModel getCarModel() {
		return carModel;
	}

	public void setCarModel(CarModel carModel) {
		this.carModel = carModel;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	/**
	 * 保修到期日, kept in the static data; null when that is missing.
	 */
	public Date getWarrantyExpireDate() {
		return carStaticInfo != null ? carStaticInfo.getWarrantyExpireDate() : null;
	}

	public Date getCarPurchaseDate() {
		return carPurchaseDate;
	}

	public void setCarPurchaseDate(Date carPurchaseDate) {
		this.carPurchaseDate = carPurchaseDate;
	}

	public Date getAssuranceDate() {
		return assuranceDate;
	}

	public void setAssuranceDate(Date assuranceDate) {
		this.assuranceDate = assuranceDate;
	}

	public Integer getInsuranceDateType() {
		return insuranceDateType;
	}

	public void setInsuranceDateType(Integer insuranceDateType) {
		this.insuranceDateType = insuranceDateType;
	}

	public AssuranceCompany getAssuranceCompany() {
		return assuranceCompany;
	}

	public void setAssuranceCompany(AssuranceCompany assuranceCompany) {
		this.assuranceCompany = assuranceCompany;
	}

	public Site getInsuranceSite() {
		return insuranceSite;
	}

	public void setInsuranceSite(Site insuranceSite) {
		this.insuranceSite = insuranceSite;
	}

	public String getInsuranceEmployeeName() {
		return insuranceEmployeeName;
	}

	public void setInsuranceEmployeeName(String insuranceEmployeeName) {
		this.insuranceEmployeeName = insuranceEmployeeName;
	}

	public Contact getAssuranceContact() {
		return assuranceContact;
	}

	public void setAssuranceContact(Contact assuranceContact) {
		this.assuranceContact = assuranceContact;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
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

	/**
	 * The collections have getters only, so a Dozer copy of a car (CarServiceImpl.update) leaves
	 * the persistent collections alone.
	 */
	public List<CarSiteRegularType> getCarSiteRegularTypes() {
		return carSiteRegularTypes;
	}

	public List<CarUpdateStatus> getCarUpdateStatuses() {
		return carUpdateStatuses;
	}

	public List<WipReceipt> getWipReceipts() {
		return wipReceipts;
	}

	public List<InsuranceContent> getInsuranceContents() {
		return insuranceContents;
	}

	public List<CarAccountAssignment> getCarAccountAssignments() {
		return carAccountAssignments;
	}

	public List<QuotationContent> getQuotationContents() {
		return quotationContents;
	}

}
