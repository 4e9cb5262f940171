// Stands in for the analytics core's exception for upload URLs it cannot use.
package com.huawei.hms.analytics.core.exception;

public class UploadUrlException extends Exception {
    public UploadUrlException(String message) {
        super(message);
    }
}
