/*
 * Generates hierarchical codes made of fixed-width segments in a chosen radix, where a child's
 * code is its parent's code plus a zero-filled segment and the next sibling is found by adding the
 * step. The builder keeps the current code both as text and as a BigInteger; nextCode advances the
 * number, while nextLevelCode moves down a level and parses the new code again. The code "0" marks
 * the root, whose first child is a bare segment of zeros.
 */
package com.ixvera.framework.codec;

import com.ixvera.framework.utils.BuildCodeException;

import java.math.BigInteger;

/**
 * 编码解析器，用于确定任意进制的一定长度编码级别
 *
 * @see #DEF_START_CODE
 */
public class LevelCodeBuilder {

    /**
     * zeros[i] holds a string of i zeros, used both for left padding and for new segments; an
     * index outside 0 to 63 throws.
     */
    private static String[] zeros = new String[64];

    static {
        zeros[63] = "000000000000000000000000000000000000000000000000000000000000000";
        for (int i = 0; i < 63; i++) {
            zeros[i] = zeros[63].substring(0, i);
        }
    }

    private boolean upperCase = false;// 是否大写
    private int radix = 10;
    private int step = 1;// 每次递增步长
    private int segmentLength = 3;
    public static final String DEF_START_CODE = "0";
    /** 当前编码 */
    private String currentCode;
    /** 当前编码的BigInteger */
    private BigInteger curCodeBigInteger = null;

    public LevelCodeBuilder(String curCode) {
        this(curCode, 10);
    }

    public LevelCodeBuilder(String currentCode, int radix) {
        this(currentCode, radix, 3);
    }

    /**
     * A null code starts at the root "0"; the code must parse in the given radix, or BigInteger
     * throws NumberFormatException.
     */
    public LevelCodeBuilder(String currentCode, int radix, int segmentLength) {
        this.currentCode = currentCode;
        if (this.currentCode == null) {
            this.currentCode = DEF_START_CODE;
        }
        this.radix = radix;
        this.segmentLength = segmentLength;
        curCodeBigInteger = new BigInteger(this.currentCode, radix);
    }

    /**
     * 获取当前编码
     *
     * @return
     */
    public String getCurrentCode() {
        return currentCode;
    }

    /**
     * 为兄弟节点，递增编码，不能大于长度
     *
     * @return
     * @throws BuildCodeException
     */
    public String nextCode() throws BuildCodeException {
        // From the root it returns the first child's segment, e.g. "000" for length 3. Otherwise
        // the whole code is parsed as one number, increased by step and left-padded back to its
        // old length: in radix 10, "001009" gives "001010", while "999" gives "1000", which is
        // longer, so it throws.
        if (DEF_START_CODE.equals(currentCode)) {
            return currentCode = zeros[this.segmentLength];
        }
        curCodeBigInteger = curCodeBigInteger.add(new BigInteger("" + step));
        String curCodeStr = curCodeBigInteger.toString(radix);
        int len = currentCode.length() - curCodeStr.length();
        if (len < 0) {
            throw new BuildCodeException("溢出");
        } else if (len > 0) {
            curCodeStr = zeros[len] + curCodeStr;
        }
        // BigInteger.toString(radix) yields lowercase letters for digits above 9, so the case flag
        // is applied afterwards.
        currentCode = isUpperCase() ? curCodeStr.toUpperCase() : curCodeStr.toLowerCase();
        return currentCode;
    }

    /**
     * 为子节点，递增编码
     *
     * @return
     */
    public String getNextLevelCode() {
        if (DEF_START_CODE.equals(currentCode)) {
            return currentCode = zeros[this.segmentLength];
        } else {
            // Unlike the root branch, this one leaves currentCode unchanged; nextLevelCode is what
            // stores the result.
            return currentCode + zeros[this.segmentLength];
        }
    }

    /**
     * 为子节点，递增编码
     *
     * @return
     */
    public String nextLevelCode() {
        String nextLevelCodeStr = getNextLevelCode();
        this.curCodeBigInteger = new BigInteger(nextLevelCodeStr, radix);
        currentCode = nextLevelCodeStr;
        currentCode = isUpperCase() ? currentCode.toUpperCase() : currentCode.toLowerCase();
        return currentCode;
    }

    public int getRadix() {
        return radix;
    }

    public void setRadix(int radix) {
        this.radix = radix;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getSegmentLength() {
        return segmentLength;
    }

    public void setSegmentLength(int segmentLength) {
        this.segmentLength = segmentLength;
    }

    public boolean isUpperCase() {
        return upperCase;
    }

    public void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
    }

    public static String getZeros(int segment) {
        return zeros[segment];
    }

    public static String getZeros(String parentCode, int segment) {
        if (DEF_START_CODE.equals(parentCode)) {
            return zeros[segment];
        } else {
            return parentCode + zeros[segment];
        }
    }

}
