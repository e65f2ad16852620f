/*
 * Holds an integer code with a display label, shows the label as its text, and sorts by label
 * through LocaleComparator, so code plays no part in ordering.
 */
package app.operator.dialogs;

import app.util.locale.LocaleComparator;

public final class SelectItem implements Comparable {

	public int code;
    public String label;
	
   	public SelectItem(int code, String label) {
    		this.code = code;
    		this.label = label; 
    }
    
	@Override
	public final String toString() {
		return label;
	}

   	@Override
   	public final int compareTo(Object o) {
		return LocaleComparator.compare(label, ((SelectItem) o).label);
	}

}
