/*
 * Checks createBarcodeData against fixed bar strings for a BarcodeC and a BarcodeL, for several
 * postcodes, and the exception and field name for each bad field. The expected strings use the
 * letters F, A, D and T for the four bar shapes and are shared with the image and demo tests.
 */
package com.peltanor.mailmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MailMarkBarcodeTest {

    /**
     * ImageEncoderTest expects these same 66 bars from a rendered Barcode with the same field
     * values.
     */
    public static final String C_BARS = "ATTTDFADDTAAFTAFDAFFAAATFFATDFDDAFTFFDFFDDFTFDADDATDFDFFAAFAAFTADA";

    /**
     * DemoTest expects these 78 bars from the demo's barcode.
     */
    public static final String L_BARS = "DTTTTDDTAADDDADADFATTDFDTDDAFFDDATTDAFTAAFDDFATDAFDDADTATDDDATFATDFADTFFDADTTA";

    /**
     * Every barcode here gets version 1; only the named fields vary.
     */
    private static MailMarkBarcode fill(MailMarkBarcode barcode, String format, String fClass,
            String supplyChainId, String itemId, String postCodePlusDPS) {
        barcode.setFormat(format);
        barcode.setVersionId("1");
        barcode.setfClass(fClass);
        barcode.setSupplyChainId(supplyChainId);
        barcode.setItemId(itemId);
        barcode.setPostCodePlusDPS(postCodePlusDPS);
        return barcode;
    }

    private static MailMarkBarcode barcodeC(String postCodePlusDPS) {
        return fill(new BarcodeC(), "1", "0", "38", "16563762", postCodePlusDPS);
    }

    private static MailMarkBarcode barcodeL() {
        return fill(new BarcodeL(), "2", "B", "123456", "54800659", "JW5O9QA6Y");
    }

    @Test
    public void barcodeCGivesItsSixtySixBars() {
        assertEquals(C_BARS, barcodeC("EF61AH8T ").createBarcodeData());
    }

    @Test
    public void barcodeLGivesItsSeventyEightBars() {
        assertEquals(L_BARS, barcodeL().createBarcodeData());
    }

    @Test
    public void eachPostCodePatternAndXY11GiveTheirBars() {
        // Each postcode is padded with spaces to nine characters, and every other field stays as
        // for C_BARS, so only the postcode changes the bars.
        String[][] cases = {
            { "A1A1AB1A ", "DDDFTATTATAADADTAADDAAATFFATDFATTDTAAAATAAFTFATFFDDATATATDAFDADFDF" },
            { "AB111AB1A", "TAFTAFDFFATADADADFDDADATFFATDFTATATAAFTDFDDAFADDAAFTAAFFADDTTDTADD" },
            { "JW5O9QA6Y", "TDTFTDFTADTADDDFADDFFTTFFFATDFFATFDADDDDDTFFTADDTADAATFTDFTTATTDTF" },
            { "A11AB1A  ", "ATTDTTAFFDDFDADAFADDAADFFFATDFDAAAATFDTAFDAATFATADTFAAATFDFAFAFTFA" },
            { "A111AB1A ", "DFFAFTDFFDDFDADTDDDDATFTFFATDFAFTDFDDDDFTTFADTFADFADATFAFDAFTAFADA" },
            { "XY11     ", "DAADFTTDFTAATDTTAADFTTAAFFATDFDDATAADTFTAATDDDTTTDDTAADTTAFDATTDDA" }
        };
        for (String[] c : cases) {
            // The postcode is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], barcodeC(c[0]).createBarcodeData());
        }
    }

    @Test
    public void badFieldsAreRefused() {
        MailMarkBarcode shortChain = barcodeL();
        // Two digits are refused for the L format, whose valid example uses six.
        shortChain.setSupplyChainId("22");
        assertEquals("supplyChainId",
                assertThrows(InputFieldTooLong.class, shortChain::createBarcodeData).getFieldName());
        MailMarkBarcode longVersion = barcodeL();
        longVersion.setVersionId("12");
        assertEquals("versionId",
                assertThrows(InputFieldTooLong.class, longVersion::createBarcodeData).getFieldName());
        MailMarkBarcode badClass = barcodeC("EF61AH8T ");
        badClass.setfClass("F");
        assertEquals("class",
                assertThrows(InvalidInputCharacter.class, badClass::createBarcodeData).getFieldName());
        // Lower-case input is reported as a bad character in the field named PostCode.
        assertEquals("PostCode", assertThrows(InvalidInputCharacter.class,
                barcodeC("ef61ah8t ")::createBarcodeData).getFieldName());
        // Upper-case letters and digits still fail when the postcode as a whole is refused, which
        // raises InvalidPostCode instead.
        assertThrows(InvalidPostCode.class, barcodeC("ZZ99ZZ9ZZ")::createBarcodeData);
    }
}
