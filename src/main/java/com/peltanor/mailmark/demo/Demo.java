/*
 * Shows a Swing window where a user fills in the fields of a 4-state barcode, previews it, and
 * saves it as a JPEG or prints it. The constructor lays out the components, seeds the shared
 * Barcode with the default field values, then runs the Apply handler once so the preview also gets
 * bar sizes. Apply copies every field into that one Barcode instance. Save and Print render the
 * same instance, so they output what was last applied, not edits still sitting in the fields.
 */
package com.peltanor.mailmark.demo;

import com.peltanor.mailmark.Barcode;
import com.peltanor.mailmark.ImageEncoder;

import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.PageAttributes;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * <p>
 * Description: Demo for 4-State barcode implementation</p>
 */
public class Demo extends JFrame {
    /**
     * Shared by every handler, and also added to the content pane, so it is both the on-screen
     * preview and the source for saving and printing.
     */
    Barcode barcode = new Barcode();
    JLabel lbl1 = new JLabel();
    JButton btnApply = new JButton();
    JButton btnSave = new JButton();
    JButton btnPrint = new JButton();
    JButton btnExit = new JButton();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JTextField txtBW = new JTextField();
    JTextField txtBH = new JTextField();
    JComboBox comboSymbol = new JComboBox();
    JTextField txtFromat = new JTextField();
    JTextField txtSupplyChain = new JTextField();
    JTextField txtItem = new JTextField();
    /**
     * Created inside jbInit rather than here, so these stay null until jbInit has run.
     */
    private JTextField txtClass;
    private JTextField txtPostcode;
    JLabel lblDestinationPostCode;

    public Demo() {
        try {
            jbInit();
            setBounds(100, 100, 545, 515);
            // The handler ignores its event, so null is enough here; this call is what first sets
            // bar width, spacing and heights, which jbInit leaves unset.
            btnApply_actionPerformed(null);  // Prepare barcode


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        Demo demo = new Demo();
        demo.show();

    }

    private void jbInit() throws Exception {
        // With no layout manager, each component is shown only where its setBounds puts it; one
        // without bounds has zero size and stays invisible.
        getContentPane().setLayout(null);
        barcode.setBackground(java.awt.Color.white);
        barcode.setBounds(new Rectangle(13, 10, 512, 248));
        lbl1.setText("Format");
        lbl1.setBounds(new Rectangle(13, 306, 158, 17));
        btnApply.setText("Apply");
        btnApply.setBounds(new Rectangle(81, 440, 79, 27));
        btnApply.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnApply_actionPerformed(e);
            }
        });
        btnSave.setText("Save");
        btnSave.setBounds(new Rectangle(184, 439, 79, 27));
        btnSave.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnSave_actionPerformed(e);
            }
        });
        btnPrint.setText("Print");
        btnPrint.setBounds(new Rectangle(285, 439, 79, 27));
        btnPrint.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnPrint_actionPerformed(e);
            }
        });
        btnExit.setText("Exit");
        btnExit.setBounds(new Rectangle(382, 438, 79, 27));
        btnExit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnExit_actionPerformed(e);
            }
        });
        jLabel1.setText("Symbology");
        jLabel1.setBounds(new Rectangle(13, 280, 73, 17));
        jLabel2.setText("Class");
        jLabel2.setBounds(new Rectangle(13, 331, 153, 17));
        jLabel3.setText("Supply Chain ID");
        jLabel3.setBounds(new Rectangle(13, 356, 166, 17));
        jLabel4.setText("Item ID");
        jLabel4.setBounds(new Rectangle(13, 383, 184, 17));
        jLabel5.setText("Bars width");
        jLabel5.setBounds(new Rectangle(358, 280, 83, 17));
        jLabel6.setText("Bars Height");
        jLabel6.setBounds(new Rectangle(358, 309, 81, 17));
        txtBW.setText("2");
        txtBW.setBounds(new Rectangle(445, 277, 63, 21));
        setTitle("4-State barcode demo");
        txtBH.setText("20");
        txtBH.setBounds(new Rectangle(445, 305, 63, 21));
        comboSymbol.setBounds(new Rectangle(204, 279, 130, 21));
        // Apply maps index 0 to BARCODE_C and index 1 to BARCODE_L.
        comboSymbol.setModel(new DefaultComboBoxModel(new String[]{"Barcode C", "Barcode L"}));
        txtFromat.setBounds(new Rectangle(204, 304, 130, 21));
        txtFromat.setText("2");

        txtSupplyChain.setText("22");
        txtSupplyChain.setBounds(new Rectangle(204, 352, 80, 21));
        txtItem.setText("54800659");
        txtItem.setBounds(new Rectangle(204, 377, 130, 21));

        txtClass = new JTextField();
        txtClass.setText("B");
        txtClass.setBounds(204, 328, 130, 20);
        getContentPane().add(txtClass);
        txtClass.setColumns(10);

        lblDestinationPostCode = new JLabel();

        lblDestinationPostCode.setText("Post Code plus DPS");
        lblDestinationPostCode.setBounds(new Rectangle(18, 380, 184, 17));
        // Only this later setBounds takes effect, placing the label at 13,407.
        lblDestinationPostCode.setBounds(13, 407, 184, 17);
        getContentPane().add(lblDestinationPostCode);

        txtPostcode = new JTextField();
        txtPostcode.setText("JW5O9QA6Y");
        txtPostcode.setBounds(new Rectangle(204, 376, 130, 21));
        // As with the label, this later call wins: the field ends up at 204,400 with width 284.
        txtPostcode.setBounds(204, 400, 284, 21);
        getContentPane().add(txtPostcode);
        comboSymbol.setSelectedIndex(0);

        // Set default values 
        barcode.setSymbology(barcode.BARCODE_C);
        // Seeds the barcode from the fields' initial texts; width and height fields are not read
        // here.
        barcode.setFormat(txtFromat.getText());
        barcode.setItemId(txtItem.getText());
        barcode.setfClass(txtClass.getText());
        barcode.setPostCodePlusDPS(txtPostcode.getText());
        barcode.setVersionId("1");
        barcode.setSupplyChainId(txtSupplyChain.getText());
        getContentPane().add(barcode, null);
        getContentPane().add(btnApply, null);
        getContentPane().add(btnSave, null);
        getContentPane().add(btnPrint, null);
        getContentPane().add(btnExit, null);
        getContentPane().add(jLabel5, null);
        getContentPane().add(txtBW, null);
        getContentPane().add(txtBH, null);
        getContentPane().add(jLabel6, null);
        getContentPane().add(comboSymbol, null);
        getContentPane().add(txtFromat, null);

        getContentPane().add(txtSupplyChain, null);
        getContentPane().add(txtItem, null);
        getContentPane().add(jLabel4, null);
        getContentPane().add(jLabel3, null);
        getContentPane().add(jLabel2, null);
        getContentPane().add(lbl1, null);
        getContentPane().add(jLabel1, null);
    }

    void btnApply_actionPerformed(ActionEvent e) {
        try {
            barcode.setFormat(txtFromat.getText());
            // Resetting to C before checking the combo means any index other than 1, including -1
            // when nothing is selected, gives BARCODE_C.
            barcode.setSymbology(barcode.BARCODE_C);
            if (comboSymbol.getSelectedIndex() == 1) {
                barcode.setSymbology(barcode.BARCODE_L);
            }
            barcode.setItemId(txtItem.getText());
            barcode.setfClass(txtClass.getText());
            barcode.setPostCodePlusDPS(txtPostcode.getText());
            barcode.setVersionId("1");
            barcode.setSupplyChainId(txtSupplyChain.getText());
            // A non-numeric width makes parseInt throw; the catch below skips the remaining
            // setters, but those above are already applied. Spacing is tied to the new width.
            barcode.setBarWidth(Integer.parseInt(txtBW.getText()));
            barcode.setBarSpacing(barcode.getBarWidth());
            barcode.setExtendedBarHeight(Integer.parseInt(txtBH.getText()));
            // The short bar is 40% of the extended height, truncated toward zero: 20 gives 8, 7
            // gives 2.8 and so 2.
            barcode.setBarHeight((int) (barcode.getExtendedBarHeight() * .4));
            barcode.setUserTextBottom(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Kept outside the try so the preview is refreshed even when parsing failed. getGraphics
        // is null while the component is not displayable, as when the constructor runs before the
        // frame is shown, so painting is skipped then.
        barcode.setRedraw(true);
        if (barcode.getGraphics() != null) {
            barcode.paint(barcode.getGraphics());
        }
    }

    void btnSave_actionPerformed(ActionEvent e) {
        FileDialog fd = new FileDialog(this, "Select JPG File", FileDialog.SAVE);

        fd.show();
        if (fd.getFile() != null) {
            // Make sure the component has the same size as you want to save on-screen

            barcode.setSize(barcode.getPreferredSize());

            // The suffix check ignores case, so "a.JPG" is kept and "a.png" becomes "a.png.jpg"; a
            // name ending in "jpg" without a dot is also kept unchanged.
            String s = fd.getDirectory() + fd.getFile();
            if (!s.toUpperCase().endsWith("JPG")) {
                s = s + ".jpg";
            }
            System.out.println(s);

            // The encoder does its work in the constructor; the object itself is not kept.
            new ImageEncoder(barcode, "JPEG", s);
            JOptionPane.showMessageDialog(this, "The JPEG file has been saved. We recommend you to use GIF or PNG formats for scanning purposes. See Documentation.");
        }
    }

    void btnPrint_actionPerformed(ActionEvent e) {
        PageAttributes pa = new PageAttributes();
        // Shows the platform print dialog; a null result means the user cancelled it.
        PrintJob pj = Toolkit.getDefaultToolkit().getPrintJob(this, "J4L-OneCode", null, pa);
        // Print dialog was cancelled
        if (pj == null) {
            return;
        }
        barcode.setRedraw(true);
        // Renders off screen at the component's current size, so the printed image matches what
        // the preview shows.
        BufferedImage bi = new BufferedImage(barcode.getWidth(), barcode.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.createGraphics();

        barcode.paint(g);
        Graphics g1 = pj.getGraphics();
        // The image's top-left corner goes to half the page width and a third of its height, e.g.
        // (306, 264) on a 612 by 792 page.
        g1.drawImage(bi, pj.getPageDimension().width / 2, pj.getPageDimension().height / 3, null);
        // Ends the page and sends the job; nothing reaches the printer before this.
        pj.end();
    }

    void btnExit_actionPerformed(ActionEvent e) {
        // Ends the whole JVM with status 0, not just this window.
        System.exit(0);
    }
}
