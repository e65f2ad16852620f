/*
 * Looks up and formats localized text from one resource bundle held in static state. setLanguage
 * picks the locale and makes it the JVM default, loadBundle then loads the bundle for that locale,
 * and every getString or getFormatted call reads from it, so the calls must come in that order.
 * Formatted lookups double lone single quotes first so that MessageFormat prints them literally.
 */
package ds.errmsg;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
   Helper class used in building I18N messages
*/
public final class Messages
{
	private static ResourceBundle bundle;
    /**
     * Stays the JVM default locale until setLanguage runs.
     */
    private static Locale locale = Locale.getDefault();
	
	public	static boolean isChinese(String language)
	{
		if("ZH_CN".equalsIgnoreCase(language) || "ZH".equalsIgnoreCase(language) 
		   || "CN".equalsIgnoreCase(language) )
			return true;
		return false;
	}
	
    /** returns the language code of the current locale: { ZH_CN, EN, DE, ES, CA } */

    public	static String getLanguageCode()
	{
		String l = locale.getLanguage();
		String language;
		// Only German, Chinese, Spanish and Catalan map to their own codes; any other language,
		// French included, gives EN.
		if (l.equalsIgnoreCase("DE"))
			language = "DE";
		else if(isChinese(l))               
			language = "ZH_CN";
		else if (l.equalsIgnoreCase("ES"))
			language = "ES";
		else if (l.equalsIgnoreCase("CA"))
			language = "CA";
		else
			language = "EN";
		return language;
	}
	
	private static String lookup(String key, boolean escapeQuotes)
	{
		String msg;
        
        // A missing key, or a bundle not yet loaded, lands in the catch and yields placeholder
        // text instead of an exception.
        try {
            msg = bundle.getString(key);
        } 
        catch(Exception e)
		{
			e.printStackTrace();
			return "Undefined resource: " + key;
		}
		// Double single quotes so that MessageFormat keeps them
		if (escapeQuotes)
		{
			char theChar;
			for (int i = 0; i < msg.length(); i++)
			{
				theChar = msg.charAt(i);
				if(theChar == '\'')
				{
					// At the last character there is no next one, so 0 is used and the quote gets
					// doubled.
					char nextChar = i < (msg.length() - 1) ? msg.charAt(i + 1) : 0;
					if (nextChar != '\'')
					{
						// Example: "it's" becomes "it''s". The i++ below then skips the pair, and
						// an existing "''" is also skipped as a pair rather than doubled again.
						msg = msg.substring(0,i+1) + msg.substring(i);
					}
					i++;
				}
			}
		}
		return msg;
	}
	
	/**: 
	* Return the resource from the resource bundle for the given key
	*/
	
	public static String getString(String aKey)
	{
		return lookup(aKey, false);
	}
	
	public static String getFormatted(String aKey, String aP1)
	{
		return MessageFormat.format(lookup(aKey, true), aP1);
	}

	public static String getFormatted(String aKey, String aP1, String aP2)
	{
		return MessageFormat.format(lookup(aKey, true), aP1, aP2);
	}

	public static String getFormatted(String aKey, String aP1, String aP2, String aP3)
	{
		return MessageFormat.format(lookup(aKey, true), aP1, aP2, aP3);
	}

	public static String getFormatted(String key, Object[] args)
	{
		return MessageFormat.format(lookup(key, true), args);
	}

	// The names other callers use for the lookups above

	public static String get(String aKey)
	{
		return getString(aKey);
	}

	public static String getString(String aKey, String aP1)
	{
		return getFormatted(aKey, aP1);
	}

	public static String getFormattedString(String aKey, String aP1)
	{
		return getFormatted(aKey, aP1);
	}

	public static String format(String aKey, String aP1)
	{
		return getFormatted(aKey, aP1);
	}

	public static String format(String aKey, String aP1, String aP2)
	{
		return getFormatted(aKey, aP1, aP2);
	}

	public static String format(String aKey, String aP1, String aP2, String aP3)
	{
		return getFormatted(aKey, aP1, aP2, aP3);
	}

	public static String getFormatted(String aKey, Object aP1, Object aP2)
	{
		return getFormatted(aKey, new Object[] { aP1, aP2 });
	}

	public static void setLanguage(String language)
	{
		if (language.equalsIgnoreCase("DE"))
			locale = Locale.GERMAN;
		else if (language.equalsIgnoreCase("FR"))
			locale = Locale.FRENCH;
		else if(isChinese(language))
			locale = Locale.SIMPLIFIED_CHINESE;
		else if (language.equalsIgnoreCase("ES"))
			locale = new Locale("es","ES");
		else if (language.equalsIgnoreCase("CA"))
			locale = new Locale("ca","ES");
		else
			locale = Locale.ENGLISH;
		
		// Changes the default locale for the whole JVM, not only for this class.
		Locale.setDefault(locale);		
	}

	public static void loadBundle(String language)
	{
		// Must follow setLanguage to pick up its locale.
		bundle = ResourceBundle.getBundle(language,locale);
	}
}
