/*
 * Draws a four-state postal barcode onto an AWT canvas, with optional lines of text under it. The
 * data fields set here are copied into a BarcodeC or BarcodeL, chosen by symbology. That object's
 * createBarcodeData returns one letter per bar, and paint turns each letter into a rectangle of
 * one of four heights. Drawing goes to an offscreen image that is reused until the canvas size
 * changes or redraw is set. Setter changes therefore show only after setRedraw(true) or a resize.
 * paint also records in currentX and currentY where the bars and the text ended.
 */
package com.peltanor.mailmark;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

public class Barcode extends Canvas{

	  public static void main(String[] args) {
		  
	  }
	 
	public static char BAR_A='A';
	public static char BAR_D='D';
	public static char BAR_T='T';
	public static char BAR_F='F';	
	public static int BARCODE_C=0;
	public static int BARCODE_L=1;
	static String[] barNames={"_","A","D","T","F"};
    private int leftMarginPixels=30;
    private int topMarginPixels=30;
    /**
     * BARCODE_C makes paint build a BarcodeC; any other value, not only BARCODE_L, makes it build
     * a BarcodeL.
     */
    private int symbology=BARCODE_C;
    /**
     * Offscreen buffer that paint draws into and then copies to the screen; null before the first
     * rebuild or when createImage failed.
     */
    Image tmpImage=null;
    private int currentX=0; 
    private int currentY=0;
    /**
     * Pixel width of each bar; moduleSpacing is the gap after it, so bars repeat every
     * moduleWidth+moduleSpacing pixels.
     */
    private int moduleWidth=2;
    private int moduleSpacing=2;
    private int barHeight=8;
    /**
     * Full bars use this height and trackers use barHeight; ascenders and descenders fall between
     * them, as worked out in paint.
     */
    private int extendedBarHeight=20;
    /**
     * Vertical gap added above the bars and again between the bars and the first text line.
     */
    private int quiteZone=10;
    private String[] userTextTop=null;
    private String[] userTextBottom=null;
    private boolean centerText=true;
    /**
     * While false, paint only copies the cached image; paint clears it after each rebuild.
     */
    protected boolean redraw=true;
    private Color barColor=Color.black;
    private Color backColor=Color.white;
    private Color fontColor=Color.black;
    private Font textFont=new Font("Arial", Font.PLAIN, 11 );
	 protected static final int DEFAULT_VALUE = 0;
	 /**
	  * Barcode data fields, handed to a new encoder object on every rebuild in paint.
	  */
	 String format="1";
	 String versionId="1";
	 String fClass="";
	 String supplyChainId="";
	 String itemId="";
	 String postCodePlusDPS="";



   

	public Color getFontColor() {
		return fontColor;
	}





	public void setFontColor(Color fontColor) {
		this.fontColor = fontColor;
	}





	public Font getTextFont() {
		return textFont;
	}





	public void setTextFont(Font textFont) {
		this.textFont = textFont;
	}





	public int getSymbology() {
		return symbology;
	}





	public void setSymbology(int symbology) {
		this.symbology = symbology;
	}





	public int getLeftMargin() {
		return leftMarginPixels;
	}





	public void setLeftMargin(int leftMargin) {
		this.leftMarginPixels = leftMargin;
	}





	public int getTopMargin() {
		return topMarginPixels;
	}





	public void setTopMargin(int topMargin) {
		this.topMarginPixels = topMargin;
	}





	public boolean getRedraw() {
		return redraw;
	}





	public void setRedraw(boolean redraw) {
		this.redraw = redraw;
	}





	public Color getBackColor() {
		return backColor;
	}





	public void setBackColor(Color backColor) {
		this.backColor = backColor;
	}





	public Color getBarColor() {
		return barColor;
	}





	public void setBarColor(Color barColor) {
		this.barColor = barColor;
	}





	public int getBarSpacing() {
		return moduleSpacing;
	}





	public void setBarSpacing(int barSpace) {
		this.moduleSpacing = barSpace;
	}





	public int getBarHeight() {
		return barHeight;
	}





	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}





	public int getExtendedBarHeight() {
		return extendedBarHeight;
	}





	public void setExtendedBarHeight(int longBarHeight) {
		this.extendedBarHeight = longBarHeight;
	}





	public int getQuiteZone() {
		return quiteZone;
	}





	public void setQuiteZone(int quiteZone) {
		this.quiteZone = quiteZone;
	}





	public String[] getUserTextTop() {
		return userTextTop;
	}





	public void setUserTextTop(String[] userTextTop) {
		this.userTextTop = userTextTop;
	}





	public String[] getUserTextBottom() {
		return userTextBottom;
	}





	public void setUserTextBottom(String[] userTextBottom) {
		this.userTextBottom = userTextBottom;
	}


  private String format(int no,int size)
  {
    String ret=""+no;
    while (ret.length()<size) ret="0"+ret;
    return ret;        
  }
    

       
  public String getName()
  {
   return "CC4StateCode"; 
  }
  
  public int getBarWidth()
  {
    return moduleWidth;
  }
   
  public void setBarWidth(int barWidth)
  {
    this.moduleWidth=barWidth; 
  }
  
    public void paint(Graphics gx) {
        // A cached image whose size differs from the canvas is dropped, so it is rebuilt at the
        // new size.
        if ((tmpImage != null) && ((tmpImage.getWidth(null) != getSize().width) ||
             (tmpImage.getHeight(null) != getSize().height))) {
            tmpImage = null;
        }

        if (tmpImage == null) redraw=true;
        if (redraw) {
          // Cleared first, so a failure later in the rebuild does not make every later paint call
          // rebuild again.
          redraw=false;
          try 
            {
            tmpImage = createImage(getSize().width, getSize().height);
            }
          catch (Exception e) {
          	// With tmpImage left null, the drawing below goes straight to gx, and the final
          	// drawImage is skipped.
          	tmpImage=null;
          	// Fall back to drawing directly
		  }      

        	Graphics g;
        	 g=gx;
        	 if (tmpImage!=null) g=tmpImage.getGraphics();

            
	         g.setColor(backColor);
	         g.fillRect(0,0,getSize().width,getSize().height);
	         
	       
	        String bars=null;
	        MailMarkBarcode mailMark=null;
	        // The encoder reads only the six data fields copied below, so they must all be set
	        // before it is asked for bar data.
	        if (symbology==BARCODE_C) mailMark=new BarcodeC();
	        else mailMark=new BarcodeL();
	        mailMark.setfClass(this.fClass);
	        mailMark.setFormat(this.format);
	        mailMark.setItemId(this.itemId);
	        mailMark.setPostCodePlusDPS(this.postCodePlusDPS);
	        mailMark.setSupplyChainId(this.supplyChainId);
	        mailMark.setVersionId(this.versionId);
	        // One letter per bar: F, T, A or D. Any other character draws nothing but still moves
	        // x along.
	        bars=mailMark.createBarcodeData();
	        // With the defaults, extendedBarHeight 20 and barHeight 8, heightDiff is (20-8)/2 = 6.
	        int heightDiff=(extendedBarHeight-barHeight)/2;
	        
	       g.setFont(this.textFont);
           int x=leftMarginPixels;
           int y=topMarginPixels;
           y+=quiteZone;
           g.setColor(barColor);
           if (bars!=null)
           for (int i=0;i<bars.length();i++) {
        	   // With heightDiff 6 and the defaults: F spans y to y+20, T spans y+6 to y+14, A
        	   // spans y to y+14 and D spans y+6 to y+20.
        	   if (bars.charAt(i)==BAR_F) g.fillRect(x,y,moduleWidth,extendedBarHeight);
        	   if (bars.charAt(i)==BAR_T) g.fillRect(x,y+heightDiff,moduleWidth,barHeight);
        	   if (bars.charAt(i)==BAR_A) g.fillRect(x,y,moduleWidth,barHeight+heightDiff);
        	   if (bars.charAt(i)==BAR_D) g.fillRect(x,y+heightDiff,moduleWidth,barHeight+heightDiff);
               // With the default width 2 and spacing 2, each bar moves x by 4, so 66 bars
               // starting at x=30 end at x=294.
               x=x+moduleWidth+moduleSpacing;
           }
	        

            // currentX includes the spacing after the last bar; the text centring below measures
            // from it.
            currentX=x;

	       // Text starts one quiet zone below the tallest bars, and x returns to the left margin.
	       y+=quiteZone+extendedBarHeight;
           x=leftMarginPixels;

           if (userTextTop!=null) {
            g.setColor(fontColor);            
	        for (int i=0;i<userTextTop.length;i++) {
	           // y is advanced before drawString because drawString places its baseline at y.
	           y+=g.getFontMetrics().getHeight();
	           int offset=0;
	           if (centerText) {
 	              // Text is centred under the bars. For example, currentX 294, left margin 30 and
 	              // a text width of 100 give (294-30-100)/2 = 82. Text wider than the bars gives a
 	              // negative value, which is clamped to 0 so the text starts at the margin.
 	              offset=(currentX-leftMarginPixels-g.getFontMetrics().stringWidth(userTextTop[i]))/2;	           	
 	              if (offset<0) offset=0;
 	           }
               g.drawString(userTextTop[i],offset+x,y);	        	
	        }
	       }
	        
           if (userTextBottom!=null) {
            g.setColor(fontColor);            
	        for (int i=0;i<userTextBottom.length;i++) {
	           y+=g.getFontMetrics().getHeight();
 	           int offset=0;
	           if (centerText) {
 	              offset=(currentX-leftMarginPixels-g.getFontMetrics().stringWidth(userTextBottom[i]))/2;	           	
	              if (offset<0) offset=0;
	           }
              g.drawString(userTextBottom[i],offset+x,y);	        	
	        }
	       }
	        currentY=y;
           
           g.setColor(barColor);
           g.drawString("register at http://www.barcodes.example",20,15);

	       // The DEMO label appears only when the rebuild happens in the first 400 ms of a second.
	       // It then stays in the cached image until the next rebuild.
	       long millis=System.currentTimeMillis()%1000;
 	       if (millis<400) {
 	       		g.setColor(backColor);
	       		g.setFont(new Font("Arial",Font.BOLD,12));
	       		g.setColor(Color.red);
	        	g.drawString("DEMO",leftMarginPixels,topMarginPixels);
	       }
        	 // Only the offscreen image's Graphics is disposed; gx belongs to the caller.
        	 if (g!=gx) g.dispose();
              
        }

      if (tmpImage!=null)  gx.drawImage(tmpImage,0,0,null);
     }

	/**
	 * Right edge of the bars as set by the last rebuild in paint; 0 until then.
	 */
	public int getCurrentX() {
		return currentX;
	}





	/**
	 * Baseline of the last text line, or of the spot just below the bars when there is no text; 0
	 * until the first rebuild.
	 */
	public int getCurrentY() {
		return currentY;
	}



	public boolean isCenterText() {
		return centerText;
	}



	public void setCenterText(boolean centerText) {
		this.centerText = centerText;
	}



	public String getFormat() {
		return format;
	}



	public void setFormat(String format) {
		this.format = format;
	}



	public String getfClass() {
		return fClass;
	}



	public void setfClass(String fClass) {
		this.fClass = fClass;
	}



	public String getSupplyChainId() {
		return supplyChainId;
	}



	public void setSupplyChainId(String supplyChainId) {
		this.supplyChainId = supplyChainId;
	}



	public String getItemId() {
		return itemId;
	}



	public void setItemId(String itemId) {
		this.itemId = itemId;
	}



	public String getPostCodePlusDPS() {
		return postCodePlusDPS;
	}



	public void setPostCodePlusDPS(String postCodePlusDPS) {
		this.postCodePlusDPS = postCodePlusDPS;
	}


/**
 * 
 * @return the version id, "1" by default
 */

	public String getVersionId() {
		return versionId;
	}



/**
 * Set the version id used in the format.
 * @param versionId the version id
 */

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}
	
	
}
