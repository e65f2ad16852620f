/*
 * Animates a flame effect in the panel with text messages burning inside it. initialize sizes an
 * ARGB pixel buffer from the panel (at least 70 by 70), builds a 256-entry heat palette and starts
 * a daemon thread on run. That thread first encodes each tilde-separated message as run-length
 * tables. It then queues a frame step about every 70 ms. Each step shifts the fire up a row,
 * stamps the current message's pixels with hot colours and repaints from the buffer, rotating
 * messages every 7 seconds. Font, text or size changes while animating go through restart, which
 * waits for the thread to end before rebuilding.
 */
package forms.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.JPanel;

import util.DSUtils;

public final class AnimatedLabel extends JPanel
   implements Runnable 
{
   /**
    * Cleared to stop the run loop; run sets it back to true when it starts.
    */
   public boolean animating     = false;
   /**
    * False while the animation thread is inside run; restart polls it so a new thread never starts
    * over a live one.
    */
   private boolean finished   = true;

   private String messages         = "Jane~Doe";
   
   /**
    * Rightmost column, width-1 after initialize; propagateFire holds column 1 and this column
    * black each step.
    */
   private int lastColumn;
   private int width;
   private int height;
   /**
    * Buffer index of row height/2-25, where the 50-row message band is stamped so it sits centred;
    * for height 100 this is width*25, covering rows 25 to 74.
    */
   int baseOffset;

   /**
    * Heat-to-colour table whose red byte equals the index for every entry, so propagateFire reads
    * a pixel's red channel back as its heat.
    */
   private int[] palette;

   private Random random;
   private Image frameImage;
   private Thread animThread;

   /**
    * Frame buffer in row-major ARGB, width ints per row, written by renderMessages and the frame
    * steps and read by paintComponent.
    */
   int[] pixels;
   long messageDeadline;
   /**
    * One row per message: slot 0 holds the last used slot index, followed by pairs of (gap to add
    * to the write position, number of pixels to paint).
    */
   int[][] messageRuns;
   int messageCount;
   int currentMessage;
   /**
    * Thirty text colours taken from palette entries 170 to 199.
    */
   int[] textColors;
   
   
   /**
    * Passing true always restarts, even when already animating, so the animation thread and all
    * buffers are rebuilt.
    */
   public final void setRunning( boolean newRunning )
   {
      if( newRunning )
      {
         this.restart();
      } else 
      {
         animating = false;
      }
   }

   public final void setAnimating( boolean newRunning )
   {
      setRunning( newRunning );
   }

   public final void setFont( Font f )
   {
      super.setFont( f );

      if( animating )
         restart();
   }
   
   public final void setMessages( String messages )
   {
      this.messages = messages;
      
      if( animating )
         restart();
   }

   public final void setLabelText( String messages )
   {
      setMessages( messages );
   }

   /**
    * Polls every 500 ms until run sets finished, which happens after the loop's next check of
    * animating, so the caller blocks for up to one frame plus the poll.
    */
   private void restart()
   {
      animating = false;

      while( !finished )
         try{ java.lang.Thread.sleep( 500 ); }catch( Exception exc ){}

      initialize();
   }

   /**
    * The remainder lies strictly between -bound and bound and abs folds negatives over, so bound 3
    * gives 0, 1 or 2.
    */
   final int randomInt( int bound )
   {
      return Math.abs( random.nextInt() % bound );
   }

   /**
    * Each pixel of row y-1 takes the heat of the pixel under it in row y, cooled by 0 to 7, so the
    * flames rise one row per call; heat under 8 turns the pixel black. Example: heat 100 below and
    * a random 3 write palette[97].
    */
   public final synchronized void propagateFire()
   {
      int screenOffset, x, y, screenCenter;
      int heat;
      int heatTemp;
      for( x = 1; x <= lastColumn; x++ )
      {
         screenOffset = 0;
         screenCenter = width;
         if( x <= 1 || x >= this.lastColumn )
         {
            for( y = 1; y < height; y++ )
            {
               pixels[ screenOffset+x ] = 0xff000000;
               screenOffset += width;
            }
         } else 
         {
            for( y = 1; y < height; y++ )
            {
               heat = ( pixels[ x+screenCenter ] >> 16 ) & 255;
               if( heat < 8 )
               {
                  pixels[ screenOffset+x ] = 0xff000000;
               } else 
               {
                  // The target is column x+1, x or x-1 of the upper row; heat is at least 8 here,
                  // so subtracting 0 to 7 stays positive and the mask never wraps.
                  if( ( heatTemp = screenOffset-randomInt(3)+(x+1) ) > 0 )
                     pixels[ heatTemp ] = palette[ (heat-randomInt(8)) & 255 ];
               }
               screenOffset += width;
               screenCenter += width;
            }
         }
      }
   }

   /**
    * Entries 1 to 109 ramp red with green at three fifths and blue at one fifth, so entry 100 is
    * red 100, green 60, blue 20. From 110 up each entry copies the previous green and blue, raises
    * green by up to 2 while it is below 0xEE and blue by 1 while below 0xFF, and sets red to the
    * index.
    */
   private void buildPalette()
   {
      int col;
      int shade;

      for( col = 0; col < 256; col++ )
         palette[ col ] = 0xff000000;

      for( col = 1; col < 110; col++ )
         palette[ col ] = 0xff000000|((col) << 16)|((col*3)/5 << 8)|(col/5);
      
      for( col = 110; col < 256; col++ )
      {
         shade = palette[ col-1 ];
         shade &= ~0x00ff0000;
         if( (shade&0x0000ff00) < 0x0000EE00 )
            shade += 0x00000100;

         if( (shade&0x0000ff00) < 0x0000EE00 )
            shade += 0x00000100;                        

         if( (shade&0x000000ff) < 0x000000FF )
            shade++;                        

         palette[ col ] = 0xff000000|shade|(col << 16);
      }
   }

   private synchronized void renderMessages()
   {
      Image image;
      Graphics imageDrawer;
      StringTokenizer token;
      PixelGrabber grab;
      String text;
      FontMetrics metrics;
      int i, j, k;

      for( i = 0; i < 30; i++ )
      {
         // Adding 80 lands in the blue byte: entries 170 to 199 have blue 82 to 111, so the sum
         // stays under 256 and never carries into green.
         textColors[ i ] = palette[ i+140+30 ]+80;
      }
      
      image = new BufferedImage( width, height, BufferedImage.TYPE_4BYTE_ABGR );
      imageDrawer = image.getGraphics();

      token = new StringTokenizer( this.messages, "~" );
      messageCount = token.countTokens();
      // The encoder stops before slot 999, so one message holds at most 499 gap and run pairs.
      messageRuns = new int[ messageCount ][ 1000 ];
      currentMessage = 0;
      
      while( token.hasMoreTokens() )
      {
         clearPixels();
         text = token.nextToken();
         
         imageDrawer.setColor( Color.black );
         imageDrawer.fillRect( 0, 0, width, height );
         imageDrawer.setColor( Color.white );
         imageDrawer.setFont( this.getFont() );
         metrics = imageDrawer.getFontMetrics();
         // Baseline 40 keeps the text inside the top 50 rows, the only rows the encoder reads.
         imageDrawer.drawString( text, (width-metrics.stringWidth( text ))/2,
                                  40 );

         // The grab writes into the shared frame buffer; run clears it again once all messages are
         // encoded.
         grab = new PixelGrabber( image, 0, 0, width, height,
                                  pixels, 0, width );

         boolean result = true;
         try
         {
             grab.grabPixels();
         }
         catch (InterruptedException e)
         {
             result = false;
         }
         if( result )
         {
            i = 1;
            k = 0;
            // Each gap loop also consumes the first lit pixel it tests and each lit loop the first
            // black one after the run, which is why the gap stores j+1 and the lit count starts at
            // 1.
            while( k < this.width*50 && i < 999 )
            {
               j = 0;
               while( k < this.width*50 &&
                      (pixels[ k++ ]&0x00ffffff) == 0 )
                  j++;
               messageRuns[ currentMessage ][ i++ ] = j+1;

               j = 1;
               while( k < this.width*50 &&
                      (pixels[ k++ ]&0x00ffffff) != 0 )
                  j++;
               messageRuns[ currentMessage ][ i++ ] = j;
            }
            // The replay loop reads pairs while its index is below this value, so every stored
            // pair is used.
            messageRuns[ currentMessage ][ 0 ] = i-1;

            // Only a successful grab advances, so after an interrupted grab the next message
            // reuses the row and messageCount ends as the number stored.
            currentMessage++;
         }
      }

      messageCount = currentMessage;
      image.flush();
      currentMessage = 0;
      messageDeadline = java.lang.System.currentTimeMillis()+7000;
   }

   /**
    * Sends repaints straight to paintComponent, bypassing paint.
    */
   public final void update( Graphics g )
   {
      paintComponent( g );
   }

   private void clearPixels()
   {
      for( int i = this.width*this.height-1; i >= 0; i-- )
         pixels[ i ] = 0xff000000;
   }

   /**
    * Each frame is pinned to about 70 ms: a 1 ms sleep, then a busy wait until sleepTill. The loop
    * ends once animating is cleared or the panel is hidden, and finished then lets restart go on.
    */
   public final void run()
   {
      long sleepTill;
      
      animating = true;
      finished = false;

      renderMessages();
      // Encoding drew the messages through pixels, so the buffer is blanked before the first
      // frame.
      clearPixels();
      
      do
      {
         sleepTill = java.lang.System.currentTimeMillis()+70;

         // Queued, not waited for: restart may hold the event thread until this thread finishes.
         DSUtils.runLater( new Runnable(){
            public final void run()
            {
               int x, y;
               int extraPixels;
               int pixelCount;
               long time;
               
               propagateFire();

               // The step that passes the deadline only moves to the next message, wrapping to 0,
               // and stamps no text.
               if( (time = java.lang.System.currentTimeMillis()) > messageDeadline )
               {
                  currentMessage++;
                  if( currentMessage >= messageCount )
                     currentMessage = 0;
                  messageDeadline = java.lang.System.currentTimeMillis()+7000;
               } else 
               {
                  x = 1;
                  y = baseOffset;
                  pixelCount = messageRuns[ currentMessage ][ 0 ];
                  // Starting at baseOffset, adds each gap to y and paints that many pixels with
                  // random text colours; later steps carry them upward as flames.
                  while( x < pixelCount )
                  {
                     y += messageRuns[ currentMessage ][ x++ ];
                     extraPixels = messageRuns[ currentMessage ][ x++ ];

                     while( --extraPixels >= 0 )
                        pixels[ y++ ] = textColors[ randomInt( 30 ) ];
                  }
               }
               repaint();
            }
            });

         try{ java.lang.Thread.sleep( 1 ); }
            catch( InterruptedException e ){}

         while( java.lang.System.currentTimeMillis() < sleepTill )
            {}

         // in case resolution has changed
         if( width != this.getWidth() &&
             height != this.getHeight() &&
             this.getWidth() > 70 &&
             this.getHeight() > 70 )
         {
         }
      } while( animating && isVisible() );

      finished = true;
   }

   /**
    * Restarting lets initialize read the new panel size.
    */
   public final void setSize( int newWidth, int newHeight )
   {
      super.setSize( newWidth, newHeight );

      if( animating )
         restart();
   }

   public final void setSize( Dimension size )
   {
      super.setSize( size );

      if( animating )
         restart();
   }

   /**
    * Hiding also ends the run loop, which checks both animating and isVisible.
    */
   public final void setVisible( boolean visible )
   {
      super.setVisible( visible );
      if( !visible )
         animating = false;
   }

   private synchronized void initialize()
   {
      lastColumn = 249;
      palette = new int[ 256 ];
      random = new Random();
      textColors = new int[ 30 ];

      width = getWidth();
      height = getHeight();

      // Clamping keeps height/2-25 at zero or above so the 50-row band fits; at height 70 it spans
      // rows 10 to 59.
      if( width < 70 )
         width = 70;
      
      if( height < 70 )
         height = 70;
         
      lastColumn = width-1;
      baseOffset = width*(height/2-25);

      this.setLayout( null );
      this.addNotify();

      this.setBackground( new Color( 0, 20, 40 ) );

      // One row more than shown; paintComponent draws only the first height rows.
      pixels = new int[ width*(height+1) ];
      buildPalette();

      // A daemon thread never keeps the JVM running on its own.
      animThread = new Thread( this );   
      animThread.setPriority( Thread.MIN_PRIORITY );
      animThread.setDaemon( true );
      animThread.start();
   }
   
   protected final void finalize()
      throws Throwable
   {
      animating = false;
      super.finalize();
   }

   public AnimatedLabel()
   {

      this.setLayout( null );
   }

   /**
    * Wraps the current buffer in a new image on every paint and flushes it once drawn.
    */
   public final void paintComponent( Graphics g )
   {
      if( this.isVisible() )
      {
         frameImage = this.createImage( new MemoryImageSource( width, height, pixels, 0, width ) );
         g.drawImage( frameImage, 0, 0, null );
         frameImage.flush();
      }
   }
}
