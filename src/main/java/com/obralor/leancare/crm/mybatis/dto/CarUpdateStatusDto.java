/*
 * Pairs a car id with an update type and a dirty flag. The two-argument constructor marks the
 * entry dirty, while the no-argument constructor leaves dirty null until setDirty is called.
 */
package com.obralor.leancare.crm.mybatis.dto;

public class CarUpdateStatusDto {

    private Integer carId;

    private Integer carUpdateType;

    private Boolean dirty;

    public CarUpdateStatusDto() {
    }

    public CarUpdateStatusDto(Integer carId, Integer carUpdateType) {
        this.carId = carId;
        this.carUpdateType = carUpdateType;
        dirty = true;
    }

    public Integer getCarId() {
        return carId;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public Integer getCarUpdateType() {
        return carUpdateType;
    }

    public void setCarUpdateType(Integer carUpdateType) {
        this.carUpdateType = carUpdateType;
    }

    public Boolean getDirty() {
        return dirty;
    }

    public void setDirty(Boolean dirty) {
        this.dirty = dirty;
    }
}
