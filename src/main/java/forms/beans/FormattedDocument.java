/*
 * Document that lets an edit through only if the text it would produce still parses with the given
 * Format. insertString and remove each build that resulting string and check it. On success they
 * apply the edit and notify registered ActionListeners, and a rejected edit beeps and leaves the
 * text unchanged. Inserts also accept a 0X hex number and enforce the NumberFormat integer-digit
 * and DecimalFormat fraction limits.
 */
package forms.beans;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.event.EventListenerList;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class FormattedDocument extends PlainDocument
{
   
   private Format format;
   private EventListenerList listeners = null;
   
   public FormattedDocument(Format format)
   {
      super();

      this.format = format;
   }

   public final void insertString(int position, String mayString, AttributeSet attributes)
   {
      String baseString;
      /**
       * get the base string
       */
      int lastAt = 0;
      try
      {
         baseString = getText(0, getLength());
      } catch (BadLocationException exc)
      {
         // pass the checked exception on unchanged
         throw FormattedDocument.<RuntimeException>rethrow(exc);
      }

      String left = baseString.substring(lastAt, position);
      String right = baseString.substring(position, baseString.length());

      /**
       * make a "what if" string of what the baseString would look if all was fine
       */
             
      String whatIf = (left+mayString+right).trim();
      try
      {
         ParsePosition parsePosition = new ParsePosition(0);
         // A failed parse returns null, so toString throws and the catch below beeps; on success
         // newString is the parsed value's text.
         String newString = this.format.parseObject(whatIf, parsePosition).toString();

         /**
          * DecimalFormat would say that 123FF7 is 123 and not tell us that there's junk;
          * trailing text is only accepted as a 0X hex number
          */
         if (parsePosition.getIndex() < whatIf.length())
         {
             // Example: 0x1F parses only its leading 0, is upper-cased to 0X1F and passes because
             // 1 and F are hex digits; 123FF7 fails the prefix test, and text under two characters
             // makes substring throw, which also rejects it.
             newString = whatIf.toUpperCase().trim();
             if (newString.substring( 0, 2 ).compareTo( "0X" ) == 0)
             {
                 for (int i = 2; i < newString.length(); i++ )
                     if ("0123456789ABCDEF".indexOf( newString.substring(i, i+1 ) ) < 0)
                         throw new java.lang.Exception(); 
             } else
             {
                throw new java.lang.Exception();
             }
          } 
          
          
          /**
           * reject more integer digits than the format allows
           */
          if (this.format instanceof NumberFormat)
          {
            // For 0X1F the counted digits are 1F; otherwise the value is truncated and made
            // positive, so -12345.6 counts 5 digits.
            String numberString = ""; 
            //--don't care about hex
            if (newString.indexOf( "0X" ) < 0)
                numberString = new Long(Math.abs(new Double( newString ).longValue())).toString();
            else
                numberString = newString.substring( 2 );
             
             if (numberString.length() >
                ((NumberFormat)this.format).getMaximumIntegerDigits())
             {
                throw new java.lang.Exception();
             }
             
          }    

          if (this.format instanceof DecimalFormat)
          {
            DecimalFormat df = (DecimalFormat)this.format;
            char dot = df.getDecimalFormatSymbols().getDecimalSeparator();

            /**
             * no fractional part? Then we better not enter a fraction?
             */
            if (df.getMaximumFractionDigits() == 0)
            {
                // Only the inserted text is checked, so typing the decimal separator is refused
                // when no fraction digits are allowed.
                if (mayString != null && mayString.indexOf(dot) >= 0)
                {
                    throw new java.lang.Exception();
                }
                
            }
          }


          /**
           * all checks passed, we can fill
           */
          super.insertString(position, mayString, attributes);
          fireAction( null );
      } catch (java.lang.Exception exc)
      {
         Toolkit.getDefaultToolkit().beep();
      }
      
   }

   public final void remove(int start, int length)
      throws BadLocationException
   {
      String left;
      String right;
      String baseString;
      
      baseString = getText(0, getLength());
      left = baseString.substring(0, start);
      right = baseString.substring(start+length, baseString.length());
      try
      {
         String whatIf;
         
         whatIf = left+right;

         // Emptying the field is always allowed; otherwise parseObject throws ParseException when
         // no leading part of the rest parses.
         if (whatIf.length() != 0)
            this.format.parseObject(whatIf);

         super.remove(start, length);

         fireAction( null );
      } catch (ParseException exc)
      {
         Toolkit.getDefaultToolkit().beep();
      }
   }
   
   
   /**
    * Events are fired on validatable changes
    */
   public synchronized final void addActionListener( ActionListener actionListener )
   {
      // Created on first add, so fireAction returns at once until a listener exists.
      if (listeners == null)
          listeners = new EventListenerList();

      listeners.add( ActionListener.class, actionListener );
   }

   public synchronized final void removeActionListener( ActionListener actionListener )
   {
      if (listeners != null)
         listeners.remove( ActionListener.class, actionListener );
   }

   private void fireAction(ActionEvent actionEvent)
   {
      Object[] listenerArray;

      if (listeners == null)
         return;

      listenerArray = listeners.getListenerList();

      // EventListenerList stores class and listener pairs, so the walk steps by two from the end;
      // every ActionListener receives a null event.
      for (int i = listenerArray.length - 2; i >= 0; i -= 2)
      {
         if (listenerArray[ i ] == ActionListener.class)
            ((ActionListener) listenerArray[ i + 1 ]).actionPerformed( null );
      }
   }

   /**
    * T is inferred as RuntimeException at the call and the cast is erased, so the checked
    * exception is thrown as is without insertString declaring it.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
   {
      throw (T) thrown;
   }
}
