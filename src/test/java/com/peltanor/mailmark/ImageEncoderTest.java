/*
 * Checks ImageEncoder by decoding what it writes: PNG output goes to a byte array and is read back
 * with ImageIO, so bars and text rows are sampled as pixels. barsOf turns the bars into the same
 * letter string MailMarkBarcode produces, and DemoTest reuses it.
 */
package com.peltanor.mailmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageEncoderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Encodes the barcode as PNG and reads its bars back from x = 30 + 4i, bars starting at
     * y = 40 and 20 px tall, up to the first slot with no bar.
     */
    public static String barsOf(Barcode barcode) throws Exception {
        BufferedImage image = pngOf(barcode);
        String bars = "";
        // The middle row decides whether a slot holds a bar, so the string ends at the first slot
        // where y = 50 is light.
        for (int x = 30; dark(image, x, 50); x += 4) {
            boolean top = dark(image, x, 42);
            boolean bottom = dark(image, x, 58);
            // Both ends dark gives F, top only A, bottom only D, and centre only T.
            bars += top ? (bottom ? "F" : "A") : (bottom ? "D" : "T");
        }
        return bars;
    }

    private static BufferedImage pngOf(Barcode barcode) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        assertTrue(new ImageEncoder(barcode, "PNG", png).result);
        return ImageIO.read(new ByteArrayInputStream(png.toByteArray()));
    }

    /** Counts the runs of rows with ink below the bars, which end at y = 60. */
    private static int textLinesBelowBars(BufferedImage image) {
        int lines = 0;
        boolean inLine = false;
        // Starting at 62 leaves a two-row gap so the bars' bottom edge is not counted as text.
        for (int y = 62; y < image.getHeight(); y++) {
            boolean ink = false;
            for (int x = 0; x < image.getWidth(); x++) {
                ink |= dark(image, x, y);
            }
            // A line is counted on each light-to-ink step, so two text lines count separately only
            // if a blank row lies between them.
            if (ink && !inLine) {
                lines++;
            }
            inLine = ink;
        }
        return lines;
    }

    private static boolean dark(BufferedImage image, int x, int y) {
        // Only the low byte, the blue channel, is compared; for grey pixels that is the
        // brightness, so anything below mid-grey is ink.
        return (image.getRGB(x, y) & 0xFF) < 128;
    }

    private static Barcode barcodeC() {
        Barcode barcode = new Barcode();
        barcode.setSize(400, 120);
        barcode.setFormat("1");
        barcode.setfClass("0");
        barcode.setSupplyChainId("38");
        barcode.setItemId("16563762");
        barcode.setPostCodePlusDPS("EF61AH8T ");
        return barcode;
    }

    @Test
    public void pngShowsTheBarsOfTheString() throws Exception {
        assertEquals(MailMarkBarcodeTest.C_BARS, barsOf(barcodeC()));
    }

    @Test
    public void topTextLinesAreStackedBelowTheBars() throws Exception {
        Barcode barcode = barcodeC();
        barcode.setUserTextTop(new String[] { "I", "I" });
        assertEquals(2, textLinesBelowBars(pngOf(barcode)));
    }

    @Test
    public void gifAndJpegFilesHaveTheComponentSizeAndUnknownFormatsFail() throws Exception {
        for (String format : new String[] { "GIF", "JPEG" }) {
            File file = new File(folder.getRoot(), "barcode." + format);
            ImageEncoder encoder = new ImageEncoder(barcodeC(), format, file.getPath());
            assertTrue(encoder.result);
            // A write after encoding must fail, which shows the encoder has closed the file stream
            // it opened from the path.
            assertThrows(IOException.class, () -> encoder.outputStream.write(0));
            BufferedImage image = ImageIO.read(file);
            assertEquals(400, image.getWidth());
            assertEquals(120, image.getHeight());
        }
        // An unsupported format reports failure through result instead of throwing.
        assertFalse(new ImageEncoder(barcodeC(), "BMP", new ByteArrayOutputStream()).result);
    }
}
