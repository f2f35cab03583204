/*
 * Unchecked business error holding a message and an optional target string, both read through
 * getters.
 */
package com.obralor.leancare.crm.exception;

public class BusinessException extends RuntimeException {
    private static final long serialVersionUID = 3723080597120815995L;
    private String errorMessage;
    private String target;

    /**
     * @Desc: 构造方法
     */
    public BusinessException() {}

    /**
     *
     * @param errorMessage:
     * @Desc: 构造方法
     */
    public BusinessException(String errorMessage) {
        // Kept only in this field; super receives no text, so getMessage() returns null and
        // callers need getErrorMessage().
        this.errorMessage = errorMessage;
    }

    public BusinessException(String errorMessage, String target){
        this.errorMessage = errorMessage;
        this.target = target;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Null unless the two-argument constructor was used.
     */
    public String getTarget() {
        return target;
    }

}
