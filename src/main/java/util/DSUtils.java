/*
 * Static helpers for a Swing client that place windows and popups, parse time strings, match
 * wildcards, size labels and buttons, assign mnemonics, validate number fields and check service
 * versions. Window and popup placement read screenBounds, the union of every screen configuration,
 * which the static block computes once when the class loads. Mnemonic assignment walks the
 * component tree into lists and then fills a shared BitSet of used keys, so earlier components
 * claim letters before later ones. checkServiceVersions sends one request over the config's
 * session and compares the versions it returns with compareVersions. The public methods near the
 * end only forward to the helpers above them.
 */
package util;

import wire.api.EmptyRecord3;
import wire.api.NameRecord4;
import app.util.locale.NumberFormats;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.font.FontRenderContext;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;

/**
 * Holds no instance state; every field and method is static.
 */
public final class DSUtils {
		
	/**
	 * Pixel gap that showPopupWithin keeps between a popup's bottom edge and the screen height,
	 * and also the band near the window's top edge that it checks.
	 */
	private static int POPUP_MARGIN = 50;
	
	/**
	 * Bounding rectangle of all screens, read by showPopupWithin and keepOnScreen; gaps between
	 * monitors fall inside it.
	 */
	private static Rectangle screenBounds = new Rectangle();
	static {
		// Runs once at class load, so screens attached later are not in screenBounds.
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gds = ge.getScreenDevices();
		for (int i=0;i<gds.length;i++) {
			GraphicsDevice gd = gds[i];
			GraphicsConfiguration[] gcs = gd.getConfigurations();
			for (int c=0;c<gcs.length;c++) {
				GraphicsConfiguration gc = gcs[c];
				screenBounds = screenBounds.union(gc.getBounds());
			}
		}
	}
	
	/**
	 * Sorts the caller's own list in place by copying it to an array, sorting that array and
	 * refilling the list, so other references to the list see the new order.
	 */
	public static void sortList(ArrayList list, Comparator comparator) {
    Object[] objs = list.toArray();
    Arrays.sort(objs,comparator);
    list.clear();
    for (int i=0;i<objs.length;i++) {
      list.add(objs[i]);
    }
  }
  
  /**
   * Returns the screen point at which second is centred over first, for example first at (100,100)
   * sized 400x300 and second 200x100 give (200,200); negative results clamp to 0, and first must
   * be showing for getLocationOnScreen to work.
   */
  public final static Point centeredOffset(Component first, Component second) {
    Point p = first.getLocationOnScreen();
    int x = p.x + (first.getWidth() - second.getWidth())/2;
    int y = p.y + (first.getHeight() - second.getHeight())/2;
    x = x > 0 ? x : 0;
    y = y > 0 ? y : 0;
    return new Point(x,y);
  }

    /**
     * Centres the window on the graphics environment's centre point, first shrinking it with
     * setSize when it is larger than the maximum window bounds; any exception yields (0,0).
     */
    public final static Point centeredOnScreen(Component window) {
      try {
          GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
          Point centerPoint = genv.getCenterPoint();
          Rectangle maxBounds = genv.getMaximumWindowBounds();
          int frameWidth = window.getWidth();
          int frameHeight = window.getHeight();
          boolean setBounds = false;
          
          // Only a dimension that exceeds the usable area is reduced, and setSize runs once even
          // when both are.
          if (maxBounds.width < window.getWidth()){
              frameWidth = maxBounds.width;
              setBounds = true;
          }
          if (maxBounds.height < window.getHeight()){
              frameHeight = maxBounds.height;
              setBounds = true;
          }
          if(setBounds){
             window.setSize(frameWidth, frameHeight);
          }
          // Uses the possibly reduced size, so a centre of (960,540) and an 800x600 window give
          // (560,240).
          int x = centerPoint.x - (frameWidth/2);
          int y = centerPoint.y - (frameHeight/2);
          // Keeps the top-left corner inside the usable area, such as below a taskbar along the
          // top edge.
          if(x < maxBounds.x){
              x = maxBounds.x;
          }
          if(y < maxBounds.y){
              y = maxBounds.y;
          }
          return new Point(x,y);
      }
      catch(Exception exc){
          return new Point(0,0);
      }            
  }
  
  /**
   * Accepts exactly HH:MM:SS with digits, such as 09:05:30, and throws InvalidParameterException
   * with a localized message for any other shape or an out-of-range part.
   */
  public static GregorianCalendar parseTime(String timeString) {
    GregorianCalendar cal = new GregorianCalendar();
		// Length and colon positions are checked first so the digit loop and substrings below
		// never run past the end.
		if (timeString.length()!=8 || timeString.charAt(2)!=':' || timeString.charAt(5)!=':') {
			throw new InvalidParameterException(Messages.getString("DSUtils.invalid.time.format"));
		}
		for (int i=0;i<timeString.length();i++) {
			if (i!=2 && i!=5 && (timeString.charAt(i)<'0' || timeString.charAt(i)>'9')) {
				throw new InvalidParameterException(Messages.getString("DSUtils.invalid.time.format"));
			}
		}
    // These parses cannot throw because all six positions were checked to be digits.
    int hour = Integer.parseInt(timeString.substring(0,2));
    int minute = Integer.parseInt(timeString.substring(3,5));
    int second = Integer.parseInt(timeString.substring(6,8));
		if (hour>23) {
			throw new InvalidParameterException(Messages.getString("DSUtils.hour.must.be.lower.than.24"));
		}
		if (minute>59) {
			throw new InvalidParameterException(Messages.getString("DSUtils.minute.must.be.lower.than.60"));
		}
		if (second>59) {
			throw new InvalidParameterException(Messages.getString("DSUtils.second.must.be.lower.than.60"));
		}		
    
    // Time fields are cleared and the parsed parts added, then DAY_OF_YEAR is set to 1, so the
    // date part is a fixed first day of a year and only the time of day carries the parsed value.
    cal.set(Calendar.DAY_OF_YEAR,0);
    cal.set(Calendar.HOUR_OF_DAY,0);
    cal.set(Calendar.MINUTE,0);
    cal.set(Calendar.SECOND,0);
    
    cal.add(Calendar.HOUR_OF_DAY,hour);
    cal.add(Calendar.MINUTE,minute);
    cal.add(Calendar.SECOND,second);
    cal.set(Calendar.DAY_OF_YEAR,1);
    if (hour==24) {
      cal.set(Calendar.DAY_OF_YEAR,2);
    }
    return cal;
  }
  
  /**
   * Accepts hours and minutes separated by exactly one colon, ignoring spaces anywhere, so " 9:05"
   * gives 9 and 5 and an empty part reads as 0.
   */
  public static GregorianCalendar parseShortTime(String timeString) {
    GregorianCalendar cal = new GregorianCalendar();
    int colonCount = 0;
    int hour = 0, minute = 0;
    // Counts digits in the current part; it resets at the colon and is checked before each
    // following character.
    int code = 0;
		for (int i=0;i<timeString.length();i++) {
      if (code>2) {
        throw new InvalidParameterException(Messages.getString("DSUtils.invalid.short.time.format"));
      }
      // A second colon is caught at the next character; one at the very end is caught by the
      // colonCount check after the loop.
      if (colonCount>1) {
        throw new InvalidParameterException(Messages.getString("DSUtils.invalid.short.time.format"));
      }
      switch (timeString.charAt(i)) {
      case ' ': break;
      // Each digit case shifts the current part one decimal place and adds the digit, so "15"
      // builds 1 and then 10+5.
      case '0':
        if (colonCount==0) {
          hour *= 10;
        } else if (colonCount==1) {
          minute *= 10;
        }
        code++;
        break;
      case '1':
        if (colonCount==0) {
          hour *= 10;
          hour++;
        } else if (colonCount==1) {
          minute *= 10;
          minute++;
        }
        code++;
        break;
      case '2':
        if (colonCount==0) {
          hour *= 10;
          hour+=2;
        } else if (colonCount==1) {
          minute *= 10;
          minute+=2;
        }
        code++;
        break;
      case '3':
        if (colonCount==0) {
          hour *= 10;
          hour+=3;
        } else if (colonCount==1) {
          minute *= 10;
          minute+=3;
        }
        code++;
        break;
      case '4':
        if (colonCount==0) {
          hour *= 10;
          hour +=4;
        } else if (colonCount==1) {
          minute *= 10;
          minute+=4;
        }
        code++;
        break;
      case '5':
        if (colonCount==0) {
          hour *= 10;
          hour+=5;
        } else if (colonCount==1) {
          minute *= 10;
          minute+=5;
        }
        code++;
        break;
      case '6':
        if (colonCount==0) {
          hour *= 10;
          hour +=6;
        } else if (colonCount==1) {
          minute *= 10;
          minute+=6;
        }
        code++;
        break;
      case '7':
        if (colonCount==0) {
          hour *= 10;
          hour+=7;
        } else if (colonCount==1) {
          minute *= 10;
          minute+=7;
        }
        code++;
        break;
      case '8':
        if (colonCount==0) {
          hour *= 10;
          hour+=8;
        } else if (colonCount==1) {
          minute *= 10;
          minute+=8;
        }
        code++;
        break;
      case '9':
        if (colonCount==0) {
          hour *= 10;
          hour+=9;
        } else if (colonCount==1) {
          minute *= 10;
          minute+=9;
        }
        code++;
        break;
      case ':':
        code = 0;
        colonCount++;
        break;
      default:
        throw new InvalidParameterException(Messages.getString("DSUtils.invalid.short.time.format"));
      }
    }
    if (colonCount!=1) {
      throw new InvalidParameterException(Messages.getString("DSUtils.invalid.short.time.format"));
    }
		if (hour>23) {
			throw new InvalidParameterException(Messages.getString("DSUtils.hour.must.be.lower.than.24"));
		}
		if (minute>59) {
			throw new InvalidParameterException(Messages.getString("DSUtils.minute.must.be.lower.than.60"));
		}
    // Fixes the date at day-of-year 1 and clears seconds before adding hour and minute, matching
    // parseTime's date handling.
    cal.set(Calendar.DAY_OF_YEAR,1);
    cal.set(Calendar.HOUR_OF_DAY,0);
    cal.set(Calendar.MINUTE,0);
    cal.set(Calendar.SECOND,0);
    cal.add(Calendar.HOUR_OF_DAY,hour);
    cal.add(Calendar.MINUTE,minute);
    if (hour==24) {
      cal.set(Calendar.DAY_OF_YEAR,2);
    }
    return cal;
  }
  
  /**
   * Recursive matcher where '?' takes one character, '*' takes any run including none, and other
   * characters compare exactly when prependWildcard is true and case-insensitively otherwise.
   */
  private static boolean wildcardMatch(String src, int sIndex, String pattern, int pIndex, boolean prependWildcard) {
    // Source used up: what is left of the pattern matches only if it is all '*', so "ab" matches
    // "ab**".
    if (sIndex>=src.length()) {
      for (int i=pIndex;i<pattern.length();i++) {
        if (pattern.charAt(i)!='*') {
          return false;
        }
      }
      return true;
    }
    // Pattern used up while source remains, so no match.
    if (pIndex>=pattern.length()) { return false; }
    while (sIndex<src.length() && pIndex<pattern.length()) {
      switch (pattern.charAt(pIndex)) {
      default:
        if (prependWildcard) {
          if (pattern.charAt(pIndex)!=src.charAt(sIndex)) {
            return false;
          }
        } else {
          if (Character.toUpperCase(pattern.charAt(pIndex))!=Character.toUpperCase(src.charAt(sIndex))) {
            return false;
          }
        }
        break;
      case '?': break;
      case '*':
        boolean match = false;
        // Tries every split point for the star, up to src.length so it can also swallow the whole
        // tail; the || stops further recursion once one split matches.
        for (int i=sIndex;i<=src.length();i++) {
          match = match || wildcardMatch(src,i,pattern,pIndex+1,prependWildcard);
        }
        return match;
      }
      pIndex++;
      sIndex++;
    }
    // Same end-of-input rule as at entry, applied once the loop has consumed characters without
    // meeting a star.
    if (sIndex>=src.length()) {
      for (int i=pIndex;i<pattern.length();i++) {
        if (pattern.charAt(i)!='*') {
          return false;
        }
      }
      return true;
    }
    if (pIndex>=pattern.length()) { return false; }
    return true; //never met
  }
  
	/**
	 * Starts at index 0 of both strings and compares letters case-insensitively, so "report.txt"
	 * matches "*.TXT".
	 */
	public static boolean matchesWildcard(String check, String pattern, boolean prependWildcard) {    
    return wildcardMatch(check,0,pattern,0,false);
	}
  
  /**
   * Gives every label the widest preferred width while keeping each label's own height, for
   * example widths 40 and 65 both become 65; with fewer than two labels nothing changes.
   */
  public static void equalizeLabelWidths(JLabel[] labels) {
    if (labels.length<2) {
      return;
    }
    double[] widths = new double[labels.length];
    for (int i=0;i<labels.length;i++) {
      widths[i] = labels[i].getPreferredSize().getWidth();
    }
    double max = widths[0];
    for (int i=1;i<labels.length;i++) {
      if (max<widths[i]) { max = widths[i]; }
    }
    Dimension d;
    for (int i=0;i<labels.length;i++) {
      // Preferred, minimum and current size are all set so layout managers that read any of them
      // agree.
      d = labels[i].getPreferredSize();
      d.width = (int)max;
      labels[i].setPreferredSize(d);
      labels[i].setMinimumSize(d);
      labels[i].setSize(d);
    }
  }
  
  /**
   * Measures with the first button's font and Graphics, so that button must be displayable for
   * getGraphics to return a context.
   */
  public static void equalizeButtonWidths(AbstractButton[] buttons) {
    if (buttons.length<2) {
      return;
    }
    equalizeButtonWidthsWith(buttons,buttons[0].getFont(),((Graphics2D)buttons[0].getGraphics()).getFontRenderContext());
  }
  /**
   * Measures each text with font and frc, copies the widest button's size to all, and pads
   * narrower ones by half the width difference on both the icon gap and the right margin.
   */
  public static void equalizeButtonWidthsWith(AbstractButton[] buttons, Font font, FontRenderContext frc) {
    if (buttons.length==0) {
      return;
    }
    double[] widths = new double[buttons.length];
    double max = 0;
    int maxIdx = 0;
    // Used only when no text measures wider than 0, for example all texts empty, in which case
    // every button gets 100x20.
    Dimension d = new Dimension(100,20);
    for (int i=0;i<buttons.length;i++) {
      widths[i] = font.getStringBounds(buttons[i].getText(),frc).getWidth();
      if (max<widths[i]) { 
        max = widths[i];
        maxIdx = i;
        d = buttons[i].getSize();
      }
    }
    for (int i=0;i<buttons.length;i++) {
      // Widths 80 and 60 with the widest button's gap 4 give the narrower button a gap of 4 + 10 =
      // 14.
      int gap = (int)(((double)buttons[maxIdx].getIconTextGap())+(max-widths[i])/2d);
      buttons[i].setIconTextGap(gap);
      // Each button starts from the widest button's margin; a right inset of 14 becomes 13 on the
      // widest and 14 + 10 - 1 = 23 on the 60-wide one.
      Insets in = buttons[maxIdx].getMargin();
      in.right+=(max-widths[i])/2d;
      if (in.right>1) {
        in.right --;
      }
      buttons[i].setMargin(in);
      // Zero-sized buttons are skipped, which happens when the widest button has not been laid out
      // yet.
      if (d.width>0 && d.height>0) {
        buttons[i].setPreferredSize(d);
        buttons[i].setSize(d);
      }
    }
  }

  /**
   * Check to see if a String represents a valid IP address.
   * @param addrString The String to check.
   * @return True or false denoting whether or not the String represents a valid IP address.
   */
  public static boolean isIpAddress(String addrString) {
    boolean valid = true;
    int tokenCount = 0;
    try {
      int periodCount = 0;
      for (int i=0;i<addrString.length();i++) {
        if (addrString.charAt(i)=='.') {
          periodCount++;
        }
      }
      if (periodCount>3) {
        return false;
      }

      // StringTokenizer drops empty tokens, so "1..2.3" yields three tokens and fails the count
      // test.
      StringTokenizer pTokenizer = new StringTokenizer(addrString,".");
      int tokenValue;
      String addrPart;

      while(pTokenizer.hasMoreTokens()) {
        tokenCount++;
        if (tokenCount>4) {
          return false;
        }
        addrPart = pTokenizer.nextToken();
        if (addrPart.length()==0) {
          return false;
        }
        if (addrPart.length()>3) {
          return false;
        }
        // A non-numeric part throws NumberFormatException, which the catch turns into false.
        tokenValue = Integer.parseInt(addrPart);
        if (tokenValue<0 || tokenValue>255) {
          return false;
        }
      }
    } catch (Exception e) {
      valid = false;
    }
    if (tokenCount==4 && valid) {
      valid = true;
    } else {
      valid = false;
    }
    return valid;
  }

    /**
     * Passes any dotted quad, and also any other string of 1 to 254 characters, so most non-empty
     * names pass.
     */
    public static boolean isValidHost(String hostName){
        boolean valid = false;
        if(isIpAddress(hostName))
            valid = true; 
        else if(isValidLength(hostName))
            valid = true;
        return valid;
    }
  /**
   * Check to see if a String has a length usable as a host name (1 to 254 characters).
   * @param testString The String to check.
   * @return True or False denoting whether or not the length is acceptable.
   */
  public static boolean isValidLength(String testString) {
    if (testString.length()==0) {
      return false;
    } else if (testString.length()>254) {
      return false;
    }
    return true;
  }
	
	
	/**
	 * Marks the slots of space, '.', ':' and ';' as used before walking root, so those characters
	 * never become mnemonics; returns false if some button or labelled label found no free
	 * character.
	 */
	public static boolean assignMnemonics(Container root) {
		final char[] optional = new char[]{' ','.',':',';'};
		BitSet map = new BitSet();
		for (int i=0;i<optional.length;i++) {
			map.set(mnemonicIndex(optional[i]));
		}
		map.set(mnemonicIndex(' '));
		map.set(mnemonicIndex('.'));
		map.set(mnemonicIndex(':'));
		map.set(mnemonicIndex(';'));		
		return assignMnemonicsIn(root,map);
	}
	/**
	 * Collects buttons and labels, records every mnemonic already set so those stay reserved, then
	 * gives each unassigned button and then each label the first free character of its text.
	 */
	private static boolean assignMnemonicsIn(Container root, BitSet map) {
		AbstractButton button;
		JLabel label;
		boolean allAssigned = true;
		ArrayList list = new ArrayList();
		collectButtons(root,list);
		ArrayList list2 = new ArrayList();
		collectLabels(root,list2);
		for (int i=0;i<list.size();i++) {
			button = (AbstractButton)list.get(i);
			if (button.getMnemonic()!=0) {
				map.set(mnemonicIndexOf(button.getMnemonic()));
			}
		}
		for (int i=0;i<list2.size();i++) {
			label = (JLabel)list2.get(i);
			if (label.getDisplayedMnemonic()!=0) {
				map.set(mnemonicIndexOf(label.getDisplayedMnemonic()));
			}
		}
		for (int i=0;i<list.size();i++) {
			button = (AbstractButton)list.get(i);
			// A button whose text is exactly "..." gets no mnemonic and, if it is a menu, its
			// items are not visited.
			if (button.getText().compareTo("...")!=0) {
        if (button.getMnemonic()==0) {
          allAssigned &= DSUtils.assignButtonMnemonic(button,map);
        }
        
        if (button instanceof JMenu) {
          // sub-menu items are assigned against a copy of the mnemonics used so far
          BitSet submap = new BitSet();
          submap.clear();
          submap.or(map);
          // Letters chosen inside this submenu stay in submap, so two different menus can give
          // their items the same letter while still avoiding the letters used at this level.
          DSUtils.assignMnemonicsIn((Container)button,submap);
        }
      }
		}
		for (int i=0;i<list2.size();i++) {
			label = (JLabel)list2.get(i);
			if (label.getDisplayedMnemonic()==0) {
				allAssigned &= assignLabelMnemonic(label,map);
			}
		}
		return allAssigned;
	}
	/**
	 * Maps a character to 1000 plus its numeric value after upper-casing: 'a' gives 1010, '7'
	 * gives 1007, and characters with no numeric value give 999, so they all share one slot, which
	 * the space seeded in assignMnemonics marks used.
	 */
	private static int mnemonicIndex(char a) {
		return 1000+Character.getNumericValue(Character.toUpperCase(a));
	}
	/**
	 * Same mapping for the int that getMnemonic and getDisplayedMnemonic return, cast back to
	 * char.
	 */
	private static int mnemonicIndexOf(int a) {
		return 1000+Character.getNumericValue(Character.toUpperCase((char)a));
	}
	/**
	 * Takes the first character of the text whose slot is free, marks it and sets it as the
	 * displayed mnemonic; empty text or all slots taken returns false.
	 */
	private static boolean assignLabelMnemonic(JLabel label, BitSet map) {
		for (int i=0;i<label.getText().length();i++) {
			char c = label.getText().charAt(i);
			if (!map.get(mnemonicIndex(c))) {
				map.set(mnemonicIndex(c));
				label.setDisplayedMnemonic(c);
				return true;
			}
		}
		return false;
	}
	/**
	 * Button counterpart of assignLabelMnemonic with the same first-free-character rule.
	 */
	private static boolean assignButtonMnemonic(AbstractButton button, BitSet map) {
		for (int i=0;i<button.getText().length();i++) {
			char c = button.getText().charAt(i);
			if (!map.get(mnemonicIndex(c))) {
				map.set(mnemonicIndex(c));
				button.setMnemonic(c);
				return true;
			}
		}
		return false;
	}
  /**
   * Menu bars and menus are read through their menu APIs because a JMenu's items are not among its
   * ordinary components; null entries from getMenu fail both instanceof tests in the collectors
   * and are skipped.
   */
  private static Component[] childrenOf(Container container) {
    if (container instanceof JMenuBar) {
      JMenuBar menuBar = (JMenuBar)container;
      Component[] comps = new Component[menuBar.getMenuCount()];
      for (int i=0;i<menuBar.getMenuCount();i++) {
        comps[i] = menuBar.getMenu(i);
      }
      return comps;
    }
		if (container instanceof JMenu) {
			JMenu menu = (JMenu)container;
			Component[] comps = new Component[menu.getMenuComponentCount()];
			for (int i=0;i<menu.getMenuComponentCount();i++) {
				comps[i] = menu.getMenuComponent(i);
			}
			return comps;
		}
		return container.getComponents();
	}
	/**
	 * Only labels with a labelFor target are collected, and labels are never descended into.
	 */
	private static void collectLabels(Container root, ArrayList labels) {
		Component[] comps = childrenOf(root);
		for (int i=0;i<comps.length;i++) {
			if (comps[i] instanceof JLabel) {
				JLabel label = (JLabel)comps[i];
				if (label.getLabelFor()!=null) {
					labels.add(comps[i]);
				}
			} else if (comps[i] instanceof Container) {
				collectLabels((Container)comps[i],labels);
			}
		}
	}
	/**
	 * Buttons are not descended into; menu items are reached later when assignMnemonicsIn recurses
	 * into each JMenu.
	 */
	private static void collectButtons(Container root, ArrayList buttons) {
    Component[] comps = childrenOf(root);
    for (int i=0;i<comps.length;i++) {
      if (comps[i] instanceof AbstractButton) {
        buttons.add(comps[i]);
      } else if (comps[i] instanceof Container) {
        collectButtons((Container)comps[i],buttons);
      }
    }    
  }
  
  /**
   * Shows the popup at parent-relative x,y, shifting it so it stays within screenBounds height
   * less POPUP_MARGIN and opening it leftward when it would pass the right edge.
   */
  public static void showPopupWithin(Component parent, JPopupMenu popupMenu, int x, int y) {
    Window window = SwingUtilities.getWindowAncestor(parent);
    Point point = SwingUtilities.convertPoint(parent,x,y,window);
    // Approximates the screen position by adding the window's location to the point in window
    // coordinates.
    int dx = (int)point.getX()+window.getX();
    int dy = (int)point.getY()+window.getY();
    int h = dy + popupMenu.getPreferredSize().height;
    int w = dx + popupMenu.getPreferredSize().width;
    // With screen height 1080, dy 900, popup height 200 and margin 50, diff is -70 and y moves up
    // by 70.
    int diff = (int)screenBounds.getHeight() - (h+POPUP_MARGIN);
    if (diff<0) {
      y+=diff;
    }
    if (screenBounds.getWidth()<w) {
      // Moves the popup a full popup width to the left of the click rather than by the overflow.
      x+=-popupMenu.getPreferredSize().width;
    }
    // Re-converted after the shifts so the top-band check uses the adjusted y.
    point = SwingUtilities.convertPoint(parent,x,y,window);
    if (point.y>0 && point.y<POPUP_MARGIN) {
      y-=POPUP_MARGIN;
    }

		// Mnemonics are applied before show so they are in place when the popup appears.
		HtmlExportUtils.applyMnemonics((Component)popupMenu);
    popupMenu.show(parent,x,y);
  }
  
    public static void installLocationTracking(Component component){
        installResizeTracking(component);
    }
  
  public static void installResizeTracking(Component component){
		// Each call adds another listener; nothing removes one added earlier.
		component.addComponentListener(new EClosure(component));
  }
  public static void installVisibilityTracking(Component component) {
    component.addComponentListener(new EClosure2(component));
  }
  /**
   * Moves a window that lies wholly off the screens back to the centre of the screen.
   */
  static void keepOnScreen(Component window) {
    // A window that overlaps screenBounds by even one pixel stays where it is.
    if (!screenBounds.intersects(window.getBounds())) {
      window.setLocation(centeredOnScreen(window));
    }
  }
	/**
	 * Depth-first collection of NumberSpinner fields that are themselves visible and enabled;
	 * spinners are not descended into, and their ancestors are checked later by
	 * isShownInHierarchy.
	 */
	private static void collectVisibleBeans(Component parent, ArrayList beans) {
		if (parent instanceof NumberSpinner) {
			if (parent.isVisible() && parent.isEnabled()) {
				beans.add(parent);
			}
			return;
		}
		if (parent instanceof Container) {
			Component child;
			Container c = (Container)parent;
			for (int i=0;i<c.getComponentCount();i++) {
				child = c.getComponent(i);
				collectVisibleBeans(child,beans);
			}
		}
	}
  
  /**
   * Walks up the ancestors; a hidden ancestor is tolerated only when its own parent is a
   * JTabbedPane, as with an unselected tab page, and any other hidden ancestor gives false.
   */
  private static boolean isShownInHierarchy(Component comp) {
    if (!comp.isVisible()) {
      return false;
    }
    Component parent = comp.getParent();
    while (parent!=null) {
      if (!parent.isVisible()) {
        parent = parent.getParent();
        if (parent!=null && (parent instanceof JTabbedPane)) {
          continue;
        } else { return false; }
      }
      parent = parent.getParent();
    }
    // The loop only ends when parent is null, so this returns true.
    if (parent==null) { return true; }
    return parent.isVisible();
  }
  
  /**
   * Selects only the innermost tab holding comp; with no JTabbedPane above it nothing happens.
   */
  private static void selectEnclosingTab(Component comp) {
    Component parent = comp;
    while (parent!=null) {
      if (parent.getParent() instanceof JTabbedPane) {
        JTabbedPane pane = (JTabbedPane)parent.getParent();
        pane.setSelectedComponent(parent);
        return;
      } 
      parent = parent.getParent();
    }
  }
	/**
	 * Reports only the first shown out-of-range spinner under parent and returns false; an empty
	 * tree or all values in range returns true.
	 */
	public static boolean validateRangeFields(Component parent) {
		ArrayList beans = new ArrayList();
		collectVisibleBeans(parent,beans);
		if (beans.isEmpty()) { return true; }
		for (int i=0;i<beans.size();i++) {
			NumberSpinner field = (NumberSpinner)beans.get(i);
			if (!field.isValueInRange() && isShownInHierarchy(field)) {
        // The tab is selected before requestFocus so the field is showing when it asks for focus.
        selectEnclosingTab(field);
        Component cmp = parent;
        // The dialog's owner is the nearest Frame or Dialog above parent, falling back to parent
        // when there is none.
        while (cmp!=null && !(cmp instanceof Frame) && !(cmp instanceof Dialog)) {
          cmp = cmp.getParent();
        }
        if (cmp==null) { cmp = parent; }
        // With no fraction digits the bounds are formatted as whole numbers, so 0 and 100 appear
        // without decimals.
        if (field.getFractionDigits()==0) {
          ErrorDialogs.showMessage(cmp,Messages.getFormatted("Please_enter_interger_range",NumberFormats.getInstance().format((long)field.getMinimum()),NumberFormats.getInstance().format((long)field.getMaximum())));
        } else {
          ErrorDialogs.showMessage(cmp,Messages.getFormatted("Please_enter_range",NumberFormats.getInstance().format(field.getMinimum()),NumberFormats.getInstance().format(field.getMaximum())));
        } 
        field.requestFocus();
        // Selects the text from position 0 so typing replaces the bad value.
        field.selectFrom(0);
				return false;
			}
		}
		return true;
	}
	public static void attachTreeListeners(JTree nodeTree, Component component) {
		nodeTree.addTreeWillExpandListener(new EClosure3(component));
		nodeTree.addTreeExpansionListener(new EClosure4(component));
	}
  /**
   * Splits on '.' into up to four ints, all reset to 0 first; the first non-numeric part stops
   * parsing and leaves it and every later part 0, so "2.1b.3" gives 2,0,0,0.
   */
  private static void parseOctets(String ver, int[] octets) {
    octets[3] = 0; 
    octets[2] = 0; 
    octets[1] = 0;
    octets[0] = 0;
    String str = "";
    int index=0, start=0;
    try {
      for (int i=0;i<ver.length();i++) {
        if (ver.charAt(i)=='.') {
          str = ver.substring(start,i);
          start = i+1;
          octets[index] = new Integer(str).intValue();
          index++;
        }
      }
      str = ver.substring(start);
      octets[index] = new Integer(str).intValue();
    } catch (NumberFormatException nfe) { }
  }
  public static int compareVersions(String ver1, String ver2) {
    int[] octet1 = new int[]{0,0,0,0};
    int[] octet2 = new int[]{0,0,0,0};
    parseOctets(ver1,octet1);
    parseOctets(ver2,octet2);
    for (int i=0;i<4;i++) {
      if (octet1[i]>octet2[i]) {
        return 1;
      }
      if (octet1[i]<octet2[i]) {
        return -1;
      } 
    }
    return 0;
  }
	public static boolean isUnixSeparator() {
		// True when the file.separator system property is "/".
		return System.getProperty("file.separator").equals("/");
	}  
    /**
     * This function checks the version of the daemons, and gui.  If the daemon versions are less than 
     * specified it returns false.  If the gui version is less than the minimum reported by the services,
     * it also returns false.
     * 
     * @param config
     * @return Whether or not the service versions passed the checks.
     */
    public static boolean checkServiceVersions(
          ServiceCheckConfig config
        ) {
    try {
      
      // Sends an empty request over the session, then reads the same record's status and
      // responses.
      EmptyRecord3 inRecord = new EmptyRecord3();
      config.session.sendAndRemove(inRecord,EmptyRecord3.DESCRIPTOR);
          
      String serverVer = Messages.getString("common.failed.to.retrieve");            
      String guiMinVer = Messages.getString("common.failed.to.retrieve");
      
      // A non-empty status message counts as failure and is kept in config.errorMessage whether or
      // not a dialog is shown.
      if (inRecord.status.message.length()>0) {
        config.errorMessage = inRecord.status.message;
        if (config.showErrors) {
            ErrorDialogs.reportError(config.parent,inRecord);
        }
        return false;
      }
      // Used when no response is named Platform.
      String platformName = "WINDOWS";
      NameRecord4 outRecord;
      // find the service and min versions.
      
      for (int i=0;i<inRecord.responses.size();i++) {
        outRecord = (NameRecord4)inRecord.responses.get(i);
        if (outRecord.firstName.trim().equalsIgnoreCase(config.serviceKey) || outRecord.firstName.trim().equalsIgnoreCase(config.serviceName)  
                || outRecord.firstName.trim().equalsIgnoreCase(config.serviceAltKey)) {
          serverVer = outRecord.lastName;
        }  
        if ( (outRecord.firstName.trim().equalsIgnoreCase("Min. "+config.guiMinName)) ||
                ( outRecord.firstName.trim().equalsIgnoreCase("Min. "+config.serviceMinName)) ) {
          guiMinVer = outRecord.lastName;
        }
        if (outRecord.firstName.trim().equalsIgnoreCase("Platform")) {
          platformName = outRecord.lastName;
        }
      }

      // The platform is stored in the session properties before the checkVersions test, so it is
      // recorded even when versions are not checked.
      config.session.getProperties().put("PlatformString",platformName);
      String requiredVer;
      // LINUX and SOLARIS match in any case and share unixVersion; other names except DARWIN use
      // defaultVersion.
      if (platformName.equalsIgnoreCase("LINUX")) {
        requiredVer = config.unixVersion;
      } else if (platformName.equalsIgnoreCase("SOLARIS")) {
        requiredVer = config.unixVersion;
      } else if (platformName.equals("DARWIN")) {
        requiredVer = null;
      } else {
        requiredVer = config.defaultVersion;
      } 
      
      if (!config.checkVersions) {
            return true;
      }
          
      // The service version must be at least the platform's required version.
      if (DSUtils.compareVersions(serverVer.trim(),requiredVer)<0){
        config.errorMessage = Messages.getFormatted("DSUtils.services.version.too.low",new String[]{config.serviceMinName,(config.serviceName+" ("+platformName+")"),requiredVer,config.serviceName,config.serviceLabel,serverVer.trim()});
        if (config.showErrors) {
            ErrorDialogs.showMessage(config.parent,config.errorMessage,2);
        }
        return false;
      }
          
      // The client's own version must be at least the minimum the service reported.
      if( DSUtils.compareVersions(config.guiVersion.trim(), guiMinVer) <0){
        config.errorMessage = Messages.getFormatted("DSUtils.gui.version.too.low",new String[]{(config.serviceName+" ("+platformName+")"),config.serviceLabel,config.serviceMinName,guiMinVer,config.guiVersion});
        if (config.showErrors) {
            ErrorDialogs.showMessage(config.parent,config.errorMessage,2);
        }
        return false;
      }
      return true;
    } catch (Exception e) {
      // Any exception, including a failed send, is printed and reported as a failed check.
      ExceptionHandler.printException(e);
      return false;
    }              
  }
    public static int yearOf(long build) {
    // Shifts out the low 14 bits and adds 1, so 100 gives 1 and 20000 gives 2.
    return 1+(int)(( build ) >> 14);
  }
    
  /**
   * Inserts yearOf of the last numeric part before that part, so "4.2.20000" with "." becomes
   * "4.2.2.20000"; a string without the separator comes back unchanged.
   */
  public static String bumpBuild(String buildStr, String separator) {
    // Drops one trailing character, which matches the separator only when it is one character
    // long.
    if (buildStr.endsWith(separator)) {
      buildStr = buildStr.substring(0,buildStr.length()-1);
    }
    if (buildStr.lastIndexOf(separator)<0) {
      return buildStr;
    }
    // A non-numeric last part throws NumberFormatException to the caller.
    int buildNum = Integer.parseInt( buildStr.substring(buildStr.lastIndexOf(separator)+1) );
    buildStr = buildStr.substring(0,buildStr.lastIndexOf(separator));
    return buildStr+separator+yearOf( (long)buildNum )+separator+buildNum;
  }
  
  public static void applyDefaultFonts() {
      UIDefaults defaults = UIManager.getDefaults();
  		// Writes to the current look and feel's defaults, which components read when their UI is
  		// installed.
  		defaults.put("OptionPane.messageFont",new FontUIResource("Dialog",Font.PLAIN,12));
      defaults.put("InternalFrame.titleFont",new FontUIResource("Dialog",Font.PLAIN,12));
      Font font = defaults.getFont("TextArea.font");
      if (font==null) {
        font = new FontUIResource("Dialog",Font.PLAIN,12);
      } else {
        // Keeps the look and feel's text area family and style and changes only the size to 12.
        font = font.deriveFont(12f);
      }
      defaults.put("TextArea.font",font);
  }  

	public static void runAndWait(Runnable runnable){
		try {
			// Blocks until the runnable has run on the event dispatch thread and drops any checked
			// exception; calling it from that thread throws an Error that is not caught here.
			SwingUtilities.invokeAndWait(runnable);
		}catch(Exception exception){
		}
	}	
	public static void runLater(Runnable runnable){
		// Queues the runnable and returns at once.
		SwingUtilities.invokeLater(runnable);
	}
	/**
	 * Changes the title colour only when the border is itself a TitledBorder, so a compound border
	 * holding one is left alone.
	 */
	public static void setTitleActive( JPanel panel, boolean active) {
		Border border = panel.getBorder();
		if (!(border instanceof TitledBorder)) {
			return;
		}
		TitledBorder tborder = (TitledBorder)border;
		Color color;
		if (active) {
			color = (Color)javax.swing.UIManager.getDefaults().get("TitledBorder.titleColor");
		} else {
			color = (Color)javax.swing.UIManager.getDefaults().get("Label.disabledForeground");
		}
		tborder.setTitleColor(color);
		// Clearing and resetting the border makes the panel repaint with the new colour.
		panel.setBorder(null);
		panel.setBorder(border);
	}
	/**
	 * Depth-first preorder search that tests parent itself first and returns the first instance of
	 * comp, or null; unlike childrenOf it does not look inside JMenu popups.
	 */
	public static Component findDescendant(Component parent, Class comp) {
		if (comp.isInstance(parent)) {
			return parent;
		}
		if (parent instanceof Container) {
			Component c0;
			Component match;
			Container p0 = (Container)parent;
			for (int i=0;i<p0.getComponentCount();i++) {
				c0 = p0.getComponent(i);
				if ((match = findDescendant(c0,comp))!=null) {
					return match;
				}
			}
		}
		return null;
	}

  public static boolean isFunctionKey(int keyCode) {
    // True for the 25 codes 78 through 102 inclusive and false for anything else.
    switch (keyCode) {
      case 78:
      case 79:
      case 80:
      case 81:
      case 82:
      case 83:
      case 84:
      case 85:
      case 86:
      case 87:
      case 88:
      case 89:
      case 90:
      case 91:
      case 92:
      case 93:
      case 94:
      case 95:
      case 96:
      case 97:
      case 98:
      case 99:
      case 100:
      case 101:
      case 102:
        return true;
    }
    return false;
  }
  public static int modifierMask(int modifiers) {
    // Maps 1 to 0, 2 to 8, 3 and 6 to 16, 4 and 7 to 24, 5 and 8 to 32, and every other value to
    // 0.
    switch (modifiers) {
      case 1: return 0;
      case 2: return 8;
      case 3:
      case 6: return 16;
      case 4:
      case 7: return 24;
      case 5:
      case 8: return 32;
    }
    return 0;
  }

  /**
   * Requests focus on the component once depth exceeds topCount, otherwise
   * defers the next step to the event dispatch thread.
   */  
  static void focusOrDefer(Component cmp, int topCount, int depth) {
    if (depth>topCount) {
      cmp.requestFocus();
    } else {
      // EClosure5 receives the same three values and runs later on the event dispatch thread.
      EClosure5 r = new EClosure5(cmp, topCount, depth);
      SwingUtilities.invokeLater(r);
    }
  }
  // The names other callers use for the helpers above

  public static void sort(ArrayList list, Comparator comparator) {
    sortList(list, comparator);
  }

  public static Point centerOver(Component first, Component second) {
    return centeredOffset(first, second);
  }

  public static Point getCenteredLocation(Component first, Component second) {
    return centeredOffset(first, second);
  }

  public static void initWindow(Component component) {
    installLocationTracking(component);
  }

  /**
   * Validates every spinner under field, including field itself when it is a NumberSpinner.
   */
  public static boolean checkNumberField(Component field) {
    return validateRangeFields(field);
  }

  public static boolean validateInputs(Component parent) {
    return validateRangeFields(parent);
  }

  public static boolean validateDialog(Component parent) {
    return validateRangeFields(parent);
  }

  public static boolean checkInput(Component parent) {
    return validateRangeFields(parent);
  }

  /** Asks whether to go on; true for Yes. */
  public static boolean confirmAction(Component parent) {
    // Only a return value of 0 counts as agreement; any other answer gives false.
    return ErrorDialogs.confirm(parent, Messages.getString("common.confirm.continue")) == 0;
  }

  public static void invokeOnEventThread(Runnable runnable) {
    runLater(runnable);
  }

  /**
   * Runs the task on a thread of its own.
   */
  public static void runTask(Runnable runnable) {
    // Starts an unnamed thread with no handler around the runnable, so an exception it throws ends
    // only that thread.
    new Thread(runnable).start();
  }

  public static void focusComponent(Component cmp) {
    focusDefault(cmp);
  }

  /**
   * Requests focus on the component through focusOrDefer.
   */
	public static void focusDefault(Component cmp) {
    // With topCount 2 and depth 1, depth is not above topCount, so focusOrDefer always takes its
    // deferred branch rather than calling requestFocus directly.
    DSUtils.focusOrDefer(cmp,2,1);
	}

	
}
