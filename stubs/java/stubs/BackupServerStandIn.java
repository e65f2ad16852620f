package stubs;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.BoundedChannel;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.MessageFooter;
import messaging.api.abstractapi.MessageHandler2;
import messaging.api.abstractapi.MessageHeader;
import messaging.api.abstractapi.MessageManager;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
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
 * class's own read code, prints one line (class, sub-command, decoded fields), and answers with
 * no error text and the reply body fields and records that the data file gives for that message
 * and sub-command, else an empty reply;</li>
 * <li>sends the data file's push lines to each operator that connects (server-initiated
 * messages such as notifications).</li>
 * </ul>
 * Usage: {@code BackupServerStandIn port datafile}. Data file lines (blank and # lines skipped):
 * <pre>
 * reply  Class subcommand ; field=value ; field=value   reply body fields
 * record Class subcommand ; field=value ; ...            one reply record (the class's newBody() type)
 * push   Class subcommand ; field=value ; ...            sent to the operator once it is connected
 * </pre>
 * The sub-command is the number of one of the class's Settings constants or its name; a field
 * name may name a field of a nested record ("status.message"). Values: text, numbers, true/false,
 * dates as yyyy-MM-dd or yyyy-MM-dd HH:mm.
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
        Map values = new HashMap();
    }

    private final Map classesById = new HashMap();
    private final List entries = new ArrayList();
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
        for (Object o : entries)
        {
            Entry entry = (Entry) o;
            if (entry.kind.equals("push"))
            {
                AbstractMessage message = (AbstractMessage) entry.type.newInstance();
                fill(message, entry.values);
                manager.sendAndWait(message, entry.settings, false);
            }
        }
    }

    /** Reads one request with its class's own read code, prints it and sends the answer. */
    void answer(MessageManager manager, Class type, MessageHeader header, MessageFooter footer, WireStream in) throws Exception
    {
        AbstractMessage request = (AbstractMessage) type.newInstance();
        Settings settings = findSettings(type, (int) footer.flags);
        BoundedChannel body = new BoundedChannel(in, (int) footer.length);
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
        body.drain();
        log.println(type.getSimpleName() + " sub-command " + settings.maxSize + ": " + describe(request)
            + (request.requests.isEmpty() ? "" : " + " + request.requests.size() + " records"));

        AbstractMessage reply = (AbstractMessage) type.newInstance();
        reply.responseFooter = new PacketHeader();
        for (Object o : entries)
        {
            Entry entry = (Entry) o;
            if (entry.type != type || entry.settings.maxSize != settings.maxSize)
                continue;
            if (entry.kind.equals("reply"))
            {
                fill(reply, entry.values);
            }
            else if (entry.kind.equals("record"))
            {
                BinaryRecord record = reply.newBody();
                fill(record, entry.values);
                reply.responses.add(record);
            }
        }
        // A message whose reply body is laid out apart from its request body (it declares both
        // readRequest and readBody) gets no body bytes; the operator then reads empty values.
        boolean withBody = settings.compressed && !declares(type, "readRequest");
        manager.sendMessage(reply, new Settings(settings.maxSize, false, withBody, false, settings.checksummed), header.total);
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
    static void fill(Object target, Map values) throws Exception
    {
        for (Object o : values.entrySet())
        {
            Map.Entry e = (Map.Entry) o;
            Object owner = target;
            String[] path = ((String) e.getKey()).split("\\.");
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
                    f.set(owner, parse(f.getType(), (String) e.getValue()));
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
                String[] parts = line.split(";");
                String[] head = parts[0].trim().split("\\s+");
                if (head.length != 3 || !(head[0].equals("reply") || head[0].equals("record") || head[0].equals("push")))
                    throw new IOException(data + ":" + number + ": expected 'reply|record|push Class subcommand'");
                Entry entry = new Entry();
                entry.kind = head[0];
                entry.type = Class.forName("wire.api." + head[1]);
                entry.settings = findSettings(entry.type, head[2]);
                for (int i = 1; i < parts.length; i++)
                {
                    int eq = parts[i].indexOf('=');
                    if (eq < 0)
                        throw new IOException(data + ":" + number + ": expected field=value in '" + parts[i].trim() + "'");
                    entry.values.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
                }
                // A wrong field name or value shows at start-up, not in the middle of a session.
                AbstractMessage check = (AbstractMessage) entry.type.newInstance();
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
                classesById.put(Integer.valueOf(message.getMessageId()), type);
            }
            catch (Exception ex)
            {
            }
        }
    }
}
