package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.WireStream;

/**
 * The archive package tree's request for the children of a path: the Message layout, with the root
 * path under the name path.
 */
public final class TreeRequest extends Message {
    public String path = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = super.readBody(in);
        path = rootPath;
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        rootPath = path;
        super.writeBody(out);
    }

    @Override
    public int bodySize() {
        rootPath = path;
        return super.bodySize();
    }

}
