/*
 * Unchecked exception carrying a message plus the rejected field's value and name; the constructor
 * takes the value before the name.
 */
package com.peltanor.mailmark;

public class InputFieldTooLong extends RuntimeException {
    String fieldName = "";

    String fieldValue = "";

    public InputFieldTooLong(String e, String fieldVal, String fieldN) {
        super(e);
        fieldName = fieldN;
        fieldValue = fieldVal;
    }

    public String getFieldName() {
        return this.fieldName;
    }

    public String getFieldValue() {
        return this.fieldValue;
    }
}
