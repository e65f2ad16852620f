package util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import messaging.api.abstractapi.MessageHandler;

/**
 * The currency unit that money amounts are shown with: its symbol and whether it stands before
 * or after the number, as the currency format of the default locale has it.
 */
public final class UnitFormat {

	public static final int SYMBOL_BEFORE = 0;
	public static final int SYMBOL_AFTER = 1;

	public String symbol;
	public int symbolPosition;

	/**
	 * @param messageHandler the connection of the window that shows the amounts
	 */
	public UnitFormat(MessageHandler messageHandler) {
		NumberFormat format = NumberFormat.getCurrencyInstance();
		symbol = format.getCurrency().getSymbol();
		symbolPosition = format instanceof DecimalFormat
				&& ((DecimalFormat) format).getPositivePrefix().indexOf(symbol) < 0 ? SYMBOL_AFTER : SYMBOL_BEFORE;
	}
}
