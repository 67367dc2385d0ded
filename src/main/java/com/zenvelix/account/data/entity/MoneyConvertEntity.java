package com.zenvelix.account.data.entity;

/**
 * An amount ready to show: the original value, the shown number and its unit (元 or 万元).
 */
public class MoneyConvertEntity {
    /**
     * moneyShow is the value in unit, so 12500 元 may show as 1.25 万元.
     */
    public float moneyOriginal;
    public String moneyShow;
    public String unit;
}
