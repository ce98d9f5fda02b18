/*
 * Unchecked exception for a postcode matching no known shape, keeping the rejected input.
 */
package com.peltanor.mailmark;

public class InvalidPostCode extends RuntimeException {
    String fieldValue = "";

    public InvalidPostCode(String e, String val) {
        super(e);
        fieldValue = val;
    }

    public String getFieldValue() {
        return this.fieldValue;
    }

}
