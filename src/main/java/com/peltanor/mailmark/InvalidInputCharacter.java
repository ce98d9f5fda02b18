/*
 * Unchecked exception for a character outside a field's allowed set, holding the message, the
 * whole field value and the field name.
 */
package com.peltanor.mailmark;

public class InvalidInputCharacter extends RuntimeException {
    String fieldName = "";

    String fieldValue = "";

    public InvalidInputCharacter(String e, String fieldVal, String fieldN) {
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
