package wire.api;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Date;
import java.util.Random;

import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Connection;
import messaging.api.abstractapi.MessageFooter;
import messaging.api.abstractapi.MessageHandler2;
import messaging.api.abstractapi.MessageHeader;
import messaging.api.abstractapi.MessageManager;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.WireStream;

import org.junit.After;
import org.junit.Test;

import stubs.StandInPeer;

public class WireMessagesTest
{
    /**
     * Bytes written to it can be read back from the start.
     */
    static final class Buffer implements WireStream
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int position;

        public byte readByte() { return out.toByteArray()[position++]; }
        public void readBytes(byte[] buff, int off, int len) { for (int i = 0; i < len; i++) buff[off + i] = readByte(); }
        public void writeByte(byte b) { out.write(b); }
        public void unreadByte(byte b) { position--; }
        public void flush() { }
        public void close() { }
        public void abort() { }
    }

    MessageManager api;
    MessageManager peer;

    @After
    public void close()
    {
        if (api != null)
            api.flush();
        if (peer != null)
            peer.flush();
    }

    @Test
    public void bodyWithNestedStatusReadsBackWhatWasWritten() throws Exception
    {
        CustomerPacket sent = new CustomerPacket();
        sent.number = 12;
        sent.name = "Acme";
        sent.id = 7;
        sent.remove = true;
        sent.status.message = "Customer in use";
        Buffer buffer = new Buffer();
        sent.writeBody(buffer);
        assertEquals(buffer.out.size(), sent.bodySize());

        CustomerPacket read = new CustomerPacket();
        assertEquals(sent.bodySize(), read.readBody(buffer));
        assertEquals(12, read.number);
        assertEquals("Acme", read.name);
        assertEquals(7, read.id);
        assertEquals(true, read.remove);
        assertEquals("Customer in use", read.status.message);
    }

    @Test
    public void recordListInTheBodyReadsBackWhatWasWritten() throws Exception
    {
        StringLongPacket sent = new StringLongPacket();
        sent.sequence = 3;
        sent.label = "Night";
        for (int i = 0; i < 2; i++)
        {
            LongPairRecord entry = new LongPairRecord();
            entry.startOffset = 10 + i;
            entry.endOffset = 20 + i;
            sent.entries.add(entry);
        }
        Buffer buffer = new Buffer();
        sent.writeBody(buffer);
        assertEquals(buffer.out.size(), sent.bodySize());

        StringLongPacket read = new StringLongPacket();
        assertEquals(sent.bodySize(), read.readBody(buffer));
        assertEquals(3, read.sequence);
        assertEquals("Night", read.label);
        assertEquals(2, read.entries.size());
        assertEquals(11, ((LongPairRecord) read.entries.get(1)).startOffset);
        assertEquals(21, ((LongPairRecord) read.entries.get(1)).endOffset);
    }

    /**
     * Answers one message id: it reads the clients a DisconnectRecord sends, and it answers an
     * ActivityList with two activities. (MessageManager matches a handler by its first id only.)
     */
    MessageHandler2 handler(final int id, final long[] disconnected)
    {
        return new MessageHandler2()
        {
            public int[] getMessageTypes()
            {
                return new int[] {id};
            }

            public void handle(MessageHeader header, MessageFooter footer, WireStream stream)
            {
                try
                {
                    if (footer.sequence == new DisconnectRecord().getMessageId())
                    {
                        int count = Codec.readInt(stream);
                        for (int i = 0; i < count; i++)
                        {
                            ClientRecord client = new ClientRecord();
                            client.readBody(stream);
                            disconnected[i] = client.connectionId;
                        }
                        DisconnectRecord reply = new DisconnectRecord();
                        reply.responseFooter = new PacketHeader();
                        peer.sendMessage(reply, DisconnectRecord.DISCONNECT, header.total);
                        return;
                    }
                    ActivityList reply = new ActivityList();
                    reply.responseFooter = new PacketHeader();
                    for (int i = 0; i < 2; i++)
                    {
                        ActivityRecord activity = new ActivityRecord();
                        activity.clientName = "client" + i;
                        activity.status = 103 + i;
                        activity.startTime = new Date(1000000L * (i + 1));
                        reply.responses.add(activity);
                    }
                    peer.sendMessage(reply, ActivityList.LIST, header.total);
                }
                catch (Exception ex)
                {
                    throw new RuntimeException(ex);
                }
            }
        };
    }

    /**
     * DisconnectRecord sends its records under the name clients, and the caller reads the
     * activities of ActivityList under the name entries.
     */
    @Test(timeout = 20000)
    public void recordsTravelUnderTheNamesTheCallersUse() throws Exception
    {
        final BigInteger prime = BigInteger.probablePrime(256, new Random(7));
        final BigInteger generator = BigInteger.valueOf(2);
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final long[] disconnected = new long[2];
        Thread accept = new Thread()
        {
            public void run()
            {
                try
                {
                    StandInPeer stream = StandInPeer.accept(server.accept(), prime, generator, "Salsa20");
                    peer = new MessageManager(stream);
                    peer.addRequestHandler(handler(new DisconnectRecord().getMessageId(), disconnected));
                    peer.addRequestHandler(handler(new ActivityList().getMessageId(), disconnected));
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
        api = new MessageManager(Connection.open("127.0.0.1", server.getLocalPort(), prime, generator));
        accept.join();

        DisconnectRecord disconnect = new DisconnectRecord();
        for (int i = 0; i < 2; i++)
        {
            ClientRecord client = new ClientRecord();
            client.connectionId = 40 + i;
            disconnect.requests.add(client);
        }
        api.sendAndRemove(disconnect, DisconnectRecord.DISCONNECT);
        assertEquals(40, disconnected[0]);
        assertEquals(41, disconnected[1]);

        ActivityList activities = new ActivityList();
        api.sendAndRemove(activities, ActivityList.LIST);
        assertEquals(2, activities.responses.size());
        ActivityRecord second = (ActivityRecord) activities.responses.get(1);
        assertEquals("client1", second.clientName);
        assertEquals(104, second.status);
        assertEquals(2000000L, second.startTime.getTime());
    }
}
