package ds.operator.dialogs.blm.factory;

import wire.api.BlmArchiveRequest;
import wire.api.TextRecord3;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.WireStream;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;

import java.awt.Component;
import java.io.IOException;

/**
 * Steuersatz eines neuen Sicherungspakets
 */
public class PackageHeader implements BinaryRecord
{

    /**
     * Laufnummer
     */
    public long serial;
    /**
     * Name des neuen Sicherungspakets
     */
    public String name;
    /**
     * Pruefsumme
     */
    private long checksum;
    /**
     * Revisionsstand
     */
    public String version;
    /**
     * Besitzer
     */
    public String owner;
    /**
     * Beschreibung
     */
    public String description;
    /**
     * Art des Sicherungspakets
     */
    public int kind;

    /**
     * Paket-Anforderung an die API senden.
     *
     * @param owner Fenster, fuer das Nachrichten-Boxen gezeichnet werden
     * @param api
     * Verbindung zum Sicherungsdienst
     * @param pkg
     * neue Paket-Anforderung
     * @return
     * <B>true</B>, wenn die Anforderung erfolgreich gesendet wurde;
     * <B>false</B>, wenn ein Fehler aufgetreten ist.
     */
    public static boolean sendRequest(Component owner, MessageHandler api,
            PackageSpec pkg)
    {
        // Returns false both when reportError returns 1 and when an exception is thrown, so the
        // caller cannot tell the two apart.
        try
        {
            BlmArchiveRequest req = new BlmArchiveRequest();
            req.packageId = pkg.packageId;
            req.timestamp = pkg.timestamp;
            req.size = pkg.size;
            req.version = pkg.version;
            req.name = pkg.name;
            TextRecord3 dataRec;
            // Each entry becomes one record, in list order. An empty entry list sends a request
            // with no records.
            for (int i = 0; i < pkg.entries.size(); i++)
            {
                dataRec = new TextRecord3();
                dataRec.name = pkg.getEntry(i).path;
                dataRec.size = pkg.getEntry(i).startOffset;
                req.requests.add(dataRec);

            }
            // reportError is checked only after this call returns, so any error it shows relates
            // to this request.
            api.sendAndRemove(req, BlmArchiveRequest.KIND_ARCHIVE);
            if (ErrorDialogs.reportError(owner, req) == 1)
            {
                return false;
            }
        }
        catch (Exception ex)
        {
            ExceptionHandler.printException(ex);
            return false;
        }
        return true;
    }

    /**
     * Datengroesse ermitteln.
     *
     * @return belegter Speicherplatz
     */
    @Override
    public int bodySize()
    {
        Codec.sizeOfInt();

        // Laufnummer, Name, Pruefsumme, Versions-String,
        // Eigentuemer-String, Beschreibungs-String, Art
        return 4 + Codec.stringSize(name) + Codec.sizeOfInt()
                + Codec.stringSize(version)
                + Codec.stringSize(owner)
                + Codec.stringSize(description)
                + Codec.sizeOfUInt();
    }

    /**
     * Datensatz auf den uebergebenen Datenstrom schreiben.
     *
     * @param out Datenstrom in den der Datensatz geschrieben wird
     * @throws IOException Schreibfehler auf dem Datenstrom
     */
    @Override
    public void writeBody(WireStream out)	throws IOException
    {
        // alle Felder der Reihe nach schreiben
        Codec.writeUInt32(out, serial);
        // read() must use the same field order and types, because the stream carries no field
        // tags.
        Codec.writeUtf16String(out, name);
        Codec.writeUInt32(out, checksum);
        Codec.writeUtf16String(out, version);
        Codec.writeUtf16String(out, owner);
        Codec.writeUtf16String(out, description);
        Codec.writeInt(out, kind);
    }

    /**
     * Datensatz vom uebergebenen Datenstrom lesen.
     *
     * @param in Datenstrom aus dem der Datensatz gelesen wird
     * @return Groesse des Datensatzes in Byte
     * @throws IOException Lesefehler auf dem Datenstrom
     */
    @Override
    public int readBody(WireStream in) throws IOException
    {
        // alle Felder der Reihe nach uebernehmen
        serial = Codec.readUInt32(in);
        name = Codec.readUtf16String(in);
        checksum = Codec.readUInt32(in);
        version = Codec.readUtf16String(in);
        owner = Codec.readUtf16String(in);
        description = Codec.readUtf16String(in);
        kind = Codec.readInt(in);
        // The return value is the size computed from the fields just read, not a count taken from
        // the stream.
        return bodySize();
    }
}
