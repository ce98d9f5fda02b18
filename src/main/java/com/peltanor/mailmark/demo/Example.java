package com.peltanor.mailmark.demo;

import com.peltanor.mailmark.Barcode;
import com.peltanor.mailmark.ImageEncoder;

import java.awt.Color;

public class Example {
    public static void main(String[] args) {
        // This barcode is never shown in a window. Its image size therefore comes only from
        // setSize, and it is written straight to file.
        Barcode bc = new Barcode();
        // Make sure to define a precise size before saving
        bc.setSize(300, 300);

        // Set keys
        bc.setSymbology(bc.BARCODE_C);
        bc.setFormat("1");
        bc.setItemId("16563762");
        bc.setfClass("0");
        bc.setPostCodePlusDPS("EF61AH8T ");
        bc.setVersionId("1");
        bc.setSupplyChainId("38");
        // Set some colors
        bc.setBackColor(Color.yellow); // Applied to background
        bc.setBarColor(Color.red); // Applied to modules
        // Define some texts
        bc.setUserTextTop(new String[]{"test"});
        // Set text color
        bc.setFontColor(Color.green);
        // Save into JPEG file
        new ImageEncoder(bc, "JPEG", "barcode.jpg");
    }

}
