/*
 * Holds the string fields of a barcode and provides helpers that check them and turn them into
 * numbers for subclasses that implement createBarcodeData. Fixed-length fields become base-N
 * numbers over an allowed character set. The postcode-plus-DPS string is classified into one of
 * six 9-character shapes and ranked into a single long: externalToInternalPostCode calls
 * findPostCodePattern, which calls extractPostCodePattern. The shared static character sets drive
 * both the checks and the ranking, and the setters store values unchecked.
 */
package com.peltanor.mailmark;

abstract class MailMarkBarcode {

    static String allowCharsFormat = "01234";

    static String allowCharsVersionId = "1234";

    static String allowCharsClass = "0123456789ABCDE";

    static String allowCharsSupplyChainId = "0123456789";

    static String allowCharsItemId = "0123456789";

    /**
     * F is any capital letter, L a letter from Lchars, N a digit and S a space padding to nine;
     * the index is the rank used in externalToInternalPostCode, so the order must not change.
     */
    static String[] postcodePatterns = {
        "FNFNLLNLS","FFNNLLNLS","FFNNNLLNL","FFNFNLLNL","FNNLLNLSS","FNNNLLNLS"
    };

    static String Fchars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Twenty letters, so each L position has radix 20.
     */
    static String Lchars = "ABDEFGHJLNPQRSTUWXYZ";

    static String Nchars = "0123456789";

    /**
     * A single space, so an S position has radix 1 and adds nothing to the rank.
     */
    static String Schars = " ";

    protected String format = "1";

    protected String versionId = "1";

    protected String fClass = "";

    protected String supplyChainId = "";

    protected String itemId = "";

    protected String postCodePlusDPS = "";

    protected int formatInternal = 0;

    protected int versionIdInternal = 0;

    protected int fClassInternal = 0;

    protected int supplyChainIdInternal = 0;

    protected int itemIdInternal = 0;

    protected long postCodeInternal = 0;

    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getVersionId() {
        return this.versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getfClass() {
        return this.fClass;
    }

    public void setfClass(String fClass) {
        this.fClass = fClass;
    }

    public String getSupplyChainId() {
        return this.supplyChainId;
    }

    public void setSupplyChainId(String supplyChainId) {
        this.supplyChainId = supplyChainId;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPostCodePlusDPS() {
        return this.postCodePlusDPS;
    }

    public void setPostCodePlusDPS(String postCodePlusDPS) {
        this.postCodePlusDPS = postCodePlusDPS;
    }

    protected static String[][] symbolsTable = {
        { "000001", "000011" }, { "000010", "000101" }, { "000100", "000110" },
        { "000111", "001001" }, { "001000", "001010" }, { "001011", "001100" },
        { "001101", "001111" }, { "001110", "010001" }, { "010000", "010010" },
        { "010011", "010100" }, { "010101", "010111" }, { "010110", "011000" },
        { "011001", "011011" }, { "011010", "011101" }, { "011100", "011110" },
        { "011111", "100001" }, { "100000", "100010" }, { "100011", "100100" },
        { "100101", "100111" }, { "100110", "101000" }, { "101001", "101011" },
        { "101010", "101101" }, { "101100", "101110" }, { "101111", "110000" },
        { "110001", "110011" }, { "110010", "110101" }, { "110100", "110110" },
        { "110111", "111001" }, { "111000", "111010" }, { "111011", "111100" },
        { "111101", "" }, { "111110", "" }
    };

    public abstract String createBarcodeData() throws InvalidInputCharacter,
    InputFieldTooLong, InvalidPostCode;

    protected long externalToInternalPostCode(String field)
    throws InvalidInputCharacter, InputFieldTooLong, InvalidPostCode {
        // XY11 is the only input mapped to 0; every other postcode ranks from 1 up, since the
        // accumulator starts at 1.
        if (field.trim().equalsIgnoreCase("XY11"))
            return 0;
        int pattern = findPostCodePattern(field);
        // Each added constant is the count of values of the previous pattern, e.g. FNFNLLNLS gives
        // 26*10*26*10*20*20*10*20 = 5408000000, so pattern 1 starts at 5408000001 and the ranges
        // never overlap.
        long accumulator = 1;
        // add the number of values covered by each preceding pattern
        if (pattern >= 1)
            accumulator += 5408000000L;
        if (pattern >= 2)
            accumulator += 5408000000L;
        if (pattern >= 3)
            accumulator += 54080000000L;
        if (pattern >= 4)
            accumulator += 140608000000L;
        if (pattern >= 5)
            accumulator += 208000000L;
        long b = 0;
        // Mixed-radix ranking: each position multiplies by its class size and adds the character's
        // index, e.g. A0A0AA0A plus a space gives b = 0 and a total of 1; the loop stops at the
        // first space.
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            if (c == ' ')
                break;
            int charTypeLen = getLenghtForCharType(postcodePatterns[pattern], i);
            b *= charTypeLen;
            int pos = getPosCharType(postcodePatterns[pattern], i, c);
            b += pos;
        }
        return accumulator + b;
    }

    protected String extractPostCodePattern(String field)
    throws InvalidInputCharacter, InputFieldTooLong {
        // Exactly nine characters are required, so shorter postcodes must be space-padded; a short
        // input also raises this exception.
        if (field.length() != 9)
            throw new InputFieldTooLong("Post code length not 9 : " + field, field,
                    "PostCode");

        String pattern = "";
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            // At index 3 an L-set letter counts as L only after a digit at index 1, as in
            // FNNLLNLSS; otherwise it becomes F, as in FFNFNLLNL. From index 4 on, letters outside
            // Lchars become F and so match no pattern.
            if (i == 3 && pattern.charAt(1) == 'N' && isCharL(c)) {
                pattern += "L";
            } else if (i > 3 && isCharL(c)) {
                pattern += "L";
            } else if (isCharF(c)) {
                pattern += "F";
            } else if (isCharL(c)) {
                pattern += "L";
            } else if (isNumeric(c)) {
                pattern += "N";
            } else if (isSpace(c)) {
                pattern += "S";
            } else {
                // Lowercase letters and punctuation end up here, since the sets hold only
                // capitals, digits and space.
                throw new InvalidInputCharacter("Invalid input character in post code "
                        + c, field, "PostCode");
            }
        }
        return pattern;
    }

    protected int findPostCodePattern(String field) throws InvalidInputCharacter,
    InputFieldTooLong, InvalidPostCode {
        String pattern = extractPostCodePattern(field);
        for (int i = 0; i < postcodePatterns.length; i++) {
            // The first match gives the pattern index; a shape not in the list raises
            // InvalidPostCode with the shape in the message.
            if (pattern.equalsIgnoreCase(postcodePatterns[i]))
                return i;
        }
        throw new InvalidPostCode("Invalid post code format " + pattern, field);
    }

    protected int getLenghtForCharType(String pattern, int pos) {
        char c = pattern.charAt(pos);
        if (c == 'F')
            return Fchars.length();
        if (c == 'L')
            return Lchars.length();
        if (c == 'N')
            return Nchars.length();
        // Any class other than F, L or N is treated as the space class with radix 1.
        return Schars.length();
    }

    protected int getPosCharType(String pattern, int i, char c) {
        char type = pattern.charAt(i);
        if (type == 'F')
            return Fchars.indexOf("" + c);
        if (type == 'L')
            return Lchars.indexOf("" + c);
        if (type == 'N')
            return Nchars.indexOf("" + c);
        // S positions add 0; the other lookups cannot give -1 because extractPostCodePattern
        // already placed each character in its class.
        return 0;
    }

    protected boolean isCharF(char c) {
        return Fchars.indexOf("" + c) > -1;
    }

    protected boolean isCharL(char c) {
        return Lchars.indexOf("" + c) > -1;
    }

    protected boolean isNumeric(char c) {
        return (c >= '0' && c <= '9');
    }

    protected boolean isSpace(char c) {
        return c == ' ';
    }

    protected int externalToInternalField(String field, String allowedChars,
            int maxLen, String fieldName) throws InvalidInputCharacter,
            InputFieldTooLong {
        // The length must equal maxLen exactly; a value that is too short also raises
        // InputFieldTooLong.
        if (field.length() != maxLen) {
            throw new InputFieldTooLong("The length should " + maxLen + " value is " +
                    field, field, fieldName);
        }
        int accumulator = 0;
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            int pos = allowedChars.indexOf("" + c);
            if (pos == -1) {
                throw new InvalidInputCharacter("Invalid input character " + c, field,
                        fieldName);
            }
            // Reads the field as a base-N number with N = allowedChars.length(), e.g. C in
            // allowCharsClass gives 12 and 12 in digits gives 12; the int wraps if N to the power
            // maxLen exceeds the int range.
            accumulator *= allowedChars.length();
            accumulator += pos;
        }
        return accumulator;
    }
}
