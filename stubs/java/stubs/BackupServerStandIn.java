package stubs;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.MessageFooter;
import messaging.api.abstractapi.MessageHandler2;
import messaging.api.abstractapi.MessageHeader;
import messaging.api.abstractapi.MessageManager;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

/**
 * Stand-in for the backup server (not the real server, which commands the backup clients and is
 * not rebuilt here). It lets the operator console run against this machine:
 * <ul>
 * <li>listens on a loopback port given on its command line;</li>
 * <li>answers the encryption negotiation that Connection.open starts (StandInPeer);</li>
 * <li>for every request, finds the wire.api class by message id, reads the request with that
 * class's own read code, prints one line (class, sub-command, decoded fields) and one per record
 * it carries (records of another type than newBody's stay unread: their bytes), and answers
 * with no error text and the reply body and records that the data file gives for that message
 * and sub-command; body fields it does not give keep the request's values;</li>
 * <li>sends the data file's push lines to each operator once it has logged in and its start-up
 * requests have ended (server-initiated messages such as notifications).</li>
 * </ul>
 * Usage: {@code BackupServerStandIn port datafile}. Data file lines (blank and # lines skipped):
 * <pre>
 * reply  Class subcommand ; field=value ; field=value   reply body fields
 * body   Class subcommand ; Type=value ; Type(n)=value  reply body of a class that reads its reply
 *                                                        apart from its request (readRequest)
 * record Class subcommand ; field=value ; ...            one reply record (the type the class's
 *                                                        newBody() gives for that sub-command)
 * push   Class subcommand ; field=value ; ...            sent to the operator after its login
 * </pre>
 * The sub-command is the number of one of the class's Settings constants or its name; a field
 * name may name a field of a nested record ("status.message"). Values: text, numbers, true/false,
 * dates as yyyy-MM-dd or yyyy-MM-dd HH:mm, byte arrays in hex ("0a1b"); "\;" stands for a ";"
 * in a value.
 * <p>
 * A class that declares readRequest reads its reply body with readBody in another layout. A body
 * line gives that body as typed values in readBody's order, each written with the Codec writer
 * of its type: {@code Type} names writeType (Int, UInt32, Long, Boolean, Date, Utf16String,
 * ByteArray, ...), and {@code Type(n)} passes the writer's bound or length n
 * ({@code Utf16StringBounded(50)=Acme}). The values after the given ones (all of them, without
 * a body line) are a fresh instance's.
 * <p>
 * A reply, body or record line may hold conditions, {@code if field=value}: it then answers only
 * requests whose decoded field has that value ({@code record RecordPacket ENTRY_6 ; if key=ACME ;
 * label=ACME-FS01}). Lines without a condition answer every request of that sub-command.
 * {@code if after=Class subcommand} ({@code if after=ProfileRecord THIRD_TYPE}) makes a line
 * answer only once the stand-in has received a request of that class and sub-command since it
 * started (in any session); a request does not count for its own answer.
 */
public final class BackupServerStandIn
{
    /** The group the operator agrees session keys in: the 2048-bit MODP group of RFC 3526, generator 2. */
    public static final BigInteger PRIME = new BigInteger(
        "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD"
        + "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED"
        + "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F"
        + "83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B"
        + "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510"
        + "15728E5A8AACAA68FFFFFFFFFFFFFFFF", 16);
    public static final BigInteger GENERATOR = BigInteger.valueOf(2);

    /** One line of the data file. */
    static final class Entry
    {
        String kind;
        Class type;
        Settings settings;
        /** String[] {name, value}, in the line's order. */
        List values = new ArrayList();
        /** String[] {field, value} that the request must match. */
        List conditions = new ArrayList();
        /** "Class number" of the request that must have come before (if after=), or null. */
        String after;
    }

    private final Map classesById = new HashMap();
    private final List entries = new ArrayList();
    /** "Class number" of every request received since the start, from all sessions. */
    private final java.util.Set received = java.util.Collections.synchronizedSet(new java.util.HashSet());
    private final PrintStream log;
    private ServerSocket server;

    public BackupServerStandIn(File data, PrintStream log) throws Exception
    {
        this.log = log;
        loadClasses();
        if (data != null)
            loadData(data);
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 1)
        {
            System.err.println("usage: BackupServerStandIn port [datafile]");
            System.exit(2);
        }
        BackupServerStandIn standIn = new BackupServerStandIn(args.length > 1 ? new File(args[1]) : null, System.out);
        standIn.listen(Integer.parseInt(args[0]));
        System.out.println("Stand-in backup server listening on localhost:" + standIn.getPort());
        standIn.serve();
    }

    public void listen(int port) throws IOException
    {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
    }

    public int getPort()
    {
        return server.getLocalPort();
    }

    /** Serves each operator that connects, each on a thread of its own, until the socket closes. */
    public void serve()
    {
        while (!server.isClosed())
        {
            try
            {
                final Socket socket = server.accept();
                new Thread("Stand-in session")
                {
                    public void run()
                    {
                        try
                        {
                            session(socket);
                        }
                        catch (Exception ex)
                        {
                            log.println("session failed: " + ex);
                        }
                    }
                }.start();
            }
            catch (IOException ex)
            {
                return;
            }
        }
    }

    public void close() throws IOException
    {
        server.close();
    }

    private void session(Socket socket) throws Exception
    {
        StandInPeer stream = StandInPeer.accept(socket, PRIME, GENERATOR, "Salsa20");
        final MessageManager manager = new MessageManager(stream);
        final long[] lastRequest = {0};
        for (Object o : classesById.entrySet())
        {
            final Map.Entry e = (Map.Entry) o;
            final int id = ((Integer) e.getKey()).intValue();
            manager.addRequestHandler(new MessageHandler2()
            {
                public int[] getMessageTypes()
                {
                    return new int[] {id};
                }

                public void handle(MessageHeader header, MessageFooter footer, WireStream in)
                {
                    try
                    {
                        lastRequest[0] = System.currentTimeMillis();
                        answer(manager, (Class) e.getValue(), header, footer, in);
                    }
                    catch (Exception ex)
                    {
                        log.println("request " + id + " failed: " + ex);
                    }
                }
            });
        }
        // the operator's first request follows this answer, so it goes once every handler is in
        stream.answer();
        // The pushes go once the operator has logged in and its start-up requests have ended (a
        // second without one): it has registered its handlers then and shows the system's tree.
        while (manager.isRunning() && (lastRequest[0] == 0 || System.currentTimeMillis() - lastRequest[0] < 1000))
            Thread.sleep(100);
        push(manager);
    }

    /** Sends the push lines, each with its body (the handlers read it whatever the sub-command). */
    private void push(MessageManager manager) throws Exception
    {
        for (Object o : entries)
        {
            Entry entry = (Entry) o;
            if (entry.kind.equals("push"))
            {
                AbstractMessage message = (AbstractMessage) entry.type.newInstance();
                fill(message, entry.values);
                manager.sendAndWait(message, new Settings(entry.settings.maxSize, true, false, false, false), false);
                log.println("pushed " + entry.type.getSimpleName() + ": " + describe(message));
            }
        }
    }

    /** Reads one request with its class's own read code, prints it and sends the answer. */
    void answer(MessageManager manager, Class type, MessageHeader header, MessageFooter footer, WireStream in) throws Exception
    {
        AbstractMessage request = (AbstractMessage) type.newInstance();
        // the record type may depend on the sub-command (newBody reads it)
        request.requestFooter = footer;
        Settings settings = findSettings(type, (int) footer.flags);
        // the body's bytes, so that what the class's own read code leaves unread can be shown
        Bytes body = new Bytes();
        body.in = new byte[(int) footer.length];
        for (int i = 0; i < body.in.length; i++)
            body.in[i] = in.readByte();
        if (settings.encrypted)
        {
            if (declares(type, "readRequest"))
                request.readRequest(body);
            else
                request.readBody(body);
        }
        if (settings.binary)
        {
            int count = Codec.readInt(body);
            for (int i = 0; i < count; i++)
            {
                BinaryRecord record = request.newBody();
                record.readBody(body);
                request.requests.add(record);
            }
        }
        log.println(type.getSimpleName() + " sub-command " + settings.maxSize + ": " + describe(request)
            + (request.requests.isEmpty() ? "" : " + " + request.requests.size() + " records"));
        for (Object record : request.requests)
            log.println("    record " + record.getClass().getSimpleName() + ": " + describe(record));
        // Records of another type than newBody's (which reads the reply's records) stay unread: their
        // bytes in hex and the text they hold.
        if (body.read < body.in.length)
        {
            byte[] rest = java.util.Arrays.copyOfRange(body.in, body.read, body.in.length);
            log.println("    unread " + rest.length + " bytes: " + String.format("%0" + 2 * rest.length + "x", new BigInteger(1, rest))
                + ", text: " + new String(rest, "UTF-16BE").replaceAll("[^\\p{Print}]", ""));
        }

        // The lines are matched against the request as decoded, before any of them is applied.
        List matched = new ArrayList();
        for (Object o : entries)
        {
            Entry entry = (Entry) o;
            if (entry.type == type && entry.settings.maxSize == settings.maxSize && matches(request, entry.conditions)
                && (entry.after == null || received.contains(entry.after)))
                matched.add(entry);
        }
        received.add(type.getSimpleName() + " " + settings.maxSize);
        // The reply is the request itself, so the fields no line gives keep the request's values.
        Reply reply = new Reply(request);
        Bytes replyBody = new Bytes();
        for (Object o : matched)
        {
            Entry entry = (Entry) o;
            if (entry.kind.equals("reply"))
            {
                fill(request, entry.values);
            }
            else if (entry.kind.equals("body"))
            {
                write(replyBody, entry.values);
            }
            else if (entry.kind.equals("record"))
            {
                BinaryRecord record = request.newBody();
                fill(record, entry.values);
                reply.responses.add(record);
            }
        }
        if (!declares(type, "readRequest"))
        {
            request.writeBody(replyBody);
        }
        else
        {
            // The values no body line gives are a fresh instance's: the zeros that readBody takes
            // after the given ones.
            Bytes fresh = new Bytes();
            fresh.in = replyBody.toByteArray();
            ((AbstractMessage) type.newInstance()).readBody(fresh);
            while (replyBody.size() < fresh.read)
                replyBody.write(0);
        }
        reply.body = replyBody.toByteArray();
        manager.sendMessage(reply, new Settings(settings.maxSize, false, settings.compressed, false, settings.checksummed), header.total);
    }

    /** A reply as it goes over the wire: the body's bytes and the records. */
    static final class Reply extends AbstractMessage
    {
        final AbstractMessage request;
        byte[] body;

        Reply(AbstractMessage request)
        {
            this.request = request;
            responseFooter = new PacketHeader();
        }

        public int getMessageId()
        {
            return request.getMessageId();
        }

        public int getMessageVersion()
        {
            return request.getMessageVersion();
        }

        public BinaryRecord newBody()
        {
            return request.newBody();
        }

        public int readBody(WireStream stream)
        {
            return 0;
        }

        public void writeBody(WireStream stream) throws IOException
        {
            for (byte b : body)
                stream.writeByte(b);
        }

        public int bodySize()
        {
            return body.length;
        }
    }

    /** Bytes as a wire stream: what is written is kept; reads give in's bytes, then zeros, and are counted. */
    static final class Bytes extends ByteArrayOutputStream implements WireStream
    {
        byte[] in = {};
        int read;

        public byte readByte()
        {
            read++;
            return read <= in.length ? in[read - 1] : 0;
        }

        public void readBytes(byte[] buff, int off, int len)
        {
            for (int i = 0; i < len; i++)
                buff[off + i] = readByte();
        }

        public void writeByte(byte b)
        {
            write(b);
        }

        public void unreadByte(byte b)
        {
            read--;
        }

        public void flush()
        {
        }

        public void close()
        {
        }

        public void abort()
        {
        }
    }

    /** Writes typed values ("Type" or "Type(n)") with Codec's writeType. */
    static void write(WireStream out, List values) throws Exception
    {
        for (Object o : values)
        {
            String[] value = (String[]) o;
            String[] type = value[0].split("[()]");
            Method writer = null;
            for (Method m : Codec.class.getMethods())
            {
                if (m.getName().equals("write" + type[0]))
                    writer = m;
            }
            if (writer == null)
                throw new NoSuchMethodException("Codec.write" + type[0]);
            Object v = parse(writer.getParameterTypes()[1], value[1]);
            if (writer.getParameterTypes().length > 2)
                writer.invoke(null, out, v, Integer.valueOf(type[1]));
            else
                writer.invoke(null, out, v);
        }
    }

    /** Whether the request's fields have the values the conditions name. */
    static boolean matches(Object request, List conditions) throws Exception
    {
        for (Object o : conditions)
        {
            String[] condition = (String[]) o;
            Object owner = request;
            String[] path = condition[0].split("\\.");
            for (int i = 0; i < path.length && owner != null; i++)
            {
                Field f = findField(owner.getClass(), path[i]);
                f.setAccessible(true);
                owner = f.get(owner);
            }
            if (!condition[1].equals(String.valueOf(owner)))
                return false;
        }
        return true;
    }

    /** The Settings constant of the class for this sub-command; a made-up one when it has none. */
    static Settings findSettings(Class type, int subCommand) throws IllegalAccessException
    {
        for (Class c = type; c != null; c = c.getSuperclass())
        {
            for (Field f : c.getDeclaredFields())
            {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == Settings.class)
                {
                    f.setAccessible(true);
                    Settings s = (Settings) f.get(null);
                    if (s != null && s.maxSize == subCommand)
                        return s;
                }
            }
        }
        return new Settings(subCommand, false, false, false, false);
    }

    static Settings findSettings(Class type, String name) throws Exception
    {
        if (name.matches("-?\\d+"))
            return findSettings(type, Integer.parseInt(name));
        Field f = type.getField(name);
        return (Settings) f.get(null);
    }

    private static boolean declares(Class type, String method)
    {
        for (Class c = type; c != null && c != AbstractMessage.class; c = c.getSuperclass())
        {
            try
            {
                c.getDeclaredMethod(method, WireStream.class);
                return true;
            }
            catch (NoSuchMethodException ex)
            {
            }
        }
        return false;
    }

    /** The instance fields of a decoded request, as name=value. */
    static String describe(Object o) throws IllegalAccessException
    {
        StringBuilder text = new StringBuilder();
        for (Class c = o.getClass(); c != null && c != AbstractMessage.class && c != Object.class; c = c.getSuperclass())
        {
            for (Field f : c.getDeclaredFields())
            {
                if (Modifier.isStatic(f.getModifiers()))
                    continue;
                f.setAccessible(true);
                Object v = f.get(o);
                if (text.length() > 0)
                    text.append(", ");
                text.append(f.getName()).append('=').append(v instanceof byte[] ? ((byte[]) v).length + " bytes" : v);
            }
        }
        return text.toString();
    }

    /** Sets the named fields ("a" or "a.b") of target from their text values. */
    static void fill(Object target, List values) throws Exception
    {
        for (Object o : values)
        {
            String[] e = (String[]) o;
            Object owner = target;
            String[] path = e[0].split("\\.");
            for (int i = 0; i < path.length; i++)
            {
                Field f = findField(owner.getClass(), path[i]);
                f.setAccessible(true);
                if (i < path.length - 1)
                {
                    Object inner = f.get(owner);
                    if (inner == null)
                    {
                        inner = f.getType().newInstance();
                        f.set(owner, inner);
                    }
                    owner = inner;
                }
                else
                {
                    f.set(owner, parse(f.getType(), e[1]));
                }
            }
        }
    }

    private static Field findField(Class type, String name) throws NoSuchFieldException
    {
        for (Class c = type; c != null; c = c.getSuperclass())
        {
            try
            {
                return c.getDeclaredField(name);
            }
            catch (NoSuchFieldException ex)
            {
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    static Object parse(Class type, String text) throws Exception
    {
        if (type == String.class)
            return text;
        if (type == int.class || type == Integer.class)
            return Integer.valueOf(text);
        if (type == long.class || type == Long.class)
            return Long.valueOf(text);
        if (type == short.class || type == Short.class)
            return Short.valueOf(text);
        if (type == byte.class || type == Byte.class)
            return Byte.valueOf(text);
        if (type == boolean.class || type == Boolean.class)
            return Boolean.valueOf(text);
        if (type == double.class || type == Double.class)
            return Double.valueOf(text);
        if (type == float.class || type == Float.class)
            return Float.valueOf(text);
        if (type == Date.class)
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(text);
        if (type == byte[].class)
        {
            byte[] bytes = new byte[text.length() / 2];
            for (int i = 0; i < bytes.length; i++)
                bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            return bytes;
        }
        throw new IllegalArgumentException("cannot set a " + type.getName() + " from the data file");
    }

    private void loadData(File data) throws Exception
    {
        BufferedReader reader = new BufferedReader(new FileReader(data));
        try
        {
            String line;
            int number = 0;
            while ((line = reader.readLine()) != null)
            {
                number++;
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                    continue;
                String[] parts = line.split("(?<!\\\\);");
                String[] head = parts[0].trim().split("\\s+");
                if (head.length != 3 || !head[0].matches("reply|body|record|push"))
                    throw new IOException(data + ":" + number + ": expected 'reply|body|record|push Class subcommand'");
                Entry entry = new Entry();
                entry.kind = head[0];
                entry.type = Class.forName("wire.api." + head[1]);
                entry.settings = findSettings(entry.type, head[2]);
                for (int i = 1; i < parts.length; i++)
                {
                    String part = parts[i].trim().replace("\\;", ";");
                    int eq = part.indexOf('=');
                    if (eq < 0)
                        throw new IOException(data + ":" + number + ": expected field=value in '" + part + "'");
                    String[] value = {part.substring(0, eq).trim(), part.substring(eq + 1).trim()};
                    if (value[0].startsWith("if "))
                    {
                        value[0] = value[0].substring(3).trim();
                        if (value[0].equals("after"))
                        {
                            // the class and sub-command are checked here, as a line's head
                            String[] after = value[1].split("\\s+", 2);
                            try
                            {
                                entry.after = after[0] + " " + findSettings(Class.forName("wire.api." + after[0]).asSubclass(AbstractMessage.class), after[1]).maxSize;
                            }
                            catch (Exception ex)
                            {
                                throw new IOException(data + ":" + number + ": expected 'if after=Class subcommand' in '" + part + "': " + ex);
                            }
                        }
                        else
                        {
                            entry.conditions.add(value);
                        }
                    }
                    else
                    {
                        entry.values.add(value);
                    }
                }
                if (entry.kind.equals("reply") && declares(entry.type, "readRequest"))
                    throw new IOException(data + ":" + number + ": " + head[1] + " reads its reply apart from its request: give it as a body line");
                // A wrong field name or value shows at start-up, not in the middle of a session.
                AbstractMessage check = (AbstractMessage) entry.type.newInstance();
                check.requestFooter = new MessageFooter();
                check.requestFooter.flags = entry.settings.maxSize;
                matches(check, entry.conditions);
                if (entry.kind.equals("body"))
                    write(new Bytes(), entry.values);
                else
                    fill(entry.kind.equals("record") ? (Object) check.newBody() : check, entry.values);
                entries.add(entry);
            }
        }
        finally
        {
            reader.close();
        }
    }

    /** Every concrete wire.api message, by its message id. */
    private void loadClasses() throws Exception
    {
        List names = new ArrayList();
        // Every place the package is found in (the tests' own wire.api folder may come first).
        Enumeration urls = AbstractMessage.class.getClassLoader().getResources("wire/api");
        while (urls.hasMoreElements())
        {
            URL url = (URL) urls.nextElement();
            if (url.getProtocol().equals("jar"))
            {
                String path = url.getPath();
                JarFile jar = new JarFile(new File(new URL(path.substring(0, path.indexOf('!'))).toURI()));
                for (Enumeration e = jar.entries(); e.hasMoreElements();)
                {
                    String name = e.nextElement().toString();
                    if (name.startsWith("wire/api/") && name.endsWith(".class") && name.indexOf('$') < 0)
                        names.add(name.substring(9, name.length() - 6));
                }
                jar.close();
            }
            else
            {
                for (String name : new File(url.toURI()).list())
                {
                    if (name.endsWith(".class") && name.indexOf('$') < 0)
                        names.add(name.substring(0, name.length() - 6));
                }
            }
        }
        for (Object name : names)
        {
            Class type = Class.forName("wire.api." + name);
            if (!AbstractMessage.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers()))
                continue;
            try
            {
                AbstractMessage message = (AbstractMessage) type.newInstance();
                Class known = (Class) classesById.get(Integer.valueOf(message.getMessageId()));
                // a subclass that keeps its parent's message id (TreeRequest of Message) is read as
                // the parent, whatever order the package lists them in
                if (known == null || !known.isAssignableFrom(type))
                    classesById.put(Integer.valueOf(message.getMessageId()), type);
            }
            catch (Exception ex)
            {
            }
        }
    }
}
