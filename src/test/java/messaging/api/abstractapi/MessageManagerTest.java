package messaging.api.abstractapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ds.api.apihandlers.KeepAliveHandler;
import stubs.StandInPeer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import wire.api.CurrencyRecord;
import wire.api.EmptyReply;
import wire.api.NameRecord;

public class MessageManagerTest
{
    static final BigInteger PRIME = BigInteger.probablePrime(256, new Random(7));
    static final BigInteger GENERATOR = BigInteger.valueOf(2);

    MessageManager api;
    MessageManager peer;
    String receivedLabel;
    String errorText = "";

    /**
     * The peer answers a NameRecord request with one currency, or with errorText when it is set.
     */
    @Before
    public void connect() throws Exception
    {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread()
        {
            public void run()
            {
                try
                {
                    StandInPeer stream = StandInPeer.accept(server.accept(), PRIME, GENERATOR, "Salsa20");
                    peer = new MessageManager(stream);
                    peer.addRequestHandler(new MessageHandler2()
                    {
                        public int[] getMessageTypes()
                        {
                            return new int[] {486};
                        }

                        public void handle(MessageHeader header, MessageFooter footer, WireStream stream)
                        {
                            try
                            {
                                NameRecord request = new NameRecord();
                                request.readRequest(stream);
                                receivedLabel = request.label;
                                NameRecord reply = new NameRecord();
                                reply.responseFooter = new PacketHeader();
                                reply.responseFooter.name = errorText;
                                CurrencyRecord record = new CurrencyRecord();
                                record.currencyCode = request.label;
                                record.currencyName = "Euro";
                                reply.responses.add(record);
                                peer.sendMessage(reply, errorText.length() == 0 ? NameRecord.THIRD_TYPE : EmptyReply.SEQUENCE_FIELD, header.total);
                            }
                            catch (Exception ex)
                            {
                                throw new RuntimeException(ex);
                            }
                        }
                    });
                    stream.answer();
                    server.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        };
        accept.start();
        api = new MessageManager(Connection.open("127.0.0.1", server.getLocalPort(), PRIME, GENERATOR));
        accept.join();
    }

    @After
    public void close()
    {
        api.flush();
        peer.flush();
    }

    @Test(timeout = 20000)
    public void requestAndReplyRoundTrip() throws Exception
    {
        NameRecord request = new NameRecord();
        request.label = "EUR";
        api.sendAndRemove(request, NameRecord.THIRD_TYPE);
        assertEquals("EUR", receivedLabel);
        assertEquals("", request.responseFooter.name);
        assertEquals(1, request.responses.size());
        CurrencyRecord record = (CurrencyRecord) request.responses.get(0);
        assertEquals("EUR", record.currencyCode);
        assertEquals("Euro", record.currencyName);
    }

    @Test(timeout = 20000)
    public void errorReplyCarriesItsText() throws Exception
    {
        errorText = "Access denied";
        NameRecord request = new NameRecord();
        request.label = "EUR";
        api.sendAndRemove(request, NameRecord.THIRD_TYPE);
        assertEquals("Access denied", request.responseFooter.name);
        assertTrue(request.responses.isEmpty());
    }

    /**
     * A keep-alive from the server reaches KeepAliveHandler, whose answer completes the server's
     * request.
     */
    @Test(timeout = 20000)
    public void serverMessageReachesItsHandler() throws Exception
    {
        api.addRequestHandler(new KeepAliveHandler(api));
        EmptyReply ping = new EmptyReply();
        peer.sendAndRemove(ping, EmptyReply.SEQUENCE_FIELD);
        assertEquals(ping.requestHeader.total, ping.responseHeader.total);
        assertEquals("", ping.responseFooter.name);
    }

    /**
     * The header's extra counts every byte after the header, the footer's UTF-16 name included.
     */
    @Test
    public void replyHeaderCountsTheFooterName() throws Exception
    {
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        WireStream capture = new WireStream()
        {
            public byte readByte() throws IOException { throw new IOException("no input"); }
            public void readBytes(byte[] buff, int off, int len) throws IOException { readByte(); }
            public void writeByte(byte b) { written.write(b); }
            public void unreadByte(byte b) { }
            public void flush() { }
            public void close() { }
            public void abort() { }
        };
        MessageManager sender = new MessageManager(capture);
        NameRecord reply = new NameRecord();
        reply.responseFooter = new PacketHeader();
        reply.responseFooter.name = "Access denied";
        sender.sendMessage(reply, EmptyReply.SEQUENCE_FIELD, 2);
        byte[] bytes = written.toByteArray();
        long extra = ((bytes[12] & 0xFFL) << 24) | ((bytes[13] & 0xFF) << 16) | ((bytes[14] & 0xFF) << 8) | (bytes[15] & 0xFF);
        assertEquals(bytes.length - 16, extra);
    }

    @Test
    public void boundedChannelStopsAtItsLimit() throws Exception
    {
        final byte[] data = {1, 2, 3, 4, 5, 6};
        final int[] position = {0};
        WireStream inner = new WireStream()
        {
            public byte readByte() { return data[position[0]++]; }
            public void readBytes(byte[] buff, int off, int len) { for (int i = 0; i < len; i++) buff[off + i] = readByte(); }
            public void writeByte(byte b) { }
            public void unreadByte(byte b) { position[0]--; }
            public void flush() { }
            public void close() { }
            public void abort() { }
        };
        BoundedChannel channel = new BoundedChannel(inner, 3);
        byte[] buff = new byte[2];
        channel.readBytes(buff, 0, 2);
        assertEquals(3, channel.readByte());
        assertEquals(0, channel.readByte());
        channel.readBytes(buff, 0, 2);
        assertEquals(4, inner.readByte());
    }
}
