/*
 * Drives the demo form directly: choosing the second symbol type, entering supply chain 123456 and
 * applying must render the L barcode's bars.
 */
package com.peltanor.mailmark.demo;

import static org.junit.Assert.assertEquals;

import com.peltanor.mailmark.ImageEncoderTest;
import com.peltanor.mailmark.MailMarkBarcodeTest;

import org.junit.Test;

public class DemoTest {

    @Test
    public void applyPaintsBarcodeL() throws Exception {
        Demo demo = new Demo();
        demo.comboSymbol.setSelectedIndex(1);
        demo.txtSupplyChain.setText("123456");
        // A null event is enough for this handler.
        demo.btnApply_actionPerformed(null);
        assertEquals(MailMarkBarcodeTest.L_BARS, ImageEncoderTest.barsOf(demo.barcode));
        demo.dispose();
    }
}
