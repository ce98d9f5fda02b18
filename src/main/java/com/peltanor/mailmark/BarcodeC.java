/*
 * Encodes the data fields held by MailMarkBarcode into a string of bar letters. createBarcodeData
 * runs fixed steps in order: externalToInternal fills the Internal fields,
 * internalToConsolidatedValue packs them into one BigInteger, and consolidatedValueToNumberData
 * splits it into base-30 and base-32 digits. ReedSolomon.reed then works on that digit array, and
 * createSymbols and createExtendedGroups turn the digits into 22 symbol strings and reorder them.
 * Each group's two halves are paired position by position into three bar letters, 66 in all.
 */
package com.peltanor.mailmark;

import java.math.BigInteger;

public class BarcodeC extends MailMarkBarcode{
	
	public String createBarcodeData() throws InvalidInputCharacter, InputFieldTooLong, InvalidPostCode {
		externalToInternal();
        BigInteger consolidated=internalToConsolidatedValue();
        int[] encodedData=consolidatedValueToNumberData(consolidated);
        int m=5;
        int p=37;
        int k=6;
        // Reed-Solomon error correction
        ReedSolomon.reed(encodedData,16,k,(int)Math.pow(2,m),p);
		String[] symbols=createSymbols(encodedData);		
		String[] extendedGroups=createExtendedGroups(symbols);
		String ret="";
		for (int i=0;i<22;i++) { 
			String number=extendedGroups[i];
			String A=number.substring(0,3);
			String B=number.substring(3);
			// Even groups take A from the first three characters and B from the rest; odd groups
			// swap the two halves.
			if (i%2==1) {
				B=number.substring(0,3);
				A=number.substring(3);
			}
			for (int j=0;j<3;j++) {
				char x=B.charAt(j);
				char y=A.charAt(j);
				// Each position pairs an A bit with a B bit: both 0 gives T, both 1 gives F, only
				// B gives D, only A gives A. For example, A="101" and B="011" give A, D, F.
				if (y=='0' && x=='0') ret+="T";
				else if (y=='1' && x=='1') ret=ret+"F";
				else if (y=='0' && x=='1') ret=ret +"D";
				else if (y=='1' && x=='0') ret=ret +"A";
			}
				
		}
		return ret;
	}	
	
	/**
	 * Permutation of 0 to 21, each used once: symbol i goes to group extendedGroups[i], so symbol
	 * 0 lands in group 3 and symbol 9 in group 0.
	 */
	static int[] extendedGroups={3,5,7,11,13,14,16,17,19,0,1,2,4,6,8,9,10,12,15,18,20,21};

	/**
	 * From the common two column symbol table, retrieve symbol string and decide what column to pick. 
	 * @param encodedData
	 * @return String array with the symbols of the bar
	 */
	public String[] createSymbols(int[] encodedData) {
		// Sized 32, but only entries 0 to 21 are filled and read.
		String[] symbols=new String[32];
		for (int i=0;i<22;i++) {
			// Digits 0 to 8 look up column 1 of symbolsTable and the rest look up column 0,
			// matching the split between the base-30 and base-32 digits.
			if (i<9) {
				symbols[i]=symbolsTable[encodedData[i]][1];
			}else {
				symbols[i]=symbolsTable[encodedData[i]][0];
			}
		}		
		return symbols;
	}
	
	/**
	 * Distribute symbols according to the extendedGroups sequence
	 */
	public String[] createExtendedGroups(String[] symbols) {
		String[] groups=new String[22];
		for (int i=0;i<groups.length;i++) {
			// Every slot of groups is written once, because the table holds each index 0 to 21
			// exactly once.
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
		 
	  // Must run before internalToConsolidatedValue, which reads only these Internal fields. Each
	  // call passes the field, its allowed characters, a length and a name used in the errors
	  // listed in the throws clause.
	  this.formatInternal=externalToInternalField(this.format,allowCharsFormat,1,"format");
	  this.versionIdInternal=externalToInternalField(this.versionId,allowCharsVersionId,1,"versionId");
	  this.fClassInternal=externalToInternalField(this.fClass,allowCharsClass,1,"class");
	  this.supplyChainIdInternal=externalToInternalField(this.supplyChainId,allowCharsSupplyChainId,2,"supplyChainId");
	  this.itemIdInternal=externalToInternalField(this.itemId,allowCharsItemId,8,"itemId");
	  this.postCodeInternal=externalToInternalPostCode(postCodePlusDPS);

	    
	};
	

	/**
	 * Combine the internal values into one consolidated value. 
	 */
	private BigInteger internalToConsolidatedValue() {
		// Builds a mixed-radix number: ((((postCode*10^8 + itemId)*100 + supplyChainId)*15 +
		// class)*5 + format)*4 + versionId. For example, all zero with versionId 1 gives 1; format
		// 1 alone gives 4.
		BigInteger ret=BigInteger.valueOf(0);
		
		ret=ret.add(BigInteger.valueOf(postCodeInternal));
		
		
		ret=ret.multiply(BigInteger.valueOf(100000000));
		ret=ret.add(BigInteger.valueOf(itemIdInternal));
		ret=ret.multiply(BigInteger.valueOf(100));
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
		private int[] consolidatedValueToNumberData(BigInteger value) {
		
		// Entries 0 to 15 receive digits below; entries 16 to 22 are not written here and stay
		// zero.
		int[] encodedData=new int[23];
		for (int i=0;i<encodedData.length;i++) {
			encodedData[i]=0;
		}
		
		BigInteger scratch=value;
		BigInteger column2_r=BigInteger.valueOf(32);
		BigInteger column1_r=BigInteger.valueOf(30);

		// Positions 15 down to 9 on base 32 
		int count=15;
		// The lowest digits come off first. For a consolidated value of 37, position 15 gets 37
		// mod 32 = 5 and 1 carries on to position 14.
		BigInteger[] split=scratch.divideAndRemainder(column2_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column2_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column2_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column2_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column2_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column2_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column2_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];


		// Positions 8 down to 0 on base 30 
		count=8;
		// After seven base-32 digits, the remaining quotient is split into nine base-30 digits for
		// positions 8 down to 0.
		split=scratch.divideAndRemainder(column1_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];
		
		split=scratch.divideAndRemainder(column1_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column1_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column1_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column1_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column1_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column1_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column1_r);
		encodedData[count--]=split[1].intValue();
		scratch=split[0];

		split=scratch.divideAndRemainder(column1_r);
		encodedData[count--]=split[1].intValue();
		// Any quotient still left in scratch after position 0 is not stored.
		scratch=split[0];
		
		
		return encodedData;
	}

}
