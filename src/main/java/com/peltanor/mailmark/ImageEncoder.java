/*
 * Renders a Barcode into a raster image and writes it as GIF, PNG or JPEG, either to a file or to
 * a caller's stream, and stores success in the public result field. Both constructors set the
 * format, target stream and barcode, then call encode at once, so all the work happens during
 * construction. encode picks a writer by format name, ignoring case. Each writer sizes a
 * BufferedImage from bc.getSize(), lets bc paint onto its graphics and passes the image to
 * ImageIO.
 */
package com.peltanor.mailmark;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class ImageEncoder {
    /**
     * @uml.property name="bc"
     * @uml.associationEnd
     */
    Barcode bc;

    /**
     * Any existing file at psFile is deleted first, and try-with-resources closes the stream after
     * encoding; if opening the file throws, the trace is printed and result is false.
     */
    public ImageEncoder(Barcode c, String psFormat, String psFile) {
        sFormat = psFormat;
        bc = c;
        try {
            File f = new File(psFile);
            f.delete();
            try (OutputStream os = new FileOutputStream(f)) {
                outputStream = os;
                result = encode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
    }

    /**
     * The caller keeps ownership of os: it is written to but not closed here.
     */
    public ImageEncoder(Barcode c, String psFormat, OutputStream os) {
        sFormat = psFormat;
        outputStream = os;
        bc = c;
        result = encode();
    }

    OutputStream outputStream;

    String sFormat;

    public boolean result;

    /**
     * JPG and JPEG both go to the JPEG writer; any other name, such as BMP, returns false without
     * writing anything.
     */
    private boolean encode() {
        if (sFormat.toUpperCase().compareTo("GIF") == 0) {
            return saveToGIF();
        } else if (sFormat.toUpperCase().compareTo("JPEG") == 0) {
            return saveToJPEG();
        } else if (sFormat.toUpperCase().compareTo("JPG") == 0) {
            return saveToJPEG();
        } else if (sFormat.toUpperCase().compareTo("PNG") == 0) {
            return saveToPNG();
        }
        return false;
    }

    private boolean saveToPNG() {
        try {
            BufferedImage image = new BufferedImage(bc.getSize().width, bc.getSize().height,
                    BufferedImage.TYPE_BYTE_INDEXED);
            Graphics imgGraphics = image.createGraphics();
            bc.paint(imgGraphics);
            ImageIO.write(image, "png", outputStream);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean saveToGIF() {
        try {
            BufferedImage image = new BufferedImage(bc.getSize().width, bc.getSize().height,
                    BufferedImage.TYPE_BYTE_INDEXED);
            Graphics imgGraphics = image.createGraphics();
            bc.paint(imgGraphics);
            ImageIO.write(image, "gif", outputStream);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean saveToJPEG() {
        try {
            // JPEG is drawn onto a direct RGB image, while GIF and PNG use an indexed one.
            BufferedImage image = new BufferedImage(bc.getSize().width, bc.getSize().height,
                    BufferedImage.TYPE_INT_RGB);
            Graphics imgGraphics = image.createGraphics();
            bc.paint(imgGraphics);
            ImageIO.write(image, "jpg", outputStream);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
