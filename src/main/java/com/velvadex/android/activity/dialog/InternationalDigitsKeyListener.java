/*
 * Limits typed text to digits plus, depending on the two flags, a sign and either decimal
 * separator. It also reports the matching numeric input type, so the soft keyboard shows number
 * keys.
 */
package com.velvadex.android.activity.dialog;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

/**
 * Digits key listener that accepts both the period and the comma as decimal separator, so numbers
 * can be typed as the user's locale writes them ("3,5" as well as "3.5").
 */
public class InternationalDigitsKeyListener extends DigitsKeyListener
{
	private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
	private static final char[] DIGITS_SIGNED = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '+'};
	private static final char[] DIGITS_DECIMAL = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', ','};
	private static final char[] DIGITS_SIGNED_DECIMAL = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '+', '.', ','};

	/**
	 * These copies are kept because the two overrides below choose their results from these flags.
	 */
	private final boolean sign;
	private final boolean decimal;

	public InternationalDigitsKeyListener(boolean sign, boolean decimal)
	{
		super(sign, decimal);
		this.sign = sign;
		this.decimal = decimal;
	}

	@Override
	protected char[] getAcceptedChars()
	{
		// Example: with sign false and decimal true this returns DIGITS_DECIMAL, so "3,5" and
		// "3.5" are accepted but "-3" is not. Whoever parses the text has to handle either
		// separator.
		if (sign)
		{
			return decimal ? DIGITS_SIGNED_DECIMAL : DIGITS_SIGNED;
		}
		return decimal ? DIGITS_DECIMAL : DIGITS;
	}

	@Override
	public int getInputType()
	{
		// Example: with both flags true the result is TYPE_CLASS_NUMBER with the signed flag and
		// the decimal flag or-ed in.
		int inputType = InputType.TYPE_CLASS_NUMBER;
		if (sign)
		{
			inputType |= InputType.TYPE_NUMBER_FLAG_SIGNED;
		}
		if (decimal)
		{
			inputType |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
		}
		return inputType;
	}
}
