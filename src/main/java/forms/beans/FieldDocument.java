/*
 * Plain text model that caps content at maxLength characters, can upper-case inserted text, and
 * after each insert or removal calls its ChangeSource, passing the ChangeSource itself as the
 * changed component.
 */
package forms.beans;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class FieldDocument extends PlainDocument
{
   
   int maxLength = 255;

   /**
    * Set by the field once its text has been edited.
    */
   public boolean edited = false;
   
   public boolean uppercase = false;

   private ChangeSource listener;
   
   public FieldDocument(ChangeSource listener)
   {
      this.listener = listener;
   }

   public final void insertString(int offset, String str, AttributeSet a)
    throws BadLocationException 
    {
      StringBuffer newStr = new StringBuffer("");
      int i = 0;
      if (str == null) return;
      // Keeps characters only while the total stays under maxLength: with 250 present and 10
      // inserted, 5 are kept; the listener is still told when everything was cut.
      for(i = 0; (i < str.length()) && ((getLength()+i) < maxLength); i++) 
      {
          if (!this.uppercase)
              newStr = newStr.append(str.charAt(i));
          else
              newStr = newStr.append(Character.toUpperCase(str.charAt(i)));
      }
      super.insertString(offset, newStr.toString(), a);
      if( str.length() > 0 )
      {   
         listener.fireStateChanged(listener);
         listener.updateBackground();
      }   
    }
    
    public final void remove(int offset, int length)
      throws BadLocationException
    {
      super.remove(offset, length);  
      listener.fireStateChanged(listener);
      listener.updateBackground();  
   }
}
