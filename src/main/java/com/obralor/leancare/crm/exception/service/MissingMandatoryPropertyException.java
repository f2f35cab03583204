package com.obralor.leancare.crm.exception.service;

import com.obralor.leancare.crm.exception.BusinessException;

/**
 * Thrown before a save when a property that must be filled is missing.
 */
public class MissingMandatoryPropertyException extends BusinessException {
    private static final long serialVersionUID = -2630406232366498177L;

    public MissingMandatoryPropertyException(Class clazz, String property) {
        // The message reads "class name:property", for example "...CustomerContact:relationShip".
        super(clazz.getName() + ":" + property);
    }
}
