/*
 * Read-only facade for sections, bonding companies, per-site configuration and DMS records, each
 * method delegating to a service. The services are field-injected, and three of them also have
 * plain setters so a caller can replace them outside Spring. Only the DMS lookup combines two
 * services, reading a per-site VIN length before searching.
 */
package com.obralor.leancare.crm.manager;

import com.obralor.leancare.crm.entity.basic.BondingCompany;
import com.obralor.leancare.crm.entity.basic.ConfigData;
import com.obralor.leancare.crm.entity.basic.Section;
import com.obralor.leancare.crm.entity.customer.DmsData;
import com.obralor.leancare.crm.service.data.BondingCompanyService;
import com.obralor.leancare.crm.service.data.BrandService;
import com.obralor.leancare.crm.service.data.ConfigDataService;
import com.obralor.leancare.crm.service.data.DmsDataService;
import com.obralor.leancare.crm.service.data.SectionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
public class BasicManager {
    @Autowired
    private SectionService sectionService;
    @Autowired
    private BrandService brandService;
    @Autowired
    private BondingCompanyService bondingCompanyService;
    @Autowired
    private ConfigDataService configDataService;
    @Autowired
    private DmsDataService dmsDataService;

    public List<Section> getSectionsForCommunicationBySiteId(Integer siteId) {
        return sectionService.getSectionsForCommunicationBySiteId(siteId);
    }

    public List<BondingCompany> getAllBondingCompanie() {
        return bondingCompanyService.getAllBondingCompanie();
    }

    public ConfigData getConfigDataByNameAndSiteId(String configName, Integer siteId) {
        return configDataService.getConfigDataByNameAndSiteId(configName, siteId);
    }

    public DmsData getDmsDataByVinCodeAndSiteId(String vinCode, Integer siteId) {
        // Reads the vin_code_length entry, not the search_car_vin_code_length entry CarManager
        // uses, so the two lookups can pass different lengths. A null config result makes getValue
        // throw NullPointerException, and a non-numeric value throws NumberFormatException.
        ConfigData configData = configDataService.getConfigDataByNameAndSiteId("vin_code_length", siteId);
        return dmsDataService.getDmsDataByVinCodeAndSiteId(vinCode, Integer.parseInt(configData.getValue()), siteId);
    }

    public List<Section> getSectionsBySiteId(Integer siteId) {
        return sectionService.getSectionsBySiteId(siteId);
    }

    public void setSectionService(SectionService sectionService) {
        this.sectionService = sectionService;
    }

    public void setConfigDataService(ConfigDataService configDataService) {
        this.configDataService = configDataService;
    }

    public void setDmsDataService(DmsDataService dmsDataService) {
        this.dmsDataService = dmsDataService;
    }

}
