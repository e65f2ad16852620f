package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.WireStream;

/**
 * The archive folder's request for the packages under a key: the Message layout, with the root
 * path as primaryText and the full path as secondaryText.
 */
public final class NameValueRecord extends Message {
    public String primaryText = "";
    public String secondaryText = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = super.readBody(in);
        primaryText = rootPath;
        secondaryText = fullPath;
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        rootPath = primaryText;
        fullPath = secondaryText;
        super.writeBody(out);
    }

    @Override
    public int bodySize() {
        rootPath = primaryText;
        fullPath = secondaryText;
        return super.bodySize();
    }

}
