package com.peltanor.mailmark;

import java.math.BigInteger;

/**
 * Builds the 78-character L bar string: 26 groups of 6 bits, 3 bars each. The bar mapping per
 * group matches BarcodeC.
 */
public class BarcodeL extends MailMarkBarcode{
	
	
	public String createBarcodeData() throws InvalidInputCharacter, InputFieldTooLong, InvalidPostCode {
		externalToInternal();
        BigInteger consolidated=internalToConsolidatedValue();
        int[] encodedData=consolidatedValueToNumberData(consolidated);
        int m=5;
        int p=37;
        int k=7;
        // Reed-Solomon error correction
        ReedSolomon.reed(encodedData,19,k,(int)Math.pow(2,m),p);
		String[] symbols=createSymbols(encodedData);		
		String[] extendedGroups=createExtendedGroups(symbols);
		String ret="";
		for (int i=0;i<26;i++) { 
			String number=extendedGroups[i];
			String A=number.substring(0,3);
			String B=number.substring(3);
			if (i%2==1) {
				B=number.substring(0,3);
				A=number.substring(3);
			}
			for (int j=0;j<3;j++) {
				char x=B.charAt(j);
				char y=A.charAt(j);
				if (y=='0' && x=='0') ret+="T";
				else if (y=='1' && x=='1') ret=ret+"F";
				else if (y=='0' && x=='1') ret=ret +"D";
				else if (y=='1' && x=='0') ret=ret +"A";
			}
				
		}
		return ret;
	}	
	
	/**
	 * Permutation of 0..25: symbol i is placed in group extendedGroups[i]. Every value must appear
	 * exactly once.
	 */
	static int[] extendedGroups={2,5,7,8,13,14,15,16,21,22,23,0,1,3,4,6,9,10,11,12,17,18,19,20,24,25};

	/**
	 * From the common two column symbol table, retrieve symbol string and decide what column to pick. 
	 * @param encodedData
	 * @return String array with the symbols of the bar
	 */
	protected String[] createSymbols(int[] encodedData) {
		String[] symbols=new String[32];
		for (int i=0;i<26;i++) {
			// Base-30 positions 0..10 use column 1 and base-32 positions 11..25 use column 0.
			if (i<=10) symbols[i]=symbolsTable[encodedData[i]][1];
			else symbols[i]=symbolsTable[encodedData[i]][0];
		}		
		return symbols;
	}
	
	/**
	 * Distribute symbols according to the extendedGroups sequence
	 */
	public  String[] createExtendedGroups(String[] symbols) {
		String[] groups=new String[26];
		for (int i=0;i<groups.length;i++) {
			groups[extendedGroups[i]]=symbols[i];
		}
		return groups;
	}
	

	/**
	 * Reads external String fields and sets Internal representation 
	 * @throws InputFieldTooLong 
	 * @throws InvalidInputCharacter 
	 * @throws InvalidPostCode 
	 */
	private void externalToInternal() throws InvalidInputCharacter, InputFieldTooLong, InvalidPostCode {
		 
	  this.formatInternal=externalToInternalField(this.format,allowCharsFormat,1,"format");
	  this.versionIdInternal=externalToInternalField(this.versionId,allowCharsVersionId,1,"versionId");
	  this.fClassInternal=externalToInternalField(this.fClass,allowCharsClass,1,"class");
	  this.supplyChainIdInternal=externalToInternalField(this.supplyChainId,allowCharsSupplyChainId,6,"supplyChainId");
	  this.itemIdInternal=externalToInternalField(this.itemId,allowCharsItemId,8,"itemId");
	  this.postCodeInternal=externalToInternalPostCode(postCodePlusDPS);

	    
	};
	

	/**
	 * Combine the internal values into one consolidated value. 
	 */
	private BigInteger internalToConsolidatedValue() {
		BigInteger ret=BigInteger.valueOf(0);
		
		ret=ret.add(BigInteger.valueOf(postCodeInternal));
		
		
		ret=ret.multiply(BigInteger.valueOf(100000000l));
		ret=ret.add(BigInteger.valueOf(itemIdInternal));
		// Same packing as BarcodeC, but supplyChainId has six digits, so it must stay below 10^6.
		ret=ret.multiply(BigInteger.valueOf(1000000l));
		ret=ret.add(BigInteger.valueOf(supplyChainIdInternal));
		ret=ret.multiply(BigInteger.valueOf(5*3));
		ret=ret.add(BigInteger.valueOf(fClassInternal));
		ret=ret.multiply(BigInteger.valueOf(5));
		ret=ret.add(BigInteger.valueOf(formatInternal));
		ret=ret.multiply(BigInteger.valueOf(4));
		ret=ret.add(BigInteger.valueOf(versionIdInternal));
		
		return ret;  
	}
	
	/**
	 * Obtain data codes for reed solomon algorithm, including empty positions for checkpoints.
	 */
	private int[] consolidatedValueToNumberData(BigInteger consolidatedValue) {
		
		int[] encodedData=new int[27];
		for (int i=0;i<encodedData.length;i++) {
			encodedData[i]=0;
		}
		BigInteger scratch=consolidatedValue;
		BigInteger column1_r=BigInteger.valueOf(30);
		BigInteger column2_r=BigInteger.valueOf(32);

		int count1=10;
		int count2=18;
		
		BigInteger[] split;
		// Any value left in scratch after the 11 base-30 divisions is dropped, so the consolidated
		// value must be below 32^8·30^11.
		for (int i=0;i<8;i++) {// positions 18 down to 11 on base 32
			split=scratch.divideAndRemainder(column2_r);
			encodedData[count2--]=split[1].intValue();
			scratch=split[0];
		}
		for (int i=0;i<11;i++) {// positions 10 down to 0 on base 30
			split=scratch.divideAndRemainder(column1_r);
			encodedData[count1--]=split[1].intValue();
			scratch=split[0];
		}
		
		return encodedData;
	}

}
