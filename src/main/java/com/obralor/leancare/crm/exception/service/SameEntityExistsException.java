/*
 * Signals that an entity with the same property value already exists, with a colon-joined message.
 */
package com.obralor.leancare.crm.exception.service;

import com.obralor.leancare.crm.exception.BusinessException;

public class SameEntityExistsException extends BusinessException {
    private static final long serialVersionUID = 4478446695247266785L;

    /**
     *
     * @param clazz:
     * @param property:
     * @param propertyValue:
     * @Desc: 构造方法
     */
    public SameEntityExistsException(Class clazz, String property, String propertyValue) {
        // Uses the fully qualified class name, so class a.b.Car, property code and value 7 give
        // "a.b.Car:code:7"; a null clazz throws NullPointerException.
        super(clazz.getName() + ":" + property + ":" + propertyValue);
    }
}
