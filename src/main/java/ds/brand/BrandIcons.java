/*
 * Loads branding images from a splash.zip found beside the class path, falling back to the default
 * icons passed in. openSplashZip runs its search once: it walks the class-path entries, looking in
 * each directory or in each file's parent. It opens the first splash.zip found and adds a shutdown
 * hook that closes it. A failed search still counts as done, so nothing is retried. Image lookups
 * read a zip entry fully into bytes to build an ImageIcon. getLogoPath saves the report logo once
 * as a temporary JPEG and reuses its path while the file exists.
 */
package ds.brand;

import ds.errmsg.ExceptionHandler;
import ds.pictures.IconCatalog;
import ds.util.img.IconImages;
import ds.util.windows.AppFrame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;

public final class BrandIcons
{
    /**
     * Set even when no zip was found, so the class-path search happens at most once per run.
     */
    private static boolean initialized = false;
    private static ZipFile splashZip = null;
    private static boolean logoReady = false;
    private static File logoFile = null;

    private static void openSplashZip()
    {
        if (!initialized)
        {
            try
            {
                String cp = System.getProperty( "java.class.path" );
                StringTokenizer cpt = new StringTokenizer( cp, File.pathSeparator );
                String dirs = "";
                while( cpt.hasMoreTokens() )
                {
                    String pathElem = cpt.nextToken();
                    File dir = new File( pathElem );
                    // A jar or other file entry is replaced by its parent directory, e.g.
                    // lib/app.jar leads to lib/splash.zip.
                    dir = dir.isDirectory() ? dir : dir.getParentFile();
                    String absPathD = dir != null ? dir.getAbsolutePath() : "";
                    dirs += absPathD + File.pathSeparator;
                    int last = absPathD.length() - 1;
                    // Adds a separator only when the path does not already end with one.
                    String prefix = ( last >= 0 && absPathD.charAt( last ) != File.separatorChar )
                                    ? absPathD + File.separator : absPathD;
                    File splash = new File( prefix + "splash.zip" );
                    if( splash.exists() )
                    {
                        splashZip = new ZipFile( splash, ZipFile.OPEN_READ );
                        Runtime.getRuntime().addShutdownHook( new Thread()
                        {
                            /**
                             * Если сплэш зип все еще открыт
                             * закрываем его.
                             */
                            public void run()
                            {
                                BrandIcons.closeSplashZip();
                            }
                        } );
                        break;
                    }
                }
                dirs = ( splashZip != null ) ? null
                       : dirs.substring( 0, dirs.length() - 1 );
            }
            catch( Exception e )
            {
                splashZip = null;
                ExceptionHandler.printException( e );
            }
            initialized = true;
        }
    }
    public static void closeSplashZip()
    {
        if( splashZip != null )
        {
            try
            {
                splashZip.close();
            }
            catch( Exception e )
            {
            }
        }
    }
    /**
     * Returns null when no zip is open, the name is absent, or the stream cannot be opened. Names
     * must match the zip entry exactly, including the backslashes used by callers.
     */
    private static SplashEntry getEntry( String name )
    {
        openSplashZip();
        if( splashZip == null ) return null;
        SplashEntry rets = new SplashEntry();
        rets.entry = splashZip.getEntry( name );
        if( rets.entry == null )
            return null;
        else
        {
            try
            {
                rets.stream = splashZip.getInputStream( rets.entry );
            }
            catch( IOException e )
            {
                ExceptionHandler.printException( e );
                return null;
            }
        }
        return rets;
    }
    private static ImageIcon loadImage( String name )
    {
        openSplashZip();
        if( splashZip == null ) return null;
        SplashEntry rets = getEntry( name );
        if( rets == null ) return null;
        try
        {
            InputStream is = rets.stream;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream( (int)rets.entry.getSize() );
            byte[] buf = new byte[1024];
            int cnt;
            // Copies until read reports no more bytes.
            while( ( cnt = is.read( buf ) ) > 0 )
            {
                bytes.write( buf, 0, cnt );
            }
            bytes.close();
            return new ImageIcon( bytes.toByteArray(), name );
        }
        catch( Exception e )
        {
            ExceptionHandler.printException( e );
            return null;
        }
    }
    // Операция возвращает картинку по имени или возвращает картинку по умолчанию.
    public static ImageIcon getIconOrDefault( String name, ImageIcon defIcon )
    {
        openSplashZip();
        // Without a zip, every lookup gives the default.
        if( splashZip == null ) return defIcon;
        ImageIcon ii = loadImage( name );
        if( ii != null ) return ii;
        return defIcon;
    }
    public static ImageIcon withBrand( String name, ImageIcon defIcon )
    {
        return getIconOrDefault( name, defIcon );
    }
    public static ImageIcon getLogo()
    {
        return getGenericBIcon();
    }
    public static String getBrand( AppFrame appFrame )
    {
        return getLogoPath( appFrame );
    }
    // Операция возвращает картинку genericB из splash.zip, либо дефолтную.
    public static ImageIcon getGenericBIcon()
    {
        return getIconOrDefault( "oper\\genericB.gif", IconCatalog.iconDsoper );
    }

    // Операция возвращает картинку genericS из splash.zip, либо дефолтную.
    public static ImageIcon getGenericSIcon()
    {
        return getIconOrDefault( "oper\\genericS.gif", IconCatalog.dsuser );
    }

    // Операция возвращает путь к временному файлу с лого.
    /* Форсируем, что бы картинка была сохранена на диске
			i_file = File.createTempFile(... ) создает файл logo999888.jpg, где
			logo - фиксированный префикс, 999888 - случайная последовательность цифр,
			jpg - фиксированное расширение.
    */
    public static synchronized String getLogoPath( AppFrame appFrame )
    {
        // A cached file that was deleted is recreated below with a new temporary name.
        if( ( logoFile != null ) && ( logoFile.exists() ) )
            return logoFile.getAbsolutePath();
        try
        {
            ImageIcon logo = getIconOrDefault( "oper\\report.gif", IconCatalog.dsuserHuge );
            // The logo is saved as a JPEG file that is removed when the JVM exits.
            logoFile = File.createTempFile( "logo", ".jpg" );
            IconImages.saveIcon( logo, "jpeg", logoFile, false );
            logoFile.deleteOnExit();
            return logoFile.getAbsolutePath();
        }
        catch( Exception e )
        {
            ExceptionHandler.printException( e );
            return null;
        }
    }
}
